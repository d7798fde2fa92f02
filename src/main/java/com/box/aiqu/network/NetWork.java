/*
 * Builds and sends the app's server requests. Each public method turns its arguments, plus
 * app-wide values, into a string-keyed LinkedHashMap under the key names the server expects. The
 * app-wide values are the agent id from APPUtil.getAgentId, AppService.phoneType, AppService.appId
 * and the stored user login. The method then hands that map, an HttpUrl constant and the caller's
 * ResultCallback to OkHttpClientManager. Most methods reuse one instance-level map, clearing it
 * and refilling it through put before sending; a few build a fresh local map or send no map. Some
 * pick between two endpoints when edition is "4", or switch on an int type and send nothing when
 * no case matches; results reach callers only through the callback.
 */
package com.box.aiqu.network;

import com.box.aiqu.MyApplication;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.AddBuyListResult;
import com.box.aiqu.domain.AdvImgResult;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.AllSearchResult;
import com.box.aiqu.domain.AndswerDetailResult;
import com.box.aiqu.domain.AnswerCountData;
import com.box.aiqu.domain.AnswerLogResult;
import com.box.aiqu.domain.BoxSettingResult;
import com.box.aiqu.domain.ChangeGameResult;
import com.box.aiqu.domain.CommentsDetailResult;
import com.box.aiqu.domain.CommentsResult;
import com.box.aiqu.domain.CustomerResult;
import com.box.aiqu.domain.DailyTaskResult;
import com.box.aiqu.domain.DealBean;
import com.box.aiqu.domain.DealDetail;
import com.box.aiqu.domain.DealsellGame;
import com.box.aiqu.domain.DealsellXiaohao;
import com.box.aiqu.domain.DeductionRecordResult;
import com.box.aiqu.domain.EditorRecommendData;
import com.box.aiqu.domain.EventBean;
import com.box.aiqu.domain.ExchageRecordResult;
import com.box.aiqu.domain.ExchangeGameResult;
import com.box.aiqu.domain.FeedBackRecordResult;
import com.box.aiqu.domain.FunctionMessageResult;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.domain.GameShowData;
import com.box.aiqu.domain.GameTypeResult;
import com.box.aiqu.domain.GetDjqResult;
import com.box.aiqu.domain.GetRedPacketResult;
import com.box.aiqu.domain.HejiResult;
import com.box.aiqu.domain.HistoryCommentsResult;
import com.box.aiqu.domain.HotGroupResult;
import com.box.aiqu.domain.ImgResult;
import com.box.aiqu.domain.InformationBean;
import com.box.aiqu.domain.InvateAwardResult;
import com.box.aiqu.domain.InvateResult;
import com.box.aiqu.domain.IsShowGm;
import com.box.aiqu.domain.MainEvent;
import com.box.aiqu.domain.MakeAppointmentResult;
import com.box.aiqu.domain.MallDetialResult;
import com.box.aiqu.domain.MallExchangeResult;
import com.box.aiqu.domain.MallResult;
import com.box.aiqu.domain.MallTaskResult;
import com.box.aiqu.domain.MarqueeResult;
import com.box.aiqu.domain.MessageNewsResult;
import com.box.aiqu.domain.MyGift;
import com.box.aiqu.domain.NewDownloadBean;
import com.box.aiqu.domain.NewGameResult;
import com.box.aiqu.domain.NewServerResult;
import com.box.aiqu.domain.NoviceResult;
import com.box.aiqu.domain.OldServerResult;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.PlayTaskDetailResult;
import com.box.aiqu.domain.RankQiandaoResult;
import com.box.aiqu.domain.RankRichResult;
import com.box.aiqu.domain.RankScoreResult;
import com.box.aiqu.domain.RankWeeklyRichResult;
import com.box.aiqu.domain.RebateBean;
import com.box.aiqu.domain.RebateRecord;
import com.box.aiqu.domain.RebateRecordDetail;
import com.box.aiqu.domain.RebateUserInfo;
import com.box.aiqu.domain.RecommendedGameBean;
import com.box.aiqu.domain.RedPacketRecordResult;
import com.box.aiqu.domain.RedPacketResult;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.domain.ReportTypeResult;
import com.box.aiqu.domain.SendAnswerResult;
import com.box.aiqu.domain.ShowTypeResult;
import com.box.aiqu.domain.SignLogResult;
import com.box.aiqu.domain.SlideResult;
import com.box.aiqu.domain.SnatchTreaSureResult;
import com.box.aiqu.domain.SnatchTreasureAwardResult;
import com.box.aiqu.domain.SnatchTreasureCurrentModel;
import com.box.aiqu.domain.SnatchTreasureDetailBean;
import com.box.aiqu.domain.SnatchTreasurePreviousModel;
import com.box.aiqu.domain.SnatchTreasureRecordResult;
import com.box.aiqu.domain.SychangeResult;
import com.box.aiqu.domain.SystemMessageResult;
import com.box.aiqu.domain.TaskRecordResult;
import com.box.aiqu.domain.TaskStateResult;
import com.box.aiqu.domain.TaskTryResult;
import com.box.aiqu.domain.TransResult;
import com.box.aiqu.domain.TransferGameRecordModel;
import com.box.aiqu.domain.UpdateResult;
import com.box.aiqu.domain.UserPageDataResult;
import com.box.aiqu.domain.VideoGoodResult;
import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.domain.WithdrawRecordResult;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one method per server endpoint. The only state those methods touch is the reused parameter
 * map, so each request depends on its arguments and on the AppService and APPUtil values read when
 * it runs.
 */
public class NetWork {
    /**
     * Raw LinkedHashMap, created lazily by getParams and shared by every method that calls
     * getParams. It keeps entries in the order the put calls ran, and its contents stay as the
     * last request left them until the next clear().
     */
    private LinkedHashMap params;
    private String picUrl;

    /**
     * The single shared instance, left null until the first getInstance call creates it.
     */
    private static NetWork netWork;

    /**
     * Private, so the only way to get an instance is getInstance, which keeps one params map for
     * the whole app.
     */
    private NetWork() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. All
     * callers therefore fill and clear one shared params map.
     */
    public static NetWork getInstance() {
        if (netWork == null) {
            netWork = new NetWork();
        }

        return netWork;
    }

    /**
     * Creates the map on first use, so no method has to null-check params. It hands back the same
     * map every time, which is why the methods that use it start with clear(); without that, keys
     * from the previous request would be sent again with the next one.
     */
    private Map getParams() {
        if (params == null) {
            params = new LinkedHashMap();
        }

        return params;
    }

    /**
     * Returns this, so calls could be chained. A repeated key replaces the earlier value but keeps
     * its original position, because a LinkedHashMap stores one entry per key and orders entries
     * by first insertion.
     */
    private NetWork put(String key, String value) {
        getParams().put(key, value);

        return this;
    }

    //获得洗牌启动页图片
    //debug
    public void requestEventInfoImage(final OkHttpClientManager.ResultCallback<MainEvent> resultCallback) {
        // Uses the postAsyn overload without a parameter map. Nothing from the shared params map
        // is sent, and the map is left as the previous call filled it.
        OkHttpClientManager.postAsyn(HttpUrl.event_message, resultCallback);
    }

    //获得启动页图片
    //debug
    public void requestImg(String type, String cpsname, final OkHttpClientManager.ResultCallback<ImgResult> resultCallback) {
        // After the clear, only type and cpsname go into the map, both passed through exactly as
        // the caller gave them.
        getParams().clear();
        put("type", type);
        put("cpsname", cpsname);

        OkHttpClientManager.postAsyn(HttpUrl.get_img, resultCallback, getParams());
    }

