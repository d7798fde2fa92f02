/*
 * Shows one mall item and lets the user exchange points for it. initView reads the gid and title
 * from the extras set by MallActivity, starts the detail request, binds the views and wires the
 * exchange button. The button sends the exchange request in the background. On success it triggers
 * a score refresh, and in every case it toasts the server's message.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MallDetialResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.Util;

import okhttp3.Request;

public class MallDetailActivity extends BaseActivity {
    private ImageView malldetail_sdv;
    private TextView malldetail_tv_name,
            malldetail_tv_inventory,
            malldetail_tv_score,
            malldetail_tv_content;
    private Button malldetail_btn_exchage;
    private String gid;

    @Override
    protected void initView() {
        // The title comes from the "name" extra, so the header is set before the detail response
        // arrives.
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("name"));
        gid = getIntent().getStringExtra("id");
        // The request starts before the views below are looked up. Its callback writes into those
        // fields, so it must not run until initView has assigned them.
        initData(gid);
        malldetail_sdv = (ImageView) findViewById(R.id.malldetail_sdv);
        malldetail_tv_name = (TextView) findViewById(R.id.malldetail_tv_name);
        malldetail_tv_inventory = (TextView) findViewById(R.id.malldetail_tv_inventory);
        malldetail_tv_score = (TextView) findViewById(R.id.malldetail_tv_score);
        malldetail_tv_content = (TextView) findViewById(R.id.malldetail_tv_content);
        malldetail_btn_exchage = (Button) findViewById(R.id.malldetail_btn_exchage);
        malldetail_btn_exchage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Void,Void,ABCResult>(){
                    @Override
                    protected ABCResult doInBackground(Void... params) {
                        // Uses the gid field read from the intent together with the stored uid;
                        // the request runs on a background thread.
                        return GetDataImpl.getInstance(MallDetailActivity.this.context).getExchageGiftUrl(gid, SaveUserInfoManager.getInstance(context).get("uid"));
                    }
                    @Override
                    protected void onPostExecute(ABCResult result) {
                        super.onPostExecute(result);
                        // Field a equal to "1" marks a successful exchange, and only then is the
                        // score refreshed. Field b, the server message, is shown for success and
                        // failure alike.
                        if(result.getA().equals("1")){
                            getMallScore();
                        }
                        Util.toast(MallDetailActivity.this.context, result.getB());
                    }
                }.execute();
            }
        });
    }

    /**
     * Requests the user's updated score for the stored uid off the main thread. onPostExecute only
     * calls through to the superclass.
     */
    private void getMallScore() {
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... params) {
                return  GetDataImpl.getInstance(MallDetailActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    private void initData(String gid) {
        NetWork.getInstance().getMallDetailUrl(gid, new OkHttpClientManager.ResultCallback<MallDetialResult>() {
            @Override
            public void onResponse(MallDetialResult response) {
                // A null response is ignored, leaving the views with their layout defaults.
                if (response == null)
                    return;
                // Only the first entry of c is shown; the detail list is taken to hold the
                // requested item at index 0.
                if (response.getA().equals("1")) {
                    Glide.with((Context) MallDetailActivity.this.context).load(Uri.parse(response.getC().get(0).getImage())).into(malldetail_sdv);
                    malldetail_tv_name.setText(response.getC().get(0).getName());
                    // Quantity and price are concatenated onto fixed label text, so each shows as
                    // one string such as the stock label followed by the number.
                    malldetail_tv_inventory.setText("库存" + response.getC().get(0).getQuantity());
                    malldetail_tv_score.setText(response.getC().get(0).getPrice() + "积分");
                    malldetail_tv_content.setText(response.getC().get(0).getDetails());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
