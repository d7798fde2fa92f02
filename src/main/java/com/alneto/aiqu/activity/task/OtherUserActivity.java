/*
 * Shows a profile page for the user whose id, avatar URL and nickname arrive as intent extras, and
 * loads that user's counts and ranks from the network. initView reads the extras first. It then
 * picks "my" or "TA" wording by comparing the id with the stored "uid", wires the rows and draws
 * the avatar, and only then calls getData, whose callback fills the counters. Tapping a row opens
 * RecentGameActivity with a list type and this user's id, or RankActivity with a tab index.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.UserPageDataResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;

import okhttp3.Request;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three labels are assigned by OtherUserActivity_ViewBinding from their view ids, and
     * initView rewrites their text depending on whose profile this is.
     */
    @BindView(R.id.tv_ziji)
    TextView zujiTv;
    @BindView(R.id.tips)
    TextView paiMingTv;
    @BindView(R.id.tv_comment)
    TextView commentTv;
    /**
     * Replaced in initView by the "userid", "headurl" and "nickname" extras. Callers must pass
     * "userid", because initView calls equals on it.
     */
    private String userid = "";
    private String headurl = "";
    private String nickname = "";
    private ImageView iv_avatar;
    private TextView tv_nickname;

    private LinearLayout ll_recent_game;
    private TextView num_recent_game;

    private LinearLayout ll_order_game;
    private TextView num_order_game;

    private LinearLayout ll_comments;
    private TextView num_comments;

    /**
     * This row gets the click listener, but onClick has no case for its id, so a tap starts
     * nothing; num_chat_group is written only on the error path, where it is set to "0".
     */
    private LinearLayout ll_chat_group;
    private TextView num_chat_group;

    /**
     * The three rank_* views show the rank values from the response as they are, with no
     * conversion.
     */
    private LinearLayout ll_rich;
    private TextView rank_rich;

    private LinearLayout ll_score;
    private TextView rank_score;

    private LinearLayout ll_qiandao;
    private TextView rank_qiandao;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_other_user;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        userid = getIntent().getStringExtra("userid");
        headurl = getIntent().getStringExtra("headurl");
        nickname = getIntent().getStringExtra("nickname");


        // Only the title and the three labels differ between the two branches; the data request
        // and row behaviour are identical for self and others.
        if(userid.equals(SaveUserInfoManager.getInstance(context).get("uid"))){
            initTitle(R.id.navigation_title, R.id.tv_back, "我的主页");
            zujiTv.setText("我的游戏足迹");
            paiMingTv.setText("我的榜单排名");
            commentTv.setText("我的点评");
        }else {
            initTitle(R.id.navigation_title, R.id.tv_back, "TA的主页");
            zujiTv.setText("TA的游戏足迹");
            paiMingTv.setText("TA的榜单排名");
            commentTv.setText("TA的点评");
        }

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);

        ll_recent_game = (LinearLayout) findViewById(R.id.ll_recent_game);
        ll_recent_game.setOnClickListener(this);
        num_recent_game = (TextView) findViewById(R.id.num_recent_game);

        ll_order_game = (LinearLayout) findViewById(R.id.ll_order_game);
        ll_order_game.setOnClickListener(this);
        num_order_game = (TextView) findViewById(R.id.num_order_game);

        ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
        ll_comments.setOnClickListener(this);
        num_comments = (TextView) findViewById(R.id.num_comments);

        ll_chat_group = (LinearLayout) findViewById(R.id.ll_chat_group);
        ll_chat_group.setOnClickListener(this);
        num_chat_group = (TextView) findViewById(R.id.num_chat_group);

        ll_rich = (LinearLayout) findViewById(R.id.ll_rich);
        ll_rich.setOnClickListener(this);
        rank_rich = (TextView) findViewById(R.id.rank_rich);

        ll_score = (LinearLayout) findViewById(R.id.ll_score);
        ll_score.setOnClickListener(this);
        rank_score = (TextView) findViewById(R.id.rank_score);


        ll_qiandao = (LinearLayout) findViewById(R.id.ll_qiandao);
        ll_qiandao.setOnClickListener(this);
        rank_qiandao = (TextView) findViewById(R.id.rank_qiandao);

        // The same task_avatar image is used as placeholder and as error image, so a missing or
        // failing headurl still shows the default avatar. RoundedCorners(25) rounds by 25 pixels,
        // and dontAnimate suppresses the fade-in.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)//加载成功之前占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(25))
                .error(R.mipmap.task_avatar)//加载错误之后的错误图
                .dontAnimate();
        Glide.with(this).load(headurl)
                .apply(options)
                .into(iv_avatar);
        tv_nickname.setText(nickname);

        // Runs last, because its callbacks write to the counter views found above and the request
        // needs userid.
        getData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // List rows send type 1 (recent), 2 (reserved) or 3 (comments) plus this user's id. Rank
        // rows send only a type, which RankActivity uses as a page index: ll_rich's 1 opens the
        // second tab, ll_score's 2 the third and ll_qiandao's 3 the fourth.
        switch (view.getId()) {
            case R.id.ll_comments:
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_order_game:
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_qiandao:
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_score:
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_recent_game:
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_rich:
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Makes one request for the user's page data. On error the four counters show "0" and the rank
     * views keep their layout text. A null response changes nothing. Otherwise three counters and
     * three ranks are filled.
     */
    private void getData() {
        NetWork.getInstance().getUserData(userid, new OkHttpClientManager.ResultCallback<UserPageDataResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("加载用户主页数据出错");
                num_recent_game.setText("0");
                num_order_game.setText("0");
                num_comments.setText("0");
                num_chat_group.setText("0");
            }

            @Override
            public void onResponse(UserPageDataResult response) {
                if (response == null) {
                    return;
                }
                // Prefixing with "" makes the argument a String whatever the getter returns, so
                // setText shows the value as text.
                num_recent_game.setText("" + response.getNearplay());
                num_order_game.setText("" + response.getYuyue());
                num_comments.setText("" + response.getComment());
                rank_rich.setText(response.getTuhao());
                rank_score.setText(response.getCoin());
                rank_qiandao.setText(response.getSignin());
            }
        });
    }
}
