package com.alneto.aiqu.myinterface;

/**
 * 满足平时所说的大部分情况下的点击方法
 * 非长点击见接口 {@link OnItemClickListenerImp} 实现子定义接口
 */
public interface OnItemClickListener {


    /**
     * The int and String overloads are separate callbacks, not one.
     */
    void onItemClick(int position);

    void onItemClick(String s);

    void onItemLongClick();
}
