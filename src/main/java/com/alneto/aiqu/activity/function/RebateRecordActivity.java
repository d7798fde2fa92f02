/*
 * Lists the user's rebate applications and lets them reopen a record, view its detail or read the
 * guide. initView sets up a RecyclerView backed by mBeans through ApplyRecordBrvah. It wires item
 * clicks, the copy icon, the question button and pull-to-refresh. onResume triggers autoRefresh,
 * whose listener calls getData(true, ...). getData then clears and refills mBeans and notifies the
 * adapter, or shows an empty view.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.ApplyRecordBrvah;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RebateRecord;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateRecordActivity extends BaseActivity {

    /**
     * A single list instance is handed to the adapter, and getData mutates it in place. Replacing
     * it would leave the adapter showing the old list.
     */
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();

    @BindView(R.id.btn_question)
    Button btnQuestion;
    private RecyclerView recyclerView;
    private ApplyRecordBrvah brvah;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "BT返利申请记录");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_rebate_record);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        brvah = new ApplyRecordBrvah(context, R.layout.item_rebate_record, mBeans);
        recyclerView.setAdapter(brvah);

        brvah.bindToRecyclerView(recyclerView);
        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only records with state "-1" or "-2" reopen the application form prefilled from
                // the record, and other states ignore the tap. getState() must not return null
                // here.
                if (mBeans.get(position).getState().equals("-1") || mBeans.get(position).getState().equals("-2")) {

                    // The record's time is passed both as time and as the money argument, which
                    // startSelf stores under the date extra. getMoney is passed as ptb.
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), mBeans.get(position).getTime(), mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getMoney(), mBeans.get(position).getXiaohao(), mBeans.get(position).getGamename(), mBeans.get(position).getTime(), mBeans.get(position).getRolename()
                            , mBeans.get(position).getRoleid(), mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                }
            }
        });

        brvah.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_copy:
                        // Sticky posting keeps the event for subscribers that register after this
                        // call, as the screen started on the next line can only do.
                        EventBus.getDefault().postSticky(new EventCenter<RebateRecord.CBean>(270, mBeans.get(position)));
                        Util.skip((Activity) context, RebateDetailActivity.class);
                        break;
                }
            }
        });
        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RebateGuideActivity.class);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1000) ends the spinner after a fixed 1000 ms, regardless of when
                // the request returns.
                smartRefreshLayout.finishRefresh(1000);
                // Always passes true, so each refresh replaces the list rather than appending to
                // it.
                getData(true, AppService.getUserInfo().getUser_login());
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_rebate_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so data reloads every time the screen comes back
        // to the foreground, for example after RebateInfoActivity finishes.
        smartRefreshLayout.autoRefresh();
    }

    private void getData(final boolean IsRefresh, String userName) {
        // Errors are ignored, which leaves the current list on screen.
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RebateRecord rebateRecord) {
                // A null body, a null list and an empty list all show the same empty view and
                // leave mBeans as it was.
                if (rebateRecord == null) {
                    brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                    return;
                }
                if (rebateRecord.getC() == null) {
                    brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                    return;
                } else {
                    if (rebateRecord.getC().size() == 0) {
                        brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                        return;
                    }
                    if (IsRefresh) {
                        mBeans.clear();
                    }
                    // When the "a" field is "-1" the list has already been cleared on refresh but
                    // nothing is added, so it is redrawn empty, without the empty view.
                    if (!rebateRecord.getA().equals("-1")) {
                        mBeans.addAll(rebateRecord.getC());
                    }
                    // Redraws every row, since mBeans was changed in place.
                    brvah.notifyDataSetChanged();
                }
            }
        }, userName);
    }
}
