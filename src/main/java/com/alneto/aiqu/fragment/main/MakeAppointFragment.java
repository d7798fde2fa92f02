/*
 * Shows a paged list of games the user can reserve, under a header that promises an alarm reminder
 * before launch. The list loads on first display and grows one page at a time through load-more,
 * and it reloads from page 1 when an event with code 450 arrives. Tapping a row opens the game
 * detail screen if the user is logged in, and the login screen otherwise. The booking button flips
 * the reservation on the server. It then adds or removes a matching calendar event so the phone's
 * calendar agrees with the server's answer.
 */
package com.alneto.aiqu.fragment.main;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.MakeAppointmentAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MakeAppointmentResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.util.calendar.CalendarEvent;
import com.alneto.aiqu.util.calendar.CalendarProviderManager;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class MakeAppointFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager2;
    private MakeAppointmentAdapter makeAppointmentAdapter;
    /**
     * Current page number. It starts at 1, load-more raises it, a failed request lowers it again,
     * and event 450 sets it back to 1.
     */
    private int pagecode = 1;
    /**
     * This list object is passed to the adapter, and the code below changes it in place and then
     * calls notifyDataSetChanged; doBooking and the click handlers index into it by position.
     */
    private List<MakeAppointmentResult.ListsBean> mMakeAppointDatas = new ArrayList<>();

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_stand_alone;
    }


    /**
     * Runs when the fragment is first shown. It sets up the list, header and listeners, and then
     * requests page 1.
     */
    @Override
    protected void lazyLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_make_appoint);
        recyclerView.setHasFixedSize(true);//确定子View的尺寸不会改变,可以提高性能
        // With no item animator, the full-list refreshes that follow every data change redraw
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        //实例化一个LinearLayoutManager，把线性布局设置给recycleView
        mLayoutManager2 = new LinearLayoutManager(mActivity);
        mLayoutManager2.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager2);
        makeAppointmentAdapter = new MakeAppointmentAdapter(R.layout.item_make_appointment, mMakeAppointDatas, "0");
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_newgame_makeappoint, null);
        TextView header_title = (TextView) headerView.findViewById(R.id.header_title);
        header_title.setText("预约成功后，在首发前10分钟会收到手机闹铃提醒哦～");
        // The header sits above the data rows, so the item click handlers below check position
        // against the list size before indexing.
        makeAppointmentAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(makeAppointmentAdapter);


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number is raised before the request and lowered again on error, so a
                // failed page is asked for again on the next load.
                pagecode++;
                getData(pagecode);
            }
        });


        /**
         * 为每个item添加点击事件
         */
        makeAppointmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only logged-in users may open details; anyone else is sent to login.
                if (AppService.isLogined) {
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
                    case R.id.booking_btn:
                        if (AppService.isLogined) {

                            // Only READ_CALENDAR is checked here; when it is missing, read and
                            // write are requested together in one dialog.
                            boolean isPermission = HiPermission.checkPermission(mActivity, Manifest.permission.READ_CALENDAR);

                            if (!isPermission) {
                                List<PermissionItem> permissionItems = new ArrayList<>();
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读日历", R.drawable.permission_ic_calendar));
                                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "写日历", R.drawable.permission_ic_calendar));

                                HiPermission.create(mActivity)
                                        .permissions(permissionItems)
                                        .checkMutiPermission(new PermissionCallback() {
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
                                doBooking(position);

                            }
                        } else {
                            Util.skip(mActivity, LoginActivity.class);
                        }
                        break;
                }
            }
        });


        getData(pagecode);
    }

    /**
     * Flips the reservation of the row at position through the server. On success it stores the
     * state the server returns and updates the calendar to match.
     */
    private void doBooking(final int position) {


        // Requested new state: a row marked "1" asks for "0", and any other value, null included,
        // asks for "1".
        final String isBookinging = "1".equals(mMakeAppointDatas.get(position).getBooking()) ? "0" : "1";
        showLoadingDialog();
        NetWork.getInstance().makeAppointGame(mMakeAppointDatas.get(position).getId(), AppService.getUserInfo().getUser_login(), isBookinging, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the dialog is closed; the row keeps its old booking
                // state.
                dismissLoadingDialog();
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(ABCResult response) {
                dismissLoadingDialog();

                if (response != null) {
                    // The server message is shown whether or not the request succeeded.
                    Toast.makeText(mActivity, response.getB(), Toast.LENGTH_SHORT).show();
                    if (response.getA().equals("1")) {

                        // The state stored is the server's value C, not the locally computed
                        // isBookinging, so the row shows whatever the server decided.
                        mMakeAppointDatas.get(position).setBooking(response.getC());
                        makeAppointmentAdapter.notifyDataSetChanged();

                        // "0" means the reservation is now cancelled, so reminder events for this
                        // game are removed from the calendar account.
                        if ("0".equals(mMakeAppointDatas.get(position).getBooking())) {


                            //日历帐号id
                            long calId = CalendarProviderManager.obtainCalendarAccountID(mActivity);
                            //查询
                            List<CalendarEvent> calendarEventList = CalendarProviderManager.queryAccountEvent(mActivity, calId);
                            if (calendarEventList != null) {
                                if (calendarEventList.size() == 0) {
                                    LogUtils.e("没有事件可以删除");
                                } else {
                                    //遍历集合，获取Title为我们想要的那个event，取出ID
                                    for (int i = 0; i < calendarEventList.size(); i++) {
                                        // Matching is by substring, so every event whose title
                                        // contains the game name is deleted, not only the one
                                        // added on booking.
                                        if (calendarEventList.get(i).getTitle().contains(mMakeAppointDatas.get(position).getGamename())) {
                                            long eventID = calendarEventList.get(i).getId();
                                            //删除这个event
                                            int status = CalendarProviderManager.deleteCalendarEvent(mActivity, eventID);
                                            // Only -2 is told apart; every other return value is
                                            // logged as a success.
                                            if (status == -2) {
                                                LogUtils.e("没有权限");
                                            } else {
                                                LogUtils.e("删除成功");
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mActivity, "查询失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // updatetime is read as seconds and turned into milliseconds; for
                            // example, 1700000000 becomes 1700000000000. Long.valueOf throws
                            // NumberFormatException if the field is null or not numeric.
                            long firstTime = Long.valueOf(mMakeAppointDatas.get(position).getUpdatetime()) * 1000;
                            // The event ends ten minutes after it starts: 10 * 60 * 1000 = 600000
                            // ms.
                            long endTime = Long.valueOf(mMakeAppointDatas.get(position).getUpdatetime()) * 1000 + 10 * 60 * 1000;
                            CalendarEvent calendarEvent = new CalendarEvent(Long.valueOf(mMakeAppointDatas.get(position).getId()), mMakeAppointDatas.get(position).getGamename() + "-首发上线提醒", mMakeAppointDatas.get(position).getGamename() + "-30分钟后即将首发上线", mMakeAppointDatas.get(position).getGamename(), firstTime, endTime, 30, null);
                            int status = CalendarProviderManager.addCalendarEvent(mActivity, calendarEvent);

                            // Results are only logged; a status outside 0, -1 and -2 is ignored.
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
            }
        });
    }


    /**
     * Requests one page and appends it to the list. Page 1 first empties the list, so a reload
     * replaces the old rows instead of adding duplicates.
     */
    private void getData(final int pagecode) {
        // The list is cleared before the request goes out, so it stays empty until page 1 arrives;
        // if the request fails, it stays empty.
        if (pagecode == 1 && mMakeAppointDatas != null) {
            mMakeAppointDatas.clear();
            if (makeAppointmentAdapter != null) {
                makeAppointmentAdapter.notifyDataSetChanged();
            }
        }

        // The "0" argument is sent as is, along with the page, the user login and the stored imei
        // value.
        NetWork.getInstance().requestMakeAppointGame("0", pagecode, AppService.getUserInfo().getUser_login(), SaveUserInfoManager.getInstance(mActivity).get("imei"), new OkHttpClientManager.ResultCallback<MakeAppointmentResult>() {
            @Override
            public void onError(Request request, Exception e) {
                smartRefreshLayout.finishLoadMore();
                // Undoes the raise made by load-more, so the same page is asked for again next
                // time; for example, page 3 fails, the field goes back to 2, and the next
                // load-more asks for 3 again. The parameter hides the field, so the field has to
                // be named through MakeAppointFragment.this.
                if (pagecode > 1) {
                    MakeAppointFragment.this.pagecode = pagecode - 1;
                }

            }

            @Override
            public void onResponse(MakeAppointmentResult response) {
                smartRefreshLayout.finishLoadMore();
                if (response == null) {
                    makeAppointmentAdapter.setEmptyView(loadEmptyView("暂无预约游戏～"));
                    return;
                }

                // When the current page is the last one or past it, load-more is turned off until
                // event 450 switches it on again.
                if (response.getNow_page()>=response.getTotal_page()){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

                // An empty page sets the empty view and leaves any rows already loaded in place.
                if (response.getLists().size() == 0) {
                    makeAppointmentAdapter.setEmptyView(loadEmptyView("暂无预约游戏～"));
                } else {
                    for (int i = 0; i < response.getLists().size(); i++) {
                        mMakeAppointDatas.add(response.getLists().get(i));
                    }
                    makeAppointmentAdapter.notifyDataSetChanged();
                }


            }
        });


    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 450 starts over: page 1, load-more switched back on, and a fresh request that
        // clears the list.
        if (eventCenter.getEventCode() == 450) {
            pagecode = 1;
            smartRefreshLayout.setNoMoreData(false);
            getData(pagecode);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers for bus events so that onEventComming receives the 450 reload signal.
        return true;
    }
}
