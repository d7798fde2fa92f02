/*
 * Shows a paged list of mall items that can be exchanged for points, loading each page from the
 * network into one list that a RecyclerView adapter renders with an extra footer row. initView
 * wires the views, the adapter's click callbacks, scroll-to-end paging and pull-to-refresh, then
 * requests the first page. getData appends each response page to that shared list and then
 * notifies the adapter, because the adapter holds the same list by reference. currentPage,
 * isDataOver and lastVisibleItem are shared between the scroll listener, the refresh listener and
 * getData to decide which page to request next.
 */
package com.alneto.aiqu.activity.function;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.MallExchangeResult;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ExchageActivity extends BaseActivity {

  /**
   * View type codes returned by getItemViewType and dispatched on in onCreateViewHolder.
   */
  private static final int  TYPE_ITEM   = 0;  //普通Item View
  private static final int  TYPE_FOOTER = 1;  //底部FootView
  private ExchageAdapter    exchageAdapter;
  private RecyclerView      mall_exchage_rv;
  private TextView          exchage_tv_score;
  private Button            exchage_btn_record;
  /**
   * The same list object is handed to the adapter, so items getData adds appear once
   * notifyDataSetChanged runs.
   */
  private List<MallExchangeResult.CBean.ListsBean>   lists;
  private SwipeRefreshLayout      swipeRefreshLayout;
  private LinearLayoutManager     mLayoutManager;
  private String                  type;
  /**
   * 1-based page number sent with each list request; the value 1 also makes getData clear the list
   * first.
   */
  private int                     currentPage     = 1;
  private int                     lastVisibleItem = 0;
  /**
   * Set when the server reports the current page as the last one; it blocks scroll-triggered loads
   * until a refresh resets it.
   */
  private boolean                 isDataOver      = false;

  protected void initView() {
    initTitle(R.id.navigation_title, R.id.tv_back, "实物兑换");
    exchage_tv_score = findViewById(R.id.exchage_tv_score);
    // Passed unchanged to getMallListUrl to choose which list the server returns.
    type = getIntent().getStringExtra("type");
    lists = new ArrayList<>();
    mall_exchage_rv = findViewById(R.id.mall_exchage_rv);
    mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mall_exchage_rv.setLayoutManager(mLayoutManager);
    exchageAdapter = new ExchageAdapter(lists);
    exchageAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
      public void onItemClick(View view, final int position) {
        // The exchange request runs in doInBackground off the main thread, and onPostExecute
        // handles the result on the main thread; position is the adapter position captured when
        // the row was bound.
        new AsyncTask<Void, Void, ABCResult>() {
          @Override
          protected ABCResult doInBackground(Void... voids) {
            return GetDataImpl.getInstance(context).getExchageGiftUrl(lists.get(position).getGid(), SaveUserInfoManager
                    .getInstance(context).get("uid"));
          }

          @Override
          protected void onPostExecute(ABCResult res) {
            super.onPostExecute(res);
            // A value of "1" marks a successful exchange, which triggers a score refetch; the
            // server message in B is toasted in every case.
            if (res.getA().equals("1")) {
              getMallScore();
            }
            Util.toast(context, res.getB());
          }
        }.execute();
      }

      @Override
      public void onGroupItemClick(View view, int position) {
        Intent intent = new Intent(ExchageActivity.this, MallDetailActivity.class);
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
        // The footer sits at index lists.size(), so this matches when the footer is the last
        // visible row: with 10 items the count is 11 and lastVisibleItem 10 gives 10 + 1 == 11.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == exchageAdapter.getItemCount()) {
          {
            // The counter is incremented before the isDataOver check, so it advances on each idle
            // stop at the footer even after the last page; a refresh sets it back to 1.
            currentPage++;
            // swipeRefreshLayout is assigned later in initView, but this callback only runs on a
            // scroll event after initView has returned.
            swipeRefreshLayout.setRefreshing(false);
            LogUtils.e("onScrollStateChanged刷新");
            if (isDataOver) {
              return;
            }
            getData();
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Recorded on every scroll so the idle-state check above can compare it with the item
        // count.
        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
      }
    });
    getData();
    exchage_btn_record = findViewById(R.id.exchage_btn_record);
    exchage_btn_record.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The login flag decides whether the record screen or the login screen opens.
        if (AppService.isLogined) {
          Util.skip(ExchageActivity.this, ExchageRecordActivity.class);
        } else {
          Util.skip(ExchageActivity.this, LoginActivity.class);
        }
      }
    });
    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mall_exchage_srl);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color
            .holo_green_light);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      public void onRefresh() {
        LogUtils.e("swipeRefreshLayout刷新");
        // Resetting the page to 1 makes getData clear the list, and clearing isDataOver re-enables
        // paging.
        currentPage = 1;
        isDataOver = false;
        getData();

      }
    });
  }


  /**
   * Requests the current user's score in the background, using the uid stored by
   * SaveUserInfoManager.
   */
  private void getMallScore() {
    new AsyncTask<Void, Void, ABCResult>() {
      @Override
      protected ABCResult doInBackground(Void... voids) {
        return GetDataImpl.getInstance(ExchageActivity.this).getScoreUrl(SaveUserInfoManager
                .getInstance(context).get("uid"));
      }

      @Override
      protected void onPostExecute(ABCResult res) {
        super.onPostExecute(res);

      }
    }.execute();
  }

  private void getData() {
    // On page 1 the list is emptied before the request, so the old rows disappear once the adapter
    // is next notified.
    if (currentPage == 1) {
      lists.clear();
    }
    NetWork.getInstance().getMallListUrl(type, currentPage, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {

      @Override
      public void onResponse(MallExchangeResult res) {
        if (res.getA().equals("1")) {
          // Reaching the last page stops further scroll-triggered loads; a pull-to-refresh clears
          // the flag again to re-enable paging.
          if (res.getC().getNow_page() == res.getC().getTotal_page()) {
            isDataOver = true;
          }
          // New items are appended after the existing ones in server order, which keeps adapter
          // positions of earlier rows stable.
          for (int i = 0; i < res.getC().getLists().size(); i++) {
            lists.add(res.getC().getLists().get(i));
          }
          exchageAdapter.notifyDataSetChanged();
          swipeRefreshLayout.setRefreshing(false);
        } else {
          Util.toast(context, res.getB());
        }
      }

      @Override
      public void onError(Request request, Exception e) {
        // Notifying here keeps the RecyclerView in step with a list that may already have been
        // cleared for page 1, and stops the refresh spinner.
        exchageAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        Util.toast(context, "网络异常，请稍后重试");
      }
    });
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  /**
   * Implemented in initView; the adapter calls it from click listeners set at bind time, passing
   * the row view and its position.
   */
  private interface OnItemButtonClickListener {
     void onItemClick(View view, int position); //点击兑换按钮触发事件

    void onGroupItemClick(View view, int position);

  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {
  }

  protected int getLayoutView() {
    return R.layout.activity_exchage;
  }

  /**
   * Renders the shared list as item rows plus one trailing footer row, and forwards button and row
   * clicks to the registered listener.
   */
  private class ExchageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MallExchangeResult.CBean.ListsBean> lists;
    private OnItemButtonClickListener                mOnItemButtonClickListener;

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
      this.mOnItemButtonClickListener = listener;
    }

    public ExchageAdapter(List<MallExchangeResult.CBean.ListsBean> lists) {
      this.lists = lists;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Item rows are inflated against the parent; the footer is inflated with no root, so layout
      // params are set explicitly for both.
      if (viewType == TYPE_ITEM) {
        View layout = LayoutInflater.from(ExchageActivity.this).inflate(R.layout.exchage_item, parent, false);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(layout);
      } else if (viewType == TYPE_FOOTER) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(layout);
      }
      return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      // Each bound holder is marked not recyclable, so a scrolled-off row is not reused for
      // another position.
      holder.setIsRecyclable(false);
      if (holder instanceof ItemViewHolder) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.no_png)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.no_png).dontAnimate();
        // The image URL string is parsed into a Uri for Glide, with no_png shown while loading and
        // on error, and results cached on disk.
        RequestBuilder<Drawable> builder = Glide.with((Context) context).load(Uri.parse(lists.get(position).getImage())).apply(requestOptions);
        builder.into(((ItemViewHolder) holder).imageView);
        ((ItemViewHolder) holder).tv_name.setText(lists.get(position).getName());
        ((ItemViewHolder) holder).tv_price.setText(lists.get(position).getPrice() + "积分");
        ((ItemViewHolder) holder).tv_quatity.setText("还剩" + lists.get(position).getQuantity() + "件");
        // Listeners are attached only when a listener was set before binding; both capture the
        // bound position for lookups in lists.
        if (mOnItemButtonClickListener != null) {
          ((ItemViewHolder) holder).exchage_btn_exchage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              mOnItemButtonClickListener.onItemClick(holder.itemView, position);
            }
          });
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              mOnItemButtonClickListener.onGroupItemClick(holder.itemView, position);
            }
          });
        }
      }
      if (holder instanceof FooterViewHolder) {
        // The footer's position equals lists.size(), so position - 1 is the last item; with 5
        // items the footer is at 5 and compares lists.get(4). The footer text changes when that
        // item's gid equals the lastid of the first item. The list cannot be empty here because an
        // empty list yields no footer.
        if (lists.get(position - 1).getGid().equals(lists.get(0).getLastid())) {
          ((FooterViewHolder) holder).textView.setText(R.string.footer_nav);
        }
      }
    }

    public int getItemCount() {
      // An empty list gives zero rows and no footer; otherwise one extra row is added, so 3 items
      // give a count of 4.
      return (lists.size() == 0) ? 0 : lists.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
      private ImageView imageView;
      private Button    exchage_btn_exchage;
      private TextView  tv_name, tv_price, tv_quatity;

      public ItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.exchage_item_sdv);
        exchage_btn_exchage = itemView.findViewById(R.id.exchage_btn_exchage);
        tv_name = itemView.findViewById(R.id.exchage_tv_name);
        tv_price = itemView.findViewById(R.id.exchage_tv_price);
        tv_quatity = itemView.findViewById(R.id.exchage_tv_quatity);
      }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
      private TextView textView;

      public FooterViewHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.tv_refresh);
      }
    }

    /**
     * Only the final position is the footer; every earlier position is an item row.
     */
    public int getItemViewType(int position) {
      if (position + 1 == getItemCount()) {
        return TYPE_FOOTER;
      } else {
        return TYPE_ITEM;
      }
    }
  }
}
