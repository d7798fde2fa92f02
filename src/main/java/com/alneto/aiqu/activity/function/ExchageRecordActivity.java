/*
 * Shows the signed-in user's exchange records as a paged list with pull-to-refresh and loading of
 * the next page when the list is scrolled to its end. The activity and its adapter share one list
 * instance: getData fills it from the network response, and the adapter reads it by position when
 * binding rows. currentPage and isDataOver are shared by the scroll listener, the refresh listener
 * and the response callback. A refresh resets both fields to start over, and a scroll that rests
 * on the footer advances the page. Each row is drawn in one of three ways, chosen by record type
 * and address. Copy and fill-address clicks go back to the activity through a small listener
 * interface.
 */
package com.alneto.aiqu.activity.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.ExchageRecordResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExchageRecordActivity extends BaseActivity {

    private TextView exchangerecord_tv_score;
    private RecyclerView mall_exchage_rv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number sent with the next request. It starts at 1, goes back to 1 on refresh, and is
     * incremented each time a scroll comes to rest on the last adapter position.
     */
    private int currentPage = 1;

    /**
     * The same instance is handed to ExchageAdapter, so clearing or adding here changes what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<ExchageRecordResult.CBean.ListsBean> lists;

    private ExchageAdapter exchageAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops, to detect that the footer is on screen.
     */
    private int lastVisibleItem = 0;
    private static final int TYPE_ITEM = 0;// 正常的条目类型
    private static final int TYPE_FOOTER = 1;// 加载更多布局类型
    /**
     * Set once a response reports its current page equal to the total page count; after that and
     * until a pull-to-refresh clears it, a scroll to the footer still adds to currentPage but no
     * request is made.
     */
    private boolean isDataOver = false;// 数据是否加载完毕

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_exchage_record;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "兑换记录");

        exchangerecord_tv_score = ((TextView) findViewById(R.id.exchangerecord_tv_score));
        // Created before the adapter, which keeps this reference rather than a copy.
        lists = new ArrayList<>();

        mall_exchage_rv = ((RecyclerView) findViewById(R.id.mall_exchage_rv));
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mall_exchage_rv.setLayoutManager(mLayoutManager);

        exchageAdapter = new ExchageAdapter(lists);
        // Both callbacks look the record up again in the activity's list by adapter position:
        // onItemClick opens AddressActivity, and onButtonClick copies the gift code.
        exchageAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtra("lid", lists.get(position).getLid());
                startActivity(intent);
            }

            @Override
            public void onButtonClick(View view, int position) {
                // An empty gift code produces a toast instead of a copy; getIntegral_number() must
                // not be null, since equals is called on it.
                if (lists.get(position).getIntegral_number().equals("")) {
                    Util.toast(context, "礼包码为空，请联系客服");
                } else {
                    pasteGift(lists.get(position).getIntegral_number());
                }
            }
        });
        mall_exchage_rv.setAdapter(exchageAdapter);
        mall_exchage_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 10 records the adapter reports 11 items, the last being the
                // footer; when scrolling stops with last visible position 10, 10 + 1 == 11, so the
                // next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == exchageAdapter.getItemCount()) {
                    currentPage++;
                    // Hides the pull-to-refresh spinner while paging through scrolls.
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged刷新");
                    if (!isDataOver) {
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first page is requested before swipeRefreshLayout is assigned just below, and
        // onResponse uses that field without a null check, so it must be set before the first
        // response is delivered.
        getData();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mall_exchage_srl);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Resetting both fields makes getData clear the list and fetch page 1 again, even
                // after the last page had been reached.
                currentPage = 1;
                isDataOver = false;
                getData();
            }
        });

    }

    /**
     * Copies the gift code to the system clipboard and confirms with a long toast. Above API 11 it
     * uses android.content.ClipboardManager with a plain-text ClipData labelled "simple text";
     * otherwise it uses the older android.text.ClipboardManager.setText, which is why deprecation
     * warnings are suppressed.
     */
    @SuppressWarnings("deprecation")
    public void pasteGift(String gift) {
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", gift);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(gift);
            Toast.makeText(context, "复制成功，请尽快使用", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * A request for page 1 empties the list first, so a refresh replaces the rows instead of
     * adding to them; other pages are appended. Nothing is fetched when the user is not signed in,
     * and a request error stops the refresh spinner and shows a message.
     */
    private void getData() {
        if (currentPage == 1) {
            lists.clear();
            // Notifying right after the clear means the RecyclerView stops binding positions that
            // no longer exist while the request is in flight.
            exchageAdapter.notifyDataSetChanged();
        }
        if (AppService.isLogined) {
            // Sends the uid stored by SaveUserInfoManager together with currentPage; the parsed
            // ExchageRecordResult comes back through the callback.
            NetWork.getInstance().getExchageRecordUrl(SaveUserInfoManager.getInstance(context).get("uid"), currentPage, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Util.toast(ExchageRecordActivity.this, "网络请求失败，请稍后重试");
                }

                @Override
                public void onResponse(ExchageRecordResult response) {
                    if (response == null)
                        return;
                    // Rows are added only when getA() is "1"; any other value shows getB() as a
                    // toast and leaves the list unchanged.
                    if (response.getA().equals("1")) {
                        // Compared with equals; for example, now page 3 with total page 3 sets
                        // isDataOver, so later scrolls to the footer make no request.
                        if (response.getC().getNow_page().equals(response.getC().getTotal_page())) {
                            isDataOver = true;
                        }

                        // Appends the rows in response order after those from earlier pages.
                        for (int i = 0; i < response.getC().getLists().size(); i++) {
                            lists.add(response.getC().getLists().get(i));
                        }
                        exchageAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Util.toast(ExchageRecordActivity.this, response.getB());
                    }
                }
            });
        }
    }

    /**
     * Carries row clicks from the adapter back to the activity with the adapter position:
     * onItemClick for the prompt to fill in an address, onButtonClick for the copy button.
     */
    private interface OnItemButtonClickListener {

        void onItemClick(View view, int position);

        void onButtonClick(View view, int position);

    }

    /**
     * Shows one row per record plus a trailing footer row, reading fields from the activity's list
     * at bind time.
     */
    private class ExchageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ExchageRecordResult.CBean.ListsBean> lists;
        private OnItemButtonClickListener mOnItemButtonClickListener;

        public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
            mOnItemButtonClickListener = onItemButtonClickListener;
        }

        public ExchageAdapter(List<ExchageRecordResult.CBean.ListsBean> lists) {
            this.lists = lists;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type comes from getItemViewType, where only the last position is the
            // footer.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(ExchageRecordActivity.this).inflate(R.layout.exchage_record_item, parent, false);
                // Explicit params make each row fill the width and wrap its height.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // Inflated without a parent, so the root params from the layout file are not
                // applied; they are supplied right after.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Holders are never recycled, so a listener or hidden view set for one record cannot
            // show up on another. The branches below hide views but never make some of them
            // visible again.
            holder.setIsRecyclable(false);
            if (holder instanceof ItemViewHolder) {
                // Shows a placeholder while loading and on failure, caches both source and resized
                // images on disk, and crops the image to a circle.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.no_png) //等待时的图片
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(R.mipmap.no_png); //加载失败时的图片

                Glide.with((Context) context).load(Uri.parse(lists.get(position).getImage())).apply(options).into(((ItemViewHolder) holder).imageView);
                ((ItemViewHolder) holder).tv_name.setText(lists.get(position).getName());
                ((ItemViewHolder) holder).tv_price.setText(lists.get(position).getPrice() + "积分");
                ((ItemViewHolder) holder).tv_id.setText(lists.get(position).getOrderid());
                ((ItemViewHolder) holder).tv_quatity.setText("兑换时间：" + lists.get(position).getReceive_time());
                // Three cases: type "1" shows the gift code and wires the copy button to
                // onButtonClick; otherwise a non-empty address shows status, recipient, phone and
                // address; otherwise only the fill-in prompt remains, wired to onItemClick.
                if (lists.get(position).getType().equals("1")) {
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setText("礼包码：" + lists.get(position).getIntegral_number());
                    ((ItemViewHolder) holder).exchagerecord_ll_writed.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchage_btn_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemButtonClickListener != null) {
                                // Reports the bound position captured at bind time; the activity
                                // reads the code from its own list.
                                mOnItemButtonClickListener.onButtonClick(holder.itemView, position);
                            }
                        }
                    });

                } else if (lists.get(position).getAddress() != null && !lists.get(position).getAddress().equals("")) {
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setVisibility(View.GONE);
                    if (lists.get(position).getAddress() != null || !lists.get(position).getAddress().equals("")) {
                        ((ItemViewHolder) holder).exchagerecord_tv_tai.setText("状态：" +lists.get(position).getStatus());
                        ((ItemViewHolder) holder).exchagerecord_tv_name.setText("收货人：" + lists.get(position).getRealname());
                        ((ItemViewHolder) holder).exchagerecord_tv_tel.setText("手机：" + lists.get(position).getTel());
                        ((ItemViewHolder) holder).exchagerecord_tv_address.setText("收获地址：" + lists.get(position).getAddress());
                    }
                } else {
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchagerecord_ll_writed.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemButtonClickListener != null) {
                                mOnItemButtonClickListener.onItemClick(holder.itemView, position);
                            }
                        }
                    });

                }
            }
            // The footer only shows a fixed string resource; paging itself is triggered by the
            // activity's scroll listener.
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).textView.setText(R.string.footer_nav);
            }
        }


        @Override
        public int getItemCount() {

            // Example: no records gives 0, so the footer is hidden on an empty list; 5 records
            // give 6, with the footer at position 5.
            return lists.size() == 0 ? 0 : lists.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 6 items, position 5 (5 + 1 == 6) is TYPE_FOOTER and positions 0 to 4 are
            // TYPE_ITEM.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Looks up every row view once when the holder is built, so binding only sets text,
         * visibility and listeners.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_id;
            private TextView tv_quatity;
            private Button exchage_btn_copy;
            private TextView exchangerecord_tv_virtual;
            private TextView exchagerecord_tv_notwrite;
            private LinearLayout exchagerecord_ll_writed;
            private TextView exchagerecord_tv_name;
            private TextView exchagerecord_tv_tel;
            private TextView exchagerecord_tv_address;
            private TextView exchagerecord_tv_tai;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imageView = ((ImageView) itemView.findViewById(R.id.exchage_item_sdv));
                tv_name = ((TextView) itemView.findViewById(R.id.exchage_tv_name));
                tv_price = ((TextView) itemView.findViewById(R.id.exchage_tv_price));
                tv_id = ((TextView) itemView.findViewById(R.id.exchage_tv_id));
                tv_quatity = ((TextView) itemView.findViewById(R.id.exchage_tv_quatity));
                exchage_btn_copy = ((Button) itemView.findViewById(R.id.exchage_btn_copy));
                exchangerecord_tv_virtual = ((TextView) itemView.findViewById(R.id.exchangerecord_tv_virtual));
                exchagerecord_tv_notwrite = ((TextView) itemView.findViewById(R.id.exchagerecord_tv_notwrite));
                exchagerecord_ll_writed = ((LinearLayout) itemView.findViewById(R.id.exchagerecord_ll_writed));
                exchagerecord_tv_name = ((TextView) itemView.findViewById(R.id.exchagerecord_tv_name));
                exchagerecord_tv_tel = ((TextView) itemView.findViewById(R.id.exchagerecord_tv_tel));
                exchagerecord_tv_address = ((TextView) itemView.findViewById(R.id.exchagerecord_tv_address));
                exchagerecord_tv_tai = ((TextView) itemView.findViewById(R.id.exchagerecord_tv_tai));
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                textView = ((TextView) itemView.findViewById(R.id.tv_refresh));

            }
        }
    }
}
