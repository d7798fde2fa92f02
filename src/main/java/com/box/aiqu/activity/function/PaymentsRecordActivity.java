/*
 * Lists the user's recharge records in two tabs, one from searchPtbOrder and one from
 * getGamePayRecords, and pages more in as the list is scrolled to its end. initView wires the tab
 * buttons and back button to onClick, sets up the list and scroll listener, and loads page 1 of
 * the first tab. getData runs the request on an AsyncTask chosen by isGameTab, appends the result
 * to lists (the list shared with the adapter) and toggles the empty-state view. Switching tabs
 * clears the list and resets pagecode and isDataOver before that tab's first page is loaded.
 */
package com.box.aiqu.activity.function;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.PaymentRecordAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayRecordsResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentsRecordActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Button payment_btn1, payment_btn2;
    private TextView navigation_title;
    private ImageView imageView;
    private LinearLayout payment_ll_nodata;
    private TextView payments_tv_payway;
    private PaymentRecordAdapter paymentRecordAdapter;
    /**
     * Rows for the chosen tab, shared with the adapter. They are cleared on a tab switch and
     * appended to page by page.
     */
    private List<PayRecordsResult.DataBean.ListsBean> lists;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set once a response's now page equals its total page. It blocks scroll loading until a tab
     * switch resets it.
     */
    private boolean isDataOver=false;
    private int pagecode = 1;
    private int lastVisibleItem = 0;
    /**
     * Decides which request getData sends. It becomes true when the second tab button is pressed
     * and false on the first.
     */
    private boolean isGameTab = false;
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_payments_record;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        lists = new ArrayList<>();
        setToolBarColor(R.color.common_white);
        payment_btn1 = (Button) findViewById(R.id.payment_btn1);
        payment_btn2 = (Button) findViewById(R.id.payment_btn2);
        payment_ll_nodata = (LinearLayout) findViewById(R.id.payment_ll_nodata);
        payments_tv_payway = (TextView) findViewById(R.id.payments_tv_payway);
        payment_btn1.setOnClickListener(this);
        payment_btn2.setOnClickListener(this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("充值记录");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_payment);
        // With no item animator, rows change without animation when the list is cleared and
        // refilled.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一条可见数据的位置
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                LogUtils.e("当前位置=" + lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling is idle and the last visible position is the
                // adapter's final index. For example, position 19 must be visible when
                // getItemCount is 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == paymentRecordAdapter.getItemCount()) {
                    //上滑加载更多
                    pagecode++;
                    LogUtils.e("onScrollStateChanged刷新");
                    if(!isDataOver) {
                        getData(pagecode);
                    }else{
                        return;
                    }
                }

            }
        });
        paymentRecordAdapter = new PaymentRecordAdapter(context,lists);
        recyclerView.setAdapter(paymentRecordAdapter);
        getData(pagecode);
    }
    /**
     * Requests the chosen tab's records for the given page in the background and appends them on the
     * UI thread; scroll loading always calls this, whatever tab is chosen.
     */
    private void getData(final int pagecode){
        new AsyncTask<Void, Void, PayRecordsResult>() {

            @Override
            protected PayRecordsResult doInBackground(Void... voids) {
                if (isGameTab) {
                    // Both requests pass the uid stored by SaveUserInfoManager and the login from
                    // AppService's user info, and they run off the UI thread.
                    return GetDataImpl.getInstance(PaymentsRecordActivity.this).getGamePayRecords(SaveUserInfoManager.getInstance(context).get("uid"), AppService.getUserInfo().getUser_login(),pagecode);
                }
                return GetDataImpl.getInstance(PaymentsRecordActivity.this).searchPtbOrder(SaveUserInfoManager.getInstance(context).get("uid"), AppService.getUserInfo().getUser_login(),pagecode);
            }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult) {
                super.onPostExecute(payRecordsResult);
                // Only a result whose list is non-null is merged. A null result or a null list
                // just shows the empty-state view.
                if (payRecordsResult != null && payRecordsResult.getData().getLists() != null) {
                    if(payRecordsResult.getData().getLists().size()>0){
                        payment_ll_nodata.setVisibility(View.GONE);
                    }else{
                        payment_ll_nodata.setVisibility(View.VISIBLE);
                    }
                    // For example, now page 2 with total page 2 marks the data as over, while now
                    // page 1 of 3 leaves loading open.
                    if(payRecordsResult.getData().getTotal_page()==payRecordsResult.getData().getNow_page()){
                        isDataOver=true;
                    }
                    for (int i = 0; i < payRecordsResult.getData().getLists().size(); i++) {
                        lists.add(payRecordsResult.getData().getLists().get(i));
                    }
                    paymentRecordAdapter.notifyDataSetChanged();
                }else{
                    payment_ll_nodata.setVisibility(View.VISIBLE);
                }

            }
        }.execute();

    }


    @Override
    public void onClick(View view) {
        // Each tab branch hides the empty view and restyles the two buttons so the chosen one is
        // green with white text. It then clears the rows and resets pagecode to 1 and isDataOver
        // to false before loading, so the new tab's rows never mix with the old tab's.
        switch (view.getId()) {
            case R.id.payment_btn1:
                payment_ll_nodata.setVisibility(View.GONE);
                payments_tv_payway.setText("充值方式");
                payment_btn1.setBackgroundResource(R.drawable.squre_green_bg);
                payment_btn2.setBackgroundResource(R.color.common_white);
                payment_btn1.setTextColor(this.getResources().getColor(R.color.common_white));
                payment_btn2.setTextColor(this.getResources().getColor(R.color.common_black));
                lists.clear();
                paymentRecordAdapter.notifyDataSetChanged();
                // isGameTab must be set before getData runs, because doInBackground reads it to
                // pick the request.
                isGameTab = false;
                pagecode=1;
                isDataOver=false;
                getData(pagecode);
                break;
            case R.id.payment_btn2:
                payment_ll_nodata.setVisibility(View.GONE);
                payments_tv_payway.setText("充值游戏");
                payment_btn1.setBackgroundResource(R.color.common_white);
                payment_btn2.setBackgroundResource(R.drawable.squre_green_bg);
                payment_btn1.setTextColor(this.getResources().getColor(R.color.common_black));
                payment_btn2.setTextColor(this.getResources().getColor(R.color.common_white));
                pagecode=1;
                lists.clear();
                paymentRecordAdapter.notifyDataSetChanged();
                isGameTab = true;
                isDataOver=false;
                // The game tab loads its first page with its own task rather than getData. If the
                // result or its list is null, the empty-state view stays hidden and the list stays
                // empty.
                new AsyncTask<Void, Void, PayRecordsResult>() {

                    @Override
                    protected PayRecordsResult doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(PaymentsRecordActivity.this).getGamePayRecords(SaveUserInfoManager.getInstance(context).get("uid"), AppService.getUserInfo().getUser_login(),pagecode);
                    }

                    @Override
                    protected void onPostExecute(PayRecordsResult payRecordsResult) {
                        super.onPostExecute(payRecordsResult);
                        paymentRecordAdapter.notifyDataSetChanged();
                        if(payRecordsResult==null || payRecordsResult.getData().getLists()==null){
                            payment_ll_nodata.setVisibility(View.GONE);
                        }else{
                            // Uses the same last-page test as getData. Later pages for this tab
                            // come from the scroll listener through getData, which sends
                            // getGamePayRecords because isGameTab is now true.
                            if(payRecordsResult.getData().getTotal_page()==payRecordsResult.getData().getNow_page()){
                                isDataOver=true;
                            }
                            for(int i=0;i<payRecordsResult.getData().getLists().size();i++){
                                lists.add(payRecordsResult.getData().getLists().get(i));
                            }
                            paymentRecordAdapter.notifyDataSetChanged();
                        }

                    }
                }.execute();

                break;
            case R.id.tv_back:
                // The back arrow closes the screen.
                finish();
                break;

        }

    }
}
