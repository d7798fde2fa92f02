/*
 * Shows a full-width, transparent-backed dialog with a red packet's amount, time and list of
 * entries. The content is not passed in directly: it arrives as a sticky EventBus event with code
 * 190, which replaces mdata and builds the views. Registration happens at the end of onCreateView,
 * after the layout is inflated, and is undone in onDestroy. The close icon dismisses the dialog
 * and the use button opens the coin exchange screen.
 */
package com.box.aiqu.fragment.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.function.CoinExchangeActivity;
import com.box.aiqu.adapter.func.ReciveRedPacketAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GetRedPacketResult;
import com.box.aiqu.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogRedPacket extends DialogFragment implements View.OnClickListener{
    private View view;
    private RecyclerView recyclerView;
    private ReciveRedPacketAdapter adapter;
    private ImageView imgClose;
    private TextView tvTime,tvMoney,tvUse;
    /**
     * Stays empty until the event arrives; initData reads getMsg() from it, so the views are
     * filled only after onStickyEventBusCome has replaced this object.
     */
    private GetRedPacketResult mdata=new GetRedPacketResult();
    private Context mcontext;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_red_pack_rob,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mcontext =getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width and keeps whatever height the window
        // already has.
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // Registering must come last: EventBus hands an already posted sticky event to a sticky
        // subscriber during register(). That event leads to initView, which needs view to be
        // inflated already.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Binds the texts and click handlers and gives the list a vertical LinearLayoutManager with
     * item animations turned off. It then fills everything through initData.
     */
    private void initView() {
        imgClose=view.findViewById(R.id.ivClose);
        imgClose.setOnClickListener(this);
        tvTime=view.findViewById(R.id.tvGetTime);
        tvMoney=view.findViewById(R.id.tvMoney);
        tvUse=view.findViewById(R.id.tvToUse);
        tvUse.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerDia);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(mcontext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        initData();
    }

    private void initData() {
        tvMoney.setText(mdata.getMsg().getAmount());
        tvTime.setText(mdata.getMsg().getSuccess_time());

        adapter = new ReciveRedPacketAdapter(R.layout.item_red_pack_rob ,mdata.getMsg().getLists());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Only code 190 is handled, and its data must be a GetRedPacketResult or the cast throws
     * ClassCastException. Events with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public  void onStickyEventBusCome(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 190:
                mdata = (GetRedPacketResult) eventCenter.getData();
                initView();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Applies the same full-width sizing as onCreateView again, once the dialog has started.
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the destroyed dialog stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    public static DialogRedPacket getInstance() {
        DialogRedPacket dialogFragment = new DialogRedPacket();
        return dialogFragment;
    }

    /**
     * Shows a new instance from getInstance, not this object, tagged with the class name.
     */
    public void show(FragmentManager fragmentManager) {
        DialogFragment dialogFragment = getInstance();
        dialogFragment.show(fragmentManager, DialogRedPacket.class.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvToUse:
                // The cast to Activity holds because onCreateView set mcontext to the hosting
                // activity.
                Util.skip((Activity) mcontext, CoinExchangeActivity.class);
                break;
        }
    }
}
