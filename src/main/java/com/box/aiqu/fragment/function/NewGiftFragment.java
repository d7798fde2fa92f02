/*
 * Shows the novice gift-pack list page by page and lets a logged-in user claim a pack's code.
 * initView builds the list over datas and loads page 1, and the scroll listener asks for the next
 * page when scrolling stops on the last row, unless a final page has set isDataOver. Claiming runs
 * a background request and shows the returned code in a WancmsDialog; on confirm the code is
 * copied to the clipboard and the row is marked claimed. A user who is not logged in is sent to
 * LoginActivity instead. onResume reloads from page 1 once data is present, so datas, pagecode and
 * isDataOver are shared by the scroll listener, the network callbacks and onResume.
 */
package com.box.aiqu.fragment.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.adapter.main.NewGiftAdapter;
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
 * 新礼包
 */
public class NewGiftFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private NewGiftAdapter adapter;
    /**
     * Page last requested: raised on each scroll stop at the end, reset to 1 by onResume, and
     * stepped back by one when a request fails.
     */
    private int pagecode = 1;
    private LinearLayoutManager mLayoutManager;
    private List<NoviceResult.ListsBean> datas;
    /**
     * Position of the last visible row, written by onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Set once a response's now_page equals total_page; while it is true, scrolling to the end
     * sends no request. onResume clears it.
     */
    private boolean isDataOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // datas is made here, before initView builds the adapter over it, so the adapter, the
        // callbacks and onResume all work on this one list.
        datas = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once items are loaded, datas is emptied on resume and reloaded from the first page.
        if (!datas.isEmpty()) {
            datas.clear();
            adapter.notifyDataSetChanged();
            pagecode = 1;
            // isDataOver is cleared as well, or scrolling could not load past the first page after
            // a reload.
            isDataOver = false;
            getData(pagecode);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_newplayer_gift;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.gift2_rv);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads when scrolling stops with the last item visible: with 20 rows,
                // lastVisibleItem 19 gives 19 + 1 == 20. pagecode goes up on every such stop, but
                // a request is sent only while isDataOver is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    pagecode++;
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
                // AppService.isLogined decides between claiming the gift and sending the user to
                // log in.
                if (AppService.isLogined) {
                    new AsyncTask<Void, Void, GiftCode>() {
                        @Override
                        protected GiftCode doInBackground(Void... params) {
                            // Runs off the main thread as a blocking request with the gift's id
                            // and the uid stored by SaveUserInfoManager; the result comes back in
                            // onPostExecute on the main thread.
                            return GetDataImpl.getInstance(context).getCodeUrl(datas.get(position).getId(), SaveUserInfoManager.getInstance(context).get("uid"), "0");
                        }

                        @Override
                        protected void onPostExecute(final GiftCode response) {
                            super.onPostExecute(response);
                            // An a value of 1 opens the dialog with the code from c; any other
                            // value shows b as a toast, or a default failure text when b is null
                            // or empty.
                            if (response.getA() == 1) {
                                final WancmsDialog loginDialog = new WancmsDialog(context, response.getC().getCode(), 1);
                                // Touches outside do not close the dialog, so it ends through
                                // doCancel or doBind.
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.show();
                                loginDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                                    @Override
                                    public void doCancel() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void doBind(String giftNo) {
                                        // Copies the code and marks the tapped row's button as
                                        // claimed, using the view passed to the click; the gift is
                                        // marked claimed in datas too, so a rebind keeps the label.
                                        pasteGift(response.getC().getCode());
                                        // The bound check matters because onResume may have
                                        // cleared and reloaded datas while the dialog was open,
                                        // leaving position past the end.
                                        if (position < datas.size()) {
                                            datas.get(position).setStatus(1);
                                        }
                                        Button button = (Button) view.findViewById(R.id.btn_download);
                                        button.setText("已领取");
                                        button.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                String msg;
                                if (response.getB() != null && !response.getB().equals("")) {
                                    msg = response.getB();
                                } else {
                                    msg = "领取失败";
                                }
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Starts login for a result with request code 100; no claim request is made on
                    // this path.
                    startActivityForResult(intent, 100);

                }
            }

            @Override
            public void onItemClick(int position, View view) {

            }
        });
        getData(pagecode);
    }

    public void pasteGift(String paramString) {

        // From API level 12 the code uses android.content.ClipboardManager with a plain-text
        // ClipData; below that it uses android.text.ClipboardManager and its setText. Both
        // branches show the same toast.
        if (Build.VERSION.SDK_INT > 11) {
            android.content.ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("simple text", paramString));
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(paramString);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * pageCode is the page this request is for; the callbacks compare it with the pagecode field,
     * which may have changed while the request ran.
     */
    private void getData(final int pageCode) {

        NetWork.getInstance().getNoviceUrl(pageCode, SaveUserInfoManager.getInstance(context).get("uid"),
                APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NoviceResult>() {
                    @Override
                    public void onResponse(final NoviceResult response) {
                        // For example, now_page 4 with total_page 4 marks the data as over, while
                        // this page's items are still appended.
                        if (response.getNow_page() == response.getTotal_page()) {
                            isDataOver = true;
                        }
                        // Items are appended in response order after the rows already in datas.
                        for (int i = 0; i < response.getLists().size(); i++) {
                            datas.add(response.getLists().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The failed page is asked for again on the next scroll.
                        if (pagecode == pageCode) {
                            // The step back is skipped when pagecode has moved on: if onResume
                            // reset it to 1 while page 3 was failing, 1 != 3 and the reset value
                            // is kept.
                            pagecode = pageCode - 1;
                        }
                    }
                });
    }
}
