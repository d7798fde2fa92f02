/*
 * Holds the server endpoint addresses the app requests, as static strings built once when the
 * class first initializes. Most are a relative path appended to the base that getMode() picks,
 * URL_RELEASE or URL_ZF, from the package name in AppService's settings bean. Others sit under
 * URL_H5 or URL_WWW, and a few are complete absolute addresses. Static initializers run in textual
 * order, so each base field must be declared above every field that reads it, and AppService must
 * already hold its settings bean when any member here is first touched. Once built, the endpoint
 * strings do not follow later changes to the bases or the package name.
 */
package com.alneto.aiqu.network;

import com.alneto.aiqu.service.AppService;

/**
 * Has no instance members; loading the class runs every getMode() call below in one pass, one call
 * per endpoint field.
 */
public class HttpUrl {

    public static String PUB_KEY = "";

    //HTTP域名
    public static String URL_WWW = "http://api.appbox.example/";
    /**
     * Base for the h5 variants (names with h5, such as geth5Code and url_h5game_Type); these never
     * go through getMode(), so they are the same for every package.
     */
    public static String URL_H5 = "http://h5.appbox.example/Gamebox/";

    /**
     * Read in this class only through getLog(); it starts false and stays so unless other code
     * assigns it, since it is public and non-final.
     */
    public static boolean isDebug = false;

    //正式
    public static String URL_RELEASE = "http://api.appbox.example/GoldBox/";
    /**
     * Base that getMode() returns for every other package name, including a null one. The same
     * ordering rule as URL_RELEASE applies.
     */
    public static String URL_ZF = "http://api.appbox.example/Zf/";

    /**
     * First getMode() caller, concatenated during class initialization. With package name
     * com.box.aiqu it becomes URL_RELEASE followed by Gamevc/newloading; with any other name,
     * URL_ZF followed by the same path.
     */
    public static final String get_img = getMode() + "Gamevc/newloading";  //获得自定义启动图

    //微信登录
    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";

    /**
     * Ends with an empty uid= query parameter, so the string forms a complete link only once a
     * user id value is appended to it.
     */
    public static String SHARE_URL = getMode()+"Invite/index?uid=";

    /**
     * The four rebate endpoints share the gm/ segment under the getMode() base. They are final, so
     * unlike the non-final fields around them they cannot be reassigned at runtime.
     */
    public static final String getRebateMessage = getMode()+"gm/checkFanli_new";//获取返利消息
    public static final String submitRebateInfo = getMode()+"gm/appFanli";//提交返利消息
    public static final String getRebateRecord = getMode()+"gm/listFanli";
    public static final String cancelRebateApply = getMode()+"gm/recallfanli";//撤销申请

    /**
     * Absolute address, fixed for every package and independent of all base fields.
     */
    public static final String SnatchTreasureDelegateURL = "https://channel.appbox.example/events/detail/id/21723.html";

    /**
     * Like the next field, this is an absolute address on its own host rather than a path under
     * one of the base fields.
     */
    public static final String get_is_show_gm = "http://gm.appbox.example/GMGame/boxgm";
    public static final String url_game_fenbao = "http://m.gamesite.example/game/fanbao";

    /**
     * Paired with get_h5type_game below. The two differ in base (getMode() versus URL_H5) and in
     * path segment (gamevc versus game), so changing one never updates the other.
     */
    public static final String get_type_game = getMode() + "gamevc/allTypeGame";  //全部游戏
    public static String get_h5type_game = URL_H5 + "game/allTypeGame";  //全部游戏
    public static String get_download_url = getMode() + "one/game";   //游戏下载地址
    public static String get_slide_url = getMode() + "gamevc/gameSlide";  //热门游戏轮播
    public static String get_alone_slide_url = getMode()+"gamevc/gameSlidedj";//独家游戏轮播
    public static String get_discount_slide_url = getMode()+"gamevc/gameSlidezk";//折扣游戏轮播
    public static String get_h5slide_url = URL_H5 + "game/gameSlide";  //轮播
    public static String get_newgame_url = getMode() + "Homegame/newgamelists";  //新游推荐
    public static String get_homechangegame_url = getMode() + "Homegame/hotandnew";  //首页热门、新游切换
    public static String get_h5newgame_url = URL_H5 + "game/newgame";  //h5新游推荐
    public static String get_synewgame_url = getMode() + "GameRecom/RecommendList";  //首页独家新游接口
    public static String get_marquee_url = getMode() + "comments/fanliCollection";  //跑马灯
    public static String get_fenleihotgame_url = getMode() + "gamevc/flhotgame";  //分类热门游戏
    public static String get_h5fenleihotgame_url = URL_H5 + "game/flhotgame";  //h5分类热门游戏
    public static String get_SpeedUpgame_url = getMode() + "Homegame/firstpaygame1";  //首页首冲游戏(1折)
    public static String get_MaxVipgame_url = getMode() + "gamevcs/maxv";  //首页16v游戏（1折）
    public static String get_adv_url = getMode() + "GameRecom/hejilists_new";  //首页DJ广告图

