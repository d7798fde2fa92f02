/*
 * Search screen. On opening it loads the search history into the shared data list that the adapter
 * renders; when there are entries it adds a footer that clears them. The search button sends the
 * typed text and replaces the list with the results, or shows an empty view. Tapping a row reports
 * the choice and opens GameDetailActivity. A row's delete icon removes that one entry. Every
 * network callback mutates the same data list and then notifies the adapter. Each request counts
 * as successful only when the response's getA() equals "1".
 */
package com.alneto.aiqu.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.main.SearchAdapter;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.AllSearchResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_charge_title;
    private ImageView iv_back;
    private RecyclerView rlv_search_content;
    private SearchAdapter searchAdapter;
    /**
     * Passed to the adapter's constructor and changed in place by every callback. Each clear or
     * addAll must therefore be followed by notifyDataSetChanged for the screen to match.
     */
    private List<AllSearchResult.ListsBean> data;

    public int positionItem;
    private TextView tvSearch;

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

        data = new ArrayList<>();
        rlv_search_content = (RecyclerView) findViewById(R.id.rlv_search_content);
        rlv_search_content.setItemAnimator(null);
        et_charge_title = (EditText) findViewById(R.id.et_charge_title);
        et_charge_title.setVisibility(View.VISIBLE);

        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        rlv_search_content.setLayoutManager(manager);
        // Row clicks and child clicks are wired to the adapter after it is bound to the
        // RecyclerView.
        searchAdapter = new SearchAdapter(R.layout.item_search, data);
        searchAdapter.bindToRecyclerView(rlv_search_content);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Guards the get below when the list holds no entries.
                if (data.size() == 0) {
                    return;
                }
                final AllSearchResult.ListsBean item = data.get(position);
                // Network errors are ignored, so a failed request opens nothing.
                NetWork.getInstance().searchGameSelected(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ABCResult abcResult) {
                        if ("1".equals(abcResult.getA())) {
                            // The item is taken when tapped, so later changes to the list do not
                            // change which game opens.
                            GameDetailActivity.startSelf(context, item.getId(), item.getYxtype());
                        }
                    }
                });
            }
        });

        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_delete: {
                        // The entry is captured when tapped, and data.remove(item) removes it by
                        // equality, not by position. Another removal finishing first therefore
                        // cannot shift which entry goes.
                        final AllSearchResult.ListsBean item = data.get(position);
                        NetWork.getInstance().searchGameDelete(item.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(ABCResult abcResult) {
                                if ("1".equals(abcResult.getA())) {
                                    data.remove(item);
                                    // Once the last history entry is deleted, the clear-history
                                    // footer is removed too.
                                    if (data.size()==0){
                                        searchAdapter.removeAllFooterView();
                                    }
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    break;
                }
            }
        });
        rlv_search_content.setAdapter(searchAdapter);
        getHistoryData();
    }

    /**
     * Clears data before checking the response, so a null response or a null list leaves the list
     * empty. With one or more entries it fills the list and adds the clear-history footer. With an
     * empty list it removes all footers instead.
     */
    private void getHistoryData() {
        NetWork.getInstance().requestHistorySearchUrl(new OkHttpClientManager.ResultCallback<AllSearchResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AllSearchResult allSearchLists) {
                data.clear();
                if (null == allSearchLists) {
                    return;
                }
                if (null == allSearchLists.getLists()) {
                    return;
                }
                if (allSearchLists.getLists().size() > 0) {
                    data.addAll(allSearchLists.getLists());
                    searchAdapter.notifyDataSetChanged();
                    // A new footer is added on each load that returns entries; its text view
                    // carries the clear action.
                    View footerView = loadFooterView("清空搜索历史");
                    searchAdapter.addFooterView(footerView);
                    TextView tv_no_data = (TextView) footerView.findViewById(R.id.tv_no_data);
                    tv_no_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends an empty id; on success the whole local list is cleared and
                            // the footer removed.
                            NetWork.getInstance().searchGameDelete("", new OkHttpClientManager.ResultCallback<ABCResult>() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(ABCResult abcResult) {
                                    if ("1".equals(abcResult.getA())) {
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
    protected int getLayoutView() {
        return R.layout.activity_search;
    }

    /**
     * Back hides the soft keyboard only if some view has focus, then closes the screen. Search
     * starts a request with the current text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.tv_search:
                // The loading dialog is dismissed in both onError and onResponse.
                showLoadingDialog();
                // Removes the history footer before results arrive, so results never show the
                // clear-history row.
                searchAdapter.removeAllFooterView();
                // Sends the text exactly as typed, including an empty string.
                NetWork.getInstance().requestSearchUrl(et_charge_title.getText().toString(), new OkHttpClientManager.ResultCallback<List<AllSearchResult.ListsBean>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(List<AllSearchResult.ListsBean> list) {
                        dismissLoadingDialog();
                        data.clear();
                        searchAdapter.notifyDataSetChanged();
                        // A null result and an empty list both show the "not found" empty view. On
                        // these paths the adapter has already been told the data was cleared.
                        if (null == list) {
                            searchAdapter.setEmptyView(loadEmptyView("没有搜索的这款游戏～"));
                            return;
                        }
                        if (list.size() > 0) {
                            // Results replace the earlier contents, because the list was cleared
                            // above.
                            data.addAll(list);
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
