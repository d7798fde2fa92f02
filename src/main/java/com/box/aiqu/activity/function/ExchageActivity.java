/*
 * ExchageActivity shows a list of items for the `type` given in its intent, loaded page by page
 * through NetWork, with a footer row after the last item. Pull-to-refresh starts again from page
 * 1, and stopping a scroll on the footer loads the next page until isDataOver is set. Pressing an
 * item's button sends an exchange request on an AsyncTask, and tapping the row opens
 * MallDetailActivity. The activity and its adapter share one ArrayList, so items appended in
 * getData show up once notifyDataSetChanged is called. The record button opens
 * ExchageRecordActivity when AppService.isLogined is set, otherwise LoginActivity.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.MallExchangeResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExchageActivity extends BaseActivity {
    private TextView exchage_tv_score;
    private RecyclerView mall_exchage_rv;
    private LinearLayoutManager mLayoutManager;
    private ExchageAdapter exchageAdapter;
    private Button exchage_btn_record;
    /**
     * This is the same instance the adapter holds; it is only cleared and appended to, because
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<MallExchangeResult.CBean.ListsBean> lists;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the "type" intent extra and passed unchanged to getMallListUrl for every page; it
     * is null if the extra was not supplied.
     */
    private String type;
    private final static int TYPE_ITEM = 0;// 普通条目
    private final static int TYPE_FOOTER = 1;// 底部条目
    /**
     * Page 1 is special in getData: requesting it clears the list first, so a refresh replaces the
     * rows instead of appending to them.
     */
    private int currentPage = 1;// 第一页面
    /**
     * Updated in onScrolled and compared with getItemCount() when scrolling stops, to tell whether
     * the footer row is on screen.
     */
    private int lastVisibleItem = 0;// 记录最后一条的索引
    /**
     * Set once the server's current page equals its total page count, and cleared only by
     * pull-to-refresh.
     */
    private boolean isDataOver = false;
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_exchage;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "实物兑换");

        exchage_tv_score = (TextView) findViewById(R.id.exchage_tv_score);
        // Read before the first getData call at the end of this block's list setup, which depends
        // on it.
        type = getIntent().getStringExtra("type");
        lists = new ArrayList<MallExchangeResult.CBean.ListsBean>();
        mall_exchage_rv = (RecyclerView) findViewById(R.id.mall_exchage_rv);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mall_exchage_rv.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that getData fills.
        exchageAdapter = new ExchageAdapter(lists);
        exchageAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The exchange request runs in doInBackground, off the main thread; onPostExecute
                // runs back on the main thread, so it can show a toast and start the next request.
                new AsyncTask<Void, Void, ABCResult>() {

                    @Override
                    protected ABCResult doInBackground(Void... voids) {
                            // The gid comes from the row at the position captured when the button
                            // was bound, and the uid from SaveUserInfoManager.
                            return GetDataImpl.getInstance(context).
                                    getExchageGiftUrl(lists.get(position).getGid(),SaveUserInfoManager.getInstance(context).get("uid"));
                    }

                    @Override
                    protected void onPostExecute(ABCResult abcResult) {
                        super.onPostExecute(abcResult);
                        // getMallScore runs only when getA() is "1", but getB() is shown as a
                        // toast in every case.
                        if (abcResult.getA().equals("1")) {
                            getMallScore();
                        }
                        Util.toast(context, abcResult.getB());
                    }
                }.execute();
            }

            @Override
            public void onGroupItemClick(View view, int position) {
                Intent intent;
                intent = new Intent(ExchageActivity.this, MallDetailActivity.class);
                intent.putExtra("id", lists.get(position).getGid());
                intent.putExtra("name", lists.get(position).getName());
                startActivity(intent);
            }
        });
        mall_exchage_rv.setAdapter(exchageAdapter);
        mall_exchage_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items getItemCount() is 11 and the footer sits at position 10,
                // so a scroll that stops with lastVisibleItem 10 gives 10 + 1 == 11 and loads the
                // next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == exchageAdapter
                        .getItemCount()) {
                    // currentPage goes up before the isDataOver check, so it keeps rising on each
                    // stop at the footer after the last page; only a refresh sets it back to 1.
                    currentPage++;
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged刷新");
                    if (isDataOver) {
                        return;
                    }
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Initial load: currentPage is still 1 here, so getData starts from an empty list.
        getData();

        exchage_btn_record = (Button) findViewById(R.id.exchage_btn_record);
        exchage_btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppService.isLogined) {
                    Util.skip(ExchageActivity.this, ExchageRecordActivity.class);
                } else {
                    Util.skip(ExchageActivity.this, LoginActivity.class);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mall_exchage_srl);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Resetting both fields together matters: with isDataOver still true, scrolling to
                // the footer would never load page 2 again.
                currentPage = 1;
                isDataOver = false;
                getData();

            }
        });
    }

    /**
     * Requests getScoreUrl for the stored uid on a background thread; onPostExecute only calls
     * super, so no view is updated from the result here.
     */
    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(ExchageActivity.this).getScoreUrl(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
            }
        }.execute();
    }

    /**
     * Clearing and notifying before the request removes the old rows at once on a refresh, so they
     * do not stay on screen while the response is pending.
     */
    private void getData() {
        if (currentPage == 1) {
            lists.clear();
            exchageAdapter.notifyDataSetChanged();
        }
        NetWork.getInstance().getMallListUrl(type, currentPage, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                Util.toast(context, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(MallExchangeResult response) {
                if (response.getA().equals("1")) {
                    // Example: with a total of 3 pages, the response for page 3 sets isDataOver,
                    // and later stops at the footer no longer call getData.
                    if (response.getC().getNow_page() == response.getC().getTotal_page()) {
                        isDataOver = true;
                    }
                    for (int i = 0; i < response.getC().getLists().size(); i++) {
                        lists.add(response.getC().getLists().get(i));
                    }
                    exchageAdapter.notifyDataSetChanged();
                    // The spinner is stopped on success and on a network error; on a non-"1" code
                    // it is left as is.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // For any getA() other than "1", nothing is appended and only getB() is shown.
                    Util.toast(context, response.getB());
                }
            }
        });
    }

    /**
     * Each data row gets one ItemViewHolder, and a single FooterViewHolder comes after the last
     * row; an empty list shows no rows at all.
     */
    private class ExchageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnItemButtonClickListener mOnItemButtonClickListener;

        public void setOnItemButtonClickListener(OnItemButtonClickListener mOnItemButtonClickListener) {
            this.mOnItemButtonClickListener = mOnItemButtonClickListener;
        }

        private List<MallExchangeResult.CBean.ListsBean> lists;

        public ExchageAdapter(List<MallExchangeResult.CBean.ListsBean> list) {
            super();
            this.lists = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                // 实例化展示的view
                View view = LayoutInflater.from(ExchageActivity.this).inflate(R.layout.exchage_item, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                // 实例化viewholder
                ItemViewHolder viewHolder = new ItemViewHolder(view);
                return viewHolder;
            } else if (viewType == TYPE_FOOTER) {
                // Inflating with a null parent drops the root's layout params from the XML, so
                // full-width, wrap-height params are set here by hand.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                FooterViewHolder lFooterViewHolder = new FooterViewHolder(view);
                return lFooterViewHolder;
            }
            // getItemViewType only returns TYPE_ITEM or TYPE_FOOTER, so this null is not reached
            // through the adapter's own types.
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Marking the holder as not recyclable means a holder that leaves the screen is not
            // reused for another position, so its click listeners and image load stay tied to one
            // row.
            holder.setIsRecyclable(false);
            if (holder instanceof ItemViewHolder) {
                RequestOptions options = new RequestOptions().
                        placeholder(R.mipmap.no_png).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        error(R.mipmap.no_png).
                        dontAnimate();
                // Glide shows the no_png image as a placeholder while loading and as the error
                // image if the load fails, caches on disk, and skips the fade animation.
                RequestBuilder<Drawable> builder = Glide.with((Context) context).load(Uri.parse(lists.get(position).getImage())).apply(options);
                builder.into(((ItemViewHolder) holder).imageView);
                ((ItemViewHolder) holder).tv_name.setText(lists.get(position).getName());
                ((ItemViewHolder) holder).tv_price.setText(lists.get(position).getPrice() + "积分");
                ((ItemViewHolder) holder).tv_quatity.setText("还剩" + lists.get(position).getQuantity() + "件");
                if (mOnItemButtonClickListener != null) {
                    //为ItemView设置监听器
                    ((ItemViewHolder) holder).exchage_btn_exchage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bound position is passed through and used by the activity to
                            // index lists, which must therefore still hold the same rows.
                            mOnItemButtonClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemButtonClickListener.onGroupItemClick(holder.itemView, position);
                        }
                    });
                }
            }
            if (holder instanceof FooterViewHolder) {
                // The footer sits at lists.size(), so position - 1 is the last data row; its gid
                // is compared with getLastid() of the first row, e.g. with 10 items row 9 is
                // checked against row 0.
                if (lists.get(position - 1).getGid().equals(lists.get(0).getLastid())) {// 最后一个item（position索引从0开始）
                    ((FooterViewHolder) holder).textView.setText(R.string.footer_nav);
                }
            }
        }

        /**
         * Example: 0 items gives 0 rows and no footer; 5 items gives 6 rows, with the footer at
         * position 5.
         */
        @Override
        public int getItemCount() {
            // 如果arrayList的数量为0，则不设置footerView
            return lists.size() == 0 ? 0 : lists.size() + 1;
        }

        /**
         * Only the last position is the footer: with 6 rows, position 5 returns TYPE_FOOTER and
         * positions 0 to 4 return TYPE_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            // 设置前子项的类型
            if (position + 1 == getItemCount()) {// 位于最后一个的显示底部条目
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Looks up the image, button and three text views once, so onBindViewHolder does not
         * search the view tree on every bind.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private Button exchage_btn_exchage;
            private TextView tv_name, tv_price, tv_quatity;

            public ItemViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.exchage_item_sdv);
                exchage_btn_exchage = view.findViewById(R.id.exchage_btn_exchage);
                tv_name = view.findViewById(R.id.exchage_tv_name);
                tv_price = view.findViewById(R.id.exchage_tv_price);
                tv_quatity = view.findViewById(R.id.exchage_tv_quatity);

            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            /**
             * The footer's text is changed only when its last-row check succeeds; otherwise it
             * keeps whatever the layout set.
             */
            private TextView textView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_refresh);
            }
        }
    }

    /**
     * onItemClick is wired to the exchange button and onGroupItemClick to the whole row; both get
     * the row view and its adapter position.
     */
    private interface OnItemButtonClickListener {
        void onItemClick(View view, int postion);

        void onGroupItemClick(View view, int postion);
    }
}
