/*
 * Shows a user's profile page using the id, avatar URL and nickname passed in the launching
 * intent. The titles are worded either for the viewer's own page or for someone else's. initView
 * reads the extras, wires the row views to this click handler, loads the avatar, and then calls
 * getData; getData fills the count and rank labels when the network callback arrives. Clicking a
 * count row opens RecentGameActivity with a type of 1, 2 or 3 plus the user id. Clicking a rank
 * row opens RankActivity with a type of 1, 2 or 3 only.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.UserPageDataResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Request;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three labels are filled by the generated OtherUserActivity_ViewBinding rather than by
     * findViewById in initView; initView gives them their self or other wording.
     */
    @BindView(R.id.tips)
    TextView paiMingTv;
    @BindView(R.id.tv_ziji)
    TextView zujiTv;
    @BindView(R.id.tv_comment)
    TextView commentTv;
    /**
     * Set from the intent in initView and reused by onClick and getData as the user id for the
     * request and for launched screens.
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
    private LinearLayout ll_chat_group;
    private TextView num_chat_group;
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
    protected void initView() {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        headurl = intent.getStringExtra("headurl");
        nickname = intent.getStringExtra("nickname");
        // Compares the passed id with the "uid" stored by SaveUserInfoManager; a match means the
        // viewer opened their own page. userid has to be non-null here, so callers must supply the
        // "userid" extra.
        if (userid.equals(SaveUserInfoManager.getInstance(context).get("uid"))) {
            // 如果是自己
            initTitle(R.id.navigation_title, R.id.tv_back, "我的主页");
            zujiTv.setText("我的游戏足迹");
            paiMingTv.setText("我的榜单排名");
            commentTv.setText("我的点评");
        } else {
            // 别人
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

        // The same task_avatar drawable shows while loading and on failure. RoundedCorners takes
        // its radius of 25 in pixels, and ALL keeps both the downloaded data and the transformed
        // image in the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(25))
                .error(R.mipmap.task_avatar)
                .dontAnimate();
        Glide.with(OtherUserActivity.this)
                .load(headurl)
                .apply(requestOptions)
                .into(iv_avatar);

        tv_nickname.setText(nickname);
        // Called last, after every label the callbacks write to has been looked up.
        getData();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Count rows pass their type with the user id, so the list shows that user's data. Rank
        // rows pass only a type, which RankActivity uses as its starting tab index; for example, 1
        // opens the second of its four tabs.
        switch (v.getId()) {
            case R.id.ll_recent_game:
                // 最近游戏
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_order_game:
                // 预约游戏
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_comments:
                // 历史评论
                intent = new Intent(this, RecentGameActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.ll_rich:
                // 土豪榜
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_score:
                // 金币榜
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_qiandao:
                // 签到榜
                intent = new Intent(this, RankActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        // 获取用户排行和数量数据
        NetWork.getInstance().getUserData(userid, new OkHttpClientManager.ResultCallback<UserPageDataResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure all four counts, including the chat group count, show 0, while the
                // rank labels keep their layout text.
                LogUtils.e("加载用户主页数据出错");
                num_recent_game.setText("0");
                num_order_game.setText("0");
                num_comments.setText("0");
                num_chat_group.setText("0");
            }

            @Override
            public void onResponse(UserPageDataResult response) {
                // A null result leaves every label as it was.
                if (response == null) {
                    return;
                }
                // 数量
                num_recent_game.setText("" + response.getNearplay());
                num_order_game.setText("" + response.getYuyue());
                num_comments.setText("" + response.getComment());
                // 排行
                rank_rich.setText(response.getTuhao());
                rank_score.setText(response.getCoin());
                rank_qiandao.setText(response.getSignin());
            }
        });
    }
}
