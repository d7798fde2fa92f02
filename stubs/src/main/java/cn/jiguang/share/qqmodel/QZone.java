// Stand-in for JShare's QZone share target name.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
