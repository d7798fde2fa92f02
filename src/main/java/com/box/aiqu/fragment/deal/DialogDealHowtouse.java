/*
 * Full-width, non-cancelable dialog fragment that shows a fixed how-to layout and is closed
 * through its back image.
 */
package com.box.aiqu.fragment.deal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.box.aiqu.R;

public class DialogDealHowtouse extends DialogFragment {
    private ImageView btnBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_deal_howtouse, container, false);
        // Title removal must be requested before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews(root);

        // The back key and outside touches do not close the dialog; the back image calls dismiss
        // instead.
        setCancelable(false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dialogWidth = dm.widthPixels;
        // Width is forced to the display width, while height keeps whatever value the window
        // attributes already hold.
        int dialogHeight = getDialog().getWindow().getAttributes().height;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    private void initViews(View root) {
        btnBack = root.findViewById(R.id.image_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showDialog(FragmentManager fm) {
        // Each call shows a new instance tagged with the class name, so two calls can stack two
        // dialogs.
        getInstance().show(fm, DialogDealHowtouse.class.getName());
    }

    public static DialogDealHowtouse getInstance() {
        return new DialogDealHowtouse();
    }
}
