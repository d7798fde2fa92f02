// Stand-in for JShare's Wechat share target name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
