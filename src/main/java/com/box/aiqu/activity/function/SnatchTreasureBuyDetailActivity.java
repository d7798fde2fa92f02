/*
 * Purchase-detail screen for a treasure draw. The purchase arrives as a JSONObject in event 460,
 * and initView copies its title, qihao, time, num, code and heji fields into the bound text views.
 * The click handler reuses the same object to show all codes in a dialog, and it also opens the
 * record list or InvateActivity. jsonObject must be set before initView and before any click.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnatchTreasureBuyDetailActivity extends BaseActivity {

    @BindView(R.id.tv_good)
    TextView mGoodTv;
    @BindView(R.id.tv_date_number)
    TextView mDateNumberTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_num)
    TextView mBuyNumTv;
    @BindView(R.id.tv_code)
    TextView mCodeTv;
    @BindView(R.id.tv_total_coin)
    TextView mTotalCoinTv;
    /**
     * Set only by onEventComming for event code 460.
     */
    private JSONObject jsonObject;

    @OnClick({R.id.btn_record, R.id.btn_all,R.id.btn_share})
    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_record) {
            Util.skip((Activity) context,SnatchTreasureRecordActivity.class);

        }
        if (view.getId() == R.id.btn_all) {
            try {
                // Codes are joined with a comma after each one, so [12, 34] becomes "12,34,". An
                // empty array shows no dialog.
                JSONArray array = jsonObject.getJSONArray("code");
                if (array.length() > 0) {
                    String codes = "";
                    for (int i = 0; i < array.length(); i++) {
                        codes += array.get(i) + ",";
                    }
                    DialogUtil.popupWarmPromptDialog(context, false, true, "我的夺宝码", codes, "确定", "关闭", null);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        // The checks are separate ifs, but a view id can match only one of them.
        if (view.getId()==R.id.btn_share){
            startActivity(new Intent(context,InvateActivity.class));
        }

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "购买详情");
        // All fields are read inside one try, so a missing key skips every later field. For
        // example, without "time", the num, code and total views stay unset.
        try {
            mGoodTv.setText(jsonObject.getString("title"));
            mDateNumberTv.setText(jsonObject.getString("qihao"));
            mTimeTv.setText(jsonObject.getString("time"));
            mBuyNumTv.setText(jsonObject.getString("num"));
            JSONArray array = jsonObject.getJSONArray("code");
            // With no codes, mCodeTv keeps its layout text.
            if (array.length() > 0) {
                String codes = "";
                for (int i = 0; i < array.length(); i++) {
                    codes += array.get(i) + ",";
                }

                mCodeTv.setText(codes);

            }
            mTotalCoinTv.setText("合计：" + jsonObject.getString("heji") + "金币");


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 460) {
            jsonObject = (JSONObject) eventCenter.getData();
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_snatch_treasure_buy_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true because jsonObject arrives only through onEventComming.
        return true;
    }
}
