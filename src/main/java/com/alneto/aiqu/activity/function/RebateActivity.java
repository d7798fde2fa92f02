/*
 * Lists the current user's rebates that can still be applied for in a pull-to-refresh list, and
 * opens RebateInfoActivity filled from the chosen entry. onResume asks the refresh layout to
 * auto-refresh, and its listener calls getData unless a request is already pending, which
 * canRefresh tracks. getData empties mBeans, asks NetWork for the user's rebate data, and in the
 * callback either appends the returned entries or shows an empty-state message. mBeans is the list
 * given to the adapter, so it is changed in place and each change is followed by
 * notifyDataSetChanged. Three header rows lead to a tutorial image screen, a guide and the
 * application record list.
 */
package com.alneto.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.RebateApplyAdapter;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RebateBean;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Bound by ButterKnife from the annotation; the other views are looked up with findViewById in
     * initViews.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private TextView toolbarTitle;
    private ImageView toolbarLeft;

    private RecyclerView mRecyclerView;
    private RebateApplyAdapter mAdapter;
    /**
     * False while a rebate request is pending: set just before getData and set back in both
     * callbacks, so a refresh started in between ends at once instead of sending a second request.
     */
    private boolean canRefresh = true;
    /**
     * Backing list handed to the adapter; both click handlers index into it by adapter position.
     */
    private List<RebateBean.CBean> mBeans = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        initViews();
    }

    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利申请");
        toolbarTitle.setTextColor(getResources().getColor(R.color.colorBlack));
        toolbarLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_rebate);
        // The adapter is built on mBeans itself, which is why getData clears and refills that same
        // list.
        mAdapter = new RebateApplyAdapter(context, R.layout.item_rebate_apply, mBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips positions outside the list, for example a click that lands just after
                // getData has cleared it.
                if(mBeans.size() > position) {

                    // Opens the application form with the logged-in user's name and the entry's
                    // fields; the apply button below makes the same call, so tapping the row or
                    // its button has the same effect.
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), mBeans.get(position).getDate(), mBeans.get(position).getGid(),
                            mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount(),mBeans.get(position).getXiaohao(),
                            mBeans.get(position).getGamename(), mBeans.get(position).getDate(), mBeans.get(position).getRolename(),
                            mBeans.get(position).getRoleid(), mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the apply button is handled; clicks on other child views fall through
                    // the switch and do nothing.
                    case R.id.button_rebate_apply:
                        if(mBeans.size() > position) {

                            RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), mBeans.get(position).getDate(), mBeans.get(position).getGid(),
                                    mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount(),mBeans.get(position).getXiaohao(),
                                    mBeans.get(position).getGamename(), mBeans.get(position).getDate(), mBeans.get(position).getRolename(),
                                    mBeans.get(position).getRoleid(), mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                        }
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull while a request is pending only closes the indicator, so requests never
                // overlap.
                if (!canRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    canRefresh = false;
                    getData(AppService.getUserInfo().getUser_login());
                }
            }
        });
        // getData loads the whole list in one request with no paging, so only pull-down refresh is
        // enabled.
        smartRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_teach, R.id.ll_question, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_teach:
                ChatImageBean chatImageBean = new ChatImageBean();
                chatImageBean.setBitmap(null);
                chatImageBean.setType("rebate");
                // Posted as sticky before the next screen starts, so a subscriber that registers
                // after the post can still receive it; the bean carries no bitmap and the type
                // "rebate".
                EventBus.getDefault().postSticky(new EventCenter<>(280, chatImageBean));
                Util.skip((Activity) context, ScrollImageViewActivity.class);
                break;
            case R.id.ll_question:
                startActivity(new Intent(context, RebateGuideActivity.class));
                break;
            case R.id.ll_record:
                Util.skip((Activity) context, RebateRecordActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the application form or the record
        // list, so the list reflects submissions made there.
        smartRefreshLayout.autoRefresh();
    }

    private void getData(String userName) {
        // Clearing before the request hides old entries while loading; after a failed reply the
        // list stays empty and only the empty view shows.
        mBeans.clear();
        mAdapter.notifyDataSetChanged();
        // With a null user name no request is sent and the list stays empty.
        if (userName != null) {
            NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure the indicator is closed, the next refresh is allowed, and the "no
                    // rebates to apply for yet" message is shown.
                    smartRefreshLayout.finishRefresh();
                    canRefresh = true;
                    mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                }

                @Override
                public void onResponse(RebateBean result) {
                    smartRefreshLayout.finishRefresh();
                    canRefresh = true;
                    // Only a non-null result with A equal to 1 counts as success. For example, A =
                    // 1 with three entries in C gives three rows; A = 1 with C null or empty, or
                    // any other A, shows the empty message instead.
                    if (result != null && 1 == result.getA()) {
                        List<RebateBean.CBean> beans = result.getC();
                        if (beans == null) {
                            mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                            return;
                        }

                        if (beans.size() == 0) {
                            mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                            return;
                        }
                        // Appended to the list that getData already cleared, so rows are not
                        // duplicated across refreshes.
                        mBeans.addAll(beans);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                    }
                }
            }, userName);
        }
    }

}
