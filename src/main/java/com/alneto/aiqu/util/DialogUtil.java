/*
 * Builds and shows the app's modal dialogs, sizes and places each dialog's window, wires its
 * buttons, and reports user input through the small callback interfaces declared alongside the
 * builders. Most builders are static and need no instance. A DialogUtil instance holds a Context
 * and message text for the loading and progress dialogs and for popAgreementView, whose link spans
 * start activities through that instance's context. Two static fields are shared across calls:
 * inputMethodManager is cached by the keyboard helpers and read by closeKeyboard, and count is the
 * purchase quantity that showSnatchTreasureBuyDialog resets each time it opens. Two dialogs call
 * NetWork and update their views from the response callbacks.
 */
package com.alneto.aiqu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.MyGiftActivity;
import com.alneto.aiqu.activity.function.UerAgreementActivity;
import com.alneto.aiqu.adapter.deal.DealsellXiaohaoAdapter;
import com.alneto.aiqu.adapter.func.DialogPayWayAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.DealsellXiaohao;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.SnatchTreasureAwardResult;
import com.alneto.aiqu.domain.SnatchTreasureDetailBean;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.HttpUrl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DialogUtil {
    /**
     * Context used by the instance methods; MyClickableSpan reads this field, not the parameter
     * popAgreementView receives, when it starts the agreement pages.
     */
    private Context context;
    /**
     * Latest ProgressDialog created by showProgress; each call overwrites it, so dismissProgress
     * only reaches the most recent one.
     */
    private ProgressDialog dialog;
    /**
     * Loading dialog, null when none is tracked. showLoadingDialog creates it only while null and
     * dismissLoadingDialog always resets it to null, so one instance tracks at most one loading
     * dialog.
     */
    private Dialog pDialog;
    /**
     * Message text shown as the body of the ProgressDialog in showProgress.
     */
    private String content;
    /**
     * Purchase quantity read and written by every listener in showSnatchTreasureBuyDialog. It is
     * static, so it belongs to the class rather than to one dialog, and that method resets it to 1
     * on each open.
     */
    private static int count = 1;

    public DialogUtil(Context context, String content) {
        this.context = context;
        this.content = content;
    }


    /**
     * Repeated calls while pDialog is set do nothing, so calling this twice never stacks two
     * loading dialogs; outside touches are disabled so a tap beside it does not close it.
     */
    public void showLoadingDialog() {

        if (pDialog == null) {
            pDialog = new Dialog(context, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            Window window = pDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Inflated with a null parent, so the root's XML layout params are dropped and
            // setContentView gives the view the dialog window's defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(view);
        }

    }

    /**
     * Closes the loading dialog if it is visible, then always clears the reference so the next
     * showLoadingDialog builds a fresh one.
     */
    public void dismissLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }
        pDialog = null;
    }

    /**
     * ProgressDialog.show builds and displays the dialog in one call; the two setters then adjust
     * the live dialog so the back key can cancel it while outside touches cannot.
     */
    public void showProgress() {
        dialog = ProgressDialog.show(context, "提示", content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    /**
     * Does nothing when showProgress never ran or the dialog is already hidden.
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


    /**
     * 温馨提示对话框
     */
    public static void popupWarmPromptDialog(Context context, boolean hideTitle, boolean hideCancel, String title, String content, String confirMsg, String cancelMsg, final ICallBack callBack) {
        // Non-cancelable two-button prompt: back and outside taps are ignored, so it closes only
        // through tv_cancel or tv_confirm. hideTitle removes the title; hideCancel removes both
        // the cancel text and the view_line divider, leaving a single confirm button. Both buttons
        // dismiss first and then call the callback, which may be null.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        // Content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier; all view lookups then go through the
        // shown window.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tips);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when built without a text-entry view, which keeps
        // the soft keyboard from attaching; clearing it lets an input field in the custom layout
        // bring up the keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);
        if (hideTitle)
            tv_title.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancelMsg);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        tv_confirm.setText(confirMsg);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText(content);
        View view_line = (View) window.findViewById(R.id.view_line);
        if (hideCancel) {
            view_line.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callBack != null)
                    callBack.onCancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callBack != null)
                    callBack.onOkClick();
            }
        });
        // Width is fixed at 300 dp converted to pixels by DimensionUtil, and height keeps the
        // window default; writing the attributes back after show resizes the visible window.
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(context, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 权限温馨提示对话框
     */
    public static void popupWarmPrompPermissionDialog(Context context, final ICallBack callBack) {
        // Same shell as popupWarmPromptDialog with a fixed permission layout and no text
        // parameters. Cancel dismisses and then calls onCancel; confirm only calls onOkClick,
        // without dismissing, and no dialog reference is returned to the caller.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_permission_warm_promp);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callBack != null)
                    callBack.onCancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onOkClick();
            }
        });
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(context, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 弹出更新弹框
     */
    public static void updateDialog(Context context, String content, final UpdateBack callBack) {

        // builder.setCancelable(true) is overridden by customAlert.setCancelable(false) once the
        // dialog is shown, so the back key does not close the update prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView tv = (TextView) view.findViewById(R.id.dialog_update_content);
        tv.setText(content);
        builder.create();

        // show() creates and shows a dialog from the builder; this returned instance is the one
        // the download handler hands to the callback.
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_download);
        final TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        Button btn_dialog_update = (Button) view.findViewById(R.id.dialog_update_download);
        // The download button does no work of its own: it passes the progress bar, the progress
        // text and the dialog to UpdateBack, which then controls progress display and dismissal.
        // callBack must not be null.
        btn_dialog_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack.onOkClick(progressBar, customAlert, tvProgress);

            }
        });


    }

    /**
     * 评论对话框
     */
    public static void showCommentDialog(final Context context, final CommentBack callBack) {

        // Bottom-anchored, full-width input sheet using MyDialogStyle. showKeyboard runs before
        // the dialog is shown, so the EditText already holds focus when the window appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        builder.setView(view);
        final EditText commentEt = (EditText) view.findViewById(R.id.comment_detail_et);
        DialogUtil.showKeyboard(commentEt);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(true);
        Window window = customAlert.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from DimensionUtil.getWidth and the gravity pins the window to the bottom
        // edge.
        lp.width = DimensionUtil.getWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        Button sendBtn = (Button) view.findViewById(R.id.comment_detail_send);
        // Dismisses, hides the keyboard, then delivers the text unchecked; an empty field arrives
        // as an empty string.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                DialogUtil.hintKeyboard(context);
                callBack.onOkClick(commentEt.getText().toString());
            }
        });


    }

    /**
     * 礼包码对话框
     */
    public static void copyGiftCodeDialog(final Context context, String giftTitle, String giftCode) {
        // Shows a gift code and its title. The dialog stays cancelable, so the back key closes it
        // as well as dialog_gift_close.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_code, null);
        builder.setView(view);
        builder.setCancelable(true);
        // The tv variable is reused for three views; only the last one, dialog_gift_content, gets
        // a click listener.
        TextView tv = (TextView) view.findViewById(R.id.dialog_code_code);
        tv.setText(giftCode);
        tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(giftTitle);
        tv = (TextView) view.findViewById(R.id.dialog_gift_content);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to Activity for Util.skip, so this dialog needs an Activity
                // context or the tap throws ClassCastException. Logged-in users go to
                // MyGiftActivity and others to LoginActivity; the dialog stays open after
                // navigating.
                if (AppService.isLogined) {
                    Util.skip((Activity) context, MyGiftActivity.class);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }
            }
        });
        builder.create();
        final AlertDialog alertDialog = builder.show();
        view.findViewById(R.id.dialog_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 提问评论对话框
     */
    public static void showAnswerDialog(final Context context, String buyerCount, boolean isChanged, final CommentBack callBack) {

        // Same bottom input sheet as showCommentDialog, plus a title naming the buyer count and an
        // isChanged switch for the input's state.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);
        builder.setView(view);
        final EditText answerEt = (EditText) view.findViewById(R.id.answer_detail_et);
        DialogUtil.showKeyboard(answerEt);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(true);
        Window window = customAlert.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        final Button sendBtn = (Button) view.findViewById(R.id.answer_detail_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                DialogUtil.hintKeyboard(context);
                callBack.onOkClick(answerEt.getText().toString());
            }
        });
        // Colors the buyer count red. Example: buyerCount "12" gives "向12位…"; indexOf("位") is 3,
        // so the span covers [1,3), exactly "12". Start index 1 skips the one leading character.
        TextView tvTitle = view.findViewById(R.id.answer_title);
        String str = "向" + buyerCount + "位玩过该游戏的人请教";
        SpannableString ss = new SpannableString(str);
        int i = str.indexOf("位");
        ss.setSpan(new ForegroundColorSpan(Color.RED), 1, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTitle.setText(ss);
        // When isChanged is true the input and send button are enabled, cleared and given a hint;
        // when it is false the views keep whatever state the dialog_answer layout defines.
        if (isChanged) {
            answerEt.setEnabled(true);
            answerEt.setCursorVisible(true);
            answerEt.setText("");
            answerEt.setTextColor(context.getResources().getColor(R.color.common_black));
            answerEt.setHint("5-100字范围内，请准确描述您的问题吧~");
            sendBtn.setEnabled(true);
        }

    }


    /**
     * 修改密码对话框
     */
    public static AlertDialog forgetPwdDialog(final Context mContext, final ForgetPwdBack forgetPwdBack) {
        // Password-change form, centered and full width, closed by back only through its buttons.
        // Confirm reads the three fields and passes them unchecked; the dialog is also returned so
        // the caller can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_forget_pwd, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(mContext);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        final EditText oldPwd = (EditText) view.findViewById(R.id.et_old_pwd);
        final EditText newPwd = (EditText) view.findViewById(R.id.et_new_pwd);
        final EditText newPwd2 = (EditText) view.findViewById(R.id.et_new_pwd2);
        Button btnOK = (Button) view.findViewById(R.id.btn_sure);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the form is already closed when the
                // callback inspects the values.
                customAlert.dismiss();
                forgetPwdBack.onOkClick(oldPwd.getText().toString(), newPwd.getText().toString(), newPwd2.getText().toString());
            }
        });
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        return customAlert;
    }

    /**
     * Receives the old password and the new password typed twice, in field order.
     */
    public interface ForgetPwdBack {
        void onOkClick(String oldPwd, String newPwd, String newPwd2);
    }


    /**
     * 通知对话框
     */
    public static void noticeDialog(final Context mContext, String content) {
        // Full-width centered notice with a single close icon; the back key does not close it
        // because cancelable is turned off after show.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(mContext);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }


    /**
     * 关注微信
     */
    public static void popAttentionWxDialog(final Context context, final CommentBack comments) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_attention_wx, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of DimensionUtil.getWidth, truncated by the int cast; for example, 1080 px gives 864
        // px.
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        final EditText et_exchange_code = view.findViewById(R.id.et_exchange_code);
        Button btnOK = (Button) view.findViewById(R.id.btn_sure);
        // Confirm passes the exchange-code text without dismissing, so the dialog stays open after
        // confirm; only btn_cancel closes it.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comments.onOkClick(et_exchange_code.getText().toString());
            }
        });
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

        Button btnGotoWx = (Button) view.findViewById(R.id.btn_goto_wx);
        btnGotoWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another installed app by its package name through APPUtil; the dialog
                // stays open.
                APPUtil.openOtherApp(context,"com.tencent.mm");
            }
        });

    }

    /**
     * 活动礼包
     */
    public static void popActivityGiftDialog(final Context context, final CommentBack comments) {

        // Same window handling as popAttentionWxDialog with a different layout; an ImageView
        // closes it, and confirm leaves it open.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_avtivity_gift, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        final EditText et_exchange_code = view.findViewById(R.id.et_exchange_code);
        Button btnOK = (Button) view.findViewById(R.id.btn_sure);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comments.onOkClick(et_exchange_code.getText().toString());
            }
        });
        ImageView btnCancle = (ImageView) view.findViewById(R.id.iv_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }



    /**
     * 关注抖音
     */
    public static void attentionDouyinDialog(final Context context, final CommentBack comments) {

        // Same as popActivityGiftDialog, except that the second step's text is built from
        // APPUtil.getAppName and confirm both reports the code and dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_douyin, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        TextView tvTwo=view.findViewById(R.id.tv2);
        tvTwo.setText("2.关注“"+ APPUtil.getAppName(context)+"”官方抖音");
        final EditText et_exchange_code = view.findViewById(R.id.et_exchange_code);
        Button btnOK = (Button) view.findViewById(R.id.btn_sure);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comments.onOkClick(et_exchange_code.getText().toString());
                // Here the callback runs before dismiss, the reverse of most dialogs in this
                // class.
                customAlert.dismiss();
            }
        });
        ImageView btnCancle = (ImageView) view.findViewById(R.id.iv_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }

    /**
     * 买家必读
     */
    public static void popBuyerReadDialog(final Context context, final CommentBack comments) {

        // The verify button works only after the checkbox is ticked. Its tag holds the state as
        // "0" or "1" and is set to "0" before any listener exists, so an unticked start blocks
        // confirming.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_dealbuy_notice, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);

        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.rb_select);
        final Button verityButton = (Button) view.findViewById(R.id.verity_button);
        verityButton.setTag("0");
        // Tag and background change together, keeping the button's look in step with the value the
        // click handler reads.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    verityButton.setTag("1");
                    verityButton.setBackgroundResource(R.drawable.bt_bc_active);
                } else {
                    verityButton.setTag("0");
                    verityButton.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
        verityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1".equals tolerates a null tag. Agreed: dismiss, then report an empty string,
                // so the call itself is the signal. Not agreed: a toast asks the user to agree
                // first and the dialog stays.
                if ("1".equals(verityButton.getTag())) {
                    customAlert.dismiss();
                    if (comments != null)
                        comments.onOkClick("");
                } else {
                    Util.toast(context, "请先同意买家必读");
                }
            }
        });
        Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Cached by showKeyboard and hintKeyboard and read by closeKeyboard; it stays null until one
     * of those two has run.
     */
    private static InputMethodManager inputMethodManager;

    /**
     * 选择小号
     *
     * @param context
     * @param dealId
     */
    public static void selectSmallAcountDialog(final Context context, String dealId, final CommentBack commentBack) {
        // Shows entries fetched by requestDealsellXiaohao, keyed by the stored uid, dealId and the
        // current user's login, and returns the selected one through getSelectSmallAccountId. The
        // list starts empty and fills when the response arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_small_account, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listsBeans is one list shared by the adapter, the response callback and the click
        // listener; each change is followed by notifyDataSetChanged so the rows redraw.
        final List<DealsellXiaohao.ListsBean> listsBeans = new ArrayList<>();
        final DealsellXiaohaoAdapter adapter = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, listsBeans);
        recyclerView.setAdapter(adapter);
        NetWork.getInstance().requestDealsellXiaohao(SaveUserInfoManager.getInstance(context).get("uid"), dealId, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors are only logged; the list stays empty and the dialog stays open.
                LogUtils.e(e.getMessage());
            }


            @Override
            public void onResponse(DealsellXiaohao result) {
                // An empty result shows a toast and adds nothing, so no row is checked. Otherwise
                // the first entry is pre-checked, so a selection exists before any tap.
                if (result.getC().size() == 0) {
                    Util.toast(context, "暂无小号,快去玩游戏建小号吧，点击确定关闭");
                }
                listsBeans.addAll(result.getC());
                if (listsBeans.size() > 0) {
                    listsBeans.get(0).setChecked(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: the tapped row is checked and every other row unchecked;
                // tapping position 2 in a four-row list leaves only index 2 checked.
                for (int i = 0; i < listsBeans.size(); i++) {
                    if (i == position) {
                        listsBeans.get(i).setChecked(true);
                    } else {
                        listsBeans.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        Button sure = (Button) view.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                // The dialog closes first, and the callback then receives whatever
                // getSelectSmallAccountId reports for the current checked flags.
                commentBack.onOkClick(adapter.getSelectSmallAccountId());
            }
        });
    }

    /**
     * Single-string result callback used by most builders here; some pass a constant empty string
     * when only the confirmation matters.
     */
    public interface CommentBack {
        void onOkClick(String comment);
    }


    /**
     * Makes the field focusable, focuses it and asks the input method to show the keyboard for it,
     * caching the manager on the way. A null field is ignored.
     */
    public static void showKeyboard(EditText input) {
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(input, 0);
        }
    }

    /**
     * Refreshes the cached manager from context, then calls toggleSoftInput with HIDE_NOT_ALWAYS;
     * toggleSoftInput flips the current keyboard state rather than forcing it hidden.
     */
    public static void hintKeyboard(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses whichever manager was cached last; does nothing if neither keyboard helper has run or
     * the manager reports no active input.
     */
    public static void closeKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //更新弹框回调
    public interface UpdateBack {
        /**
         * Gives the implementer the progress bar, the dialog itself and the progress text, so
         * download progress and closing are handled outside this class.
         */
        void onOkClick(ProgressBar progressBar, AlertDialog customAlert, TextView tvProgress);
    }


    /**
     * Non-cancelable single-field prompt, 300 dp wide. Cancel closes it with no callback; confirm
     * closes it and passes the typed text, possibly empty, so callBack must not be null.
     */
    public static void popupInputYzmDialog(final Context context, final CommentBack callBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_input);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        // The input field is looked up under the id tv_content in dialog_input.
        final EditText contentEt = (EditText) window.findViewById(R.id.tv_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.onOkClick(contentEt.getText().toString());
            }
        });
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(context, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Non-cancelable image prompt: iv_close only closes, and iv_get closes and calls back with an
     * empty string.
     */
    public static void popDeductionDialog(final Context context, final CommentBack callBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyDialogStyle).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_deduction);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView closeIv = (ImageView) window.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ImageView getIv = (ImageView) window.findViewById(R.id.iv_get);
        getIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.onOkClick("");
            }
        });
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(context, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 支付对话框
     *
     * @param context
     * @param comments
     */
    public static void popPayDialog(final Context context, String price, SpannableString productName, final List<PayWayResult.DataBean> payWayList, final CommentBack comments) {

        // Payment chooser: shows the product name and price, then payWayList in a grid. Tapping an
        // entry reports that entry's getZ value and closes the dialog; iv_cancel closes without
        // reporting.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        TextView tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductName.setText(productName);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        tvPrice.setText(price);
        GridView payRv = (GridView) view.findViewById(R.id.pay_rv);
        DialogPayWayAdapter adapter = new DialogPayWayAdapter(payWayList, context);
        payRv.setAdapter(adapter);
        // The two columns and the spacing are set in code after the adapter; setHorizontalSpacing
        // takes pixels, so 20 is 20 px on every density.
        payRv.setNumColumns(2);
        payRv.setHorizontalSpacing(20);
        adapter.notifyDataSetChanged();
        payRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop reports only when i equals position, so the callback fires once with
                // payWayList.get(position).getZ(), and the dialog then closes.
                for (int i = 0; i < payWayList.size(); i++) {
                    if (i == position) {
                        comments.onOkClick(payWayList.get(position).getZ());
                    }
                }
                customAlert.dismiss();
            }
        });

        ImageView btnCancle = (ImageView) view.findViewById(R.id.iv_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }


    /**
     * Instance method because its links use MyClickableSpan, an inner class that reads this
     * instance's context field. Shows a bottom, full-width consent sheet and reports "agree",
     * "not_read" or "not" together with the agree-icon view.
     */
    public void popAgreementView(final Context context, final PermissionCallBack permissionCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_useragreement_view, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // The app name from APPUtil fills the welcome line and appears twice in the permission
        // text.
        tv_content.setText("欢迎来到"+APPUtil.getAppName(context));
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv2.setText("您享受"+APPUtil.getAppName(context)+"的优质服务，需要开启手机以下权限，否则可能会导致"+APPUtil.getAppName(context)+"功能缺失，APP无法正常使用。");
        TextView tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
        // Span bounds come from string lengths: "《用户协议》" is 6 chars, so the first link covers
        // [0,6); "《用户协议》、" is 7 and the whole text 13, so the second covers [7,13), leaving the
        // separator at index 6 unclickable. Editing the text means keeping these literals in step.
        SpannableString ss = new SpannableString("《用户协议》、《隐私协议》");

        //设置可点击的协议文字
        ss.setSpan(new MyClickableSpan("1"), 0, "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new MyClickableSpan("2"), "《用户协议》、".length(), "《用户协议》、《隐私协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // receive no clicks.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(Color.parseColor("#36969696"));
        tv_agreement.setText(ss);
        final ImageView imageView = view.findViewById(R.id.iv_agree);
        // Tag "1" means agreed, and the icon starts agreed. Unticking reports "not_read" at once
        // while the dialog stays open; ticking again only restores the tag and icon, with no
        // callback.
        imageView.setTag("1");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView.getTag().equals("1")) {
                    imageView.setTag("0");
                    imageView.setImageResource(R.mipmap.permission_rule_default);
                    permissionCallBack.onOkClick("not_read",imageView);
                } else {
                    imageView.setTag("1");
                    imageView.setImageResource(R.mipmap.permission_rule_checked);
                }
            }
        });
        Button btnOK = (Button) view.findViewById(R.id.btn_sure);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticked: reports "agree" and closes. Unticked: reports "not_read" and stays open.
                // The icon view goes along with each result.
                if (imageView.getTag().equals("1")) {
                    permissionCallBack.onOkClick("agree",imageView);
                    customAlert.dismiss();
                } else {
                   permissionCallBack.onOkClick("not_read",imageView);
                }
            }
        });
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports "not" and closes, whatever the tick state.
                permissionCallBack.onOkClick("not",imageView);
                customAlert.dismiss();
            }
        });

    }

    /**
     * agree is one of "agree", "not_read" or "not" as sent by popAgreementView; imageView is that
     * dialog's agree icon.
     */
    public interface PermissionCallBack {
        void onOkClick(String agree, ImageView imageView);
    }




    /**
     * Non-static so onClick can start activities with the enclosing DialogUtil's context. The type
     * string picks the page: "1" the user agreement URL, "2" the privacy URL, anything else
     * nothing.
     */
    class MyClickableSpan extends ClickableSpan { //可点击的文字片段
        private String type;

        public MyClickableSpan(String type) {
            this.type = type;
        }

        /**
         * Does not call super, so ClickableSpan's default link color and underline are both
         * skipped; the underline is turned off explicitly and the text keeps the TextView's own
         * color.
         */
        public void updateDrawState(TextPaint ds) {//去掉下划线
            ds.setUnderlineText(false);
        }

        /*
         *可以针对特定的片段进行特定的点击事件的设置
         */
        @Override
        public void onClick(View widget) {
            // Both links open UerAgreementActivity and differ only in the url extra taken from
            // HttpUrl.
            if ("1".equals(type)) {
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.agreement_url);
                context.startActivity(intent);
            } else if ("2".equals(type)) {
                Intent intent = new Intent(context, UerAgreementActivity.class);
                intent.putExtra("url", HttpUrl.privacy_agreement_url);
                context.startActivity(intent);
            }

        }
    }


    /**
     * 出售交易弹框
     */
    public static AlertDialog showDealSellYzmDialog(final Context context, int earning, final CommentBack callBack) {
        // Sell confirmation: shows the earning, lets the user request a verification code with a
        // resend lock, and passes the typed code on confirm without dismissing; the dialog is
        // returned so the caller can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_dealsell_sure, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        final EditText editYzm = view.findViewById(R.id.edit_yzm);
        TextView textEarning = view.findViewById(R.id.text_earning);
        // %d takes the int earning directly; for example, 30 shows "本次出售可得30余额".
        textEarning.setText(String.format("本次出售可得%d余额", earning));
        Button btnSend = (Button) view.findViewById(R.id.btn_send);
        // 60000 ms total in 1000 ms steps; one timer per dialog, started only after the server
        // reports a successful send.
        final BtnSendTimer sendTimer = new BtnSendTimer(60000, 1000, btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWork.getInstance().requestDealsellYZM(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        if (response != null) {
                            // A response whose A is "1" starts the resend lock; B is shown as a
                            // toast for any non-null response, success or not. A null response
                            // shows nothing.
                            if (response.getA().equals("1")) {
                                sendTimer.start();
                            }
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        Button sureBtn = (Button) view.findViewById(R.id.btn_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOkClick(editYzm.getText().toString());
            }
        });
        // setClickable has to come after setOnClickListener: setting a listener makes a view
        // clickable, so the reverse order would leave the button clickable whatever the checkbox
        // says.
        CheckBox checkKnow = (CheckBox) view.findViewById(R.id.check_know);
        sureBtn.setClickable(checkKnow.isChecked());
        checkKnow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The confirm button's clickability follows the "know" checkbox. Its initial state
                // follows the checkbox when the dialog opens.
                if (isChecked) {
                    sureBtn.setBackgroundResource(R.drawable.bt_bc_active);
                    sureBtn.setClickable(true);
                } else {
                    sureBtn.setBackgroundResource(R.drawable.bt_bc_inactive);
                    sureBtn.setClickable(false);
                }
            }
        });
        return customAlert;
    }


    /**
     * Countdown that locks the send button: each tick disables it and shows the remaining whole
     * seconds, and finishing re-enables it with its default label.
     */
    static class BtnSendTimer extends CountDownTimer {
        private Button btnSend;

        public BtnSendTimer(long millisInFuture, long countDownInterval, Button btnSend) { //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
            this.btnSend = btnSend;
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时时触发的事件，millisUntilFinished为剩余的时长
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            // Integer division truncates: 45300 ms remaining shows "45秒".
            btnSend.setText(String.format("%d秒", (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() { //计时完毕时触发的事件
            // Restores the button's clickability, background and label so another code can be
            // requested.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }

    /**
     * 夺宝购买弹框
     */
    public static AlertDialog showSnatchTreasureBuyDialog(final Context context, final SnatchTreasureDetailBean.CBean headData, final CommentBack callBack) {
        // Bottom sheet for buying a number of codes with gold. The quantity lives in the static
        // count, set by typing, the minus and plus buttons or the 5/10/50/100 shortcuts, and each
        // change recomputes the total as count times headData.getGold(). The header images are
        // loaded with Glide.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_snatch_treasure_buy, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        // Cancelable is never turned off here, so the back key closes this dialog.
        final AlertDialog customAlert = builder.show();
        Window window = customAlert.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);
        lp.gravity = Gravity.BOTTOM;

        // Reset before any text or total is drawn, since the static field may still hold the
        // previous dialog's quantity.
        count = 1;
        window.setAttributes(lp);
        final TextView tvTotalCoin = view.findViewById(R.id.tv_total_coin);
        final EditText etCount = view.findViewById(R.id.et_count);
        Button buyBtn = view.findViewById(R.id.btn_buy);
        Button subBtn = view.findViewById(R.id.btn_sub);
        Button addBtn = view.findViewById(R.id.btn_add);
        TextView tv5 = view.findViewById(R.id.tv_5);
        TextView tv10 = view.findViewById(R.id.tv_10);
        TextView tv50 = view.findViewById(R.id.tv_50);
        TextView tv100 = view.findViewById(R.id.tv_100);
        TextView tvBiLi = view.findViewById(R.id.tv_bili);
        tvBiLi.setText(headData.getGold() + "金币=1夺宝码");
        TextView tvSurplus = view.findViewById(R.id.tv_surplus);
        // Remaining codes equals total minus num, both parsed from strings; total "100" and num
        // "37" show 63. Non-numeric values make Integer.valueOf throw NumberFormatException, as in
        // every total below that parses getGold.
        tvSurplus.setText("剩余" + (Integer.valueOf(headData.getTotal()) - Integer.valueOf(headData.getNum())) + "个夺宝码");
        TextView tvCanBuyCount = view.findViewById(R.id.tv_can_buy_count);
        tvCanBuyCount.setText("每人每期限购" + headData.getMax() + "个");
        TextView tvSurplusCoin = view.findViewById(R.id.tv_surplus_coin);
        tvSurplusCoin.setText("剩余：" + AppService.getUserInfo().getGoldcoin() + "金币");
        // Initial total for count 1; for example, gold "20" shows "20金币".
        tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
        ImageView typeImage = view.findViewById(R.id.image_type);
        ImageView smallPicIv = view.findViewById(R.id.small_pic);
        // Both images skip the memory and disk caches, so they are fetched again on each open;
        // no_png replaces a failed load.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(context).load(headData.getDetail_big_pic()).error(R.mipmap.no_png).apply(options).into(typeImage);
        RequestOptions options2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        Glide.with(context).load(headData.getDetail_small_pic()).error(R.mipmap.no_png).apply(options2).into(smallPicIv);
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText inside afterTextChanged re-enters this watcher. Empty text sets count to
                // 1 and writes "1", and the re-entry parses 1. More than five characters write
                // back the last count, so typing a sixth digit after 12345 restores "12345", which
                // the re-entry parses. Typed input therefore stays between one and five digits.
                if (TextUtils.isEmpty(editable.toString())) {
                    count = 1;
                    tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
                    etCount.setText(1 + "");
                } else {
                    if (editable.toString().length() > 5) {
                        etCount.setText(count + "");
                    } else {
                        count = Integer.valueOf(editable.toString());
                        tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
                    }
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut sets count and then the field; the watcher re-entry parses the
                // same number, so count does not change.
                count = 5;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
            }
        });
        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 10;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
            }
        });
        tv50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 50;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
            }
        });
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 100;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");
            }
        });
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound 1: at 1 the tap is ignored.
                if (count <= 1) return;
                count--;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");

            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                etCount.setText(count + "");
                tvTotalCoin.setText(count * Integer.valueOf(headData.getGold()) + "金币");

            }
        });

        // Passes the current count as a decimal string and leaves the dialog open.
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOkClick(String.valueOf(count));
            }
        });
        return customAlert;
    }


    /**
     * 夺宝开奖弹框
     */
    public static void popSnatchTreasureAwardDialog(final Context context, final SnatchTreasureAwardResult.CBean awardData) {
        // Result dialog at a fixed 360 by 415 dp. is_self "1" shows the win panel with the code
        // and a copy button; any other value, null included, shows the winner's avatar, name,
        // period and number.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_snatch_treasure_award, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);


        final Window window = customAlert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.dpToPx(context, 360);
        lp.height = DimensionUtil.dpToPx(context, 415);
        lp.gravity = Gravity.CENTER;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        LinearLayout llWinBottom = view.findViewById(R.id.ll_win_bottom);
        LinearLayout llWin = view.findViewById(R.id.ll_win);
        RelativeLayout rlNotWin = view.findViewById(R.id.rl_not_win);
        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        if ("1".equals(awardData.getIs_self())) {
            TextView exchangeCode = view.findViewById(R.id.tv_exchange_code);
            Button copyButton = view.findViewById(R.id.btn_copy);
            TextView registerWay = view.findViewById(R.id.tv_register_way);
            TextView title = view.findViewById(R.id.tv_title);
            rlContent.setBackgroundResource(R.mipmap.snatch_treasure_win);
            llWinBottom.setVisibility(View.VISIBLE);
            llWin.setVisibility(View.VISIBLE);
            rlNotWin.setVisibility(View.GONE);
            exchangeCode.setText(awardData.getTreasure());
            registerWay.setText(awardData.getContent());
            title.setText(awardData.getTitle());
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Above API level HONEYCOMB the code uses android.content.ClipboardManager
                    // with ClipData; HONEYCOMB and older use
                    // android.text.ClipboardManager.setText. Both put the code string on the
                    // clipboard, and a toast confirms either way.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", awardData.getTreasure()));

                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(awardData.getTreasure());
                    }
                    Util.toast(context, "复制成功！");
                }
            });
        } else {
            rlContent.setBackgroundResource(R.mipmap.snatch_treasure_no_win);
            llWinBottom.setVisibility(View.GONE);
            llWin.setVisibility(View.GONE);
            rlNotWin.setVisibility(View.VISIBLE);
            ImageView headImage = view.findViewById(R.id.iv_user);
            // circleCrop crops the avatar to a circle; task_avatar shows while loading and on
            // failure.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.task_avatar).error(R.mipmap.task_avatar).circleCrop();
            Glide.with(context).load(awardData.getAvatar()).apply(options).into(headImage);
            TextView nickName = view.findViewById(R.id.tv_nickname);
            nickName.setText(awardData.getUser_nicename());
            TextView tvQishu = view.findViewById(R.id.tv_qishu);
            tvQishu.setText(awardData.getTreasure_qishu() + "期获奖用户");
            TextView tvNumber = view.findViewById(R.id.tv_number);
            tvNumber.setText("获奖号码：" + awardData.getTreasure_code());
        }
        // The close icon serves both outcomes; with cancelable off it is the only way to close the
        // dialog.
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }


}
