/*
 * Home screen of the points mall. initView sets the title and requests the goods list. When A is
 * "1", it shows the goods in a two-column grid whose item clicks open MallDetailActivity with that
 * good's gid and name. The four entry rows and the back button share onClick, which routes by view
 * id to the exchange list with type "2" or "1", the earn-points screen or the sign-in screen, or
 * finishes. initData fetches the user's score in the background.
 */
package com.box.aiqu.activity.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.task.SignActivity;
import com.box.aiqu.adapter.func.MallAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MallResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;

import okhttp3.Request;

public class MallActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mall_ll_material;
    private LinearLayout mall_ll_virtual;
    private LinearLayout mall_ll_make;
    private LinearLayout mall_ll_daliy;
    private TextView navigation_title;
    private ImageView imageView;
    private GridView mall_gv_content;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Loads the score for the stored uid off the main thread; onPostExecute only calls the
     * superclass, so the result is not shown.
     */
    private void initData() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void[] params) {
                ABCResult abcResult = GetDataImpl.getInstance(MallActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return abcResult;
            }

            @Override
            protected void onPostExecute(ABCResult mallScoreResult) {
                super.onPostExecute(mallScoreResult);
            }
        }.execute();
    }

    @Override
    protected void initView() {

        setToolBarColor(R.color.common_white);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("积分商城");
        mall_gv_content = (GridView) findViewById(R.id.mall_gv_content);
        // Two columns with 10 px between cells in both directions.
        mall_gv_content.setNumColumns(2);
        mall_gv_content.setHorizontalSpacing(10);
        mall_gv_content.setVerticalSpacing(10);
        // The adapter is set only inside onResponse; the grid stays empty if A is not "1" or the
        // request fails, since onError does nothing.
        NetWork.getInstance().getMallUrl(new OkHttpClientManager.ResultCallback<MallResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final MallResult response) {
                if (response.getA().equals("1")) {
                    MallAdapter mallAdapter = new MallAdapter(MallActivity.this, response.getC());
                    mallAdapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Intent intent = new Intent(MallActivity.this, MallDetailActivity.class);
                            // The extra keys "id" and "name" are the ones MallDetailActivity reads
                            // for its gid and title.
                            intent.putExtra("id", response.getC().get(position).getGid());
                            intent.putExtra("name", response.getC().get(position).getName());
                            startActivity(intent);
                        }
                    });
                    mall_gv_content.setAdapter(mallAdapter);
                }
            }
        });


        mall_ll_material = (LinearLayout) findViewById(R.id.mall_ll_material);
        mall_ll_material.setOnClickListener(this);
        mall_ll_virtual = (LinearLayout) findViewById(R.id.mall_ll_virtual);
        mall_ll_virtual.setOnClickListener(this);
        mall_ll_make = (LinearLayout) findViewById(R.id.mall_ll_make);
        mall_ll_make.setOnClickListener(this);
        mall_ll_daliy = (LinearLayout) findViewById(R.id.mall_ll_daliy);
        mall_ll_daliy.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        // Score loading starts after all click listeners are in place.
        initData();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Routes by view id; ids not listed here do nothing.
        switch (view.getId()) {
            // The type extra tells ExchageActivity which exchange list to show: "2" for physical
            // goods, "1" for virtual ones.
            case R.id.mall_ll_material://实物兑换
                Intent intent = new Intent(MallActivity.this, ExchageActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.mall_ll_virtual://虚拟兑换
                Intent intent1 = new Intent(MallActivity.this, ExchageActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.mall_ll_make://赚取积分
                Util.skip(MallActivity.this, MakeScoreActivity.class);
                break;
            case R.id.mall_ll_daliy://天天签到
                Util.skip(MallActivity.this, SignActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
