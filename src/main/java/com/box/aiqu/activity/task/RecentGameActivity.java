/*
 * Lists one user's recent games, reserved games or past comments, chosen by the intent's "type"
 * extra (1, 2 or 3) and fetched for its "uid" extra. onCreate reads both extras before initView,
 * which sets the title, attaches the matching adapter to the single RecyclerView and starts one
 * request. Types 1 and 2 share the game list and RecentGameAdapter, while type 3 uses the comment
 * list and HistoryCommentsAdapter. Any other type leaves the title blank and starts no request.
 * Each response is appended to the list its adapter already holds, and the adapter is then
 * refreshed.
 */
package com.box.aiqu.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.HistoryCommentsAdapter;
import com.box.aiqu.adapter.main.RecentGameAdapter;
import com.box.aiqu.domain.GameShowData;
import com.box.aiqu.domain.HistoryCommentsResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RecentGameActivity extends AppCompatActivity {
    private ImageView tv_back;
    private TextView navigation_title;
    private TextView tv_recent_game;
    private RecyclerView rv_recent_game;
    /**
     * 1 means recent games, 2 reserved games and 3 comments; defaults to 1 when the extra is
     * missing.
     */
    private int type = 1;
    private RecentGameAdapter adapter;
    /**
     * Backing list shared by RecentGameAdapter for types 1 and 2; responses add to it in place so
     * the adapter sees the new rows.
     */
    private List<GameShowData.ListsBean> datas = new ArrayList<>();
    private String uid = "";
    private HistoryCommentsAdapter commentsAdapter;
    /**
     * Backing list for HistoryCommentsAdapter, used only for type 3.
     */
    private List<HistoryCommentsResult.ListsBean> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_game);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        uid = intent.getStringExtra("uid");
        initView();
    }

    private void initView() {
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        tv_recent_game = (TextView) findViewById(R.id.tv_recent_game);
        rv_recent_game = (RecyclerView) findViewById(R.id.rv_recent_game);

        // initRV or initCommentsRV must run before the request, since each response callback calls
        // notifyDataSetChanged on the adapter that method creates.
        if (type == 1) {
            // 最近游戏
            navigation_title.setText("最近游戏");
            initRV();
            getRecentData();
        } else if (type == 2) {
            // 预约游戏
            navigation_title.setText("预约游戏");
            initRV();
            getOrderData();
        } else if (type == 3) {
            // 历史评论
            navigation_title.setText("历史评论");
            initCommentsRV();
            getComments();
        }
    }

    private void initRV() {
        adapter = new RecentGameAdapter(datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecentGameActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recent_game.setLayoutManager(layoutManager);
        rv_recent_game.setAdapter(adapter);
    }

    private void initCommentsRV() {
        commentsAdapter = new HistoryCommentsAdapter(comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecentGameActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recent_game.setLayoutManager(layoutManager);
        rv_recent_game.setAdapter(commentsAdapter);
        // Item taps are accepted but do nothing.
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void getRecentData() {
        NetWork.getInstance().getNumRecentGame(uid, new OkHttpClientManager.ResultCallback<GameShowData>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GameShowData response) {
                // A null body or list leaves the count text unchanged. Errors are ignored above,
                // so the screen stays empty on failure.
                if (response == null || response.getLists() == null) {
                    return;
                }
                datas.addAll(response.getLists());
                // The count comes from the list after appending; a response with 5 games, for
                // example, puts 5 in the message.
                tv_recent_game.setText("当前共有" + datas.size() + "款游戏在玩");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getOrderData() {
        NetWork.getInstance().getNumOrderGame(uid, new OkHttpClientManager.ResultCallback<GameShowData>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameShowData response) {
                LogUtils.e("" + response);
                if (response == null) {
                    return;
                }
                // Unlike the recent-games path, a null list here shows a no-records message
                // instead of leaving the text unchanged.
                if(response.getLists() != null){
                    datas.addAll(response.getLists());
                    tv_recent_game.setText("当前预约了" + datas.size() + "款游戏");
                    adapter.notifyDataSetChanged();
                }else {
                    tv_recent_game.setText("没有记录");
                }
            }
        });
    }

    private void getComments() {
        NetWork.getInstance().getNumCommentsGame(uid, new OkHttpClientManager.ResultCallback<HistoryCommentsResult>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HistoryCommentsResult response) {
                if (response == null) {
                    return;
                }
                // Comments update only the list; tv_recent_game is never set on this path.
                if (response.getLists() == null) {
                    return;
                }
                comments.addAll(response.getLists());
                commentsAdapter.notifyDataSetChanged();
            }
        });
    }
}
