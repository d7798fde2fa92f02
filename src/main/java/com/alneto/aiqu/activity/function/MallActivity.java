/*
 * Point-mall home screen. It shows a two-column grid of goods fetched from the network, plus four
 * shortcut tiles and a back button. Tapping an item opens MallDetailActivity with the item's gid
 * and name. The tiles open ExchageActivity with type "2" or "1", SignActivity, or
 * MakeScoreActivity. initView also starts a background score request through initData.
 */
package com.alneto.aiqu.activity.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.task.SignActivity;
import com.alneto.aiqu.adapter.func.MallAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MallResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import okhttp3.Request;

public class MallActivity extends BaseActivity implements View.OnClickListener {
    private TextView navigation_title;
    private GridView mall_gv_content;
    private LinearLayout mall_ll_material,mall_ll_virtual,mall_ll_daliy,mall_ll_make;
    private ImageView imageView;

    /**
     * Fetches the user's score for the stored uid on a background thread. onPostExecute only calls
     * through to the superclass.
     */
    private void initData() {
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... params) {
                return  GetDataImpl.getInstance(MallActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }
            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        navigation_title=(TextView)findViewById(R.id.navigation_title);
        navigation_title.setText("积分商城");
        mall_gv_content=(GridView)findViewById(R.id.mall_gv_content);
        // Two columns with a spacing of 10 on both axes; the grid stays empty until the request
        // below returns.
        mall_gv_content.setNumColumns(2);
        mall_gv_content.setHorizontalSpacing(10);
        mall_gv_content.setVerticalSpacing(10);
        NetWork.getInstance().getMallUrl(new OkHttpClientManager.ResultCallback<MallResult>() {
            @Override
            public void onResponse(final MallResult response) {
                // An adapter is attached only when field a equals "1"; otherwise the grid has no
                // items.
                if (response.getA().equals("1")){
                    MallAdapter mallAdapter=new MallAdapter(MallActivity.this,response.getC());
                    // The tapped position indexes the same getC() list the adapter was built from,
                    // so position and item match as long as that list is not changed.
                    mallAdapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent(MallActivity.this,MallDetailActivity.class);
                            // "id" and "name" are the extra keys MallDetailActivity reads for the
                            // gid and the title.
                            intent.putExtra("id", response.getC().get(position).getGid());
                            intent.putExtra("name", response.getC().get(position).getName());
                            startActivity(intent);
                        }
                    });
                    mall_gv_content.setAdapter(mallAdapter);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
        mall_ll_material=(LinearLayout)findViewById(R.id.mall_ll_material);
        // The activity itself handles clicks for all five views, and onClick tells them apart by
        // view id.
        mall_ll_material.setOnClickListener(this);
        mall_ll_virtual=(LinearLayout)findViewById(R.id.mall_ll_virtual);
        mall_ll_virtual.setOnClickListener(this);
        mall_ll_make=(LinearLayout)findViewById(R.id.mall_ll_make);
        mall_ll_make.setOnClickListener(this);
        mall_ll_daliy=(LinearLayout)findViewById(R.id.mall_ll_daliy);
        mall_ll_daliy.setOnClickListener(this);
        imageView=(ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both exchange tiles open ExchageActivity and differ only in the type extra: "2" for
            // the material tile, "1" for the virtual tile.
            case R.id.mall_ll_material:
                Intent intent=new Intent(MallActivity.this,ExchageActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.mall_ll_virtual:
                Intent intent1=new Intent(MallActivity.this,ExchageActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.mall_ll_daliy:
                Util.skip(MallActivity.this, SignActivity.class);
                break;
            case R.id.mall_ll_make:
                Util.skip(MallActivity.this, MakeScoreActivity.class);
                break;
            case R.id.tv_back:
                finish();
                break;
            // Clicks from any other view are ignored.
            default:break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
