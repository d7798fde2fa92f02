/*
 * Declares a JPush message receiver that keeps every inherited JPushMessageReceiver callback
 * unchanged.
 */
package com.box.aiqu.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
