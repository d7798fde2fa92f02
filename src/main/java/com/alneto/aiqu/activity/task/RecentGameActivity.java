/*
 * Lists a user's recent games, reserved games or past comments, chosen by the "type" extra of 1, 2
 * or 3. Each type sets its own title, adapter and request on the one RecyclerView. The user id
 * comes from the "uid" extra. Types 1 and 2 share the game list and adapter and put a count into
 * tv_recent_game; type 3 uses the comment list and adapter. Any other type leaves the title unset,
 * attaches no adapter and sends no request.
 */
package com.alneto.aiqu.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.HistoryCommentsAdapter;
import com.alneto.aiqu.adapter.main.RecentGameAdapter;
import com.alneto.aiqu.domain.GameShowData;
import com.alneto.aiqu.domain.HistoryCommentsResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RecentGameActivity extends AppCompatActivity {
    private ImageView tv_back;
    private TextView navigation_title;
    private TextView tv_recent_game;
    private RecyclerView rv_recent_game;

    /**
     * Set from the intent's "type" extra, which defaults to 1 when absent.
     */
    private int type = 1;//1最近游戏  2预约游戏  3评论
    /**
     * The adapter is built on this same list; callbacks append to it in place and then call
     * notifyDataSetChanged to show the new rows.
     */
    private List<GameShowData.ListsBean> datas = new ArrayList<>();
    private RecentGameAdapter adapter;

    private List<HistoryCommentsResult.ListsBean> comments = new ArrayList<>();
    private HistoryCommentsAdapter commentsAdapter;
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_game);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // Forwarded unchanged to whichever request the type selects.
        uid = intent.getStringExtra("uid");
        initView();
    }

    private void initView() {
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentGameActivity.this.finish();
            }
        });
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        tv_recent_game = (TextView) findViewById(R.id.tv_recent_game);

        rv_recent_game = (RecyclerView) findViewById(R.id.rv_recent_game);

        if (type == 1) {
            navigation_title.setText("最近游戏");

            // The adapter must exist before the request, because the response callback calls
            // notifyDataSetChanged on it.
            initRV();
            getRecentData();
        } else if (type == 2) {
            navigation_title.setText("预约游戏");
            initRV();
            getOrderData();
        } else if (type == 3) {
            navigation_title.setText("历史评论");

            initCommentsRV();
            getComments();
        }
    }

    private void initRV() {
        adapter = new RecentGameAdapter(datas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recent_game.setLayoutManager(manager);
        rv_recent_game.setAdapter(adapter);
    }

    private void initCommentsRV() {
        commentsAdapter = new HistoryCommentsAdapter(comments);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recent_game.setLayoutManager(manager);
        rv_recent_game.setAdapter(commentsAdapter);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * The count text is written even when the list is null, giving a count of 0; a list of 3 shows
     * "当前共有3款游戏在玩". Errors are ignored, so the layout's text stays.
     */
    private void getRecentData() {
        NetWork.getInstance().getNumRecentGame(uid, new OkHttpClientManager.ResultCallback<GameShowData>() {
            @Override
            public void onResponse(GameShowData response) {
                if (response == null) {
                    return;
                }
                // As with the reserved list, getLists is checked for null before addAll.
                if (response.getLists() != null) {
                    datas.addAll(response.getLists());
                }

                tv_recent_game.setText("当前共有" + datas.size() + "款游戏在玩");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Logs the raw response. A null list shows "没有记录" instead of a count; a list of 2 shows
     * "当前预约了2款游戏".
     */
    private void getOrderData() {
        NetWork.getInstance().getNumOrderGame(uid, new OkHttpClientManager.ResultCallback<GameShowData>() {
            @Override
            public void onResponse(GameShowData response) {
                LogUtils.e("" + response);
                if (response == null) {
                    return;
                }
                if (response.getLists() != null) {
                    datas.addAll(response.getLists());
                    tv_recent_game.setText("当前预约了" + datas.size() + "款游戏");
                    adapter.notifyDataSetChanged();
                } else {
                    tv_recent_game.setText("没有记录");
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Called once from initView, so the comment list starts empty. A null response or list leaves
     * it empty, and no summary text is written for comments.
     */
    private void getComments() {
        NetWork.getInstance().getNumCommentsGame(uid, new OkHttpClientManager.ResultCallback<HistoryCommentsResult>() {
            @Override
            public void onResponse(HistoryCommentsResult response) {
                if (response == null) {
                    return;
                }
                if (response.getLists() == null) {
                    return;
                }
                comments.addAll(response.getLists());
                commentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