    public static String get_recommend_url = getMode() + "gamevc/index";  //首页推荐游戏
    public static String get_h5recommend_url = URL_H5 + "game/index";  //h5首页推荐游戏

    public static final String getRebateUserMessage = getMode() + "part/getinfo";//获取返利用户信息

    /**
     * The h5 twin on the next line uses a different path (game/getserver) as well as a different
     * base, not just a different base.
     */
    public static String get_server_url = getMode() + "gamevc/get_server";  //获取游戏的开服信息
    public static String get_h5server_url = URL_H5 + "game/getserver";  //h5获取游戏的开服信息
    public static String get_transfer_url = getMode() + "Turngame/turngame";  //游戏转游服务器
    public static String get_transfer_record = getMode() + "Turngame/Recordturn";  //游戏转游记录
    public static String get_Searchtransfer_url = getMode() + "Turngame/searchturn";  //搜索游戏可转游服务器
    public static String get_history_url = getMode() + "Game/Searchlist";  //搜索历史
    public static String search_game_selected = getMode() + "Game/Searchlog";  //搜索记录
    public static String search_game_delete = getMode() + "Game/Searchclean";  //清空搜索记录
    public static String get_search_url = getMode() + "game/toSearchnew";   //搜索游戏列表
    public static String get_gamedetail_url = getMode() + "gamevc/GameDetails_New";  //游戏详情
    public static String get_h5gamedetail_url = URL_H5 + "game/gameDetails";  //h5游戏详情
    /**
     * The two comment-list endpoints carry the same label and differ only in the last segment: get
     * versus listscomments.
     */
    public static String get_gamedetailcomments_url = getMode() + "Commentsdp/get";  //游戏评论
    public static String get_Segamedetailcomments_url = getMode() + "Commentsdp/listscomments";  //游戏评论
    public static String get_likegamedetailcomments_url = getMode() + "Commentsdp/good";  //游戏评论点赞
    public static String send_gamedetailcomments_url = getMode() + "Commentsdp/commit";  //发送游戏评论
    public static String event_message = getMode() + "gm/tjSlide"; //添加事件统计
    /**
     * The account endpoints from here to login_url all sit under the user/ segment of the
     * getMode() base.
     */
    public static String normal_register_url = getMode() + "user/GeneralReg";  //普通注册
    public static String yzm_url = getMode() + "user/yzm";  //获取验证码
    public static String forgetpwd_url = getMode() + "user/forgetPassword";   //忘记密码
    public static String phone_register_url = getMode() + "user/register";   //手机快速注册
    public static String login_url = getMode() + "user/login";   //登陆
    public static String gift_hot = getMode() + "gift/hotgift";   //提交手机号码领取礼包hot
    public static String gift_senior = getMode() + "gift/senior";   //提交手机号码领取礼包最新
    public static String gift_exclusive = getMode() + "gift/exclusive";   //提交手机号码领取礼包独家数据
    public static String get_rebate_event = getMode() + "Information/fanlihuodong";   //返利活动
    public static String get_new_service = getMode() + "Information/xinfuyugao";   //新服预告
    public static String getAuthentication = getMode() + "user/is_check";   //是否实名认证
    public static String setAuthentication = getMode() + "user/idcheck";   //设置实名认证
    /**
     * getCode and geth5Code share the gift/getCode path and differ only in base.
     */
    public static String getCode = getMode() + "gift/getCode";   //获取礼包码地址
    public static String geth5Code = URL_H5 + "gift/getCode";   //h5获取礼包码地址
    public static String getNovice = getMode() + "gift/novice";   //新手礼包
    public static String getMygift = getMode() + "user/mygift";   //我的礼包
    public static String getBinding = getMode() + "usermm/phoneBinding";   //绑定手机号码
    public static String getcheckBinding = getMode() + "Commentsdp/phoneBangState";   //检测是否绑定手机
    public static String getchangeBinding = getMode() + "user/jieBinding";   //解绑手机号码
    public static String getMessage1 = getMode() + "Information/news";   //游戏资讯列表
    public static String getMessage2 = getMode() + "Information/activitys";   //活动中心列表
    public static String getMessage3 = getMode() + "Information/raiders";   //攻略秘笈列表
    public static String getMessage4 = getMode() + "Information/evaluating";   //游戏评测列表
    public static String get_game_server_url = getMode() + "game/detailserver";   //游戏详情页的游戏服务器
    public static String get_gameDetailsInfomation_url = getMode() + "game/getInfomation";   //游戏详情页的信息
    /**
     * The h5 detail-info endpoint two lines down reuses the game/getInfomation path of the field
     * above. It does not use this field's gamevc/getInfomationan path.
     */
    public static String get_gameDetailsInfomationan_url = getMode() + "gamevc/getInfomationan";   //游戏详情页的信息
    public static String get_h5gameDetailsInfomationan_url = URL_H5 + "game/getInfomation";   //游戏详情页的信息
    public static String get_changename_url = getMode() + "user/setName";//修改昵称
    public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember";//检查是否为vip
    public static String set_pass_url = getMode() + "user/setPass";//设置密码
    public static String get_customer_url = getMode() + "user/about";//联系客服
    public static String get_gmgame_url = getMode() + "gamevc/gmgame";//gm游戏分类
    public static String agreement_url = getMode() + "user/information";//服务协议
    public static String privacy_agreement_url = getMode() + "user/privacyAgreement";//隐私政策
    /**
     * The payment endpoints start here. Each channel has its own path under the same getMode()
     * base, so release and Zf packages get different full payment URLs.
     */
    public static String wxpay_url = getMode() + "Wxpay/newboxwxpay";
    public static String JZpay_url = getMode() + "Jzpay/pay";
    public static String ptb_alipay_official_url = getMode() + "AlipayBuySupermember/apppayptb";//官服支付宝
    public static String wx_h5 = getMode() + "Wxh5ptb/h5pay";
    public static String ptb_alipay_h5_url = getMode() + "AlipayBuyH5/h5ptbpay";
    public static String ptb_cash_url = getMode() + "XjyePtbPay/PtbCashPay";
    public static String aliViPpay_url = getMode() + "AlipayBuySupermember/apppay";//vip支付宝支付


