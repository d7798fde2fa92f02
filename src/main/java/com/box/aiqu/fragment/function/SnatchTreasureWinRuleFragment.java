/*
 * Shows a fixed win-rule page: onCreateView inflates one layout without attaching it to the
 * container, and uses no arguments, data or listeners.
 */
package com.box.aiqu.fragment.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.aiqu.R;

public class SnatchTreasureWinRuleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_snatch_treasure_win_rule, container, false);
    }

}
