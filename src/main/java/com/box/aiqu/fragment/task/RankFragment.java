/*
 * Fetches one of four leaderboards, picked by an int "type" argument, and shows it ten rows at a
 * time in a list with a winner header. onCreate reads the type, and lazyLoad builds the views and
 * adapter before it starts the matching request, because the network callbacks write into those
 * views. Each response fills realList with every entry and a 1-based rank, then getMore copies
 * slices of realList into list, which the adapter displays. The load-more listener keeps calling
 * getMore until pagecode passes 5, so at most fifty rows are shown.
 */
package com.box.aiqu.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.task.RankRichAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RankQiandaoResult;
import com.box.aiqu.domain.RankRichResult;
import com.box.aiqu.domain.RankScoreResult;
import com.box.aiqu.domain.RankWeeklyRichResult;
import com.box.aiqu.domain.RealRank;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankFragment extends LazyLoadFragment {
    private Context context;
    private RecyclerView recyclerView;
    private RankRichAdapter rankRichAdapter;
    // 0: weekly rich rank, 1: rich rank, 2: score rank, 3: sign-in rank
    private int type = 0;

    private ImageView winner_bg, winner_avatar;
    private TextView winner_name;
    private TextView my_rank;
    private ImageView my_avatar;
    /**
     * The whole board from the last response, in server order. Only getMore reads it, to copy
     * slices into list.
     */
    private List<RealRank> realList = new ArrayList<>();
    /**
     * The same instance is handed to RankRichAdapter in initRV, so rows added here appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<RealRank> list = new ArrayList<>();
    /**
     * The next ten-row page of realList to reveal, starting at 1. The fetch methods reset it and
     * getMore advances it.
     */
    private int pagecode = 1;

    /**
     * The position is stored as the "type" argument, which onCreate reads back. Position 0
     * therefore opens the first board in the type table above.
     */
    public static Fragment getInstance(int position) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type keeps its default of 0.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Held for initRV, which inflates the header with it, and for getSignRank, which reads the
        // stored uid with it.
        context = getActivity();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_rank_new;
    }

    @Override
    protected void lazyLoad() {
        // All view lookups, adapter setup and the request start here rather than in onCreate,
        // because findViewById needs the inflated layout.
        initView();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Initializes all views
     */
    private void initView() {
        my_avatar = (ImageView) findViewById(R.id.my_avatar);
        my_rank = (TextView) findViewById(R.id.my_rank);
        recyclerView = (RecyclerView) findViewById(R.id.rv_rank);
        // This has to run before the request. The callbacks use my_rank, winner_name and
        // rankRichAdapter, and the adapter must exist before getMore notifies it.
        initRV();
        // A recreated view fetches the board again, so the entries of the earlier fetch go first.
        realList.clear();
        // A type outside 0 to 3 starts no request, so the list shows only the header.
        switch (type) {
            case 0:
                getWeeklyRichRank();
                break;
            case 1:
                getRichRank();
                break;
            case 2:
                getScoreRank();
                break;
            case 3:
                getSignRank();
                break;
        }
    }

    /**
     * Initializes the list
     */
    private void initRV() {
        rankRichAdapter = new RankRichAdapter(list, type);

        // The header is inflated without a parent; the adapter attaches it. Its views are kept in
        // fields so the callbacks can write the winner's name.
        View headView = LayoutInflater.from(context).inflate(R.layout.fengyun_head_view,
                null);
        winner_bg = (ImageView) headView.findViewById(R.id.rank_winner_bg);
        winner_avatar = (ImageView) headView.findViewById(R.id.rank_winner_avatar);
        winner_name = (TextView) headView.findViewById(R.id.rank_winner_name);
        rankRichAdapter.setHeaderView(headView);
        // list layout settings
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rankRichAdapter);
        // getMore works only on data already in memory, so loadMoreComplete can follow it at once.
        // Trace: the first response calls getMore(1), which shows rows 0 to 9 and sets pagecode to
        // 2. Scrolling then shows pages 2 to 5. After getMore(5), pagecode is 6, so the next
        // request calls loadMoreEnd and loading stops at fifty rows.
        rankRichAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pagecode >= 6) {
                    rankRichAdapter.loadMoreEnd();
                } else {
                    getMore(pagecode);
                    rankRichAdapter.loadMoreComplete();
                }
            }
        }, recyclerView);

    }

    private void getWeeklyRichRank() {
        showLoadingDialog();
        // This reset makes the first getMore after the response reveal rows 0 to 9.
        pagecode = 1;
        // Only the display list is cleared here. realList is emptied in initView, and each
        // response appends to it.
        list.clear();

        NetWork.getInstance().getWeeklyRichRank(new OkHttpClientManager.ResultCallback<RankWeeklyRichResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("\u571f\u8c6a\u5468\u699c\u8fd4\u56de\u9519\u8bef");
            }

            @Override
            public void onResponse(RankWeeklyRichResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                if (AppService.getUserInfo().getAvatar() != null) {
                    AppService.getUserInfo().getAvatar().equals("");
                }
                // show the data on screen
                if (response.getBang() == null) {
                    // A null bang shows only the fixed label. Otherwise the label is followed by
                    // the bang value as returned.
                    my_rank.setText("\u6211\u7684\u6392\u540d\uff1a\u672a\u4e0a\u699c");
                } else my_rank.setText("\u6211\u7684\u6392\u540d\uff1a" + response.getBang());
                List<RankWeeklyRichResult.ListsBean> lists = response.getLists();
                // An empty board shows only the user's own rank; entry 0 is the winner.
                if (lists.isEmpty()) {
                    return;
                }
                // The header names the winner by nickname, falling back to the username when the
                // nickname is null.
                RankWeeklyRichResult.ListsBean listsBean = lists.get(0);
                "".equals(listsBean.getAvatar());
                String name;
                if (listsBean.getUser_nicename() == null) {
                    name = listsBean.getUsername();
                } else name = listsBean.getUser_nicename();
                winner_name.setText("\u606d\u559c" + "\t" + name + "\t" + "\u96c4\u8e1e\u699c\u9996");

                List<RankWeeklyRichResult.ListsBean> beans = response.getLists();
                // Rank is the list position plus one: the entry at index 0 gets rank 1. The amount
                // slot takes getMoney on this board.
                for (int i = 0; i < beans.size(); i++) {
                    RankWeeklyRichResult.ListsBean bean = beans.get(i);
                    RealRank rank = new RealRank(i + 1, bean.getAvatar(), bean.getUsername(), bean.getUser_nicename(), bean.getGame_level(),
                            bean.getSignin_level(), bean.getComments_level(), bean.getMoney(), bean.getTotal_level());
                    realList.add(rank);
                }
                // pagecode is 1 here, so this shows the first ten rows and moves pagecode to 2.
                getMore(pagecode);
            }
        });
    }


    /**
     * Rich rank
     */
    private void getRichRank() {
        showLoadingDialog();
        pagecode = 1;
        list.clear();

        NetWork.getInstance().getRichRank(new OkHttpClientManager.ResultCallback<RankRichResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("\u571f\u8c6a\u699c\u8fd4\u56de\u9519\u8bef");
            }

            @Override
            public void onResponse(RankRichResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                if (AppService.getUserInfo().getAvatar() != null) {
                    AppService.getUserInfo().getAvatar().equals("");
                }
                // show the data on screen
                if (response.getBang() == null) {
                    my_rank.setText("\u6211\u7684\u6392\u540d\uff1a\u672a\u4e0a\u699c");
                } else my_rank.setText("\u6211\u7684\u6392\u540d\uff1a" + response.getBang());
                List<RankRichResult.ListsBean> lists = response.getLists();
                if (lists.isEmpty()) {
                    return;
                }
                RankRichResult.ListsBean listsBean = lists.get(0);
                "".equals(listsBean.getAvatar());
                String name;
                if (listsBean.getUser_nicename() == null) {
                    // On this board the fallback name comes from getUser_login, not getUsername.
                    name = listsBean.getUser_login();
                } else name = listsBean.getUser_nicename();
                winner_name.setText("\u606d\u559c" + "\t" + name + "\t" + "\u96c4\u8e1e\u699c\u9996");

                List<RankRichResult.ListsBean> beans = response.getLists();
                for (int i = 0; i < beans.size(); i++) {
                    RankRichResult.ListsBean bean = beans.get(i);
                    // The amount slot takes getTotal_money here. Ranks again come from the list
                    // position plus one.
                    RealRank rank = new RealRank(i + 1, bean.getAvatar(), bean.getUser_login(), bean.getUser_nicename(), bean.getGame_level(),
                            bean.getSignin_level(), bean.getComments_level(), bean.getTotal_money(), bean.getTotal_level());
                    realList.add(rank);
                }
                getMore(pagecode);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Score rank
     */
    private void getScoreRank() {
        showLoadingDialog();
        pagecode = 1;
        list.clear();

        NetWork.getInstance().getScoreRank(new OkHttpClientManager.ResultCallback<RankScoreResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Unlike the other boards, a failure here only hides the loading dialog and logs
                // nothing.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(RankScoreResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                if (AppService.getUserInfo().getAvatar() != null) {
                    AppService.getUserInfo().getAvatar().equals("");
                }
                // show the data on screen
                if (response.getBang() == null) {
                    my_rank.setText("\u6211\u7684\u6392\u540d\uff1a\u672a\u4e0a\u699c");
                } else my_rank.setText("\u6211\u7684\u6392\u540d\uff1a" + response.getBang());
                List<RankScoreResult.ListsBean> lists = response.getLists();
                if (lists.isEmpty()) {
                    return;
                }
                RankScoreResult.ListsBean listsBean = lists.get(0);
                "".equals(listsBean.getAvatar());
                String name;
                if (listsBean.getUser_nicename() == null) {
                    name = listsBean.getUser_login();
                } else name = listsBean.getUser_nicename();
                winner_name.setText("\u606d\u559c" + "\t" + name + "\t" + "\u96c4\u8e1e\u699c\u9996");

                List<RankScoreResult.ListsBean> beans = response.getLists();
                for (int i = 0; i < beans.size(); i++) {
                    RankScoreResult.ListsBean bean = beans.get(i);
                    // The amount slot takes getGoldcoin on the score board.
                    RealRank rank = new RealRank(i + 1, bean.getAvatar(), bean.getUser_login(), bean.getUser_nicename(), bean.getGame_level(),
                            bean.getSignin_level(), bean.getComments_level(), bean.getGoldcoin(), bean.getTotal_level());
                    realList.add(rank);
                }
                getMore(pagecode);
                dismissLoadingDialog();
            }
        });
    }

    private void getSignRank() {
        showLoadingDialog();
        pagecode = 1;
        list.clear();

        // Only this board sends a user id: the "uid" value stored by SaveUserInfoManager.
        NetWork.getInstance().getQiandaoRank(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<RankQiandaoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("\u7b7e\u5230\u699c\u8fd4\u56de\u9519\u8bef");
            }

            @Override
            public void onResponse(RankQiandaoResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                if (AppService.getUserInfo().getAvatar() != null) {
                    AppService.getUserInfo().getAvatar().equals("");
                }
                // show the data on screen
                if (response.getBang() == null) {
                    my_rank.setText("\u6211\u7684\u6392\u540d\uff1a\u672a\u4e0a\u699c");
                } else my_rank.setText("\u6211\u7684\u6392\u540d\uff1a" + response.getBang());
                List<RankQiandaoResult.ListsBean> lists = response.getLists();
                if (lists.isEmpty()) {
                    return;
                }
                RankQiandaoResult.ListsBean listsBean = lists.get(0);
                "".equals(listsBean.getAvatar());
                String name;
                if (listsBean.getUser_nicename() == null) {
                    name = listsBean.getUser_login();
                } else name = listsBean.getUser_nicename();
                winner_name.setText("\u606d\u559c" + "\t" + name + "\t" + "\u96c4\u8e1e\u699c\u9996");

                List<RankQiandaoResult.ListsBean> beans = response.getLists();
                for (int i = 0; i < beans.size(); i++) {
                    RankQiandaoResult.ListsBean bean = beans.get(i);
                    // The amount slot takes getNum on the sign-in board.
                    RealRank rank = new RealRank(i + 1, bean.getAvatar(), bean.getUser_login(), bean.getUser_nicename(),
                            bean.getGame_level(), bean.getSignin_level(), bean.getComments_level(), bean.getNum(), bean.getTotal_level());
                    realList.add(rank);
                }
                getMore(pagecode);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Appends realList rows [10*(page-1), 10*page) to list and advances pagecode. Any page outside
     * 1 to 5 keeps the default range 0 to 10.
     */
    private void getMore(int page) {
        int start = 0, end = 10;
        switch (page) {
            case 1:
                start = 0;
                end = 10;
                break;
            case 2:
                start = 10;
                end = 20;
                break;
            case 3:
                start = 20;
                end = 30;
                break;
            case 4:
                start = 30;
                end = 40;
                break;
            case 5:
                start = 40;
                end = 50;
                break;
        }

        // The size check clamps the slice. With 23 entries, page 3 adds indexes 20 to 22, and page
        // 4 adds nothing because 30 is already past the end.
        for (int i = start; i < end && i < realList.size(); i++) {
            list.add(realList.get(i));
        }
        rankRichAdapter.notifyDataSetChanged();
        // pagecode is advanced even when no row was added, so load-more still stops after page 5.
        pagecode++;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
