/*
 * Shows the top-ten list from the same new-game request that NewGameFragment uses, reading only
 * its top10 part. lazyLoad goes through initView, which sets up the list, adapter and click
 * handler and then calls getData once. Clicking a row opens that game's details.
 */
package com.box.aiqu.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.NewGameTop10Adapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.NewGameResult;
import com.box.aiqu.domain.SychangeResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewGameTop10Fragment extends LazyLoadFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private NewGameTop10Adapter mNewestGameAdapter;
    /**
     * Filled from NewGameResult.getTop10 and typed with SychangeResult.HotgameBean; adapter
     * positions index into it.
     */
    private List<SychangeResult.HotgameBean> mNewGameDatas;

    @Override
    protected void lazyLoad() {
        initView();
    }

    private void initView() {
        mNewGameDatas = new ArrayList<>();
        mNewestGameAdapter = new NewGameTop10Adapter(R.layout.item_newgame_top10, mNewGameDatas);
        mNewestGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bound check keeps a position beyond the data list from being used as an
                // index.
                if (position < mNewGameDatas.size()) {
                    GameDetailActivity.startSelf(mActivity, mNewGameDatas.get(position).getId(), "0");
                }
            }
        });
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mNewestGameAdapter);
        getData();
    }

    private void getData() {
        // Request failures are ignored, leaving the list empty.
        NetWork.getInstance().requestNewGameUrl(SaveUserInfoManager.getInstance(mActivity).get("imei"), new OkHttpClientManager.ResultCallback<NewGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewGameResult response) {
                // A null response or a result code other than "1" leaves the list untouched.
                if (response == null) return;


                if ("1".equals(response.getA())) {

                    // Rows are appended without clearing, which is enough because initView creates
                    // the list anew before its single getData call.
                    mNewGameDatas.addAll(response.getTop10());
                    mNewestGameAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Bus events are ignored here.
     */
    @Override
    protected void onEventComming(EventCenter event) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_stand_alone_child2;
    }

}
