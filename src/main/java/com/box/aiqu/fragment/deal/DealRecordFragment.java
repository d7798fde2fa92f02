/*
 * Shows one user's paged trade records in a list with pull-to-refresh and load-more. The
 * record_fragment_type argument is sent, with the uid and page number, to requestDealRecord. Each
 * successful page whose now_page matches page_next is merged into allRecordData, skipping ids
 * already present, and page_next and page_total then advance so load-more can tell when to end.
 * Item taps open the detail screen, and child buttons open the modify screen, take the record off
 * sale through requestDealsealOff, or show the usage dialog. Load-more state changes go through a
 * Handler, so the adapter is updated after a short delay.
 */
package com.box.aiqu.fragment.deal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.box.aiqu.R;
import com.box.aiqu.activity.deal.DealDetailActivity;
import com.box.aiqu.activity.deal.DealSellActivity;
import com.box.aiqu.adapter.deal.DealRecordAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DealRecordBean;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealRecordFragment extends Fragment {

    private RecyclerView recyclerView;
    private DealRecordAdapter adapter;

    //分页页码
    private int page_next = 1;
    /**
     * page_next is the next page to request, starting at 1, and advances only when that page is
     * merged; page_total holds the last merged total_page, and load-more ends once page_next
     * exceeds it.
     */
    private int page_total = 1;

    //卖家、租用方所有交易记录
    private List<DealRecordBean.CBean.ListsBean> allRecordData;
    private LinearLayout dealLayout;
    private ConstraintLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private int recordFragmentType;//卖家租用方区分

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_deal_record, container, false);

        // getArguments must be non-null and hold this int; it is sent to the server as the type
        // parameter of every record request.
        recordFragmentType = getArguments().getInt("record_fragment_type");

        allRecordData = new ArrayList<>();
        page_next = 1;
        page_total = 1;

        initViews(root);

        getDealRecord();
        return root;
    }

    private void initViews(View root) {
        dealLayout = root.findViewById(R.id.deal_root);
        emptyLayout = root.findViewById(R.id.empty_root);
        swipeRefreshLayout = root.findViewById(R.id.deal_record_root);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting to page 1 before the request means the fresh
                // first page is merged into an empty list.
                allRecordData.clear();
                adapter.notifyDataSetChanged();
                page_next = 1;
                page_total = 1;
                getDealRecord();
            }
        });
        // The adapter is given allRecordData itself, so the list is always changed in place and
        // followed by a notify call.
        adapter = new DealRecordAdapter(R.layout.item_deal_record, allRecordData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens DealDetailActivity with the record id, its status converted to an int, and
                // a fixed 2.
                DealDetailActivity.startSelf(getActivity(), allRecordData.get(position).getId(), Integer.valueOf(allRecordData.get(position).getStatus()), 2);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.text_modify:
                        DealSellActivity.startSelfModify(getActivity(), allRecordData.get(position).getId());
                        break;
                    case R.id.text_offshelf:
                        offShelfListenerImpl(allRecordData.get(position).getId());
                        break;
                    case R.id.text_how_to_use:
                        DialogDealHowtouse.showDialog(getActivity().getSupportFragmentManager());
                        break;
                }
            }
        });
        recyclerView = root.findViewById(R.id.recycler_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        recyclerView.setAdapter(adapter);
        // Example: with total_page 3, page 3 merges and page_next becomes 4; the next load-more
        // request finds 4 greater than 3 and posts 101, which ends load-more one second later.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page_next <= page_total) {
                    getDealRecord();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    /**
     * Maps message codes to adapter load-more states: 101 ends, 102 completes and 103 fails; the
     * network callbacks post these codes rather than calling the adapter directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    private void getDealRecord(){
        // The uid comes from SaveUserInfoManager, and page_next is read when the request is built,
        // so a refresh that resets it affects only later requests.
        NetWork.getInstance().requestDealRecord(SaveUserInfoManager.getInstance(getActivity()).get("uid"), String.valueOf(recordFragmentType), String.valueOf(page_next),new OkHttpClientManager.ResultCallback<DealRecordBean>(){
            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessageDelayed(103, 100);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(DealRecordBean response) {
                // Load-more is marked complete and the refresh spinner stops on any response, even
                // one with a failing code or an ignored page.
                handler.sendEmptyMessageDelayed(102, 100);
                swipeRefreshLayout.setRefreshing(false);
                // Field a parsed as an int and greater than 0 counts as success; a total_page of 0
                // leaves the visible layouts as they were.
                if (Integer.parseInt(response.getA()) > 0) {
                    if (response.getC().getTotal_page() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        dealLayout.setVisibility(View.VISIBLE);
                        int nowPage = response.getC().getNow_page();
                        // A response whose now_page differs from page_next, such as a late reply
                        // for a page already merged, is dropped, so pages are not added twice or
                        // out of order.
                        if (page_next == nowPage) {
                            for (int i = 0; i < response.getC().getLists().size(); i++) {
                                boolean isExist = false;
                                // Linear scan for each new item, so merging costs list size times
                                // page size; a record whose id is already listed keeps its old
                                // data.
                                for (int j = 0; j < allRecordData.size(); j++) {
                                    if (response.getC().getLists().get(i).getId().equals(allRecordData.get(j).getId())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    allRecordData.add(response.getC().getLists().get(i));
                                }
                            }

                            adapter.notifyDataSetChanged();
                            page_next++;
                            page_total = response.getC().getTotal_page();
                        }
                    }
                } else {
                    LogUtils.e("获取交易记录返回数据失败");
                }
            }
        });
    }

    private void offShelfListenerImpl(String id){
        NetWork.getInstance().requestDealsealOff(id, SaveUserInfoManager.getInstance(getActivity()).get("uid"), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getActivity(),"提交下架失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Here any a of 0 or more counts as success, unlike the record list, which needs a
                // value above 0.
                if(Integer.parseInt(response.getA())>=0){
                    // Every row with that id is marked off-shelf with status -2 and redrawn on its
                    // own with notifyItemChanged.
                    for(int i = 0; i < allRecordData.size(); i++){
                        if(allRecordData.get(i).getId().equals(id)){
                            allRecordData.get(i).setStatus_str("已下架");
                            allRecordData.get(i).setStatus("-2");
                            adapter.notifyItemChanged(i);
                        }
                    }
                    Toast.makeText(getActivity(),"下架成功",Toast.LENGTH_SHORT).show();
                }else{
                    // Field b is shown as the server's message when the code is negative.
                    Toast.makeText(getActivity(),response.getB(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight;
        private Paint dividerPaint;

        public SpacesItemDecoration(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            dividerPaint = new Paint();
            // getResources needs the fragment to be attached; the decoration is built in initViews
            // during onCreateView, when it is.
            dividerPaint.setColor(getResources().getColor(R.color.common_line_gray_l));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves dividerHeight pixels below every item, including the last one, so onDraw
            // has a gap to paint.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // childCount - 1 skips the last visible child, so no strip is painted under it,
            // although its gap is still reserved; with a height of 5 and a child ending at y=200,
            // the strip spans 200 to 205.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);

                int top = view.getBottom();
                int bottom = view.getBottom() + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