    /**
     * VIP purchase endpoints. JZVippay_url and VIP_WX_PAY spell their first segment as Jzsvip and
     * jzsvip, with different case, and the text is used exactly as written.
     */
    public static String JZVippay_url = getMode() + "Jzsvip/pay";
    public static String VIP_WX_PAY = getMode() + "jzsvip/newboxgfwxpay";
    public static String VIP_WX_H5_PAY = getMode() + "Wxh5vip/h5pay";
    public static String vip_alipay_h5_pay_url = getMode() + "AlipayVipH5/h5vippay";

    /**
     * The Ys-suffixed paths from here to cash_smallPay_url are the small-account purchase
     * endpoints. DEAL_JZPAY is final, while the five after it are not.
     */
    public static final String DEAL_JZPAY = getMode() + "Pigpay/buyxhcashYs";//小号交易集众支付

    public static String alipay_smallPay_url = getMode() + "AlipayBuySupermember/zfbpayxhbuyYs";//小号支付宝支付
    public static String small_acount_wxpay_official_url = getMode() + "XhPigpay/newboxgfxhbuyYs";//小号微信支付
    public static String small_acount_wxpay_h5_url = getMode() + "Wxh5xh/h5payYs";//小号微信h5支付
    public static String alipay_h5_smallPay_url = getMode() + "XhAlipayXhH5/h5xhpayYs";//小号支付宝h5支付
    public static String cash_smallPay_url = getMode() + "XjyeXhPay/BalancePayCashYs";//小号现金支付
    /**
     * These three Pay/ endpoints cover searching, top-up history and game spending. All are built
     * under getMode().
     */
    public static String search_ptb_url = getMode() + "Pay/index";   //搜索平台币、服务器、角色
    public static String ptb_record_url = getMode() + "Pay/ptbRecord";   //平台币充值记录
    public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord";   //游戏消费记录
    public static String get_invate_url = getMode() + "Newinvite/gettotal";   //邀请记录
    public static String get_update_url = getMode() + "Updatevc/versionCode";  //更新接口
    /**
     * Uses URL_WWW directly, so the push endpoint is the same for every package.
     */
    public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";//推送接口
    public static String get_show_type = getMode() + "gm/boxtype";//获取小号类型
    public static String get_pay_type = getMode() + "BoxSets/getAnPayWay";//获取官服支付类型
    public static String get_main_tab_show_type = getMode() + "BoxSets/hzpfgh";//获取首页tab显示类型
    public static String get_is_close_deal = getMode() + "BoxSets/hzxhjy";//检测小号交易是否关闭
    /**
     * Points-mall endpoints under Shop/. get_mall_coin_url below holds the same GoldCoin/getcoin
     * path as URL_GET_TTB_COIN, so both must be edited together if that path moves.
     */
    public static String get_mall_index_url = getMode() + "Shop/index";//积分商城首页
    public static String get_mall_detail_url = getMode() + "Shop/gift";//积分商城详情
    public static String get_mall_list_url = getMode() + "Shop/listgift";//积分商城列表
    public static String get_exchage_record_url = getMode() + "Shop/score";//兑换记录
    public static String get_mall_dogift_url = getMode() + "Shop/dogift";//积分兑换奖品
    public static String get_mall_score_url = getMode() + "Shop/checkjf";//我的兑换积分
    public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin";//我的兑币
    public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";//兑币
    public static String get_exchange_djq_url = getMode() + "Hongbao/dui_huan";//兑币兑换可用代金券
    public static String put_address__url = getMode() + "Shop/addaddress";//上传地址
    public static String get_make_score__url = getMode() + "Shop/task";//获取完成任务列表
    public static String get_mall_sign__url = getMode() + "Shop/signin";//获取签到状态
    public static String mall_gettask_url = getMode() + "Shop/gettask";//领取任务积分
    /**
     * Same text as signlog_state_url further down except for the case of Shop versus shop.
     */
    public static String signlog_log_url = getMode() + "Shop/signin_log";//签到
    public static String exchange_game_url = getMode() + "GoldCoinvc/gamelist";//兑币游戏列表

