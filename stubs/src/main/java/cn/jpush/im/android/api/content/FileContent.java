// Stand-in for the JMessage IM API's file message content.
package cn.jpush.im.android.api.content;

public class FileContent extends MediaContent {
}
