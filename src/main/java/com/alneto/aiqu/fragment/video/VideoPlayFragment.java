/*
 * Shows a vertically paged feed of videos in which only the page in view plays, with a danmaku
 * overlay built from each video's comments and a slide-in panel for reading, liking, replying to
 * and posting comments. lazyLoad wires the adapter and PagerLayoutManager. Page callbacks then
 * drive playVideo and releaseVideo, which repoint the shared player and mDanmakuView fields at the
 * current item's views. Video and comment pages are fetched by getData and getCommentsData into
 * lists that the adapters display. Playback resumes only while both isVisibleToUser and
 * isVideoFragmentShow are true; any path that clears either flag pauses the player and danmaku.
 */
package com.alneto.aiqu.fragment.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.activity.function.SlideImageViewActivity;
import com.alneto.aiqu.activity.main.CommentDetailActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.alneto.aiqu.adapter.video.VideoPlayerAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.BoxSettingResult;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.CommentsResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ReplyResult;
import com.alneto.aiqu.domain.VideoGoodResult;
import com.alneto.aiqu.domain.VideoPlayerBean;
import com.alneto.aiqu.domain.WriteCommentResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.myinterface.OnViewPagerListener;
import com.alneto.aiqu.network.API;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.ShareUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.MyGSYVideoPlayer;
import com.alneto.aiqu.view.PagerLayoutManager;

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

/**
 * 视频播放界面
 */

public class VideoPlayFragment extends LazyLoadFragment {

    /**
     * Hosts the video pages; each attached child is one full item view from the item_video_player
     * layout.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_comments_num)
    TextView tv_comments_num;
    @BindView(R.id.iv_switch_danmu)//弹幕开关
            ImageView switchDanmu;
    @BindView(R.id.comment_detail_et)
    EditText etContent;
    /**
     * These two are found in lazyLoad rather than bound, so they are null until lazyLoad runs;
     * commentHide and commentsShow assume it has.
     */
    private RecyclerView rvComments;
    private LinearLayout llComment;

    /**
     * Built in lazyLoad over playerBeanList, so appending to that list and notifying the adapter
     * is how new videos appear.
     */
    private VideoPlayerAdapter videoPlayerAdapter;
    private PagerLayoutManager manager;
    /**
     * Number of the next video page to request; each load call posts the current value and then
     * increments it.
     */
    private int page = 1;
    /**
     * This is toggled by the danmaku switch button, together with isShowDanmu, which playVideo
     * reads.
     */
    private boolean danmuSwitch = true; //switchDanmu标记
    private List<VideoPlayerBean.ListsBean> playerBeanList = new ArrayList<>();

    /**
     * Point at the player and danmaku view of whichever item playVideo last bound; releaseVideo
     * also reassigns player.
     */
    private MyGSYVideoPlayer player;
    private boolean isFenBao = true;
    private int imgIndex = 0;//第一，二，三张评论图
    private GameDetailsCommentsAdapter adapter;
    /**
     * Backing list of the comment adapter; it and the adapter are recreated by initComments each
     * time the panel is opened.
     */
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    /**
     * Id of the video whose comment panel was last opened; the comment fetch, post, like and reply
     * calls all send it.
     */
    private String gid = "";
    private int comment_page = 1;
    private boolean isShowDanmu = true; //弹幕显示和隐藏
    private DanmakuView mDanmakuView;
    /**
     * Playback is resumed only when both of these flags are true.
     */
    private boolean isVideoFragmentShow = false;//相对于VideoFragment是否显示
    private boolean isVisibleToUser = false;//相对于Activity是否可见


