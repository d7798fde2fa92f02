/*
 * Shows one mall good and lets the user exchange points for it. initView reads the good's id and
 * name from the intent extras that MallActivity sets, titles the screen with the name, starts
 * loading details and binds the exchange button. A tap sends gid and uid in the background. When A
 * is "1" it then calls getMallScore, and in every case it toasts B. initData fills the views from
 * the first element of C.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MallDetialResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;

import okhttp3.Request;

public class MallDetailActivity extends BaseActivity {
    private TextView malldetail_tv_name;
    private TextView malldetail_tv_inventory;
    private TextView malldetail_tv_score;
    private TextView malldetail_tv_content;
    private Button malldetail_btn_exchage;
    private ImageView malldetail_sdv;
    /**
     * Set once in initView from the "id" extra; both initData and the exchange button use it.
     */
    private String gid;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("name"));
        gid = getIntent().getStringExtra("id");
        // The views filled in onResponse are assigned only after this call, so they must be set
        // before the response is handled.
        initData(gid);
        malldetail_sdv = (ImageView) findViewById(R.id.malldetail_sdv);
        malldetail_tv_name = (TextView) findViewById(R.id.malldetail_tv_name);
        malldetail_tv_inventory = (TextView) findViewById(R.id.malldetail_tv_inventory);
        malldetail_tv_score = (TextView) findViewById(R.id.malldetail_tv_score);
        malldetail_tv_content = (TextView) findViewById(R.id.malldetail_tv_content);
        malldetail_btn_exchage = (Button) findViewById(R.id.malldetail_btn_exchage);
        malldetail_btn_exchage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTask<Void, Void, ABCResult>() {
                    @Override
                    protected ABCResult doInBackground(Void[] params) {
                        ABCResult exchageGiftResult = GetDataImpl.getInstance(context).getExchageGiftUrl(gid, SaveUserInfoManager.getInstance(context).get("uid"));
                        return exchageGiftResult;
                    }

                    @Override
                    protected void onPostExecute(ABCResult exchageGiftResult) {
                        super.onPostExecute(exchageGiftResult);
                        // The score is refreshed only when A is "1"; the toast shows B for success
                        // and failure alike.
                        if(exchageGiftResult.getA().equals("1")){
                            getMallScore();
                        }
                        Util.toast(context, exchageGiftResult.getB());
                    }
                }.execute();
            }
        });

    }

    /**
     * Re-reads the user's score in the background after a successful exchange; the result is not
     * displayed.
     */
    private void getMallScore(){
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void[] params) {
                ABCResult abcResult = GetDataImpl.getInstance(MallDetailActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return abcResult;
            }
            @Override
            protected void onPostExecute(ABCResult mallScoreResult) {
                super.onPostExecute(mallScoreResult);
            }
        }.execute();
    }

    private void initData(String gid) {
        NetWork.getInstance().getMallDetailUrl(gid, new OkHttpClientManager.ResultCallback<MallDetialResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final MallDetialResult response) {
                // A null response is ignored and the views keep their layout defaults; onError
                // does nothing either.
                if (response == null) {
                    return;
                }
                if (response.getA().equals("1")) {
                    // Only the first good in C is shown, so a response whose C is empty would fail
                    // at get(0).
                    Glide.with((Context) context).load(Uri.parse(response.getC().get(0).getImage())).into(malldetail_sdv);
                    malldetail_tv_name.setText(response.getC().get(0).getName());
                    // Stock label goes before the number, e.g. quantity 5 shows as 库存5, and price
                    // 200 shows as 200积分.
                    malldetail_tv_inventory.setText("库存" + response.getC().get(0).getQuantity());
                    malldetail_tv_score.setText(response.getC().get(0).getPrice() + "积分");
                    malldetail_tv_content.setText(response.getC().get(0).getDetails());
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
