/*
 * Shows the logged-in user's exchange history as a paged RecyclerView list with one footer row at
 * the end, loading each page from the network through getData. initView sets up the adapter and a
 * scroll listener that asks for the next page when the list stops with the footer as the last
 * visible row. It also sets up a pull-to-refresh that goes back to page 1. The activity and the
 * adapter share one list instance: getData empties it on page 1 and appends each response's
 * records to it. Each row either copies its gift code to the clipboard through pasteGift or opens
 * AddressActivity with the record's lid, depending on the record's type and address.
 */
package com.box.aiqu.activity.function;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ExchageRecordResult;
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

public class ExchageRecordActivity extends BaseActivity {

    private RecyclerView mall_exchage_rv;
    private ExchageAdapter exchageAdapter;
    /**
     * The same list object is passed to ExchageAdapter, so clearing or adding here changes what
     * the adapter shows; each change must be followed by notifyDataSetChanged.
     */
    private List<ExchageRecordResult.CBean.ListsBean> lists;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page sent by the next getData call; starts at 1, is set back to 1 by pull-to-refresh, and
     * goes up by one before each scroll-triggered load.
     */
    private int currentPage = 1;//表示当前的页数
    /**
     * Updated on every scroll from the layout manager, then compared with getItemCount to tell
     * when the footer row is on screen.
     */
    private int lastVisibleItem = 0; //表示RecyclerView的最后一个项目位置。
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once the server reports the current page equal to the total; while true,
     * scroll-triggered loads are skipped until a pull-to-refresh clears it.
     */
    private boolean isDataOver = false;//表示RecyclerView的数据是否加载完毕
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1; //底部FootView

