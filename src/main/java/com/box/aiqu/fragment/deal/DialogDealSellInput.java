/*
 * A full-width dialog that takes one piece of text for the sell screen. showDialog creates it with
 * its arguments and shows it, onCreateView builds the views from those arguments, and onStart
 * widens the window. The limits act twice: a filter stops typing past inputmax, and confirm
 * refuses trimmed text outside the range. The listener is set on the instance that showDialog
 * returns; without one, a valid confirm just closes the dialog.
 */
package com.box.aiqu.fragment.deal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;

/**
 * Full-width input dialog of the sell screen. The bundle gives "title", "hint", "inputmin",
 * "inputmax" and, when editing, the current "content". Confirming a text whose length lies in
 * [inputmin, inputmax] hands it to the listener and closes the dialog.
 */
public class DialogDealSellInput extends DialogFragment {
    /**
     * Held only by this instance and not in the arguments, so a dialog that Android recreates, for
     * example on rotation, has a null listener until it is set again.
     */
    private OnInputCompleteListener listener;
    private EditText editText;
    private TextView textCount;
    /**
     * Read from the bundle with getInt, which gives 0 for a missing key; without inputmin any
     * length passes the lower check.
     */
    private int inputMin;
    private int inputMax;

    public interface OnInputCompleteListener {
        void onInputComplete(String string);
    }

    /**
     * Returns the shown dialog so the caller can attach a listener; the tag is the class name.
     */
    public static DialogDealSellInput showDialog(FragmentTransaction ft, Bundle bundle) {
        DialogDealSellInput dialog = new DialogDealSellInput();
        dialog.setArguments(bundle);
        dialog.show(ft, DialogDealSellInput.class.getName());
        return dialog;
    }

    public void setListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_dealsell_input, container, false);
        // Done before the view is returned, because window features must be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the display's full pixel width and the height keeps the window's
        // current value; this runs in onStart, after the dialog's window exists.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initViews(View root) {
        Bundle bundle = getArguments();
        inputMin = bundle.getInt("inputmin");
        inputMax = bundle.getInt("inputmax");
        TextView textTitle = root.findViewById(R.id.text_title);
        textTitle.setText(bundle.getString("title"));
        textCount = root.findViewById(R.id.text_count);
        editText = root.findViewById(R.id.edit_content);
        editText.setHint(bundle.getString("hint"));
        // Caps typing and pasting at inputMax characters; if inputmax is missing it is 0 and
        // nothing can be entered.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMax)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged updates the counter, which covers typing, pasting and the
                // setText below.
                showCount();
            }
        });
        // Prefills the existing content and puts the cursor at its end; the length filter is
        // already set, so content longer than inputMax is cut to it.
        if (bundle.getString("content") != null) {
            editText.setText(bundle.getString("content"));
            editText.setSelection(editText.getText().length());
        }
        // Called once here so the counter shows even when no content was given, for example
        // "0/20".
        showCount();
        root.findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so leading and trailing spaces do not count: with
                // inputmin 2, "  a " trims to "a" and is refused.
                String content = editText.getText().toString().trim();
                // The upper bound seldom fires, since the filter already caps the raw length.
                if (content.length() < inputMin || content.length() > inputMax) {
                    Toast.makeText(getActivity(), "请输入" + inputMin + "-" + inputMax + "个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onInputComplete(content);
                }
                dismiss();
            }
        });
    }

    private void showCount() {
        // Counts the untrimmed text, so it can show more than confirm counts: "a " shows
        // 2/inputMax but confirms as length 1.
        textCount.setText(editText.getText().length() + "/" + inputMax);
    }
}