    //debug 获取游戏 可多分类排序搜索
    public void requestAllGame(int pagecode, String imei, String gameType, String edition, final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // pagecode is sent as text, so page 2 becomes "2". type is fixed at "android", and cpsId
        // is read from APPUtil.getAgentId each time the method runs rather than being cached.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("imei", imei);
        put("type", "android");
        put("gametype", gameType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        // equals is called on edition, so a null edition throws NullPointerException before
        // anything is sent. "4" posts to the h5 game-type constant and any other value posts to
        // the general one, with identical parameters either way.
        if (edition.equals("4")) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5type_game, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_type_game, resultCallback, getParams());
        }
    }

    //debug	获取单机
    public void getStandAlone(int pagecode, String imei, String abc, String crack, final OkHttpClientManager.ResultCallback<EditorRecommendData> resultCallback) {
        // abc and crack are passed through unchanged next to the page, device id and agent id.
        // Unlike the category methods, this one has a single fixed endpoint and no edition branch.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("imei", imei);
        put("type", "android");
        put("abc", abc);
        put("crack", crack);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.GET_STAND_ALONE_GAME, resultCallback, getParams());
    }

    //debug	获取h5游戏
    public void requestH5AllGameMessage(int pagecode, String imei, String gameType, String edition, final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // Fills the same keys as requestAllGame, except that cpsId is not sent and isH5bt is fixed
        // at "0".
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("imei", imei);
        put("type", "android");
        put("gametype", gameType);
        put("edition", edition);
        put("isH5bt", "0");
        // Sends through getAsyn instead of postAsyn. The edition "4" split and the non-null
        // requirement on edition work as they do in requestAllGame.
        if (edition.equals("4")) {
            OkHttpClientManager.getAsyn(HttpUrl.get_h5type_game, resultCallback, getParams());
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_type_game, resultCallback, getParams());
        }
    }

    // debug	//充值返利信息
    public void requestRebateRecord(final OkHttpClientManager.ResultCallback<RebateRecord> resultCallback, String username) {
        // Builds a fresh local map instead of using the shared one, so this request neither reads
        // nor changes params.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, resultCallback, params);
    }

    //debug	取消返利申请
    public void cancelRebateApply(String username, String fid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Also uses its own local map; username and fid are the only keys sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        params.put("fid", fid);
        OkHttpClientManager.postAsyn(HttpUrl.cancelRebateApply, resultCallback, params);
    }

    //debug	返利详情
    public void getRebateDetail(String fid, final OkHttpClientManager.ResultCallback<RebateRecordDetail> resultCallback) {
        // Looks up a single record by fid alone and sends it with getAsyn.
        getParams().clear();
        put("fid", fid);
        OkHttpClientManager.getAsyn(HttpUrl.get_rebate_detail, resultCallback, getParams());
    }

    //debug	新的下载地址接口
    public void requestDownLoadUriNew(String url, String game, String cpsUser, final OkHttpClientManager.ResultCallback<NewDownloadBean> resultCallback) {
        // The endpoint is the url argument rather than an HttpUrl constant, so the caller decides
        // where the request goes. cpsUser is sent under the all-lowercase key cpsuser.
        getParams().clear();
        put("game", game);
        put("cpsuser", cpsUser);
        OkHttpClientManager.postAsyn(url, resultCallback, getParams());
    }

    //debug	请求推荐游戏url
    public void requestSlideUrl(final OkHttpClientManager.ResultCallback<List<SlideResult>> resultCallback) {
        // The four slide methods here differ only in their HttpUrl constant. Each sends just the
        // agent id under cpsId with getAsyn and expects a List of SlideResult through the
        // callback.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, resultCallback, getParams());
    }

    //debug	请求折扣游戏url
    public void requestDiscountSlideUrl(final OkHttpClientManager.ResultCallback<List<SlideResult>> resultCallback) {
        // Discount variant, with the same single cpsId parameter sent by GET.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_discount_slide_url, resultCallback, getParams());
    }

    //debug	请求单机游戏url
    public void requestAloneSlideUrl(final OkHttpClientManager.ResultCallback<List<SlideResult>> resultCallback) {
        // Stand-alone variant, again with only cpsId sent.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_alone_slide_url, resultCallback, getParams());
    }

    //debug	请求H5推荐游戏url
    public void requesth5SlideUrl(final OkHttpClientManager.ResultCallback<List<SlideResult>> resultCallback) {
        // h5 variant, whose only difference from requestSlideUrl is the URL constant.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_h5slide_url, resultCallback, getParams());
    }

    //debug	显示运营结果
    public void getShowType(String cpsname, final OkHttpClientManager.ResultCallback<ShowTypeResult> resultCallback) {
        // Sends the caller's cpsname under the camel-case key cpsName instead of reading the agent
        // id itself. The request goes by getAsyn.
        getParams().clear();
        put("cpsName", cpsname);
        OkHttpClientManager.getAsyn(HttpUrl.get_show_type, resultCallback, getParams());
    }

    //debug	获取支付方式，微信或支付宝
    public void getPayType(String cpsname, final OkHttpClientManager.ResultCallback<PayWayResult> resultCallback) {
        // Uses the same single cpsName parameter as getShowType but a different endpoint, with the
        // response parsed as PayWayResult.
        getParams().clear();
        put("cpsName", cpsname);
        OkHttpClientManager.getAsyn(HttpUrl.get_pay_type, resultCallback, getParams());
    }

    // debug	抖音博饼
    public void getMainTabShowType(String imei, String ANDROIDID, String cpsname, String OAID, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends the device identifiers under the exact upper-case keys ANDROIDID and OAID, plus
        // imei and cpsname, all by getAsyn. A null argument goes into the map as a null value,
        // because LinkedHashMap accepts null values.
        getParams().clear();
        put("imei", imei);
        put("cpsname", cpsname);
        put("ANDROIDID", ANDROIDID);
        put("OAID", OAID);
        OkHttpClientManager.getAsyn(HttpUrl.GetDouyinjc, resultCallback, getParams());
    }

    //debug	请求推荐游戏url
    public void requestRecommendUrl(String type, String edition, String imei, int page,
                                    final OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>> resultCallback) {
        // Sends type, the agent id and imei, and expects a List of RecommendedGameBean.Bean back
        // through the callback.
        getParams().clear();
        put("type", type);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_recommend_url, resultCallback, getParams());
    }

    //debug	请求H5推荐游戏url

    public void requesth5RecommendUrl(String type, String edition, String imei, int page,
                                      final OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>> resultCallback) {
        // Uses the same three keys as requestRecommendUrl, posted to the h5 recommend constant
        // instead.
        getParams().clear();
        put("type", type);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_h5recommend_url, resultCallback, getParams());
    }

    //debug	请求新游戏url
    public void requestNewGameUrl(String imei, final OkHttpClientManager.ResultCallback<NewGameResult> resultCallback) {
        // Takes only imei from the caller. type comes from AppService.phoneType and edition is
        // fixed at "0" rather than passed in.
        getParams().clear();
        put("type", AppService.phoneType);
        put("edition", "0");
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, resultCallback, getParams());
    }

    //debug	请求暑假推荐游戏url
    public void requestPayRankingGameUrl(String type, String imei, int page,
                                         final OkHttpClientManager.ResultCallback<EditorRecommendData> resultCallback) {
        // page becomes the pagecode string, so 3 is sent as "3". type and imei are passed through
        // and the agent id is read here.
        getParams().clear();
        put("type", type);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url, resultCallback, getParams());
    }

    //debug	//请求滚动url
    public void requestmarqueeUrl(final OkHttpClientManager.ResultCallback<MarqueeResult> resultCallback) {
        getParams().clear();
        put("cpsname", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.get_marquee_url, resultCallback);
    }

    //开服表获取猎币分类 0底价猎币 1点击按时间排序
    public void requestOpenService(String edition, int pagecode, String time, String imei,
                                   final OkHttpClientManager.ResultCallback<OldServerResult> resultCallback) {
        // Uses the key page, not pagecode, for the page number, and passes time through as given.
        // The device type comes from AppService.phoneType.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        put("page", String.valueOf(pagecode));
        put("edition", edition);
        put("time", time);
        // Writing "4".equals(edition) means a null edition falls through to the general server URL
        // instead of throwing, unlike the edition.equals checks elsewhere in this class.
        if ("4".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5server_url, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_server_url, resultCallback, getParams());
        }
    }

    //游戏资料
    public void requestTransferGame(int pagecode, String imei,
                                    final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // Pages through the list with pagecode; the device type comes from AppService.phoneType
        // and the agent id from APPUtil.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_transfer_url, resultCallback, getParams());
    }

    //搜索游戏
    public void requestSearchTransferGame(String gamename, String edition, String imei,
                                          final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // Sends gamename and edition as given. There is no edition branch here, so every search
        // goes to the same endpoint.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        put("gamename", gamename);
        put("edition", edition);
        OkHttpClientManager.postAsyn(HttpUrl.get_Searchtransfer_url, resultCallback, getParams());
    }

    /**
     * Takes no user argument. The username is read from AppService.getUserInfo() when the call
     * runs, so it reflects whichever user is stored there at that moment.
     */
    public void requestTransferRecordGame(final OkHttpClientManager.ResultCallback<TransferGameRecordModel> resultCallback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.get_transfer_record, resultCallback, getParams());
    }

    /**
     * type 1 and type 2 each pick an endpoint and send no parameters. Any other value sends
     * nothing, and the callback is never passed to OkHttpClientManager.
     */
    public void requestEventInfo(final OkHttpClientManager.ResultCallback<EventBean> resultCallback, int type) {
        if (type == 1) {
            OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, resultCallback);
        } else if (type == 2) {
            OkHttpClientManager.postAsyn(HttpUrl.get_new_service, resultCallback);
        }
    }

    //debug	获取热门游戏
    public void requestHotGameUrl(String edition, String type, String token, String imei, int page,
                                  final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // page is sent as the pagecode string. edition is sent as a parameter and also picks the
        // endpoint below.
        getParams().clear();

        put("type", type);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        // The null-tolerant "4".equals form is used here too, so a null edition goes to the
        // general hot-game URL.
        if ("4".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5fenleihotgame_url, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_fenleihotgame_url, resultCallback, getParams());
        }
    }

    //debug	获取新游戏
    public void requestSyHotGameUrl(String edition, String type, String token, String imei, int page,
                                    final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // Posts to the same get_newgame_url constant as requestNewGameUrl, but with a
        // caller-supplied type, edition and pagecode instead of the fixed edition "0".
        getParams().clear();
        put("type", type);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, resultCallback, getParams());
    }

    //debug	首页换一换
    public void requestSychangeGameUrl(String edition, String type, String token, String imei, int page,
                                       final OkHttpClientManager.ResultCallback<SychangeResult> resultCallback) {
        // Sends type, edition, the agent id and imei to the home change endpoint, and parses the
        // reply as SychangeResult.
        getParams().clear();
        put("type", type);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_homechangegame_url, resultCallback, getParams());
    }

    //debug	H5游戏获取新游戏
    public void requesth5SyHotGameUrl(String edition, String type, String token, String imei, int page,
                                      final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // Fills the same keys as requestSyHotGameUrl; only the h5 URL constant differs, and there
        // is no edition branch.
        getParams().clear();
        put("type", type);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_h5newgame_url, resultCallback, getParams());
    }

    //debug	请求加速游戏url
    public void requestSpeedupGameUrl(String type, int pagecode,
                                      final OkHttpClientManager.ResultCallback<EditorRecommendData> resultCallback) {

        // The agent id goes under cpsname here rather than cpsId, and the int pagecode is sent as
        // text.
        getParams().clear();
        put("type", type);
        put("cpsname", APPUtil.getAgentId(MyApplication.getContext()));
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_SpeedUpgame_url, resultCallback, getParams());

    }

    //debug	H5游戏获取令猎币
    public void requestMaxVipGameUrl(String type, String gameType, String token, String imei, int page,
                                     final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // gameType is sent under the camel-case key gameType, not the lowercase gametype that
        // requestAllGame uses.
        getParams().clear();
        put("type", type);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("gameType", gameType);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_MaxVipgame_url, resultCallback, getParams());
    }

    //debug	//请求广告游戏url
    public void requestAdvGameUrl(final OkHttpClientManager.ResultCallback<List<AdvImgResult>> resultCallback) {
        // Sends the fixed type "android" plus the agent id; the callback receives a List of
        // AdvImgResult.
        getParams().clear();
        put("type", "android");
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.get_adv_url, resultCallback, getParams());
    }

    //debug	开服表
    public void requestServerUrl(int page, String imei, final OkHttpClientManager.ResultCallback<OldServerResult> resultCallback) {
        // Always posts to the general server URL with time fixed at "3". It shares its keys with
        // requestOpenService but takes no edition.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        put("page", String.valueOf(page));
        put("time", "3");
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, resultCallback, getParams());
    }

    //debug	游戏返利信息
    public void getRebateData(final OkHttpClientManager.ResultCallback<RebateBean> resultCallback, String username) {
        // Builds its own local map holding only username, so the shared map is not touched.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, resultCallback, params);
    }

    //debug	游戏返利信息
    public void getRebateUserInfo(String username, String gid, final OkHttpClientManager.ResultCallback<RebateUserInfo> resultCallback) {
        // Sends username and gid from the shared map by getAsyn.
        getParams().clear();
        put("username", username);
        put("gid", gid);
        OkHttpClientManager.getAsyn(HttpUrl.getRebateUserMessage, resultCallback, getParams());
    }

    //debug	游戏详情开服表
    public void requestGameDetailServerUrl(String gid, String imei, final OkHttpClientManager.ResultCallback<List<NewServerResult>> resultCallback) {
        // Uses the lowercase key cpsid, unlike the cpsId most methods send. The server list comes
        // back as a List of NewServerResult.
        getParams().clear();
        put("gid", gid);
        put("cpsid", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, resultCallback, getParams());
    }

    //game_history debug	搜索历史
    public void requestHistorySearchUrl(final OkHttpClientManager.ResultCallback<AllSearchResult> resultCallback) {
        // Identifies the user by the login stored in AppService rather than by an argument, and
        // sends the request by getAsyn.
        getParams().clear();
        put("type", AppService.phoneType);
        put("username", AppService.getUserInfo().getUser_login());

        OkHttpClientManager.getAsyn(HttpUrl.get_history_url, resultCallback, getParams());

    }

    //game_selected debug	选择
    public void searchGameSelected(String gid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends the fixed type "an", the stored login and gid. searchGameDelete sends the same
        // keys and differs only in its endpoint.
        getParams().clear();
        put("type", "an");
        put("username", AppService.getUserInfo().getUser_login());
        put("gid", gid);

        OkHttpClientManager.getAsyn(HttpUrl.search_game_selected, resultCallback, getParams());
    }

    //debug	游戏删除
    public void searchGameDelete(String gid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Uses the same three keys as searchGameSelected and is sent by getAsyn to the delete
        // constant.
        getParams().clear();
        put("type", "an");
        put("username", AppService.getUserInfo().getUser_login());
        put("gid", gid);

        OkHttpClientManager.getAsyn(HttpUrl.search_game_delete, resultCallback, getParams());
    }

    //game_search_name debug	搜索游戏
    public void requestSearchUrl(String val, final OkHttpClientManager.ResultCallback<List<AllSearchResult.ListsBean>> resultCallback) {
        // The search text goes under val along with the agent id. Results come back as a List of
        // AllSearchResult.ListsBean.
        getParams().clear();
        put("val", val);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));

        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, resultCallback, getParams());

    }

    //yzm debug	手机验证码
    public void requestYzmUrl(String phone, String type, final OkHttpClientManager.ResultCallback<YzmResult> resultCallback) {
        // The phone number goes under val, and type is passed through. It is sent to the same
        // yzm_url as requestYzmbindUrl.
        getParams().clear();
        put("val", phone);
        put("type", type);

        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, resultCallback, getParams());
    }

    //yzm debug	绑定手机验证
    public void requestYzmbindUrl(String phone, String type, final OkHttpClientManager.ResultCallback<YzmResult> resultCallback) {
        // Uses the same endpoint as requestYzmUrl, but the phone argument is sent under the key
        // uid instead of val.
        getParams().clear();
        put("uid", phone);
        put("type", type);

        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, resultCallback, getParams());
    }

    //debug	礼包界面
    public void requestHotGiftUrl(String uid, int type, int page, String cpsId, final OkHttpClientManager.ResultCallback<NoviceResult> resultCallback) {
        // uid, cpsId and pagecode are filled before the switch, so every type sends the same three
        // parameters.
        getParams().clear();
        put("uid", uid);
        put("cpsId", cpsId);
        put("pagecode", String.valueOf(page));
        // type 1, 2 and 3 each post to their own gift URL. With any other value no case matches,
        // nothing is sent and the callback is never handed on, though the shared map stays filled.
        switch (type) {
            case 1:
                OkHttpClientManager.postAsyn(HttpUrl.gift_hot, resultCallback, getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.gift_senior, resultCallback, getParams());
                break;
            case 3:
                OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, resultCallback, getParams());
                break;
        }
    }

    //debug	新游福利
    public void getNoviceUrl(int page, String uid, String cpsId, final OkHttpClientManager.ResultCallback<NoviceResult> resultCallback) {
        // Every value comes from the caller, including cpsId; the page is sent as text.
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("uid", uid);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.getNovice, resultCallback, getParams());
    }

    //debug	默认显示我的礼包
    public void getMygiftUrl(String uid, int page, final OkHttpClientManager.ResultCallback<MyGift> resultCallback) {
        // Sends only uid and the page as text; the reply is parsed as MyGift.
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, resultCallback, getParams());
    }

    //debug	游戏详情接口
    public void getGameDetailsUrl(String uid, String gid, String imei, String phoneType, String username, String cpsId, String edition,
                                  final OkHttpClientManager.ResultCallback<GameDetail> resultCallback) {
        // uid and username go under separate keys. phoneType and cpsId are the caller's values,
        // not AppService.phoneType or the APPUtil agent id.
        getParams().clear();
        put("gid", gid);
        put("imei", imei);
        put("type", phoneType);
        put("username", username);
        put("uid", uid);
        put("cpsId", cpsId);
        // edition must not be null, because equals is called on it. "4" selects the h5 detail URL,
        // and the parameters are the same on both branches.
        if (edition.equals("4")) {
            //H5游戏详情
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetail_url, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, resultCallback, getParams());
        }
    }

    //debug	h5游戏详情接口
    public void getH5GameDetailsUrl(String gid, String imei, String phoneType, String username,
                                    final OkHttpClientManager.ResultCallback<GameDetail> resultCallback) {
        // Always hits the h5 detail URL. The username argument is sent under the key uid, and the
        // agent id is read here rather than passed in.
        getParams().clear();
        put("gid", gid);
        put("imei", imei);
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("uid", username);
        //H5游戏详情
        OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetail_url, resultCallback, getParams());
    }

    //debug	游戏资讯信息
    public void getGameDetailsinformationUrl(String gid, String imei, String phoneType, String edition,
                                             final OkHttpClientManager.ResultCallback<InformationBean> resultCallback) {
        // Sends only gid, imei and type, so no user or agent information goes with this request.
        getParams().clear();
        put("gid", gid);
        put("imei", imei);
        put("type", phoneType);
        // A null edition throws here as in getGameDetailsUrl; "4" picks the h5 information URL.
        if (edition.equals("4")) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gameDetailsInfomationan_url, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomationan_url, resultCallback, getParams());
        }
    }

    //debug 求宝排名
    public void getSnatchTreasureUrl(String page, String username, final OkHttpClientManager.ResultCallback<SnatchTreaSureResult> resultCallback) {
        // page is already a String, so it goes under pagecode without conversion.
        getParams().clear();
        put("pagecode", page);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getSnatchTreasure, resultCallback, getParams());
    }

    //debug	游戏资讯信息
    public void getGameMessageUrl(int type, int page, final OkHttpClientManager.ResultCallback<MessageNewsResult> resultCallback) {
        // Only pagecode is filled, and type then picks among four endpoints sent by getAsyn. A
        // type outside 1 to 4 sends nothing.
        getParams().clear();
        put("pagecode", String.valueOf(page));
        switch (type) {
            case 1:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, resultCallback, getParams());
                break;
            case 2:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, resultCallback, getParams());
                break;
            case 3:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, resultCallback, getParams());
                break;
            case 4:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, resultCallback, getParams());
                break;
        }
    }

    //divide debug	游戏详情界面资讯
    public void getGameDetailsMessageUrl(String gid, String username, String phoneType,
                                         final OkHttpClientManager.ResultCallback<MessageNewsResult> resultCallback) {
        // The username argument is sent under the key cpsId, and phoneType under phoneType rather
        // than type.
        getParams().clear();
        put("gid", gid);
        put("cpsId", username);
        put("phoneType", phoneType);
        OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomation_url, resultCallback, getParams());
    }

    //debug	客服信息
    public void getCustomerUrl(String username, String cpsId, final OkHttpClientManager.ResultCallback<CustomerResult> resultCallback) {
        // username is sent under uid and type is fixed at "android"; cpsId comes from the caller.
        getParams().clear();
        put("cpsId", cpsId);
        put("uid", username);
        put("type", "android");
        OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, resultCallback, getParams());
    }

    //debug	GM游戏
    public void getGmGameUrl(int page, String isGm, final OkHttpClientManager.ResultCallback<AllGameResult> resultCallback) {
        // isGm is sent under the key isAssistant, next to the fixed type "android" and the agent
        // id.
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("type", "android");
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("isAssistant", isGm);
        OkHttpClientManager.postAsyn(HttpUrl.get_gmgame_url, resultCallback, getParams());
    }

    //debug	获取邀请码以及统计人数
    public void getInvateData(String username, final OkHttpClientManager.ResultCallback<InvateResult> resultCallback) {
        // username goes under uid, and appid is read from AppService.appId.
        getParams().clear();
        put("uid", username);
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, resultCallback, getParams());
    }

    //debug	更新
    public void getUpdateUrl(String cpsId, String phoneType, final OkHttpClientManager.ResultCallback<UpdateResult> resultCallback) {
        // The caller supplies both type and cpsId; nothing is read from AppService or APPUtil
        // here.
        getParams().clear();
        put("type", phoneType);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, resultCallback, getParams());
    }

    //debug	极光推送的ID
    public void getJpushUrl(String registrationId, String deviceType, String username, String softType,
                            final OkHttpClientManager.ResultCallback<String> resultCallback) {
        // Maps the four arguments to snake_case keys. The callback is typed String rather than a
        // domain class.
        getParams().clear();
        put("registration_id", registrationId);
        put("device_type", deviceType);
        put("username", username);
        put("software_type", softType);
        OkHttpClientManager.postAsyn(HttpUrl.get_jpush_url, resultCallback, getParams());
    }

    //debug	兑换平台
    public void getMallUrl(final OkHttpClientManager.ResultCallback<MallResult> resultCallback) {
        // Like the other mall methods that follow, this sends AppService.appId under appid; this
        // one sends nothing else.
        getParams().clear();
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, resultCallback, getParams());
    }

    //debug	兑换详情页
    public void getMallDetailUrl(String gid, final OkHttpClientManager.ResultCallback<MallDetialResult> resultCallback) {
        // Adds the item's gid to appid.
        getParams().clear();
        put("gid", gid);
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, resultCallback, getParams());
    }

    //debug	商城兑换编辑好礼，奇趣宝物等
    public void getMallListUrl(String type, int page, final OkHttpClientManager.ResultCallback<MallExchangeResult> resultCallback) {
        // type is passed through and page is turned into text under pagecode, plus appid.
        getParams().clear();
        put("type", type);
        put("pagecode", String.valueOf(page));
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, resultCallback, getParams());
    }

    //debug	兑换记录
    public void getExchageRecordUrl(String uid, int page, final OkHttpClientManager.ResultCallback<ExchageRecordResult> resultCallback) {
        // Sends uid, pagecode and appid; the page is converted with String.valueOf.
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(page));
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, resultCallback, getParams());
    }

    //debug	签到记录
    public void getSignLogUrl(String uid, final OkHttpClientManager.ResultCallback<SignLogResult> resultCallback) {
        // Sends only uid and appid to the sign log endpoint.
        getParams().clear();
        put("uid", uid);
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, resultCallback, getParams());
    }

    //debug	兑换游戏
    public void getexchangeGameUrl(String uid, final OkHttpClientManager.ResultCallback<ExchangeGameResult> resultCallback) {
        // Uses the same uid and appid pair, posted to the exchange game constant.
        getParams().clear();
        put("appid", AppService.appId);
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, resultCallback, getParams());
    }

    //debug	新兑换（赚积分）类型标识
    public void getMallMakeScoreUrl(String uid, final OkHttpClientManager.ResultCallback<MallTaskResult> resultCallback) {
        // Sends uid and appid, with the reply parsed as MallTaskResult.
        getParams().clear();
        put("uid", uid);
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, resultCallback, getParams());
    }

    //debug	游戏分类
    public void getGameType(String edition, final OkHttpClientManager.ResultCallback<GameTypeResult> resultCallback) {
        // Sends AppService.phoneType, the agent id and edition, and edition also chooses the URL.
        getParams().clear();
        put("type", AppService.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("edition", edition);
        // A null edition throws before the request is made; "4" posts to url_h5game_Type.
        if (edition.equals("4")) {
            //H5游戏分类
            OkHttpClientManager.postAsyn(HttpUrl.url_h5game_Type, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, resultCallback, getParams());
        }
    }

    //debug	H5游戏详情 游戏分类
    public void geth5btGameType(String edition, final OkHttpClientManager.ResultCallback<GameTypeResult> resultCallback) {
        // Identical to getGameType except for the extra isH5bt entry fixed at "0".
        getParams().clear();
        put("type", AppService.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("edition", edition);
        put("isH5bt", "0");
        // The same non-null requirement and "4" branch as getGameType.
        if (edition.equals("4")) {
            OkHttpClientManager.postAsyn(HttpUrl.url_h5game_Type, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, resultCallback, getParams());
        }
    }

    //debug	上传邀请码领取结果
    public void uploadInvateResult(String uid, int type, String isSuccess,
                                   final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // The int type is turned into text, so 2 is sent as "2". isSuccess is sent under
        // is_success exactly as given.
        getParams().clear();
        put("type", String.valueOf(type));
        put("uid", uid);
        put("is_success", isSuccess);
        OkHttpClientManager.postAsyn(HttpUrl.uploadInvateResult, resultCallback, getParams());
    }

    //上架游戏列表
    public void requestDealList(String gid, String username, String cpsName, String leibie_id, String jiage_id,
                                final OkHttpClientManager.ResultCallback<DealBean> resultCallback) {
        // Uses a local map. The arguments land under these keys: username under uid, cpsName under
        // order, leibie_id under sell and jiage_id under pagecode. type is fixed at "an" and the
        // agent id goes under cpsname.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "an");
        params.put("gid", gid);
        params.put("uid", username);
        params.put("order", cpsName);
        params.put("sell", leibie_id);
        params.put("pagecode", jiage_id);
        params.put("cpsname", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, resultCallback, params);
    }

    //已售出游戏列表
    public void requestHaveSelledDealList(String gid, String username, String cpsName, String leibie_id,
                                          String jiage_id, final OkHttpClientManager.ResultCallback<DealBean> resultCallback) {
        // Uses the same key mapping as requestDealList; only the DEAL_LIST_HAVE_SELLED endpoint
        // differs.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "an");
        params.put("gid", gid);
        params.put("uid", username);
        params.put("order", cpsName);
        params.put("sell", leibie_id);
        params.put("pagecode", jiage_id);
        params.put("cpsname", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST_HAVE_SELLED, resultCallback, params);
    }

    //交易详情
    public void requestDealDetail(String username, String transId, final OkHttpClientManager.ResultCallback<DealDetail> resultCallback) {
        // username goes under uid and transId under transaction_id, in a local map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", username);
        params.put("transaction_id", transId);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, resultCallback, params);
    }

    //下架交易游戏传递时要用交易ID
    public void requestDealsealOff(String transId, String username, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Uses the same two keys as requestDealDetail, posted to DEALSELL_OFF.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", username);
        params.put("transaction_id", transId);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, resultCallback, params);
    }

    //搜索交易游戏记录
    public void requestGameList(final String game_name, final OkHttpClientManager.ResultCallback resultCallback) {
        // The callback is a raw ResultCallback, so the parsed response type is left to whatever
        // callback the caller passes. Only gamename is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("gamename", game_name);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, resultCallback, params);
    }

    //交易记录
    public void requestDealRecord(String username, String bean, String pagecode, final OkHttpClientManager.ResultCallback resultCallback) {
        // bean goes under the key model, and pagecode is already a String. The callback is raw, as
        // in requestGameList.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "an");
        params.put("uid", username);
        params.put("model", bean);
        params.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, resultCallback, params);
    }

    // 游戏上架头部的获取验证码
    public void requestDealsellYZM(String val, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // val is sent with type fixed at "6", in a local map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("val", val);
        params.put("type", "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, resultCallback, params);
    }

    //上传游戏小号信息
    public void requestDealsellXiaohao(String uid, String gid, String username, final OkHttpClientManager.ResultCallback<DealsellXiaohao> resultCallback) {
        // Sends both uid and username, each taken from its own argument, plus gid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("gid", gid);
        params.put("uid", uid);
        params.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, resultCallback, params);
    }

    //上架 游戏展示
    public void requestDealsellGame(String username, final OkHttpClientManager.ResultCallback<DealsellGame> resultCallback) {
        // The username argument is sent under uid and is the only key.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", username);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, resultCallback, params);
    }

    //debug	游戏详情推荐游戏
    public void getGameDetailsChangeGame(String gid, String phoneType, String cpsId, String edition,
                                         final OkHttpClientManager.ResultCallback<List<ChangeGameResult>> resultCallback) {

        // gid, type and cpsId all come from the caller; edition only chooses the URL and is not
        // sent.
        getParams().clear();
        put("gid", gid);
        put("type", phoneType);
        put("cpsId", cpsId);
        // A null edition throws here; "4" goes to the h5 change-game constant.
        if (edition.equals("4")) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetails_changegame, resultCallback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame, resultCallback, getParams());
        }
    }

    //debug	代金券领取
    public void getDjqAwardList(String gid, String cpsId, String username,
                                final OkHttpClientManager.ResultCallback<GetDjqResult> resultCallback) {
        // The cpsId argument is sent under the key agent.
        getParams().clear();
        put("gid", gid);
        put("agent", cpsId);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_djq_award_list, resultCallback, getParams());
    }

    //debug	游戏评论列表
    public void getCommentUrl(String username, String gid, int page,
                              final OkHttpClientManager.ResultCallback<CommentsResult> resultCallback) {
        // Sends two user fields from different sources: the username argument under uid, and the
        // login stored in AppService under username.
        getParams().clear();
        put("gid", gid);
        put("uid", username);
        put("appid", AppService.appId);
        put("username", AppService.getUserInfo().getUser_login());
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, resultCallback, getParams());
    }

    //debug	游戏评论详情
      /*参数:    属性值        中文名
        gid    游戏ID
        uid    用户ID
        appid    应用ID
        comments_id    评论ID
        pagecode    当前页码*/
    public void getCommentDetailUrl(String username, String commentsId, String gid, int page,
                                    final OkHttpClientManager.ResultCallback<CommentsDetailResult> resultCallback) {
        // Adds comments_id to the keys getCommentUrl sends, and keeps the same uid and username
        // sources.
        getParams().clear();
        put("gid", gid);
        put("uid", username);
        put("appid", AppService.appId);
        put("username", AppService.getUserInfo().getUser_login());
        put("pagecode", String.valueOf(page));
        put("comments_id", commentsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_Segamedetailcomments_url, resultCallback, getParams());
    }

    //游戏相关人数
    public void getAnaswerCount(String gid, final OkHttpClientManager.ResultCallback<AnswerCountData> resultCallback) {
        // Sends gid and the stored login, with no uid or appid.
        getParams().clear();
        put("gid", gid);
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_count, resultCallback, getParams());
    }

    //debug	发送游戏评论或回复
    public void sendCommentUrl(String username, String gid, String pid, String content,
                               final OkHttpClientManager.ResultCallback<ReplyResult> resultCallback) {
        // pid and content are passed through as given. The login comes from AppService, and the
        // username argument goes under uid.
        getParams().clear();
        put("gid", gid);
        put("username", AppService.getUserInfo().getUser_login());
        put("appid", AppService.appId);
        put("uid", username);
        put("pid", pid);
        put("content", content);
        OkHttpClientManager.postAsyn(HttpUrl.send_gamedetailcomments_url, resultCallback, getParams());
    }

    //    发送问题
    public void sendAndswer(String username, String gid, String pid, String content, String type,
                               final OkHttpClientManager.ResultCallback<SendAnswerResult> resultCallback) {
        // type goes under gametype. Otherwise this mirrors sendCommentUrl with a different
        // endpoint and reply type.
        getParams().clear();
        put("gid", gid);
        put("username", AppService.getUserInfo().getUser_login());
        put("appid", AppService.appId);
        put("uid", username);
        put("pid", pid);
        put("content", content);
        put("gametype", type);
        OkHttpClientManager.postAsyn(HttpUrl.send_answer, resultCallback, getParams());
    }

    //    问题记录
    public void getAndswerLog(String username, String gid, String pid, int page,
                              final OkHttpClientManager.ResultCallback<AnswerLogResult> resultCallback) {
        // Sends no username key, only uid from the argument, together with gid, pid, appid and
        // pagecode.
        getParams().clear();
        put("gid", gid);
        put("appid", AppService.appId);
        put("uid", username);
        put("pid", pid);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_log, resultCallback, getParams());
    }

    //    发送回复
    public void sendReply(String username, String gid, String pid, String content, String type,
                               final OkHttpClientManager.ResultCallback<SendAnswerResult> resultCallback) {
        // Uses the same keys and value sources as sendAndswer, posted to send_reply instead.
        getParams().clear();
        put("gid", gid);
        put("username", AppService.getUserInfo().getUser_login());
        put("appid", AppService.appId);
        put("uid", username);
        put("pid", pid);
        put("content", content);
        put("gametype", type);
        OkHttpClientManager.postAsyn(HttpUrl.send_reply, resultCallback, getParams());
    }

    //    记录详情
    public void getAnswerDetailLog(String username, String gid, String pid, int page,
                              final OkHttpClientManager.ResultCallback<AndswerDetailResult> resultCallback) {
        // The pid argument is sent under comments_id, not pid.
        getParams().clear();
        put("gid", gid);
        put("appid", AppService.appId);
        put("uid", username);
        put("comments_id", pid);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_detail, resultCallback, getParams());
    }

    //debug	玩过
    public void getIsPlayed(String gid, String username, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends gid and the username argument and nothing else.
        getParams().clear();
        put("gid", gid);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_is_played, resultCallback, getParams());
    }

    //debug	是否是GM玩家
    public void getIsShowGM(final OkHttpClientManager.ResultCallback<IsShowGm> resultCallback) {
        // Uses the lowercase key cpsid for the agent id.
        getParams().clear();
        put("cpsid", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.get_is_show_gm, resultCallback, getParams());
    }

    //debug	预约游戏列表
    public void requestMakeAppointGame(String edition, int page, String username, String imei,
                                       final OkHttpClientManager.ResultCallback<MakeAppointmentResult> resultCallback) {

        // edition and the username argument are sent as given, with type from
        // AppService.phoneType.
        getParams().clear();
        put("type", AppService.phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.GET_MAKE_POINTMENT_GAME, resultCallback, getParams());
    }

    //debug	预约游戏
    public void makeAppointGame(String gid, String username, String boxBt,
                                final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // boxBt is sent under the key isBook.
        getParams().clear();
        put("gid", gid);
        put("username", username);
        put("isBook", boxBt);
        OkHttpClientManager.postAsyn(HttpUrl.MAKE_POINTMENT_GAME, resultCallback, getParams());
    }

    //debug	当前红包
    public void requestTodayRedPacketUrl(int pagecode, final OkHttpClientManager.ResultCallback<RedPacketResult> resultCallback) {
        // The user comes from the AppService login, and the page is sent as text.
        getParams().clear();
        put("type", AppService.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("username", AppService.getUserInfo().getUser_login());
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.TODAY_REDPACKET, resultCallback, getParams());
    }

    // debug	领取红包
    public void requestReciveRedPacketUrl(String redpacketId, final OkHttpClientManager.ResultCallback<GetRedPacketResult> resultCallback) {
        // The packet id goes under id, and the login is read from AppService at call time.
        getParams().clear();
        put("id", redpacketId);
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.RECIVE_REDPACKET, resultCallback, getParams());
    }

    // debug	领取记录
    public void requestRecordRedPacketUrl(int pagecode, final OkHttpClientManager.ResultCallback<RedPacketRecordResult> resultCallback) {
        // Sends only the page and the stored login.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.RECORD_REDPACKET, resultCallback, getParams());
    }


    //debug	获取区服
    public void requestTransferGameurl(String username, String gid, String imei,
                                       final OkHttpClientManager.ResultCallback<TransResult> resultCallback) {
        // The username argument goes under uid, next to gid, imei, the agent id and the phone
        // type.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("imei", imei);
        put("uid", username);
        put("gid", gid);
        OkHttpClientManager.postAsyn(HttpUrl.get_transfergame_url, resultCallback, getParams());
    }

    //刷新猎币
    public void requestRefreshurl(String username, final OkHttpClientManager.ResultCallback<TransResult> resultCallback) {
        // Sends the agent id, the phone type and the username argument under uid.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", AppService.phoneType);
        put("uid", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_refreshPoint_url, resultCallback, getParams());
    }

    //debug	提交申请
    public void submitTransInfo(String username, String gid, String zfqu, String zfserverid, String zfcname, String zfyun,
                                final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // The argument-to-key mapping is zfqu to servername, zfserverid to roleid, zfcname to
        // rolename and zfyun to zytype.
        getParams().clear();
        put("username", username);
        put("gid", gid);
        put("servername", zfqu);
        put("roleid", zfserverid);
        put("rolename", zfcname);
        put("zytype", zfyun);
        OkHttpClientManager.postAsyn(HttpUrl.get_Trans_apply_url, resultCallback, getParams());
    }

    //debug	判断当前渠道是否关闭上架
    public void requestIsCloseDeal(final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends only AppService.phoneType under type.
        getParams().clear();
        put("type", AppService.phoneType);
        OkHttpClientManager.postAsyn(HttpUrl.get_is_close_deal, resultCallback, getParams());
    }

    //debug	发起求购
    /*参数说明：
            属性值                    中文名
            gid                    游戏ID
            uid                    用户ID
            title                    求购主题
            describe                求购描述
            deviceType                设备类型
            price                    求购价格
    */
    public void addBuy(String username, String gid, String buyTitle, String buyDescribe, String Pt_device, String buyPrice, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // username goes under uid and Pt_device under deviceType. buyPrice is sent as the caller's
        // text, and this method makes no numeric check.
        getParams().clear();
        put("gid", gid);
        put("uid", username);
        put("title", buyTitle);
        put("describe", buyDescribe);
        put("deviceType", Pt_device);
        put("price", buyPrice);
        OkHttpClientManager.postAsyn(HttpUrl.add_buy, resultCallback, getParams());
    }

    //debug	游戏求购信息列表
       /*参数说明：
            属性值    中文名
            gid    游戏ID
        *    pagecode    当前页码
        *    deviceType    平台类型
        *参数：gid pagecode deviceType
    */
    public void getBuyList(String gid, int page, String Pt_device, final OkHttpClientManager.ResultCallback<AddBuyListResult> resultCallback) {
        // The int page is converted to its decimal string before sending.
        getParams().clear();
        put("gid", gid);
        put("pagecode", String.valueOf(page));
        put("deviceType", Pt_device);
        OkHttpClientManager.postAsyn(HttpUrl.getBuyList, resultCallback, getParams());
    }

    //debug	功能通知列表
    public void getFuncMessageList(int page, final OkHttpClientManager.ResultCallback<FunctionMessageResult> resultCallback) {
        // The only key is pagecode.
        getParams().clear();
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.getMessageList, resultCallback, getParams());
    }

    //debug	获取积分兑换的渠道
    public void getTaskState(String username, final OkHttpClientManager.ResultCallback<TaskStateResult> resultCallback) {
        // Sends the username argument under uid with AppService.appId.
        getParams().clear();
        put("uid", username);
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.getTASKSTATE, resultCallback, getParams());
    }

    //debug	获取每日任务
    public void getDailyTaskState(String username, int type, final OkHttpClientManager.ResultCallback<DailyTaskResult> resultCallback) {
        // uid and appid are filled before the switch.
        getParams().clear();
        put("uid", username);
        put("appid", AppService.appId);
        // type 0, 1 and 2 each select a task endpoint. Any other value sends nothing and the
        // callback is never handed on.
        switch (type) {
            case 0:
                OkHttpClientManager.postAsyn(HttpUrl.getDailyTASKSTATE, resultCallback, getParams());
                break;
            case 1:
                OkHttpClientManager.postAsyn(HttpUrl.getNEWTASKSTATE, resultCallback, getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.getFULITASKSTATE, resultCallback, getParams());
                break;
        }
    }

    //debug	加群接口
    public void joinGroup(String token, long number, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // token goes under gameid. number is turned into text by string concatenation, so
        // 123456789L is sent as "123456789".
        getParams().clear();
        put("gameid", token);
        put("groupid", "" + number);
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.getGroupId, resultCallback, getParams());
    }

    //game_num debug	最近玩过
    public void getNumRecentGame(String username, final OkHttpClientManager.ResultCallback<GameShowData> resultCallback) {
        // The username argument goes under userid, while getNumOrderGame uses uid; type is fixed
        // at "an".
        getParams().clear();
        put("userid", username);
        put("type", "an");
        OkHttpClientManager.postAsyn(HttpUrl.getRecentGameNum, resultCallback, getParams());
    }

    //order_num debug	我的订阅
    public void getNumOrderGame(String username, final OkHttpClientManager.ResultCallback<GameShowData> resultCallback) {
        // Sends uid and the fixed type "an".
        getParams().clear();
        put("uid", username);
        put("type", "an");
        OkHttpClientManager.postAsyn(HttpUrl.getOrderGameNum, resultCallback, getParams());
    }

    //comments_num debug	历史评价
    public void getNumCommentsGame(String username, final OkHttpClientManager.ResultCallback<HistoryCommentsResult> resultCallback) {
        // Same two keys as getNumOrderGame; the reply is parsed as HistoryCommentsResult.
        getParams().clear();
        put("uid", username);
        put("type", "an");
        OkHttpClientManager.postAsyn(HttpUrl.getHistoryCommentsNum, resultCallback, getParams());
    }

    //user_data debug	我猎币勋章,等级和账号
    public void getUserData(String username, final OkHttpClientManager.ResultCallback<UserPageDataResult> resultCallback) {
        // Uses the userid key like getNumRecentGame, with type "an".
        getParams().clear();
        put("userid", username);
        put("type", "an");
        OkHttpClientManager.postAsyn(HttpUrl.getUserPageData, resultCallback, getParams());
    }

    //game_rank debug	周榜
    public void getWeeklyRichRank(final OkHttpClientManager.ResultCallback<RankWeeklyRichResult> resultCallback) {
        // The stored login goes under user_login; the two rank methods after this one use the same
        // key and source.
        getParams().clear();
        put("user_login", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.getWeeklyRichRank, resultCallback, getParams());
    }

    //rich_rank debug	 财富
    public void getRichRank(final OkHttpClientManager.ResultCallback<RankRichResult> resultCallback) {
        // Identical to getWeeklyRichRank apart from the endpoint and the reply type.
        getParams().clear();
        put("user_login", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.getRichRank, resultCallback, getParams());
    }

    //rich_rank debug	积分
    public void getScoreRank(final OkHttpClientManager.ResultCallback<RankScoreResult> resultCallback) {
        // Same user_login parameter, posted to the score rank URL.
        getParams().clear();
        put("user_login", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.getScoreRank, resultCallback, getParams());
    }

    //rich_rank debug	签到
    public void getQiandaoRank(String username, final OkHttpClientManager.ResultCallback<RankQiandaoResult> resultCallback) {
        // Unlike the other rank methods, this one takes the user from its argument and sends it
        // under uid.
        getParams().clear();
        put("uid", username);
        OkHttpClientManager.postAsyn(HttpUrl.getQiandaoRank, resultCallback, getParams());
    }


    //debug	公告
    public void getBoxNotice(final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // The agent id goes under agent, next to the fixed type "an" and the stored login.
        getParams().clear();
        put("type", "an");
        put("username", AppService.getUserInfo().getUser_login());
        put("agent", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.getBoxNotice, resultCallback, getParams());
    }

    //debug	猎币提现比例
    public void getCashRate(final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Clears the shared map and sends it empty, so no keys from an earlier request go along.
        getParams().clear();
        OkHttpClientManager.postAsyn(HttpUrl.getCashRate, resultCallback, getParams());
    }

    //debug	提现记录
    public void getWithdrawRecord(String username, String page, final OkHttpClientManager.ResultCallback<WithdrawRecordResult> resultCallback) {
        // page is already text and goes under pagecode unchanged.
        getParams().clear();
        put("uid", username);
        put("pagecode", page);
        OkHttpClientManager.postAsyn(HttpUrl.withDrawRecord, resultCallback, getParams());
    }

    //debug	提现记录
    public void getNotice(String text, final OkHttpClientManager.ResultCallback<WithdrawRecordResult> resultCallback) {
        getParams().clear();
        put("type", AppService.phoneType);
        OkHttpClientManager.postAsyn(HttpUrl.withDrawRecord, resultCallback, getParams());
    }

    //debug	反馈类型
    public void getReportType(final OkHttpClientManager.ResultCallback<ReportTypeResult> resultCallback) {
        // Sends only AppService.phoneType.
        getParams().clear();
        put("type", AppService.phoneType);
        OkHttpClientManager.postAsyn(HttpUrl.getReportType, resultCallback, getParams());
    }

    //debug	反馈记录
    public void getFeedbackList(String username, final OkHttpClientManager.ResultCallback<FeedBackRecordResult> resultCallback) {
        // Sends only the username argument under uid.
        getParams().clear();
        put("uid", username);
        OkHttpClientManager.postAsyn(HttpUrl.getFeedbackList, resultCallback, getParams());
    }

    //debug	判断当前群是否封闭
    public void isGroupClose(String group, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends the group argument under groupid.
        getParams().clear();
        put("groupid", group);
        OkHttpClientManager.postAsyn(HttpUrl.isGroupClose, resultCallback, getParams());
    }

    //debug	热门群组
    public void getHotGroup(final OkHttpClientManager.ResultCallback<HotGroupResult> resultCallback) {
        // Sends the cleared, empty shared map.
        getParams().clear();
        OkHttpClientManager.postAsyn(HttpUrl.getHotGroup, resultCallback, getParams());
    }

    //debug	获得设置情况
    public void userSetting(String username, String deletePackageType, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Both values are passed through as given.
        getParams().clear();
        put("username", username);
        put("deletePackageType", deletePackageType);
        OkHttpClientManager.postAsyn(HttpUrl.userSetting, resultCallback, getParams());
    }

    //debug	获得设置情况
    public void getBoxSetting(String username, String cpsname, final OkHttpClientManager.ResultCallback<BoxSettingResult> resultCallback) {
        // Sends username and cpsname from the caller, without reading the agent id.
        getParams().clear();
        put("username", username);
        put("cpsname", cpsname);
        OkHttpClientManager.postAsyn(HttpUrl.boxSetting, resultCallback, getParams());
    }

    //debug 单机合集，全部游戏合集，热榜，破解合集，破解充值
    public void getGameHeji(String phoneType, String edition, int pageCode, String id, final OkHttpClientManager.ResultCallback<HejiResult> resultCallback) {
        // The edition argument is sent under the key imei. id is passed through, and pageCode is
        // converted to text.
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", edition);
        put("pagecode", String.valueOf(pageCode));
        put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.gameHeji, resultCallback, getParams());
    }

    //debug 破解游戏合集中的专辑
    public void getZhuanFu(String phoneType, String edition, int pageCode, final OkHttpClientManager.ResultCallback<EditorRecommendData> resultCallback) {
        // Uses the same edition-to-imei mapping as getGameHeji, with no id key.
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", edition);
        put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.gameZhuanFu, resultCallback, getParams());
    }

    // debug	未关注公众号返利
    public void  getWxAttention(String uid, String code, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback)
    {
        // Sends code and uid exactly as given.
        getParams().clear();
        put("code",code);
        put("uid",uid);
        OkHttpClientManager.postAsyn(HttpUrl.wxAttention, resultCallback, getParams());
    }

    /**
     * AppService.appId goes under the key gid here. agent and status are sent as given, and the
     * login is read from AppService.
     */
    public void getDeductionRecord(String agent, int page, String status, final OkHttpClientManager.ResultCallback<DeductionRecordResult> resultCallback) {

        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("gid", AppService.appId);
        put("agent", agent);
        put("status", status);
        put("username", AppService.getUserInfo().getUser_login());
        OkHttpClientManager.postAsyn(HttpUrl.GetDeductionRecord, resultCallback, getParams());
    }

    //debug	GM后台游戏
    public void getGmHoutaiUrl(String gid, String rid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // rid is sent under xiaohao_id, next to gid and the stored login.
        getParams().clear();
        put("username", AppService.getUserInfo().getUser_login());
        put("gid", gid);
        put("xiaohao_id", rid);
        OkHttpClientManager.postAsyn(HttpUrl.get_gm_houtai_url, resultCallback, getParams());
    }

    /**
     * Sends the page, uid and the agent id under cpsId.
     */
    public void getVideoListUrl(String uid, int page, final OkHttpClientManager.ResultCallback<VideoPlayerBean> resultCallback) {
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("uid", uid);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.GET_VIDEO_URL, resultCallback, getParams());
    }

    /**
     * Sends gid, uid and the agent id, using the same keys as the video list request.
     */
    public void setVideoGood(String uid, String gid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        getParams().clear();
        put("gid", gid);
        put("uid", uid);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.SET_VIDEO_GOOD, resultCallback, getParams());
    }

    /**
     * Sends only the page and uid, with no agent id.
     */
    public void getVideoTrace(String uid,  int page, final OkHttpClientManager.ResultCallback<VideoPlayerBean> resultCallback) {
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.GET_VIDEO_TRACE, resultCallback, getParams());
    }


    /**
     * type is fixed at "ios" here, and results come back as a List of VideoGoodResult.
     */
    public void getLoginVideo(String uid,  int page, final OkHttpClientManager.ResultCallback<List<VideoGoodResult>> resultCallback) {
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("type", "ios");
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.UPDATE_VIDEO_GOOD, resultCallback, getParams());
    }

    //邀请好友接口
    public void getInvateRecord(String uid,  int page, final OkHttpClientManager.ResultCallback<InvateAwardResult> resultCallback) {
        // Sends the page as text and uid.
        getParams().clear();
        put("pagecode", String.valueOf(page));
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.InvateAwardRecord, resultCallback, getParams());
    }

    /**
     * The idd argument goes under id.
     */
    public void getInvateAdd(String uid,  String idd, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        getParams().clear();
        put("id", idd);
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.InvateAwardAdd, resultCallback, getParams());
    }

    //开始未玩游戏领积分接口
    public void getTryTaskDetail(String uid,  final OkHttpClientManager.ResultCallback<PlayTaskDetailResult> resultCallback) {
        // The uid argument is sent under tid. The user's login and appid come from AppService.
        getParams().clear();
        put("tid", uid);
        put("username", AppService.getUserInfo().getUser_login());
        put("appid", AppService.appId);
        OkHttpClientManager.postAsyn(HttpUrl.TryPlayTaskDetail, resultCallback, getParams());
    }

    //未玩游戏积分任务列表接口
    public void getTryTasks(String page, final OkHttpClientManager.ResultCallback<TaskTryResult> resultCallback) {
        // Uses a local map and the key page rather than pagecode. It adds type "an" and the agent
        // id under cpsname.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid", AppService.appId);
        params.put("username", AppService.getUserInfo().getUser_login());
        params.put("page", page);
        params.put("type", "an");
        params.put("cpsname", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task, resultCallback, params);
    }

    //未玩游戏积分任务记录接口
    public void getTryTaskRecord(String page, final OkHttpClientManager.ResultCallback<TaskRecordResult> resultCallback) {
        // Uses a local map with appid, the stored login and page.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid", AppService.appId);
        params.put("username", AppService.getUserInfo().getUser_login());
        params.put("page", page);
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task_record, resultCallback, params);
    }

    //验证一键登录手机号码
    public void getJiguangPhonenumber(String phoneNumber, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // The phoneNumber argument is sent under the key token.
        getParams().clear();
        put("token", phoneNumber);
        OkHttpClientManager.postAsyn(HttpUrl.GetJiguangPhonenumber, resultCallback, getParams());
    }

    //debug	H5月卡支付宝支付
    public void alipayH5MouthCardPay(String orderid, double price, String youxi, String gid, String username, String transId, String type, String appid, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Key mapping: orderid to z, price to b, youxi to c, gid to x, username to h and transId
        // to k. The price is rendered with String.valueOf(double), so 6 becomes "6.0" and 0.1
        // becomes "0.1".
        getParams().clear();
        put("z", orderid);
        put("b", String.valueOf(price));
        put("c", youxi);
        put("x", gid);
        put("h", username);
        put("k", transId);
        // j always carries AppService.appId. The appid argument goes under pr a few keys later.
        put("j", AppService.appId);
        put("ios", "an");
        put("pr", appid);
        // type is written twice, under both l and y.
        put("l", type);
        put("y", type);
        OkHttpClientManager.postAsyn(HttpUrl.alipay_h5_mouthcard_url, resultCallback, getParams());
    }

    //debug	系统消息
    public void getSystemMessage(String uid, int pagecode, final OkHttpClientManager.ResultCallback<SystemMessageResult> resultCallback) {
        // Sends appid, the page as text and uid.
        getParams().clear();
        put("appid", AppService.appId);
        put("pagecode", String.valueOf(pagecode));
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.getSystemMessage, resultCallback, getParams());
    }

    //debug	读取信息之后修改已读状态
    public void readSystemMessage(String uid, String id, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // The message id goes under id, with appid and uid.
        getParams().clear();
        put("appid", AppService.appId);
        put("id", id);
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.readSystemMessage, resultCallback, getParams());
    }

    //debug	查询订单是否发放
    public void getOrderState(String orderId, final OkHttpClientManager.ResultCallback<ABCResult> resultCallback) {
        // Sends only orderid.
        getParams().clear();
        put("orderid", orderId);
        OkHttpClientManager.postAsyn(HttpUrl.getOrderState, resultCallback, getParams());
    }

    //debug	夺宝获取当前期的数据
    public void getCurrentPeriod(String id, int pagecode, final OkHttpClientManager.ResultCallback<SnatchTreasureCurrentModel> resultCallback) {
        // Sends the page as text and id.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.CurrentPeriod, resultCallback, getParams());
    }

    //debug	夺宝获取上一期的数据
    public void getPreviousPeriod(String id, int pagecode, final OkHttpClientManager.ResultCallback<SnatchTreasurePreviousModel> resultCallback) {
        // Uses the same two keys as getCurrentPeriod, posted to PreviousPeriod.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.PreviousPeriod, resultCallback, getParams());
    }

    //debug	夺宝的详情
    public void getSnatchDetail(String aid, String username,final OkHttpClientManager.ResultCallback<SnatchTreasureDetailBean> resultCallback) {
        // aid is sent under the key id, along with username.
        getParams().clear();
        put("username", username);
        put("id", aid);
        OkHttpClientManager.postAsyn(HttpUrl.Snatch_Detail, resultCallback, getParams());
    }

    //debug	夺宝记录
    public void getSnatchMyRecord(String username,int pagecode, int status,final OkHttpClientManager.ResultCallback<SnatchTreasureRecordResult> resultCallback) {
        // status is converted to text, so 1 becomes "1". It is sent with the page and username.
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        put("username", username);
        put("status", String.valueOf(status));
        OkHttpClientManager.postAsyn(HttpUrl.Snatch_Record, resultCallback, getParams());
    }

    //debug	夺宝结果
    public void getSnatchAwardResult(String aid,final OkHttpClientManager.ResultCallback<SnatchTreasureAwardResult> resultCallback) {
        // aid is sent under id and is the only parameter.
        getParams().clear();
        put("id", aid);
        OkHttpClientManager.postAsyn(HttpUrl.GetSnatchTreasureAwardResult, resultCallback, getParams());
    }
}
