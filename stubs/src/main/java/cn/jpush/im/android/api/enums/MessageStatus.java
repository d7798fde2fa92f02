// Stand-in for the JMessage IM API's message states.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    send_success, send_fail, receive_success, receive_fail
}
