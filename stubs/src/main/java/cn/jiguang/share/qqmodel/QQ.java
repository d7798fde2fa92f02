// Stand-in for JShare's QQ share target name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
