/*
 * Shows the signed-in user's gift packages in a paged vertical list and lets the user copy a
 * package code. initView builds the list and its scroll listener, then loads page 1 through
 * getData. getData appends each page's items to datas, the list behind the adapter. Scrolling to
 * the last row while idle requests the next page, until a response reports its current page equal
 * to the total. Tapping an item's button opens a dialog with the code, and confirming copies it to
 * the clipboard through pasteGift.
 */
package com.box.aiqu.activity.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.func.MyGiftAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MyGift;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.view.WancmsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyGiftActivity extends BaseActivity {

	private TextView tv_title;
	private ImageView tv_back;
	/**
	 * Backing list shared with the adapter. getData only appends to it, so pages accumulate in
	 * load order.
	 */
	private List<MyGift.CBean.ListsBean> datas;
	private MyGiftAdapter adapter;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Page number of the most recent request. It starts at 1 for the first load from initView and
	 * is advanced by the scroll listener.
	 */
	private int pagecode = 1;
	private RecyclerView recyclerView;
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_my_gift;
	}
	/**
	 * Updated on every scroll and compared with the adapter's item count to tell when the last row
	 * is on screen.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Cleared once the server reports the last page. After that, scrolling to the end no longer
	 * sends a request.
	 */
	private boolean hasData = true;
	@Override
	protected void initView() {
		datas = new ArrayList<>();
		setToolBarColor(R.color.common_white);
		tv_title = (TextView) findViewById(R.id.navigation_title);
		tv_title.setText("我的礼包");
		tv_back = (ImageView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.mygift_rv);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loads more only when scrolling has stopped and the last row is visible. For
				// example, when getItemCount returns 10, position 9 must be the last visible one,
				// since 9 + 1 equals 10.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
					//上滑加载更多
					pagecode++;
					if (hasData) {
						getData(pagecode);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//最后一条可见数据的位置
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();


			}
		});

		// Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
		// re-measuring on updates.
		recyclerView.setHasFixedSize(true);
		//线性布局管理器
		mLayoutManager = new LinearLayoutManager(context);
		//设置纵向布局
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter reads datas directly, so rows appended later appear after
		// notifyDataSetChanged.
		adapter = new MyGiftAdapter(datas,context);
		recyclerView.setAdapter(adapter);
		adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position, View view) {

			}

			@Override
			public void onButtonClick(int position, View view) {
				// Reads the code from the row's displayed text, keeping everything after its first
				// four characters. For example, text of 10 characters yields its last 6 as the
				// code. The text must have at least four characters.
				final String code = ((TextView)view.findViewById(R.id.game_tv_size)).getText().toString().substring(4);
				if(!code.equals("")) {
					 final WancmsDialog wancmsDialog = new WancmsDialog(context,code,1);
					 wancmsDialog.setCanceledOnTouchOutside(false);
					 wancmsDialog.show();
					 // doBind copies the code read from the row, then closes the dialog. doCancel
					 // only closes it.
					 wancmsDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
						 @Override
						 public void doCancel() {
							 wancmsDialog.dismiss();
						 }

						 @Override
						 public void doBind(String Gift) {
							 pasteGift(code);
							 wancmsDialog.dismiss();
						 }
					 });
				}
				else{
					Toast.makeText(context,"礼包码不存在",Toast.LENGTH_SHORT).show();
				}
			}

		});
		// Initial load. Later pages come only from the scroll listener.
		getData(1);
	}
	private void getData(final int pagecode){
		// Requests the given page for the uid stored by SaveUserInfoManager. The error callback
		// does nothing, so a failed request leaves the list as it was.
		NetWork.getInstance().getMygiftUrl(SaveUserInfoManager.getInstance(context).get("uid"),pagecode,new OkHttpClientManager.ResultCallback<MyGift>() {


			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(MyGift response) {
				// A status other than "1" shows the server's message and adds no rows.
				if(!response.getA().equals("1")){
					Toast.makeText(context,response.getB(),Toast.LENGTH_SHORT).show();
					return;
				}
				if(response==null){
					return;
				}
				// Reaching the last page stops further requests and sets the adapter's flag. For
				// example, now page 3 of total 3 ends paging, while page 2 of 3 keeps it open.
				if(response.getC().getNow_page()==response.getC().getTotal_page()){
					hasData = false;
					adapter.flag =true;

				}
				// Appends this page after the earlier ones, then refreshes the whole list.
				for(int i=0;i<response.getC().getLists().size();i++){
					datas.add(response.getC().getLists().get(i));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	//把礼包码复制到剪贴板
	public void pasteGift(String giftID){
		// Above API level 11, the code sets a plain-text ClipData on the content ClipboardManager.
		// Otherwise it uses the older android.text ClipboardManager's setText. Both paths show the
		// same toast.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", giftID));
			Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
		} else {
			android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(giftID);
			Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}
}
