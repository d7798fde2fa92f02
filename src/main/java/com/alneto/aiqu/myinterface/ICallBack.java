/*
 * Two callbacks, one for the OK button and one for cancelling.
 */
package com.alneto.aiqu.myinterface;

/**
 * 处理dialog 回调的方法
 */
public interface ICallBack {
    void onOkClick();

    void onCancel();
}