    /**
     * Same value as get_mall_coin_url, but this one is final.
     */
    public static final String URL_GET_TTB_COIN = getMode() + "GoldCoin/getcoin";  //领兑币接口

    /**
     * Non-H5 category endpoint; its h5 twin two lines down swaps the gamevc segment for game and
     * the base for URL_H5.
     */
    public static final String url_game_Type = getMode() + "gamevc/gamestypes";  //分类

    public static final String url_h5game_Type = URL_H5 + "game/gamestypes";  //h5分类

    public static final String uploadInvateResult = getMode() + "welcome2/share";  //上传邀请分享结果

    public static final String get_gamedetails_changegame = getMode() + "gamevc/gamechange";//游戏详情页更换游戏

    public static final String get_h5gamedetails_changegame = URL_H5 + "game/gamechange";//游戏详情页更换游戏

    public static final String get_djq_award = getMode() + "Coupon/getcoupon"; //获取代金券

    public static final String get_djq_award_list = getMode() + "Coupon/lists"; //获取代金券列表

    /**
     * Trading endpoints up to DEALSELL_YZM, all final. They sit under transaction/ except the
     * delisting code request, which uses user/yzm2, next to yzm_url's user/yzm.
     */
    public static final String DEAL_LIST = getMode() + "transaction/transaction_lists";// 搜索列表

    public static final String DEAL_LIST_HAVE_SELLED = getMode() + "transaction/transaction_succes_buy";// 已售列表

