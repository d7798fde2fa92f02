/*
 * Shows one game's comments as a paged list and lets the user like a comment, reply to it or open
 * it. lazyLoad reads gid and gameType from the arguments and finds the RecyclerView. initData then
 * builds the adapter over mCommentsDatas and requests page 1. Each load-more advances pagecode,
 * and getCommentsData appends that page. A like or reply that succeeds sets pagecode back to 1 and
 * reloads the whole list, and an event with code 90 does the same while isLoad is true. Row and
 * child clicks post sticky EventBus events that carry the row's data to the activity started right
 * after.
 */
package com.box.aiqu.fragment.main;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.activity.function.SlideImageViewActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.activity.main.CommentDetailActivity;
import com.box.aiqu.activity.task.OtherUserActivity;
import com.box.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.CommentsResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.domain.WriteCommentResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CommentsFragment extends LazyLoadFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list handed to the adapter. Click positions index straight into it, so it is changed
     * in place with clear and addAll, each followed by notifyDataSetChanged, and never replaced
     * after initData.
     */
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    private GameDetailsCommentsAdapter adapter;
    /**
     * This instance's game id and type, read back from the arguments in lazyLoad so they survive
     * recreation.
     */
    private String gid;
    private String gameType;
    /**
     * Static, so one value is shared by every instance of this fragment. When false, detail
     * screens get game_type "gm" and a reply opens the dialog at once. When true, they get
     * "NORMAL" and a reply first goes through isBinding and isPlayed.
     */
    private static boolean isFenBao;
    private RecyclerView rvComments;
    /**
     * One-based number of the page to request next. getCommentsData reads it both to build the
     * request and to decide whether an answer replaces the list or extends it.
     */
    private int pagecode = 1;

    /**
     * Writes gid and gameType into this instance's fields as well as the arguments.
     */
    public static Fragment getInstance(String gid, String gameType) {

        CommentsFragment commentsFragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        commentsFragment.gid = gid;
        commentsFragment.gameType = gameType;
        bundle.putString("gid", gid);
        bundle.putString("gameType", gameType);
        commentsFragment.setArguments(bundle);
        return commentsFragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // getCommentsData needs the adapter, list and layout that initData sets up, so the reload
        // runs only while isLoad is true. It starts again from page 1.
        if (eventCenter.getEventCode() == 90 && isLoad) {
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
        // initView must run first, because initData configures rvComments and that field stays
        // null until findViewById has set it.
        initView();
        initData();
    }

    private void initData() {

        mCommentsDatas = new ArrayList<>();
        // The adapter holds a reference to mCommentsDatas, so later changes to the list show up
        // after notifyDataSetChanged. It also receives gid and the host activity.
        adapter =
                new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(manager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);
        // A row tap posts that row sticky under code 70 before starting CommentDetailActivity.
        // Because the event is sticky, EventBus keeps it for the new activity even though that
        // activity subscribes only after it starts.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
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

        // Every branch below compares view.getId() with one child id. Each tap therefore matches
        // at most one branch, and position selects the row in mCommentsDatas.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.comments_iv_like) {
                    // Liking needs a logged-in user. Without one, the login screen opens and no
                    // request is sent.
                    if (AppService.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId());
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.rv_comments_iv_usericon) {
                    // Opens the commenter's profile, passing that row's uid, avatar URL and full
                    // name.
                    Intent intent = new Intent(mActivity, OtherUserActivity.class);
                    intent.putExtra("userid", mCommentsDatas.get(position).getUid());
                    intent.putExtra("headurl", mCommentsDatas.get(position).getAvatar());
                    intent.putExtra("nickname", mCommentsDatas.get(position).getFull_name());
                    startActivity(intent);
                }
                //点击打赏
                if (view.getId() == R.id.rv_comments_tv_reward) {
                    // The reward and rank taps both post a ChatImageBean with a null bitmap under
                    // code 280 and then open ScrollImageViewActivity. Only the type string,
                    // "comment_award" or "duan_wei", tells the two apart.
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("comment_award");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, bean));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                //点击段位
                if (view.getId() == R.id.rv_comments_iv_duanwei) {
                    ChatImageBean duanwei_image = new ChatImageBean();
                    duanwei_image.setBitmap(null);
                    duanwei_image.setType("duan_wei");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, duanwei_image));
                    Util.skip(mActivity, ScrollImageViewActivity.class);
                }
                if (view.getId() == R.id.comment_iv_comment) {

                    // Replying needs a login. With isFenBao false the reply dialog opens straight
                    // away. Otherwise isBinding checks the phone binding and isPlayed checks play
                    // history before any dialog appears. The row is looked up again when OK is
                    // pressed, so its id is read at that moment.
                    if (AppService.isLogined) {
                        if (!isFenBao) {
                            DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String content) {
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
                // This child view does the same thing as a row tap: it posts the row under code 70
                // and opens CommentDetailActivity with the same game_type choice.
                if (view.getId() == R.id.comment_tv_5) {
                    EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
                    Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                    intent.putExtra("gid", gid);
                    if (!isFenBao) {
                        intent.putExtra("game_type", "gm");
                    } else {
                        intent.putExtra("game_type", "NORMAL");
                    }
                    startActivity(intent);
                }
                //点击评论列表图片查看
                if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2
                        || view.getId() == R.id.comment_iv_3) {
                    // Maps the tapped thumbnail to its slot: comment_iv_1 gives 0, comment_iv_2
                    // gives 1 and comment_iv_3 gives 2. The row's picture list goes sticky under
                    // code 130, and img_index tells SlideImageViewActivity which picture to show
                    // first.
                    if (view.getId() == R.id.comment_iv_1) {
                        imgIndex = 0;
                    } else if (view.getId() == R.id.comment_iv_2) {
                        imgIndex = 1;
                    } else {
                        imgIndex = 2;
                    }
                    EventBus.getDefault()
                            .postSticky(
                                    new EventCenter<>(
                                            130, mCommentsDatas.get(position).getPic()));
                    Intent slideImg = new Intent(mActivity, SlideImageViewActivity.class);
                    slideImg.putExtra("img_index", imgIndex);
                    startActivity(slideImg);
                }
            }
        });
        // Pull-to-refresh is turned off, so the only user-driven paging gesture is load-more.
        // Reloads from page 1 come from likes, replies and event 90.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; a failed request rolls it back, so the next
                // load-more asks for that page again.
                pagecode++;
                getCommentsData();
            }
        });
        // The list is new, so a recreated view starts again from page 1.
        pagecode = 1;
        getCommentsData();
    }

    /**
     * Written only in the thumbnail branch just before it is put into the intent. It is not read
     * anywhere else.
     */
    int imgIndex = 0;

    /**
     * Asks the server whether the current login has played gid. When A is "1", it opens the reply
     * dialog for the comment at position. A null result or any other A shows a toast. onError does
     * nothing, so a failed request leaves no feedback. It reads AppService.getUserInfo(), and its
     * only caller here reaches it after a login check.
     */
    public void isPlayed(final int position) {
        NetWork.getInstance()
                .getIsPlayed(
                        gid,
                        AppService.getUserInfo().getUser_login(),
                        new OkHttpClientManager.ResultCallback<ABCResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(ABCResult result) {
                                // A missing result is treated the same as "not played": the user
                                // sees the same toast and no dialog opens.
                                if (result == null) {
                                    Toast.makeText(mActivity, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (result.getA().equals("1")) {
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
     * Looks up the phone-binding state for the stored uid on a background thread, then acts on the
     * main thread. If A is "1" and the state is 1, it goes on to isPlayed. If A is "1" and the
     * state is anything else, it offers to open UserSettingActivity. If A is null or not "1",
     * nothing happens.
     */
    public void isBinding(final int position) {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                CheckBindResult result =
                        GetDataImpl.getInstance(mActivity)
                                .getcheckBindingUrl(
                                        SaveUserInfoManager.getInstance(mActivity).get("uid"));
                return result;
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                if (result.getA() != null) {
                    if (result.getA().equals("1")) {
                        if (result.getC().getState() == 1) {
                            isPlayed(position);
                        } else {
                            // Warning dialog: OK opens UserSettingActivity, and cancel only closes
                            // it.
                            DialogUtil.popupWarmPromptDialog(
                                    mActivity,
                                    false,
                                    false,
                                    "温馨提示",
                                    "请先绑定手机号哦！",
                                    "现在绑定",
                                    "取消",
                                    new ICallBack() {
                                        @Override
                                        public void onOkClick() {
                                            Intent intent = new Intent(mActivity, UserSettingActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    }
                }
            }
        }.execute();
    }

    private void initView() {
        // Fills rvComments from the inflated layout. Every other use of it in initData depends on
        // this lookup having run.
        rvComments = (RecyclerView) findViewById(R.id.list_moment);
    }

    /**
     * Loads the page pagecode points at. When gameType is "4", no request is sent: load-more is
     * finished and the empty view is set.
     */
    private void getCommentsData() {
        if ("4".equals(gameType)) {
            smartRefreshLayout.finishLoadMore();
            adapter.setEmptyView(loadEmptyView("正在开发中~"));
            return;
        }
        // The loading dialog opened here is closed in both onError and onResponse.
        showLoadingDialog();
        // Page 1 starts a fresh list when its answer comes; later pages append to what is
        // already shown.
        if (pagecode == 1) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // The request carries the stored uid, gid and the current pagecode.
        NetWork.getInstance()
                .getCommentUrl(
                        SaveUserInfoManager.getInstance(mActivity).get("uid"),
                        gid,
                        pagecode,
                        new OkHttpClientManager.ResultCallback<CommentsResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dismissLoadingDialog();
                                smartRefreshLayout.finishLoadMore();
                                // Undoes the increment from onLoadMore. For example, if a
                                // load-more moved pagecode from 2 to 3 and that request fails, it
                                // drops back to 2, so the next load-more asks for 3 again. A
                                // failed page 1 stays at 1.
                                if (pagecode > 1) {
                                    pagecode = pagecode - 1;
                                }
                            }

                            @Override
                            public void onResponse(CommentsResult CommentsResult) {
                                dismissLoadingDialog();
                                smartRefreshLayout.finishLoadMore();
                                // The list is cleared only once a page-1 answer arrives, so old
                                // rows stay on screen until then. Clearing before the status
                                // checks means a failed page-1 answer leaves the list empty with
                                // the empty view shown.
                                if (pagecode == 1) {
                                    mCommentsDatas.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // A null result, missing c, an empty list or a non-1 status all
                                // show the empty view and switch load-more off until the next
                                // reload from page 1.
                                if (CommentsResult == null) {
                                    if ("4".equals(gameType)) {
                                        adapter.setEmptyView(loadEmptyView("正在开发中~"));
                                    } else {
                                        adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                                    }
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    return;
                                }
                                if (CommentsResult.getC() == null) {
                                    if ("4".equals(gameType)) {
                                        adapter.setEmptyView(loadEmptyView("正在开发中~"));
                                    } else {
                                        adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                                    }
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    return;
                                }
                                // A status of 1 with a non-empty list is the only case in which
                                // rows are added.
                                if (CommentsResult.getA() == 1) {
                                    if (CommentsResult.getC().getLists().size() == 0) {
                                        if ("4".equals(gameType)) {
                                            adapter.setEmptyView(loadEmptyView("正在开发中~"));
                                        } else {
                                            adapter.setEmptyView(loadEmptyView("该游戏暂无点评~"));
                                        }
                                        smartRefreshLayout.setEnableLoadMore(false);
                                        return;
                                    }
                                    // For example, now_page 3 with total_page 3 shows the
                                    // no-more-data footer. Those last rows are still appended
                                    // below.
                                    if (CommentsResult.getC().getNow_page() >=
                                            CommentsResult.getC().getTotal_page()) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    // Appends the page after any earlier pages. On page 1 the list
                                    // was just cleared above, so this page replaces the old
                                    // contents.
                                    mCommentsDatas.addAll(CommentsResult.getC().getLists());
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
        // Puts paging back to page 1 when the fragment is destroyed. initData also sets it to 1
        // before its first request.
        this.pagecode = 1;
    }

    /**
     * Sends the like for comment id with gid and the stored uid on a background thread. The
     * loading dialog is closed on the main thread. On status "1" the list reloads from page 1 so
     * the new like count appears. The server's message in B is toasted whether or not the like
     * succeeded.
     */
    private void clickZan(final String id) {
        showLoadingDialog();
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                WriteCommentResult result =
                        GetDataImpl.getInstance(mActivity)
                                .likeCommentUrl(
                                        gid,
                                        id,
                                        SaveUserInfoManager.getInstance(mActivity).get("uid"));
                return result;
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
     * Empty or null content only shows a toast and sends nothing. Otherwise the text is prefixed
     * with a masked login: first character, "***", last character, then a colon. For example,
     * login "abcdef" and content "hi" become "a***f:hi", and a one-character login "a" gives
     * "a***a:hi". corId is the id of the comment being answered.
     */
    private void sendComments(String content, String corId) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            showLoadingDialog();
            int i = AppService.getUserInfo().getUser_login().length();
            NetWork.getInstance()
                    .sendCommentUrl(
                            SaveUserInfoManager.getInstance(mActivity).get("uid"),
                            gid,
                            corId,
                            AppService.getUserInfo().getUser_login().substring(0, 1)
                                    + "***"
                                    + AppService.getUserInfo().getUser_login().substring(i - 1, i)
                                    + ":"
                                    + content,
                            new OkHttpClientManager.ResultCallback<ReplyResult>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onResponse(ReplyResult response) {
                                    dismissLoadingDialog();
                                    // A null reply only closes the dialog. The user gets no
                                    // message and the list does not reload.
                                    if (response == null) {
                                        return;
                                    }
                                    // Both outcomes toast the server's message in B. Only status
                                    // "1" also reloads the list from page 1 so the new reply
                                    // shows.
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

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes this fragment take part in the EventBus wiring of LazyLoadFragment,
        // which is how event 90 reaches onEventComming.
        return true;
    }
}
