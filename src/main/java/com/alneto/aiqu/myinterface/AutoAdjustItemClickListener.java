/*
 * Callback for an item click that passes the clicked view and its position.
 */
package com.alneto.aiqu.myinterface;

import android.view.View;

public interface AutoAdjustItemClickListener {
    public void onItemClick(View v, int position);
}
