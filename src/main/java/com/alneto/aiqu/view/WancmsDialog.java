/*
 * Builds a two-button dialog that either shows a given text (type 1) or shows an input field (type
 * 2), and forwards button presses to a caller-supplied ClickListenerInterface. The constructor
 * stores the text and type. onCreate inflates the layout and picks which views are visible and how
 * the confirm button is labelled. The inner click listener routes each button by its view id.
 * Keyboard helpers show or toggle the soft input and keep the input method manager in a static
 * field that closeKeyboard reads.
 */
package com.alneto.aiqu.view;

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

import com.alneto.aiqu.R;

public class WancmsDialog extends AlertDialog {
    private Context context;
    private EditText editText;
    private String pwd;
    private String giftMa;
    /**
     * Static, so closeKeyboard can reach it without an instance; it stays null until showKeyboard
     * or hintKeyboard has run.
     */
    private static InputMethodManager inputMethodManager;
    private int type;

    public WancmsDialog(Context context, String giftMa, int type) {
        super(context);
        this.context = context;
        this.giftMa = giftMa;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, hence this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.gift_dialog, null);
        setContentView(view);
        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_text);
        textView.setText(giftMa);
        editText = (EditText) view.findViewById(R.id.dialog_et);
        Button cancel_btn = (Button) view.findViewById(R.id.dialog_btn_ignore);
        Button sure_btn = (Button) view.findViewById(R.id.dialog_btn_nolonger);
        cancel_btn.setOnClickListener(new clickListener());
        sure_btn.setOnClickListener(new clickListener());
        // Any other type leaves visibility and labels as the layout defines them.
        switch (type) {
            case 1:
                editText.setVisibility(View.GONE);
                sure_btn.setText("复制");
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
                sure_btn.setText("修改");
                textView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        if (editText != null) {
            // The field needs focus for showSoftInput to open the keyboard on it.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public void hintKeyboard() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it hides an open keyboard but opens a
        // closed one.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void closeKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class clickListener implements android.view.View.OnClickListener {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                //点击取消按钮触发的操作
                case R.id.dialog_btn_ignore:
                    // The interface is called without a null check, so setClicklistener must be
                    // called before either button is pressed.
                    clickListenerInterface.doCancel();
                    break;
                //点击确定按钮触发的操作
                case R.id.dialog_btn_nolonger:
                    // The field's current text is passed even in type 1, where the field is
                    // hidden.
                    clickListenerInterface.doBind(editText.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doBind(String value);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
