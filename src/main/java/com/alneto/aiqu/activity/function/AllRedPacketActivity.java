/*
 * Shows two two-column grids of red packets, one for today's items and one for upcoming items,
 * both filled from a single requestTodayRedPacketUrl response. Pull-to-refresh clears both backing
 * lists before requesting again, because onResponse appends to them rather than replacing them.
 * Tapping a today item branches on its getDjs value, and "1" calls ReceiveRedPacket.
 * ReceiveRedPacket posts the claim result as a sticky EventBus event and then shows
 * DialogRedPacket. The tip banner shows the response's getUser_residualtimes value; it can be
 * hidden, or tapped to open InvateActivity.
 */
package com.alneto.aiqu.activity.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.func.RedPacketAdapter;
import com.alneto.aiqu.adapter.func.RedPacketFutureAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GetRedPacketResult;
import com.alneto.aiqu.domain.RedPacketResult;
import com.alneto.aiqu.fragment.function.DialogRedPacket;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class AllRedPacketActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView ryToday;
	private RecyclerView ryFuture;
	private TextView tvHint;
	private ImageView imgClose;
	private LinearLayout layoutTip;
	private ImageView imgBack;

	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * pagecode is never changed in this class, so every request asks for page 1.
	 */
	private int pagecode = 1;
	private RedPacketAdapter adapter;
	private RedPacketFutureAdapter adapterF;
	/**
	 * Both lists are only mutated in place with clear and addAll, never reassigned, and
	 * notifyDataSetChanged follows each change.
	 */
	private List<RedPacketResult.MsgBean.TodayBean> datas = new ArrayList<>();
	private List<RedPacketResult.MsgBean.YugaoBean> dataF = new ArrayList<>();

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_redpacket;
	}

	@Override
	protected void initView() {
		setToolBarColor(R.color.common_white);
		tvHint = (TextView) findViewById(R.id.tvTip);
		imgClose = (ImageView) findViewById(R.id.ivClose);
		imgClose.setOnClickListener(this);
		layoutTip = (LinearLayout) findViewById(R.id.layoutTip);
		layoutTip.setOnClickListener(this);
		imgBack = (ImageView) findViewById(R.id.tv_back);
		imgBack.setOnClickListener(this);

		ryToday = (RecyclerView) findViewById(R.id.redpacket_rv);
		adapter = new RedPacketAdapter(R.layout.item_red_pack_earn, datas);
		ryToday.setHasFixedSize(true);
		// With no item animator, the full notifyDataSetChanged after each load redraws rows
		// without change animations.
		ryToday.setItemAnimator(null);
		GridLayoutManager gm = new GridLayoutManager(context, 2);
		ryToday.setLayoutManager(gm);
		ryToday.setAdapter(adapter);

		ryFuture = (RecyclerView) findViewById(R.id.recyclerPre);
		adapterF = new RedPacketFutureAdapter(R.layout.item_red_pack_earn, dataF);
		ryFuture.setHasFixedSize(true);
		ryFuture.setItemAnimator(null);
		GridLayoutManager gm1 = new GridLayoutManager(context, 2);
		ryFuture.setLayoutManager(gm1);
		ryFuture.setAdapter(adapterF);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Both lists must be cleared before reloading, since onResponse uses addAll;
				// skipping this would show every item twice after one refresh.
				dataF.clear();
				datas.clear();
				getPacketData();
			}
		});
		// Upcoming items cannot be claimed here; every tap on one only shows a toast.
		adapterF.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Toast.makeText(context, "该红包暂未开放", Toast.LENGTH_SHORT).show();
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// During a refresh the list is already cleared while the grid may still show old
				// rows, so this guard stops a get on an empty list.
				if(datas.size()==0)
					return;
				if (!AppService.isLogined) {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
				// Only "1" starts a claim; "0" and "-1" show different toasts, and any other value
				// does nothing.
				if (datas.get(position).getDjs().equals("1")) {
					ReceiveRedPacket(datas.get(position).getId());
				} else if (datas.get(position).getDjs().equals("0")) {
					Toast.makeText(context, "该红包暂未开放", Toast.LENGTH_SHORT).show();
				} else if (datas.get(position).getDjs().equals("-1")) {
					Toast.makeText(context, "该红包已经结束", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The first load starts last, so the adapters, tip text and refresh layout all exist
		// before a callback touches them.
		initData();
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	private void initData() {
		getPacketData();
	}

	public void getPacketData() {
		NetWork.getInstance().requestTodayRedPacketUrl(pagecode, new OkHttpClientManager.ResultCallback<RedPacketResult>() {
			@Override
			public void onError(Request request, Exception e) {
				// After a refresh has cleared the lists, notifying here makes the grids show empty
				// rather than stale rows, and the spinner stops either way.
				adapter.notifyDataSetChanged();
				adapterF.notifyDataSetChanged();
				swipeRefreshLayout.setRefreshing(false);
				Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(RedPacketResult response) {
				datas.addAll(response.getMsg().getToday());
				dataF.addAll(response.getMsg().getYugao());
				adapter.notifyDataSetChanged();
				adapterF.notifyDataSetChanged();
				swipeRefreshLayout.setRefreshing(false);
				// The string resource is filled with the count and a fixed label. Characters at
				// indices 16 to 19 (end exclusive) get the primary text color, so the formatted
				// text must be at least 20 characters long or setSpan throws.
				String info = String.format(getResources().getString(R.string.param_earn_tip), response.getMsg().getUser_residualtimes(), "立即邀请");
				SpannableString ss = new SpannableString(info);
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryTextColor)), 16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tvHint.setText(ss);

			}
		});
	}

	public void ReceiveRedPacket(final String id) {
		// The loading dialog is shown before the task starts and dismissed first thing in
		// onPostExecute, on both success and failure.
		showLoadingDialog();
		new AsyncTask<Void, Void, GetRedPacketResult>() {
			@Override
			protected GetRedPacketResult doInBackground(Void... params) {
				return GetDataImpl.getInstance(context).requestReciveRedPacketUrl(id);
			}

			@Override
			protected void onPostExecute(GetRedPacketResult result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result.getCode().equals("1")) {
					// The event is sticky and posted before the dialog is shown, so
					// DialogRedPacket can still receive it if it subscribes after the post.
					EventBus.getDefault().postSticky(new EventCenter<GetRedPacketResult>(190,
							result));
					DialogRedPacket.getInstance().show(getSupportFragmentManager());
				} else {
					Toast.makeText(context, result.getData(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	@Override
	public void onClick(View v) {
		// Handles the three views that initView registered with this listener.
		switch (v.getId()) {
			case R.id.ivClose:
				layoutTip.setVisibility(View.GONE);
				break;
			case R.id.layoutTip:
				Intent intent = new Intent(context,InvateActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_back:
				finish();
				break;
		}
	}


}
