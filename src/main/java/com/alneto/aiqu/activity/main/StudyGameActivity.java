/*
 * Shows a game's question-and-answer screen: the game icon, highlighted counts of players,
 * questions and answers, a paged list of asked questions, and a button for posting a new question.
 * The GameDetail in datas comes from a code-60 event and must be present before initData runs,
 * because every request and click reads its getC(). initData starts two independent requests:
 * getAnswerData fills the count texts, and getAnswerLog fills the list page by page through
 * pagecode and isEnd. Posting runs a chain of checks: login, then for non-"2" game types a played
 * check (isPlayed) and a phone-binding check (isBinding), and finally sendAndswer.
 */
package com.alneto.aiqu.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.adapter.main.GameAnswerLogAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.AnswerCountData;
import com.alneto.aiqu.domain.AnswerLogResult;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.domain.SendAnswerResult;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.RecyclerViewForEmpty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏问答
 */
public class StudyGameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true once a log response reports now_page >= total_page, and not reset anywhere here.
     * After that, load-more requests close the list instead of fetching.
     */
    private boolean isEnd = false;
    /**
     * Page of the answer log fetched next, starting at 1. Page 1 clears the list before its
     * response is appended, and each load-more increments this before fetching.
     */
    private int pagecode = 1;
    /**
     * Player count handed to the answer dialog; it holds the default until getAnswerData's
     * response replaces it with the server's countman.
     */
    private String palyCount = "10000";
    private RecyclerViewForEmpty mStudyRecyclerView;
    private ImageView iv_study;
    private TextView mAnswerTv;
    private TextView mAnswerContent;
    private Button mSendAnswerBtn;
    /**
     * Backing list shared with answerLogAdapter; responses append to this same instance and then
     * notify, so it must not be reassigned.
     */
    private List<AnswerLogResult.CBean.ListsBean> mAnswerLogDatas;
    private GameAnswerLogAdapter answerLogAdapter;
    /**
     * Game whose questions are shown, assigned in onEventComming from event code 60; initData,
     * every request and the item click dereference it.
     */
    private GameDetail datas;
    /**
     * Question count from getAnswerData's response, forwarded to AnswerDetailActivity; it is still
     * null if an item is clicked before that response arrives.
     */
    private String countQuestion;

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setToolBarColor(R.color.tab_bg_color);

        ImmersionBar.with(this).statusBarColor(R.color.primaryTextColor).init();
        initTitle(R.id.toolbar_title, R.id.toolbar_image_left, "游戏问答");

        mStudyRecyclerView = (RecyclerViewForEmpty) findViewById(R.id.rv_study);
        iv_study = (ImageView) findViewById(R.id.iv_study);
        mAnswerTv = (TextView) findViewById(R.id.tv_answer_title);
        mAnswerContent = (TextView) findViewById(R.id.tv_answer_content);
        mSendAnswerBtn = (Button) findViewById(R.id.btn_send_answer);
        mSendAnswerBtn.setOnClickListener(this);
        initData();
    }

    private void initData() {
        mAnswerLogDatas = new ArrayList<>();
        answerLogAdapter = new GameAnswerLogAdapter(R.layout.item_answer_log, this.mAnswerLogDatas, this.context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStudyRecyclerView.setHasFixedSize(true);
        mStudyRecyclerView.setItemAnimator(null);
        mStudyRecyclerView.setLayoutManager(linearLayoutManager);

        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_empty, null);
        mStudyRecyclerView.setEmptyView(inflate);
        mStudyRecyclerView.setNestedScrollingEnabled(true);
        mStudyRecyclerView.setAdapter(answerLogAdapter);
        answerLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情答疑详情页面
                EventBus.getDefault().postSticky(new EventCenter<AnswerLogResult.CBean.ListsBean>(80, mAnswerLogDatas.get(position)));
                //跳转详情
                Intent intent = new Intent(StudyGameActivity.this, AnswerDetailActivity.class);
                intent.putExtra("gid", datas.getC().getId());
                intent.putExtra("game_icon", datas.getC().getPic1());
                intent.putExtra("count_question",countQuestion);
                intent.putExtra("gameType",datas.getC().getYxtype());
                intent.putExtra("game_name",datas.getC().getGamename());
                startActivity(intent);
            }
        });
        answerLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total_page 3, the page-3 response sets isEnd, so the next scroll
                // to the bottom only shows the end footer and makes no request.
                if (isEnd) {
                    answerLogAdapter.loadMoreEnd();
                } else {
                    // Marks the current load as finished before the next page is requested.
                    answerLogAdapter.loadMoreComplete();
                    pagecode++;
                    getAnswerLog();
                }

            }
        }, mStudyRecyclerView);
        Glide.with(context).load(this.datas.getC().getPic1()).into(iv_study);

        // The two requests run independently, each showing and then dismissing the loading dialog
        // itself.
        getAnswerData();
        getAnswerLog();
    }

    private void getAnswerLog() {
        showLoadingDialog();
        // A first-page fetch replaces the list rather than appending to it.
        if (pagecode == 1) {
            mAnswerLogDatas.clear();
        }
        NetWork.getInstance().getAndswerLog(SaveUserInfoManager.getInstance(context).get("uid"), datas.getC().getId(), "0", pagecode, new OkHttpClientManager.ResultCallback<AnswerLogResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(AnswerLogResult datas) {
                dismissLoadingDialog();
                if (datas == null) return;
                // A null response or a value other than 1 leaves the list and isEnd unchanged;
                // onError only dismisses the dialog.
                if (datas.getA() == 1) {
                    int now_page = datas.getC().getNow_page();
                    if (now_page >= datas.getC().getTotal_page()) {
                        isEnd = true;
                    }
                    mAnswerLogDatas.addAll(datas.getC().getLists());
                    answerLogAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void getAnswerData() {
        showLoadingDialog();
        NetWork.getInstance().getAnaswerCount(datas.getC().getId(), new OkHttpClientManager.ResultCallback<AnswerCountData>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(AnswerCountData datas) {
                dismissLoadingDialog();
                if (datas == null) return;
                if (datas.getA() == 1) {
                    // Example: countman "25" gives "有25人玩过该游戏", where the first "人" is at index 3,
                    // so the red span [1, 3) covers exactly "25".
                    String format = "有" + datas.getC().getCountman() + "人玩过该游戏";
                    palyCount = datas.getC().getCountman();
                    int i = format.indexOf("人");
                    countQuestion = datas.getC().getCountquertion();

                    // Example: question count "7" and answer count "12" give "共7条问题，收到12个回答…".
                    // Here k = 2, h = 7 and j = 10, so the red spans [1, 2) and [8, 10) cover "7"
                    // and "12".
                    String temp = "共" + datas.getC().getCountquertion() + "条问题，收到" + datas.getC().getCountanswer() + "个回答，去逛逛吧！";
                    int k = temp.indexOf("条");
                    int j = temp.indexOf("个");
                    int h = temp.indexOf("到");

                    SpannableString spanStr = new SpannableString(format);
                    SpannableString spanStr1 = new SpannableString(temp);
                    spanStr.setSpan(new ForegroundColorSpan(Color.RED), 1, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spanStr1.setSpan(new ForegroundColorSpan(Color.RED), 1, k, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Starts one past "到" so only the answer count between "到" and "个" is
                    // coloured.
                    spanStr1.setSpan(new ForegroundColorSpan(Color.RED), h + 1, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mAnswerTv.setText(spanStr);
                    mAnswerContent.setText(spanStr1);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts paging back on page 1 for this instance.
        pagecode = 1;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_study_game;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 60 is handled; its payload is cast to GameDetail and becomes the game for
        // every later request.
        if (eventCenter.getEventCode() == 60) {
            datas = (GameDetail) eventCenter.getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_answer:
                // Logged-out users are sent to login, and nothing else in this branch runs.
                if(!AppService.isLogined){
                    Util.skip(this, LoginActivity.class);
                    return ;
                }
                if (AppService.isLogined) {
                    // Game type "2" opens the dialog at once with the played flag set to true,
                    // skipping both the played check and the binding check.
                    if ("2".equals(datas.getC().getYxtype())) {
                        DialogUtil.showAnswerDialog(this.context, palyCount,true,new DialogUtil.CommentBack() {
                            @Override
                            public void onOkClick(String info) {
                                if(TextUtils.isEmpty(info)){
                                    Util.toast(context,"输入的内容为空！");
                                    return ;
                                }

                                sendAndswer(info);
                            }
                        });

                    } else {
                        isPlayed();
                    }
                } else {
                    Util.skip(this, LoginActivity.class);
                }

                break;
        }
    }

    /**
     * Asks the server whether the logged-in user has played this game, then opens the answer
     * dialog with that flag; a network error shows a toast and no dialog.
     */
    private void isPlayed() {
        NetWork.getInstance().getIsPlayed(datas.getC().getId(), AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context,"服务器错误~");
            }

            @Override
            public void onResponse(ABCResult response) {
                // A null response counts as not played; only an "a" value of "1" counts as played.
                boolean isPlayed = false;
                if (response != null) {
                    String a = response.getA();
                    isPlayed = "1".equals(a);
                }

                DialogUtil.showAnswerDialog(context, palyCount,isPlayed,new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String info) {
                        if(TextUtils.isEmpty(info)){
                            Util.toast(context,"输入的内容为空！");
                            return ;
                        }
                        // Login is checked again when the dialog is confirmed; a logged-in user
                        // then goes through the binding check before the answer is sent.
                        if (AppService.isLogined) {
                            isBinding(info);
                        }else{
                            Util.skip(StudyGameActivity.this, LoginActivity.class);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the entered text for this game, passing the game type along with it. The server's
     * message in getB() is shown as a toast whatever the result code is.
     */
    private void sendAndswer(String mInfo) {
        showLoadingDialog();
        NetWork.getInstance().sendAndswer(SaveUserInfoManager.getInstance(context).get("uid"), datas.getC().getId(), "0", mInfo, datas.getC().getYxtype(), new OkHttpClientManager.ResultCallback<SendAnswerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(SendAnswerResult datas) {
                dismissLoadingDialog();
                if (datas == null) return;
                Util.toast(context, datas.getB());
                datas.getA();
            }

        });
    }


    /**
     * Runs the binding lookup off the main thread in doInBackground, then acts on the result in
     * onPostExecute on the main thread. The answer is sent only when the account's state is 1;
     * otherwise a prompt offers to open the settings screen.
     */
    private void isBinding(final String mInfo) {
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {

                CheckBindResult checkBindResult = GetDataImpl.getInstance(StudyGameActivity.this.context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
                return checkBindResult;
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                // If "a" is null or anything other than "1", nothing is shown and the answer is
                // not sent.
                if (checkBindResult.getA() != null && checkBindResult.getA().equals("1")) {
                    // state: 1 已绑定，否则提示去绑定手机号
                    if (checkBindResult.getC().getState() == 1) {
                        sendAndswer(mInfo);
                    } else {
                        // The text is not sent on this path; after binding in settings the user
                        // has to submit again.
                        DialogUtil.popupWarmPromptDialog(
                                context,
                                false,
                                false,
                                "温馨提示",
                                "请先绑定手机号哦！",
                                "现在绑定",
                                "取消",
                                new ICallBack() {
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
