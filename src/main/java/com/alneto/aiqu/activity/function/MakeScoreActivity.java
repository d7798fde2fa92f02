/*
 * Lists the tasks that earn points, split into three two-column grids. initView binds the views
 * and calls getData. getData fetches the task list for the stored uid, sorts entries by their vip
 * value into three lists appended to datass, and gives each grid a GridViewAdapter that holds its
 * list's index. Each cell's button depends on the task's st status: it opens login, shows the
 * reward as claimed, claims the reward in the background and then refreshes the score, or opens
 * the screen that matches the task label.
 */
package com.alneto.aiqu.activity.function;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.main.GameManageActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MallTaskResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MakeScoreActivity extends BaseActivity  {
    private LayoutInflater mInflater = null;
    private GridView makescore_item_gv1,makescore_item_gv2,makescore_item_gv3;
    /**
     * Indexed by group in the order of the headings: 0 normal, 1 VIP, 2 daily. Each adapter reads
     * its list by that index, so all three lists must be present before any adapter's getCount
     * runs.
     */
    private List<List<MallTaskResult.CBean>> datass;
    private TextView navigation_title,makescore_tv_group1,
            makescore_tv_group2,
            makescore_tv_group3;
    private ImageView imageView;

    @Override
    protected void initView() {
        navigation_title=(TextView)findViewById(R.id.navigation_title);
        navigation_title.setText("赚取积分");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInflater=LayoutInflater.from(this);
        datass=new ArrayList<>();
        makescore_tv_group1 = (TextView) findViewById(R.id.makescore_tv_group1);
        makescore_tv_group2 = (TextView) findViewById(R.id.makescore_tv_group2);
        makescore_tv_group3 = (TextView) findViewById(R.id.makescore_tv_group3);
        makescore_tv_group1.setText("普通任务");
        makescore_tv_group2.setText("VIP任务");
        makescore_tv_group3.setText("每日任务");
        makescore_item_gv1=(GridView) findViewById(R.id.makescore_item_gv1);
        makescore_item_gv2=(GridView) findViewById(R.id.makescore_item_gv2);
        makescore_item_gv3=(GridView) findViewById(R.id.makescore_item_gv3);
        getData();
    }

    private void getData() {
        NetWork.getInstance().getMallMakeScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<MallTaskResult>() {
            @Override
            public void onResponse(MallTaskResult response) {
                // The grids get adapters only when the response field a equals "1"; for any other
                // value they stay empty.
                if (response.getA().equals("1")){
                    List<MallTaskResult.CBean> data1 = new ArrayList<>();
                    List<MallTaskResult.CBean> data2 = new ArrayList<>();
                    List<MallTaskResult.CBean> data3 = new ArrayList<>();
                    // Each task goes to at most one list: vip 0 to data1, 1 to data2, -1 to data3.
                    // Any other vip value is not shown at all. For example, a task with vip -1
                    // appears only in the third, daily grid.
                    for (int i = 0; i < response.getC().size(); i++) {
                        if (response.getC().get(i).getVip() == 0) {
                            data1.add(response.getC().get(i));
                        }
                        if (response.getC().get(i).getVip() == 1) {
                            data2.add(response.getC().get(i));
                        }
                        if (response.getC().get(i).getVip() == -1) {
                            data3.add(response.getC().get(i));
                        }


                    }
                // The order of these adds fixes the indices 0, 1 and 2 that the adapters below are
                // built with.
                datass.add(data1);
                datass.add(data2);
                datass.add(data3);

                    makescore_item_gv1.setNumColumns(2);
                    makescore_item_gv2.setNumColumns(2);
                    makescore_item_gv3.setNumColumns(2);

                    // Each adapter receives only a group index, so all three share the datass
                    // lists rather than holding copies.
                    makescore_item_gv1.setAdapter(new GridViewAdapter(0));
                    makescore_item_gv2.setAdapter(new GridViewAdapter(1));
                    makescore_item_gv3.setAdapter(new GridViewAdapter(2));


                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
    /**
     * Adapter for one task group. groupItem selects which list in datass backs the grid, and every
     * lookup in getView goes through datass.get(groupItem).get(position).
     */
    private  class  GridViewAdapter extends BaseAdapter{
        private  int  groupItem;
        public GridViewAdapter(int gg ) {
        groupItem=gg;
        }

        @Override
        public int getCount() {
            // An empty group yields a count of zero, so its grid shows no cells.
            return datass.get(groupItem).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, so listeners and button text set for one
            // position are never carried over into a recycled view.
            View view = MakeScoreActivity.this.mInflater.inflate(R.layout.makescore_gv_content, null);
            ImageView makeScore_sdv = (ImageView) view.findViewById(R.id.mall_item_sdv);
            // Glide loads the task image asynchronously into the cell's ImageView from the URL
            // string the task carries.
            Glide.with((Context) MakeScoreActivity.this.context).load(Uri.parse(datass.get(groupItem).get(position).getImage())).into(makeScore_sdv);
            TextView makeScore_tv_name = (TextView) view.findViewById(R.id.mall_item_tv_name);
            makeScore_tv_name.setText(datass.get(groupItem).get(position).getName());
            TextView makeScore_tv_score = (TextView) view.findViewById(R.id.mall_item_tv_score);
            makeScore_tv_score.setText(datass.get(groupItem).get(position).getPrice());
            TextView makeScore_tv_content = (TextView) view.findViewById(R.id.mall_item_tv_content);
            makeScore_tv_content.setText(datass.get(groupItem).get(position).getContent());
            Button makeScore_btn = (Button) view.findViewById(R.id.mall_item_btn);

            // The st status chooses the button behaviour: 0 sends the user to login, 1 only
            // relabels, 2 claims the reward, 3 routes to the task. Any other value leaves the
            // layout's default button text and attaches no listener.
            switch (datass.get(groupItem).get(position).getSt()) {
                case 0://未登录
                    makeScore_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.skip(MakeScoreActivity.this, LoginActivity.class);
                        }
                    });
                    break;
                case 1: //已领取
                    makeScore_btn.setText("已领取");
                    break;
                case 2: //领取积分
                    makeScore_btn.setText("领取奖励");
                    makeScore_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The claim runs off the main thread; position and groupItem are
                            // captured so the tid is read from the same task the button belongs
                            // to.
                            new AsyncTask<Void, Void, ResultCode>() {
                                @Override
                                protected ResultCode doInBackground(Void... params) {
                                    return GetDataImpl.getInstance(MakeScoreActivity.this).mallgetTaskUrl(SaveUserInfoManager.getInstance(context).get("uid"), datass.get(groupItem).get(position).getTid());
                                }
                                @Override
                                protected void onPostExecute(ResultCode result) {
                                    super.onPostExecute(result);
                                    // Both outcomes show the server's message. The score refresh
                                    // below runs whether or not the claim succeeded.
                                    if (result.code.equals("1")) {
                                        Util.toast(MakeScoreActivity.this,result.msg);
                                    } else {
                                        Util.toast(MakeScoreActivity.this,result.msg);
                                    }
                                    getMallScore();
                                }
                            }.execute();
                        }
                    });
                    break;
                case 3: //去做任务
                    makeScore_btn.setText("去做任务");
                    makeScore_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These checks are not exclusive. A VIP task labelled phonetask opens
                            // both PtbActivity and UserSettingActivity, because the first test
                            // passes on vip == 1 and the later test passes on the label.
                            if (datass.get(groupItem).get(position).getVip() == 1||datass.get(groupItem).get(position).getTask_label().equals("dailytask")||datass.get(groupItem).get(position).getTask_label().equals("fisttask")) {
                                Util.skip(MakeScoreActivity.this, PtbActivity.class);
                            }

                            if (datass.get(groupItem).get(position).getTask_label().equals("phonetask")) {
                                Util.skip(MakeScoreActivity.this, UserSettingActivity.class);
                            }
                            // A registration task needs no navigation; it only tells the user the
                            // reward is already granted.
                            if (datass.get(groupItem).get(position).getTask_label().equals("regtask")) {
                                Util.toast(MakeScoreActivity.this,"已获得奖励");
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("gametask")) {
                                Util.skip(MakeScoreActivity.this, GameManageActivity.class);
                            }
                        }
                    });
                    break;
            }
            return view;
        }
    }

    /**
     * Requests the user's current score for the stored uid on a background thread. onPostExecute
     * only calls through to the superclass.
     */
    private void getMallScore() {
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... params) {
                return  GetDataImpl.getInstance(MakeScoreActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }
            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
            }
        }.execute();
    }
    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_score;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
