/*
 * Generic event envelope: an int code saying what happened, plus an optional payload of type T.
 * Codes come from the nested EventCode constants. A receiver can tell events apart by comparing
 * getEventCode() with them, then read getData() for the payload that code carries.
 */
package com.box.aiqu.domain;

public class EventCenter<T> {
    /**
     * Every constant is a distinct multiple of 10 from 10 to 460, and some are written in hex,
     * e.g. 0x32 is 50 and 0x172 is 370. A new code must therefore be checked against the decimal
     * values to avoid a clash.
     */
    public static class EventCode {
        public static final int BANNER_DATA = 10;
        public static final int RECOMMENDED_DATA = 20;
        public static final int GAME_DETAIL_DATA = 30;
        public static final int GAME_DOWNLOAD_MANAGER = 40;
        public static final int LOGIN_IN = 0x32;
        public static final int STUDY_GAME_DATA = 0x3c;
        public static final int COMMENT_GAME_DATA = 0x46;
        public static final int ANSWER_DATA = 0x50;
        public static final int SEND_COMMENT_SUCCESS = 90;
        public static final int GAME_TYPE_DATA = 100;
        public static final int GAME_COMMENT_COUNT = 110;
        public static final int GAME_DEAL_SEARCH = 120;
        public static final int IMAGE_DATA = 130;
        public static final int DISCOUNT_FRAGMENT_REFRESH = 140;
        public static final int STAND_ALONE_SELECTED = 150;
        public static final int STAND_ALONE_REFRESH = 160;
        public static final int MAKE_POINT_STATE = 170;
        public static final int MAKE_POINT_REFRESH = 180;
        public static final int RECIVE_REDPACKET = 190;
        public static final int MAIN_TAB_SHOW_TYPE = 200;
        public static final int ADD_BUY_DATA = 210;
        public static final int ADD_BUY_SELL_DATA = 220;
        public static final int GROUP_SETTING = 230;
        public static final int GROUP_MEMBER = 240;
        public static final int GROUP_QUIT = 250;
        public static final int REBATE_ITEM = 260;
        public static final int REBATE_CANCEL = 270;
        public static final int CHAT_IMAGE = 280;
        public static final int SAFE_LOGIN_OUT = 290;
        public static final int DI_BAO = 300;
        public static final int CHNAGE_NIKE_NAME = 310;
        public static final int CLOSE_REBATE_DETAIL = 320;
        public static final int CANCEL_BIND_PHONE = 330;
        public static final int GIFT_DETAIL = 0x154;
        public static final int MAIN_ACTIVITY_NETWROK_ERROR = 0x15e;
        public static final int GAME_DETAIL_NETWORK_ERROR = 0x168;
        public static final int VIDEO_FRAGMENT_VISIBLE = 0x17c;
        public static final int FIRST_VIDEO_VIEW = 0x186;
        public static final int VIDEO_HAVE_CLICKED = 0x190;
        public static final int RELATIVE_GAME = 0x19a;
        public static final int HISTORY_VIDEO = 0x1a4;
        public static final int FIRST_HISTORY_VIDEO_VIEW = 0x1ae;
        public static final int VIDEO_START = 0x1b8;
        public static final int MAIN_FRAGMENT_NETWORK_ERROR = 0x172;
        public static final int MAKE_APPOINT_REFRESH = 450;
        public static final int SNATCH_TREASURE_BUY_DETAIL = 460;
    }

    /**
     * Both constructors overwrite the -1 initializer, so -1 only appears if it is passed in or the
     * public field is reassigned after construction.
     */
    public int eventCode = -1;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    /**
     * Shorthand for an event with no payload: data is null and getData() returns null.
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return data;
    }

    /**
     * Public and declared after the methods; position does not matter in Java, and both
     * constructors set it.
     */
    public T data;
}
