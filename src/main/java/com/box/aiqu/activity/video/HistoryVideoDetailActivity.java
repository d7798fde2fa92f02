/*
 * Plays a user's video watch history as a vertical, one-video-per-page pager, with a slide-up
 * comment panel for the selected video. Video items reach the shared list playerBeanList through
 * event 420. initView binds that list to a paging RecyclerView and scrolls to the tapped index.
 * PagerLayoutManager callbacks then call playVideo or releaseVideo as pages change, and load-more
 * asks getVideoTrace for the next page of ten. Tapping a video's comment count opens the panel:
 * its gid is stored, initComments rebuilds the comment adapter, and comment_page is advanced on
 * each request. Replies go through a binding check, then a played check, and only then
 * sendComments.
 */
package com.box.aiqu.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.function.SlideImageViewActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.activity.main.CommentDetailActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.box.aiqu.adapter.video.VideoPlayerAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.BoxSettingResult;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.CommentsResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.domain.WriteCommentResult;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.myinterface.OnViewPagerListener;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.ShareUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.MyGSYVideoPlayer;
import com.box.aiqu.view.PagerLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Layout inflation, view binding, initView and event delivery come from BaseActivity; this class
 * supplies the layout id, the setup and the event handling.
 */
public class HistoryVideoDetailActivity extends BaseActivity {

