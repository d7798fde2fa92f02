/*
 * A two-button dialog that shows either a given text or an input field, and forwards each button
 * press to a callback set by the caller. The constructor only stores the text and the type.
 * onCreate builds the views from them, so both are fixed before the dialog is first shown. The
 * keyboard helpers keep one InputMethodManager in a static field shared by all instances, which
 * the static closeKeyboard reuses later.
 */
package com.box.aiqu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.box.aiqu.R;

public class WancmsDialog extends AlertDialog {

    private  Context context;
    private  EditText editText;
    /**
     * 1 shows the text and hides the input field, 2 does the reverse; any other value leaves both
     * as the layout defines them.
     */
    private int type;
    private  String giftMa,pwd;
    /**
     * Static, and set only by showKeyboard or hintKeyboard, so closeKeyboard does nothing until
     * one of them has run on some instance.
     */
    private static InputMethodManager inputMethodManager;

    public WancmsDialog(Context context, String giftMa, int type) {
        super(context);
        this.context=context;
        this.giftMa=giftMa;
        this.type=type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        View dialog=LayoutInflater.from(context).inflate(R.layout.gift_dialog,null);
        setContentView(dialog);
        TextView dialog_tv_text =(TextView)dialog.findViewById(R.id.dialog_tv_text);
        dialog_tv_text.setText(giftMa);
        editText=(EditText)dialog.findViewById(R.id.dialog_et);
        Button ignoreBtn=(Button)dialog.findViewById(R.id.dialog_btn_ignore);
        Button nolonger=(Button)dialog.findViewById(R.id.dialog_btn_nolonger);
        ignoreBtn.setOnClickListener(new clickListener());
        nolonger.setOnClickListener(new clickListener());
        switch (type){
            case 1: //兑换礼包 弹出dialog
                editText.setVisibility(View.GONE);
                nolonger.setText("复制");
                dialog_tv_text.setVisibility(View.VISIBLE);
                break;
            case 2://点击输入代金券 弹出dialog
                nolonger.setText("修改");
                dialog_tv_text.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showKeyboard(){
        // editText is assigned in onCreate, so this does nothing until the dialog has been
        // created.
        if(editText!=null){
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            inputMethodManager=(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText,0);
        }
    }

    public void hintKeyboard(){
            inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard's current state instead of only hiding it, so
            // the result depends on whether the keyboard was showing.
            inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void closeKeyboard(){
        if(inputMethodManager!=null){
            if(inputMethodManager.isActive()){
                inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Has to be set before either button is pressed, since the click handler calls it with no null
     * check.
     */
    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface=clickListenerInterface;
    }

    public interface ClickListenerInterface{
        void doBind(String pwd);
        void doCancel();
    }

    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id=v.getId();
            if (id == R.id.dialog_btn_ignore) { //左按钮点击事件
                clickListenerInterface.doCancel();
            }
            if (id == R.id.dialog_btn_nolonger) { //右按钮点击事件
                // Sends the input field's text even in type 1, where the field is hidden.
                clickListenerInterface.doBind(editText.getText().toString());
            }
        }
    }
}
