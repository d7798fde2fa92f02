/*
 * Gives OnItemClickListener empty default bodies, so subclasses override only the callbacks they
 * need.
 */
package com.box.aiqu.myinterface;

public abstract class OnItemClickListenerImp implements OnItemClickListener{

    public void onItemClick(int position){

    }

    public void onItemClick(String cat){

    }

    public void onItemLongClick(){

    }
}
