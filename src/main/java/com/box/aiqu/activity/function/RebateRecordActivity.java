/*
 * Lists the user's rebate applications in a pull-to-refresh RecyclerView backed by the shared
 * mBeans list. Each onResume starts a refresh, which reloads the list for the logged-in user.
 * Tapping a row whose state allows it reopens RebateInfoActivity prefilled from that record. The
 * copy icon hands the record to RebateDetailActivity through a sticky event, and the question
 * button opens the guide.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.ApplyRecordBrvah;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RebateRecord;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateRecordActivity extends BaseActivity {


    @BindView(R.id.btn_question)
    Button btnQuestion;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so changes here appear after
     * notifyDataSetChanged. Click positions index into it directly.
     */
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();
    private ApplyRecordBrvah brvah;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_rebate_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only states "-1" and "-2" open the application form; taps on rows in any other
                // state do nothing.
                if (mBeans.get(position).getState().equals("-1") || mBeans.get(position).getState().equals("-2")) {
                    // The record's time is passed twice, as time and as date. The account comes
                    // from the logged-in user, not from the record.
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(),
                            mBeans.get(position).getTime(), mBeans.get(position).getGid(), mBeans.get(position).getAddition(),
                            mBeans.get(position).getMoney(), mBeans.get(position).getXiaohao(), mBeans.get(position).getGamename(),
                            mBeans.get(position).getTime(), mBeans.get(position).getRolename(), mBeans.get(position).getRoleid()
                            , mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                }


            }
        });
        brvah.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_copy) {
                    // The event is posted sticky before the detail screen starts, so it is still
                    // delivered to a subscriber that registers later.
                    EventBus.getDefault().postSticky(new EventCenter<>(270, mBeans.get(position)));
                    Util.skip((Activity) context, RebateDetailActivity.class);

                }
            }
        });

        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RebateGuideActivity.class);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header closes after 1000 ms whether or not the request has answered
                // by then.
                smartRefreshLayout.finishRefresh(1000);
                getData(true,AppService.getUserInfo().getUser_login());
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh runs on every return to this screen, including after RebateInfoActivity closes
        // on a successful submit, so the list is reloaded each time.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Every call in this class passes needClear as true, so each load replaces the list rather
     * than appending.
     */
    private void getData(final boolean needClear, String userName) {
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(RebateRecord response) {
                // The three empty checks return before the clear below, so any rows already shown
                // stay in mBeans while the empty view is set.
                if (response == null) {
                    brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                    return;
                }
                if (response.getC() == null) {
                    brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                    return;
                }

                if (response.getC().size() == 0) {
                    brvah.setEmptyView(loadEmptyView("您暂时还没有申请返利的记录"));
                    return;
                }

                // With needClear true, a response whose A is "-1" ends with an empty list. For
                // example, 5 rows are cleared, none are added, and notifyDataSetChanged shows 0
                // rows.
                if (needClear) {
                    mBeans.clear();
                }
                // Rows are added only when A is not "-1"; the list is redrawn either way, since the
                // clear above has already run. getA must not be null.
                if (!response.getA().equals("-1")) {
                    mBeans.addAll(response.getC());
                }
                brvah.notifyDataSetChanged();
            }
        }, userName);
    }

}