    public static final String DEAL_RECORD = getMode() + "transaction/trades";// 交易记录列表

    public static final String DEAL_DETAIL = getMode() + "transaction/details"; //小号详情

    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";// 搜索上架游戏列表

    public static final String DEALSELL_GAME = getMode() + "transaction/gamelists"; //上架游戏请求

    public static final String DEALSELL_XIAOHAO = getMode() + "transaction/xiaohaolists";//上架小号列表

    public static final String DEALSELL_OFF = getMode() + "transaction/off";//下架小号

    public static final String DEALSELL_YZM = getMode() + "user/yzm2";//下架小号验证码

    /**
     * Q&A endpoints, all final and all under Commentswd/.
     */
    public static final String get_answer_count = getMode() + "Commentswd/interlocution";//获取每日答题次数

    public static final String send_answer = getMode() + "Commentswd/interlocutioncommits";//用户回答

    public static final String get_answer_log = getMode() + "Commentswd/interlocutionget";//获取答题记录

    public static final String send_reply = getMode() + "Commentswd/interlocutionReply";//追问

    public static final String get_answer_detail = getMode() + "Commentswd/interlocutionDetails";//答题详情（回答历史）

    public static final String get_is_played = getMode() + "Commentswd/isPlayed";//是否玩过游戏

    public static final String GET_STAND_ALONE_GAME = getMode() + "DJ/DJgame";//单机游戏

    public static final String GET_MAKE_POINTMENT_GAME = getMode() + "gameyy/booking_new";//预约游戏

    public static final String MAKE_POINTMENT_GAME = getMode() + "user/booking_count";//预约游戏 按钮

    /**
     * Red-packet endpoints under Hongbao/, the segment get_exchange_djq_url above also uses.
     */
    public static final String TODAY_REDPACKET = getMode() + "Hongbao/getlist";//今日获得的红包

    public static final String RECIVE_REDPACKET = getMode() + "Hongbao/gethongbao";//领取红包

    public static final String RECORD_REDPACKET = getMode() + "Hongbao/hblog";//获取领取红包的详情

    /**
     * Shares the Turngame/ segment with get_transfer_url, get_transfer_record and
     * get_Trans_apply_url; this one reads Turngame/index.
     */
    public static String get_transfergame_url = getMode() + "Turngame/index";  //游戏转游记录

    public static String get_refreshPoint_url = getMode() + "Turngame/gamespots";  //刷新游戏转游记录

    public static final String get_Trans_apply_url = getMode() + "Turngame/applyZhuanyou";  //申请转游

    public static String add_buy = getMode() + "BuyAccount/add";  //发布小号

    public static String getBuyList = getMode() + "BuyAccount/accountlist";  //获取求购列表

    public static String getMessageList = getMode() + "BoxNotice/noticelist";  //获取小号消息列表

    /**
     * Task state endpoints under lower-case shop/. getTASKGOLD reads shop/gettask, the same text
     * as mall_gettask_url apart from case.
     */
    public static String getTASKSTATE = getMode() + "shop/tasklists";  //获取活动任务详情

    public static String getDailyTASKSTATE = getMode() + "shop/daytask";  //获取日常任务详情

    public static String getNEWTASKSTATE = getMode() + "shop/newtask";  //获取新手任务详情

    public static String getFULITASKSTATE = getMode() + "shop/fulitask";  //获取福利任务详情

    public static String getTASKGOLD = getMode() + "shop/gettask";  //获取领取赚金币详情

    public static String bindQQ = getMode() + "user/bdqq";  //绑定QQ

    public static String signlog_state_url = getMode() + "shop/signin_log";//签到

    public static String getGroupId = getMode() +"gamevc/addMembers"; //获取群组Id

    /**
     * Leaderboard/ endpoints run from here to getQiandaoRank, each a different last segment under
     * the getMode() base.
     */
    public static String getRecentGameNum = getMode() +"Leaderboard/nearplay";//最近游戏

    public static String getOrderGameNum = getMode() +"Leaderboard/yuyuelist";//预约游戏

    public static String getHistoryCommentsNum = getMode() +"Leaderboard/comments";//历史评论

    public static String getUserPageData = getMode() +"Leaderboard/index";//各种信息

