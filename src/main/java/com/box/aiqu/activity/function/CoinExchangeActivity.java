/*
 * Screen that turns gold coins into vouchers for a chosen game. initView finds the views and
 * starts two separate loads: the user's coin balance through an AsyncTask, and the list of
 * eligible games through NetWork's callback. It then attaches the spinner adapter over gameName.
 * The voucher field drives a live cost of 100 coins per voucher. onClick compares that cost with
 * the loaded balance and submits the exchange for the game whose position the spinner last stored
 * in index. gameList, gameName and index are the state shared by the loader, the spinner and the
 * click handler.
 */
package com.box.aiqu.activity.function;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ExchangeGameResult;
import com.box.aiqu.domain.GoldCoinResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinExchangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

		/**
		 * Status value that marks a successful response for the coin load, the game load and the
		 * click check.
		 */
		private String SUCCEED = "1";
		private TextView tvCountContent, tvGoldCoin, tvNeedGoldCoin;
		private EditText etDjq;
		private Spinner gameSpinner;
		private Button btnChage;
		/**
		 * Wraps gameName; getGame's callback calls notifyDataSetChanged on it after adding names
		 * to that list.
		 */
		private ArrayAdapter adapter;
		private List<ExchangeGameResult.CBean> gameList;
		/**
		 * Filled by getGame and shown by the spinner. Its positions match gameList, which lets
		 * index pick the game id.
		 */
		private List<String> gameName = new ArrayList<String>();
		private int index = 0;//用来标记用户选中的游戏
		@Override
		protected int getLayoutView() {
				return R.layout.activity_exchange;
		}

		@Override
		protected boolean isBindEventBusHere() {
				return false;
		}

		@Override
		protected void onEventComming(EventCenter eventCenter) {

		}

		@Override
		protected void initView() {
				// Starts empty, so onClick's size check stays false until the game list arrives.
				gameList = new ArrayList<>();
				initTitle(R.id.navigation_title, R.id.tv_back, "金币兑换");
				setToolBarColor(R.color.common_white);

				tvCountContent = (TextView) findViewById(R.id.tv_count_content);
				tvCountContent.setText(AppService.getUserInfo().getUser_login());

				tvGoldCoin = (TextView) findViewById(R.id.tv_goldcoin_content);
				tvNeedGoldCoin = (TextView) findViewById(R.id.rl_goldcoin_tv_needgoldcoin);
				etDjq = (EditText) findViewById(R.id.rl_goldcoin_et_ptb);
				btnChage = (Button) findViewById(R.id.ptb_btn_charge);
				btnChage.setOnClickListener(this);
				gameSpinner = (Spinner) findViewById(R.id.exchange_spinner);

				etDjq.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
								if (s.toString().isEmpty()) {
										etDjq.setHint("请输入要兑换的代金券数量");
										tvNeedGoldCoin.setText("0");
								} else {
										// Each voucher costs 100 coins: typing 5 shows 500.
										int needCoin = Integer.parseInt(s.toString()) * 100;
										tvNeedGoldCoin.setText("" + needCoin);
								}
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
				});

				// getCoin and getGame only start requests and return; initData then attaches the
				// adapter right away.
				getCoin();
				getGame();
				initData();
		}

		private void initData() {
				adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,
					gameName);
				gameSpinner.setAdapter(adapter);
				gameSpinner.setOnItemSelectedListener(this);
		}

		private void getCoin() {

				new AsyncTask<Void, Void, GoldCoinResult>() {
						@Override
						protected GoldCoinResult doInBackground(Void... params) {
								return GetDataImpl.getInstance(CoinExchangeActivity.this).getCoinUrl(
									SaveUserInfoManager.getInstance(context).get("uid"));
						}

						@Override
						protected void onPostExecute(GoldCoinResult result) {
								super.onPostExecute(result);
								// result is read without a null check. tvGoldCoin is only set on
								// success; while it is empty, onClick asks the user to wait.
								if (SUCCEED.equals(result.getA())) {
										tvGoldCoin.setText(result.getC().getgoldcoin());
								}
						}
				}.execute();
		}

		@Override
		public void onClick(View v) {
				switch (v.getId()) {
						case R.id.ptb_btn_charge:
								//立即兑换按钮
								//获得当前用户拥有的金币数量和兑换所需的金币数量
								final String coinStr = tvGoldCoin.getText().toString();
								if (TextUtils.isEmpty(coinStr)) {
												Util.toast(context, "金币数量获取中，请稍后再试");
												return;
								}
								// Balance and cost are parsed as ints from the labels rather than
								// recomputed, so the comparison uses what the screen shows.
								int coinCount = Integer.parseInt(coinStr);
								int needCount = Integer.parseInt(tvNeedGoldCoin.getText().toString());
								final String needGoldCoin = tvNeedGoldCoin.getText().toString();
								final String djqStr = etDjq.getText().toString();
								if (TextUtils.isEmpty(djqStr)){
												Util.toast(context,"请输入代金券数量");
												return;
								}
								//确保有可兑换的游戏
								if (gameList.size() > 0) {
												// With no games loaded the click does nothing and
												// shows no message. If the balance is below the
												// cost, a toast appears and no request is sent.
												if (coinCount < needCount) {
																Toast.makeText(CoinExchangeActivity.this, "你的金币不足，请确定兑换数量", Toast.LENGTH_SHORT).show();
												} else {
																//开始执行网络请求
																new AsyncTask<Void, Void, ABCResult>() {

																				@Override
																				protected ABCResult doInBackground(Void... params) {
																								// index is the spinner position used directly in
																								// gameList. The request sends the cost, the voucher
																								// count, that game's id and the stored uid.
																								return GetDataImpl.getInstance(CoinExchangeActivity.this)
																									.getexchangeCoinUrl(needGoldCoin, djqStr, gameList.get(index).getId(), SaveUserInfoManager.getInstance(context).get("uid"));
																				}

																				@Override
																				protected void onPostExecute(ABCResult result) {
																								super.onPostExecute(result);
																								// Both outcomes show the server's message from getB;
																								// only status "1" closes the screen.
																								if ("1".equals(result.getA())) {
																												Util.toast(CoinExchangeActivity.this, result.getB());
																												finish();
																								} else {
																												Util.toast(CoinExchangeActivity.this, result.getB());
																								}

																				}
																}.execute();
												}
								}
								break;
						default:
								break;
				}
		}

		public void getGame() {

				// The list is filled only on success. onError is empty, so a failed load leaves
				// the spinner empty and the exchange click does nothing.
				NetWork.getInstance().getexchangeGameUrl(SaveUserInfoManager.getInstance(context).get("uid"),new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
						@Override
						public void onError(Request request, Exception e) {
						}
						@Override
						public void onResponse(ExchangeGameResult result) {

								if (result.getA().equals(SUCCEED)) {

										// gameList is replaced by the response's list, and names
										// are added in the same order, so spinner position i maps
										// to gameList.get(i).
										gameList = result.getC();
										//把游戏名取出来填充下拉列表
										if (gameList.size() > 0) {
														for (int i = 0; i < gameList.size(); i++) {
																		gameName.add(gameList.get(i).getGamename());
														}
														adapter.notifyDataSetChanged();
										}

								}
						}
					});
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			  // Stores the selection for onClick; onNothingSelected leaves the previous index in
			  // place.
			  index=position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

		@Override
		protected void onDestroy() {
				super.onDestroy();
				// Releases the ImmersionBar state held for this activity, after the base class
				// cleanup.
				ImmersionBar.with(this).destroy();
		}
}
