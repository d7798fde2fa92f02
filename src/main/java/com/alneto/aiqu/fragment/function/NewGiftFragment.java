/*
 * Lists novice gift packs in a paged RecyclerView and lets a logged-in user claim a gift code and
 * copy it to the clipboard. initView sets up the list, adds a scroll listener that asks for the
 * next page when scrolling stops at the last item, wires the claim handler, and then loads page 1.
 * getData appends each page to datas, which the adapter shares, and sets isDataOver when a page is
 * the last one. onResume clears the list and reloads it from page 1 whenever items were already
 * loaded. A claim runs its code request on a background thread and handles the result on the UI
 * thread, or it opens the login screen when the user is not logged in.
 */
package com.alneto.aiqu.fragment.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.adapter.main.NewGiftAdapter;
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
 * 新手礼包
 */
public class NewGiftFragment extends BaseFragment {
    private List<NoviceResult.ListsBean> datas;
    private NewGiftAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    private int pagecode = 1;
    /**
     * Updated on every scroll event and read when scrolling stops, to tell whether the final item
     * is on screen.
     */
    private int lastVisibleItem = 0;
    /**
     * Set to true only when a response reports the last page, and cleared only by onResume.
     */
    private boolean isDataOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // datas is created here so that onResume's isEmpty check and the adapter built in initView
        // work on the same list.
        datas = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once items are loaded, the list is emptied on resume and reloaded from the first page.
        if (!datas.isEmpty()) {
            datas.clear();
            adapter.notifyDataSetChanged();
            // pagecode and isDataOver are reset together, so the reload starts at page 1 and
            // scrolling can fetch later pages again.
            pagecode = 1;
            isDataOver = false;
            getData(pagecode);
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift2_rv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load fires when scrolling has stopped and the last visible position is the
                // final item: with 10 items, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    pagecode++;
                    // No request goes out once the last page has arrived.
                    if (!isDataOver) {
                        getData(pagecode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // layout pass for them.
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewGiftAdapter(datas, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemLitener(new NewGiftAdapter.OnItemClickListener() {
            @Override
            public void onButtonClick(final int position, final View view) {
                if (AppService.isLogined) {
                    // doInBackground runs the code request off the main thread, and onPostExecute
                    // runs on the main thread, so it can show the dialog and the toasts.
                    new AsyncTask<Void, Void, GiftCode>() {
                        @Override
                        protected GiftCode doInBackground(Void... params) {
                            // position comes from the click and indexes datas, the adapter's list,
                            // to get the gift id; the uid is read from the saved user info.
                            return GetDataImpl.getInstance(context).getCodeUrl(datas.get(position).getId(),
                                    SaveUserInfoManager.getInstance(context).get("uid"), "0");
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            // A value of 1 counts as success, with the code inside C; any other
                            // value shows B, or 领取失败 when B is null or empty.
                            if (response.getA() == 1) {
                                final WancmsDialog loginDialog = new WancmsDialog(context, response.getC().getCode(), 1);
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.show();
                                loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void doBind(String editString) {
                                        // Confirming copies the code, then looks up the button
                                        // inside the view passed to onButtonClick and relabels it
                                        // as claimed in gray.
                                        pasteGift(response.getC().getCode());
                                        Button button = (Button) view.findViewById(R.id.btn_download);
                                        button.setText("已领取");
                                        button.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                String str = (response.getB() == null || response.getB().equals("")) ?
                                        "领取失败" : response.getB();
                                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }.execute();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Nothing reloads here; when the fragment comes back from the login screen,
                    // onResume reloads the list if items were already loaded.
                    startActivityForResult(intent, 100);
                }
            }

            @Override
            public void onItemClick(int position, View view) {

            }
        });

        // The first page loads as soon as the views are ready; onResume does not reload until this
        // load has added items.
        getData(pagecode);
    }

    /**
     * 复制礼包
     */
    public void pasteGift(String giftNum) {
        // Above API 11 the content ClipboardManager is used with a ClipData clip; older releases
        // use the text ClipboardManager, which takes a plain string.
        if (Build.VERSION.SDK_INT > 11) {// api 版本大于11
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("simple text", giftNum));
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(giftNum);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }

    private void getData(int pagecode) {
        // The page this call asked for is kept so onError can tell whether pagecode has moved on
        // since the request.
        final int requestedPage = pagecode;
        NetWork.getInstance().getNoviceUrl(pagecode, SaveUserInfoManager.getInstance(context).get("uid")
                , APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NoviceResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed page rolls pagecode back only if no later page was requested in
                        // the meantime: if page 3 fails while pagecode is still 3, it becomes 2,
                        // and the next scroll to the end asks for page 3 again.
                        if (NewGiftFragment.this.pagecode == requestedPage) {
                            NewGiftFragment.this.pagecode = requestedPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(NoviceResult response) {
                        // Equality with total_page marks the last page; for example, now_page 4 of
                        // total_page 4 stops further loads from scrolling.
                        if (response.getNow_page() == response.getTotal_page()) {
                            isDataOver = true;
                        }
                        // Items are appended in response order after those of the earlier pages.
                        for (int i = 0; i < response.getLists().size(); i++) {
                            datas.add(response.getLists().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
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
        return R.layout.fragment_newplayer_gift;
    }
}
