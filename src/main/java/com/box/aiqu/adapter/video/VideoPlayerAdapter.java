/*
 * Binds each game video row in the list: a rounded cover image, name, counts, like icon, up to
 * three labels and a scrolling danmaku overlay. On every bind, convert builds a fresh
 * DanmakuContext, stores it in the shared field, and prepares the row's DanmakuView with a parser
 * that yields nothing. Once the view reports prepared, startDanmu starts it and initDanmu feeds
 * each comment through addDanmaku, one second apart. BackgroundCacheStuffer draws each danmaku
 * without stroke over a translucent dark rounded background, and the first row also posts a sticky
 * EventBus event carrying its item view.
 */
package com.box.aiqu.adapter.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.VideoPlayerBean;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerAdapter extends BaseQuickAdapter<VideoPlayerBean.ListsBean,BaseViewHolder> {
  private Context mContext;
  /**
   * Set from cStatue; it only decides which event code the first row posts.
   */
  private int type;

  public DanmakuContext getDanmakuContext() {
    return danmakuContext;
  }

  /**
   * Replaced on every convert call, so the getter and addDanmaku always see the context built for
   * the most recently bound row.
   */
  DanmakuContext danmakuContext;

  public VideoPlayerAdapter(Context context , int layoutResId,int cStatue,@Nullable List<VideoPlayerBean.ListsBean> data) {
    super(layoutResId, data);
    mContext = context;
    type = cStatue;
  }

  @Override
  protected void convert(BaseViewHolder helper, final VideoPlayerBean.ListsBean item) {
    // Glide applies a 25 px corner radius to the cover before it goes into the image view.
    RequestOptions mRequestOptions = new RequestOptions().transform(new RoundedCorners(25));
    Glide.with(mContext).load(Uri.parse(item.getPic1())).apply(mRequestOptions)
            .into((ImageView) helper.getView(R.id.game_item_sdv));
    // Clicks on share, comment, download and like views are reported through the adapter's child
    // click listener rather than handled here.
    helper
        .setText(R.id.tv_game_name, item.getGamename())
        .setText(R.id.comment_num, item.getCountcomment())
        .setText(R.id.share_num, item.getShareNum())
        .setText(R.id.good_num, item.getGoodCount())
        .addOnClickListener(R.id.share_num)
        .addOnClickListener(R.id.comment_num)
        .addOnClickListener(R.id.ll_download)
        .addOnClickListener(R.id.good_num);
    TextView textView = helper.getView(R.id.good_num);
    // Only the exact string "1" lights the icon; null or any other value gets the grey one, and
    // equals on the literal avoids a null check.
    if ("1".equals(item.getSelfGood())) {
      //点亮该图标；
      Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.video_thumbs_up);
      // setCompoundDrawables draws with the drawable's own bounds, so without this the icon would
      // have empty bounds and not appear.
      drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
      textView.setCompoundDrawables(null, drawableTop, null, null);
    } else {
      //暗灰色图片
      Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.video_thumbs_up_default);
      drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
      textView.setCompoundDrawables(null, drawableTop, null, null);
    }

    // Setting an empty string on null keeps a recycled row from showing the previous item's text.
    if (item.getCellAbstract() != null) {
      helper.setText(R.id.game_item_style, item.getCellAbstract());
    } else {
      helper.setText(R.id.game_item_style, "");
    }
    // The list is capped at three labels: with 5 entries the first 3 show, with 2 the third is
    // hidden, with 0 all are hidden; if the list is null the labels keep whatever a recycled view
    // last had.
    if (item.getFuli() != null) {
      int size = item.getFuli().size();
      size = size > 3 ? 3 : size;
      switch (size) {
        case 3:
          helper.setText(R.id.game_item_label1, item.getFuli().get(0)).getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
          helper.setText(R.id.game_item_label2, item.getFuli().get(1)).getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
          helper.setText(R.id.game_item_label3, item.getFuli().get(2)).getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
          break;
        case 2:
          helper.setText(R.id.game_item_label1, item.getFuli().get(0)).getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
          helper.setText(R.id.game_item_label2, item.getFuli().get(1)).getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
          helper.getView(R.id.game_item_label3).setVisibility(View.GONE);

          break;
        case 1:
          helper.setText(R.id.game_item_label1, item.getFuli().get(0)).getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
          helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
          helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
          break;
        default:
          helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
          helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
          helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
          break;
      }
    }
    // Only the row at adapter position 0 posts its view, with code 390 when type is 1 and 430
    // otherwise.
    if (helper.getAdapterPosition() ==0){
      if (type ==1){
        EventBus.getDefault().postSticky(new EventCenter<>(390, helper.itemView));
      }else {
        EventBus.getDefault().postSticky(new EventCenter<>(430, helper.itemView));
      }
    }
    HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
    maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行

    // 设置是否禁止重叠
    HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
    overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
    overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
    // A new context per bind, so each row's DanmakuView is prepared with its own settings object.
    danmakuContext = DanmakuContext.create();
    // The stroke style is chosen here, but BackgroundCacheStuffer overrides drawStroke to do
    // nothing, so no outline is drawn.
    danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
            .setCacheStuffer(new BackgroundCacheStuffer(mContext), new BaseCacheStuffer.Proxy() {
              @Override
              public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

              }

              @Override
              public void releaseResource(BaseDanmaku danmaku) {
                // 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
                if (danmaku.text instanceof Spanned) {
                  // Dropping the Spanned text lets the span objects it holds, such as drawables,
                  // be freed once the danmaku is released.
                  danmaku.text = "";
                }
              }
            }) // 图文混排使用SpannedCacheStuffer
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);

    // The layout may lack the danmaku view, so all danmaku setup is skipped when it is absent.
    final DanmakuView mDanmakuView = helper.getView(R.id.sv_danmaku);
    if (mDanmakuView != null) {
      // 准备完成后开始弹出commentlist中的弹幕
      mDanmakuView.setCallback(new DrawHandler.Callback() {
        @Override
        public void prepared() {
          // The item is captured, so this row's comments are added only after the view finishes
          // preparing.
          startDanmu(mDanmakuView, item.getCommentlist());
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
        }

        @Override
        public void drawingFinished() {

        }
      });
      // The parser returns an empty set, so every danmaku shown comes later from addDanmaku.
      mDanmakuView.prepare(createParser(), danmakuContext);
      mDanmakuView.showFPS(false);
      mDanmakuView.enableDanmakuDrawingCache(true);
    }

  }

  /**
   * Returns a parser whose parse always gives an empty Danmakus.
   */
  private BaseDanmakuParser createParser() {

    return new BaseDanmakuParser() {

      @Override
      protected Danmakus parse() {
        return new Danmakus();
      }
    };
  }

  /**
   * Does nothing unless the view is already prepared; it starts the view before adding comments so
   * their times are relative to the running clock.
   */
  private void startDanmu(DanmakuView mDanmakuView, List<VideoPlayerBean.ListsBean.CommentlistBean> commentlist) {
    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
      LogUtils.e("\u5f00\u59cb\u5f39\u5e55");
      mDanmakuView.start();
      initDanmu(commentlist, mDanmakuView);
    }
  }

  /**
   * The list index becomes the delay in seconds, so comment 0 appears now and comment 3 three
   * seconds later; commentlist must not be null.
   */
  private void initDanmu(List<VideoPlayerBean.ListsBean.CommentlistBean> commentlist, DanmakuView mDanmakuView) {
    //添加弹幕
    for (int i = 0; i < commentlist.size(); i++) {
      addDanmaku(commentlist.get(i).getContent(), i, mDanmakuView);
    }
  }

  /**
   * 添加弹幕
   *
   * @param temp 弹幕内容
   * @param time 相对当前时间的延迟秒数
   * @param mDanmakuView 弹幕视图
   */
  private void addDanmaku(String temp, int time, DanmakuView mDanmakuView) {
    // The factory can return null, in which case the comment is logged and skipped.
    BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL,
            danmakuContext);
    if (danmaku == null || mDanmakuView == null) {
      LogUtils.e("mDanmakuView\u4e3a\u7a7a");
      return;
    }
    danmaku.text = temp;
    danmaku.padding = 5;
    danmaku.priority = 0; // 可能会被各种过滤器过滤并隐藏显示
    danmaku.isLive = false;
    // Delay is converted to milliseconds: time 2 with the view at 10000 ms gives 12000 ms.
    danmaku.setTime(mDanmakuView.getCurrentTime() + time * 1000);
    danmaku.textSize = 25f;
    danmaku.textColor = Color.WHITE;
    mDanmakuView.addDanmaku(danmaku);
  }


  /**
   * Reuses its two Paint objects on every background draw, and needs a Context only for density in
   * dp2px.
   */
  public static class BackgroundCacheStuffer extends SpannedCacheStuffer { // 继承SpannedCacheStuffer， 可以运用更多的重写方法
    // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
    Paint paint = new Paint();
    Paint paint1 = new Paint();
    Context context;
    public BackgroundCacheStuffer(Context context) {
      this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
      // Overwrites any padding set earlier, such as the 5 from addDanmaku, so the parent measures
      // with 7 dp.
      danmaku.padding = dp2px(7);  // 在背景绘制模式下增加padding
      super.measure(danmaku, paint, fromWorkerThread);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
      // 禁用描边绘制
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(00000000);
      canvas.drawRect(new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight), paint);

      // A corner radius of 100 dp far exceeds half the inset height, so the ends come out fully
      // rounded.
      paint1.setStyle(Paint.Style.FILL);
      paint1.setColor(0xff000000);
      // setColor resets alpha, so alpha must be set after it; 140 of 255 leaves the black about 55
      // percent opaque.
      paint1.setAlpha(140);
      paint1.setAntiAlias(true);
      //圆角半透明背景
      canvas.drawRoundRect(new RectF(left + 2, top + dp2px(5), left + danmaku.paintWidth - 2,
              top + danmaku.paintHeight - dp2px(5)), dp2px(100), dp2px(100)
      ,paint1);
      canvas.save();
    }


    /**
     * 将dp转化为px，用于处理不同分辨率的机型
     *
     * @param dp
     * @return
     */
    public int dp2px(float dp) {
      // Adding 0.5 before the int cast rounds: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
      final float scale = context.getResources().getDisplayMetrics().density;
      return (int) (dp * scale + 0.5f);
    }
  }
}
