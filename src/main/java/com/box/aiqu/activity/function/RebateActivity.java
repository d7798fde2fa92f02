/*
 * Lists the signed-in user's rebate entries that can be applied for, and sends taps to the
 * application form. Every resume calls autoRefresh, whose listener runs getData for the user's
 * login. getData empties mBeans, fetches the list, and either fills mBeans or sets an empty view.
 * The adapter draws straight from mBeans, so each change there must be followed by
 * notifyDataSetChanged. The canRefresh flag is cleared when a request starts and set again in both
 * callbacks, so only one fetch runs at a time.
 */
package com.box.aiqu.activity.function;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.RebateApplyAdapter;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RebateBean;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private RebateApplyAdapter mAdapter;
    private TextView toolbarTitle;
    private ImageView toolbarLeft;
    /**
     * False only between the start of a fetch in onRefresh and its onError or onResponse callback.
     */
    private boolean canRefresh = true;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is built on this same list instance, so clearing or adding here changes what it
     * shows; replacing the field with a new list would detach it from the adapter.
     */
    private List<RebateBean.CBean> mBeans = new ArrayList<>();

    /**
     * Left empty, so any event delivered to this screen is ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @OnClick({R.id.ll_teach, R.id.ll_question, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_teach:
                    // The event is posted as sticky with code 280 before the new screen opens, so
                    // that screen can still receive the bean after it subscribes.
                    ChatImageBean bean = new ChatImageBean();
                    bean.setBitmap(null);
                    bean.setType("rebate");
                    EventBus.getDefault().postSticky(new EventCenter<>(280, bean));
                    Util.skip((Activity)context,ScrollImageViewActivity.class);
                break;
            case R.id.ll_question:
                Intent intent = new Intent(context, RebateGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_record:
                Util.skip((Activity)context,RebateRecordActivity.class);
                break;
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        initViews();
    }

    private void initViews(){
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利申请");
        toolbarTitle.setTextColor(getResources().getColor(R.color.colorBlack));
        toolbarLeft = (ImageView)findViewById(R.id.toolbar_image_left);
        toolbarLeft.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_rebate);
        // The adapter gets mBeans by reference, and getData relies on this to update the rows.
        mAdapter = new RebateApplyAdapter(context, R.layout.item_rebate_apply, mBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check drops taps whose position is past the current list, for example a
                // row tapped just after getData cleared mBeans.
                if (mBeans.size() > position) {
                    RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), mBeans.get(position).getDate(),
                            mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount(),
                            mBeans.get(position).getXiaohao(), mBeans.get(position).getGamename(), mBeans.get(position).getDate(),  mBeans.get(position).getRolename(), mBeans.get(position).getRoleid(),
                            mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                }
            }
        });
        // Only the apply button inside a row reacts, and it opens the form with the same arguments
        // an item tap uses.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.button_rebate_apply:
                        if (mBeans.size() > position) {
                            RebateInfoActivity.startSelf(context, AppService.getUserInfo().getUser_login(), mBeans.get(position).getDate(),
                                    mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount(),
                                    mBeans.get(position).getXiaohao(), mBeans.get(position).getGamename(), mBeans.get(position).getDate(),  mBeans.get(position).getRolename(),
                                    mBeans.get(position).getRoleid(),
                                    mBeans.get(position).getServername(), mBeans.get(position).getServerid());
                        }
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull made while a fetch is still pending only closes the indicator and sends
                // no second request.
                if (!canRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    canRefresh = false;
                    getData(AppService.getUserInfo().getUser_login());
                }
            }
        });
        // Each fetch returns the whole list, so paging is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_image_left:
                finish();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after returning from the form, guide or
        // record screens.
        smartRefreshLayout.autoRefresh();
    }
    private void getData(String userName) {
        // Clearing before the request leaves the list empty while loading and after a failure,
        // which is when the empty view is shown.
        mBeans.clear();
        mAdapter.notifyDataSetChanged();
        // With no login name, no request is sent and the list stays empty.
        if (userName == null) {
            return;
        }
        NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                smartRefreshLayout.finishRefresh();
                canRefresh = true;
                mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
            }

            @Override
            public void onResponse(RebateBean response) {
                smartRefreshLayout.finishRefresh();
                canRefresh = true;
                // Only a status of 1 counts as success. For example, a status of 1 with three
                // entries adds three rows, a status of 1 with an empty list shows the empty view,
                // and any other status also shows the empty view.
                if (response.getA() == 1) {
                    List<RebateBean.CBean> list = response.getC();
                    if (response == null || list == null) {
                        mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                    } else {
                        if (list.size() == 0) {
                            mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                        } else {
                            // New entries are appended to the list that was just cleared, so a
                            // successful refresh ends with exactly the server's list.
                            mBeans.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    mAdapter.setEmptyView(loadEmptyView("您还没有可申请的返利~"));
                }
            }
        }, userName);
    }
}
