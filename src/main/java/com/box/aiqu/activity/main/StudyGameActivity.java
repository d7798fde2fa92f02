/*
 * Shows a game's question-and-answer screen: header counts, a paged list of earlier questions, and
 * a button for posting a new one. The game arrives as a GameDetail through an event with code 60
 * and must already be stored in datas when initView calls initData, because initData and every
 * request read its id. initData wires the list, then fetches the counts and the first log page;
 * reaching the end of the list asks for the next page until the server reports the last one.
 * Posting checks login first. It then goes either straight to the answer dialog or, for other game
 * types, through a played check and a phone-binding check before sendAndswer uploads the text.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.adapter.main.GameAnswerLogAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.AnswerCountData;
import com.box.aiqu.domain.AnswerLogResult;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.domain.SendAnswerResult;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.RecyclerViewForEmpty;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class StudyGameActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerViewForEmpty mStudyRecyclerView;
    private ImageView iv_study;
    private TextView mAnswerTv, mAnswerContent;
    private Button mSendAnswerBtn;
    /**
     * Backing list for answerLogAdapter, which is built on this same object; getAnswerLog clears
     * and appends to it in place, then notifies the adapter.
     */
    private List<AnswerLogResult.CBean.ListsBean> mAnswerLogDatas;
    private GameDetail datas;
    private GameAnswerLogAdapter answerLogAdapter;
    /**
     * Set once the server says the current page is the last; the load-more listener then ends
     * loading instead of requesting another page.
     */
    private boolean isEnd = false;
    /**
     * 1-based page of the answer log to request next; page 1 also means old entries are cleared
     * first.
     */
    private int pagecode = 1;
    /**
     * Passed to the answer dialog; keeps this default until getAnswerData succeeds.
     */
    private String palyCount = "10000"; // 记录玩次数
    /**
     * Stays null until getAnswerData succeeds; forwarded to the detail screen when a log entry is
     * opened.
     */
    private String countQuestion; // 总问题数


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
        // Runs after the views are bound, because initData configures mStudyRecyclerView and loads
        // the cover into iv_study.
        initData();
    }

    /**
     * 获取游戏问答记录
     */
    private void getAnswerLog() {
        showLoadingDialog();
        // Page 1 is a fresh load, so earlier entries are dropped before the reply is appended;
        // later pages only append.
        if (pagecode == 1) {
            mAnswerLogDatas.clear();
        }
        // Sends uid, game id, a fixed "0" and the page. The reply arrives after this method
        // returns, so the loading dialog is dismissed in both the error and the response path.
        NetWork.getInstance().getAndswerLog(SaveUserInfoManager.getInstance(context).get("uid"),
                datas.getC().getId(), "0", pagecode, new OkHttpClientManager.ResultCallback<AnswerLogResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(AnswerLogResult response) {
                        dismissLoadingDialog();
                        if (response == null) return;
                        if (response.getA() == 1) {
                            // Example: now_page 3 with total_page 3 sets isEnd, so the next
                            // load-more call stops instead of asking for page 4.
                            if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                                isEnd = true;
                            }
                            mAnswerLogDatas.addAll(response.getC().getLists());
                            answerLogAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取玩过人数、问题数和回答数
     */
    private void getAnswerData() {
        showLoadingDialog();
        NetWork.getInstance().getAnaswerCount(datas.getC().getId(), new OkHttpClientManager.ResultCallback<AnswerCountData>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }


            @Override
            public void onResponse(AnswerCountData response) {
                dismissLoadingDialog();
                if (response == null) return;
                if (response.getA() == 1) {
                    // The count sits between the leading 有 and the first 人, which is what the span
                    // below colours.
                    String content = "有" + response.getC().getCountman() + "人玩过该游戏";
                    palyCount = response.getC().getCountman();


                    // For countman "25" the text is 有25人玩过该游戏; one is 3, so the red span covers
                    // indexes 1 and 2, the digits.
                    int one = content.indexOf("人");
                    countQuestion = response.getC().getCountquertion();
                    String answerContent = "共" + response.getC().getCountquertion() + "条问题，收到" + response.getC().getCountanswer() + "个回答，去逛逛吧！";
                    // two ends the question count, four is the 到 just before the answer count and
                    // three is the 个 after it. With 12 questions and 30 answers, two is 3, four is
                    // 8 and three is 11, so the spans cover indexes 1 to 2 and 9 to 10.
                    int two = answerContent.indexOf("条");
                    int three = answerContent.indexOf("个");
                    int four = answerContent.indexOf("到");

                    SpannableString contentAnswer = new SpannableString(answerContent);
                    SpannableString contentChange = new SpannableString(content);
                    // 数字部分标红
                    contentChange.setSpan(new ForegroundColorSpan(Color.RED), 1, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    contentAnswer.setSpan(new ForegroundColorSpan(Color.RED), 1, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    contentAnswer.setSpan(new ForegroundColorSpan(Color.RED), four + 1, three, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                    mAnswerTv.setText(contentChange);
                    mAnswerContent.setText(contentAnswer);


                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created before the adapter, which keeps this list as its data.
        mAnswerLogDatas = new ArrayList<>();
        answerLogAdapter = new GameAnswerLogAdapter(R.layout.item_answer_log, mAnswerLogDatas, context);

        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(OrientationHelper.VERTICAL);
        mStudyRecyclerView.setHasFixedSize(true);
        mStudyRecyclerView.setItemAnimator(null);
        mStudyRecyclerView.setLayoutManager(ms);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        mStudyRecyclerView.setEmptyView(emptyView);
        mStudyRecyclerView.setNestedScrollingEnabled(true);
        mStudyRecyclerView.setAdapter(answerLogAdapter);
        answerLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped entry is posted as a sticky event with code 80, so it outlives this
                // post and can be read by a subscriber that registers later. The intent carries
                // the game fields the next screen needs. position indexes mAnswerLogDatas
                // directly.
                EventBus.getDefault().postSticky(new EventCenter<>(80, mAnswerLogDatas.get(position)));
                Intent intent = new Intent(StudyGameActivity.this, AnswerDetailActivity.class);
                intent.putExtra("gid", datas.getC().getId());
                intent.putExtra("game_icon", datas.getC().getPic1());
                intent.putExtra("count_question", countQuestion);
                intent.putExtra("gameType", datas.getC().getYxtype());
                intent.putExtra("game_name", datas.getC().getGamename());
                startActivity(intent);
            }
        });
        answerLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // After the last page the footer shows the end state. Otherwise the footer is
                // reset, the page counter moves on and the next page is fetched; its reply appends
                // to the list.
                if (isEnd) {
                    answerLogAdapter.loadMoreEnd();
                } else {
                    answerLogAdapter.loadMoreComplete();
                    pagecode++;
                    getAnswerLog();
                }


            }
        }, mStudyRecyclerView);
        Glide.with(context).load(datas.getC().getPic1()).into(iv_study);

        // Both requests start together; each calls showLoadingDialog itself and dismisses it on
        // its own reply or error.
        getAnswerData();
        getAnswerLog();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_study_game;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagecode = 1;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts this screen in to event delivery, which onEventComming needs to receive the game.
        return true;
    }

    /**
     * Eventbus 通信
     *
     * @param eventCenter
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

        // Code 60 carries the GameDetail; other codes are ignored.
        if (eventCenter.getEventCode() == 60) {
            datas = (GameDetail) eventCenter.getData();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_answer:
                // A logged-out user is sent to the login screen and no dialog opens.
                if (!AppService.isLogined) {
                    Util.skip(this, LoginActivity.class);
                } else {
                    if (AppService.isLogined) {
                        // Game type "2" skips the played check: the dialog opens with its flag
                        // true, and a non-empty answer is posted at once. Other types first ask
                        // the server whether this user has played the game.
                        if ("2".equals(datas.getC().getYxtype())) {
                            DialogUtil.showAnswerDialog(context, palyCount, true, new DialogUtil.CommentBack() {
                                @Override
                                public void onOkClick(String content) {
                                    if (TextUtils.isEmpty(content)) {
                                        Util.toast(context, "输入的内容为空！");
                                        return;
                                    }
                                    sendAndswer(content);
                                }
                            });

                        } else {
                            isPlayed();
                        }

                    } else {
                        Util.skip(this, LoginActivity.class);
                    }
                }
                break;

        }
    }

    /**
     * Asks the server, with the game id and login name, whether this account has played the game.
     * Any reply opens the answer dialog and sets only its flag; an error shows a toast instead.
     */
    private void isPlayed() {
        NetWork.getInstance().getIsPlayed(datas.getC().getId(), AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "服务器错误~");
            }

            @Override
            public void onResponse(ABCResult response) {
                boolean isGky = false;
                // Only an a value of "1" counts as played; a null reply or any other value leaves
                // the flag false.
                if (response != null && response.getA().equals("1")) {
                    isGky = true;
                }
                DialogUtil.showAnswerDialog(context, palyCount, isGky, new DialogUtil.CommentBack() {
                    @Override
                    public void onOkClick(String content) {
                        if (TextUtils.isEmpty(content)) {
                            Util.toast(context, "输入的内容为空！");
                            return;
                        }
                        // Login is checked again when OK is pressed; if it holds, the
                        // phone-binding check decides whether the answer is sent.
                        if (AppService.isLogined) {
                            isBinding(content);
                        } else {
                            Util.skip(StudyGameActivity.this, LoginActivity.class);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送游戏问答
     *
     * @param content
     */
    private void sendAndswer(String content) {
        showLoadingDialog();
        // Sends uid, game id, a fixed "0", the text and the game type; on any non-null reply the
        // server's message in b is shown as a toast, success or not.
        NetWork.getInstance().sendAndswer(SaveUserInfoManager.getInstance(context).get("uid"), datas.getC().getId(),
                "0", content, datas.getC().getYxtype(), new OkHttpClientManager.ResultCallback<SendAnswerResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(SendAnswerResult response) {
                        dismissLoadingDialog();
                        if (response == null) return;
                        Util.toast(context, response.getB());
                    }
                });
    }

    /**
     * Runs the blocking bind check on a background thread and handles the result on the main
     * thread. A bound account (state 1) has its answer posted; an unbound one is offered the
     * settings screen.
     */
    private void isBinding(final String content) {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getcheckBindingUrl(
                        SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                // Any reply whose a is not "1" ends the flow without a message.
                if (checkBindResult.getA() != null && checkBindResult.getA().equals("1")) {
                    if (checkBindResult.getC().getState() == 1) {
                        //绑定过
                        sendAndswer(content);
                    } else {
                        // Choosing cancel only closes the prompt; the answer text is not posted.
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
