/*
 * Builds the full address of each server endpoint the app calls and exposes them as public static
 * strings that other code reads by name. Three host bases are set first, and each goes through
 * at(), so one system property can move every host together. Most endpoints add their path to the
 * base that getMode() picks from the package name in AppService's settings bean. H5 pages add
 * theirs to URL_H5, and a few calls add theirs to URL_WWW. Java runs static initializers in
 * textual order, so the base fields must stay above every field that uses them. The settings bean
 * must also be ready when this class is first loaded, because each address is fixed at that
 * moment.
 */
package com.box.aiqu.network;

import com.box.aiqu.service.AppService;

/**
 * Has only static members. Each address string is computed once, when the JVM first initializes
 * the class, and is never recomputed, so changes to the package name or the property after loading
 * are not seen by these fields.
 */
public class HttpUrl {
    public static String PUB_KEY = "";
    // 开关
    public static boolean isDebug = false;

    // The system property aiqu.server (an address such as http://127.0.0.1:8080/) takes the place of
    // the hosts below, to point the app at the API server stand-in; without it they stay as given.
    private static String at(String url) {
        // Only field initializers call at(), so this property is read during class initialization
        // alone. It must be set before the first access to HttpUrl; setting it later leaves every
        // field unchanged.
        String server = System.getProperty("aiqu.server");
        // The pattern consumes the scheme, host, optional port and the first slash. The property
        // must therefore end with "/": with the address shown above, URL_RELEASE becomes that
        // address followed by GoldBox/, but without the final slash the port runs straight into
        // GoldBox/. The property's own scheme replaces the original, so an https host can be
        // pointed at plain http. As the replacement of String.replaceFirst, any "$" or "\" in the
        // property is read as a group reference or an escape.
        return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    //生产环境
    public static String URL_RELEASE = at("http://api.gamebox.example/GoldBox/");
    //砖粉环境
    public static String URL_ZF = at("http://api.gamebox.example/Zf/");
    /**
     * This root base is not chosen by getMode(), so the endpoints built on it (the activation
     * count and the social login) use the same host and path for every package.
     */
    public static String URL_WWW = at("http://api.gamebox.example/");
    /**
     * Returns isDebug as it is at call time. Unlike the address fields, it reflects any later
     * assignment to the public flag.
     */
    public static boolean getLog() {
        return isDebug;
    }

    // 主包使用生产环境地址，其余包使用砖粉环境地址
    public static String getMode() {
        // The constant is on the left of equals, so a null package name selects URL_ZF instead of
        // throwing. Only an exact, case-sensitive match selects URL_RELEASE. Each getMode-based
        // field below calls this once during initialization, which is why URL_RELEASE and URL_ZF
        // must be declared above them.
        if ("com.box.aiqu".equals(AppService.getMboxSettingBean().getPackageName())) {
            return URL_RELEASE;
        } else {
            return URL_ZF;
        }

    }

    //H5URL
    public static String URL_H5 = at("http://h5.gamebox.example/Gamebox/");

    /**
     * This is a complete page address, not built on getMode(), so it stays the same across
     * packages. at() still swaps its https host when the property is set, and the agreement id in
     * the path is kept unchanged.
     */
    public static final String SnatchTreasureDelegateURL = at("https://channel.gamebox.example/aiquhdq/detail/id/21723.html");//夺宝协议链接

    /**
     * This is also a full page address on its own host, so it ignores the package check, but the
     * property can still rewrite it.
     */
    public static final String get_lottery_url = at("https://www.gamebox.example/GoldBox/draw/index"); //金币抽奖页

    /**
     * Points at a separate host from the API bases; at() rewrites only its host, so the
     * GMGame/boxgm path reaches the property's server unchanged.
     */
    public static final String get_is_show_gm = at("http://gm.gamebox.example/GMGame/boxgm"); //是否显示GM游戏入口

    /**
     * Uses its own host; when the property is set, this call goes to the same server as all the
     * others.
     */
    public static final String url_game_fenbao = at("http://m.partner.example/game/fanbao"); //分包接口

    //获取启动页图片
    public static final String get_img = getMode() + "Gamevc/newloading";
    //分享地址
    public static String SHARE_URL = getMode() + "Invite/index?uid=";

    //申请返利数据接口
    public static final String getRebateMessage = getMode() + "gm/checkFanli_new";
    //申请返利接口
    public static final String submitRebateInfo = getMode() + "gm/appFanli";
    //获取返利进度接口
    public static final String getRebateRecord = getMode() + "gm/listFanli";

    /**
     * Built on the same getMode() base and gm/ path group as the three rebate fields above. Being
     * final, it cannot be reassigned at run time, while non-final neighbours such as SHARE_URL can
     * be reassigned by any code.
     */
    public static final String cancelRebateApply = getMode() + "gm/recallfanli";

    //分类接口 gamevc/allTypeGame
    public static final String get_type_game = getMode() + "gamevc/allTypeGame";

    /**
     * This H5 variant is built on URL_H5, so it does not follow the package check in getMode().
     * URL_H5 is declared higher in the file; if it were declared below, this concatenation would
     * read null and yield a string starting with "null".
     */
    public static String get_h5type_game = URL_H5 + "game/allTypeGame";

    //游戏链接：one/game
    public static String get_download_url = getMode() + "one/game";

    //游戏推荐Banner gamevc/gameSlide
    public static String get_slide_url = getMode() + "gamevc/gameSlide";
    /**
     * Uses the same base and gamevc/ prefix as get_slide_url; only the path suffix differs, and
     * that suffix alone tells the server which slide set is requested.
     */
    public static String get_alone_slide_url = getMode() + "gamevc/gameSlidedj";
    /**
     * Another sibling of get_slide_url. Changing the base here alone is not possible, because
     * every one of these fields takes its base from getMode().
     */
    public static String get_discount_slide_url = getMode() + "gamevc/gameSlidezk";

    /**
     * This H5 counterpart of get_slide_url uses the game/ path on URL_H5 instead of gamevc/ on the
     * package-selected base.
     */
    public static String get_h5slide_url = URL_H5 + "game/gameSlide";

    //首页新游戏游戏上架 Homegame/newgamelists

    public static String get_newgame_url = getMode() + "Homegame/newgamelists";
    /**
     * Shares the Homegame/ prefix with get_newgame_url above and is resolved against the same
     * package-selected base.
     */
    public static String get_homechangegame_url = getMode() + "Homegame/hotandnew";

    /**
     * The H5 list of new games uses URL_H5, so it is the same for every package.
     */
    public static String get_h5newgame_url = URL_H5 + "game/newgame";

    //Synewgame_url

    public static String get_synewgame_url = getMode() + "GameRecom/RecommendList";

    //app首页返利消息滚动公告 comments/fanliCollection

    public static String get_marquee_url = getMode() + "comments/fanliCollection";


    //分类页热门游戏gamevc/flhotgame
    public static String get_fenleihotgame_url = getMode() + "gamevc/flhotgame";

    /**
     * This H5 counterpart of get_fenleihotgame_url keeps the flhotgame suffix but uses the game/
     * directory on URL_H5.
     */
    public static String get_h5fenleihotgame_url = URL_H5 + "game/flhotgame";


    //首页难得的游戏首充正版 Homegame/firstpaygame1

    public static String get_SpeedUpgame_url = getMode() + "Homegame/firstpaygame1";

    //首页难得的游戏v优享 gamevcs/maxv

    public static String get_MaxVipgame_url = getMode() + "gamevcs/maxv";


    //首页游戏推荐 GameRecom/hejilists_new

    public static String get_adv_url = getMode() + "GameRecom/hejilists_new";

    //游戏推荐Index gamevc/index

    public static String get_recommend_url = getMode() + "gamevc/index";

    /**
     * The H5 recommendation index sits on URL_H5, in line with the other h5-prefixed fields.
     */
    public static String get_h5recommend_url = URL_H5 + "game/index";

    //返利用户信息接口part/getinfo

    public static final String getRebateUserMessage = getMode() + "part/getinfo";

    //服务器：gamevc/get_server

    public static String get_server_url = getMode() + "gamevc/get_server";

    /**
     * The H5 server list uses the path game/getserver, which differs from the gamevc/get_server
     * suffix of get_server_url above.
     */
    public static String get_h5server_url = URL_H5 + "game/getserver";

    //转游戏: Turngame/turngame
    public static String get_transfer_url = getMode() + "Turngame/turngame";

    //转游戏记录： Turngame/Recordturn
    public static String get_transfer_record = getMode() + "Turngame/Recordturn";

    //转游戏搜索： Turngame/searchturn
    public static String get_Searchtransfer_url = getMode() + "Turngame/searchturn";


    //新搜索接口： game/toSearchnew

    public static String get_history_url = getMode() + "Game/Searchlist";

    /**
     * The search history list, log and clear fields use "Game/" with a capital G, while
     * get_search_url uses lowercase "game/". Each path is sent exactly as written here.
     */
    public static String search_game_selected = getMode() + "Game/Searchlog";

    /**
     * Paired with search_game_selected and get_history_url; all three search-history endpoints
     * share the Game/ prefix on the getMode() base.
     */
    public static String search_game_delete = getMode() + "Game/Searchclean";

    public static String get_search_url = getMode() + "game/toSearchnew";

    //游戏详情 gamevc/GameDetails_New

    public static String get_gamedetail_url = getMode() + "gamevc/GameDetails_New";

    //h5游戏详情 game/gameDetails
    public static String get_h5gamedetail_url = URL_H5 + "game/gameDetails";

    //游戏评论Commentsdp/get

    public static String get_gamedetailcomments_url = getMode() + "Commentsdp/get";

    /**
     * A second comments endpoint on the Commentsdp/ prefix, next to get_gamedetailcomments_url;
     * the suffix alone separates the two requests.
     */
    public static String get_Segamedetailcomments_url = getMode() + "Commentsdp/listscomments";
    //游戏评论点赞 Commentsdp/good

    public static String get_likegamedetailcomments_url = getMode() + "Commentsdp/good";

    //游戏评论发布 Commentsdp/commit;

    public static String send_gamedetailcomments_url = getMode() + "Commentsdp/commit";

    //event运营专区：gm/tjSlide
    public static String event_message = getMode() + "gm/tjSlide";

    //普通注册 user/GeneralReg
    public static String normal_register_url = getMode() + "user/GeneralReg";
    //手机短信 user/yzm
    public static String yzm_url = getMode() + "user/yzm";
    //忘记密码：user/forgetPassword
    public static String forgetpwd_url = getMode() + "user/forgetPassword";

    //手机注册
    public static String phone_register_url = getMode() + "user/register";
    //登录接口
    public static String login_url = getMode() + "user/login";
    //礼包：hotgift：gift/hotgift
    public static String gift_hot = getMode() + "gift/hotgift";
    //gift/senior : 高级礼包

    public static String gift_senior = getMode() + "gift/senior";

    //专属礼包接口： gift/exclusive
    public static String gift_exclusive = getMode() + "gift/exclusive";

    //返利活动：fanlihuodong Information/fanlihuodong

    public static String get_rebate_event = getMode() + "Information/fanlihuodong";

    //新服预告：xinfuyugao:Information/xinfuyugao

    public static String get_new_service = getMode() + "Information/xinfuyugao";

    //认证客户端user/is_check

    public static String getAuthentication = getMode() + "user/is_check";

    //实名认证 user/idcheck

    public static String setAuthentication = getMode() + "user/idcheck";

    //礼包兑换：getCode:gift/getCode

    public static String getCode = getMode() + "gift/getCode";

    /**
     * The H5 gift-code redemption reuses the gift/getCode path of getCode, but on URL_H5, so the
     * two fields point at different bases.
     */
    public static String geth5Code = URL_H5 + "gift/getCode";

    //领取福利 gift/novice

    public static String getNovice = getMode() + "gift/novice";

    //我的礼包 mygift user/mygift

    public static String getMygift = getMode() + "user/mygift";

    //绑定手机号码：phoneBinding

    public static String getBinding = getMode() + "usermm/phoneBinding";

    /**
     * Checks phone binding state under the Commentsdp/ prefix rather than the usermm/ prefix used
     * by getBinding above.
     */
    public static String getcheckBinding = getMode() + "Commentsdp/phoneBangState";

    /**
     * Unbinding uses the user/ prefix, so binding, state check and unbinding sit under three
     * different path prefixes of the same base.
     */
    public static String getchangeBinding = getMode() + "user/jieBinding";//解绑

    //消息接口： news:Information/news

    public static String getMessage1 = getMode() + "Information/news";

//    fanlihuodong:返利活动
//    xinfuyugao：新服预告

//    activitys ：Information/activitys


    public static String getMessage2 = getMode() + "Information/activitys";

    //公告：raiders: Information/raiders


    public static String getMessage3 = getMode() + "Information/raiders";

    //额度统计：评级记录 evaluating:evaluating

    public static String getMessage4 = getMode() + "Information/evaluating";

    //服务器状态   game/detailserver

    public static String get_game_server_url = getMode() + "game/detailserver";

    //游戏详情接口 game/getInfomation

    public static String get_gameDetailsInfomation_url = getMode() + "game/getInfomation";

    /**
     * A sibling of get_gameDetailsInfomation_url that uses the gamevc/ directory and a longer
     * suffix on the same package-selected base.
     */
    public static String get_gameDetailsInfomationan_url = getMode() + "gamevc/getInfomationan";

    /**
     * This H5 detail-information endpoint reuses the game/getInfomation path of the native field,
     * but resolved against URL_H5.
     */
    public static String get_h5gameDetailsInfomationan_url = URL_H5 + "game/getInfomation";


    //修改昵称接口  user/setName

    public static String get_changename_url = getMode() + "user/setName";

    //获取我的会员权益 :Supermember/getSupermember

    public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember";

    //修改密码 user/setPass

    public static String set_pass_url = getMode() + "user/setPass";


    //联系客服 user/about

    public static String get_customer_url = getMode() + "user/about";

    //GM游戏Tab游戏：  gamevc/gmgame

    public static String get_gmgame_url = getMode() + "gamevc/gmgame";

    //用户协议：user/information

    public static String agreement_url = getMode() + "user/information";


    //隐私协议：user/privacyAgreement

    public static String privacy_agreement_url = getMode() + "user/privacyAgreement";


    /**
     * This field and the payment fields that follow are non-final, so any code can repoint them
     * after initialization. The addresses set here apply only until such an assignment.
     */
    public static String wxpay_url = getMode() + "Wxpay/newboxwxpay";

    /**
     * Another payment entry point on the getMode() base; like its neighbours, it is fixed at class
     * load unless reassigned.
     */
    public static String JZpay_url = getMode() + "Jzpay/pay";

    /**
     * Alipay app payment for platform currency, under the AlipayBuySupermember/ prefix shared with
     * the membership and small-account Alipay fields below.
     */
    public static String ptb_alipay_official_url = getMode() + "AlipayBuySupermember/apppayptb";

    /**
     * The WeChat H5 platform-currency payment sits in its own Wxh5ptb/ directory, apart from the
     * app-payment paths.
     */
    public static String wx_h5 =  getMode() + "Wxh5ptb/h5pay";

    /**
     * Alipay H5 payment for platform currency, under a separate directory from the app payment at
     * the AlipayBuySupermember/ prefix.
     */
    public static String ptb_alipay_h5_url = getMode() + "AlipayBuyH5/h5ptbpay";
    /**
     * Pays platform currency from cash balance; it shares the getMode() base with the other
     * payment routes.
     */
    public static String ptb_cash_url = getMode() + "XjyePtbPay/PtbCashPay";


    /**
     * The membership Alipay app payment shares the AlipayBuySupermember/ directory with
     * ptb_alipay_official_url and differs only in the final segment.
     */
    public static String aliViPpay_url = getMode() + "AlipayBuySupermember/apppay";

    /**
     * Membership payment under the Jzsvip/ prefix; VIP_WX_PAY below writes the same directory as
     * lowercase jzsvip/, and each string is sent as written.
     */
    public static String JZVippay_url = getMode() + "Jzsvip/pay";

    /**
     * WeChat membership payment under lowercase jzsvip/, alongside diBaoHuWx further down, which
     * uses the same directory.
     */
    public static String VIP_WX_PAY = getMode() + "jzsvip/newboxgfwxpay";

    /**
     * WeChat H5 membership payment, in its own Wxh5vip/ directory.
     */
    public static String VIP_WX_H5_PAY = getMode() + "Wxh5vip/h5pay";
    /**
     * Alipay H5 membership payment, parallel to ptb_alipay_h5_url but under the AlipayVipH5/
     * directory.
     */
    public static String vip_alipay_h5_pay_url = getMode() + "AlipayVipH5/h5vippay";
    //橙子小号交易买号
    public static final String DEAL_JZPAY = getMode() + "Pigpay/buyxhcashYs";
    /**
     * Alipay app payment for small-account trades; it reuses the AlipayBuySupermember/ directory
     * with a trade-specific suffix.
     */
    public static String alipay_smallPay_url = getMode() + "AlipayBuySupermember/zfbpayxhbuyYs";

    /**
     * Official WeChat payment for small-account trades under XhPigpay/, separate from the Pigpay/
     * directory used by DEAL_JZPAY above.
     */
    public static String small_acount_wxpay_official_url = getMode() + "XhPigpay/newboxgfxhbuyYs";
    /**
     * WeChat H5 payment for small-account trades; like the other trade payment paths, its final
     * segment ends in "Ys".
     */
    public static String small_acount_wxpay_h5_url =  getMode() + "Wxh5xh/h5payYs";
    /**
     * Alipay H5 payment for small-account trades, in the XhAlipayXhH5/ directory.
     */
    public static String alipay_h5_smallPay_url = getMode() + "XhAlipayXhH5/h5xhpayYs";
    /**
     * Cash-balance payment for small-account trades, the trade counterpart of ptb_cash_url.
     */
    public static String cash_smallPay_url = getMode() + "XjyeXhPay/BalancePayCashYs";

    /**
     * These three fields share the Pay/ prefix and read platform-currency data rather than start a
     * payment.
     */
    public static String search_ptb_url = getMode() + "Pay/index";
    /**
     * Platform-currency record list under Pay/, next to search_ptb_url.
     */
    public static String ptb_record_url = getMode() + "Pay/ptbRecord";
    /**
     * Per-game record list under the same Pay/ prefix as the two lines above.
     */
    public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord";

    // 邀请好友
    public static String get_invate_url = getMode() + "Newinvite/gettotal";

    // update升级请求
    public static String get_update_url = getMode() + "Updatevc/versionCode";

    // 激活计数
    public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";

    //是否显示平台币或者橙子币
    public static String get_show_type = getMode() + "gm/boxtype";

    //是否显示充值方式
    public static String get_pay_type = getMode() + "BoxSets/getAnPayWay";

    //是否显示主界面底部TAB 活动，开服，vip
    public static String get_main_tab_show_type = getMode() + "BoxSets/hzpfgh";
    //是否显示关闭 小号交易
    public static String get_is_close_deal = getMode() + "BoxSets/hzxhjy";

    //商城

    //首页接口 Shop/index

    public static String get_mall_index_url = getMode() + "Shop/index";

    //详情接口 Shop/gift

    public static String get_mall_detail_url = getMode() + "Shop/gift";

    //商城列表 Shop/listgift

    public static String get_mall_list_url = getMode() + "Shop/listgift";

    //兑换记录接口 Shop/score

    public static String get_exchage_record_url = getMode() + "Shop/score";

    //提交兑换接口 Shop/dogift
    public static String get_mall_dogift_url = getMode() + "Shop/dogift";


    //查询会员积分 Shop/checkjf
    public static String get_mall_score_url = getMode() + "Shop/checkjf";

    //硬币余额 GoldCoin/getcoin
    public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin";


    //优惠券兑换（硬币兑换接口） GoldCoin/exchangedjq
    public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";

    //优惠券兑换 （橙子接口）Hongbao/dui_huan

    public static String get_exchange_djq_url = getMode() + "Hongbao/dui_huan";

    //更新收货地址 Shop/addaddress
    public static String put_address__url = getMode() + "Shop/addaddress";


    //任务列表接口 Shop/task
    public static String get_make_score__url = getMode() + "Shop/task";

    //签到接口 Shop/signin

    public static String get_mall_sign__url = getMode() + "Shop/signin";

    /**
     * Holds the same path text as getTASKGOLD apart from letter case. The two are separate
     * strings, so editing one leaves the other unchanged.
     */
    public static String mall_gettask_url = getMode() + "Shop/gettask";


    //签到记录 Shop/signin_log
    public static String signlog_log_url = getMode() + "Shop/signin_log";

    //可兑换游戏 GoldCoinvc/gamelist
    public static String exchange_game_url = getMode() + "GoldCoinvc/gamelist";;


    //获取橙子币币值(汇率调用)
    public static final String URL_GET_TTB_COIN = getMode() + "GoldCoin/getcoin";

    //微信和微博登陆请求登陆接口 Sdkapi/Login/bang_handle
    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";

    /**
     * Game type list on the package-selected base, under gamevc/ like most native game endpoints.
     */
    public static final String url_game_Type = getMode() + "gamevc/gamestypes";

    /**
     * H5 counterpart of url_game_Type, resolved against URL_H5 with the same gamestypes suffix.
     */
    public static final String url_h5game_Type = URL_H5 + "game/gamestypes";

    //分享回调接口 welcome2/share
    public static final String uploadInvateResult = getMode() + "welcome2/share";

    //交易首页： transaction/transaction_lists
    public static final String DEAL_LIST = getMode() + "transaction/transaction_lists";
    //交易首页已出售：transaction/transaction_succes_buy
    public static final String DEAL_LIST_HAVE_SELLED = getMode() + "transaction/transaction_succes_buy";

    //交易记录: transaction/trades
    public static final String DEAL_RECORD = getMode() + "transaction/trades";

    //交易详情页 transaction/details
    public static final String DEAL_DETAIL = getMode() + "transaction/details";

    //可以寄售搜索游戏： transaction/searchxiaohaogamelists
    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";
    //交易寄售页 游戏列表接口：transaction/gamelists

    public static final String DEALSELL_GAME = getMode() + "transaction/gamelists";

    //交易寄售页 小号列表接口： transaction/xiaohaolists
    public static final String DEALSELL_XIAOHAO = getMode() + "transaction/xiaohaolists";

    //交易下架接口： transaction/off
    public static final String DEALSELL_OFF = getMode() + "transaction/off";


    //获取验证码接口： user/yzm2
    public static final String DEALSELL_YZM = getMode() + "user/yzm2";

    //游戏详情页换一换
    //gamevc/gamechange
    public static final String get_gamedetails_changegame = getMode() + "gamevc/gamechange";

    /**
     * The H5 "swap another game" endpoint uses game/gamechange on URL_H5, mirroring the
     * gamevc/gamechange path of the native field above.
     */
    public static final String get_h5gamedetails_changegame = URL_H5 + "game/gamechange";

    //获得代金券 Coupon/getcoupon
    public static final String get_djq_award = getMode() + "Coupon/getcoupon";

    //代金券查询接口 Coupon/lists
    public static final String get_djq_award_list = getMode() + "Coupon/lists";

    //问答界面总数
    public static final String get_answer_count = getMode() + "Commentswd/interlocution";

    //问题提交
    public static final String send_answer = getMode() + "Commentswd/interlocutioncommits";

    //问答记录接口
    public static final String get_answer_log = getMode() + "Commentswd/interlocutionget";

    //回答用户提交 接口
    public static final String send_reply = getMode() + "Commentswd/interlocutionReply";

    //问答详情接口
    public static final String get_answer_detail = getMode() + "Commentswd/interlocutionDetails";

    //是否有玩过该游戏
    public static final String get_is_played = getMode() + "Commentswd/isPlayed";
    //获取免单页接口
    public static final String GET_STAND_ALONE_GAME = getMode() + "DJ/DJgame";

    //我要预约 gameyy/booking_new
    public static final String GET_MAKE_POINTMENT_GAME = getMode() + "gameyy/booking_new";

    //提交预约的礼券张数 user/booking_count

    public static final String MAKE_POINTMENT_GAME = getMode() + "user/booking_count";


    //今日红包：Hongbao/getlist

    public static final String TODAY_REDPACKET = getMode() + "Hongbao/getlist";

    //领取红包接口 Hongbao/gethongbao

    public static final String RECIVE_REDPACKET = getMode() + "Hongbao/gethongbao";
    //红包记录 接口：Hongbao/hblog
    public static final String RECORD_REDPACKET = getMode() + "Hongbao/hblog";

    //转游接口 Turngame/index
    public static String get_transfergame_url = getMode() + "Turngame/index";
    //转游刷新点 Turngame/gamespots
    public static String get_refreshPoint_url = getMode() + "Turngame/gamespots";
    //转游提交转游：Turngame/applyZhuanyou
    public static final String get_Trans_apply_url = getMode() + "Turngame/applyZhuanyou";

    //闲置账户申请:BuyAccount/add
    public static String add_buy = getMode() + "BuyAccount/add";
    //买号列表: BuyAccount/accountlist

    public static String getBuyList = getMode() + "BuyAccount/accountlist";

    //消息中心 BoxNotice/noticelist
    public static String getMessageList = getMode() + "BoxNotice/noticelist";
    //任务列表接口 shop/tasklists
    public static String getTASKSTATE = getMode() + "shop/tasklists";
    //每日任务   shop/daytask
    public static String getDailyTASKSTATE = getMode() + "shop/daytask";
    //新人任务  shop/newtask
    public static String getNEWTASKSTATE = getMode() + "shop/newtask";
    //福利任务 shop/fulitask
    public static String getFULITASKSTATE = getMode() + "shop/fulitask";
    //领取橙子币 shop/gettask
    public static String getTASKGOLD = getMode()+ "shop/gettask";
    //绑定QQ接口 user/bdqq
    public static String bindQQ = getMode()+"user/bdqq";
    //签到记录 shop/signin_log
    public static String signlog_state_url = getMode() + "shop/signin_log";
    //群创建接口
    public static String getGroupId = getMode()+"gamevc/addMembers";

    //排行榜最近玩过游戏的数量 Leaderboard/nearplay
    public static String getRecentGameNum = getMode()+"Leaderboard/nearplay";
    //预约游戏数量 Leaderboard/yuyuelist
    public static String getOrderGameNum = getMode()+"Leaderboard/yuyuelist";
    //历史评论数量 Leaderboard/comments
    public static String getHistoryCommentsNum = getMode()+"Leaderboard/comments";
    //获取排行榜等级 Leaderboard/index
    public static String getUserPageData = getMode()+"Leaderboard/index";

    //获取周榜 Leaderboard/weeklist   type:1-周榜排行榜 2-月榜排行榜 3-签到 page 页数，不传默认
    public static String getWeeklyRichRank = getMode()+"Leaderboard/weeklist";
    //获取土豪榜 Leaderboard/totallist type:1-周榜排行榜 2-月榜排行榜 3-签到 page 页数，不传默认
    public static String getRichRank = getMode()+"Leaderboard/totallist";
    //获取积分榜 Leaderboard/coinllist type:1-周榜排行榜 2-月榜排行榜 3-签到 page 页数，不传默认
    public static String getScoreRank = getMode()+"Leaderboard/coinllist";

    //获取连续签到榜 Leaderboard/qiandaolist type 1 20天内 2：全部 page
    public static String getQiandaoRank=getMode()+"Leaderboard/qiandaolist";

    //获取温馨提示 BoxSets/boxnotice
    public static String getBoxNotice = getMode()+"BoxSets/boxnotice";

    //获取户基本信息 User/userInfo
    public static String getGetUserInfo = getMode()+"User/userInfo";

    //完成试玩赚金币 task/achieveTrial
    public static String getPlayAchieve = getMode()+"task/achieveTrial";

    //获取试玩任务信息 task/getTrial   type:1-试玩任务列表 2-试玩任务奖励 ,page 页数，不传默认,page_size 每页数量
    public static String getPlayTask = getMode()+"task/getTrial";

    //试玩任务列表  Task/Trial page,page_size
    public static final String get_try_task = getMode()+"Task/Trial";

    //试玩任务记录   Task/logInfo
    public static final String get_try_task_record = getMode()+"Task/logInfo";

    //获取提现折扣 BoxSets/xjtxfl
    public static String getCashRate = getMode()+"BoxSets/xjtxfl";


    //领取免安装月卡领取 GbGuest/getcoin
    public static String GetMouthCardURL = getMode()+"GbGuest/getcoin";

    //金币兑换平台币: GoldCoin/cashexchangeptb_new2
    public static String cashExchangePtb = getMode()+"GoldCoin/cashexchangeptb_new2";

    //提现记录 获取列表：GoldCoin/txlog
    public static String withDrawRecord = getMode()+"GoldCoin/txlog";

    //微信底包互支付：jzsvip/rushgfwxpay
    public static String diBaoHuWx = getMode()+"jzsvip/rushgfwxpay";
    //底包互支付（H5支付） AlipayRushH5/h5Rushpay
    public static String diBaoHu_alipay_h5_pay_url = getMode()+"AlipayRushH5/h5Rushpay";
    //底包互支付（支付宝APP） AlipayBuySupermember/apppayrush
    public static String diBaoHu_alipay_pay_url = getMode()+"AlipayBuySupermember/apppayrush";
    //底包互微信H5支付 Jzrush/dibaowxh5
    public static String diBaoHu_wxh5_pay_url = getMode()+"Jzrush/dibaowxh5";
    //底包互支付（支付宝原生） Jzrush/rushpay
    public static String diBao_jz_alipay = getMode()+"Jzrush/rushpay";

    //反馈用户类型 Report/ReportType
    public static String getReportType = getMode()+"Report/ReportType";

    //反馈类型 Report/ReportLog
    public static String getFeedbackList = getMode()+"Report/ReportLog";

    //判断集团QQ群是否关闭 Gamevc/exis_group
    public static String isGroupClose = getMode()+"Gamevc/exis_group";

    //集团QQ群列表 BoxSets/HotGroup
    public static String getHotGroup = getMode()+"BoxSets/HotGroup";
    //设置页面接口 user/userSetting
    public static String userSetting =  getMode()+"user/userSetting";

    //订片页面接口: BoxSets/boxSetting
    public static String boxSetting =  getMode()+"BoxSets/boxSetting";
    //合集推荐：GameRecom/heji_game
    public static String gameHeji = getMode()+"GameRecom/heji_game";
    //获取返利详情 获取返利详情：gm/fanliDetail
    public static String get_rebate_detail= getMode()+"gm/fanliDetail";
    //转游获取接口GameRecom/zfgame

    public static String gameZhuanFu = getMode()+"GameRecom/zfgame";
    //微信关注 shop/GiftBagCode
    public static String wxAttention = getMode()+"shop/GiftBagCode";
    //活动礼包领取 shop/activgift_new
    public static String GetActivityCode = getMode()+"shop/activgift_new";
    //领取六折券：Coupon/getcouponsix
    public static String GetCouponsix = getMode()+"Coupon/getcouponsix";
    //抖音福利领取：shop/douyin_gift
    public static String GetDouyinGift = getMode()+"shop/douyin_gift";
    //GM后台接口：gamevc/getgmurl
    public static String get_gm_houtai_url = getMode()+"gamevc/getgmurl";



    // 获取视频列表
    public static String GET_VIDEO_URL = getMode()+"VideoCenter/videolist";
    // 收藏视频/取消收藏
    public static String SET_VIDEO_GOOD = getMode()+"VideoCenter/good";
    // 视频历史
    public static String GET_VIDEO_TRACE = getMode()+"VideoCenter/trace";
    // 点赞视频
    public static String UPDATE_VIDEO_GOOD = getMode()+"VideoCenter/is_good";


    //邀好友记录
    public static String InvateAwardRecord = getMode()+"Newinvite/index";
    //设置邀请
    public static String InvateAwardAdd = getMode()+"Newinvite/add";
    //试玩详情：Task/trialInfo
    public static String TryPlayTaskDetail = getMode()+"Task/trialInfo";
    //极光登陆：OnekeyLogin/getPhone
    public static String GetJiguangPhonenumber = getMode()+"OnekeyLogin/getPhone";
    //现在直充 GbGuest/xzpay
    public static String xian_zai_mouthcard_url = getMode()+"GbGuest/xzpay";
    //微信APP支付 GbGuest/gfWxApp
    public static String wx_app_mouthcard_url = getMode()+"GbGuest/gfWxApp";
    //支付宝APP支付  GbGuest/apppay
    public static String alipay_app_mouthcard_url = getMode()+"GbGuest/apppay";
    //支付宝H5支付 GbGuest/AlipayH5
    public static String alipay_h5_mouthcard_url = getMode()+"GbGuest/AlipayH5";
    //微信H5支付 GbGuest/wxh5pay
    public static String wx_h5_mouthcard_url = getMode()+"GbGuest/wxh5pay";
//获取系统消息 Message/index
    public static String getSystemMessage = getMode() +"Message/index";
    //读取系统消息 Message/read
    public static String readSystemMessage = getMode() +"Message/read";

    //交易行支付宝户互付用sdk充值接口
    public static String alipay_app_trade_serice_charge = getMode()+"TrsDeposit/zfbpppay";
    //交易行微信户互付用H5支付接口
    public static String trade_serice_charge_wx_h5 = getMode()+"TrsDeposit/wxh5pay";
    //交易行支付宝户行方原生支付接口
    public static String trade_serice_charge_third_alipay = getMode()+"TrsDeposit/ailehuaAlipay";

    //交易行微信户互付用sdk充值接口
    public static String trade_serice_charge_wx_app = getMode()+"TrsDeposit/gfWxApp";

    //交易行支付宝户互付用H5支付接口
    public static String trade_serice_charge_alipay_h5 = getMode()+"TrsDeposit/AlipayH5";

    //交易行现金余额支付服务费接口
    public static String trade_serice_charge_cash = getMode()+"TrsDeposit/cashPay";
    //校验密码接口 ：BoxSets/passContrast
    public static String VeritifyPassword = getMode()+"BoxSets/passContrast";

    //订单查询 TrsDeposit/ordercx
    public static String getOrderState = getMode()+"TrsDeposit/ordercx";

    //夺宝首页Index：Treasure/index
    public static String getSnatchTreasure = getMode()+"Treasure/index";
    //当前期夺宝记录 Treasure/logs
    public static String CurrentPeriod = getMode()+"Treasure/logs";
    //历史期数 Treasure/history
    public static String PreviousPeriod = getMode()+"Treasure/history";
    //详情接口 Treasure/qinfo
    public static String Snatch_Detail = getMode()+"Treasure/qinfo";
    //夺宝记录 Treasure/user_logs
    public static String Snatch_Record = getMode()+"Treasure/user_logs";
    //夺宝中奖结果 Treasure/treasure_info
    public static String GetSnatchTreasureAwardResult = getMode()+"Treasure/treasure_info";
    //参与夺宝 Treasure/get_treasure
    public static String BuySnatchTreasure = getMode()+"Treasure/get_treasure";
    //获取抵扣券 Coupon/myCoupons
    public static String GetDeductionRecord = getMode()+"Coupon/myCoupons";
    //抖音接口 BoxSets/douyinjc
    public static String GetDouyinjc = getMode()+"BoxSets/douyinjc";
}
