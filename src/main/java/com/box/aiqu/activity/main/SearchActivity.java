/*
 * Shows a search screen with a single RecyclerView list backed by data, which holds the user's
 * search history from the server and, after a search, the results in its place. Every network call
 * is asynchronous; each callback changes data and then notifies searchAdapter, so data and the
 * adapter must share the same list object. Tapping an entry reports the selection to the server
 * and opens GameDetailActivity only on a "1" reply code. The delete icon and the history footer
 * remove one entry or all entries on the server, and the list changes only after a "1" reply.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.main.SearchAdapter;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.AllSearchResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_charge_title;
    private ImageView iv_back;
    private RecyclerView rlv_search_content;
    private SearchAdapter searchAdapter;
    private TextView tvSearch;
    /**
     * Shared by reference with searchAdapter; it is only cleared and refilled, never reassigned,
     * so the adapter always sees the current contents.
     */
    private List<AllSearchResult.ListsBean> data;
    public int positionItem;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        data=new ArrayList<>();
        rlv_search_content = (RecyclerView) findViewById(R.id.rlv_search_content);
        // No item animator, so the whole-list refreshes done with notifyDataSetChanged swap rows
        // without animation.
        rlv_search_content.setItemAnimator(null);

        et_charge_title = (EditText) findViewById(R.id.et_charge_title);
        et_charge_title.setVisibility(View.VISIBLE);
        tvSearch = (TextView)findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);

        CustomLinearLayoutManager layoutManager=new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_search_content.setLayoutManager(layoutManager);
        searchAdapter = new SearchAdapter(R.layout.item_search,data);
        searchAdapter.bindToRecyclerView(rlv_search_content);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                // Ignores taps that arrive while no entries are loaded.
                if(data.size()==0){
                    return;
                }
                final AllSearchResult.ListsBean item = data.get(i);
                // On error nothing happens, so a failed request leaves the user on this screen.
                NetWork.getInstance()
                        .searchGameSelected(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(ABCResult response) {
                                // Comparing from the literal also handles a null code without an
                                // exception.
                                if ("1".equals(response.getA())){
                                    // Uses the entry captured at tap time, not the current list
                                    // contents.
                                    GameDetailActivity.startSelf(context, item.getId(), item.getYxtype());
                                }
                            }
                        });
            }
        });
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                switch (view.getId()){
                    // Only the delete icon inside a row is handled; other child clicks fall
                    // through the switch.
                    case R.id.iv_delete:
                        final AllSearchResult.ListsBean item = data.get(i);
                        NetWork.getInstance()
                                .searchGameDelete(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                                    @Override
                                    public void onError(Request request, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(ABCResult response) {
                                        if ("1".equals(response.getA())) {
                                            // Removes the entry tapped, wherever it now sits in
                                            // the list.
                                            data.remove(item);
                                            // Once the last entry is gone, the clear-history
                                            // footer is removed so it does not sit under an empty
                                            // list.
                                            if (data.size() == 0) {
                                                searchAdapter.removeAllFooterView();
                                            }
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        rlv_search_content.setAdapter(searchAdapter);
        getHistoryData();
    }

    /**
     * Loads the history; initView calls it once. data is cleared before the null checks, so a null
     * reply or a null list leaves data empty. A non-empty list fills data and adds a footer whose
     * tap clears all history; an empty list only drops the footer.
     */
    private void getHistoryData() {
        NetWork.getInstance()
                .requestHistorySearchUrl(new OkHttpClientManager.ResultCallback<AllSearchResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(AllSearchResult response) {
                        data.clear();
                        if (response==null){
                            return;
                        }

                        if (response.getLists()==null){
                            return;
                        }
                        if (response.getLists().size() > 0) {
                            data.addAll(response.getLists());
                            searchAdapter.notifyDataSetChanged();
                            // loadFooterView is inherited and builds the footer; the click
                            // listener goes on its tv_no_data view.
                            View view = loadFooterView("清空搜索历史");
                            searchAdapter.addFooterView(view);
                            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
                            tv_no_data.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clears all history through the same delete call used for a
                                    // single entry, passed an empty id. On a "1" reply the rows
                                    // and the footer are cleared together.
                                    NetWork.getInstance()
                                            .searchGameDelete("", new OkHttpClientManager.ResultCallback<ABCResult>() {
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(ABCResult response) {
                                                    if ("1".equals(response.getA())) {
                                                        data.clear();
                                                        searchAdapter.removeAllFooterView();
                                                        searchAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            searchAdapter.removeAllFooterView();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:

                // getCurrentFocus can be null when no view has focus, and the window token is
                // taken from the focused view.
                if (getCurrentFocus() != null) {
                    //强制隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                finish();
                break;
            case R.id.tv_search:
                // The loading dialog is dismissed in both onError and onResponse, so it closes
                // however the request ends.
                showLoadingDialog();
                // The footer is dropped before the reply arrives, so the history footer never
                // appears under search results.
                searchAdapter.removeAllFooterView();
                NetWork.getInstance()
                        .requestSearchUrl(et_charge_title.getText().toString(),
                                new OkHttpClientManager.ResultCallback<List<AllSearchResult.ListsBean>>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // On error only the dialog closes; the list keeps its
                                        // previous rows, without the footer.
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onResponse(List<AllSearchResult.ListsBean> response) {
                                        dismissLoadingDialog();
                                        // Old rows are cleared and the adapter notified before the
                                        // reply is checked, so earlier history or results
                                        // disappear even when the reply is null.
                                        data.clear();
                                        searchAdapter.notifyDataSetChanged();
                                        if (response == null) {
                                            // A null result shows the empty view.
                                            searchAdapter.setEmptyView(loadEmptyView("没有搜索的这款游戏～"));
                                            return;
                                        }
                                        // An empty list shows the same empty view as a null reply;
                                        // once data holds entries, the rows take its place.
                                        if (response.size() > 0) {
                                            data.addAll(response);
                                            searchAdapter.notifyDataSetChanged();
                                        } else {
                                            searchAdapter.setEmptyView(loadEmptyView("没有搜索的这款游戏～"));
                                        }
                                    }
                                });
                break;

        }
    }
}
