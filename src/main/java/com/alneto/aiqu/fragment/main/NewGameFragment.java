/*
 * Loads new games grouped by day and flattens them into one list for a sectioned adapter. Each day
 * that has games gets a title row, then one row per game. Index 0 is today and index 1 is
 * yesterday. Indexes 2 to 6 get a month-day label found by subtracting whole days from the current
 * time. The data loads once, on first display; there is no paging or refresh, and bus events are
 * ignored.
 */
package com.alneto.aiqu.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.NewGameAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.NewGameResult;
import com.alneto.aiqu.domain.NewGameSection;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class NewGameFragment extends LazyLoadFragment {


    @BindView(R.id.rv_new)
    RecyclerView recyclerView;
    /**
     * Title rows and game rows are mixed in this one list, so an adapter position indexes it
     * directly.
     */
    private List<NewGameSection> datas;
    private NewGameAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_rank;
    }


    @Override
    protected void lazyLoad() {
        datas = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        //实例化LinearLayoutManager  ,把recycerview设置setLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new NewGameAdapter(R.layout.item_new_game, R.layout.header_tilte_layout, datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title rows sit in the same list; the null check on t skips rows with no game
                // bean, so tapping such a row does nothing.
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
        // One request, sent with the stored imei. Errors are ignored, so the list stays empty if
        // it fails.
        NetWork.getInstance().requestNewGameUrl(SaveUserInfoManager.getInstance(mActivity).get("imei"), new OkHttpClientManager.ResultCallback<NewGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewGameResult response) {
                if (response == null) {
                    return;
                }

                // Only a response whose A field is "1" is shown; any other response leaves the
                // list untouched.
                if ("1".equals(response.getA())) {
                    SimpleDateFormat dateDiff = new SimpleDateFormat("MM-dd");
                    // The time is read once, so every label in one response counts back from the
                    // same moment.
                    long time = System.currentTimeMillis();
                    for (int i = 0; i < response.getNewgame().size(); i++) {

                        // The outer index picks the day; groups past index 6 get no title row, but
                        // their games are still added below.
                        switch (i) {
                            case 0:
                                if (response.getNewgame().get(i).size()!=0){
                                    datas.add(new NewGameSection(true, "今日首发"));
                                }

                                break;

                            case 1:
                                if (response.getNewgame().get(i).size()!=0){
                                    datas.add(new NewGameSection(true, "昨日首发"));
                                }

                                break;

                            case 2:
                                if (response.getNewgame().get(i).size()!=0){
                                    // Two days back is 2 * 86400000 = 172800000 ms, formatted as
                                    // month-day, so the title reads that date followed by the
                                    // launch label.
                                    Date date3 = new Date(time - 2 * 86400000L);
                                    String time3 = dateDiff.format(date3);
                                    datas.add(new NewGameSection(true, time3 + "首发"));
                                }
                                break;
                            case 3:
                                if (response.getNewgame().get(i).size()!=0){
                                    Date date4 = new Date(time - 3 * 86400000L);
                                    String time4 = dateDiff.format(date4);
                                    datas.add(new NewGameSection(true, time4 + "首发"));
                                }

                                break;
                            case 4:
                                if (response.getNewgame().get(i).size()!=0){
                                    Date date5 = new Date(time - 4 * 86400000L);
                                    String time5 = dateDiff.format(date5);
                                    datas.add(new NewGameSection(true, time5 + "首发"));
                                }

                                break;
                            case 5:
                                if (response.getNewgame().get(i).size()!=0){
                                    Date date6 = new Date(time - 5 * 86400000L);
                                    String time6 = dateDiff.format(date6);
                                    datas.add(new NewGameSection(true, time6 + "首发"));
                                }

                                break;
                            case 6:
                                if (response.getNewgame().get(i).size()!=0){
                                    Date date7 = new Date(time - 6 * 86400000L);
                                    String time7 = dateDiff.format(date7);
                                    datas.add(new NewGameSection(true, time7 + "首发"));
                                }

                                break;
                        }

                        // A day's game rows follow its title row in server order; empty days add
                        // no rows at all.
                        if (response.getNewgame().get(i).size()!=0){
                            for (int j = 0; j < response.getNewgame().get(i).size(); j++) {
                                datas.add(new NewGameSection(response.getNewgame().get(i).get(j)));
                            }
                        }

                    }
                    // A single refresh runs after the whole response has been flattened.
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    /**
     * The fragment subscribes to the bus but does nothing with the events.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

}
