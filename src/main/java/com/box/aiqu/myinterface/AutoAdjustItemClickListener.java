/*
 * Callback for a click on an item, given its view and position.
 */
package com.box.aiqu.myinterface;

import android.view.View;

public interface AutoAdjustItemClickListener {
    public void onItemClick(View view, int position);
}
