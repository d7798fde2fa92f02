/*
 * Shows the games listed for transfer as a paged list with pull-to-refresh and a name search.
 * pageCode, isDataOver and datas are shared by load-more, refresh, search and the reply handlers.
 * getData appends one page at a time, and refresh resets those three and starts again from page 1.
 * Search empties the list, turns load-more off and fills the list from a single unpaged reply.
 */
package com.box.aiqu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.main.TransGameDetailActivity;
import com.box.aiqu.adapter.main.GameAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AllGameResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TransferZoneFragment extends BaseFragment {

    /**
     * Set to true when a reply's now_page reaches its total_page, or by a search. After that,
     * load-more only ends. Refresh sets it back to false.
     */
    private boolean isDataOver;
    /**
     * The page last requested by paging. Load-more increments it, a failed load-more steps it
     * back, and refresh or search resets it to 1.
     */
    private int pageCode = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新布局
    private GameAdapter adapter;
    private List<AllGameResult.ListsBean> datas;
    /**
     * Holds the text of the last submitted search, which SearchGame sends.
     */
    private String mLastSearchName = "";
    private EditText et_charge_title;

    public static TransferZoneFragment getInstance() {
        TransferZoneFragment fragment = new TransferZoneFragment();
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter event) {
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_transfer;
    }

    @Override
    protected void initView() {
        // datas must exist before the adapter is built over it.
        datas = new ArrayList<>();
        context = getActivity();
        et_charge_title = (EditText) fragment_view.findViewById(R.id.etSearch);
        et_charge_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return false;
            }
        });
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.fragment_transfer_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameAdapter(context, R.layout.item_transfergame, datas, "BT");
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading the next page waits 2000 ms; loadMoreComplete is called when its data
                // arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no more pages, the adapter shows its end state instead of
                        // requesting again.
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            pageCode++;
                            getData(pageCode);
                        }
                    }
                }, 2000);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen is opened for the tapped game's id.
                TransGameDetailActivity.startself(context, datas.get(position).getId());
            }
        });
        getData(pageCode);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh also discards search results and returns to the unfiltered list.
                // loadMoreComplete clears a pending load-more state before the list is emptied.
                isDataOver = false;
                pageCode = 1;
                adapter.loadMoreComplete();
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pageCode);
            }
        });

    }


    /**
     * The page number now is kept so that the callbacks can tell whether this reply still matches
     * pageCode.
     */
    public void getData(final int now) {
        NetWork.getInstance().requestTransferGame(now,
                SaveUserInfoManager.getInstance(context).get("imei"),
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed load-more steps pageCode back, so the next one asks for the
                        // same page again.
                        if (now > 1 && now == pageCode) {
                            pageCode--;
                        }
                        adapter.loadMoreFail();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        // The load-more state ends even when the reply is null.
                        adapter.loadMoreComplete();
                        if (response == null) {
                            return;
                        }
                        // For example, now_page 5 of total_page 5 sets isDataOver, so the next
                        // load-more shows the end.
                        if (response.getNow_page() >= response.getTotal_page()) {
                            isDataOver = true;
                        }
                        // Each page is appended after the pages already shown.
                        datas.addAll(response.getLists());
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void doSearch() {
        // The stored text is sent again by SearchGame, which is public and can be called without a
        // new input.
        mLastSearchName = et_charge_title.getText().toString();
        SearchGame();
    }

    public void SearchGame() {
        // Results replace the list. The search answer is not paged, so load-more is ended for it,
        // and a refresh starts the unfiltered list again from page 1.
        pageCode = 1;
        isDataOver = true;
        datas.clear();
        adapter.notifyDataSetChanged();
        // The search asks with edition "0" and never advances pageCode.
        NetWork.getInstance().requestSearchTransferGame(mLastSearchName, "0",
                SaveUserInfoManager.getInstance(context).get("imei"),
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        // A failed or null search leaves the list empty, and only a refresh
                        // reloads the unfiltered pages.
                        if (response == null) {
                            return;
                        }
                        if (response.getNow_page() >= response.getTotal_page()) {
                            isDataOver = true;
                        }
                        // Search results fill the list that SearchGame emptied before sending the
                        // request.
                        datas.addAll(response.getLists());
                        adapter.notifyDataSetChanged();

                    }
                });

    }
}