    @Override
    protected int setContentView() {
        return R.layout.fragment_video_play;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 400 rebinds the page currently attached first in the RecyclerView. Any
        // exception, such as a child view without RecyclerView layout params, is swallowed, so the
        // event is ignored instead of crashing.
        switch (eventCenter.getEventCode()) {
            case 400:
                if (playerBeanList.size() > 0 && recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        // The adapter position is read from the first attached child's layout
                        // params, not from the layout manager.
                        int layoutPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                        videoPlayerAdapter.notifyItemChanged(layoutPosition);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_switch_danmu, R.id.iv_dismiss, R.id.comment_detail_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_detail_send:
                // A send by a logged-out user clears the typed text and opens the login screen
                // instead of posting.
                if (AppService.isLogined) {
                    sendComments();
                } else {
                    etContent.setText("");
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_dismiss:
                commentHide();
                break;
            case R.id.iv_switch_danmu://弹幕开关
                // Hiding also clears isShowDanmu, so the next page bound by playVideo starts with
                // its danmaku hidden too. The icon shows the new state.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Resumes only when this fragment is visible inside its activity and the parent
        // VideoFragment is shown as well. Any other combination pauses the video and, if its view
        // is prepared, the danmaku.
        if (isVisibleToUser && isVideoFragmentShow) {
            if (player != null) {
                player.onVideoResume();
                LogUtils.e("setUserVisibleHint  isVisibleToUser = " + isVisibleToUser + "  isVideoFragmentShow = " + isVideoFragmentShow);
            }
            // Danmaku are resumed only from a paused, prepared state, which avoids calling resume
            // on a view that never started.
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
        // Uses the same two-flag rule as setUserVisibleHint, so returning to the activity while
        // this page is not the visible one keeps the video paused.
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
        // Leaving the foreground always pauses, whatever the visibility flags say.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        if (player != null) {
            player.onVideoPause();
        }
    }

    //播放
    private void playVideo(int position, View itemView) {
        // Binds the item's own player and danmaku view to the shared fields, so later pause and
        // resume calls act on this page. The danmaku context comes from the adapter.
        mDanmakuView = (DanmakuView) itemView.findViewById(R.id.sv_danmaku);
        player = (MyGSYVideoPlayer) itemView.findViewById(R.id.videoView);
        player.setDanmakuContext(videoPlayerAdapter.getDanmakuContext());
        player.setmDanmakuView(mDanmakuView);
        // Uses the video URL of the list entry at this adapter position; the position must be
        // inside playerBeanList.
        player.setUp(playerBeanList.get(position).getVideocurl(), false, "");
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setIsTouchWiget(false);
        player.startPlayLogic();
        // The danmaku entries for this video come from its comment list. After that, the view's
        // visibility follows isShowDanmu, which the on/off button sets together with
        // danmuSwitch.
        player.setDanmus(playerBeanList.get(position).getCommentlist());
        if (mDanmakuView != null) {
            if (isShowDanmu) {
                mDanmakuView.show();
            } else {
                mDanmakuView.hide();
            }
        }
        // startPlayLogic can begin playback while this page is hidden, for example when the first
        // page finishes loading in the background. The listener pauses the player once progress is
        // above zero if either visibility flag is false.
        player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                if (isVideoFragmentShow == false || isVisibleToUser == false) {
                    if (progress > 0 && player != null) {
                        player.onVideoPause();
                    }
                }
            }
        });

    }

