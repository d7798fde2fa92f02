/*
 * Shows a full-width, title-less dialog with a received red-packet result: the amount, the time it
 * succeeded and a vertical list of entries. The data does not come through arguments but as a
 * sticky EventBus event with code 190. Registering in onCreateView lets an event posted earlier be
 * delivered, which stores it in mdata and only then finds the views and fills them. The close icon
 * dismisses the dialog, the use button opens the coin exchange screen, and registration is
 * released in onDestroy.
 */
package com.alneto.aiqu.fragment.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.CoinExchangeActivity;
import com.alneto.aiqu.adapter.func.ReciveRedPacketAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GetRedPacketResult;
import com.alneto.aiqu.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogRedPacket extends DialogFragment implements View.OnClickListener {

    private Context context;
    private View view;
    private ImageView imgClose;
    private RecyclerView recyclerView;
    private TextView tvTime;
    private TextView tvMoney, tvUse;
    private ReciveRedPacketAdapter adapter;
    /**
     * Replaced by the event payload before initData reads it; this default instance is never
     * displayed, since initView runs only from the event handler.
     */
    private GetRedPacketResult mdata = new GetRedPacketResult();

    public DialogRedPacket() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before the EventBus registration below, because a sticky event can
        // be delivered during register and initView looks up its children through this field.
        view = inflater.inflate(R.layout.dialog_red_pack_rob, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        context = getActivity();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置宽度为 屏幕大小,高度为自适应
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // A zero colour is fully transparent, so the window's default background is removed and
        // only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // Because the subscriber is sticky, an EventCenter sticky event that is already posted is
        // delivered during this call on the main thread.
        EventBus.getDefault().register(this);
        return view;
    }


    private void initView() {
        imgClose = view.findViewById(R.id.ivClose);
        imgClose.setOnClickListener(this);
        tvTime = view.findViewById(R.id.tvGetTime);
        tvMoney = view.findViewById(R.id.tvMoney);
        tvUse = view.findViewById(R.id.tvToUse);
        tvUse.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerDia);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        initData();
    }

    /**
     * Requires mdata.getMsg() to be non-null; the amount and success time are shown as they are,
     * and the list rows come from getLists().
     */
    private void initData() {
        tvMoney.setText(mdata.getMsg().getAmount());
        tvTime.setText(mdata.getMsg().getSuccess_time());
        adapter = new ReciveRedPacketAdapter(R.layout.item_red_pack_rob, mdata.getMsg().getLists());
        recyclerView.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventCenter eventCode) {

        // Only code 190 is handled, and its data must be a GetRedPacketResult or the cast throws
        // ClassCastException; other codes are ignored.
        switch (eventCode.getEventCode()) {
            case 190:

                mdata = (GetRedPacketResult) eventCode.getData();
                initView();
                break;
        }

    }

    /**
     * Reapplies the screen width each time the dialog starts, as onCreateView does, and keeps the
     * height from the window's current attributes.
     */
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置宽度为 屏幕大小,高度为自适应
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }


    public static DialogRedPacket getInstance() {
        DialogRedPacket panel = new DialogRedPacket();
        return panel;
    }

    /**
     * 显示 dialog 方法
     *
     * @param fm     参数 getFragmentManager()
     */
    public void show(FragmentManager fm) {
        // Shows a new instance from getInstance rather than this one, tagged with the class name;
        // that instance gets its data only from the sticky event.
        DialogRedPacket panel = DialogRedPacket.getInstance();
        panel.show(fm, DialogRedPacket.class.getName());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvToUse:
                // context holds getActivity() from onCreateView, so the cast to Activity holds
                // while the dialog is attached.
                Util.skip((Activity) context, CoinExchangeActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
