/*
 * Shows the transfer-game records in a vertical list. setContentView creates the backing list, and
 * lazyLoad then finds the RecyclerView, attaches an adapter over that list and requests the
 * records. Records from a successful response are appended to the list and the adapter is
 * refreshed.
 */
package com.alneto.aiqu.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.TransferRecordAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.TransferGameRecordModel;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TransferRecordFragment extends LazyLoadFragment {

    private RecyclerView recyclerView;
    private TransferRecordAdapter adapter;
    private List<TransferGameRecordModel.CBean> listBean;

    @Override
    protected int setContentView() {
        // lazyLoad hands this list to the adapter, so it has to exist before lazyLoad runs.
        listBean = new ArrayList<>();

        return R.layout.fragment_transfer_record;
    }

    @Override
    protected void lazyLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_record_recycleView);
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        recyclerView.setItemAnimator(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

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
            public void onResponse(TransferGameRecordModel model) {
                // A null model or a request error leaves the list as it was, which is empty on the
                // first load.
                if (model == null) return;

                // Records are added only when A equals "1". They are appended, so each call to
                // getData adds to what is already listed.
                if (model.getA().equals("1")) {
                    listBean.addAll(model.getC());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so no event bus binding is requested; onEventComming is empty to match.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
