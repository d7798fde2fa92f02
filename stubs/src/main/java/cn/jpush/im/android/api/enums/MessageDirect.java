// Stand-in for the JMessage IM API's message direction: sent by this user or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
