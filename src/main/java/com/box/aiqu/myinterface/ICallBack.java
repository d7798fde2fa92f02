/*
 * Lets a caller react when the user confirms or cancels, one method each.
 */
package com.box.aiqu.myinterface;

public interface ICallBack {
    // 点击确定
    void onOkClick();

    // 点击取消
    void onCancel();

}
