/*
 * Builds and shows the app's modal dialogs. Two dialogs are held per instance: a loading dialog
 * and a progress dialog. Static factories each inflate a layout into an AlertDialog, size and
 * place its window, wire its buttons, and return user input through small callback interfaces. The
 * factories first show the dialog and then change the shown window's flags and layout params,
 * because those attributes belong to the live window. The keyboard helpers share one static
 * InputMethodManager, so closeKeyboard works only after showKeyboard or hintKeyboard has stored
 * one. The purchase dialog keeps its quantity in a static counter that each opening resets to 1.
 */
package com.box.aiqu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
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

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.MyGiftActivity;
import com.box.aiqu.activity.function.UerAgreementActivity;
import com.box.aiqu.adapter.deal.DealsellXiaohaoAdapter;
import com.box.aiqu.adapter.func.DialogPayWayAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DealsellXiaohao;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.SnatchTreasureAwardResult;
import com.box.aiqu.domain.SnatchTreasureDetailBean;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.HttpUrl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Mixes instance state with static factory methods. The instance state is the loading dialog, the
 * progress dialog, and the context that the agreement links use. The static factories need only
 * the Context the caller passes in.
 */
public class DialogUtil {

    /**
     * Context given at construction. The loading and progress dialogs use it, and MyClickableSpan
     * uses it to start the agreement pages, so when those links are used it has to be able to
     * start activities.
     */
    private Context context;
    /**
     * Message text for showProgress; fixed at construction.
     */
    private String content;
    /**
     * Holds only the most recent ProgressDialog from showProgress. A second call replaces the
     * reference, so dismissProgress reaches only the latest one.
     */
    private ProgressDialog dialog;
    /**
     * Null means no loading dialog is built. showLoadingDialog builds one only while this is null,
     * and dismissLoadingDialog always resets it to null, so each show/dismiss pair creates a fresh
     * dialog.
     */
    private Dialog pDialog;
    /**
     * Shared by the static keyboard helpers. showKeyboard and hintKeyboard set it, and
     * closeKeyboard reads it and does nothing while it is still null.
     */
    private static InputMethodManager inputMethodManager;
    /**
     * Quantity for the purchase dialog, shared by all its listeners. Because it is static, every
     * open copy of that dialog shares it too; showSnatchTreasureBuyDialog resets it to 1 each time
     * it builds one.
     */
    private static int count = 1;


