/*
 * Plays a vertically paged feed of history videos, one full-screen item per page, with a danmaku
 * layer and a slide-in comment panel. The video items live in playerBeanList, which the pager
 * adapter shares; event 420 and load-more requests in getData append to it. PagerLayoutManager
 * callbacks call playVideo for the page that comes into view and releaseVideo for the page that
 * leaves, and both repoint the shared player and mDanmakuView fields that the lifecycle methods
 * act on. Tapping an item's comment count sets gid and rebuilds the comment list through
 * initComments and getCommentsData. Replies go through isBinding, isPlayed and then sendComments
 * when isFenBao is true, or straight to sendComments otherwise.
 */
package com.alneto.aiqu.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.activity.function.SlideImageViewActivity;
import com.alneto.aiqu.activity.function.UserSettingActivity;
import com.alneto.aiqu.activity.main.CommentDetailActivity;
import com.alneto.aiqu.activity.main.GameDetailActivity;
import com.alneto.aiqu.adapter.main.GameDetailsCommentsAdapter;
import com.alneto.aiqu.adapter.video.VideoPlayerAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.BoxSettingResult;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.CommentsResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ReplyResult;
import com.alneto.aiqu.domain.VideoPlayerBean;
import com.alneto.aiqu.domain.WriteCommentResult;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.myinterface.OnViewPagerListener;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.ShareUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.MyGSYVideoPlayer;
import com.alneto.aiqu.view.PagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class HistoryVideoDetailActivity extends BaseActivity {

	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;

	@BindView(R.id.iv_switch_danmu)
	ImageView switchDanmu;
	@BindView(R.id.tv_comments_num)
	TextView tv_comments_num;
	private VideoPlayerAdapter videoPlayerAdapter;

	/**
	 * The same list instance is handed to VideoPlayerAdapter, so appending here and then notifying
	 * the adapter grows the pager; every position from an adapter callback indexes into this list.
	 */
	private List<VideoPlayerBean.ListsBean> playerBeanList = new ArrayList<>();
	private GameDetailsCommentsAdapter adapter;

	/**
	 * Index of the item to open first, taken from the intent.
	 */
	private int position;
	private PagerLayoutManager manager;
	/**
	 * Player of the most recently played or released page; onResume and onPause act on whichever
	 * page it last pointed to.
	 */
	private MyGSYVideoPlayer player;
	private int pageCode;
	private boolean isShowDanmu = true;

	/**
	 * Danmaku view of the page last passed to playVideo; nulled in onDestroy so the lifecycle
	 * checks skip it afterwards.
	 */
	private DanmakuView mDanmakuView;
	private int currentNum = 0;
	/**
	 * Current state of the danmaku toggle button, flipped together with its icon in onClick.
	 */
	private boolean danmuSwitch = true;
	/**
	 * Chooses the game_type extra ("gm" when false, "NORMAL" when true) and whether a reply must
	 * first pass the phone-binding and has-played checks.
	 */
	private boolean isFenBao = true;
	private int imgIndex = 0;
	/**
	 * Id of the video item whose comments are open; sent with every comment request and passed on
	 * to the detail screens.
	 */
	private String gid = "";
	private LinearLayout llComment;
	private RecyclerView rvComments;
	private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
	/**
	 * Next comment page to request; callers pass it with a post-increment, so it runs one ahead of
	 * the page in flight.
	 */
	private int comment_page = 1;

	/**
	 * 点击事件
	 *
	 * @param view
	 */
	@OnClick({R.id.iv_back, R.id.iv_switch_danmu, R.id.ll_comment})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_switch_danmu:
				// Hides or shows the current page's danmaku and swaps the button icon to match the
				// new state.
				if (danmuSwitch) {
					mDanmakuView.hide();
					danmuSwitch = false;
					switchDanmu.setImageResource(R.mipmap.danmaku_close_bg);
				} else {
					mDanmakuView.show();
					danmuSwitch = true;
					switchDanmu.setImageResource(R.mipmap.danmaku_open_bg);
				}
				break;
			case R.id.ll_comment:
				// The panel layout is itself the click target, so a tap anywhere on it closes it.
				commentHide();
				break;
		}

	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		switch (eventCenter.getEventCode()) {
			// Appends a batch of video items delivered under event code 420 to the list behind the
			// pager.
			case 420:
				List<VideoPlayerBean.ListsBean> lists = (List<VideoPlayerBean.ListsBean>) eventCenter.getData();
				playerBeanList.addAll(lists);
				break;
		}
	}


	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a prepared view that is actually paused is resumed, so a page whose danmaku has not
		// finished preparing is left alone.
		if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
			mDanmakuView.resume();
		}
		if (player != null) {
			player.onVideoResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mDanmakuView != null && mDanmakuView.isPrepared()) {
			mDanmakuView.pause();
		}
		if (player != null) {
			player.onVideoPause();
		}
	}

	@Override
	protected void initView() {
		// With no "position" extra the feed starts at the first item.
		position = getIntent().getIntExtra("position", 0);
		// Pages hold 10 items, so the next page to request is one past the pages already loaded
		// (20 items give 3, 23 give 4). getData recomputes this from the list size before each
		// request, so items that arrive later through event 420 are counted too.
		pageCode = (playerBeanList.size() + 9) / 10 + 1;
		llComment = findViewById(R.id.ll_comment);
		rvComments = findViewById(R.id.rv_comments);
		videoPlayerAdapter = new VideoPlayerAdapter(context, R.layout.item_video_player, 2, playerBeanList);
		manager = new PagerLayoutManager(context, LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		//把数据绑定给视频适配器
		recyclerView.setAdapter(videoPlayerAdapter);
		// The listener is set only after scrolling, and onInitComplete then plays whichever view
		// ended up shown.
		recyclerView.scrollToPosition(position);

		manager.setOnViewPagerListener(new OnViewPagerListener() {
			@Override
			public void onInitComplete(View view) {
				// The first page is bound to the index of the view shown, which starts at the
				// intent's "position" extra.
				playVideo(manager.getPosition(view), view);
			}

			@Override
			public void onPageRelease(boolean isNext, int position, View view) {
				// The leaving page's player is released before onPageSelected starts the new one.
				releaseVideo(view);
			}

			@Override
			public void onPageSelected(int position, boolean isNext, View view) {
				playVideo(position, view);
			}
		});


		// Scrolling near the end triggers getData, which requests the page after those already
		// held.
		videoPlayerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				getData();
			}
		}, recyclerView);

		videoPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.comment_num:
						// gid and the header count must be set before initComments, because the
						// new comment adapter is constructed with gid.
						gid = playerBeanList.get(position).getId();
						tv_comments_num.setText(playerBeanList.get(position).getCountcomment() + "条评论");
						// Resetting to 1 makes the first request in initComments fetch page 1,
						// which also clears any comments left from the previous video.
						comment_page = 1;
						initComments();
						commentsShow();
						break;
					case R.id.good_num:
						setGood(playerBeanList.get(position).getId(), position);
						break;
					case R.id.share_num:
						// Sharing first fetches the box settings. It shares only when
						// getIsShowHeji is "1" and the user is a promotion user; otherwise it
						// shows either a placeholder toast or the server message.
						NetWork.getInstance().getBoxSetting(AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context),
								new OkHttpClientManager.ResultCallback<BoxSettingResult>() {
									@Override
									public void onResponse(BoxSettingResult result) {
										if (result == null) return;
										if (result.getC().getIsShowHeji().equals("1")) {
											if ("1".equals(result.getC().getIs_usertg())) {//用户是否是推广用户 提示信息不同
												new ShareUtils(context, playerBeanList.get(position).getShareUrl())
														.doShare(playerBeanList.get(position).getGamename(), playerBeanList.get(position).getWelfare(), playerBeanList.get(position).getPic1(), new ShareUtils.ShareResult() {
															@Override
															public void shareSuccess(int type) {
															}
														});
											} else Util.toast(context, "开发中...");
										} else Util.toast(context, result.getB());
									}

									@Override
									public void onError(Request request, Exception e) {
									}
								});
						break;
					case R.id.ll_download:
						// Opens the game detail screen keyed by the video item's id.
						Intent intent = new Intent(context, GameDetailActivity.class);
						intent.putExtra("gid", playerBeanList.get(position).getId());
						startActivity(intent);
						break;
				}

			}
		});
	}

	/**
	 * 评论数据
	 */
	private void initComments() {
		// A fresh list and adapter are built on every open, so the listeners and rows from the
		// previously viewed video are dropped.
		mCommentsDatas = new ArrayList<>();
		adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, context);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		//设置布局管理器
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rvComments.setHasFixedSize(true); //固定大小
		rvComments.setItemAnimator(null);
		rvComments.setLayoutManager(manager);
		rvComments.setNestedScrollingEnabled(true); //支持嵌套滑动,RecyclerView,NestedScrollView嵌套
		rvComments.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped comment is posted as a sticky event under code 70 before the detail
				// screen starts, so that screen can pick it up once it is created.
				EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
				Intent intent = new Intent(context, CommentDetailActivity.class);
				intent.putExtra("gid", gid);
				if (!isFenBao) {
					intent.putExtra("game_type", "gm");
				} else intent.putExtra("game_type", "NORMAL");
				startActivity(intent);
			}
		});

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				view.getId();
				//评论点赞
				if (view.getId() == R.id.comments_iv_like) {
					// Liking needs a logged-in user; otherwise the login screen opens instead.
					if (AppService.isLogined) {
						clickZan(mCommentsDatas.get(position).getId(), gid, position);
					} else {
						Util.skip((Activity) context, LoginActivity.class);
					}
				}
				//游戏达人领取奖励
				if (view.getId() == R.id.rv_comments_tv_reward) {
					// The reward and rank taps post a ChatImageBean with no bitmap, typed by the
					// string set below, under code 280 before opening ScrollImageViewActivity.
					ChatImageBean chatImage = new ChatImageBean();
					chatImage.setBitmap(null);
					chatImage.setType("comment_award");
					EventBus.getDefault().postSticky(new EventCenter<>(280, chatImage));
					Util.skip((Activity) context, ScrollImageViewActivity.class);
				}
				//游戏达人个人段位
				if (view.getId() == R.id.rv_comments_iv_duanwei) {
					ChatImageBean chatImage = new ChatImageBean();
					chatImage.setBitmap(null);
					chatImage.setType("duan_wei");
					EventBus.getDefault().postSticky(new EventCenter<>(280, chatImage));
					Util.skip((Activity) context, ScrollImageViewActivity.class);
				}
				//回复评论
				if (view.getId() == R.id.comment_iv_comment) {
					// Replying needs login. When isFenBao is false the comment dialog opens at
					// once; otherwise isBinding runs the binding and has-played checks first.
					if (!AppService.isLogined) {
						Util.skip((Activity) context, LoginActivity.class);
					} else {
						if (!isFenBao) {
							DialogUtil.showCommentDialog(context, new DialogUtil.CommentBack() {
								@Override
								public void onOkClick(final String content) {
									sendComments(content, mCommentsDatas.get(position).getId());
								}
							});
						} else isBinding(position);
					}
				}
				//点击5条回复的条目
				if (view.getId() == R.id.comment_tv_5) {
					EventBus.getDefault().postSticky(new EventCenter<>(70, mCommentsDatas.get(position)));
					Intent intent = new Intent(context, CommentDetailActivity.class);
					intent.putExtra("gid", gid);
					if (!isFenBao) {
						intent.putExtra("game_type", "gm");
					} else intent.putExtra("game_type", "NORMAL");
					startActivity(intent);
				}
				// Maps the tapped preview to index 0, 1 or 2, posts the comment's picture list
				// sticky under code 130 and passes the index so the slider opens on that image.
				if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2 || view.getId() == R.id.comment_iv_3) {
					//点击三张预览图
					if (view.getId() == R.id.comment_iv_1) {
						imgIndex = 0;
					} else if (view.getId() == R.id.comment_iv_2) {
						imgIndex = 1;
					} else {
						imgIndex = 2;
					}
					EventBus.getDefault().postSticky(new EventCenter<>(130, mCommentsDatas.get(position).getPic()));
					Intent intent = new Intent(context, SlideImageViewActivity.class);
					intent.putExtra("img_index", imgIndex);
					startActivity(intent);
				}
			}
		});

		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Passes the current page, then advances it: after the initial request sent page
				// 1, the first load-more sends 2 and leaves 3.
				getCommentsData(comment_page++);
			}
		}, rvComments);

		getCommentsData(comment_page++);

	}

	/**
	 * 获取评论详情，并处理数据
	 */
	private void getCommentsData(final int page) {
		showLoadingDialog();

		// Page 1 starts a fresh list, so a reload after posting a reply replaces the comments
		// instead of appending duplicates.
		if (page == 1) {
			mCommentsDatas.clear();
		}
		NetWork.getInstance()
				.getCommentUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid,
						page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
							@Override
							public void onError(Request request, Exception e) {
								dismissLoadingDialog();
								// Winds the counter back to the failed page so the retry requests
								// it again: if page 3 fails, comment_page goes from 4 back to 3.
								comment_page = page;
								adapter.loadMoreFail();
							}

							@Override
							public void onResponse(CommentsResult response) {
								dismissLoadingDialog();
								if (response == null) {
									loadEmptyView();
									return;
								}
								if (response.getC() == null) {
									loadEmptyView();
									return;
								}
								// Only a == 1 counts as success. An empty page shows the empty
								// view and returns without calling loadMoreEnd or
								// loadMoreComplete.
								if (response.getA() == 1) {
									if (response.getC().getLists().size() == 0) {
										loadEmptyView();
										return;
									} else {
										mCommentsDatas.addAll(response.getC().getLists());
										adapter.notifyDataSetChanged();
									}
									// Once the current page reaches the total page count,
									// load-more stops; otherwise it stays armed for the next page.
									if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
										adapter.loadMoreEnd();
									} else {
										adapter.loadMoreComplete();
									}

								} else {
									loadEmptyView();
								}
							}
						});
	}

	private void loadEmptyView() {
		// Inflates a new empty view on each call and sets the fixed no-reviews message.
		View empty = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
		TextView noData = empty.findViewById(R.id.tv_no_data);
		noData.setText("该游戏暂无点评~");
		adapter.setEmptyView(empty);
	}


	private void getData() {
		pageCode = (playerBeanList.size() + 9) / 10 + 1;
		NetWork.getInstance()
				.getVideoTrace(SaveUserInfoManager.getInstance(context).get("uid"), pageCode, new OkHttpClientManager.ResultCallback<VideoPlayerBean>() {
					@Override
					public void onResponse(VideoPlayerBean result) {
						// A null result, null list or empty list returns without changing the
						// load-more state.
						if (result == null) return;
						if (result.getLists() == null) return;
						if (result.getLists().size() > 0) {
							playerBeanList.addAll(result.getLists());
							videoPlayerAdapter.notifyDataSetChanged();
							// Stops load-more once the server reports the last page.
							if (result.getNow_page() >= result.getTotal_page()) {
								videoPlayerAdapter.loadMoreEnd();
							} else {
								videoPlayerAdapter.loadMoreComplete();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// Marks the load-more as failed so the adapter can offer a retry, which
						// calls getData again.
						videoPlayerAdapter.loadMoreFail();
					}
				});
	}

	//设置点赞
	private void setGood(String gid, final int position) {
		NetWork.getInstance()
				.setVideoGood(SaveUserInfoManager.getInstance(context)
						.get("uid"), gid, new OkHttpClientManager.ResultCallback<ABCResult>() {
					@Override
					public void onResponse(ABCResult result) {
						if (result == null) return;
						// The server message is shown whether or not the like succeeded.
						Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
						// On success it marks the item as liked and adds one to its parsed count
						// ("12" becomes "13"), then redraws only that row.
						if ("1".equals(result.getA())) {
							playerBeanList.get(position).setSelfGood("1");
							int good = Integer.parseInt(playerBeanList.get(position).getGoodCount()) + 1;
							playerBeanList.get(position).setGoodCount(String.valueOf(good));
							videoPlayerAdapter.notifyItemChanged(position);
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});
	}

	//播放视频
	private void playVideo(int position, View itemView) {
		// Repoints the shared fields to this page's views, so later pause, resume and destroy
		// calls act on the visible page.
		mDanmakuView = itemView.findViewById(R.id.sv_danmaku);
		player = itemView.findViewById(R.id.videoView);
		player.setDanmakuContext(videoPlayerAdapter.getDanmakuContext());
		player.setmDanmakuView(mDanmakuView);
		player.setUp(playerBeanList.get(position).getVideocurl(), false, "");
		player.getTitleTextView().setVisibility(View.GONE);
		player.getBackButton().setVisibility(View.GONE);
		player.getFullscreenButton().setVisibility(View.GONE);
		//拦截触摸封面事件
		player.setIsTouchWiget(false);
		//游戏视频播放功能
		player.startPlayLogic();
		// The item's comment list is handed to the player as its danmaku content after playback
		// starts.
		player.setDanmus(playerBeanList.get(position).getCommentlist());
		// Visibility follows isShowDanmu for each newly played page.
		if (isShowDanmu) {
			mDanmakuView.show();
		} else {
			mDanmakuView.hide();
		}
	}

	//释放视频
	private void releaseVideo(View itemView) {
		// Looks up the player inside the leaving page itself rather than trusting the field, then
		// clears all danmaku from the view currently held in mDanmakuView.
		player = itemView.findViewById(R.id.videoView);
		if (player != null) {
			player.release();
		}
		if (null != mDanmakuView) {
			mDanmakuView.removeAllDanmakus(true);
		}
	}

	/**
	 * 评论点赞
	 *
	 * @param comentId
	 * @param gid
	 */
	private void clickZan(final String comentId, final String gid, final int position) {
		showLoadingDialog();

		// The like request runs in doInBackground off the main thread; onPostExecute updates the
		// list and UI on the main thread.
		new AsyncTask<Void, Void, WriteCommentResult>() {

			@Override
			protected WriteCommentResult doInBackground(Void... arg0) {
				WriteCommentResult result = GetDataImpl.getInstance(context).likeCommentUrl(gid, comentId, SaveUserInfoManager.getInstance(context).get("uid"));
				return result;
			}

			@Override
			protected void onPostExecute(WriteCommentResult result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// On "1" it sets isgood and adds one to the parsed like count, then refreshes that
				// row; the server message is shown either way.
				if (result.getA().equals("1")) {
					mCommentsDatas.get(position).setIsgood(1);
					int good = Integer.parseInt(mCommentsDatas.get(position).getGood()) + 1;
					mCommentsDatas.get(position).setGood(String.valueOf(good));
					adapter.notifyItemChanged(position);
				}
				Util.toast(context, result.getB());
			}


		}.execute();
	}

	public void isBinding(final int position) {
		new AsyncTask<Void, Void, CheckBindResult>() {
			@Override
			protected CheckBindResult doInBackground(Void... args) {
				CheckBindResult result = GetDataImpl.getInstance(context).getcheckBindingUrl(SaveUserInfoManager.getInstance(context).get("uid"));
				return result;
			}

			@Override
			protected void onPostExecute(CheckBindResult result) {
				super.onPostExecute(result);
				// Acts only when a is "1". A state of 1 means the phone is bound and it goes on to
				// isPlayed; any other state offers to open the user settings screen.
				if (result.getA() != null && result.getA().equals("1")) {
					if (result.getC().getState() == 1) {
						isPlayed(position);
					} else {
						DialogUtil.popupWarmPromptDialog(context, false, false,
								"温馨提示", "请先绑定手机号哦！", "现在绑定", "取消",
								new ICallBack() {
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
				}
			}
		}.execute();
	}

	public void isPlayed(final int position) {
		NetWork.getInstance().getIsPlayed(gid, AppService.getUserInfo().getUser_login(), new OkHttpClientManager.ResultCallback<ABCResult>() {
			@Override
			public void onResponse(ABCResult result) {
				// A null result and any a other than "1" both show the must-have-played toast;
				// only "1" opens the reply dialog.
				if (result == null) {
					Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.getA().equals("1")) {
					DialogUtil.showCommentDialog(context, new DialogUtil.CommentBack() {
						@Override
						public void onOkClick(final String content) {
							// The reply targets the comment at the tapped position and is sent
							// under the current gid.
							sendComments(content, mCommentsDatas.get(position).getId());
						}
					});
				} else
					Toast.makeText(context, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	private void sendComments(String content, String gameId) {
		// Empty or null content is rejected with a toast and nothing is sent.
		if (TextUtils.isEmpty(content)) {
			Util.toast(context, "文章内容不能为空");
		} else {

			showLoadingDialog();

			// Builds a masked author prefix from the first and last characters of the login, then
			// appends the content: login "alice" with content "hi" gives "a***e:hi". Both callers
			// pass the replied-to comment's id as gameId.
			int length = AppService.getUserInfo().getUser_login().length();
			NetWork.getInstance()
					.sendCommentUrl(SaveUserInfoManager.getInstance(context)
									.get("uid"), gid, gameId,
							AppService.getUserInfo().getUser_login().substring(0, 1)
									+ "***" + AppService.getUserInfo().getUser_login().substring(length - 1, length) + ":" + content,
							new OkHttpClientManager.ResultCallback<ReplyResult>() {
								@Override
								public void onError(Request request, Exception e) {
									dismissLoadingDialog();
								}

								@Override
								public void onResponse(ReplyResult response) {
									dismissLoadingDialog();
									// On success it resets paging and reloads page 1, which clears
									// the list so the new reply shows up in place.
									if (response.getA().equals("1")) {
										Util.toast(context, response.getB());
										comment_page = 1;
										getCommentsData(comment_page++);
									} else {
										Util.toast(context, response.getB());
									}
								}
							});
		}


	}

	//用户评论时布局隐藏
	private void commentHide() {
		// Hides the comment panel and plays the hide animation.
		llComment.setVisibility(View.GONE);
		llComment.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_hide));
	}

	//用户点击评论时布局展示
	private void commentsShow() {
		// Shows the comment panel and plays the slide-in animation.
		llComment.setVisibility(View.VISIBLE);
		llComment.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_show));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the danmaku view and nulls the field, so a later onPause or onResume check
		// skips it.
		if (mDanmakuView != null) {
			mDanmakuView.release();
			mDanmakuView = null;
		}
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_video_history_play;
	}
}
