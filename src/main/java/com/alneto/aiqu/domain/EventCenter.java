/*
 * Wraps an event as an integer code plus an optional payload of type T, and EventCode lists the
 * codes in use. The one-argument constructor delegates to the two-argument one with a null
 * payload, so getData returns null for code-only events. Both fields are public and mutable, so a
 * receiver can read them directly or through the getters.
 */
package com.alneto.aiqu.domain;

/**
 * 消息中心
 */

public class EventCenter<T> {

    /**
     * The -1 initializer never survives construction, because every constructor path reaches the
     * two-argument one, which assigns eventCode.
     */
    public int eventCode = -1;
    /**
     * Its type is fixed by the sender, so a receiver must know which T goes with which code before
     * using the payload.
     */
    public T data;

    /**
     * 返回eventCode
     *
     * @return int
     */
    public int getEventCode() {
        return eventCode;
    }

    /**
     * 获取的数据对象
     *
     * @return Object
     */
    public T getData() {
        return data;
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        // Delegating keeps the field assignments in one constructor, so a null payload is set the
        // same way every time.
        this(eventCode, null);
    }

    /**
     * Each code is a distinct multiple of 10 from 10 to 460. A new code must not reuse a value, or
     * receivers switching on the code could not tell the events apart. CLOSE_REBATE_DETAIL (320)
     * is declared after CANCEL_BIND_PHONE (330), so declaration order does not follow numeric
     * order.
     */
    public static class EventCode {

        public static final int BANNER_DATA = 10;// 主页banner图片
        public static final int RECOMMENDED_DATA = 20;// 推荐数据
        public static final int GAME_DETAIL_DATA = 30;// 游戏详情
        public static final int GAME_DOWNLOAD_MANAGER = 40;// 游戏下载管理
        public static final int LOGIN_IN = 50;// 登录
        public static final int STUDY_GAME_DATA = 60;// 注册
        public static final int COMMENT_GAME_DATA = 70;// 提问题
        public static final int ANSWER_DATA = 80;// 评论、点赞、回答、采纳
        public static final int SEND_COMMENT_SUCCESS = 90;
        public static final int GAME_TYPE_DATA = 100;
        public static final int GAME_COMMENT_COUNT = 110;
        public static final int GAME_DEAL_SEARCH = 120;
        public static final int IMAGE_DATA = 130;// 专题，折扣banner
        public static final int DISCOUNT_FRAGMENT_REFRESH = 140;// 折扣游戏刷新
        public static final int STAND_ALONE_SELECTED = 150;
        public static final int STAND_ALONE_REFRESH = 160;//单机游戏刷新

        public static final int MAKE_POINT_STATE = 170;//预约状态
        public static final int MAKE_POINT_REFRESH = 180;//刷新预约状态
        public static final int RECIVE_REDPACKET = 190;//接收抢到红包关闭个红包窗口
        public static final int MAIN_TAB_SHOW_TYPE = 200;//主界面tab展示的类型，0：金币，1：热门，2：推荐
        public static final int ADD_BUY_DATA = 210;//发布求购数据
        public static final int ADD_BUY_SELL_DATA = 220;//发布交易/出售信息


        public static final int GROUP_SETTING = 230;//游戏群群设置
        public static final int GROUP_MEMBER = 240;//群成员
        public static final int GROUP_QUIT = 250;//退群
        public static final int REBATE_ITEM = 260;
        public static final int REBATE_CANCEL = 270;//全部撤销
        public static final int CHAT_IMAGE = 280;//聊天图片查看
        public static final int SAFE_LOGIN_OUT = 290;//推出私密账号
        public static final int DI_BAO = 300;//棣宝
        public static final int CHNAGE_NIKE_NAME = 310;//隐私模式下修改昵称
        public static final int CANCEL_BIND_PHONE = 330;//隐私模式下取消绑定手机号
        public static final int CLOSE_REBATE_DETAIL = 320;//隐私模式下关闭返利详情
        public static final int GIFT_DETAIL = 340;//隐私模式获取gift 数据失败不能进详情
        public static final int MAIN_ACTIVITY_NETWROK_ERROR = 350;//主界面网络完全建立,游戏详情可以跳转了
        public static final int GAME_DETAIL_NETWORK_ERROR = 360;//游戏详情网络建立
        public static final int MAIN_FRAGMENT_NETWORK_ERROR = 370;//盒币等展位网络建立
        public static final int VIDEO_FRAGMENT_VISIBLE = 380;//视频可见
        public static final int FIRST_VIDEO_VIEW = 390; //第一个视频显示
        public static final int VIDEO_HAVE_CLICKED = 400;//是否播放有
        public static final int RELATIVE_GAME = 410; //视频图标点击
        public static final int HISTORY_VIDEO = 420; //历史首发视频
        public static final int FIRST_HISTORY_VIDEO_VIEW = 430;//第一个历史视频可见
        public static final int VIDEO_START = 440;//视频开始

        public static final int MAKE_APPOINT_REFRESH = 450; //预约状态刷新
        public static final int SNATCH_TREASURE_BUY_DETAIL = 460; //夺宝刷新详情界面
    }
}
