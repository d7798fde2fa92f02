/*
 * Shows a paged list of games open for booking and lets a logged-in user book or cancel each one,
 * mirroring the change in the device calendar. lazyLoad builds the list and its listeners, then
 * getData fetches page 1. Load-more asks for the next page through the same getData, which appends
 * rows to mMakeAppointDatas. Tapping the booking button checks login and calendar permission, then
 * doBooking toggles the booking on the server and, on success, adds or deletes the matching
 * calendar reminder. The pagecode field is shared by load-more, the error rollback in getData and
 * the event-450 reset to page 1.
 */
package com.box.aiqu.fragment.main;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.main.GameDetailActivity;
import com.box.aiqu.adapter.main.MakeAppointmentAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MakeAppointmentResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.util.calendar.CalendarEvent;
import com.box.aiqu.util.calendar.CalendarProviderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class MakeAppointFragment extends LazyLoadFragment {
    /**
     * Looked up with findViewById in lazyLoad rather than bound like smartRefreshLayout below.
     */
    private RecyclerView recyclerView;

    private LinearLayoutManager mLayoutManager2;
    private MakeAppointmentAdapter makeAppointmentAdapter;
    /**
     * Page most recently requested, where 1 means the list is rebuilt from scratch. Load-more
     * increments it, a failed request rolls it back and event 450 resets it.
     */
    private int pagecode = 1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Rows given to the adapter. getData empties it on page 1 and appends each later page, and the
     * click handlers use adapter positions as indexes into it.
     */
    private List<MakeAppointmentResult.ListsBean> mMakeAppointDatas = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_make_appoint);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager2 = new LinearLayoutManager(mActivity);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager2);
        makeAppointmentAdapter = new MakeAppointmentAdapter(R.layout.item_make_appointment, mMakeAppointDatas, "0");
        // Header row above the games carrying the reminder notice set on its header_title text
        // view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_newgame_makeappoint, null);
        TextView textView = (TextView) view.findViewById(R.id.header_title);
        textView.setText("预约成功后，在首发前10分钟会收到手机闹铃提醒哦～");
        makeAppointmentAdapter.setHeaderView(view);
        recyclerView.setAdapter(makeAppointmentAdapter);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page counter is advanced before the request and rolled back on error, so a
                // failed load-more asks for that page again on the next try.
                pagecode++;
                getData(pagecode);
            }
        });
        makeAppointmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the details needs a login, so guests are sent to the login screen
                // instead.
                if (AppService.isLogined) {
                    // The bound check keeps a position beyond the data list from being used as an
                    // index.
                    if (position < mMakeAppointDatas.size()) {
                        GameDetailActivity.startSelf(mActivity, mMakeAppointDatas.get(position).getId(), "MakePointGame");
                    }
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
            }
        });

        makeAppointmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Only the booking button is handled; clicks on other child views fall through
                    // the switch.
                    case R.id.booking_btn:
                        if (AppService.isLogined) {
                            // Only READ_CALENDAR is checked, but when it is missing, read and
                            // write are requested together. Booking then runs from onFinish, while
                            // onClose, onDeny and onGuarantee do nothing.
                            if (!HiPermission.checkPermission(mActivity, Manifest.permission.READ_CALENDAR)) {
                                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读日历", R.drawable.permission_ic_calendar));
                                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "写日历", R.drawable.permission_ic_calendar));
                                HiPermission.create(mActivity).permissions(permissionItems).checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {
                                        doBooking(position);
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                    }
                                });
                            } else {
                                // Permission is already held, so the booking goes ahead at once.
                                doBooking(position);
                            }
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                }
            }
        });
        // A recreated view starts again from page 1; getData clears the rows kept from before.
        pagecode = 1;
        getData(pagecode);
    }

    /**
     * Sends a booking or a cancellation for the row at position. On success it stores the server's
     * booking state and syncs the calendar. position is read again inside the callback, so it
     * names whatever row holds that index when the response arrives.
     */
    private void doBooking(final int position) {
        // Toggle: an already booked game is cancelled, otherwise it gets booked
        String type;
        if ("1".equals(mMakeAppointDatas.get(position).getBooking())) {
            type = "0";
        } else {
            type = "1";
        }
        // The loading dialog is dismissed on the error path and at the start of the response path
        // alike.
        showLoadingDialog();
        NetWork.getInstance().makeAppointGame(mMakeAppointDatas.get(position).getId(),
                AppService.getUserInfo().getUser_login(), type, new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onResponse(ABCResult response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            return;
                        }
                        // The server's message is toasted whatever the outcome; only a result code
                        // of "1" changes local state.
                        Toast.makeText(mActivity, response.getB(), Toast.LENGTH_SHORT).show();
                        if (response.getA().equals("1")) {
                            // The new booking flag is taken from the response, not from the
                            // requested type, so the row and the calendar follow the server's
                            // answer.
                            mMakeAppointDatas.get(position).setBooking(response.getC());
                            makeAppointmentAdapter.notifyDataSetChanged();
                            if ("0".equals(mMakeAppointDatas.get(position).getBooking())) {
                                // Booking cancelled: remove the matching reminder events from the calendar
                                long calId = CalendarProviderManager.obtainCalendarAccountID(mActivity);
                                List<CalendarEvent> triggersBeans = CalendarProviderManager.queryAccountEvent(mActivity, calId);
                                if (triggersBeans != null) {
                                    if (triggersBeans.size() == 0) {
                                        LogUtils.e("没有事件可以删除");
                                        return;
                                    } else {
                                        // Matching is by substring: every event on the calendar
                                        // account whose title contains the game name is deleted,
                                        // one deleteCalendarEvent call each.
                                        for (int i = 0; i < triggersBeans.size(); i++) {
                                            if (triggersBeans.get(i).getTitle().contains(mMakeAppointDatas.get(position).getGamename())) {
                                                long eventId = triggersBeans.get(i).getId();
                                                int status = CalendarProviderManager.deleteCalendarEvent(mActivity, eventId);
                                                if (status == -2) {
                                                    LogUtils.e("没有权限");
                                                } else {
                                                    LogUtils.e("删除成功");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A null query result means the lookup itself failed, and the
                                    // user is told so.
                                    Toast.makeText(mActivity, "查询失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Booking made: add a calendar reminder starting at the release time (seconds -> millis)
                                CalendarEvent calendarEvent = new CalendarEvent(Long.valueOf(mMakeAppointDatas.get(position).getId()),
                                        mMakeAppointDatas.get(position).getGamename() + "-首发上线提醒",
                                        mMakeAppointDatas.get(position).getGamename() + "-30分钟后即将首发上线",
                                        mMakeAppointDatas.get(position).getGamename(),
                                        (Long.valueOf(mMakeAppointDatas.get(position).getUpdatetime())) * 1000,
                                        (Long.valueOf(mMakeAppointDatas.get(position).getUpdatetime()) * 1000) + 10 * 60000,
                                        30, null);
                                // The event built above runs for 10 * 60000 = 600000 ms. An
                                // updatetime of 1700000000 s gives a start of 1700000000000 ms and
                                // an end of 1700000600000 ms. Statuses 0, -1 and -2 are logged;
                                // any other value is not.
                                int status = CalendarProviderManager.addCalendarEvent(mActivity, calendarEvent);
                                if (status == 0) {
                                    LogUtils.e("已成功写入日历，开服前30分钟会提醒哦～");
                                } else if (status == -1) {
                                    LogUtils.e("写入日历失败");
                                } else if (status == -2) {
                                    LogUtils.e("没有日历权限");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of bookable games for the logged-in user and the stored imei, and appends
     * the result to mMakeAppointDatas. The pagecode parameter shadows the field, so the error path
     * writes the field through MakeAppointFragment.this.
     */
    private void getData(final int pagecode) {

        // Page 1 is a fresh load, so old rows are dropped and the adapter is refreshed before the
        // request goes out. The adapter check tolerates a call made before lazyLoad has created
        // it.
        if (pagecode == 1) {
            if (mMakeAppointDatas != null) {
                mMakeAppointDatas.clear();
                if (makeAppointmentAdapter != null) {
                    makeAppointmentAdapter.notifyDataSetChanged();
                }
            }
        }
        NetWork.getInstance().requestMakeAppointGame("0", pagecode, AppService.getUserInfo().getUser_login(),
                SaveUserInfoManager.getInstance(mActivity).get("imei"),
                new OkHttpClientManager.ResultCallback<MakeAppointmentResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // finishLoadMore runs first on both paths, so the load-more state ends
                        // even when the rest returns early.
                        smartRefreshLayout.finishLoadMore();
                        // Example: a failed request for page 3 sets the field back to 2, so the
                        // next load-more asks for 3 again. Page 1 is never rolled back.
                        if (pagecode > 1) {
                            MakeAppointFragment.this.pagecode = pagecode - 1;
                        }
                    }

                    @Override
                    public void onResponse(MakeAppointmentResult response) {
                        smartRefreshLayout.finishLoadMore();

                        // A null response shows the empty view and keeps any rows already loaded.
                        if (response == null) {
                            makeAppointmentAdapter.setEmptyView(loadEmptyView("暂无预约游戏～"));
                            return;
                        }
                        // Once the current page reaches the total, load-more is disabled until
                        // event 450 resets pagecode to 1.
                        if (response.getNow_page() >= response.getTotal_page()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // An empty page only sets the empty view; rows from earlier pages stay.
                        if (response.getLists().size() == 0) {
                            makeAppointmentAdapter.setEmptyView(loadEmptyView("暂无预约游戏～"));
                        } else {
                            // Rows are appended in server order after those of earlier pages.
                            for (int i = 0; i < response.getLists().size(); i++) {
                                mMakeAppointDatas.add(response.getLists().get(i));
                            }
                            makeAppointmentAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_stand_alone;
    }

    @Override
    protected void onEventComming(EventCenter event) {
        // Event 450 reloads from scratch. It resets the page, clears any no-more-data state left
        // by an earlier last page, and getData(1) empties the rows.
        if (event.getEventCode() == 450) {
            pagecode = 1;
            smartRefreshLayout.setNoMoreData(false);
            getData(pagecode);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
