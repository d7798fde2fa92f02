/*
 * Shows the deduction coupons for one game and lets the user claim them. initView builds the list
 * over the shared cBeanList, requests the coupons, and wires each row's claim button. A claim must
 * pass a phone-binding check and an emulator check before getDjqAward sends a background request
 * and marks that row claimed on success. The game id gid arrives through an event bus event with
 * code 300 and is read by both requests. The right-hand title text opens the user's coupon
 * records.
 */
package com.box.aiqu.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.DeductionRecordActivity;
import com.box.aiqu.activity.function.UserSettingActivity;
import com.box.aiqu.adapter.func.FirstPayAwardAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GetDjqResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FirstPayAwardActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.text_manger)
    TextView textManager;

    /**
     * The adapter wraps the same cBeanList instance, so rows are changed by mutating that list and
     * then notifying the adapter.
     */
    private FirstPayAwardAdapter firstPayAwardAdapter;
    /**
     * Filled only by getDjqAwardList appending server results; getDjqAward indexes it by adapter
     * position, so list order must match row order.
     */
    private List<GetDjqResult.ListsBean> cBeanList = new ArrayList<>();

    /**
     * Set only by an event with code 300 in onEventComming; it is null until such an event
     * arrives.
     */
    private String gid;

    @OnClick(R.id.text_manger)
    public void onRightClick() {
        // Bound to the right-hand title text; opens the coupon record screen.
        Util.skip((Activity) context, DeductionRecordActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_first_pay_award;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen for event bus delivery, which is the only path that
        // sets gid.
        return true;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "抵扣券领取");
        // Reveals the right-hand title text and labels it as the entry to the user's own coupons.
        textManager.setVisibility(View.VISIBLE);
        textManager.setText("我的抵扣券");
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        firstPayAwardAdapter = new FirstPayAwardAdapter(R.layout.item_get_djq, cBeanList);
        recyclerView.setAdapter(firstPayAwardAdapter);
        firstPayAwardAdapter.bindToRecyclerView(recyclerView);
        // Requests the list with whatever gid holds at this moment; results are appended to
        // cBeanList in the callback.
        getDjqAwardList();
        //点击事件
        firstPayAwardAdapter.setOnItemChildClickListener(new
                                                                 BaseQuickAdapter.OnItemChildClickListener() {
                                                                     @Override
                                                                     public void onItemChildClick(BaseQuickAdapter adapter,
                                                                                                  View view, int i) {
                                                                         switch (view.getId()) {
                                                                             // Only the claim button inside a row is handled;
                                                                             // taps on other child views do nothing.
                                                                             case R.id.text_deal_price:
                                                                                 // A claim needs a bound mobile number; without one,
                                                                                 // a dialog offers to open the settings screen
                                                                                 // instead.
                                                                                 if (!TextUtils.isEmpty(AppService.getUserInfo().getMobile())) {
                                                                                     //模拟器检测
                                                                                     if (EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
                                                                                         @Override
                                                                                         public void findEmulator(String emulatorInfo) {

                                                                                         }
                                                                                     })) {
                                                                                         Util.toast(context, "禁止模拟器领取，请用手机操作");
                                                                                     } else {
                                                                                         // i is the adapter position and is used directly as
                                                                                         // the index into cBeanList.
                                                                                         getDjqAward(i);
                                                                                     }
                                                                                 } else {
                                                                                     // Confirming starts UserSettingActivity; cancelling
                                                                                     // does nothing.
                                                                                     DialogUtil.popupWarmPromptDialog(context,
                                                                                             false, false,
                                                                                             "温馨提示", "请先绑定手机号哦！",
                                                                                             "现在绑定", "取消", new ICallBack() {
                                                                                                 @Override
                                                                                                 public void onOkClick() {
                                                                                                     Intent intent = new Intent(context, UserSettingActivity.class);
                                                                                                     startActivity(intent);
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onCancel() {

                                                                                                 }
                                                                                             });
                                                                                 }
                                                                                 break;
                                                                         }
                                                                     }
                                                                 }
        );
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 300 carries the game id as a String payload; other codes are ignored.
        if (eventCenter.getEventCode() == 300) {
            gid = (String) eventCenter.getData();
        }
    }

    //领取抵扣券
    private void getDjqAward(final int positon) {
        // Without a game id, no request is sent and the user gets no feedback.
        if (TextUtils.isEmpty(gid))
            return;
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... params) {
                // Runs off the main thread and sends gid, the user's login, the cid of the coupon
                // at this position and the stored "imei" value.
                return GetDataImpl.getInstance(context)
                        .getDjqAward(gid, AppService.getUserInfo().getUser_login(), cBeanList.get(positon).getCid(),
                                SaveUserInfoManager.getInstance(context).get("imei"));
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                String msg = null;
                // A null result is reported as a local server error toast instead of a server
                // message.
                if (resultCode != null) {
                    // Code "1" means success: the row's is_get becomes "1" and only that row is
                    // rebound, so its claim state is redrawn from the new flag.
                    if (resultCode.code.equals("1")) {
                        msg = "领取成功";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        cBeanList.get(positon).setIs_get("1");
                        firstPayAwardAdapter.notifyItemChanged(positon);
                    } else {
                        // Any other code shows the server-supplied msg as the toast.
                        msg = resultCode.msg;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = "本地服务器错误！";
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    /**
     * Fetches coupons for gid, the agent id and the user's login. A request error, a null
     * response, a null list and an empty list all produce the same empty view with the no-coupons
     * text. Only a non-empty list adds rows.
     */
    private void getDjqAwardList() {
        NetWork.getInstance().getDjqAwardList(gid, APPUtil.getAgentId(context),
                AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<GetDjqResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        firstPayAwardAdapter.setEmptyView(loadEmptyView("该游戏暂无抵用券领取~"));
                    }

                    @Override
                    public void onResponse(GetDjqResult response) {
                        if (response != null) {
                            if (response.getLists() == null) {
                                firstPayAwardAdapter.setEmptyView(loadEmptyView("该游戏暂无抵用券领取~"));
                            } else {
                                if (response.getLists().size() > 0) {
                                    // Appends to whatever cBeanList already holds rather than
                                    // replacing it; initView calls this method once.
                                    cBeanList.addAll(response.getLists());
                                    firstPayAwardAdapter.notifyDataSetChanged();
                                } else {
                                    firstPayAwardAdapter.setEmptyView(loadEmptyView("该游戏暂无抵用券领取~"));
                                }
                            }
                        } else {
                            firstPayAwardAdapter.setEmptyView(loadEmptyView("该游戏暂无抵用券领取~"));
                        }
                    }
                });
    }
}
