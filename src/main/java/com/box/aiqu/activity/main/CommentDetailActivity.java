/*
 * Shows one game comment in a list header with its paged replies below, and lets the user post
 * replies to it or to a single reply. The header is built from mDatas, which an event with code 70
 * replaces. Replies are fetched page by page into mSeDatas, the same list the adapter renders.
 * When game_type is "gm" a post goes straight to sendComments. Otherwise it passes through
 * isBinding, then isPlayed, then sendComments, and each network check starts the next step only on
 * success. A successful post resets pagecode to 1 and reloads the replies.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.adapter.main.GameCommentsDetailAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.CommentsDetailResult;
import com.box.aiqu.domain.CommentsResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.domain.WriteCommentResult;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvComments;
    private GameCommentsDetailAdapter adapter;
    private Button btnSend;
    private EditText etContent;
    /**
     * The comment shown in the header. Its id keys the reply-list fetch, the like request and
     * every posted reply, so it must be set before those run.
     */
    private CommentsResult.CBean.ListsBean mDatas = new CommentsResult.CBean.ListsBean();
    /**
     * The adapter holds this same list object, so it is cleared and appended in place rather than
     * replaced. Otherwise notifyDataSetChanged would not show the new items.
     */
    private List<CommentsDetailResult.CBean.ListsBean> mSeDatas = new ArrayList<>();

    /**
     * Game id from the "gid" intent extra, sent with the fetch, like, reply and played-check
     * requests.
     */
    private String gid;
    /**
     * From the "game_type" extra. The value "gm" skips the phone-binding and played checks before
     * posting.
     */
    private String gameType;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_commentdetail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        // Keeps the soft keyboard closed when the screen opens, even though the page has an input
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initTitle(R.id.navigation_title, R.id.tv_back, "评论");
        gid = getIntent().getStringExtra("gid");
        gameType = getIntent().getStringExtra("game_type");
        rvComments = (RecyclerView) findViewById(R.id.comment_detail_rv);
        btnSend = (Button) findViewById(R.id.comment_detail_send);
        etContent = (EditText) findViewById(R.id.comment_detail_et);

        btnSend.setOnClickListener(this);
        findViewById(R.id.rv_comments_iv_like).setOnClickListener(this);

        adapter = new GameCommentsDetailAdapter(R.layout.comment_list_item, mSeDatas, context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a reply opens an input dialog. The text is posted as a reply to that
                // reply's author rather than to the header comment.
                DialogUtil.showCommentDialog(context, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String eidt) {
                        String uid = SaveUserInfoManager.getInstance(context).get("uid");
                        // Compares the stored uid with the tapped item's uid so the user cannot
                        // answer their own reply.
                        if (uid.equals(mSeDatas.get(position).getUid())) {
                            Util.toast(context, "您不能回复自己的评论哦！");
                        } else {
                            // Both names are masked to first char + "***" + last char. For
                            // example, login "alice" (i1=5) and name "bob" (i2=3) with text "hi"
                            // give "a***e回复@b***b:hi". A one-character name "x" becomes "x***x".
                            int i1 = AppService.getUserInfo().getUser_login().length();
                            int i2 = mSeDatas.get(position).getFull_name().length();
                            if (gameType.equals("gm")) {
                                sendComments(AppService.getUserInfo().getUser_login().substring(0, 1) + "***" +
                                        AppService.getUserInfo().getUser_login().substring(i1 - 1, i1)
                                        + "回复@" + mSeDatas.get(position).getFull_name().substring(0, 1) + "***" +
                                        mSeDatas.get(position).getFull_name().substring(i2 - 1, i2)
                                        + ":" + eidt);
                            } else {
                                isBinding(AppService.getUserInfo().getUser_login().substring(0, 1) + "***" +
                                        AppService.getUserInfo().getUser_login().substring(i1 - 1, i1)
                                        + "回复@" + mSeDatas.get(position).getFull_name().substring(0, 1) + "***" +
                                        mSeDatas.get(position).getFull_name().substring(i2 - 1, i2)
                                        + ":" + eidt);
                            }
                        }
                    }
                });
            }
        });

        // Keeps the header visible when the empty view replaces the reply rows.
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(rvComments);
        adapter.setHeaderView(getHeadView());

        rvComments.setHasFixedSize(true);
        // With no item animator, the whole-list refresh after each page redraws rows without
        // change animations.
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(adapter);

        // Each time the list is scrolled to its end, this either marks the footer as finished
        // (isEnd) or fetches the next page. loadMoreComplete resets the footer before the request
        // starts.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnd) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                    pagecode++;
                    getSecondaryComments();
                }
            }
        }, rvComments);

        // First fetch, with pagecode still 1.
        getSecondaryComments();

    }

    /**
     * Builds the header from mDatas as it is at call time. A later change to mDatas does not
     * update this view.
     */
    private View getHeadView() {
        View header = LayoutInflater.from(context).inflate(R.layout.comment_detail_header, null);

        TextView tvName = (TextView) header.findViewById(R.id.rv_comments_tv_username);
        TextView tvContent = (TextView) header.findViewById(R.id.rv_comments_tv_comments);
        TextView tvTime = (TextView) header.findViewById(R.id.rv_comments_tv_time);
        TextView tvLike = (TextView) header.findViewById(R.id.tv_zan_count);
        ImageView ivIcon = (ImageView) header.findViewById(R.id.rv_comments_iv_usericon);
        TextView tvCommentCount = (TextView) header.findViewById(R.id.tv_comments_count);
        ImageView ivVip = (ImageView) header.findViewById(R.id.rv_comments_iv_vip);

        // Only superX == 1 shows the badge. INVISIBLE keeps its space so the name does not shift.
        if (mDatas.getSuperX() != 1) {
            ivVip.setVisibility(View.INVISIBLE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }

        tvName.setText(mDatas.getFull_name());
        tvContent.setText(mDatas.getContent());
        tvTime.setText(mDatas.getCreatetime());


        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(25))
                .dontAnimate();
        Glide.with(context).load(mDatas.getAvatar()).apply(options).into(ivIcon);

        tvLike.setText(mDatas.getGood());
        tvCommentCount.setText(mDatas.getNumber_reply());


        ImageView ivPic1 = (ImageView) header.findViewById(R.id.comment_iv_1);
        ImageView ivPic2 = (ImageView) header.findViewById(R.id.comment_iv_2);
        ImageView ivPic3 = (ImageView) header.findViewById(R.id.comment_iv_3);
        LinearLayout llPic = (LinearLayout) header.findViewById(R.id.ll_comments);
        // One to three pictures load into the first slots in order, and unused slots keep their
        // layout state. A null list, zero pictures or more than three hide the whole row.
        if (mDatas.getPic() == null) {
            llPic.setVisibility(View.GONE);
        } else {
            switch (mDatas.getPic().size()) {
                default:
                    llPic.setVisibility(View.GONE);
                    break;
                case 1:
                    Glide.with(context).load(mDatas.getPic().get(0)).into(ivPic1);
                    break;
                case 2:
                    Glide.with(context).load(mDatas.getPic().get(0)).into(ivPic1);
                    Glide.with(context).load(mDatas.getPic().get(1)).into(ivPic2);
                    break;
                case 3:
                    Glide.with(context).load(mDatas.getPic().get(0)).into(ivPic1);
                    Glide.with(context).load(mDatas.getPic().get(1)).into(ivPic2);
                    Glide.with(context).load(mDatas.getPic().get(2)).into(ivPic3);
                    break;
            }
        }

        TextView tvReward = (TextView) header.findViewById(R.id.rv_comments_tv_reward);
        // The reward label is hidden when coin is "0". Otherwise "5" shows as "奖励5金币".
        if (!mDatas.getCoin().equals("0")) {
            tvReward.setText("奖励" + mDatas.getCoin() + "金币");
        } else {
            tvReward.setVisibility(View.GONE);
        }
        ImageView ivVipLevel = (ImageView) header.findViewById(R.id.rv_comments_iv_duanwei);
        // Levels "0" through "6" map to seven badge images. Any other value leaves the image from
        // the layout.
        if (mDatas.getViplevel().equals("0")) {
            ivVipLevel.setImageResource(R.mipmap.vip_heitie);
        } else if (mDatas.getViplevel().equals("1")) {
            ivVipLevel.setImageResource(R.mipmap.vip_qintong);
        } else if (mDatas.getViplevel().equals("2")) {
            ivVipLevel.setImageResource(R.mipmap.vip_baiyin);
        } else if (mDatas.getViplevel().equals("3")) {
            ivVipLevel.setImageResource(R.mipmap.vip_huangjin);
        } else if (mDatas.getViplevel().equals("4")) {
            ivVipLevel.setImageResource(R.mipmap.vip_bojin);
        } else if (mDatas.getViplevel().equals("5")) {
            ivVipLevel.setImageResource(R.mipmap.vip_zuanshi);
        } else if (mDatas.getViplevel().equals("6")) {
            ivVipLevel.setImageResource(R.mipmap.vip_wangzhe);
        }

        return header;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // comment detail event
            case 70:
                // Event code 70 carries the comment to show. It is stored here and read later by
                // getHeadView and the requests.
                mDatas = (CommentsResult.CBean.ListsBean) eventCenter.getData();
                break;
        }
    }

    /**
     * Set once the server reports its last page. The load-more listener reads it to stop
     * requesting.
     */
    private boolean isEnd = false;
    /**
     * Page number, starting at 1. Page 1 means a fresh load that replaces the list.
     */
    private int pagecode = 1;

    public void getSecondaryComments() {
        showLoadingDialog();
        // Page 1 clears old replies and resets isEnd, so a reload after posting starts over
        // instead of appending duplicates.
        if (pagecode == 1) {
            mSeDatas.clear();
            isEnd = false;
        }
        NetWork.getInstance().getCommentDetailUrl(SaveUserInfoManager.getInstance(context).get("uid"), mDatas.getId(), gid, pagecode, new OkHttpClientManager.ResultCallback<CommentsDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(CommentsDetailResult response) {
                dismissLoadingDialog();
                if (response.getA() == 1) {
                    // For example, now_page 2 with total_page 2 sets isEnd, and the next load-more
                    // only shows the end footer.
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        isEnd = true;
                    }
                    // An empty page only sets the empty view and leaves the list as it was. The
                    // empty view appears only while the list has no rows.
                    if (response.getC().getLists().size() == 0) {
                        adapter.setEmptyView(loadEmptyView("还没有收到回复～"));
                    } else {
                        mSeDatas.addAll(response.getC().getLists());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Any status other than 1 is treated like a page with no replies.
                    adapter.setEmptyView(loadEmptyView("还没有收到回复～"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_comments_iv_like:
                clickZan();
                break;
            case R.id.comment_detail_send:
                // The etContent text is checked here, because the masked prefix makes the string
                // non-empty and sendComments' empty check never fails for it.
                if (AppService.isLogined) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        Util.toast(this, "文章内容不能为空");
                        break;
                    }
                    // A post to the header comment is "a***e:" + text for login "alice", the same
                    // masking as a reply but without the "回复@" part.
                    int length = AppService.getUserInfo().getUser_login().length();
                    if (gameType.equals("gm")) {
                        sendComments(AppService.getUserInfo().getUser_login().substring(0, 1) + "***" +
                                AppService.getUserInfo().getUser_login().substring(length - 1, length)
                                + ":" + etContent.getText().toString());
                    } else {
                        isBinding(AppService.getUserInfo().getUser_login().substring(0, 1) + "***" +
                                AppService.getUserInfo().getUser_login().substring(length - 1, length)
                                + ":" + etContent.getText().toString());
                    }
                } else {
                    // Not logged in: the typed text is dropped and the login screen opens.
                    etContent.setText("");
                    Util.skip(this, LoginActivity.class);
                }
                break;
        }
    }


    /**
     * Sends a like for the header comment. GetDataImpl's call runs in doInBackground off the main
     * thread, and the server's message b is shown as a toast when it returns.
     */
    private void clickZan() {
        showLoadingDialog();
        AsyncTask<Void, Void, WriteCommentResult> task = new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).likeCommentUrl(gid, mDatas.getId(), SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(WriteCommentResult writeCommentResult) {
                super.onPostExecute(writeCommentResult);
                dismissLoadingDialog();
                Util.toast(context, writeCommentResult.getB());
            }
        };
        task.execute();
    }

    /**
     * 回复方法
     *
     * @param content
     */
    private void sendComments(String content) {
        // Posts content against the header comment's id and gid. The status is compared as the
        // string "1" here, while the reply list uses an int.
        showLoadingDialog();
        if (TextUtils.isEmpty(content)) {
            Util.toast(this, "文章内容不能为空");
        } else {
            NetWork.getInstance().sendCommentUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid,
                    mDatas.getId(), content, new OkHttpClientManager.ResultCallback<ReplyResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(ReplyResult response) {
                            dismissLoadingDialog();
                            if (response.getA().equals("1")) {
                                // A successful reply reloads from page 1.
                                pagecode = 1;
                                getSecondaryComments();
                                Util.toast(CommentDetailActivity.this, response.getB());
                            } else {
                                Util.toast(CommentDetailActivity.this, response.getB());
                            }
                            // The input is emptied and unfocused whether the server accepted the
                            // post or not.
                            etContent.setText("");
                            etContent.clearFocus();
                        }
                    });

        }
    }

    /**
     * 验证是否玩过游戏
     */
    public void isPlayed(final String content) {
        // Asks the server whether this login has played the game. Only a status of "1" lets the
        // post go on to sendComments. onError does nothing, so a failed request ends the flow with
        // no message.
        NetWork.getInstance().getIsPlayed(gid, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {
                if (response == null) {
                    Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.getA().equals("1")) {
                        sendComments(content);

                    } else {
                        // A refused post clears the input as well as showing the warning.
                        etContent.setText("");
                        Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    /**
     * 验证绑定手机号
     */
    public void isBinding(final String content) {
        // Checks by uid whether the account has a bound phone. State 1 continues to isPlayed. Any
        // other state offers a dialog that opens UserSettingActivity. A status other than "1"
        // stops the flow without a message.
        AsyncTask<Void, Void, CheckBindResult> task = new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                if (checkBindResult.getA() != null) {
                    if (checkBindResult.getA().equals("1")) {
                        if (checkBindResult.getC().getState() == 1) {
                            isPlayed(content);
                        } else {
                            DialogUtil.popupWarmPromptDialog(context, false, false, "温馨提示", "请先绑定手机号哦！", "现在绑定", "取消",
                                    new ICallBack() {
                                        @Override
                                        public void onOkClick() {
                                            Intent i = new Intent(context, UserSettingActivity.class);
                                            startActivity(i);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }
            }
        };
        task.execute();
    }


}
