/*
 * Shows one game's comments as a paged list and lets the user like a comment, reply to it, open
 * its detail page or view its images. lazyLoad reads gid and gameType from the arguments, then
 * initView and initData build the list and click handlers and fetch page 1. Each load-more raises
 * pagecode and appends the next page to mCommentsDatas. A like, a successful reply or event 90
 * sets pagecode back to 1 and refetches, which clears the list first. When isFenBao is set,
 * replying first passes isBinding and then isPlayed before the comment dialog opens.
 */
package com.alneto.aiqu.fragment.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.activity.function.SlideImageViewActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.activity.main.CommentDetailActivity;
import com.alneto.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.CommentsResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ReplyResult;
import com.alneto.aiqu.domain.WriteCommentResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情页-评论
 */

public class CommentsFragment extends LazyLoadFragment {
    /**
     * Assigned in initView, which lazyLoad calls before initData configures it.
     */
    private RecyclerView rvComments;
    /**
     * The adapter is built over this same list, so it is cleared in place on page 1 and appended
     * to on later pages rather than replaced.
     */
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private GameDetailsCommentsAdapter adapter;
    /**
     * Static, so one value is shared by every instance. When false, detail screens get game_type
     * "gm" and replying opens the dialog directly. When true, they get "NORMAL" and replying goes
     * through isBinding first.
     */
    private static boolean isFenBao;
    /**
     * Per-instance gid and gameType, read back from the Bundle in lazyLoad so they survive
     * recreation.
     */
    private String gid;
    private String gameType;
    /**
     * 1-based page number sent by getCommentsData. It is raised before a load-more request and set
     * back to 1 for a full reload.
     */
    private int pagecode = 1;
    /**
     * Which of the three thumbnails was tapped (0, 1 or 2), sent as img_index.
     */
    int imgIndex =0;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Sets this instance's gid and gameType and stores them in the Bundle.
     */
    public static Fragment getInstance(String gid, String gameType) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        fragment.gid = gid;
        fragment.gameType = gameType;
        bundle.putString("gid", gid);
        bundle.putString("gameType", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes this fragment to EventBus, so onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 90 reloads from page 1, but only while isLoad is true. Resetting pagecode
        // makes getCommentsData clear the old items before fetching.
        if (eventCenter.getEventCode() == 90 && isLoad) { //刷新游戏评论
            pagecode = 1;
            getCommentsData();
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_comments;
    }

    @Override
    protected void lazyLoad() {
        Bundle args = getArguments();
        if (args != null) {
            gid = args.getString("gid");
            gameType = args.getString("gameType");
        }
        // initView must run first because initData configures rvComments.
        initView();
        initData();
    }

    private void initData() {
        mCommentsDatas = new ArrayList<>();
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid,mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(manager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment is posted as a sticky event with code 70 before the activity
                // starts. EventBus keeps sticky events for subscribers that register later.
                EventBus.getDefault().postSticky(new EventCenter<>(70,mCommentsDatas.get(position)));
                Intent intent = new Intent(mActivity, CommentDetailActivity.class);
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
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();

                // Liking needs a logged-in user; otherwise the tap only opens LoginActivity.
                if (view.getId() == R.id.comments_iv_like) {
                    if (AppService.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId());
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.rv_comments_tv_reward) {
                    // The reward icon and the rank icon below both post a ChatImageBean with no
                    // bitmap under code 280 and open ScrollImageViewActivity; only the type string
                    // differs.
                    ChatImageBean chatImageBean = new ChatImageBean();
                    chatImageBean.setBitmap(null);
                    chatImageBean.setType("comment_award");
                    EventBus.getDefault().postSticky(new EventCenter<>(280,chatImageBean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                if (view.getId() == R.id.rv_comments_iv_duanwei) {
                    ChatImageBean chatImageBean = new ChatImageBean();
                    chatImageBean.setBitmap(null);
                    chatImageBean.setType("duan_wei");
                    EventBus.getDefault().postSticky(new EventCenter<>(280,chatImageBean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                if (view.getId() == R.id.comment_iv_comment) {
                    // Replying needs login. The comment is then sent as a reply to the tapped
                    // comment's id.
                    if (AppService.isLogined) {

                        if (!isFenBao) {
                            DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String content) {
                                    // The comment id is read from mCommentsDatas at position only
                                    // when the dialog's OK is pressed.
                                    sendComments(content, mCommentsDatas.get(position).getId());
                                }
                            });
                        } else {
                            isBinding(position);
                        }
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                // Tapping comment_tv_5 takes the same path as tapping the whole row.
                if (view.getId() == R.id.comment_tv_5) {
                    EventBus.getDefault().postSticky(new EventCenter<>(70,mCommentsDatas.get(position)));
                    Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                    intent.putExtra("gid", gid);
                    if (!isFenBao) {
                        intent.putExtra("game_type", "gm");
                    } else {
                        intent.putExtra("game_type", "NORMAL");
                    }
                    startActivity(intent);
                }
                if (view.getId() == R.id.comment_iv_1
                        || view.getId() == R.id.comment_iv_2
                        || view.getId() == R.id.comment_iv_3) {
                    // Maps the tapped thumbnail to a start index, so tapping comment_iv_2 opens
                    // the slider at index 1.
                    if (view.getId()==R.id.comment_iv_1){
                        imgIndex = 0;
                    }else if (view.getId()==R.id.comment_iv_2){
                        imgIndex = 1;
                    }else {
                        imgIndex = 2;
                    }
                    // The comment's whole picture list is posted sticky under code 130; the intent
                    // carries only the index to start from.
                    EventBus.getDefault().postSticky(new EventCenter<>(130,mCommentsDatas.get(position).getPic()));
                    Intent intent = new Intent(mActivity, SlideImageViewActivity.class);
                    intent.putExtra("img_index",imgIndex);
                    startActivity(intent);
                }
            }
        });

        // Pull-to-refresh is off, so reloads only happen through pagecode being reset to 1.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; the onError handler in getCommentsData
                // lowers it again so the same page is retried.
                pagecode = pagecode + 1;
                getCommentsData();
            }
        });
        // Initial fetch; pagecode is 1 here, so the list starts empty.
        getCommentsData();
    }

    /**
     * Asks the server whether the logged-in user has played game gid. A value of "1" in A opens
     * the comment dialog. A null response or any other value shows a toast telling the user to
     * play the game first. onError does nothing, so a network error gives no feedback.
     */
    public void isPlayed(final int position) {
        final NetWork getUrl = NetWork.getInstance();
        getUrl.getIsPlayed(gid, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {


                if (response == null) {
                    Toast.makeText(mActivity, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.getA().equals("1")) {
                    DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                        @Override
                        public void onOkClick(String content) {
                            sendComments(content, mCommentsDatas.get(position).getId());
                        }
                    });
                } else {
                    Toast.makeText(mActivity, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks on a background thread whether the stored uid has a bound phone. When A is "1", a
     * state of 1 continues to isPlayed; any other state opens a prompt whose confirm button opens
     * UserSettingActivity. A null A or any other value ends the flow silently.
     */
    public void isBinding(final int position) {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                // getcheckBindingUrl returns its result directly, so it runs in doInBackground,
                // and the result is handled on the UI thread in onPostExecute.
                return GetDataImpl.getInstance(mActivity).getcheckBindingUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"));
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                if (result.getA() == null) {
                    return;
                } else {
                    if (result.getA().equals("1")) {
                        if (!(result.getC().getState() == 1)) {
                            DialogUtil.popupWarmPromptDialog(mActivity, false, false, "温馨提示", "请先绑定手机号哦！", "现在绑定", "取消", new ICallBack() {
                                @Override
                                public void onOkClick() {
                                    Intent intent = new Intent(mActivity, UserSettingActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            isPlayed(position);
                        }
                    }
                }
            }
        }.execute();
    }

    private void initView() {
        rvComments = (RecyclerView) findViewById(R.id.list_moment);

    }

    //获取游戏评论
    private void getCommentsData() {
        // For gameType "4" no request is made; load-more is finished and a placeholder empty view
        // is set.
        if ("4".equals(gameType)) {
            smartRefreshLayout.finishLoadMore();
            adapter.setEmptyView(loadEmptyView("正在开发中~"));
            return;
        }
        showLoadingDialog();
        // A page-1 load empties the list and re-enables load-more, undoing an earlier no-more-data
        // or disabled state from a previous load.
        if (pagecode == 1) {
            mCommentsDatas.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // The request carries the stored uid, the game id and the current page.
        NetWork.getInstance().getCommentUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), gid, pagecode, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the spinner is stopped and pagecode steps back, so the next
                // load-more asks for the page that failed again.
                dismissLoadingDialog();
                smartRefreshLayout.finishLoadMore();
                if (pagecode > 1) {
                    pagecode = pagecode - 1;
                }
            }

            @Override
            public void onResponse(CommentsResult commentsResult) {
                dismissLoadingDialog();
                smartRefreshLayout.finishLoadMore();
                // A null result, a null C, an empty list and an A other than 1 all get the same
                // handling: an empty view chosen by gameType, and load-more turned off.
                if (commentsResult == null) {
                    if ("4".equals(gameType)) {
                        adapter.setEmptyView(loadEmptyView("正在开发中~"));
                    } else {
                        adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                    }

                    smartRefreshLayout.setEnableLoadMore(false);
                    return;
                }
                if (commentsResult.getC() == null) {
                    if ("4".equals(gameType)) {
                        adapter.setEmptyView(loadEmptyView("正在开发中~"));
                    } else {
                        adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                    }

                    smartRefreshLayout.setEnableLoadMore(false);
                    return;
                }
                if (commentsResult.getA() == 1) {
                    // On a later page an empty list also stops load-more; the items already shown
                    // stay in place.
                    if (commentsResult.getC().getLists().size() == 0) {
                        if ("4".equals(gameType)) {
                            adapter.setEmptyView(loadEmptyView("正在开发中~"));
                        } else {
                            adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                        }

                        smartRefreshLayout.setEnableLoadMore(false);
                        return;
                    }
                    // For example, now_page 3 with total_page 3 marks the list as complete. This
                    // page's items are still appended below.
                    if (commentsResult.getC().getNow_page() >= commentsResult.getC().getTotal_page()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    mCommentsDatas.addAll(commentsResult.getC().getLists());
                    adapter.notifyDataSetChanged();
                } else {
                    if ("4".equals(gameType)) {
                        adapter.setEmptyView(loadEmptyView("正在开发中~"));
                    } else {
                        adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                    }

                    smartRefreshLayout.setEnableLoadMore(false);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the page back to 1 when the fragment is destroyed.
        pagecode = 1;

    }
    //点赞
    private void clickZan(final String comentId) {
        // Shows the loading dialog and sends the like on a background thread with gid, the comment
        // id and the stored uid. When A is "1", the list reloads from page 1. B is toasted whether
        // or not the like succeeded.
        showLoadingDialog();
        new AsyncTask<Void, Void, WriteCommentResult>() {

            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).likeCommentUrl(gid, comentId, SaveUserInfoManager.getInstance(mActivity).get("uid"));

            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                if (result.getA().equals("1")) {
                    pagecode = 1;
                    getCommentsData();
                }
                Util.toast(mActivity, result.getB());

            }
        }.execute();
    }

    /**
     * Empty content only shows a toast. Otherwise the text is sent prefixed with a masked login
     * name, which getUser_login's first and last characters form.
     */
    private void sendComments(final String content, final String commentId) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            showLoadingDialog();
            final NetWork getUrl = NetWork.getInstance();
            int length = AppService.getUserInfo().getUser_login().length();
            // For example, login "abcdef" and content "hi" send "a***f:hi". A one-character login
            // "a" gives "a***a:hi".
            getUrl.sendCommentUrl(SaveUserInfoManager.getInstance(mActivity).get("uid"), gid, commentId, AppService.getUserInfo().getUser_login().substring(0, 1) + "***" + AppService.getUserInfo().getUser_login().substring(length - 1, length) + ":" + content, new OkHttpClientManager.ResultCallback<ReplyResult>() {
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
                    // On success B is toasted and the list reloads from page 1 so the new reply
                    // appears. Otherwise only B is shown. A null response does nothing beyond
                    // closing the dialog.
                    if ("1".equals(response.getA())) {
                        Util.toast(mActivity, response.getB());
                        pagecode = 1;
                        getCommentsData();
                    } else {
                        Util.toast(mActivity, response.getB());
                    }
                }
            });
        }
    }
}
