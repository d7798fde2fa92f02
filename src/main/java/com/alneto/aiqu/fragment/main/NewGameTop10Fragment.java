/*
 * Shows the top-10 part of the new-game response in a list that uses a custom layout manager. On
 * first display, initView builds the adapter and click listener and sends one request, and a
 * successful reply appends getTop10 to the list. Tapping a row opens the game detail screen.
 */
package com.alneto.aiqu.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.NewGameTop10Adapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.NewGameResult;
import com.alneto.aiqu.domain.SychangeResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewGameTop10Fragment extends LazyLoadFragment {

    /**
     * The list handed to the adapter; only getData fills it.
     */
    private List<SychangeResult.HotgameBean> mNewGameDatas;
    private NewGameTop10Adapter mNewestGameAdapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    protected int setContentView() {
        return R.layout.fragment_stand_alone_child2;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        initView();
    }

    private void initView() {

        // A new list is created each time initView runs, so a repeated lazy load starts from empty
        // instead of adding duplicates.
        mNewGameDatas = new ArrayList<>();
        mNewestGameAdapter = new NewGameTop10Adapter(R.layout.item_newgame_top10, mNewGameDatas);
        mNewestGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against positions beyond the loaded data before indexing the list.
                if (position < mNewGameDatas.size()) {
                    GameDetailActivity.startSelf(mActivity, mNewGameDatas.get(position).getId(),"0");
                }
            }
        });

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mNewestGameAdapter);
        getData();
    }

    private void getData() {
        // Errors are ignored, so the list stays empty if the request fails.
        NetWork.getInstance().requestNewGameUrl(SaveUserInfoManager.getInstance(mActivity).get("imei"), new OkHttpClientManager.ResultCallback<NewGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewGameResult response) {
                if (response == null) {
                    return;
                }


                if ("1".equals(response.getA())) {
                    // Top-10 entries are appended only when A is "1"; addAll throws
                    // NullPointerException if getTop10 returns null.
                    mNewGameDatas.addAll(response.getTop10());
                    mNewestGameAdapter.notifyDataSetChanged();
                }

            }
        });






    }

    /**
     * Bus events are received but not used.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


}
