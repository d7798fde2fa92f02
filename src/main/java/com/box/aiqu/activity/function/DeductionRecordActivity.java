/*
 * Lists the user's discount vouchers page by page, filtered by three buttons that set type to "0",
 * "1" or "2". SmartRefreshLayout drives loading. A pull-to-refresh resets to page 1, and a
 * load-more moves one page forward. Both paths call getData, which fills listsBeans, the list the
 * adapter reads. A button click clears the list, restyles the buttons, sets the type and calls
 * autoRefresh, which reloads from page 1. The canClick flag blocks filter changes while a request
 * is running, so a reply for the old type cannot mix into the new one.
 */
package com.box.aiqu.activity.function;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.DeductionRecordAdapter;
import com.box.aiqu.domain.DeductionRecordResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DeductionRecordActivity extends BaseActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    private DeductionRecordAdapter deductionRecordAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number of the next request; it starts at 1, and page 1 always clears the list before
     * loading.
     */
    private int pagecode = 1;
    /**
     * Filter code sent with every request; the three buttons set it to "0", "1" and "2".
     */
    private String type = "0";
    /**
     * Shared with DeductionRecordAdapter, which renders this same list. Clearing or appending here
     * must be followed by a notify call.
     */
    private List<DeductionRecordResult.ListsBean> listsBeans = new ArrayList<>();
    /**
     * Cleared when getData starts and set again in both callbacks, so only one filter request runs
     * at a time.
     */
    private boolean canClick = true;

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3})
    public void onViewClicked(View view) {
        // Clicks that arrive while a request is running are dropped; the user must tap again once
        // it finishes.
        if (!canClick)
            return;
        // The old filter's rows are removed at once so they do not show under the new selection.
        listsBeans.clear();
        deductionRecordAdapter.notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.btn1:
                btn1.setBackgroundResource(R.drawable.red_bg16);
                btn1.setTextColor(getResources().getColor(R.color.common_white));
                btn2.setBackgroundResource(R.drawable.gray_bg2);
                btn2.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn3.setBackgroundResource(R.drawable.gray_bg2);
                btn3.setTextColor(getResources().getColor(R.color.grayTextColor));
                pagecode = 1;
                type = "0";
                // autoRefresh fires onRefresh, which sets pagecode to 1 and calls getData with the
                // new type.
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.btn2:
                btn2.setBackgroundResource(R.drawable.red_bg16);
                btn2.setTextColor(getResources().getColor(R.color.common_white));
                btn1.setBackgroundResource(R.drawable.gray_bg2);
                btn1.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn3.setBackgroundResource(R.drawable.gray_bg2);
                btn3.setTextColor(getResources().getColor(R.color.grayTextColor));
                pagecode = 1;
                type = "1";
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.btn3:
                btn3.setBackgroundResource(R.drawable.red_bg16);
                btn3.setTextColor(getResources().getColor(R.color.common_white));
                btn1.setBackgroundResource(R.drawable.gray_bg2);
                btn1.setTextColor(getResources().getColor(R.color.grayTextColor));
                btn2.setBackgroundResource(R.drawable.gray_bg2);
                btn2.setTextColor(getResources().getColor(R.color.grayTextColor));
                pagecode = 1;
                type = "2";
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deduction_record;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "我的抵扣券");
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        deductionRecordAdapter = new DeductionRecordAdapter(R.layout.item_deduction_record, listsBeans);
        recyclerView.setAdapter(deductionRecordAdapter);
        // Only the deduction_use child view is handled. It opens a dialog explaining how to use a
        // voucher, and both of its buttons simply close it.
        deductionRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.deduction_use:
                        //使用方法
                        DialogUtil.popupWarmPromptDialog(context, false, true,
                                "使用方法", "1.使用APP账号登陆游戏；\n2.在游戏内购买道具；\n3.在支付页面选择可用的优惠券，完成支付。", "我知道了", "", new ICallBack() {
                                    @Override
                                    public void onOkClick() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagecode = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pagecode is incremented before the request and rolled back in onError, so a
                // failed load-more fetches the same page next time.
                pagecode++;
                getData();
            }
        });
        // The first load runs through the same refresh path as a pull, showing type "0" from page
        // 1.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        canClick = false;
        // A refresh or a filter change starts at page 1, so earlier rows are dropped; a load-more
        // keeps them and appends.
        if (pagecode == 1) {
            listsBeans.clear();
            deductionRecordAdapter.notifyDataSetChanged();
        }
        showLoadingDialog();
        NetWork.getInstance().getDeductionRecord(APPUtil.getAgentId(context), pagecode, type, new OkHttpClientManager.ResultCallback<DeductionRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                canClick=true;
                // Page 1 is never lowered, so after a failed first load pagecode is still 1.
                if (pagecode > 1) {
                    pagecode--;
                }
                dismissLoadingDialog();
                // Both finish calls run because this callback cannot tell whether a refresh or a
                // load-more started the request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(DeductionRecordResult result) {
                canClick=true;
                dismissLoadingDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (result == null) {
                    // A null result leaves any existing rows in place and only sets the empty
                    // view. That view is shown only when the list is empty.
                    deductionRecordAdapter.setEmptyView(loadEmptyView("暂无记录~"));
                    return;
                }
                listsBeans.addAll(result.getLists());
                // The empty view is used only when the combined list is still empty, for example
                // when page 1 returns zero vouchers.
                if (listsBeans.size() > 0) {
                    deductionRecordAdapter.notifyDataSetChanged();
                } else {
                    deductionRecordAdapter.setEmptyView(loadEmptyView("暂无记录~"));
                }
                // When the current page equals the total page count, load-more is turned off. For
                // example, now_page 3 of total_page 3 disables further pulls until the next
                // refresh.
                if (result.getNow_page() == result.getTotal_page()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
