/*
 * Every OnItemClickListener method is a no-op here, so a subclass overrides only the callbacks it
 * needs.
 */
package com.alneto.aiqu.myinterface;

public  abstract class OnItemClickListenerImp implements OnItemClickListener {


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(String s) {

    }

    @Override
    public void onItemLongClick() {

    }
}
