/*
 * Shows a fixed win-rules page by inflating its layout without attaching it to the container, so
 * the fragment manager attaches it; it holds no state.
 */
package com.alneto.aiqu.fragment.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alneto.aiqu.R;

public class SnatchTreasureWinRuleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snatch_treasure_win_rule, container, false);

        return view;
    }
}