    private TextView exchangerecord_tv_score;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_exchage_record;
    }

    @Override
    protected void onEventComming(EventCenter ev) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "兑换记录");
        exchangerecord_tv_score = (TextView) findViewById(R.id.exchangerecord_tv_score);
        lists = new ArrayList<>();
        mall_exchage_rv = (RecyclerView) findViewById(R.id.mall_exchage_rv);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mall_exchage_rv.setLayoutManager(mLayoutManager);
        exchageAdapter = new ExchageAdapter(lists);
        // Positions arrive from onBindViewHolder and index the same shared list, so they only ever
        // refer to record rows, not the footer.
        exchageAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Used for physical records with no address; lid identifies the record that
                // AddressActivity should fill in.
                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtra("lid", lists.get(position).getLid());
                startActivity(intent);
            }

            @Override
            public void onButtonClick(View view, int position) {
                //从item向activity响应点击事件
                if (lists.get(position).getIntegral_number().equals("")) {
                    Util.toast(context, "礼包码为空，请联系客服");
                } else {
                    pasteGift(lists.get(position).getIntegral_number());
                }
            }
        });
        mall_exchage_rv.setAdapter(exchageAdapter);
        mall_exchage_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView 滑动的view
             * @param newState     最新的状态 0.静止  1.拖动中  2.惯性滑动中
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the footer is the last visible
                // row; for example, 10 records give 11 items, so lastVisibleItem 10 plus 1 equals
                // 11 and triggers the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == exchageAdapter.getItemCount()) {
                    currentPage++;
                    // Hides any pull-to-refresh spinner before paging continues.
                    swipeRefreshLayout.setRefreshing(false);
                    LogUtils.e("onScrollStateChanged刷新");
                    if (isDataOver) {
                        return;
                    } else {
                        getData();
                    }
                }
            }

            /**
             *
             * @param recyclerView 滑动的view
             * @param dx 横向滑动的距离
             * @param dy 纵向滑动的距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Adapter position of the last row that is at least partly visible; the idle check
                // above reads it.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // First load; currentPage is 1 here, so getData first empties the list.
        getData();
        //滑动条下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mall_exchage_srl);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                // Resetting both fields makes getData empty the list and fetch from page 1, and
                // allows scroll paging again after the last page was reached.
                currentPage = 1;
                isDataOver = false;
                getData();
            }
        });


    }


    /**
     * Copies the gift code to the system clipboard. Above Honeycomb it uses the content
     * ClipboardManager with a plain-text ClipData; otherwise it uses the older text
     * ClipboardManager. Both paths show the same long toast.
     */
    public void pasteGift(String gift) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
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
     * 访问网络
     */
    private void getData() {
        // On page 1 the shared list is emptied and the adapter told at once, so a refresh removes
        // old rows before the response arrives.
        if (currentPage == 1) {
            lists.clear();
            exchageAdapter.notifyDataSetChanged();
        }
        // Requests are sent only while logged in; otherwise getData returns without a request.
        if (AppService.isLogined) {
            // Sends the stored uid and the current page; the callback below appends that page's
            // records.
            NetWork.getInstance().getExchageRecordUrl(SaveUserInfoManager.getInstance(context).get("uid"), currentPage, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {

                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the spinner stops and a toast is shown; the list keeps
                    // its rows.
                    swipeRefreshLayout.setRefreshing(false);
                    Util.toast(ExchageRecordActivity.this, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(ExchageRecordResult response) {
                    if (response == null) {
                        return;
                    }
                    // "1" in A means success; otherwise B carries the server's message, which is
                    // shown as a toast.
                    if (response.getA().equals("1")) {

                        // Compares the page strings; for example, now_page "3" with total_page "3"
                        // marks the data as finished, so later scroll-to-end events skip getData.
                        if (response.getC().getNow_page().equals(response.getC().getTotal_page())) {
                            isDataOver = true;
                        }
                        // Records are appended after the existing rows, in server order.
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

    //定义接口
    private interface OnItemButtonClickListener {
        //回调监听点击事件
        void onItemClick(View view, int position);

        void onButtonClick(View v, int position);
    }

    /**
     * RecyclerView - Adapter适配器
     */
    private class ExchageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The activity's own lists object, held by reference.
         */
        private List<ExchageRecordResult.CBean.ListsBean> lists;
        private OnItemButtonClickListener mOnItemButtonClickListener; //接口引用

        //接口set方法
        public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
            this.mOnItemButtonClickListener = onItemButtonClickListener;
        }

        public ExchageAdapter(List<ExchageRecordResult.CBean.ListsBean> list) {
            super();

            lists = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Record rows are inflated against the parent, and the explicit width and height
            // params that follow are applied on top.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(ExchageRecordActivity.this).inflate(R.layout.exchage_record_item, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                return new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // The footer is inflated without a parent, so the next line gives it full-width
                // layout params explicitly.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                return new FooterViewHolder(view);
            }
            // Reached only for a view type other than the two constants, which getItemViewType
            // never returns.
            return null;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Stops RecyclerView from reusing this holder for another position, so new rows are
            // inflated instead.
            holder.setIsRecyclable(false);//防止滑动时闪烁

            if (holder instanceof ItemViewHolder) {

                // Uses no_png both while loading and on failure, crops the image to a circle, and
                // caches both the original and the transformed images on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.no_png)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .error(R.mipmap.no_png);

                RequestBuilder<Drawable> apply = Glide.with(context)
                        .load(Uri.parse(lists.get(position).getImage()))
                        .apply(options);
                apply
                        .into(( (ItemViewHolder) holder).imageView);
                ((ItemViewHolder) holder).tv_name.setText(lists.get(position).getName());
                ((ItemViewHolder) holder).tv_price.setText(lists.get(position).getPrice()+"积分");
                ((ItemViewHolder) holder).tv_id.setText(lists.get(position).getOrderid());
                ((ItemViewHolder) holder).tv_quatity.setText("兑换时间："+lists.get(position).getReceive_time());

                // Type "1" records are gift codes: the code line is shown, the address views are
                // hidden, and the copy button reports back through onButtonClick. Every other type
                // is a physical item, and its address decides which views are shown.
                if (lists.get(position).getType().equals("1")){
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).exchangerecord_tv_virtual.setText("礼包码："+lists.get(position).getIntegral_number());
                    ((ItemViewHolder) holder).exchagerecord_ll_writed.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).exchage_btn_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemButtonClickListener != null) {
                                // Passes the bound position, so the activity reads the same record
                                // from lists.
                                mOnItemButtonClickListener.onButtonClick(holder.itemView, position);
                            }
                        }
                    });

                }else{
                    // A null or empty address hides the code line and the address block, and makes
                    // the not-filled label call onItemClick to open AddressActivity.
                    if (lists.get(position).getAddress() ==null||lists.get(position).getAddress().equals("")){
                        ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).exchagerecord_ll_writed.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemButtonClickListener != null) {
                                    mOnItemButtonClickListener.onItemClick(holder.itemView, position);
                                }
                            }
                        });
                    }else{
                        ((ItemViewHolder) holder).exchangerecord_tv_virtual.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).exchagerecord_tv_notwrite.setVisibility(View.GONE);
                        // Fills the status, receiver, phone and address lines inside the address
                        // block.
                        if(lists.get(position).getAddress()!=null||!lists.get(position).getAddress().equals("")){
                            ((ItemViewHolder) holder).exchagerecord_tv_tai.setText("状态："+lists.get(position).getStatus());
                            ((ItemViewHolder) holder).exchagerecord_tv_name.setText("收货人："+lists.get(position).getRealname());
                            ((ItemViewHolder) holder).exchagerecord_tv_tel.setText("手机："+lists.get(position).getTel());
                            ((ItemViewHolder) holder).exchagerecord_tv_address.setText("收获地址："+lists.get(position).getAddress());

                        }
                    }
                }




            }

            // The footer only shows the footer_nav string.
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).textView.setText(R.string.footer_nav);
            }

        }

        @Override
        public int getItemCount() {
            // An empty list reports zero items, so no footer appears on its own; otherwise one
            // extra row is added for the footer, for example 5 records give 6 items.
            return lists.size() == 0 ? 0 : lists.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer: with 6 items, position 5 is TYPE_FOOTER and
            // positions 0 to 4 are TYPE_ITEM.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Looks up every view of a record row once, when the holder is created.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tv_name;
            private TextView tv_price;//卖价
            private TextView tv_id;
            private TextView tv_quatity;
            private Button exchage_btn_copy;
            private TextView exchangerecord_tv_virtual;//礼包码
            private TextView exchagerecord_tv_notwrite;//未填写
            /**
             * Container for the status, receiver, phone and address lines of a physical item.
             */
            private LinearLayout exchagerecord_ll_writed;


            private TextView exchagerecord_tv_name;//收货人
            private TextView exchagerecord_tv_tel;//手机
            private TextView exchagerecord_tv_address;//收货地址
            private TextView exchagerecord_tv_tai;//状态


            public ItemViewHolder(View view) {
                super(view);

                imageView = (ImageView) view.findViewById(R.id.exchage_item_sdv);
                tv_name = (TextView) view.findViewById(R.id.exchage_tv_name);
                tv_price = (TextView) view.findViewById(R.id.exchage_tv_price);
                tv_id = (TextView) view.findViewById(R.id.exchage_tv_id);
                tv_quatity = (TextView) view.findViewById(R.id.exchage_tv_quatity);
                exchage_btn_copy = (Button) view.findViewById(R.id.exchage_btn_copy);

                exchangerecord_tv_virtual = (TextView) view.findViewById(R.id.exchangerecord_tv_virtual);
                exchagerecord_tv_notwrite = (TextView) view.findViewById(R.id.exchagerecord_tv_notwrite);
                exchagerecord_ll_writed = (LinearLayout) view.findViewById(R.id.exchagerecord_ll_writed);
                exchagerecord_tv_name = (TextView) view.findViewById(R.id.exchagerecord_tv_name);
                exchagerecord_tv_tel = (TextView) view.findViewById(R.id.exchagerecord_tv_tel);
                exchagerecord_tv_address = (TextView) view.findViewById(R.id.exchagerecord_tv_address);
                exchagerecord_tv_tai = (TextView) view.findViewById(R.id.exchagerecord_tv_tai);
            }
        }

        /**
         * Holds the footer row's single text view.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public FooterViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.tv_refresh);
            }
        }
    }


}
