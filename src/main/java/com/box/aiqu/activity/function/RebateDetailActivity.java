/*
 * Shows one rebate application and lets the user cancel it or submit it again. The record id
 * reaches fid through an event with code 270. Each onResume fetches the detail for fid, fills the
 * labels, and stores the result in cBean. The state in that result sets isCancel and the action
 * button, and a tap on btn_cancel then either sends a cancel request or opens RebateInfoActivity
 * filled from cBean. An event with code 320 closes the screen, and both copy buttons put the
 * processing-result text on the clipboard.
 */
package com.box.aiqu.activity.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RebateRecord;
import com.box.aiqu.domain.RebateRecordDetail;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;

import okhttp3.Request;

public class RebateDetailActivity extends BaseActivity {

    @BindView(R.id.tv_state)
    TextView stateTv;
    @BindView(R.id.tv_state_detail)
    TextView stateDetailTv;
    @BindView(R.id.tv_game_name)
    TextView gameNameTv;
    @BindView(R.id.tv_small_account)
    TextView smallAccountTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_money)
    TextView moneyTv;
    @BindView(R.id.tv_server)
    TextView serverTv;
    @BindView(R.id.tv_role_name)
    TextView roleNameTv;
    @BindView(R.id.tv_role_id)
    TextView roleIdTv;
    @BindView(R.id.tv_deal_result)
    TextView dealResultTv;
    @BindView(R.id.tv_note)
    TextView noteTv;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_apply_time)
    TextView applyTimeTv;

    /**
     * Set only by the event with code 270, and read by the detail request in onResume. The event
     * must therefore arrive before onResume for the right record to load.
     */
    private String fid;
    /**
     * Null until a detail response with a non-null body arrives; until then btn_cancel taps do
     * nothing.
     */
    private RebateRecordDetail.CBean cBean;
    /**
     * True makes btn_cancel send a cancel request, and false makes it open the form again. Only
     * states 0, -1 and -2 assign it; other states keep the previous value.
     */
    private boolean isCancel = true;
    @Override
    protected void onEventComming(EventCenter center) {
        // The data of a 270 event must be a RebateRecord.CBean, or the cast throws
        // ClassCastException.
        if (center.getEventCode() == 270) {
            fid = ((RebateRecord.CBean)center.getData()).getId();
        }
        if (center.getEventCode() == 320) {
            finish();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate_detail;
    }

    @OnClick({R.id.btn_copy, R.id.btn_cancel, R.id.btn_copy_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
            // Both copy buttons copy the same text: the processing result in dealResultTv.
            case R.id.btn_copy_user:
                // Above API level 11 the ClipData-based clipboard is used; the else branch uses
                // the older text clipboard class.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("simple text", dealResultTv.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                } else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(dealResultTv.getText().toString()); // 复制
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_cancel:
                if (cBean == null) {
                    return;
                }
                if (isCancel) {
                    // Sends a cancel request for the user's login and the application id from
                    // cBean.
                    NetWork.getInstance().cancelRebateApply(AppService.getUserInfo().getUser_login(), cBean.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                        @Override
                        public void onResponse(ABCResult response) {
                            if (response == null) {
                                return;
                            }
                            // The status is compared as the string "1". The success toast needs
                            // that value, but finish runs for any non-null response.
                            if ("1".equals(response.getA())) {
                                Toast.makeText(context, "撤销成功", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }
                    });
                } else {
                    // Resubmitting fills the form from the loaded detail, passing both the record
                    // time and the upload time.
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), cBean.getTime(),
                            cBean.getGid(), cBean.getAddition(), cBean.getMoney(), cBean.getXiaohao(), cBean.getGamename(),
                            cBean.getUptime(), cBean.getRolename(), cBean.getRoleid(),
                            cBean.getServername(), cBean.getServerid());
                }
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle(R.id.tv_title, R.id.iv_back, "申请详情");
        setToolBarColor(R.color.new_primary_color);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so returning from the resubmit form shows the updated state.
        NetWork.getInstance().getRebateDetail(fid, new OkHttpClientManager.ResultCallback<RebateRecordDetail>() {
            @Override
            public void onResponse(RebateRecordDetail response) {
                // Views are filled only on status "1" with a non-null body. Otherwise the screen
                // keeps its earlier content.
                if ("1".equals(response.getA())) {
                    cBean = response.getC();
                    if (cBean == null) {
                        return;
                    }
                    gameNameTv.setText(cBean.getGamename());
                    // The alt account name is masked to its first three characters plus four
                    // asterisks. For example, "abcdef" becomes "abc****" and a four-character name
                    // "abcd" becomes "abc****". Names of one to three characters are shown whole.
                    if (cBean.getXiaohao().length() < 4) {
                        smallAccountTv.setText(cBean.getXiaohao());
                    } else {
                        smallAccountTv.setText(cBean.getXiaohao().substring(0,3)+"****");
                    }
                    timeTv.setText(cBean.getTime());
                    moneyTv.setText(cBean.getMoney());
                    serverTv.setText(cBean.getServername());
                    roleNameTv.setText(cBean.getRolename());
                    roleIdTv.setText(cBean.getRoleid());
                    // The result and note fields are written only when the server sends non-empty
                    // text; otherwise they keep the layout's text or the previous value.
                    if (!TextUtils.isEmpty(cBean.getExt_pt())) {
                        dealResultTv.setText(cBean.getExt_pt());
                    }
                    if (!TextUtils.isEmpty(cBean.getExt())) {
                        noteTv.setText(cBean.getExt());
                    }
                    applyTimeTv.setText(cBean.getUptime());
                    // States -1 and -2 show the button relabelled for resubmission, and state 0
                    // shows it for cancelling. States 1 and 2 only set the labels and leave the
                    // button's visibility as it was.
                    if (cBean.getState().equals("-1")) {//驳回
                        isCancel = false;
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setText("重新提交");
                        stateTv.setText("驳回");
                         stateDetailTv.setText("请核对游戏信息，核对无误后重新提交");
                    }else if(cBean.getState().equals("0")){//待处理
                        isCancel = true;
                        stateTv.setText("待处理");
                        btnCancel.setVisibility(View.VISIBLE);
                        stateDetailTv.setText("即将提交游戏商处理，期间请勿改名");
                    }else if(cBean.getState().equals("1")){//已处理
                        stateTv.setText("已处理");
                        stateDetailTv.setText("返利已经发放完成，如有疑问请联系客服");
                    }else if(cBean.getState().equals("2")){//处理中
                        stateTv.setText("处理中");
                        stateDetailTv.setText("若返利信息无误，则在申请后24小时内发放");
                    }else if(cBean.getState().equals("-2")) {//撤销
                        isCancel = false;
                        btnCancel.setVisibility(View.VISIBLE);
                        stateTv.setText("撤销");
                        btnCancel.setText("重新提交");
                        stateDetailTv.setText("如信息填写有误，可在待处理状态时撤销，重新填写");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
