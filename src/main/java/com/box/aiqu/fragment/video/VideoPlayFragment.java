/*
 * Shows a vertically paged feed of game videos, one per screen, with danmaku overlays and a
 * slide-up comment panel for each video's game. getData fetches numbered pages into
 * playerBeanList, which the adapter renders. The PagerLayoutManager listener starts the selected
 * page with playVideo and frees a departed page with releaseVideo, so the player field tracks the
 * item last played or released. Playback runs only while isVisibleToUser and isVideoFragmentShow
 * are both true; the lifecycle callbacks, the parent's visibility listener and the progress
 * listener all check them. Tapping a comment count sets gid, rebuilds the comment list and pages
 * it in through getCommentsData; likes and replies then patch that list in place.
 */
package com.box.aiqu.fragment.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.function.SlideImageViewActivity;
import com.box.aiqu.activity.main.CommentDetailActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.box.aiqu.adapter.video.VideoPlayerAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.BoxSettingResult;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.CommentsResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.domain.VideoGoodResult;
import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.domain.WriteCommentResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.myinterface.OnViewPagerListener;
import com.box.aiqu.network.API;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.ShareUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.MyGSYVideoPlayer;
import com.box.aiqu.view.PagerLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_switch_danmu)
    ImageView switchDanmu;
    @BindView(R.id.tv_comments_num)
    TextView tv_comments_num;
    @BindView(R.id.comment_detail_et)
    EditText etContent;


    /**
     * Next video-list page to request; callers pass page++, so it always holds the page after the
     * one in flight.
     */
    private int page = 1;
    private DanmakuView mDanmakuView;
    /**
     * Tracks whether the switch icon is in its open state; toggled together with isShowDanmu on
     * each tap of iv_switch_danmu.
     */
    private boolean danmuSwitch = true;
    private MyGSYVideoPlayer player;
    private VideoPlayerAdapter videoPlayerAdapter;
    private List<VideoPlayerBean.ListsBean> playerBeanList = new ArrayList<>();
    private PagerLayoutManager manager;
    private LinearLayout llComment;
    private RecyclerView rvComments;
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private GameDetailsCommentsAdapter adapter;
    /**
     * Never reassigned here, so the comment item click always sends game_type "NORMAL".
     */
    private boolean isFenBao = true;
    /**
     * Index of the tapped picture among a comment's three image slots (0, 1 or 2), passed to the
     * slide viewer.
     */
    private int imgIndex = 0;
    /**
     * Id of the video whose comment panel is open; used as the article id for new comments,
     * replies, likes and comment paging.
     */
    private String gid = "";
    /**
     * Next comment page to request, following the same post-increment pattern as page.
     */
    private int comment_page = 1;

    /**
     * Read by playVideo so the user's danmaku choice carries over to each newly selected video.
     */
    private boolean isShowDanmu = true;

    //视频界面LazyLoadFragment的可见性
    private boolean isVideoFragmentShow = false;
    //视频界面VideoPlayFragment可见性
    private boolean isVisibleToUser = false;

    /**
     * Routes the comment panel's close and send buttons and the danmaku toggle.
     */
    @OnClick({R.id.iv_dismiss, R.id.comment_detail_send, R.id.iv_switch_danmu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                commentHide();
                break;
            case R.id.comment_detail_send:
                // Sending needs a logged-in user; otherwise the typed text is discarded and the
                // login screen opens.
                if (AppService.isLogined) {
                    sendComments();
                } else {
                    etContent.setText("");
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_switch_danmu:
                // Each tap flips the visible danmaku view and the remembered preference, and swaps
                // the icon to match.
                if (danmuSwitch) {
                    mDanmakuView.hide();
                    danmuSwitch = false;
                    isShowDanmu = false;
                    switchDanmu.setImageResource(R.mipmap.danmaku_close_bg);
                } else {
                    mDanmakuView.show();
                    danmuSwitch = true;
                    isShowDanmu = true;
                    switchDanmu.setImageResource(R.mipmap.danmaku_open_bg);
                }
                break;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 400 is handled; any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 400:
                // The guards keep getChildAt(0) from running on an empty or unbound list.
                if (playerBeanList.size() > 0 && recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        // With one full-screen page per view, the first attached child is taken as
                        // the current page, and only that adapter position is rebound; any
                        // exception here is swallowed.
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                        int adapterPosition = params.getViewAdapterPosition();
                        videoPlayerAdapter.notifyItemChanged(adapterPosition);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }


    /**
     * 这个和下面的onResume和onPause分别在
     * 可视变化的时候和首次不可视的时候对ViewPager中的BaseFragment进行resume和pause,
     * 使得fragment中可以通过它们设置视频和弹幕的resume和pause
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so onResume and the progress listener can check this flag later.
        this.isVisibleToUser = isVisibleToUser;
        // Resuming needs both this fragment and the parent video fragment to be visible; in every
        // other case video and danmaku are paused.
        if (isVisibleToUser && isVideoFragmentShow) {
            if (player != null) {
                player.onVideoResume();
                LogUtils.e("setUserVisibleHint  isVisibleToUser = " + isVisibleToUser + "  isVideoFragmentShow = " + isVideoFragmentShow);

            }
            // Danmaku is resumed only if it was prepared and is currently paused, so a view that
            // has not finished preparing is left alone.
            if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                mDanmakuView.resume();
            }
        } else {
            if (player != null) {
                player.onVideoPause();

            }
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same two-flag rule as setUserVisibleHint, so returning to the activity does not
        // restart a video the user cannot see.
        if (isVisibleToUser && isVideoFragmentShow) {
            if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                mDanmakuView.resume();
            }

            if (player != null) {
                player.onVideoResume();
                LogUtils.e("onResume  isVisibleToUser222 = " + isVisibleToUser + "  isVideoFragmentShow = " + isVideoFragmentShow);

            }
        } else {
            if (player != null) {
                player.onVideoPause();

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses unconditionally; the guards only skip views that are absent or not yet prepared.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        if (player != null) {
            player.onVideoPause();

        }
    }

    /**
     * Binds the shared player and mDanmakuView fields to the views of the page at position and
     * starts it. It uses the adapter's shared danmaku context and the item's video URL and comment
     * list as danmaku. Title, back and fullscreen controls are hidden and touch gestures are
     * turned off.
     */
    private void playVideo(int position, View itemView) {
        mDanmakuView = itemView.findViewById(R.id.sv_danmaku);
        player = itemView.findViewById(R.id.videoView);
        player.setDanmakuContext(videoPlayerAdapter.getDanmakuContext());
        player.setmDanmakuView(mDanmakuView);
        // Passes false as the second setUp argument and an empty title, which is hidden on the
        // next line anyway.
        player.setUp(playerBeanList.get(position).getVideocurl(), false, "");
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setIsTouchWiget(false);
        player.startPlayLogic();
        // Danmaku are handed over after startPlayLogic, taken from the same list item as the URL.
        player.setDanmus(playerBeanList.get(position).getCommentlist());
        // Applies the remembered toggle state, since each page's danmaku view is a separate view.
        if (mDanmakuView != null) {
            if (isShowDanmu) {
                mDanmakuView.show();
            } else {
                mDanmakuView.hide();
            }
        }
        // startPlayLogic can reach playback after the page has been hidden. This listener pauses
        // the video as soon as progress is positive while either visibility flag is false.
        player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                //暂停状态下不允许播放
                if ((!isVideoFragmentShow || !isVisibleToUser) && progress > 0) {
                    if (player != null) {
                        player.onVideoPause();
                    }
                }
            }
        });
    }

    /**
     * Releases the player found in the departing page and reassigns the player field to it. It
     * clears every danmaku from whichever view playVideo stored last.
     */
    private void releaseVideo(View itemView) {
        player = itemView.findViewById(R.id.videoView);
        if (player != null) {
            player.release();
        }
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_video_play;
    }

    /**
     * Builds the video pager and its listeners, then requests the first page. The adapter shares
     * playerBeanList, so getData only has to append to that list and notify. The cast of
     * getParentFragment requires this fragment to be hosted inside VideoFragment.
     */
    @Override
    protected void lazyLoad() {
        // The comment panel views are looked up by id instead of through the bound fields.
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        rvComments = (RecyclerView) findViewById(R.id.rv_comments);
        videoPlayerAdapter = new VideoPlayerAdapter(mActivity, R.layout.item_video_player, 1, playerBeanList);
        manager = new PagerLayoutManager(mActivity, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(videoPlayerAdapter);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                // The first page to lay out always plays item 0.
                playVideo(0, itemView);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                releaseVideo(itemView);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                playVideo(position, itemView);
            }
        });
        videoPlayerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page and advances the counter; onError in getData rolls it
                // back on failure.
                getData(page++);
            }
        }, recyclerView);
        videoPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_num:
                        if (AppService.isLogined) {
                            // The tapped view is passed on so setGood can update its count and
                            // icon directly.
                            setGood(playerBeanList.get(position).getId(), position, view);
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                    case R.id.share_num:
                        if (AppService.isLogined) {
                            // Sharing first fetches the box settings for the user and agent. It
                            // shares only when IsShowHeji is "1" and is_usertg is "1", with the
                            // user's uid appended to the share URL. It shows a placeholder toast
                            // when only the first flag is "1", and the server's b message
                            // otherwise; request errors are ignored.
                            NetWork.getInstance().getBoxSetting(AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(mActivity), new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
                                @Override
                                public void onResponse(BoxSettingResult result) {
                                    if (result == null) {
                                        return;
                                    }
                                    if (result.getC().getIsShowHeji().equals("1")) {
                                        if ("1".equals(result.getC().getIs_usertg())) {
                                            ShareUtils shareUtils = new ShareUtils(mActivity, playerBeanList.get(position).getShareUrl() + "&uid=" + SaveUserInfoManager.getInstance(mActivity).get("uid"));
                                            shareUtils.doShare(playerBeanList.get(position).getGamename(), playerBeanList.get(position).getWelfare(), playerBeanList.get(position).getPic1(), new ShareUtils.ShareResult() {
                                                @Override
                                                public void shareSuccess(int platform) {

                                                }
                                            });
                                        } else {
                                            Util.toast(mActivity, "开发中...");
                                        }
                                    } else {
                                        Util.toast(mActivity, result.getB());
                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {

                                }
                            });
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                    case R.id.comment_num:
                        // Sets gid first, because initComments and every later comment request
                        // read it.
                        gid = playerBeanList.get(position).getId();
                        tv_comments_num.setText(playerBeanList.get(position).getCountcomment() + "条评论");
                        // Resets comment paging so initComments starts at page 1 for the newly
                        // chosen video.
                        comment_page = 1;
                        initComments();
                        commentsShow();
                        break;
                    case R.id.ll_download:
                        Intent it = new Intent(mActivity, GameDetailActivity.class);
                        it.putExtra("gid", playerBeanList.get(position).getId());
                        startActivity(it);
                        break;
                }
            }
        });
        ((VideoFragment) getParentFragment()).setVideoFragmentUserVisibleListener(new VideoFragment.VideoFragmentUserVisibleListener() {
            // The parent reports whether the video tab is showing. Hiding it pauses video and
            // danmaku at once; showing it only sets the flag, and playback resumes through the
            // other visibility checks.
            @Override
            public void userVisibleChanged(boolean isShow) {
                //true表示 视频界面LazyLoadFragment可见
                isVideoFragmentShow = isShow;
                //VideoPlayFragment onPause
                if (!isVideoFragmentShow) {
                    if (player != null) {
                        player.onVideoPause();
                    }
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.pause();
                    }
                }
            }
        });
        // First call requests page 1 and leaves page at 2 for the next load-more.
        getData(page++);
    }


    /**
     *
     * 发表评论
     */
    private void sendComments() {
        // Whitespace-only input trims to empty and is rejected with a toast.
        String content = etContent.getText().toString().trim();
        if ("".equals(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            commitCommet(gid, content);
        }
    }
    public void commitCommet(String article, String comment) {
        showLoadingDialog();
        // Posts the comment against gid with the stored uid, app id and login name; the two "0"
        // arguments and the null are passed unchanged.
        Call<String> call = API.Retrofit().commitComment(article,
                SaveUserInfoManager.getInstance(mActivity).get("uid"), "0", comment, AppService.appId, AppService.getUserInfo().getUser_login(),"0",null);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The sticky event 90 is posted on every response, before success is checked.
                EventBus.getDefault().postSticky(new EventCenter(90));
                dismissLoadingDialog();
                // A missing body counts as failure. Otherwise the JSON field a equal to "1" means
                // success, and b carries the failure message. Malformed JSON is only logged.
                if (response == null || response.body() == null) {
                    Util.toast(mActivity, "发表评论失败");
                    return;
                }
                String r = response.body();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(r);
                    if (obj.getString("a").equals("1")) {
                        Util.toast(mActivity, "评论发布成功！");
                    } else {
                        Util.toast(mActivity, "评论发布失败：" + obj.getString("b"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                Util.toast(mActivity, "请求失败");
            }
        });

    }

    /**
     * Recreated on every comment-count tap: a fresh list and adapter bound to the current gid
     * replace the old ones. Loading then starts from comment_page, which the caller has just reset
     * to 1.
     */
    private void initComments() {
        mCommentsDatas = new ArrayList<>();
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Item animations are switched off, so single-item refreshes after a like rebind without
        // an animation.
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(manager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each click hands the whole comment to the detail screen as a sticky event 70,
                // posted before the activity starts so it can be picked up there.
                EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
                Intent it = new Intent(mActivity, CommentDetailActivity.class);
                it.putExtra("gid", gid);
                if (!isFenBao) {
                    it.putExtra("game_type", "gm");
                } else {
                    it.putExtra("game_type", "NORMAL");
                }
                startActivity(it);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Child clicks are checked one id at a time: like, reward image, rank image,
                // reply, comment detail and the three picture slots.
                if (view.getId() == R.id.comments_iv_like) {
                    if (AppService.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId(), gid, position);
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.rv_comments_tv_reward) {
                    // The reward and rank taps both open the scroll viewer with a sticky code-280
                    // event that differs only in its type string.
                    ChatImageBean chatImageBean = new ChatImageBean();
                    chatImageBean.setBitmap(null);
                    chatImageBean.setType("comment_award");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, chatImageBean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                if (view.getId() == R.id.rv_comments_iv_duanwei) {
                    ChatImageBean chatImageBean = new ChatImageBean();
                    chatImageBean.setBitmap(null);
                    chatImageBean.setType("duan_wei");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, chatImageBean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                if (view.getId() == R.id.comment_iv_comment) {
                    if (AppService.isLogined) {
                        // A reply goes through the two-argument sendComments overload, with the
                        // target comment's id as the parent.
                        DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String msg) {
                                sendComments(msg, mCommentsDatas.get(position).getId());
                            }
                        });
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.comment_tv_5) {
                    EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
                    Intent it = new Intent(mActivity, CommentDetailActivity.class);
                    it.putExtra("gid", gid);
                    it.putExtra("game_type", "NORMAL");
                    startActivity(it);
                }
                // Maps the tapped slot to imgIndex, for example comment_iv_2 gives 1. The
                // comment's picture list goes as sticky event 130, and the index goes as the
                // img_index extra.
                if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2 || view.getId() == R.id.comment_iv_3) {
                    if (view.getId() == R.id.comment_iv_1) {
                        imgIndex = 0;
                    } else if (view.getId() == R.id.comment_iv_2) {
                        imgIndex = 1;
                    } else {
                        imgIndex = 2;
                    }
                    EventBus.getDefault().postSticky(new EventCenter<>(130, mCommentsDatas.get(position).getPic()));
                    Intent it = new Intent(mActivity, SlideImageViewActivity.class);
                    it.putExtra("img_index", imgIndex);
                    startActivity(it);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same post-increment paging as the video list; a failed page resets comment_page
                // in getCommentsData.
                getCommentsData(comment_page++);
            }
        }, rvComments);
        getCommentsData(comment_page++);
    }

    /**
     * Loads one comment page for gid into mCommentsDatas and updates the adapter's load-more
     * state. A page of 1 clears the list first, so a reload after a new reply starts over instead
     * of appending duplicates.
     */
    private void getCommentsData(final int page) {
        showLoadingDialog();
        if (page == 1) {
            mCommentsDatas.clear();
        }
        NetWork.getInstance().getCommentUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // The failed page is asked for again on the next load-more.
                comment_page = page;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult result) {
                dismissLoadingDialog();
                if (result == null) {
                    loadEmptyView();
                    return;
                }
                // A null result, a null body, an a code other than 1 or an empty list all end in
                // the empty view.
                if (result.getC() == null) {
                    loadEmptyView();
                    return;
                }
                if (result.getA() == 1) {
                    if (result.getC().getLists().size() == 0) {
                        loadEmptyView();
                        return;
                    }
                    mCommentsDatas.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // Load-more ends once now_page reaches total_page; for example, now_page 3 of
                    // 3 ends it, while 2 of 3 completes and allows another request.
                    if (result.getC().getNow_page() >= result.getC().getTotal_page()) {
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

    private void loadEmptyView() {
        // Inflated without a parent and set as the adapter's empty view; the adapter shows it only
        // while the list has no items.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty, null);
        TextView tvNoData = emptyView.findViewById(R.id.tv_no_data);
        tvNoData.setText("该游戏暂无点评~");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Appends one page of videos to playerBeanList and updates load-more state with the same
     * now_page versus total_page rule as the comments. A null response or null list returns early,
     * leaving load-more state unchanged.
     */
    private void getData(final int page) {
        NetWork.getInstance().getVideoListUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), page, new OkHttpClientManager.ResultCallback<VideoPlayerBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again on the next load-more.
                VideoPlayFragment.this.page = page;
                videoPlayerAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(VideoPlayerBean data) {
                if (data == null) {
                    return;
                }
                if (data.getLists() == null) {
                    return;
                }
                // Items are appended, never replaced, so positions already handed to playVideo
                // stay valid.
                playerBeanList.addAll(data.getLists());
                videoPlayerAdapter.notifyDataSetChanged();
                if (data.getNow_page() >= data.getTotal_page()) {
                    videoPlayerAdapter.loadMoreEnd();
                } else {
                    videoPlayerAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void updateGood(int page) {
        NetWork.getInstance().getLoginVideo(SaveUserInfoManager.getInstance(mActivity).get("uid"), page, new OkHttpClientManager.ResultCallback<List<VideoGoodResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<VideoGoodResult> videoGoodResultList) {
                if (videoGoodResultList == null) {
                    return;
                }
                if (videoGoodResultList.size() == 0) {
                    return;
                }
                for (VideoGoodResult videoGoodResult : videoGoodResultList) {
                    for (VideoPlayerBean.ListsBean listsBean : playerBeanList) {
                        if (listsBean.getId().equals(videoGoodResult.getId())) {
                            listsBean.setSelfGood(videoGoodResult.getSelfGood());
                            break;
                        }
                    }
                }
                videoPlayerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a like for the video and shows the server's message either way. When a is "1", the
     * item is marked liked, its count goes up by one ("12" becomes 13) and the tapped view is
     * updated in place without rebinding. View.findViewById returns the view itself when its own
     * id matches, so tv is the tapped good_num view.
     */
    private void setGood(String vid, int position, View view) {
        NetWork.getInstance().setVideoGood(SaveUserInfoManager.getInstance(mActivity).get("uid"), vid, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult result) {
                if (result == null) {
                    return;
                }
                Toast.makeText(mActivity, result.getB(), Toast.LENGTH_SHORT).show();
                if ("1".equals(result.getA())) {
                    playerBeanList.get(position).setSelfGood("1");
                    int tempGoodCount = Integer.parseInt(playerBeanList.get(position).getGoodCount()) + 1;
                    playerBeanList.get(position).setGoodCount(String.valueOf(tempGoodCount));
                    TextView tv = (TextView) view.findViewById(R.id.good_num);
                    tv.setText(tempGoodCount + "");
                    // The thumbs-up drawable needs explicit bounds before setCompoundDrawables,
                    // which does not size drawables itself.
                    Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.video_thumbs_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
    }

    /**
     * Runs the comment-like request off the main thread in an AsyncTask and applies the result on
     * the main thread. On a "1" code, it marks the comment liked, adds one to its count string and
     * rebinds only that row.
     */
    private void clickZan(final String comId, final String gid, final int position) {
        showLoadingDialog();
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).likeCommentUrl(gid, comId, SaveUserInfoManager.getInstance(mActivity).get("uid"));

            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                if (result.getA().equals("1")) {
                    mCommentsDatas.get(position).setIsgood(1);
                    int tempGoodCount = Integer.parseInt(mCommentsDatas.get(position).getGood()) + 1;
                    mCommentsDatas.get(position).setGood(String.valueOf(tempGoodCount));
                    adapter.notifyItemChanged(position);
                }
                Util.toast(mActivity, result.getB());
            }
        }.execute();
    }

    /**
     * Posts a reply to comment commentsId under gid. On success, it resets comment paging and
     * reloads from page 1, so the reply appears in order.
     */
    private void sendComments(String content, String commentsId) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            showLoadingDialog();
            // The displayed name keeps only the first and last characters of the login. For
            // example, "abcde" becomes "a***e:" followed by the content, and a one-character login
            // "x" becomes "x***x:".
            int userLenth = AppService.getUserInfo().getUser_login().length();

            NetWork.getInstance().sendCommentUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"),
                    gid,
                    commentsId,
                    AppService.getUserInfo().getUser_login().substring(0, 1) + "***" + AppService.getUserInfo().getUser_login().substring(userLenth - 1, userLenth) + ":" + content,
                    new OkHttpClientManager.ResultCallback<ReplyResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(ReplyResult result) {
                            dismissLoadingDialog();
                            if (result.getA().equals("1")) {
                                Util.toast(mActivity, result.getB());
                                comment_page = 1;
                                getCommentsData(comment_page++);
                            } else {
                                Util.toast(mActivity, result.getB());
                            }
                        }
                    });
        }
    }

    /**
     * Hides the comment panel, then attaches the hide animation; the next line sets the animation
     * but does not start it.
     */
    private void commentHide() {
        llComment.setVisibility(View.GONE);
        llComment.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_hide));
    }

    /**
     * Mirrors commentHide with the show animation; the panel's list is prepared by initComments
     * before this is called.
     */
    private void commentsShow() {
        llComment.setVisibility(View.VISIBLE);
        llComment.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_show));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
