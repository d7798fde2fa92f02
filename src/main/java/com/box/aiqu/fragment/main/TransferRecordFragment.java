/*
 * Lists the user's game transfer records. lazyLoad sets up a vertical list backed by listBean and
 * requests the records once. A reply with code "1" appends its entries to listBean and refreshes
 * the adapter, while errors and null replies leave the list unchanged.
 */
package com.box.aiqu.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.TransferRecordAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.TransferGameRecordModel;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//游戏转让记录
public class TransferRecordFragment extends LazyLoadFragment {

    private RecyclerView recyclerView;
    private TransferRecordAdapter adapter;
    private List<TransferGameRecordModel.CBean> listBean;

    /**
     * listBean is created here, and lazyLoad hands it to the adapter, so this method must have run
     * before lazyLoad.
     */
    @Override
    protected int setContentView() {
        listBean = new ArrayList<>();
        return R.layout.fragment_transfer_record;
    }

    @Override
    protected void lazyLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_record_recycleView);
        recyclerView.setHasFixedSize(true);
        // With no item animator, each notifyDataSetChanged redraws the rows without animating
        // them.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TransferRecordAdapter(R.layout.item_transfer_record, listBean);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        NetWork.getInstance().requestTransferRecordGame(new OkHttpClientManager.ResultCallback<TransferGameRecordModel>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TransferGameRecordModel response) {
                if (response == null) {
                    return;
                }
                // Only a reply whose A is "1" is used. Its entries are appended, not replaced, so
                // a repeated request would list them twice.
                if (response.getA().equals("1")) {
                    listBean.addAll(response.getC());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This fragment takes no events, which leaves onEventComming empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter event) {

    }
}
