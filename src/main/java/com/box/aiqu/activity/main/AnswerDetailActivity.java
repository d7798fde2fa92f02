/*
 * Shows one question from a game's Q&A with a header (game icon and name, question count, asker,
 * date, flag icons), lists the player answers page by page, and lets a logged-in user post an
 * answer. The question record arrives over the event bus and must already be set when initView
 * reads it, while the game id, game type and header texts come from the launching Intent. pagecode
 * and isEnd drive paging: the load-more listener advances the page, getAnswerDetailList appends
 * each page and clears the list on page 1, and a successful answer resets both and reloads. For
 * gameType "gm" replying is opened directly; for other types the server must first confirm the
 * user has played the game, and a phone-binding check runs before each post.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.adapter.main.AnswerDetailAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.AndswerDetailResult;
import com.box.aiqu.domain.AnswerLogResult;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.SendAnswerResult;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * desc:回答详情
 */
public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private EditText editText;
    private TextView tv_repaly_count, tv_username, tv_answer, tv_time, tv_game_name, tv_answer_count, tv_game_detail;
    private Button btn_reply;
    private ImageView iv_game, iv_vip;
    private LinearLayout ll_bottom;

    private String gid;
    /**
     * Game type from the Intent; "gm" skips both the played-game check and the phone-binding
     * check, and it is also sent with each reply.
     */
    private String gameType;

    private AnswerDetailAdapter answerDetailAdapter;
    private List<AndswerDetailResult.CBean.ListsBean> listDatas;
    /**
     * Question being shown; it is set only by an event with code 80, and initView, the reply check
     * and both requests read it.
     */
    private AnswerLogResult.CBean.ListsBean mAnswerLogDatas;//问题详情
    /**
     * Set once the server reports that the last page has been reached, so the load-more listener
     * stops requesting more; a successful reply resets it.
     */
    private boolean isEnd = false;
    /**
     * One-based page number of the answer list; page 1 means a fresh load that clears listDatas
     * first.
     */
    private int pagecode = 1;


    @Override
    protected void initView() {
        listDatas = new ArrayList<>();
        // Keeps the keyboard closed when the screen opens, even though the reply box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setToolBarColor(R.color.tab_bg_color);
        ImmersionBar.with(this).statusBarColor(R.color.primaryTextColor).init();
        initTitle(R.id.toolbar_title, R.id.toolbar_image_left, "游戏问答");
        gid = getIntent().getStringExtra("gid");
        gameType = getIntent().getStringExtra("gameType");


        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        editText = (EditText) findViewById(R.id.editText);

        iv_game = (ImageView) findViewById(R.id.iv_game);
        Glide.with(this).load(getIntent().getStringExtra("game_icon")).into(iv_game);
        tv_game_name = (TextView) findViewById(R.id.tv_game_name);
        tv_game_name.setText(getIntent().getStringExtra("game_name"));
        tv_answer_count = (TextView) findViewById(R.id.tv_answer_count);
        tv_answer_count.setOnClickListener(this);
        // The count is colored by spanning from index 4, just past "查看全部", up to the first "个";
        // with a count of "12" the text is "查看全部12个问题 >>" and the span covers indices 4 to 5, the
        // two digits.
        String text = "查看全部" + getIntent().getStringExtra("count_question") + "个问题 >>";
        SpannableString colorSpan = new SpannableString(text);
        colorSpan.setSpan(new ForegroundColorSpan(Color.RED), 4, text.indexOf("个"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_answer_count.setText(colorSpan);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_answer = (TextView) findViewById(R.id.tv_answer);

        // initView dereferences mAnswerLogDatas directly, so the event with code 80 must have been
        // delivered before this point.
        tv_username.setText(mAnswerLogDatas.getFull_name());
        tv_answer.setText(mAnswerLogDatas.getContent());
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Keeps characters at indices 5 to 9 of the creation time; a value shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        tv_time.setText(mAnswerLogDatas.getCreatetime().substring(5, 10));

        btn_reply = (Button) findViewById(R.id.btn_reply);
        btn_reply.setOnClickListener(this);
        tv_game_detail = (TextView) findViewById(R.id.tv_game_detail);
        tv_game_detail.setOnClickListener(this);

        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        ImageView iv_zhu = (ImageView) findViewById(R.id.flag1);
        ImageView iv_ping = (ImageView) findViewById(R.id.flag2);
        ImageView iv_qian = (ImageView) findViewById(R.id.flag3);
        ImageView iv_hao = (ImageView) findViewById(R.id.flag4);

        // Each flag value equal to 1 selects the highlighted icon for that flag, and any other
        // value selects the plain one.
        if (mAnswerLogDatas.getDataflag().getFz() == 1) {
            iv_zhu.setImageResource(R.mipmap.zhu_1);
        } else {
            iv_zhu.setImageResource(R.mipmap.wancms_zhu);
        }
        if (mAnswerLogDatas.getDataflag().getPl() == 1) {
            iv_ping.setImageResource(R.mipmap.ping_1);
        } else {
            iv_ping.setImageResource(R.mipmap.wancms_ping);
        }
        if (mAnswerLogDatas.getDataflag().getQd() == 1) {
            iv_qian.setImageResource(R.mipmap.qian_1);
        } else {
            iv_qian.setImageResource(R.mipmap.qian_1);
        }
        if (mAnswerLogDatas.getDataflag().getTh() == 1) {
            iv_hao.setImageResource(R.mipmap.hao_1);
        } else {
            iv_hao.setImageResource(R.mipmap.wancms_hao);
        }


        tv_repaly_count = (TextView) findViewById(R.id.tv_repaly_count);
        text = "共" + mAnswerLogDatas.getNumber_reply() + "条玩家回答";
        SpannableString colorSpan2 = new SpannableString(text);
        // Same coloring as the header count: from index 1, just past "共", up to the first "条";
        // with 5 replies the text is "共5条玩家回答" and only index 1 is red.
        colorSpan2.setSpan(new ForegroundColorSpan(Color.RED), 1, text.indexOf("条"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_repaly_count.setText(colorSpan2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        answerDetailAdapter = new AnswerDetailAdapter(R.layout.item_answer_detail, listDatas, context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(answerDetailAdapter);
        answerDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When isEnd is set the adapter is told there is no more data; otherwise the
                // pending load-more state is closed and the next page is requested, so a list
                // whose now_page reached total_page at page 3 stops at 3.
                if (isEnd) {
                    answerDetailAdapter.loadMoreEnd();
                } else {
                    answerDetailAdapter.loadMoreComplete();
                    pagecode = pagecode + 1;
                    getAnswerDetailList();
                }
            }
        }, recyclerView);
        // Users who are not logged in get no reply bar at all; logged-in users of "gm" games can
        // reply at once, and all other logged-in users can reply only after getIsPlayed gets "1"
        // from the server.
        if (!AppService.isLogined) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            if (gameType.equals("gm")) {
                editText.setEnabled(true);
                editText.setCursorVisible(true);
                editText.setText("");
                editText.setTextColor(getResources().getColor(R.color.common_black));
                editText.setHint("帮助她有金币奖励哦~");
                btn_reply.setVisibility(View.VISIBLE);
                btn_reply.setEnabled(true);
            } else {
                getIsPlayed();
            }
        }
        getAnswerDetailList();

    }

    @Override
    protected void onEventComming(EventCenter event) {
        // Only events with code 80 are handled, and their payload is cast to the question record
        // used throughout the screen.
        if (event.getEventCode() == 80) {
            mAnswerLogDatas = (AnswerLogResult.CBean.ListsBean) event.getData();
        }
    }

    @Override
    public void onClick(View v) {
        // The question-count link just closes this screen, and the game link opens the game detail
        // page for gid.
        switch (v.getId()) {
            case R.id.tv_answer_count:
                finish();
                break;
            case R.id.tv_game_detail:
                GameDetailActivity.startSelf(context, gid, "");
                break;
            case R.id.btn_reply:
                // A user cannot answer their own question; this is decided by comparing the stored
                // user id with the question's uid.
                if (SaveUserInfoManager.getInstance(context).get("uid").equals(mAnswerLogDatas.getUid())) {
                    Util.toast(context, "您不能回答自己的问题！");
                } else {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Util.toast(context, "回复内容为空！");

                    } else {
                        // A logged-in user posts straight away for "gm" games or after the binding
                        // check otherwise; a logged-out user is sent to LoginActivity instead.
                        if (AppService.isLogined) {
                            if (gameType.equals("gm")) {
                                commitAnswer(editText.getText().toString());
                            } else {
                                isBinding(editText.getText().toString());
                            }
                        } else Util.skip(this, LoginActivity.class);
                        // The reply text was already copied into a String, so clearing the box
                        // here does not affect the pending post, but the text is also cleared when
                        // the user is sent to log in.
                        editText.setText("");
                    }
                    break;
                }
        }
    }


    /**
     * 获取是否是游玩用户
     */
    private void getIsPlayed() {
        // Asks the server whether the current user's login has played game gid; only a reply whose
        // A is "1" opens the reply box and shows the reply button.
        NetWork.getInstance().getIsPlayed(gid, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult result) {
                // A null result or any A other than "1" leaves the reply box in the state the
                // layout gives it.
                if (result == null) return;
                if (result.getA().equals("1")) {
                    //编辑设置框
                    editText.setEnabled(true);
                    editText.setText("");
                    editText.setCursorVisible(true);
                    editText.setHint("帮助她有金币奖励哦~");
                    editText.setTextColor(getResources().getColor(R.color.common_black));
                    btn_reply.setVisibility(View.VISIBLE);
                    btn_reply.setEnabled(true);
                }
            }
        });
    }

    /**
     * 发表回答
     */
    private void commitAnswer(String content) {
        // The loading dialog opened here is closed on error, on a null or failed response, or, on
        // success, by the reload that getAnswerDetailList starts.
        showLoadingDialog();
        NetWork.getInstance().sendReply(SaveUserInfoManager.getInstance(context).get("uid"), gid, mAnswerLogDatas.getId(), content, gameType,
                new OkHttpClientManager.ResultCallback<SendAnswerResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(SendAnswerResult response) {
                        if (response == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        Util.toast(context, response.getB());
                        // On success the list is reloaded from page 1 so the new answer appears,
                        // and the server's message field B is shown as a toast either way.
                        if (response.getA() == 1) {
                            //刷新列表
                            pagecode = 1;
                            isEnd = false;
                            getAnswerDetailList();
                        } else {
                            dismissLoadingDialog();
                        }
                    }

                });
    }

    /**
     * 获取游戏回答问题列表
     */
    private void getAnswerDetailList() {
        // Clearing happens before the request, so on page 1 the old answers vanish right away,
        // even if the reload then fails.
        if (pagecode == 1)
            listDatas.clear();
        NetWork.getInstance().getAnswerDetailLog(SaveUserInfoManager.getInstance(context).get("uid"), gid, mAnswerLogDatas.getId(), pagecode,
                new OkHttpClientManager.ResultCallback<AndswerDetailResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(AndswerDetailResult response) {
                        dismissLoadingDialog();
                        // A null response, a null list or an empty list each show the same empty
                        // view and leave isEnd and listDatas unchanged.
                        if (response == null) {
                            answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                        } else {
                            if (response.getC().getLists() == null) {
                                answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                            } else {
                                if (response.getC().getLists().size() == 0) {
                                    answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                                } else {
                                    // Reaching the last page sets isEnd, and the page's items are
                                    // still appended after it; with now_page 3 and total_page 3
                                    // this page is shown and further loading stops.
                                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                                        isEnd = true;
                                    }
                                    listDatas.addAll(response.getC().getLists());
                                    answerDetailAdapter.notifyDataSetChanged();

                                }
                            }
                        }

                    }
                });
    }

    /**
     * 判断绑定手机号
     */
    private void isBinding(final String content) {
        // Same check as the post flow: a blocking lookup in doInBackground, with its result
        // handled on the UI thread.
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... voids) {
                CheckBindResult checkBindResult = GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return checkBindResult;
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                // Only A equal to "1" with state 1 posts the captured content; any other state
                // shows a dialog that leads to UserSettingActivity, and the answer is dropped.
                if (result.getA() != null && result.getA().equals("1")) {
                    if (result.getC().getState() == 1) {
                        commitAnswer(content);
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

    @Override
    protected int getLayoutView() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen with the event bus so that onEventComming receives
        // the question record.
        return true;
    }


}
