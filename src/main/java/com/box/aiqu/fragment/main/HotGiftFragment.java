/*
 * Shows a paged, vertically scrolling list of hot gifts for the category index passed in the
 * arguments, and lets a logged-in user claim one. initView builds the list and loads page 1
 * through getData. A scroll listener asks for the next page when scrolling stops on the last row,
 * unless isDataOver says the last page has arrived. Claiming fetches a code in the background and
 * shows it in a dialog; copying it marks the row claimed in data1 and on its button. data1 is
 * shared by the adapter, the pager and the claim handler, so adapter positions index straight into
 * it.
 */
package com.box.aiqu.fragment.main;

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
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.main.GiftAndGamedetialsGiftAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GiftCode;
import com.box.aiqu.domain.NoviceResult;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 热门礼包
 */

public class HotGiftFragment extends BaseFragment {
    /**
     * Category sent with every hot-gift request; read from the arguments in onCreate and left at 0
     * when there are none.
     */
    private int index;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private GiftAndGamedetialsGiftAdapter giftAdapter;
    /**
     * Set by onScrolled on every scroll and compared with the item count when scrolling stops, to
     * tell that the bottom row is showing.
     */
    private int lastVisibleItem = 0;
    /**
     * Set once a response reports its page as the last one; only the reload in onResume clears it
     * again.
     */
    private boolean isDataOver = false;
    /**
     * 1-based number of the last page asked for; raised before a load-more request and lowered
     * again in getData when that page fails.
     */
    private int pagecode = 1;
    /**
     * The adapter is built over this same list, so appending to it and calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    private List<NoviceResult.ListsBean> data1 = new ArrayList<>();

    /**
     * The index travels in the arguments Bundle, so onCreate reads it back whenever the fragment
     * is created from them.
     */
    public static Fragment getInstance(int index) {
        HotGiftFragment fragment = new HotGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_gift1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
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
    public void onResume() {
        super.onResume();
        // Once rows are loaded, a resume drops them and reloads the list from the first page.
        if (!data1.isEmpty()) {
            // Nothing is reloaded while the list is empty, which also covers the first resume,
            // when initView has already started page 1.
            data1.clear();
            pagecode = 1;
            isDataOver = false;
            // The adapter reads data1 directly, so it is told about the clear before the new
            // request starts.
            giftAdapter.notifyDataSetChanged();
            getData(index, pagecode);
        }
    }

    @Override
    protected void initView() {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift_rv);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load fires when scrolling stops on the final row; with 20 rows,
                // lastVisibleItem 19 gives 19 + 1 == 20, so page 2 is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == giftAdapter.getItemCount()) {
                    pagecode++;
                    if (!isDataOver) {
                        getData(index, pagecode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // data1 is passed in by reference, and the adapter shows its rows.
        giftAdapter = new GiftAndGamedetialsGiftAdapter(context, data1, "1", null);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnClickItemLitener(new GiftAndGamedetialsGiftAdapter.OnClickItemLitener() {
            @Override
            public void onItemOnClick() {
            }

            @Override
            public void onButtonClick(final View view, final int position) {
                // Claiming needs a login; without one the login screen opens with request code
                // 100.
                if (AppService.isLogined) {
                    new AsyncTask<Void, Void, GiftCode>() {
                        @Override
                        protected GiftCode doInBackground(Void... params) {
                            // Runs off the main thread and asks for the code of the gift at the
                            // clicked position, sending the saved uid.
                            GiftCode giftCode = GetDataImpl.getInstance(context).getCodeUrl(data1.get(position).getId(), SaveUserInfoManager.getInstance(context).get("uid"), "0");
                            return giftCode;
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            // A value of 1 in getA is taken as success, and the code to show comes
                            // from getC; any other value falls through to the error toast.
                            if (response.getA() == 1) {
                                // Touching outside does not close the dialog, so it closes only
                                // through doCancel or doBind.
                                final WancmsDialog loginDialog = new WancmsDialog(context, response.getC().getCode(), 1);
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.show();
                                loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void doBind(final String text) {
                                        // The code is copied to the clipboard before the row is
                                        // marked as claimed.
                                        pasteGift(response.getC().getCode()); //礼包码内容
                                        // The gift is marked claimed in data1 too, so the
                                        // "已领取" label stays when the row is bound again.
                                        data1.get(position).setStatus(1);
                                        // The clicked row's button is changed directly, so the
                                        // label shows at once without the row being bound again.
                                        Button button = (Button) view.findViewById(R.id.btn_download);
                                        button.setText("已领取");
                                        button.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                // The server's message in getB is shown when it is non-empty;
                                // otherwise the default failure text is shown.
                                String msg = (response.getB() != null && !response.getB().equals("")) ? response.getB() : "领取失败";
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });
        // The first page is requested as soon as the list and adapter are ready.
        getData(index, pagecode);
    }

    /**
     * Appends one page of hot gifts for the given index to data1. A failed page steps the page
     * number back, so the next scroll to the bottom asks for it again.
     */
    private void getData(int indinex, final int page) {
        // Sends the saved uid, the category, the page number and the app's agent id with each
        // request.
        NetWork.getInstance().requestHotGiftUrl(SaveUserInfoManager.getInstance(context).get("uid"),
                indinex, page, APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NoviceResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // It only steps back while pagecode still equals the failed page, so a
                        // stale failure after onResume has reset it does nothing. Page 1 is never
                        // lowered: if page 3 fails while pagecode is 3, it becomes 2.
                        if (page > 1 && pagecode == page) {
                            pagecode--;
                        }
                    }

                    @Override
                    public void onResponse(NoviceResult response) {
                        // Equal current and total page marks the end; with a total of 3, the
                        // response for page 3 sets the flag.
                        if (response.getTotal_page() == response.getNow_page()) {
                            isDataOver = true;
                        }
                        // Rows are appended, so pages build up in order below the rows already
                        // shown.
                        for (int i = 0; i < response.getLists().size(); i++) {
                            data1.add(response.getLists().get(i));
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Copies the code as plain text and confirms with the same long toast on either API path.
     */
    public void pasteGift(String code) {
        // Above Honeycomb the content ClipboardManager takes a ClipData labelled "simple text";
        // older systems use the text ClipboardManager's setText.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("simple text", code));
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(code);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }
}
