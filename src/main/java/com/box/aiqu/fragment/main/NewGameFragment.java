/*
 * Fetches the recent new-game releases once and shows them as one sectioned list, each day's games
 * under a header row. lazyLoad sets up the list and the click listener, then getData fills datas
 * with header and game entries in display order and refreshes the adapter once. Clicking a game
 * row opens its details, while header rows carry no game and are ignored.
 */
package com.box.aiqu.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.NewGameAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.NewGameResult;
import com.box.aiqu.domain.NewGameSection;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class NewGameFragment extends LazyLoadFragment {

    @BindView(R.id.rv_new)
    RecyclerView recyclerView;
    /**
     * Header and game entries mixed in display order; adapter positions index directly into it.
     */
    private List<NewGameSection> datas;
    private NewGameAdapter adapter;

    @Override
    protected void lazyLoad() {
        // A fresh list on every setup, so a second lazyLoad does not stack old rows under new
        // ones.
        datas = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mActivity);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager2);
        adapter = new NewGameAdapter(R.layout.item_new_game, R.layout.header_tilte_layout, datas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header entries have a null t, so only game rows start the detail screen.
                if (position < datas.size()) {
                    NewGameResult.NewgameBean newgameBean = datas.get(position).t;
                    if (newgameBean != null) {
                        GameDetailActivity.startSelf(mActivity, newgameBean.getId(), "0");
                    }
                }
            }
        });
        getData();
    }

    private void getData() {
        // Failures are ignored and the list stays as it was.
        NetWork.getInstance().requestNewGameUrl(SaveUserInfoManager.getInstance(mActivity).get("imei"), new OkHttpClientManager.ResultCallback<NewGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewGameResult response) {
                if (response == null) {
                    return;
                }


                // Only result code "1" is used; other codes leave the list unchanged.
                if ("1".equals(response.getA())) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                    long nowTime = System.currentTimeMillis();
                    // Each inner list holds the games released i days ago; non-empty days get a dated header
                    for (int i = 0; i < response.getNewgame().size(); i++) {
                        // Indexes 0 and 1 get fixed labels, and 2 to 6 get the MM-dd date of
                        // nowTime minus i days. For example, i = 3 subtracts 24*60*60*1000*3 =
                        // 259200000 ms. An index past 6 gets no header, so its games follow the
                        // previous section without one of their own.
                        switch (i) {
                            case 0:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, "今日首发"));
                                }
                                break;
                            case 1:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, "昨日首发"));
                                }
                                break;
                            case 2:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, simpleDateFormat.format(new Date(nowTime - 24 * 60 * 60 * 1000 * 2)) + "首发"));
                                }
                                break;
                            case 3:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, simpleDateFormat.format(new Date(nowTime - 24 * 60 * 60 * 1000 * 3)) + "首发"));
                                }
                                break;
                            case 4:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, simpleDateFormat.format(new Date(nowTime - 24 * 60 * 60 * 1000 * 4)) + "首发"));
                                }
                                break;
                            case 5:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, simpleDateFormat.format(new Date(nowTime - 24 * 60 * 60 * 1000 * 5)) + "首发"));
                                }
                                break;
                            case 6:
                                if (response.getNewgame().get(i).size() != 0) {
                                    datas.add(new NewGameSection(true, simpleDateFormat.format(new Date(nowTime - 24 * 60 * 60 * 1000 * 6)) + "首发"));
                                }
                                break;
                        }


                        // Game entries follow their header, and an empty day adds neither.
                        if (response.getNewgame().get(i).size() != 0) {
                            for (int j = 0; j < response.getNewgame().get(i).size(); j++) {
                                datas.add(new NewGameSection(response.getNewgame().get(i).get(j)));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Bus events are accepted but ignored here.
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
        return R.layout.fragment_rank;
    }
}