    //释放
    private void releaseVideo(View itemView) {
        // Looks up the player inside the page being released, not the current one, and releases
        // it. Danmaku are then cleared from the view that mDanmakuView holds at this moment.
        player = (MyGSYVideoPlayer) itemView.findViewById(R.id.videoView);
        if (player != null) {
            player.release();
        }
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs once when the fragment is first shown. It builds both list views, the paging
        // callbacks, the click handling and the parent-visibility hook, then requests the first
        // video page.
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        rvComments = (RecyclerView) findViewById(R.id.rv_comments);

        // The adapter shares playerBeanList by reference, so getData only appends to that list and
        // notifies.
        videoPlayerAdapter = new VideoPlayerAdapter(mActivity, R.layout.item_video_player, 1, playerBeanList);
        manager = new PagerLayoutManager(mActivity, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(videoPlayerAdapter);
        // The first page plays when the layout manager reports its initial layout. Later pages
        // play when selected, and a page that scrolls away is released.
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                playVideo(0, view);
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
                // Post-increment sends the current page and advances the counter. For example, the
                // first call requests page 1 and leaves page at 2, and the next load-more requests
                // 2.
                getData(page++);
            }
        }, recyclerView);

        // Handles taps on the buttons inside a video page; position indexes playerBeanList.
        videoPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_num:
                        if (AppService.isLogined) {
                            // Liking needs a login; the clicked view is passed along so setGood
                            // can update its count and icon in place.
                            setGood(playerBeanList.get(position).getId(), position, view);
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                    case R.id.share_num:
                        // Sharing first fetches box settings. A share dialog opens only when both
                        // getIsShowHeji and is_usertg are "1"; other responses show a toast, and
                        // request errors are ignored.
                        if (AppService.isLogined) {
                            //获取分享地址
                            NetWork.getInstance().getBoxSetting(
                                    AppService.getUserInfo().getUser_login(),
                                    APPUtil.getAgentId(mActivity),
                                    new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
                                        @Override
                                        public void onError(Request request, Exception exception) {

                                        }

                                        @Override
                                        public void onResponse(BoxSettingResult boxSettingResult) {
                                            if (boxSettingResult == null) return;
                                            if (boxSettingResult.getC().getIsShowHeji().equals("1")) {
                                                if ("1".equals(boxSettingResult.getC().getIs_usertg())) {
                                                    // The share link is the video's share URL with the
                                                    // stored user id appended as "&uid=". For example, a
                                                    // URL ending "?v=5" with uid 42 becomes
                                                    // "?v=5&uid=42".
                                                    final ShareUtils dialog = new ShareUtils(mActivity, playerBeanList.get(position).getShareUrl() + "&uid=" + SaveUserInfoManager.getInstance(mActivity).get("uid"));
                                                    dialog.doShare(playerBeanList.get(position).getGamename(),
                                                            playerBeanList.get(position).getWelfare(),
                                                            playerBeanList.get(position).getPic1(), new ShareUtils.ShareResult() {
                                                                @Override
                                                                public void shareSuccess(int s) {

                                                                }
                                                            });
                                                } else {
                                                    Util.toast(mActivity, "开发中...");
                                                }
                                            } else {
                                                Util.toast(mActivity, boxSettingResult.getB());
                                            }
                                        }
                                    });
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                    case R.id.ll_download:
                        // Opens the game detail screen with the video entry's id passed as "gid".
                        Intent intent = new Intent(mActivity, GameDetailActivity.class);
                        intent.putExtra("gid", playerBeanList.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.comment_num:
                        //显示评论
                        gid = playerBeanList.get(position).getId();
                        tv_comments_num.setText(playerBeanList.get(position).getCountcomment() + "条评论");
                        comment_page = 1;
                        initComments();
                        commentsShow();
                        break;
                    default:
                        break;
                }
            }
        });
        ((VideoFragment) getParentFragment()).setVideoFragmentUserVisibleListener(new VideoFragment.VideoFragmentUserVisibleListener() {
            @Override
            public void userVisibleChanged(boolean isUserVisibleHint) {
                isVideoFragmentShow = isUserVisibleHint;
                if (isVideoFragmentShow == false) {
                    if (player != null) {
                        player.onVideoPause();
                    }
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.pause();
                    }
                }
            }
        });
        //初次访问加载数据
        getData(page++);
    }

    /**
     * Posts a top-level comment on the video in gid; input is trimmed, so whitespace-only text
     * gets the empty-content toast.
     */
    private void sendComments() {
        String content = etContent.getText().toString().trim();
        if ("".equals(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            commitCommet(gid, content);
        }
    }

    /**
     * Sends the comment through Retrofit and shows a loading dialog until a response or failure
     * arrives.
     */
    public void commitCommet(String GID, String CommentContent) {
        showLoadingDialog();
        Call<String> call = API.Retrofit().commitComment(
                GID,
                SaveUserInfoManager.getInstance(mActivity).get("uid"),
                "0",
                CommentContent,
                AppService.appId,
                AppService.getUserInfo().getUser_login(), //用户名
                "0",
                null
        );
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Sticky event 90 is posted on every HTTP response, whether or not the post
                // succeeded, but not when the request fails.
                EventBus.getDefault().postSticky(new EventCenter<>(90));
                dismissLoadingDialog();
                if (response == null || response.body() == null) {
                    Util.toast(mActivity, "发表评论失败");
                    return;
                }
                String strResult = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    // The body is JSON whose "a" field is "1" on success; otherwise "b" is shown
                    // as the error text. A malformed body is only logged, with no toast.
                    if (jsonObject.getString("a").equals("1")) {
                        Util.toast(mActivity, "评论发布成功！");
                    } else {
                        Util.toast(mActivity, "评论发布失败：" + jsonObject.getString("b"));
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

    private void initComments() {
        // A new list and adapter are made each time, so comments of a previously opened video
        // never mix into this one.
        mCommentsDatas = new ArrayList<>();
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        // With no item animator, notifyItemChanged after a like redraws the row directly.
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);

        // Tapping a comment posts it as sticky event 70 and opens the detail screen. Because the
        // event is sticky, EventBus keeps it for a subscriber that registers later.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                //跳转评论详情
                EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
                Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                intent.putExtra("gid", gid);
                // game_type is "gm" when isFenBao is false and "NORMAL" otherwise.
                if (!isFenBao) intent.putExtra("game_type", "gm");
                else intent.putExtra("game_type", "NORMAL");
                startActivity(intent);
            }
        });
        // Each check below tests one child view id, so a single tap matches at most one of them.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                //点赞
                if (view.getId() == R.id.comments_iv_like) {
                    if (AppService.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId(), gid, position);
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                //打赏
                if (view.getId() == R.id.rv_comments_tv_reward) {
                    // Reward and rank taps post a ChatImageBean with no bitmap and a type string
                    // as sticky event 280, then open the scroll image screen.
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("comment_award");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, bean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }

                //段位图
                if (view.getId() == R.id.rv_comments_iv_duanwei) {
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("duan_wei");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, bean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                //回复
                if (view.getId() == R.id.comment_iv_comment) {
                    if (AppService.isLogined) {
                        DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String content) {
                                sendComments(content, mCommentsDatas.get(position).getId());
                            }
                        });
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.comment_tv_5) {
                    EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
                    Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                    intent.putExtra("gid", gid);
                    intent.putExtra("game_type", "NORMAL");
                    startActivity(intent);
                }
                // The three comment images map to indexes 0, 1 and 2. The whole picture list is
                // posted as sticky event 130, and the tapped index is passed as "img_index", so
                // the slide view opens at that picture.
                if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2 || view.getId() == R.id.comment_iv_3) {
                    if (view.getId() == R.id.comment_iv_1) {
                        imgIndex = 0;
                    } else if (view.getId() == R.id.comment_iv_2) {
                        imgIndex = 1;
                    } else {
                        imgIndex = 2;
                    }
                    //评论大图
                    EventBus.getDefault().postSticky(new EventCenter<>(130, mCommentsDatas.get(position).getPic()));
                    Intent intent = new Intent(mActivity, SlideImageViewActivity.class);
                    intent.putExtra("img_index", imgIndex);
                    startActivity(intent);
                }
            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more uses the same post-increment paging as the video list, starting after
                // the page that initComments requested.
                getCommentsData(comment_page++);
            }
        }, rvComments);
        // Requests page 1 right away, because comment_page was reset to 1 before this method is
        // called.
        getCommentsData(comment_page++);
    }

    /**
     * 获取评论数据
     */
    private void getCommentsData(int page) {
        showLoadingDialog();
        // A page-1 request clears the list first, so a refresh after a reply rebuilds it from the
        // start.
        if (page == 1) {
            mCommentsDatas.clear();
        }
        NetWork.getInstance().getCommentUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {

            @Override
            public void onError(Request request, Exception exception) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(CommentsResult commentsResult) {
                dismissLoadingDialog();
                // A null result, a missing payload, a non-1 status or an empty page all install
                // the empty view instead of rows.
                if (commentsResult == null) {
                    loadEmptyView();
                    return;
                }
                if (commentsResult.getC() == null) {
                    loadEmptyView();
                    return;
                }

                if (commentsResult.getA() == 1) {
                    if (commentsResult.getC().getLists().size() == 0) {
                        loadEmptyView();
                        return;
                    }
                    mCommentsDatas.addAll(commentsResult.getC().getLists());
                    adapter.notifyDataSetChanged();

                    // Load-more ends once the current page reaches the total. For example,
                    // now_page 3 of total_page 3 ends it, while 2 of 3 lets another request fire.
                    if (commentsResult.getC().getNow_page() >= commentsResult.getC().getTotal_page()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    loadEmptyView();
                    return;
                }
            }
        });
    }

    private void loadEmptyView() {
        // Inflates a fresh empty view on each call and attaches it to the current comment adapter.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("该游戏暂无点评~");
        adapter.setEmptyView(emptyView);
    }

    //获取视频列表
    private void getData(int page) {
        // Appends one page of videos to playerBeanList and updates the load-more state from the
        // server's page numbers.
        NetWork.getInstance().getVideoListUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), page, new OkHttpClientManager.ResultCallback<VideoPlayerBean>() {

            @Override
            public void onError(Request request, Exception exception) {
                // On error the counter is set back to the page that failed, so the next load-more
                // retries it. For example, if page 2 fails, page goes from 3 back to 2.
                VideoPlayFragment.this.page = page;
                videoPlayerAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(VideoPlayerBean playerBean) {
                if (playerBean == null) return;
                if (playerBean.getLists() == null) return;
                playerBeanList.addAll(playerBean.getLists());
                videoPlayerAdapter.notifyDataSetChanged();
                //加载更多
                if (playerBean.getNow_page() >= playerBean.getTotal_page()) {
                    // Stops load-more when now_page is at or past total_page; otherwise the
                    // adapter can ask for the next page.
                    videoPlayerAdapter.loadMoreEnd();
                } else {
                    videoPlayerAdapter.loadMoreComplete();
                }
            }
        });
    }

    //更新点赞信息
    private void updateGood(int page) {
        NetWork.getInstance().getLoginVideo(SaveUserInfoManager.getInstance(mActivity).get("uid"), page, new OkHttpClientManager.ResultCallback<List<VideoGoodResult>>() {

            @Override
            public void onError(Request request, Exception exception) {
            }

            @Override
            public void onResponse(List<VideoGoodResult> videoGoodResults) {
                if (videoGoodResults == null || videoGoodResults.size() == 0)
                    return;
                //给点赞模式设置值
                for (VideoGoodResult temp : videoGoodResults) {
                    for (VideoPlayerBean.ListsBean listsBean : playerBeanList) {
                        if (listsBean.getId().equals(temp.getId())) {
                            listsBean.setSelfGood(temp.getSelfGood());
                            break;
                        }
                    }
                }
                videoPlayerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setGood(String id, final int goodPosition, final View view) {
        NetWork.getInstance().setVideoGood(SaveUserInfoManager.getInstance(mActivity).get("uid"), id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception exception) {

            }

            @Override
            public void onResponse(ABCResult abcResult) {
                if (abcResult == null) return;
                Toast.makeText(mActivity, abcResult.getB(), Toast.LENGTH_SHORT).show();
                // The toast shows "b" for every response; only an "a" of "1" marks the video liked
                // and raises its count.
                if ("1".equals(abcResult.getA())) {
                    playerBeanList.get(goodPosition).setSelfGood("1");
                    // The count is stored as a string, so it is parsed, raised by one and stored
                    // back. For example, "12" becomes 13 and is saved as "13".
                    int num = Integer.parseInt(playerBeanList.get(goodPosition).getGoodCount()) + 1;
                    playerBeanList.get(goodPosition).setGoodCount(String.valueOf(num));
                    // view is the clicked good_num view, and findViewById returns that same view
                    // because its id matches. Its text and top drawable then show the new count
                    // and the liked icon.
                    TextView goodNum = (TextView) view.findViewById(R.id.good_num);
                    goodNum.setText(num + "");
                    Drawable up_selector = mActivity.getResources().getDrawable(R.mipmap.video_thumbs_up);
                    up_selector.setBounds(0, 0, up_selector.getMinimumWidth(), up_selector.getMinimumHeight());
                    goodNum.setCompoundDrawables(null, up_selector, null, null);
                }
            }
        });
    }

    private void clickZan(final String comentId, final String gid, final int position) {
        showLoadingDialog();
        // The like request runs synchronously in doInBackground, off the main thread.
        // onPostExecute then updates the list and UI on the main thread.
        new AsyncTask<Void, Void, WriteCommentResult>() {

            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).likeCommentUrl(gid, comentId, SaveUserInfoManager.getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                // On success the comment is marked liked and its string like count goes up by one
                // before its row is redrawn; the message in "b" is shown either way.
                if (result.getA().equals("1")) { //点赞成功

                    mCommentsDatas.get(position).setIsgood(1);
                    int num = Integer.parseInt(mCommentsDatas.get(position).getGood()) + 1;
                    mCommentsDatas.get(position).setGood(String.valueOf(num));
                    adapter.notifyItemChanged(position);
                }
                Util.toast(mActivity, result.getB());  //b是提示成功或失败
            }
        }.execute();
    }

    private void sendComments(String content, final String commentId) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            showLoadingDialog();

            // The reply text is prefixed with the masked user name: first letter, "***", last
            // letter, then a colon. For example, login "alice" replying "hi" sends "a***e:hi".
            int length = AppService.getUserInfo().getUser_login().length();

            NetWork.getInstance().sendCommentUrl(
                    SaveUserInfoManager.getInstance(mActivity).get("uid"),
                    gid,
                    commentId,
                    AppService.getUserInfo().getUser_login().substring(0, 1) + "***" +
                            AppService.getUserInfo().getUser_login().substring(length - 1, length)
                            + ":" + content,
                    new OkHttpClientManager.ResultCallback<ReplyResult>() {
                        @Override
                        public void onError(Request request, Exception exception) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(ReplyResult replyResult) {
                            dismissLoadingDialog();
                            if (replyResult.getA().equals("1")) { //回复成功
                                Util.toast(mActivity, replyResult.getB());
                                // After a successful reply the list reloads from page 1, so the
                                // new reply shows in its thread.
                                comment_page = 1;
                                getCommentsData(comment_page++);
                            } else {
                                Util.toast(mActivity, replyResult.getB());
                            }
                        }
                    });
        }
    }


    /**
     * Both panel methods set visibility before starting the animation, so the view is already gone
     * or shown when the animation runs.
     */
    private void commentHide() {
        llComment.setVisibility(View.GONE);
        llComment.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_hide));
    }

    private void commentsShow() {
        llComment.setVisibility(View.VISIBLE);
        llComment.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_show));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
