/*
 * Shows the details of one snatch purchase from a JSONObject delivered as an event with code 460.
 * Buttons list every code, open the record screen or open the invite screen. jsonObject must be
 * set by onEventComming before initView reads it, since every view is filled from its keys. The
 * code array is joined the same way in initView and in the all-codes dialog.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnatchTreasureBuyDetailActivity extends BaseActivity {

    /**
     * Keys read from it: title, qihao, time, num, code (an array) and heji.
     */
    private JSONObject jsonObject;
    @BindView(R.id.tv_date_number)
    TextView mDateNumberTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_num)
    TextView mBuyNumTv;
    @BindView(R.id.tv_code)
    TextView mCodeTv;
    @BindView(R.id.tv_good)
    TextView mGoodTv;
    @BindView(R.id.tv_total_coin)
    TextView mTotalCoinTv;

    @OnClick({R.id.btn_all,R.id.btn_record,R.id.btn_share})
    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_all) {
            try {
                // For a code array [12, 34] the loop builds "12,34,", trailing comma included; an
                // empty array shows no dialog.
                JSONArray jsonArray = jsonObject.getJSONArray("code");
                if (jsonArray.length() > 0) {
                    String str = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        str = str + jsonArray.get(i) + ",";
                    }
                    DialogUtil.popupWarmPromptDialog(context, false, true,"我的夺宝码",str,"确定","关闭",null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Separate ifs rather than else-if; each button id matches only one of them.
        if (view.getId() == R.id.btn_record) {
            Util.skip((Activity) context, SnatchTreasureRecordActivity.class);
        }
        if (view.getId() == R.id.btn_share) {
            Intent intent = new Intent(context,InvateActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        initTitle(R.id.navigation_title, R.id.tv_back, "购买详情");

        // One try covers all fields, so the first missing or mistyped key stops the rest: without
        // qihao, only the title is set.
        try {
            mGoodTv.setText(jsonObject.getString("title"));
            mDateNumberTv.setText(jsonObject.getString("qihao"));
            mTimeTv.setText(jsonObject.getString("time"));
            mBuyNumTv.setText(jsonObject.getString("num"));
            JSONArray jsonArray = jsonObject.getJSONArray("code");
            if (jsonArray.length() > 0) {
                String str = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    str = str + jsonArray.get(i) + ",";
                }
                // With an empty code array, mCodeTv keeps its layout text.
                mCodeTv.setText(str);
            }
            // heji is shown between a fixed label and a coin suffix.
            mTotalCoinTv.setText("合计："+jsonObject.getString("heji")+"金币");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter obj) {
        if (obj.getEventCode() == 460) {
            jsonObject = (JSONObject) obj.getData();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_snatch_treasure_buy_detail;
    }

}