    /**
     * Only stores the context and progress message; no dialog exists until a show method runs.
     */
    public DialogUtil(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    /**
     * Does nothing while a loading dialog already exists, so repeated calls never stack dialogs.
     * The dialog is shown before its window is centred, because the attributes are applied to the
     * live window. Touches outside it do not close it.
     */
    public void showLoadingDialog() {
        if (pDialog == null) {
            //设置对话框风格
            pDialog = new Dialog(context, R.style.MyDialogStyle);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();

            Window window = pDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //居中
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Inflated with no parent, so the root view's own layout size attributes are not
            // applied; the dialog window decides the size. The content is set after show().
            View v = LayoutInflater.from(context).inflate(R.layout.layout_bind_bankcard_dialog, null);
            pDialog.setContentView(v);
        }
    }

    /**
     * Closes the loading dialog if it is showing and clears the reference either way. A later
     * showLoadingDialog therefore builds a new dialog even if the old one was already closed by
     * other means.
     */
    public void dismissLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            // cancel() also notifies any cancel listener on the dialog, which a plain dismiss
            // would not.
            pDialog.cancel();
            pDialog.dismiss();
        }
        pDialog = null;
    }

    /**
     * Shows a system ProgressDialog titled with a fixed string and using the constructor's content
     * as message. Back cancels it, outside touches do not. Each call creates a new dialog and
     * overwrites the field.
     */
    public void showProgress() {
        dialog = ProgressDialog.show(context, "提示", content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    /**
     * Dismisses only the dialog last created by showProgress. The reference is kept, so a repeat
     * call finds isShowing false and does nothing.
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm dialog built on dialog_tips; rightText labels the confirm button and leftText the
     * cancel button. It is not cancelable, so the user has to pick a button. Each button dismisses
     * first and then reports onCancel or onOkClick when a callback is given. ifHideTitle hides the
     * title, and ifHideCancel hides the left button and its divider, leaving a single-button
     * prompt.
     */
    public static void popupWarmPromptDialog(Context mContext, boolean ifHideTitle, boolean ifHideCancel, String title, String content, String rightText, String leftText, ICallBack iCallBack) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).
                create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The layout is set on the window only after show(), which replaces the AlertDialog's own
        // content.
        window.setContentView(R.layout.dialog_tips);
        // AlertDialog adds FLAG_ALT_FOCUSABLE_IM when it has no text-input views at creation.
        // Clearing the flag lets editable fields in the custom layout bring up the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        if (ifHideTitle) {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setText(leftText);

        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setText(rightText);

        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(content);
        View viewLine = window.findViewById(R.id.view_line);
        if (ifHideCancel) {
            viewLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (iCallBack != null) {
                    iCallBack.onCancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (iCallBack != null) {
                    iCallBack.onOkClick();
                }
            }
        });

        // Sizing is applied last, on the shown window. The width is fixed by DimensionUtil.dpToPx
        // from 300 and the window is centred; the height keeps the window's existing value.
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(mContext, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Permission prompt whose text comes entirely from its layout. Cancel dismisses and then
     * reports onCancel. Neither button does anything more when the callback is null.
     */
    public static void popupWarmPrompPermissionDialog(Context mContext, ICallBack iCallBack) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).
                create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_permission_warm_promp);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //解决点击输入弹出软键盘，点击其他处不许输入

        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (iCallBack != null) {
                    iCallBack.onCancel();
                }
            }
        });

        // 确认时不关闭对话框
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCallBack != null) {
                    iCallBack.onOkClick();
                }
            }
        });

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(mContext, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Update prompt that shows the release notes passed in content. It is made non-cancelable
     * after show, so back and outside taps do nothing, and no button here dismisses it. The
     * download button hands the progress bar, the dialog and the progress label to the callback,
     * which updates them and decides when to close.
     */
    public static void updateDialog(final Context context, String content, final UpdateBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView updateContent = view.findViewById(R.id.dialog_update_content);
        updateContent.setText(content);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);
        final ProgressBar progressBar = view.findViewById(R.id.progress_download);
        final TextView tvProgress = view.findViewById(R.id.tv_progress);
        Button download = view.findViewById(R.id.dialog_update_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOkClick(progressBar, customAlert, tvProgress);
            }
        });
    }

    /**
     * Full-width comment box anchored at the bottom. Keyboard focus is requested on the field
     * before the dialog is shown. Send dismisses, hides the keyboard and passes the raw text,
     * which may be empty. Back or an outside tap closes the dialog without any callback.
     */
    public static void showCommentDialog(final Context context, final CommentBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        builder.setView(view);
        final EditText et = view.findViewById(R.id.comment_detail_et);
        showKeyboard(et);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(true);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        Button send = view.findViewById(R.id.comment_detail_send);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                // Runs after dismiss so that the keyboard left up by the closed dialog goes away;
                // hintKeyboard toggles the soft input rather than forcing it hidden.
                hintKeyboard(context);
                callBack.onOkClick(et.getText().toString());
            }
        });
    }

    /**
     * Shows a gift code under the gift name. Tapping the link text opens the gift list when logged
     * in and the login screen otherwise, and the dialog stays open behind the new screen. Because
     * context is cast to Activity for that tap, it must be an Activity. The close view dismisses
     * the dialog, and the builder's cancelable flag lets back and outside taps close it too.
     */
    public static void copyGiftCodeDialog(final Context context, String giftname, String code) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_gift_code, null);
        builder.setView(v);
        builder.setCancelable(true);
        TextView tvCode = v.findViewById(R.id.dialog_code_code);
        tvCode.setText(code);
        TextView title = v.findViewById(R.id.tv_title);
        title.setText(giftname);
        TextView tvMyGift = v.findViewById(R.id.dialog_gift_content);//点击前往我的礼包
        tvMyGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppService.isLogined) {
                    Util.skip((Activity) context, MyGiftActivity.class);
                } else {
                    Util.skip((Activity) context, LoginActivity.class);
                }

            }
        });
        builder.create();
        final AlertDialog customAlert = builder.show();
        v.findViewById(R.id.dialog_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();

            }
        });

    }

    /**
     * Bottom sheet for asking players a question, with buyer inserted into the red part of the
     * title. With ifShow true, the field and submit button are enabled and the field is cleared,
     * recoloured and given a hint. With false they keep whatever state the layout declares. Submit
     * dismisses, hides the keyboard and passes the text.
     */
    public static void showAnswerDialog(final Context context, String buyer, boolean ifShow, CommentBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);
        builder.setView(view);
        final EditText et = view.findViewById(R.id.answer_detail_et);
        showKeyboard(et);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(true);

        Window window = customAlert.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        final Button submit = view.findViewById(R.id.answer_detail_send);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                hintKeyboard(context);
                callBack.onOkClick(et.getText().toString());
            }
        });
        TextView answerTitle = view.findViewById(R.id.answer_title);
        String title = "向" + buyer + "位玩过该游戏的人请教";
        SpannableString ss = new SpannableString(title);
        // The red span starts at index 1, just after the leading character, and ends at the first
        // 位, so it covers exactly the inserted buyer text. Example: buyer "12" gives 向12位…, end =
        // 3, so indices 1–2 ("12") turn red.
        int start = 1;
        int end = title.indexOf("位");
        ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        answerTitle.setText(ss);
        if (ifShow) {
            et.setEnabled(true);
            et.setCursorVisible(true);
            et.setText("");
            et.setTextColor(context.getResources().getColor(R.color.common_black));
            et.setHint("5-100字范围内，请准确描述您的问题吧~");
            submit.setEnabled(true);
        }

    }

    /**
     * Password dialog with three fields. It is non-cancelable. Confirm dismisses and passes the
     * old password and both new entries exactly as typed, so checks for matching or empty values
     * belong in the callback. Cancel only dismisses. The dialog is also returned so the caller
     * keeps a handle on it.
     */
    public static AlertDialog forgetPwdDialog(Context context, ForgetPwdBack forgetPwdBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forget_pwd, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        EditText oldPwdEt = view.findViewById(R.id.et_old_pwd);
        EditText newPwd = view.findViewById(R.id.et_new_pwd);
        EditText newPwd2 = view.findViewById(R.id.et_new_pwd2);
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                forgetPwdBack.onOkClick(oldPwdEt.getText().toString(), newPwd.getText().toString(), newPwd2.getText().toString());
            }
        });

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });


        return customAlert;
    }

    /**
     * Full-width centred notice showing the notice text. It is non-cancelable, so the close icon
     * is the only way to dismiss it.
     */
    public static void noticeDialog(final Context context, String notice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        TextView tvNotice = view.findViewById(R.id.tv_content);
        tvNotice.setText(notice);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }

    /**
     * Asks the user to follow an account in another app and enter a code. Confirm passes the
     * entered code but leaves the dialog open, and since the dialog is non-cancelable only the
     * cancel button closes it. The third button opens the other app by package name through
     * APPUtil.openOtherApp.
     */
    public static void popAttentionWxDialog(final Context context, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_attention_wx, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of DimensionUtil.getWidth, truncated to int. Example: 1080 becomes (int)
        // 864.0 = 864.
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        EditText codeEt = view.findViewById(R.id.et_exchange_code);

        Button send = view.findViewById(R.id.btn_sure);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentBack.onOkClick(codeEt.getText().toString());
            }
        });

        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        Button gotoWx = view.findViewById(R.id.btn_goto_wx);
        gotoWx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                APPUtil.openOtherApp(context, "com.tencent.mm");
            }
        });
    }

    /**
     * Code-redemption dialog on the activity gift layout. Confirm passes the entered code without
     * closing the dialog. Since the dialog is non-cancelable, the cancel icon is the only thing
     * that dismisses it.
     */
    public static void popActivityGiftDialog(final Context context, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_avtivity_gift, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        EditText codeEt = view.findViewById(R.id.et_exchange_code);

        Button send = view.findViewById(R.id.btn_sure);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentBack.onOkClick(codeEt.getText().toString());
            }
        });

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }

    /**
     * Same shape as popActivityGiftDialog, with two differences. The second instruction line is
     * built from APPUtil.getAppName, and confirm closes the dialog right after passing the code.
     */
    public static void attentionDouyinDialog(final Context context, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_douyin, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        TextView tvTwo = view.findViewById(R.id.tv2);
        tvTwo.setText("2.关注“" + APPUtil.getAppName(context) + "”官方抖音");
        EditText codeEt = view.findViewById(R.id.et_exchange_code);

        Button send = view.findViewById(R.id.btn_sure);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentBack.onOkClick(codeEt.getText().toString());
                customAlert.dismiss();
            }
        });

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }

    /**
     * Buyer-notice dialog gated by a checkbox. The button's tag holds the agreement state as "0"
     * or "1", and the checkbox flips the tag and the background together. Confirm proceeds only on
     * "1": it dismisses and calls back with an empty string, and a null callback is allowed.
     * Otherwise a toast asks for agreement and the dialog stays open.
     */
    public static void popBuyerReadDialog(final Context context, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_dealbuy_notice, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        CheckBox checkBox = view.findViewById(R.id.rb_select);

        Button button = view.findViewById(R.id.verity_button);
        // The click handler reads this tag, not checkBox.isChecked(), so the listener below must
        // keep the two in step; it starts at "0", meaning not agreed.
        button.setTag("0");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button.setTag("1");
                    button.setBackgroundResource(R.drawable.bt_bc_active);
                } else {
                    button.setTag("0");
                    button.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //值为1，说明已经同意协议了
                if ("1".equals(button.getTag())) {
                    customAlert.dismiss();
                    if (commentBack != null) {
                        commentBack.onOkClick("");
                    }
                } else {
                    Util.toast(context, "请先同意买家必读");
                }
            }
        });

        Button buttonCancel = view.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Lets the user pick one of their sub-accounts for game_id. The list starts empty, is bound to
     * the adapter before the request, and is filled when the response arrives. The dialog is
     * non-cancelable, so confirm is the only way out. Confirm dismisses and passes whatever id the
     * adapter reports as selected.
     */
    public static void selectSmallAcountDialog(final Context context, String game_id, CommentBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_small_account, null);
        builder.setView(view);
        builder.setCancelable(true);

        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<DealsellXiaohao.ListsBean> listsBeans = new ArrayList<>();
        DealsellXiaohaoAdapter adapter = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, listsBeans);
        recyclerView.setAdapter(adapter);
        // Request parameters are the stored uid, game_id and the current user's login name from
        // AppService. A request error is only logged, which leaves the list empty.
        NetWork.getInstance().requestDealsellXiaohao(SaveUserInfoManager.getInstance(context).get("uid"), game_id,
                AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellXiaohao response) {
                        // An empty result only shows a toast; the dialog stays open with an empty
                        // list until confirm is pressed.
                        if (response.getC().size() == 0) {
                            Util.toast(context, "暂无小号,快去玩游戏建小号吧，点击确定关闭");
                        }
                        // addAll fills the same list instance the adapter was built with, so
                        // notifyDataSetChanged is enough to show the rows. The first row is
                        // preselected so confirm has a choice even without a tap.
                        listsBeans.addAll(response.getC());
                        if (listsBeans.size() > 0) {
                            listsBeans.get(0).setChecked(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        //适配器 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every entry except the tapped one is unchecked. Example: with
                // three entries and a tap on position 2, entries 0 and 1 become unchecked and
                // entry 2 checked.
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

        Button send = view.findViewById(R.id.btn_sure);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                callBack.onOkClick(adapter.getSelectSmallAccountId());
            }
        });
    }

    /**
     * Code-entry dialog on dialog_input; it is non-cancelable. Cancel only dismisses, with no
     * callback. Confirm dismisses and passes the typed text, which may be empty. Because confirm
     * calls iCallBack without a null check, the callback must be non-null.
     */
    public static void popupInputYzmDialog(Context mContext, CommentBack iCallBack) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).
                create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_input);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //解决点击输入弹出软键盘，点击其他处不许输入

        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        EditText tvContent = window.findViewById(R.id.tv_content);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCallBack.onOkClick(tvContent.getText().toString());
            }
        });

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(mContext, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Promotional dialog on dialog_deduction, using the styled builder. The close icon dismisses
     * silently. The get icon dismisses and calls back with an empty string, so that callback only
     * signals the tap.
     */
    public static void popDeductionDialog(Context mContext, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogStyle);
        final AlertDialog alertDialog = builder.
                create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_deduction);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //解决点击输入弹出软键盘，点击其他处不许输入

        ImageView ivClose = window.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ImageView ivGet = window.findViewById(R.id.iv_get);
        ivGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                commentBack.onOkClick("");
            }
        });
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.dpToPx(mContext, 300);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Payment-method picker. productName is passed as a SpannableString so the caller's styling is
     * kept, and price is shown as given. The methods in list fill a two-column grid. Tapping one
     * passes that entry's getZ() to the callback and dismisses; the cancel icon dismisses without
     * a callback.
     */
    public static void popPayDialog(final Context context, String price, SpannableString productName, List<PayWayResult.DataBean> list, CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DimensionUtil.getWidth(context) * 0.8);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        TextView tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductName.setText(productName);

        TextView tvPrice = view.findViewById(R.id.tv_price);
        tvPrice.setText(price);

        GridView payGrid = view.findViewById(R.id.pay_rv);
        DialogPayWayAdapter adapter = new DialogPayWayAdapter(list, context);
        payGrid.setAdapter(adapter);
        payGrid.setNumColumns(2);
        // setHorizontalSpacing takes pixels, so the gap of 20 is not scaled for screen density.
        payGrid.setHorizontalSpacing(20);
        adapter.notifyDataSetChanged();
        payGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index equal to the tapped position triggers the callback, so each tap
                // produces exactly one onOkClick with the tapped entry's value.
                for (int i = 0; i < list.size(); i++) {
                    if (i == (position)) {
                        commentBack.onOkClick(list.get(position).getZ());
                    }
                }
                customAlert.dismiss();
            }
        });

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }


    /**
     * Receives the update dialog's progress bar, the dialog itself and the progress label, so the
     * caller can show download progress and close the dialog.
     */
    public interface UpdateBack {
        void onOkClick(ProgressBar progressBar, AlertDialog alertDialog, TextView tvProgress);
    }


    /**
     * Receives the three password fields as typed, in field order: old password, then the two new
     * entries.
     */
    public interface ForgetPwdBack {
        void onOkClick(String oldPwd, String newPwd, String newPwd2);
    }

    /**
     * Receives a state string from popAgreementView ("agree", "not_read" or "not") together with
     * the agreement image, so the caller can react or inspect its tag.
     */
    public interface PermissionCallBack {
        void onOkClick(String tv, ImageView view);
    }


    /**
     * Single-string result used by most dialogs. Depending on the dialog it carries typed text, a
     * selected id, a quantity, or an empty string when only the tap matters.
     */
    public interface CommentBack {
        //传回值
        void onOkClick(String tv);

    }

    /**
     * 弹出软键盘
     *
     * @param mEditText 输入框
     */
    public static void showKeyboard(EditText mEditText) {
        // Null is ignored. The field is made focusable and given focus before showSoftInput,
        // because the input method attaches only to the focused view. The manager is kept in the
        // shared field for closeKeyboard.
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            inputMethodManager = (InputMethodManager) mEditText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mEditText, 0);
        }

    }

    /**
     * 隐藏键盘
     */
    public static void hintKeyboard(Context context) {
        //拿到InputMethodManager
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than forcing the keyboard hidden. With HIDE_NOT_ALWAYS, a keyboard that
        // was shown with SHOW_FORCED stays up. This call also refreshes the shared manager.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeyboard() {
        // Does nothing until showKeyboard or hintKeyboard has stored a manager. isActive keeps the
        // toggle from being sent when no view is active in the input method.
        if (inputMethodManager != null) {

            //isActive 输入法处于激活状态时返回true
            if (inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
//协议

    public void popAgreementView(Context context, PermissionCallBack commentBack) {
        // Agreement and permission notice, full width at the bottom. The agree image starts
        // checked (tag "1"), and the two bracketed titles link to the user and privacy agreement
        // pages. Confirm while checked reports "agree" and dismisses; confirm while unchecked, or
        // unchecking the image, reports "not_read". Cancel reports "not" and dismisses. It is an
        // instance method because the link spans use this instance's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_useragreement_view, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //中间标题
        TextView content = view.findViewById(R.id.tv_content);
        // The app name is filled in at run time from APPUtil.getAppName, both here and in the
        // permission text below.
        content.setText("欢迎来到" + APPUtil.getAppName(context));

        TextView tv2 = view.findViewById(R.id.tv2);
        tv2.setText("您享受" + APPUtil.getAppName(context) + "的优质服务，需要开启手机以下权限，否则可能会导致" + APPUtil.getAppName(context) + "功能缺失，APP无法正常使用。");

        TextView agreementTv = view.findViewById(R.id.tv_agreement);

        SpannableString ss = new SpannableString("《用户协议》、《隐私协议》");
        MyClickableSpan clickableSpan = new MyClickableSpan("1");
        MyClickableSpan clickableSpan2 = new MyClickableSpan("2");
        // The 13-character string has 《用户协议》 at indices 0–5 and 《隐私协议》 at 7–12. With exclusive
        // ends, spans 0–6 and 7–13 cover each title and leave the 、 at index 6 unclickable.
        ss.setSpan(clickableSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());//这句不能少！
        agreementTv.setHighlightColor(Color.parseColor("#36969696")); //点击textview的颜色

        agreementTv.setText(ss);

        final ImageView imageView = view.findViewById(R.id.iv_agree);
        // Tag "1" means agreed and "0" means not; the click handler swaps the image resource in
        // step with it.
        imageView.setTag("1");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking reports "not_read" at once; checking again reports nothing until
                // confirm is pressed.
                if (imageView.getTag().equals("1")) {
                    imageView.setTag("0");
                    imageView.setImageResource(R.mipmap.permission_rule_default);
                    commentBack.onOkClick("not_read", imageView);
                } else {
                    imageView.setTag("1");
                    imageView.setImageResource(R.mipmap.permission_rule_checked);
                }
            }
        });

        Button send = view.findViewById(R.id.btn_sure);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The not-agreed path keeps the dialog open so the user can check the box and
                // confirm again.
                if (imageView.getTag().equals("1")) {
                    commentBack.onOkClick("agree", imageView);
                    customAlert.dismiss();
                } else {
                    commentBack.onOkClick("not_read", imageView);
                }

            }
        });

        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentBack.onOkClick("not", imageView);
                customAlert.dismiss();
            }
        });
    }

    /**
     * Inner class, not static, so onClick can use the enclosing instance's context. Type "1" opens
     * HttpUrl.agreement_url and "2" opens HttpUrl.privacy_agreement_url, both in
     * UerAgreementActivity under the "url" extra; any other type does nothing.
     */
    class MyClickableSpan extends ClickableSpan {   //ClickableSpan 为可点击的 CharacterStyle 类，CharacterStyle 是用来控制文字的基类

        private String type;

        //在构造方法中传递必要的参数
        public MyClickableSpan(String type) {
            super();
            this.type = type;
        }

        /**
         * super is not called, so besides dropping the underline the span also leaves the text
         * colour unchanged instead of applying the link colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);  //去除超链接的下划线
        }

        @Override
        public void onClick(View view) {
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
     * Sale confirmation that needs a verification code. It shows the earnings, sends a code on
     * request and passes the typed code to the callback. Confirm does not close the dialog, and
     * cancel dismisses it. The dialog is returned so the caller can close it after checking the
     * code.
     */
    public static AlertDialog showDealSellYzmDialog(final Context context, int earnings, CommentBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_dealsell_sure, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        final EditText editYzm = view.findViewById(R.id.edit_yzm);
        TextView textEarnings = view.findViewById(R.id.text_earning);
        // %d needs an integer, which earnings is. Example: 150 is shown as 本次出售可得150余额.
        String text = String.format("本次出售可得%d余额", earnings);
        textEarnings.setText(text);

        Button btnSend = view.findViewById(R.id.btn_send);
        // One timer per dialog, bound to the send button: 60000 ms in total, ticking every 1000
        // ms.
        final BtnSendTimer mBtnSendTimer = new BtnSendTimer(60000, 1000, btnSend);
        // The countdown starts only when the response's getA() equals "1". Any non-null response
        // has its message getB() shown in a toast. A network error only toasts a failure message
        // and leaves the button usable.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送验证码
                NetWork.getInstance().requestDealsellYZM(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        if (response != null) {
                            if (response.getA().equals("1")) {
                                mBtnSendTimer.start();
                            }
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

        final Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOkClick(editYzm.getText().toString());
            }
        });

        CheckBox checkBox = view.findViewById(R.id.check_know);
        btnSure.setClickable(checkBox.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The confirm button is enabled only through setClickable on this checkbox. Its
                // starting state follows the checkbox when the dialog opens. Confirm does not
                // dismiss the dialog; the caller holds the returned dialog for that.
                if (isChecked) {
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                    btnSure.setClickable(true);
                } else {
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                    btnSure.setClickable(false);
                }
            }
        });

        return customAlert;
    }

    /**
     * Countdown that locks the send button. Each tick keeps the button unclickable, gives it the
     * inactive background and shows the whole seconds left. onFinish restores it. Static, so it
     * holds no reference to a DialogUtil instance.
     */
    static class BtnSendTimer extends CountDownTimer {

        private Button btnSend;

        public BtnSendTimer(long millisInFuture, long countDownInterval, Button btnSend) {
            super(millisInFuture, countDownInterval);
            this.btnSend = btnSend;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            // Integer division truncates: 45,300 ms left shows 45秒.
            btnSend.setText(String.format("%d秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability so another code can be requested.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }

    /**
     * Purchase sheet for draw codes. It shows the price ratio, the codes left, the per-person
     * limit and the user's coin balance. The quantity lives in the static count, with a running
     * total of count × getGold(). Presets, the +/− buttons and typing all update count. Buy passes
     * count as a string and leaves the dialog open; it is returned so the caller can close it, and
     * it stays cancelable.
     */
    public static AlertDialog showSnatchTreasureBuyDialog(final Context context, final SnatchTreasureDetailBean.CBean snatchTreasureDetailBean, final CommentBack commentBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_snatch_treasure_buy, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog dialog = builder.show();

        Window window = dialog.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtil.getWidth(context);//宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Reset here because count is static and would otherwise carry over the previous dialog's
        // quantity.
        count = 1;
        final TextView tvTotal = view.findViewById(R.id.tv_total_coin);
        final EditText et_count = view.findViewById(R.id.et_count);
        Button btnBuy = view.findViewById(R.id.btn_buy);
        Button btnSub = view.findViewById(R.id.btn_sub);
        Button btnAdd = view.findViewById(R.id.btn_add);

        TextView tv5 = view.findViewById(R.id.tv_5);
        TextView tv10 = view.findViewById(R.id.tv_10);
        TextView tv50 = view.findViewById(R.id.tv_50);
        TextView tv100 = view.findViewById(R.id.tv_100);


        TextView tvBili = view.findViewById(R.id.tv_bili);
        tvBili.setText(snatchTreasureDetailBean.getGold() + "金币=1夺宝码");

        TextView tvSurplus = view.findViewById(R.id.tv_surplus);
        // getTotal and getNum are numeric strings. Example: total "100" and num "37" show 63
        // remaining.
        int surplus = Integer.valueOf(snatchTreasureDetailBean.getTotal()) - Integer.valueOf(snatchTreasureDetailBean.getNum());
        tvSurplus.setText("剩余" + surplus + "个夺宝码");

        TextView tvMax = view.findViewById(R.id.tv_can_buy_count);
        tvMax.setText("每人每期限购" + snatchTreasureDetailBean.getMax() + "个");

        TextView tvSurplusCoin = view.findViewById(R.id.tv_surplus_coin);
        tvSurplusCoin.setText("剩余：" + AppService.getUserInfo().getGoldcoin() + "金币");

        // Example: getGold "20" with count 1 shows 20金币; count 5 would show 100金币.
        tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");

        ImageView typeImage = view.findViewById(R.id.image_type);
        ImageView ivSmall = view.findViewById(R.id.small_pic);
        // Both images skip the memory and disk caches, so each opening fetches them again. no_png
        // is shown if a load fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        ((RequestBuilder) Glide.with(context).load(snatchTreasureDetailBean.getDetail_big_pic()).error(R.mipmap.no_png)).apply(options).into(typeImage);
        RequestOptions optionsSmall = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().skipMemoryCache(true);
        ((RequestBuilder) Glide.with(context).load(snatchTreasureDetailBean.getDetail_small_pic()).error(R.mipmap.no_png)).apply(optionsSmall).into(ivSmall);
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets count to 1 and writes "1" back. That setText re-enters
                // this listener with non-empty text, which parses 1 and stops there.
                if (TextUtils.isEmpty(s.toString())) {
                    count = 1;
                    tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
                    et_count.setText("1");
                } else {
                    // Input longer than five characters is rejected by writing the previous count
                    // back. Example: with 12345 shown, a sixth digit restores 12345, and the
                    // re-entry parses that normally.
                    if (s.toString().length() > 5) {
                        et_count.setText(count + "");
                    } else {
                        count = Integer.valueOf(s.toString());
                        tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
                    }
                }
            }
        });

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count is set first. setText then re-enters the watcher, which parses the same
                // value back, so count, the field and the total agree.
                count = 5;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 10;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        tv50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 50;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 100;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound of 1; a tap at 1 is ignored.
                if (count <= 1) {
                    return;
                }
                count = count - 1;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count + 1;
                et_count.setText(count + "");
                tvTotal.setText((count * Integer.valueOf(snatchTreasureDetailBean.getGold())) + "金币");
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current count only; checks against the limit or the coin balance are
                // left to the callback.
                commentBack.onOkClick(count + "");
            }
        });
        return dialog;
    }

    /**
     * Result dialog for a draw. If getIs_self() is "1", the win view is shown with the code and a
     * copy button. Any other value shows the winning user's avatar, nickname, round and number.
     * The dialog is non-cancelable, and the close icon dismisses it in both cases.
     */
    public static void popSnatchTreasureAwardDialog(final Context context, final SnatchTreasureAwardResult.CBean cBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_snatch_treasure_award, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        customAlert.setCancelable(false);

        Window window = customAlert.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed size from DimensionUtil.dpToPx with 360 by 415; this dialog sets both width and
        // height.
        lp.width = DimensionUtil.dpToPx(context, 360);//宽高可设置具体大小
        lp.height = DimensionUtil.dpToPx(context, 415);//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        final LinearLayout llWinBottom = view.findViewById(R.id.ll_win_bottom);
        final LinearLayout llWin = view.findViewById(R.id.ll_win);
        final RelativeLayout rlNotWin = view.findViewById(R.id.rl_not_win);
        final RelativeLayout rlContent = view.findViewById(R.id.rl_content);

        if ("1".equals(cBean.getIs_self())) { //个人中奖
            final TextView tvExchangeCode = view.findViewById(R.id.tv_exchange_code);
            Button btnCopy = view.findViewById(R.id.btn_copy);
            TextView tvRegisterWay = view.findViewById(R.id.tv_register_way);
            TextView tvTitle = view.findViewById(R.id.tv_title);

            rlContent.setBackgroundResource(R.mipmap.snatch_treasure_win);
            llWinBottom.setVisibility(View.VISIBLE);
            llWin.setVisibility(View.VISIBLE);
            rlNotWin.setVisibility(View.GONE);

            tvExchangeCode.setText(cBean.getTreasure());
            tvRegisterWay.setText(cBean.getContent());
            tvTitle.setText(cBean.getTitle());

            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On API level 12 and above the code goes to the content ClipboardManager as
                    // plain-text ClipData. Older levels fall back to the text-only
                    // android.text.ClipboardManager.
                    if (Build.VERSION.SDK_INT > 11) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text", cBean.getTreasure());
                        clipboard.setPrimaryClip(clip);
                    } else {
                        android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(cBean.getTreasure());
                    }
                    Util.toast(context, "复制成功！");
                }
            });
        } else {
            rlContent.setBackgroundResource(R.mipmap.snatch_treasure_no_win);
            llWinBottom.setVisibility(View.GONE);
            llWin.setVisibility(View.GONE);
            rlNotWin.setVisibility(View.VISIBLE);

            ImageView ivUser = view.findViewById(R.id.iv_user);
            // The avatar is cropped to a circle, with task_avatar shown while loading and on
            // failure.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.task_avatar).
                    error(R.mipmap.task_avatar).circleCrop();
            Glide.with(context).load(cBean.getAvatar()).apply(options).into(ivUser);

            TextView tvNickName = view.findViewById(R.id.tv_nickname);
            tvNickName.setText(cBean.getUser_nicename());

            TextView tvQishu = view.findViewById(R.id.tv_qishu);
            tvQishu.setText(cBean.getTreasure_qishu() + "期获奖用户");

            TextView tvNumber = view.findViewById(R.id.tv_number);
            tvNumber.setText("获奖号码：" + cBean.getTreasure_code());
        }

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }
}
