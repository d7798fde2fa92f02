/*
 * Lists point-earning tasks in three two-column grids. initView binds the views and calls getData.
 * getData fetches the tasks for the stored uid, splits them by vip value into datass, and only
 * then attaches one GridViewAdapter per grid, with index 0, 1 or 2 into datass. Each cell's button
 * depends on the task's st value. It opens login, claims a reward in the background and then calls
 * getMallScore, sends the user to the screen for that task, or just shows that the reward was
 * claimed.
 */
package com.box.aiqu.activity.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.main.GameManageActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MallTaskResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MakeScoreActivity extends BaseActivity {

    private ImageView imageView;
    private TextView navigation_title;
    private LayoutInflater mInflater = null;
    /**
     * Filled by getData with three lists, normal, VIP and daily in that order; the adapters index
     * it by groupItem, so it must hold all three before any adapter is attached.
     */
    private List<List<MallTaskResult.CBean>> datass;

    private TextView makescore_tv_group1;
    private TextView makescore_tv_group2;
    private TextView makescore_tv_group3;
    private GridView makescore_item_gv1;
    private GridView makescore_item_gv2;
    private GridView makescore_item_gv3;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_score;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("赚取积分");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept for getView, which inflates every grid cell with it.
        mInflater = LayoutInflater.from(this);
        datass = new ArrayList<>();

        makescore_tv_group1 = (TextView) findViewById(R.id.makescore_tv_group1);
        makescore_tv_group2 = (TextView) findViewById(R.id.makescore_tv_group2);
        makescore_tv_group3 = (TextView) findViewById(R.id.makescore_tv_group3);
        makescore_tv_group1.setText("普通任务");
        makescore_tv_group2.setText("VIP任务");
        makescore_tv_group3.setText("每日任务");

        makescore_item_gv1 = (GridView) findViewById(R.id.makescore_item_gv1);
        makescore_item_gv2 = (GridView) findViewById(R.id.makescore_item_gv2);
        makescore_item_gv3 = (GridView) findViewById(R.id.makescore_item_gv3);

        // The grids have no adapter until the response arrives, so they start empty.
        getData();
    }

    private void getData() {
        NetWork.getInstance().getMallMakeScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<MallTaskResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MallTaskResult response) {
                // Only an A value of "1" fills the grids; any other value, or an error, leaves
                // them empty because onError does nothing.
                if (response.getA().equals("1")) {
                    List<MallTaskResult.CBean> data1 = new ArrayList<MallTaskResult.CBean>();
                    List<MallTaskResult.CBean> data2 = new ArrayList<MallTaskResult.CBean>();
                    List<MallTaskResult.CBean> data3 = new ArrayList<MallTaskResult.CBean>();
                    // Each task lands in at most one list by vip: 0 normal, 1 VIP, -1 daily; other
                    // values are dropped. E.g. vips [0, 1, -1, 0, 5] give list sizes 2, 1, 1 and
                    // the task with 5 is not shown.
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
                    // The order of these adds fixes the index each adapter below reads: 0 normal,
                    // 1 VIP, 2 daily.
                    datass.add(data1);
                    datass.add(data2);
                    datass.add(data3);
                    makescore_item_gv1.setNumColumns(2);
                    makescore_item_gv2.setNumColumns(2);
                    makescore_item_gv3.setNumColumns(2);

                    // Adapters are created only after datass holds all three lists, so getCount
                    // never reads a missing index.
                    makescore_item_gv1.setAdapter(new GridViewAdapter(0));
                    makescore_item_gv2.setAdapter(new GridViewAdapter(1));
                    makescore_item_gv3.setAdapter(new GridViewAdapter(2));
                }
            }
        });
    }

    /**
     * Fetches the user's score on a background thread; onPostExecute receives the result but
     * nothing on this screen shows it.
     */
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void[] params) {
                ABCResult abcResult = GetDataImpl.getInstance(MakeScoreActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return abcResult;
            }

            @Override
            protected void onPostExecute(ABCResult mallScoreResult) {
                super.onPostExecute(mallScoreResult);
            }
        }.execute();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Binds one of the three task lists in datass, chosen by groupItem, to a grid; getView reads
     * tasks straight from datass by position.
     */
    private class GridViewAdapter extends BaseAdapter {
        private int groupItem;

        public GridViewAdapter(int groupItem) {
            this.groupItem = groupItem;
        }

        @Override
        public int getCount() {
            // Size of the chosen group, e.g. 1 for the VIP grid in the example above.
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

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call and convertView is ignored, so each cell gets
            // listeners bound to its own position.
            convertView = mInflater.inflate(R.layout.makescore_gv_content, null);

            ImageView sdv = (ImageView) convertView.findViewById(R.id.mall_item_sdv);
            // The task's image string is parsed as a Uri and loaded into the cell with Glide.
            Glide.with((Context) context).load(Uri.parse(datass.get(groupItem).get(position).getImage())).into(sdv);
            TextView tv_Name = (TextView) convertView.findViewById(R.id.mall_item_tv_name);
            tv_Name.setText(datass.get(groupItem).get(position).getName());
            TextView tv_Score = (TextView) convertView.findViewById(R.id.mall_item_tv_score);
            tv_Score.setText(datass.get(groupItem).get(position).getPrice());
            TextView tv_Content = (TextView) convertView.findViewById(R.id.mall_item_tv_content);
            tv_Content.setText(datass.get(groupItem).get(position).getContent());

            Button btn = (Button) convertView.findViewById(R.id.mall_item_btn);
            // st selects the button state of the task
            switch (datass.get(groupItem).get(position).getSt()) {
                // st 0: the button keeps its layout text and opens LoginActivity.
                case 0:
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Util.skip(MakeScoreActivity.this, LoginActivity.class);
                        }
                    });
                    break;
                // st 2: the reward is claimable; a tap sends the uid and the task's tid on a
                // background thread.
                case 2:
                    btn.setText("领取奖励");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncTask<Void, Void, ResultCode>() {
                                @Override
                                protected ResultCode doInBackground(Void[] params) {
                                    // position and groupItem come from this cell, so the tid sent
                                    // is the tapped task's.
                                    ResultCode mallAddScoreResult = GetDataImpl.getInstance(MakeScoreActivity.this)
                                            .mallgetTaskUrl(SaveUserInfoManager.getInstance(context).get("uid")
                                                    , datass.get(groupItem).get(position).getTid());
                                    return mallAddScoreResult;
                                }

                                @Override
                                protected void onPostExecute(ResultCode mallAddScoreResult) {
                                    super.onPostExecute(mallAddScoreResult);
                                    // Both branches toast the server's msg, so success and failure
                                    // look alike; getMallScore then runs in either case.
                                    if (mallAddScoreResult.code.equals("1")) {
                                        Util.toast(MakeScoreActivity.this, mallAddScoreResult.msg);
                                    } else {
                                        Util.toast(MakeScoreActivity.this, mallAddScoreResult.msg);
                                    }
                                    getMallScore();
                                }
                            }.execute();
                        }
                    });
                    break;
                // st 3: the task is not done yet, and the task's vip and task_label choose where
                // to go. The checks are separate ifs, so a VIP task labelled gametask opens
                // PtbActivity and then GameManageActivity.
                case 3:
                    btn.setText("去做任务");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (datass.get(groupItem).get(position).getVip() == 1
                                    || datass.get(groupItem).get(position).getTask_label().equals("dailytask")
                                    || datass.get(groupItem).get(position).getTask_label().equals("fisttask")) {
                                Util.skip(MakeScoreActivity.this, PtbActivity.class);
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("phonetask")) {
                                Util.skip(MakeScoreActivity.this, UserSettingActivity.class);
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("regtask")) {
                                // regtask only shows a toast and opens nothing.
                                Util.toast(MakeScoreActivity.this, "已获得奖励");
                            }
                            if (datass.get(groupItem).get(position).getTask_label().equals("gametask")) {
                                Util.skip(MakeScoreActivity.this, GameManageActivity.class);
                            }
                        }
                    });
                    break;
                // st 1: already claimed; the button gets no listener. Any other st leaves the
                // button with its layout defaults.
                case 1:
                    btn.setText("已领取");
                    break;
            }
            return convertView;
        }
    }
}