    public static String getWeeklyRichRank = getMode() +"Leaderboard/weeklist";//每周金币

    public static String getRichRank = getMode() +"Leaderboard/totallist";//土豪榜

    public static String getScoreRank = getMode() +"Leaderboard/coinllist";//积分榜

    public static String getQiandaoRank = getMode() +"Leaderboard/qiandaolist";//签到榜

    public static String getBoxNotice = getMode() +"BoxSets/boxnotice";//盒子公告

    public static String getGetUserInfo = getMode() +"User/userInfo";

    /**
     * Trial-task endpoints use both task/ and Task/ as their segment; the text must match the
     * server exactly as written.
     */
    public static String getPlayAchieve = getMode() +"task/achieveTrial";//领取游戏试玩任务

    public static String getPlayTask = getMode() +"task/getTrial";//试玩任务列表

    public static final String get_try_task = getMode() +"Task/Trial";//任务列表

    public static final String get_try_task_record = getMode() +"Task/logInfo";//任务详情

    public static String getCashRate = getMode() +"BoxSets/xjtxfl";//提现 手续费

    public static String GetMouthCardURL = getMode() +"GbGuest/getcoin";//获取月卡特权

    public static String cashExchangePtb = getMode() +"GoldCoin/cashexchangeptb_new2";//现金兑平台币

    public static String withDrawRecord = getMode() +"GoldCoin/txlog";//获取提现记录

    /**
     * The diBaoHu VIP payments are spread over several segments: jzsvip, AlipayRushH5,
     * AlipayBuySupermember and Jzrush.
     */
    public static String diBaoHuWx = getMode() +"jzsvip/rushgfwxpay";//地保户vip 微信app
    public static String diBaoHu_alipay_h5_pay_url = getMode() + "AlipayRushH5/h5Rushpay"; //地保户vip支付宝h5
    public static String diBaoHu_alipay_pay_url = getMode() + "AlipayBuySupermember/apppayrush"; //地保户vip支付宝app


    public static String diBaoHu_wxh5_pay_url = getMode() +"Jzrush/dibaowxh5";//地保户vip 微信h5
    public static String diBao_jz_alipay = getMode() +"Jzrush/rushpay";//地保户vip支付宝


    public static String getReportType = getMode() +"Report/ReportType";//反馈详情表

    public static String getFeedbackList = getMode() +"Report/ReportLog";//反馈记录表

    public static String isGroupClose = getMode() +"Gamevc/exis_group";//判断群组是否关闭

    public static String getHotGroup = getMode() +"BoxSets/HotGroup";//获取热点群号

    public static String userSetting = getMode() +"user/userSetting";//玩家设置

    public static String boxSetting = getMode() +"BoxSets/boxSetting";//盒子设置

    public static String gameHeji = getMode() +"GameRecom/heji_game";//游戏合集

    public static String get_rebate_detail = getMode() +"gm/fanliDetail";//获取返利详情

    public static String gameZhuanFu = getMode() +"GameRecom/zfgame";//游戏转服

    /**
     * Gift-code endpoints. wxAttention, GetActivityCode and GetDouyinGift share shop/, while
     * GetCouponsix sits under Coupon/.
     */
    public static String wxAttention = getMode() +"shop/GiftBagCode";//微信关注
    public static String GetActivityCode = getMode() +"shop/activgift_new";//游戏活动
    public static String GetCouponsix = getMode() +"Coupon/getcouponsix";//游戏六元红包
    public static String GetDouyinGift = getMode() +"shop/douyin_gift"; //抖音任务

    public static String get_gm_houtai_url = getMode()+"gamevc/getgmurl";//GM后台Url

    /**
     * All four video endpoints sit under VideoCenter/, with last segments videolist, good, trace
     * and is_good.
     */
    public static String GET_VIDEO_URL = getMode() + "VideoCenter/videolist";

    public static String SET_VIDEO_GOOD = getMode() + "VideoCenter/good";

    public static String GET_VIDEO_TRACE = getMode() + "VideoCenter/trace";

    public static String UPDATE_VIDEO_GOOD = getMode() +"VideoCenter/is_good";

    public static String InvateAwardRecord = getMode() +"Newinvite/index";//邀请游戏记录列表