    /**
     * Index taken from the "position" extra, default 0, used to pick the page first scrolled to
     * and played; the listener callbacks below declare their own position parameters that hide
     * this field.
     */
    private int position;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_history_play;
    }

    private LinearLayout llComment;
    private RecyclerView rvComments;
    /**
     * Danmaku overlay of the page most recently passed to playVideo; the switch button and the
     * lifecycle methods act on whichever view this holds.
     */
    private DanmakuView mDanmakuView;
    /**
     * Video view of the current page, reassigned by both playVideo and releaseVideo, so onResume
     * and onPause resume or pause the last one looked up.
     */
    private MyGSYVideoPlayer player;
    @BindView(R.id.iv_switch_danmu)
    ImageView switchDanmu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_comments_num)
    TextView tv_comments_num;

    private VideoPlayerAdapter videoPlayerAdapter;
    private GameDetailsCommentsAdapter adapter;
    private View currentItemView;
    /**
     * The same list instance is handed to VideoPlayerAdapter, so items appended here by the event
     * handler or getData appear once the adapter is notified.
     */
    private List<VideoPlayerBean.ListsBean> playerBeanList = new ArrayList<>();
    
    private PagerLayoutManager manager;
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private LinearLayoutManager llManager;
    private boolean isShowDanmu = true;
    private int currentNum = 0;
    /**
     * The user's on/off choice for danmaku, flipped by the switch button and reapplied by
     * playVideo on every page change so it carries across pages.
     */
    private boolean danmuSwitch = true;
    /**
     * Nothing in this class reassigns it, so comment detail always gets game_type "NORMAL" and
     * replies always pass through isBinding.
     */
    private boolean isFenBao = true;
    private int pageCode;
    private int imgIndex = 0;
    /**
     * Id of the video whose comments are open, set when its comment count is tapped; it is used
     * for comment requests, replies and the played check.
     */
    private String gid = "";
    /**
     * Next comment page to fetch. Calls pass comment_page++, so after the first request for page 1
     * it holds 2; onError writes the failed page back so the next load-more retries it.
     */
    private int comment_page = 1;

    /**
     * Back closes the activity, the danmaku icon toggles the overlay and its icon together, and a
     * tap on the comment panel slides it away.
     */
    @OnClick({R.id.iv_back, R.id.iv_switch_danmu, R.id.ll_comment})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_switch_danmu:
                if (danmuSwitch){
                    mDanmakuView.hide();
                    danmuSwitch = false;
                    switchDanmu.setImageResource(R.mipmap.danmaku_close_bg);
                }else{
                    mDanmakuView.show();
                    danmuSwitch = true;
                    switchDanmu.setImageResource(R.mipmap.danmaku_open_bg);
                }
                break;
            case R.id.ll_comment:
                commentHide();
                break;
        }
    }

    /**
     * Event 420 carries a raw List that is appended unchecked; repeated events add items again
     * without removing duplicates.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        if(code == 420){
            List beans = (List) eventCenter.getData();
            playerBeanList.addAll(beans);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a prepared overlay that was paused is resumed, matching onPause, which pauses it
        // only when prepared.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        if (player!=null) {
            player.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        if (player!=null) {
            player.onVideoPause();
        }
    }
    
    @Override
    protected void initView() {
        // With no extra, playback starts at the first item.
        position = getIntent().getIntExtra("position", 0);
        // The list arrives from the sticky event delivered before initView; with pages of 10, the
        // next page is one past the pages already loaded, so 20 items give 3 and 23 give 4.
        // getData works this out again from the list size before each request.
        pageCode = (playerBeanList.size() + 9) / 10 + 1;
        llComment = findViewById(R.id.ll_comment);
        rvComments = findViewById(R.id.rv_comments);
        videoPlayerAdapter = new VideoPlayerAdapter(context, R.layout.item_video_player,2, playerBeanList);
        manager = new PagerLayoutManager(context,
                OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(videoPlayerAdapter);
        // Scrolling first puts the tapped item on screen, so the onInitComplete callback receives
        // that item's view.
        recyclerView.scrollToPosition(position);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // The first page shown is the one tapped in the history list.
                playVideo(position,view);
            }

            // The page leaving the screen has its player released and danmakus cleared before the
            // next page plays.
            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                releaseVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isNext, View view) {
                playVideo(position,view);
            }
        });
        // The adapter calls this when the pager nears its last item; getData appends the next
        // history page.
        videoPlayerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               getData();
            }
        }, recyclerView);
        videoPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.good_num:
                        // Liking works on the row's own index, so the local count update hits the
                        // right item.
                        setGood(playerBeanList.get(position).getId(), position);
                        break;
                    case R.id.share_num:
                        // Share settings are fetched fresh on each tap. Sharing opens only when
                        // both IsShowHeji and is_usertg are "1"; if only the first is "1", a fixed
                        // in-development toast shows, otherwise the server's message b.
                        NetWork.getInstance().getBoxSetting(AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(BoxSettingResult result) {
                                if (result == null){
                                    return;
                                }
                                if (result.getC().getIsShowHeji().equals("1")) {
                                    if ("1".equals(result.getC().getIs_usertg())){
                                        new ShareUtils(context, playerBeanList.get(position).getShareUrl()).doShare(playerBeanList.get(position).getGamename(), playerBeanList.get(position).getWelfare(), playerBeanList.get(position).getPic1(), new ShareUtils.ShareResult() {
                                            @Override
                                            public void shareSuccess(int status) {

                                            }
                                        });
                                    }else{
                                        Util.toast(context, "开发中...");
                                    }
                                } else {
                                    Util.toast(context, result.getB());
                                }
                            }
                        });
                        break;
                    case R.id.comment_num:
                        // gid must be set before initComments, because the new comment adapter is
                        // built with it and each comment request reads it.
                        gid = playerBeanList.get(position).getId();
                        tv_comments_num.setText(playerBeanList.get(position).getCountcomment() + "条评论");
                        // Resetting to 1 makes initComments request page 1 and leaves the counter
                        // at 2.
                        comment_page = 1;
                        initComments();
                        commentsShow();
                        break;
                    case R.id.ll_download:
                        Intent gameDetailsIntent;
                        gameDetailsIntent = new Intent(context, GameDetailActivity.class);
                        // The video's id is passed as the game id to the game detail screen.
                        gameDetailsIntent.putExtra("gid", playerBeanList.get(position).getId());
                        startActivity(gameDetailsIntent);
                        break;
                }
            }
        });
    }

    /**
     * Each opening of the panel builds a fresh list and adapter, so comments from the previously
     * opened video are dropped rather than mixed in.
     */
    private void initComments(){
        mCommentsDatas = new ArrayList<>();
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(manager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The comment goes out as a sticky event 70 before the activity starts, so
                // CommentDetailActivity can pick it up once it subscribes.
                EventBus.getDefault().postSticky(new EventCenter<CommentsResult.CBean.ListsBean>(70, mCommentsDatas.get(position)));
                Intent intent = new Intent(context, CommentDetailActivity.class);
                intent.putExtra("gid", gid);
                if (!isFenBao) {
                    intent.putExtra("game_type", "gm");
                } else {
                    intent.putExtra("game_type", "NORMAL");
                }
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Liking needs a logged-in user; otherwise the login screen opens.
                if (view.getId() == R.id.comments_iv_like) {
                    if (AppService.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId(), gid, position);
                    } else {
                        Util.skip((Activity) context, LoginActivity.class);
                    }
                }

                // The reward and rank views both open ScrollImageViewActivity, telling it what to
                // show through a sticky event 280 whose bean type is "comment_award" or
                // "duan_wei".
                if (view.getId() == R.id.rv_comments_tv_reward) {
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("comment_award");
                    EventBus.getDefault().postSticky(new EventCenter<ChatImageBean>(280, bean));
                    Util.skip((Activity) context, ScrollImageViewActivity.class);
                }

                if (view.getId() == R.id.rv_comments_iv_duanwei) {
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("duan_wei");
                    EventBus.getDefault().postSticky(new EventCenter<ChatImageBean>(280, bean));
                    Util.skip((Activity) context, ScrollImageViewActivity.class);
                }

                // Replying needs login. With isFenBao true, the chain is isBinding, then isPlayed,
                // then the comment dialog, then sendComments.
                if (view.getId() == R.id.comment_iv_comment) {
                    if (AppService.isLogined) {
                        if (!isFenBao) {
                            DialogUtil.showCommentDialog(context, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String commentContent) {
                                    sendComments(commentContent, mCommentsDatas.get(position).getId());
                                }
                            });
                        } else {
                            isBinding(position);
                        }
                    } else {
                        Util.skip((Activity) context, LoginActivity.class);
                    }
                }

                // This view opens comment detail exactly as a tap on the whole row does.
                if (view.getId() == R.id.comment_tv_5) {
                    EventBus.getDefault().postSticky(new EventCenter<CommentsResult.CBean.ListsBean>(70, mCommentsDatas.get(position)));
                    Intent intent = new Intent(context, CommentDetailActivity.class);
                    intent.putExtra("gid", gid);
                    if (!isFenBao) {
                        intent.putExtra("game_type", "gm");
                    } else {
                        intent.putExtra("game_type", "NORMAL");
                    }
                    startActivity(intent);
                }

                // The three thumbnails map to indexes 0, 1 and 2. The comment's picture list goes
                // as sticky event 130, and img_index picks the starting slide.
                if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2 || view.getId() == R.id.comment_iv_3) {
                    if (view.getId() == R.id.comment_iv_1) {
                        imgIndex = 0;
                    } else if (view.getId() == R.id.comment_iv_2) {
                        imgIndex = 1;
                    } else {
                        imgIndex = 2;
                    }
                    EventBus.getDefault().postSticky(new EventCenter<>(130, mCommentsDatas.get(position).getPic()));
                    Intent intent = new Intent(context, SlideImageViewActivity.class);
                    intent.putExtra("img_index", imgIndex);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCommentsData(comment_page++);
            }
        }, rvComments);

        // First load of the panel; afterwards the load-more listener requests the later pages.
        getCommentsData(comment_page++);
    }

    /**
     * Loads one page of comments for gid and appends it. The loading dialog is dismissed in both
     * callbacks.
     */
    private void getCommentsData(final int page) {
        showLoadingDialog();
        // Page 1 clears the list before the request, so a failed reload leaves the panel empty
        // rather than showing stale rows.
        if (page == 1) {
            mCommentsDatas.clear();
        }
        NetWork.getInstance().getCommentUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                comment_page = page;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    loadEmptyView();
                    return;
                }
                if (response.getC() == null) {
                    loadEmptyView();
                    return;
                }
                // Success needs a equal to 1 and a non-empty list; a null response, a null c,
                // another code or an empty page all fall back to the empty view.
                if (response.getA() == 1) {
                    if (response.getC().getLists().size() == 0) {
                        loadEmptyView();
                        return;
                    }
                    mCommentsDatas.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // The pager stops once the current page reaches the total. With now_page 3 and
                    // total_page 3 it ends; with 2 of 3 it allows another load.
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    loadEmptyView();
                }
            }
        });
    }

    /**
     * A new empty view is inflated on each call and replaces the adapter's previous one; its
     * message says the game has no reviews yet.
     */
    private void loadEmptyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        TextView tv = view.findViewById(R.id.tv_no_data);
        tv.setText("该游戏暂无点评~");
        adapter.setEmptyView(view);
    }

    /**
     * Recomputes the next page from the current list size. With 10 items, (10 + 9) / 10 + 1 gives
     * 2, so earlier pages are not requested again.
     */
    private void getData() {
        pageCode = (playerBeanList.size() + 9) / 10 + 1;
        NetWork.getInstance().getVideoTrace(SaveUserInfoManager.getInstance(context).get("uid"), pageCode, new OkHttpClientManager.ResultCallback<VideoPlayerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                videoPlayerAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(VideoPlayerBean response) {
                // A null response, a null list or an empty list returns without changing the
                // adapter.
                if (response == null){
                    return;
                }
                if (response.getLists() == null){
                    return;
                }
                if (response.getLists().size() > 0){
                    playerBeanList.addAll(response.getLists());
                    videoPlayerAdapter.notifyDataSetChanged();
                    if (response.getNow_page()>=response.getTotal_page()){
                        videoPlayerAdapter.loadMoreEnd();
                    }else{
                        videoPlayerAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Posts a like for the video and always shows the server's message b.
     */
    private void setGood(String videoId, final int position) {
        NetWork.getInstance().setVideoGood(SaveUserInfoManager.getInstance(context).get("uid"), videoId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABCResult response) {
                if (response == null){
                    return;
                }
                Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                // On code "1" the row is marked as liked and its count bumped locally, for example
                // "12" becomes "13". The count is parsed with Integer.parseInt, so the string must
                // be numeric.
                if ("1".equals(response.getA())){
                    playerBeanList.get(position).setSelfGood("1");
                    int goodCount = Integer.parseInt(playerBeanList.get(position).getGoodCount())+1;
                    playerBeanList.get(position).setGoodCount(String.valueOf(goodCount));
                    videoPlayerAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Binds the fields to this page's views and shares the adapter's danmaku context with the
     * player. It loads the item's video URL, hides the title, back and fullscreen controls, and
     * turns off touch gestures. Playback then starts and the item's comment list is fed in as
     * danmakus.
     */
    private void playVideo(final int index, View view){
        mDanmakuView = view.findViewById(R.id.sv_danmaku);
        player = view.findViewById(R.id.videoView);
        player.setDanmakuContext(videoPlayerAdapter.getDanmakuContext());
        player.setmDanmakuView(mDanmakuView);
        player.setUp(playerBeanList.get(index).getVideocurl(), false, "");
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setIsTouchWiget(false);
        player.startPlayLogic();
        player.setDanmus(playerBeanList.get(index).getCommentlist());
        // keep the danmaku state chosen with the switch button for the newly shown page
        if (danmuSwitch){
            mDanmakuView.show();
        }else{
            mDanmakuView.hide();
        }
    }

    /**
     * Looks up the player in the leaving page's view and releases it. Danmakus are cleared from
     * whatever overlay mDanmakuView holds at that moment, which is the one set by the most recent
     * playVideo.
     */
    private void releaseVideo(View view){
        player = view.findViewById(R.id.videoView);
        if (player!= null){
            player.release();
        }
        if (mDanmakuView!=null){
            mDanmakuView.removeAllDanmakus(true);
        }
    }

    /**
     * The like request runs in doInBackground on a worker thread; onPostExecute runs on the main
     * thread, where the row and toast are updated.
     */
    private void clickZan(final String comentId, final String gid, final int position) {
        showLoadingDialog();
        new AsyncTask<Void, Void, WriteCommentResult>() {

            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).likeCommentUrl(gid, comentId, SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                // On "1" the comment is flagged as liked and its count goes up by one, for example
                // "4" to "5". The server's message is shown whatever the outcome.
                if (result.getA().equals("1")) {
                    mCommentsDatas.get(position).setIsgood(1);
                    int likeNum = Integer.parseInt(mCommentsDatas.get(position).getGood()) + 1;
                    mCommentsDatas.get(position).setGood(String.valueOf(likeNum));
                    adapter.notifyItemChanged(position);
                }
                Util.toast(context, result.getB());
            }
        }.execute();
    }

    /**
     * The binding state comes from a background request. State 1 moves on to isPlayed; any other
     * state offers a dialog leading to UserSettingActivity. If a is not "1", nothing happens.
     */
    public void isBinding(final int position) {
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                if (result.getA() != null && result.getA().equals("1")) {
                    if (result.getC().getState() == 1) {
                        isPlayed(position);
                    } else {
                        DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "请先绑定手机号哦！", "现在绑定", "取消", new ICallBack() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        }.execute();
    }

    /**
     * Asks whether the logged-in user has played game gid. Code "1" opens the reply dialog for the
     * comment at position; a null or other response shows a toast saying the game must be played
     * first. Network errors are ignored.
     */
    public void isPlayed(final int position) {
        NetWork.getInstance().getIsPlayed(gid, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult result) {
                if (result == null) {
                    Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result.getA().equals("1")) {
                    DialogUtil.showCommentDialog(context, new DialogUtil.CommentBack() {
                        @Override
                        public void onOkClick(String commentContent) {
                            sendComments(commentContent, mCommentsDatas.get(position).getId());
                        }
                    });
                } else {
                    Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Empty content is refused before any request. The login name is masked to its first and last
     * characters, so login "player7" with "nice" is sent as "p***7:nice", and a one-letter login
     * "a" gives "a***a:".
     */
    private void sendComments(String content, String commentId) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(context, "文章内容不能为空");
            return;
        }
        showLoadingDialog();
        int length = AppService.getUserInfo().getUser_login().length();
        NetWork.getInstance().sendCommentUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid, commentId, AppService.getUserInfo().getUser_login().substring(0, 1) + "***" + AppService.getUserInfo().getUser_login().substring(length - 1, length) + ":" + content, new OkHttpClientManager.ResultCallback<ReplyResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(ReplyResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                // On success the list reloads from page 1, so the new reply shows and comment_page
                // ends at 2.
                if (response.getA().equals("1")) {
                    Util.toast(context, response.getB());
                    comment_page = 1;
                    getCommentsData(comment_page++);
                } else {
                    Util.toast(context, response.getB());
                }
            }
        });
    }

    /**
     * The panel is hidden first and then given the hide animation; commentsShow mirrors this with
     * the show animation.
     */
    private void commentHide(){
        llComment.setVisibility(View.GONE);
        llComment.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_hide));
    }

    private void commentsShow(){
        llComment.setVisibility(View.VISIBLE);
        llComment.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_show));
    }

    /**
     * The overlay is released and the field cleared so onResume and onPause skip it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Returning true opts this activity into BaseActivity's event bus handling, through which
     * onEventComming receives event 420.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
