/*
 * Shows the current user's withdrawal records in a list. initView sets the title, attaches an
 * adapter backed by datas to the RecyclerView and asks for page 1; getRecordDate fetches that page
 * for the stored "uid" and appends the returned entries, falling back to the empty layout when
 * nothing usable comes back.
 */
package com.alneto.aiqu.activity.function;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.WithdrawRecordAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.WithdrawRecordResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class WithdrawRecordActivity extends BaseActivity {
    @BindView(R.id.rv_payment)
    RecyclerView recyclerView;
    private WithdrawRecordAdapter withdrawRecordAdapter;
    /**
     * This is the same list object the adapter was built with, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<WithdrawRecordResult.CBean> datas = new ArrayList<>();
    private CustomLinearLayoutManager mLayoutManager;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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

        getRecordDate(1);
    }

    private void getRecordDate(int page) {
        String selfId = SaveUserInfoManager.getInstance(context).get("uid");
        NetWork.getInstance().getWithdrawRecord(selfId, String.valueOf(page), new OkHttpClientManager.ResultCallback<WithdrawRecordResult>() {
            // Failures leave the list as it is, with neither the empty view nor a message.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(WithdrawRecordResult result) {
                if (result == null) {
                    withdrawRecordAdapter.setEmptyView(R.layout.view_empty);
                    return;
                }
                // A value of 1 in A counts as success; any other value, like a null result, shows
                // the empty view.
                if (result.getA() == 1) {

                    // Entries are appended, not replaced, so a later page adds to what is shown
                    // and the size check counts all accumulated entries.
                    datas.addAll(result.getC());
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

    @Override
    protected int getLayoutView() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
