/*
 * Lists transfer games one page at a time, with load-more, pull-to-refresh and keyword search.
 * datas, pageCode and isDataOver are shared by all three paths. getData appends a page and rolls
 * pageCode back if that page fails. Refresh clears everything and starts again at page 1. Search
 * clears the list, fetches one page of matches and marks the data as finished, so load-more stops
 * until the next refresh.
 */
package com.alneto.aiqu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.main.TransGameDetailActivity;
import com.alneto.aiqu.adapter.main.GameAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AllGameResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TransferZoneFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private GameAdapter adapter;
    private List<AllGameResult.ListsBean> datas;
    private EditText et_charge_title;
    /**
     * Set when the server reports the last page, or by a search. Only a pull-to-refresh clears it.
     */
    private boolean isDataOver;
    private String transfer;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static TransferZoneFragment getInstance() {
        TransferZoneFragment fragment = new TransferZoneFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // The adapter is built over this list, so every later path changes it in place rather than
        // replacing it.
        datas = new ArrayList<>();
        context = getActivity();

        et_charge_title = (EditText) fragment_view.findViewById(R.id.etSearch);

        et_charge_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Returning false lets the editor
                // carry on with its default handling as well.
                if (actionId == 3) {
                    doSearch();
                }
                return false;
            }
        });

        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.fragment_transfer_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        // "BT" is passed to the adapter unchanged as its last argument.
        adapter = new GameAdapter(context,R.layout.item_transfergame,datas,"BT");
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request waits 2000 ms before acting. loadMoreComplete is called
                // right after the request is sent, not when its response arrives. Example: with
                // pageCode 1, the page moves to 2 and page 2 is requested.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            pageCode++;
                            getData(pageCode);
                            adapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, so it matches only while the adapter has no
                // header rows.
                TransGameDetailActivity.startself(context,datas.get(position).getId());
            }
        });

        // Requests page 1 when the view is built, before the refresh layout is looked up below.
        getData(pageCode);

        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging before it fetches: load-more is allowed again, the page
                // goes back to 1 and the list is emptied, so the new first page does not pile onto
                // old rows.
                isDataOver = false;
                pageCode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pageCode);
            }
        });

    }

    public void getData(final int page) {
        // The device IMEI comes from the saved user info and is sent with every page request.
        String imei = SaveUserInfoManager.getInstance(context).get("imei");
        NetWork.getInstance().requestTransferGame(page, imei, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed page rolls pageCode back only if it is still the current page. Example:
                // load-more moves to 3 and page 3 fails, so pageCode returns to 2 and the next
                // load-more asks for 3 again. A refresh that already reset pageCode to 1 is left
                // untouched.
                if (page > 1 && page == pageCode) {
                    pageCode--;
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(AllGameResult result) {
                if (result == null) {
                    return;
                }
                // Example: now_page 5 with total_page 5 marks the end, so the next load-more calls
                // loadMoreEnd.
                if (result.getNow_page() >= result.getTotal_page()) {
                    isDataOver = true;
                }
                // Each page's entries are appended after those already listed.
                datas.addAll(result.getLists());
                adapter.notifyDataSetChanged();

                // The refresh spinner is stopped on a non-null response or an error. On a null
                // result it keeps spinning.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Page numbers start at 1. This field is shared by load-more, refresh and search.
     */
    private int pageCode = 1;
    /**
     * Holds the text from the most recent search submit; SearchGame sends it as the keyword.
     */
    private String mLastSearchName = "";

    private void doSearch() {
        // The text is captured when the search is submitted, so edits made later have no effect
        // until the next submit.
        mLastSearchName = et_charge_title.getText().toString();

        SearchGame();
    }

    public void SearchGame() {
        // The list is cleared before the request is sent, so it stays empty until a response
        // arrives. Search always asks for page "0", so load-more is ended for the search results
        // and unfiltered paging starts again from page 1 on refresh.
        pageCode = 1;
        isDataOver = true;
        datas.clear();
        adapter.notifyDataSetChanged();
        String imei = SaveUserInfoManager.getInstance(context).get("imei");
        // The request sends the keyword, page "0" and the IMEI. An error is ignored, which leaves
        // the list empty.
        NetWork.getInstance().requestSearchTransferGame(mLastSearchName, "0", imei, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllGameResult result) {
                if (result == null) {
                    return;
                }
                if (result.getNow_page() >= result.getTotal_page()) {
                    isDataOver = true;
                }
                datas.addAll(result.getLists());
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true, so this fragment asks for event bus binding, even though onEventComming
        // does nothing.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_transfer;
    }
}
