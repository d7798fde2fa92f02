/*
 * Item-click callback that takes either a position or a String cat, plus a long click.
 */
package com.box.aiqu.myinterface;

public interface OnItemClickListener {

    void onItemClick(int position);

    void onItemClick(String cat);

    void onItemLongClick();
}
