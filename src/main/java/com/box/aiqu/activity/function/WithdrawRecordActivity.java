/*
 * Shows the logged-in user's withdrawal records in a list. initView sets the title, binds an
 * adapter over the shared datas list and requests page 1 for the uid stored by
 * SaveUserInfoManager. The callback appends the returned records to datas and refreshes the
 * adapter. A null response, a non-success status or an empty list shows the empty layout instead.
 */
package com.box.aiqu.activity.function;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.WithdrawRecordAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.WithdrawRecordResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.rv_payment)
    RecyclerView recyclerView;
    private WithdrawRecordAdapter withdrawRecordAdapter;
    private CustomLinearLayoutManager mLayoutManager;

    /**
     * The adapter holds this same list, so records appended here appear after
     * notifyDataSetChanged.
     */
    private List<WithdrawRecordResult.CBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "提现记录");
        withdrawRecordAdapter = new WithdrawRecordAdapter(R.layout.withdraw_item, datas);
        mLayoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(withdrawRecordAdapter);
        withdrawRecordAdapter.bindToRecyclerView(recyclerView);
        // Only page 1 is ever requested; no later pages are loaded.
        getRecordDate(1);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * i is the page number, sent as a string. Network errors are ignored, so the list stays blank
     * without the empty view.
     */
    private void getRecordDate(int i) {
        NetWork.getInstance().getWithdrawRecord(SaveUserInfoManager.getInstance(context).get("uid"), String.valueOf(i), new OkHttpClientManager.ResultCallback<WithdrawRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(WithdrawRecordResult response) {
                if (response == null) {
                    withdrawRecordAdapter.setEmptyView(R.layout.view_empty);
                    return;
                }
                // A status of 1 counts as success; any other value shows the empty layout.
                if (response.getA() == 1) {
                    datas.addAll(response.getC());
                    if (datas.size() > 0) {
                        withdrawRecordAdapter.notifyDataSetChanged();
                    } else {
                        withdrawRecordAdapter.setEmptyView(R.layout.view_empty);
                    }
                } else {
                    withdrawRecordAdapter.setEmptyView(R.layout.view_empty);
                }
            }
        });
    }
}
