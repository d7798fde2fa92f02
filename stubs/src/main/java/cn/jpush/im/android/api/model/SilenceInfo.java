// Stand-in for the JMessage IM API's record that a group member is silenced.
package cn.jpush.im.android.api.model;

public class SilenceInfo {
}
