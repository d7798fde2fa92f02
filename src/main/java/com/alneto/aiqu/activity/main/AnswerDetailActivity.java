/*
 * Shows one question from a game's Q&A with a paged list of player replies, and lets eligible
 * users reply. The question itself comes from an event with code 80 stored in mAnswerLogDatas;
 * initView reads it at once, so that event must be delivered before the view is built. Game name,
 * icon, question count and type come from intent extras. The reply bar is hidden for logged-out
 * users. For game type "gm" it is enabled immediately; for other types it is enabled only after
 * getIsPlayed confirms the user played the game. A reply goes straight to commitAnswer for "gm",
 * otherwise through a phone-binding check first, and a successful reply reloads the list from page
 * 1.
 */
package com.alneto.aiqu.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.adapter.main.AnswerDetailAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.AndswerDetailResult;
import com.alneto.aiqu.domain.AnswerLogResult;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.SendAnswerResult;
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

/**
 * 游戏问答二级页面
 */

public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_bottom;
    private ImageView iv_game;
    private TextView tv_game_name, tv_answer_count, tv_game_detail;
    private TextView tv_username, tv_answer, tv_time, tv_repaly_count;
    private ImageView iv_vip;
    private Button btn_reply;
    private EditText editText;
    private RecyclerView recyclerView;
    /**
     * Becomes true once the server reports the last page, and goes back to false after a
     * successful reply triggers a reload.
     */
    private boolean isEnd = false;
    /**
     * The page number is 1-based, and requesting page 1 clears the current list first.
     */
    private int pagecode = 1;
    private String gid;
    private AnswerLogResult.CBean.ListsBean mAnswerLogDatas;
    private List<AndswerDetailResult.CBean.ListsBean> listDatas;
    private AnswerDetailAdapter answerDetailAdapter;
    private String gameType;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        listDatas = new ArrayList<>();
        // Keeps the soft keyboard closed when the screen opens, even though the reply box has
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setToolBarColor(R.color.tab_bg_color);
        ImmersionBar.with(this)
                .statusBarColor(R.color.primaryTextColor)
                .init();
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
        // Colors only the count red: the span runs from index 4, right after the four-character
        // prefix, up to the first "个". For example, a count of "12" gives "查看全部12个问题 >>" with the
        // span covering indices 4 to 6, which is "12".
        String str1 = "查看全部" + getIntent().getStringExtra("count_question") + "个问题 >>";
        SpannableString spannableStr1 = new SpannableString(str1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableStr1.setSpan(colorSpan, 4, str1.indexOf("个"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_answer_count.setText(spannableStr1);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        tv_username.setText(mAnswerLogDatas.getFull_name());
        tv_answer.setText(mAnswerLogDatas.getContent());
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Keeps characters 5 through 9 of the creation time; for a value of the form yyyy-MM-dd
        // HH:mm that is the MM-dd part.
        tv_time.setText(mAnswerLogDatas.getCreatetime().substring(5, 10));
        btn_reply = (Button) findViewById(R.id.btn_reply);
        btn_reply.setOnClickListener(this);
        tv_game_detail = (TextView) findViewById(R.id.tv_game_detail);
        tv_game_detail.setOnClickListener(this);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        ImageView flag1 = (ImageView) findViewById(R.id.flag1);
        ImageView flag2 = (ImageView) findViewById(R.id.flag2);
        ImageView flag3 = (ImageView) findViewById(R.id.flag3);
        ImageView flag4 = (ImageView) findViewById(R.id.flag4);
        // Each flag icon is chosen by whether the matching dataflag field equals 1.
        if (mAnswerLogDatas.getDataflag().getFz() == 1) {
            flag1.setImageResource(R.mipmap.zhu_1);
        } else {
            flag1.setImageResource(R.mipmap.wancms_zhu);
        }
        if (mAnswerLogDatas.getDataflag().getPl() == 1) {
            flag2.setImageResource(R.mipmap.ping_1);
        } else {
            flag2.setImageResource(R.mipmap.wancms_ping);
        }
        if (mAnswerLogDatas.getDataflag().getQd() == 1) {
            flag3.setImageResource(R.mipmap.qian_1);
        } else {
            flag3.setImageResource(R.mipmap.qian_1);
        }
        if (mAnswerLogDatas.getDataflag().getTh() == 1) {
            flag4.setImageResource(R.mipmap.hao_1);
        } else {
            flag4.setImageResource(R.mipmap.wancms_hao);
        }
        tv_repaly_count = (TextView) findViewById(R.id.tv_repaly_count);
        // Uses the same red-span technique for the reply count. For example, with 5 replies the
        // text is "共5条玩家回答" and the span covers index 1 up to the index of "条", which is just "5".
        String str2 = "共" + mAnswerLogDatas.getNumber_reply() + "条玩家回答";
        SpannableString spannableStr2 = new SpannableString(str2);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
        spannableStr2.setSpan(colorSpan2, 1, str2.indexOf("条"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_repaly_count.setText(spannableStr2);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        answerDetailAdapter = new AnswerDetailAdapter(R.layout.item_answer_detail, listDatas, context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(answerDetailAdapter);
        // When isEnd is set, loadMoreEnd shows that there is nothing further. Otherwise the
        // load-more state is marked complete before the next page is fetched, and the page number
        // is advanced. New rows then arrive asynchronously through getAnswerDetailList.
        answerDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isEnd) {
                    answerDetailAdapter.loadMoreEnd();
                } else {
                    answerDetailAdapter.loadMoreComplete();
                    pagecode++;
                    getAnswerDetailList();
                }
            }
        }, recyclerView);

        // Logged-out users get no reply bar at all. For non-"gm" games the box stays in its layout
        // default unless getIsPlayed returns "1".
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
        // The first fetch uses pagecode 1, so it starts from an empty list.
        getAnswerDetailList();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 80: question picked from the answer log list
        if (eventCenter.getEventCode() == 80) {
            mAnswerLogDatas = (AnswerLogResult.CBean.ListsBean) eventCenter.getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this screen and returns to the previous one.
            case R.id.tv_answer_count:
                finish();
                break;
            case R.id.tv_game_detail:
                GameDetailActivity.startSelf(context, gid, "");
                break;
            case R.id.btn_reply:
                // Checks run in this order: replying to one's own question (the stored uid is
                // compared with the question's uid), then empty text, then login state.
                if (SaveUserInfoManager.getInstance(context).get("uid").equals(mAnswerLogDatas.getUid())) {
                    Util.toast(context, "您不能回答自己的问题！");
                } else if (TextUtils.isEmpty(editText.getText().toString())) {
                    Util.toast(context, "回复内容为空！");
                } else {
                    if (AppService.isLogined) {
                        if (gameType.equals("gm")) {
                            commitAnswer(editText.getText().toString());
                        } else {
                            isBinding(editText.getText().toString());
                        }

                    } else {
                        Util.skip(this, LoginActivity.class);
                    }


                    // Clears the box after any attempt that passed the checks, including a
                    // redirect to login; the text was already passed on as a String, so clearing
                    // it does not affect the pending request.
                    editText.setText("");
                }
                break;
        }
    }

    private void getIsPlayed() {
        NetWork.getInstance().getIsPlayed(gid, AppService.getUserInfo().getUser_login(),
                new OkHttpClientManager.ResultCallback<ABCResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        // A null response, or an "a" value other than "1", leaves the reply box as
                        // it was.
                        if (response == null) return;

                        if (response.getA().equals("1")) {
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
     * The loading dialog shown here is dismissed on error, on a null response or a failed result;
     * on success it is dismissed instead by the reload in getAnswerDetailList. The server text in
     * "b" is shown whatever the result.
     */
    private void commitAnswer(String content) {
        showLoadingDialog();
        NetWork.getInstance().sendReply(SaveUserInfoManager.getInstance(context).get("uid"), gid,
                mAnswerLogDatas.getId(), content, gameType,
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
                        if (response.getA() == 1) {
                            // Resetting the page and isEnd makes getAnswerDetailList clear the
                            // list and refetch from page 1, so the new reply appears without
                            // duplicating rows.
                            pagecode = 1;
                            isEnd = false;
                            getAnswerDetailList();
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    private void getAnswerDetailList() {
        // Page 1 replaces the list; later pages are appended in onResponse.
        if (pagecode == 1) {
            listDatas.clear();
        }
        NetWork.getInstance().getAnswerDetailLog(SaveUserInfoManager.getInstance(context).get("uid"),
                gid, mAnswerLogDatas.getId(), pagecode,
                new OkHttpClientManager.ResultCallback<AndswerDetailResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(AndswerDetailResult response) {
                        // Also closes the dialog opened by commitAnswer when this fetch was
                        // triggered by a successful reply.
                        dismissLoadingDialog();
                        if (response == null) {
                            answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                            return;
                        }

                        // A null or empty list shows the empty view and returns without changing
                        // isEnd or adding rows.
                        if (response.getC().getLists() == null) {
                            answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                            return;
                        }

                        if (response.getC().getLists().size() == 0) {
                            answerDetailAdapter.setEmptyView(loadEmptyView("还没有人回答哦~"));
                            return;
                        }


                        // For example, with now_page 3 and total_page 3, isEnd becomes true, so
                        // the next load-more request calls loadMoreEnd instead of fetching.
                        if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                            isEnd = true;
                        }

                        // Appends this page and refreshes the whole adapter.
                        listDatas.addAll(response.getC().getLists());
                        answerDetailAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Uses the same binding check as posting a request. The reply text is captured as a final
     * parameter so onPostExecute can pass it to commitAnswer.
     */
    private void isBinding(final String string) {
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {

                CheckBindResult bindResult = GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return bindResult;
            }

            @Override
            protected void onPostExecute(CheckBindResult bindResult) {
                super.onPostExecute(bindResult);
                // Only an "a" of "1" with state 1 submits the reply. State 0 offers the binding
                // dialog, and any other "a" value does nothing.
                if (bindResult.getA() != null && bindResult.getA().equals("1")) {
                    boolean state = bindResult.getC().getState() == 1 ? true : false;
                    if (state) {
                        commitAnswer(string);
                    } else {
                        //如果没有绑定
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
}
