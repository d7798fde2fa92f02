/*
 * Shows a paged, vertically scrolling list of gifts fetched from the network for the tab given by
 * the "index" argument, and lets a logged-in user claim a gift code. getData appends each fetched
 * page to data1, which backs the adapter, and sets isDataOver once the server reports that the
 * current page equals the total. The scroll listener asks for the next page when scrolling stops
 * on the last row. Claiming runs the code request on an AsyncTask, shows the code in a dialog on
 * success and copies it to the clipboard when the user confirms. Users who are not logged in are
 * sent to the login screen instead.
 */
package com.alneto.aiqu.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.adapter.main.GiftAndGamedetialsGiftAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GiftCode;
import com.alneto.aiqu.domain.NoviceResult;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 第一个热门
 */
public class HotGiftFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Position of the last visible row, refreshed on every scroll and compared with the adapter's
     * item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLayoutManager;
    private GiftAndGamedetialsGiftAdapter giftAdapter;
    /**
     * Set once a response's now page equals its total page; it blocks further page requests until
     * onResume resets it.
     */
    private boolean isDataOver = false;
    private int index;
    /**
     * 1-based number of the page to request, advanced each time scrolling stops at the bottom.
     */
    private int pagecode = 1;
    /**
     * List handed to the adapter; getData appends to it and onResume clears it, each followed by
     * notifyDataSetChanged.
     */
    private List<NoviceResult.ListsBean> data1 = new ArrayList<>();

    /**
     * Stores index in the arguments Bundle, where onCreate reads it back; arguments survive the
     * fragment being re-created, unlike constructor parameters.
     */
    public static Fragment getInstance(int index) {
        HotGiftFragment fragment = new HotGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments index stays 0.
        if (bundle != null) {
            index = bundle.getInt("index");
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_gift1;
    }


    /**
     * On resume, items already loaded are dropped and the list is reloaded from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When data1 is empty nothing happens, so giftAdapter is not touched before data has
        // arrived and no second first-page request is sent alongside the one from initView.
        if (!data1.isEmpty()) {
            data1.clear();
            pagecode = 1;
            isDataOver = false;
            // Notify after clearing so the adapter does not keep rows for removed items.
            giftAdapter.notifyDataSetChanged();
            getData(index, pagecode);
        }
    }

    @Override
    protected void initView() {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift_rv);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows, the last visible position 19 plus 1 equals the count 20,
                // so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == giftAdapter.getItemCount()) {//停止滚动且最后一个可见的Item是列表最后一项，即滚动到了底部
                    pagecode++;
                    if (!isDataOver) {
                        getData(index, pagecode);

                    }
                }

            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 用于获得最后一个可见的Item的position
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });


        // data1 is still empty here; rows appear when the getData callback fills it.
        giftAdapter = new GiftAndGamedetialsGiftAdapter(context, data1, "1", null);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnClickItemLitener(new GiftAndGamedetialsGiftAdapter.OnClickItemLitener() {
            @Override
            public void onItemOnClick() {

            }

            @Override
            public void onButtonClick(final View view, final int position) {

                // When AppService.isLogined is false the login screen is opened for a result with
                // request code 100.
                if (AppService.isLogined) {
                    new AsyncTask<Void, Void, GiftCode>() {

                        @Override
                        protected GiftCode doInBackground(Void... params) {
                            // Runs off the main thread, using the id of the item at the clicked
                            // position and the stored uid.
                            return GetDataImpl.getInstance(context).getCodeUrl(data1.get(position).getId(),
                                    SaveUserInfoManager.getInstance(context).get("uid"), "0");
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            // getA() equal to 1 is handled as success, with the gift code in
                            // getC().getCode(); any other value shows getB() or a fixed fallback
                            // message.
                            if (response.getA() == 1) {
                                final WancmsDialog loginDialog = new WancmsDialog(context, response.getC().getCode(), 1);// 自定义dialog
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.show();
                                loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void doBind(String trim) {
                                        // Copies the code and relabels the button inside the row
                                        // view passed to onButtonClick, so only the clicked row
                                        // changes.
                                        pasteGift(response.getC().getCode());
                                        Button button = (Button) view.findViewById(R.id.btn_download);
                                        button.setText("已领取");
                                        button.setTextColor(getResources().getColor(R.color.common_text_gray_l));

                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                String message;
                                // A null or empty getB() falls back to the fixed failure text.
                                if (response.getB() == null || response.getB().equals("")) {
                                    message = "领取失败";
                                } else {
                                    message = response.getB();
                                }
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });
        getData(index, pagecode);
    }

    /**
     * The parameters shadow the fields, so callers pass the page explicitly. The callback appends
     * the page's items to data1 and refreshes the adapter; onError leaves the list unchanged.
     */
    private void getData(int index, int pagecode) {
        NetWork.getInstance().requestHotGiftUrl(SaveUserInfoManager.getInstance(context).get("uid"),
                index, pagecode, APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NoviceResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(NoviceResult response) {
                        // For example, page 3 of 3 marks the data as complete, so later scrolls to
                        // the bottom request nothing.
                        if ((response.getTotal_page()) == response.getNow_page()) {
                            //数据加载完了
                            isDataOver = true;
                        }
                        for (int i = 0; i < response.getLists().size(); i++) {
                            data1.add(response.getLists().get(i));
                        }
                        giftAdapter.notifyDataSetChanged();

                    }

                });

    }

    /**
     * Copies s as plain text to the system clipboard and confirms with a long toast.
     */
    public void pasteGift(String s) {

        // Above HONEYCOMB the ClipData API is used; at HONEYCOMB and below the text-only
        // android.text.ClipboardManager is used. Both branches show the same toast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("simple text", s);
            cm.setPrimaryClip(clipData);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(s);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }

    }


}
