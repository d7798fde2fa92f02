/*
 * Shows a notice dialog through showDialog, with no title bar, stretched to the full screen width
 * in onStart. setCancelable(false) stops the back key and outside taps from closing it, which
 * leaves the confirm button's dismiss as the way out.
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

import com.box.aiqu.R;

/**
 * Full-width notice for sellers, shown before a new listing; only its confirm button closes it.
 */
public class DialogDealSellNotice extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_dealsell_notice, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        root.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set before the dialog shows, so back presses and outside taps are ignored from the
        // start.
        setCancelable(false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full width comes from the display's pixel width; the height is left as the window
        // already has it.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    public static void showDialog(FragmentManager fm) {
        // Each call creates a new instance, so two calls show two notices under the same
        // class-name tag.
        new DialogDealSellNotice().show(fm, DialogDealSellNotice.class.getName());
    }
}