    public static String InvateAwardAdd = getMode() +"Newinvite/add";//邀请游戏返利接口

    public static String TryPlayTaskDetail = getMode() +"Task/trialInfo";//试玩任务详情

    public static String GetJiguangPhonenumber = getMode() +"OnekeyLogin/getPhone";//极光获取手机号

    /**
     * Month-card payment endpoints under GbGuest/, the segment GetMouthCardURL also uses. There is
     * one per channel: xzpay, WeChat app, Alipay app, Alipay h5 and WeChat h5.
     */
    public static String xian_zai_mouthcard_url = getMode() +"GbGuest/xzpay";//月卡用户

    public static String wx_app_mouthcard_url = getMode() +"GbGuest/gfWxApp";
    public static String alipay_app_mouthcard_url = getMode() + "GbGuest/apppay";//月卡用户
    public static String alipay_h5_mouthcard_url = getMode() + "GbGuest/AlipayH5";//月卡用户
    public static String wx_h5_mouthcard_url = getMode() +"GbGuest/wxh5pay";//微信h5支付

    public static String getSystemMessage = getMode() +"Message/index";//获取消息列表

    public static String readSystemMessage = getMode() +"Message/read";//系统消息已读

    /**
     * Trade deposit endpoints under TrsDeposit/, one per payment channel. getOrderState below uses
     * the same segment with ordercx.
     */
    public static String alipay_app_trade_serice_charge = getMode() +"TrsDeposit/zfbpppay";//支付宝sdk交易保证金支付

    public static String trade_serice_charge_wx_h5 = getMode() +"TrsDeposit/wxh5pay";

    public static String trade_serice_charge_third_alipay = getMode() +"TrsDeposit/ailehuaAlipay";

    public static String trade_serice_charge_wx_app = getMode() +"TrsDeposit/gfWxApp";

    public static String trade_serice_charge_alipay_h5 = getMode() +"TrsDeposit/AlipayH5";

    public static String trade_serice_charge_cash = getMode() +"TrsDeposit/cashPay";

    public static String VeritifyPassword = getMode() +"BoxSets/passContrast";//校验 密码是否正确

    public static String getOrderState = getMode() +"TrsDeposit/ordercx";//获取订单状态

    /**
     * Treasure/ endpoints run from here to GetSnatchTreasureAwardResult. The absolute
     * SnatchTreasureDelegateURL near the top is separate and built from no base.
     */
    public static String getSnatchTreasure = getMode() +"Treasure/index";//获取夺宝首页数据

    public static String CurrentPeriod = getMode() +"Treasure/logs";//当期期数信息

    public static String PreviousPeriod = getMode() +"Treasure/history";//往期期数

    public static String Snatch_Detail = getMode() +"Treasure/qinfo";//当期期数 详情和情况

    public static String Snatch_Record = getMode() +"Treasure/user_logs";//用户当期夺宝记录

    public static String BuySnatchTreasure = getMode() +"Treasure/get_treasure";//购买夺宝

    public static String GetSnatchTreasureAwardResult = getMode() +"Treasure/treasure_info";//夺宝详情和 期号 信息

    public static String GetDeductionRecord = getMode() +"Coupon/myCoupons";//抵扣券记录列表

    public static String GetDouyinjc = getMode() +"BoxSets/douyinjc";//抖音界面配置

    /**
     * Returns the current isDebug, so any assignment made after class initialization shows up
     * here, unlike in the endpoint strings.
     */
    public static boolean getLog() {
        return isDebug;
    }

    /**
     * Runs once for each field that calls it during class initialization. Later calls return the
     * base for the package name current at that moment, but the fields above keep the value they
     * got at load time.
     */
    public static String getMode() {

        // The settings bean must exist before this runs. A null bean would throw here, and during
        // static initialization that failure leaves the class unusable for the rest of the
        // process.
        String packageName = AppService.getMboxSettingBean().getPackageName();

        // Calling equals on the literal means a null package name yields false and falls through
        // to URL_ZF. For example, com.box.aiqu returns URL_RELEASE, and any other name returns
        // URL_ZF.
        if ("com.box.aiqu".equals(packageName)) {
            return URL_RELEASE;
        }
        return URL_ZF;
    }
}
