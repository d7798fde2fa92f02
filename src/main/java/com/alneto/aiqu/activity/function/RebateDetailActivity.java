/*
 * Shows one rebate application in detail and lets the user copy its text, cancel it while pending,
 * or resubmit it after rejection or revocation. fid comes from an event with code 270 carrying a
 * RebateRecord.CBean, and onResume requests the detail for whatever fid holds at that moment, so
 * that event has to arrive first. The response fills the text views and, depending on the state,
 * sets isCancel and the label and visibility of btnCancel. btnCancel then either calls
 * cancelRebateApply and finishes, or opens RebateInfoActivity filled from the loaded detail; an
 * event with code 320 also closes the screen.
 */
package com.alneto.aiqu.activity.function;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RebateRecord;
import com.alneto.aiqu.domain.RebateRecordDetail;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;

import okhttp3.Request;

public class RebateDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_state)
    TextView stateTv;
    @BindView(R.id.tv_deal_result)
    TextView dealResultTv;
    @BindView(R.id.tv_note)
    TextView noteTv;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_apply_time)
    TextView applyTimeTv;
    @BindView(R.id.tv_state_detail)
    TextView stateDetailTv;
    /**
     * Record id taken from the code-270 event; null until that event arrives.
     */
    private String fid;
    /**
     * The most recently loaded detail; null until a successful response, and btn_cancel does
     * nothing while it is null.
     */
    private RebateRecordDetail.CBean cBean;
    /**
     * True makes btn_cancel cancel the application, false makes it resubmit. States 0, -1 and -2
     * set it; states 1 and 2 leave the earlier value, which starts as true.
     */
    private boolean isCancel = true;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Events with this code are expected to carry a RebateRecord.CBean, whose id becomes fid.
        if (eventCenter.getEventCode() == 270) {
            RebateRecord.CBean cBean = (RebateRecord.CBean) eventCenter.getData();
            fid = cBean.getId();
        }
        // An event with this code closes the screen.
        if (eventCenter.getEventCode() == 320) {
            finish();
        }
    }

    @Override
    protected void initView() {
        initTitle(R.id.tv_title, R.id.iv_back, "申请详情");
        setToolBarColor(R.color.new_primary_color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so coming back to this screen, for example after resubmitting,
        // shows the current state.
        NetWork.getInstance().getRebateDetail(fid, new OkHttpClientManager.ResultCallback<RebateRecordDetail>() {
            // Failures are ignored, so the views keep whatever they showed before.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RebateRecordDetail result) {
                // Here A is compared as the string "1", not as a number.
                if ("1".equals(result.getA())) {
                    cBean = result.getC();
                    if (cBean == null) {
                        return;
                    }

                    gameNameTv.setText(cBean.getGamename());

                    // Masks the small account: a value shorter than four characters is shown
                    // whole, otherwise the first three characters are followed by four asterisks,
                    // so "abcdef" shows as "abc****" and "abcd" as "abc****".
                    if (cBean.getXiaohao().length() < 4) {
                        smallAccountTv.setText(cBean.getXiaohao());
                    } else {
                        smallAccountTv.setText(cBean.getXiaohao().substring(0, 3) + "****");
                    }
                    timeTv.setText(cBean.getTime());
                    moneyTv.setText(cBean.getMoney());
                    serverTv.setText(cBean.getServername());
                    roleNameTv.setText(cBean.getRolename());
                    roleIdTv.setText(cBean.getRoleid());

                    // Deal result and note are set only when non-empty, so otherwise the layout's
                    // own text stays.
                    if (!TextUtils.isEmpty(cBean.getExt_pt())) {
                        dealResultTv.setText(cBean.getExt_pt());
                    }
                    if (!TextUtils.isEmpty(cBean.getExt())) {
                        noteTv.setText(cBean.getExt());
                    }

                    applyTimeTv.setText(cBean.getUptime());
                    //-1 退回 0待处理 1已处理 2处理中 -2撤销
                    if (cBean.getState().equals("-1")) {
                        isCancel = false;
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setText("重新提交");
                        stateTv.setText("驳回");
                        stateDetailTv.setText("请核对游戏信息，核对无误后重新提交");
                    } else if (cBean.getState().equals("0")) {
                        isCancel = true;
                        stateTv.setText("待处理");
                        btnCancel.setVisibility(View.VISIBLE);
                        stateDetailTv.setText("即将提交游戏商处理，期间请勿改名");
                    } else if (cBean.getState().equals("1")) {
                        stateTv.setText("已处理");
                        stateDetailTv.setText("返利已经发放完成，如有疑问请联系客服");
                    } else if (cBean.getState().equals("2")) {
                        stateTv.setText("处理中");
                        stateDetailTv.setText("若返利信息无误，则在申请后24小时内发放");
                    } else if (cBean.getState().equals("-2")) {
                        isCancel = false;
                        btnCancel.setVisibility(View.VISIBLE);
                        stateTv.setText("撤销");
                        btnCancel.setText("重新提交");
                        stateDetailTv.setText("如信息填写有误，可在待处理状态时撤销，重新填写");

                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_copy, R.id.btn_copy_user, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
            case R.id.btn_copy_user:
                // Both copy buttons copy the deal result text. Versions above 11 use the
                // android.content clipboard and older ones the android.text one; both show the
                // same toast.
                if (Build.VERSION.SDK_INT > 11) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("simple text", dealResultTv.getText().toString());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dealResultTv.getText().toString());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_cancel:

                // Before the detail has loaded there is no id to cancel and nothing to resubmit,
                // so the tap is ignored.
                if (cBean == null) {
                    return;
                }
                if (isCancel) {
                    NetWork.getInstance().cancelRebateApply(AppService.getUserInfo().getUser_login(),
                            cBean.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(ABCResult result) {
                                    // A null reply is ignored. Otherwise the screen closes
                                    // whatever A holds, and the "revoked successfully" toast
                                    // appears only when A is "1".
                                    if (result == null) {
                                        return;
                                    }
                                    if ("1".equals(result.getA())) {
                                        Toast.makeText(context, "撤销成功", Toast.LENGTH_SHORT).show();
                                    }
                                    finish();
                                }
                            });
                } else {
                    // Reopens the application form filled from the loaded detail, with the stored
                    // money passed in the amount position.
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), cBean.getTime(), cBean.getGid(),
                            cBean.getAddition(), cBean.getMoney(), cBean.getXiaohao(),
                            cBean.getGamename(), cBean.getUptime(), cBean.getRolename(),
                            cBean.getRoleid(), cBean.getServername(), cBean.getServerid());

                }

                break;
        }
    }
}
