/*
 * Draws a bar of up to five labeled tabs, one sliding underline image and an optional count badge
 * on the second tab. The two-argument constructor reads the styled attributes. findView then binds
 * the inflated children, and initView hides unused tabs and marks the first tab selected;
 * setHideIndexs reruns both after changing the tab count. A tap goes through onClick, which also
 * notifies OnTabCLickListener, and an outside call goes through onSelect. Both recolor the labels
 * and slide the underline from the old tab's offset to the new one, using the 1-based
 * mCurrentIndex, the tab count and the width saved in onMeasure.
 */
package com.alneto.aiqu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.aiqu.R;

public class CustomTabBar extends LinearLayout implements View.OnClickListener {

    private static String TAG = "CustomTabBar";
    private android.content.Context mContext;
    private ImageView tabIv1;
    private FrameLayout tabbar_fl;
    private RelativeLayout tabLl1;
    private RelativeLayout tabLl2;
    private RelativeLayout tabLl3;
    private RelativeLayout tabLl5;
    private TextView tabTv1;
    private TextView tabTv2;
    private TextView tabTv3;
    private TextView tabTv4;
    private RelativeLayout tabLl4;
    private TextView tabTv5;
    private TextView tab_tv_2_count;
    private int mTextColor;
    private int mSelectedTextColor;
    /**
     * Number of visible tabs; initView only handles 1 to 5, and every underline offset divides the
     * bar width by this count.
     */
    private int mTabSize;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX so the value getDimension already
     * converted is not scaled again.
     */
    private float mTextSize;
    /**
     * Boxed flag read once from the attributes; when true, the badge on the second tab is shown
     * and restyled whenever tab 1, 2 or 3 is selected.
     */
    private Boolean isShowCount;
    /**
     * Labels for tabs 1 to 5 by position; slots past the tab count stay null unless setHideIndexs
     * fills them.
     */
    private String[] mTexts = new String[5];
    private Drawable mDrawable;
    private int tab_background; // 背景色
    private View view;
    /**
     * 1-based index of the selected tab; it starts at 1 because initView colors the first tab as
     * selected, and getSelected and the listener report this value.
     */
    private int mCurrentIndex = 1;
    /**
     * Width from the last width MeasureSpec; it stays 0 until the first measure pass.
     */
    private int parentViewWidth;
    /**
     * Left offset of the underline under the first tab, recomputed by each layout callback that
     * findView registers.
     */
    private int leftMargin;
    /**
     * Underline offsets of the tab selected before and after the current change, passed as the
     * from and to deltas of TranslateAnimation.
     */
    private int xPreCoordinate;
    private int xAfterCoordiname;
    /**
     * True only while onClick runs, so any onSelect call made from inside the listener callback
     * returns at once instead of animating the underline a second time.
     */
    private boolean clickFlag = false;

    private OnTabCLickListener onTabCLickListener;

    public CustomTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Only the two-argument constructor inflates the layout and finds the child views;
        // creating the bar through this one leaves every child field null.
        super(context, attrs, defStyleAttr);
    }

    public CustomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // With attachToRoot true, inflate returns this bar itself, so view is the bar and findView
        // searches its inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.tabbar, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTabBar);

        // Attributes are read by raw index into the styleable array, so these numbers must follow
        // the attribute order of the CustomTabBar declaration; the tab count defaults to 2.
        mTabSize = ta.getInt(4, 2);
        mTextColor = ta.getColor(10, Color.WHITE);
        mSelectedTextColor = ta.getColor(2, Color.WHITE);
        tab_background = ta.getColor(0, Color.BLACK);
        // The default 14 is returned unchanged, so it means 14 px, while an XML value is converted
        // to pixels by getDimension.
        mTextSize = ta.getDimension(12, 14);
        mDrawable = ta.getDrawable(1);
        isShowCount = ta.getBoolean(3, false);

        // Only the first mTabSize labels are read, from the consecutive indices 5 to 9; any count
        // outside 1 to 4 reads all five.
        if (mTabSize == 1) {
            mTexts[0] = ta.getString(5);
        } else if (mTabSize == 2) {
            mTexts[0] = ta.getString(5);
            mTexts[1] = ta.getString(6);
        } else if (mTabSize == 3) {
            mTexts[0] = ta.getString(5);
            mTexts[1] = ta.getString(6);
            mTexts[2] = ta.getString(7);
        } else if (mTabSize == 4) {
            mTexts[0] = ta.getString(5);
            mTexts[1] = ta.getString(6);
            mTexts[2] = ta.getString(7);
            mTexts[3] = ta.getString(8);
        } else {
            mTexts[0] = ta.getString(5);
            mTexts[1] = ta.getString(6);
            mTexts[2] = ta.getString(7);
            mTexts[3] = ta.getString(8);
            mTexts[4] = ta.getString(9);
        }

        // findView must run before initView, which dereferences the child fields that findView
        // sets.
        findView();
        initView();
        ta.recycle();
    }

    public CustomTabBar(Context context) {
        this(context, null);
    }

    /**
     * The listener receives the 1-based index after each tap, before the underline animation
     * starts.
     */
    public void setOnTabCLickListener(OnTabCLickListener onTabCLickListener) {
        this.onTabCLickListener = onTabCLickListener;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int selected, int unselected) {
        // Only stored: the labels take the new colors on the next tap, the next onSelect call or
        // the next initView run, not immediately.
        mTextColor = unselected;
        mSelectedTextColor = selected;
    }

    /**
     * 设置tabs图片
     */
    public void setTabImg(int id) {
        // Only stored; the underline picks it up the next time initView runs, which happens
        // through setHideIndexs.
        mDrawable = getResources().getDrawable(id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec size, not getMeasuredWidth, is what the underline math divides among the
        // tabs.
        parentViewWidth = widthSize;
    }

    private void findView() {

        if (view != null) {
            tabbar_fl = (FrameLayout) view.findViewById(R.id.tabbar_fl);

            tabLl1 = (RelativeLayout) view.findViewById(R.id.tab_ll_1);
            // Each tab container routes its taps to onClick, which tells the tabs apart by view
            // id.
            tabLl1.setOnClickListener(this);
            tabLl2 = (RelativeLayout) view.findViewById(R.id.tab_ll_2);
            tabLl2.setOnClickListener(this);
            tabLl3 = (RelativeLayout) view.findViewById(R.id.tab_ll_3);
            tabLl3.setOnClickListener(this);
            tabLl4 = (RelativeLayout) view.findViewById(R.id.tab_ll_4);
            tabLl4.setOnClickListener(this);
            tabLl5 = (RelativeLayout) view.findViewById(R.id.tab_ll_5);
            tabLl5.setOnClickListener(this);

            tabTv1 = (TextView) view.findViewById(R.id.tab_tv_1);
            tabTv2 = (TextView) view.findViewById(R.id.tab_tv_2);
            tabTv3 = (TextView) view.findViewById(R.id.tab_tv_3);
            tabTv4 = (TextView) view.findViewById(R.id.tab_tv_4);
            tabTv5 = (TextView) view.findViewById(R.id.tab_tv_5);

            tabIv1 = (ImageView) view.findViewById(R.id.tab_iv_1);

            // Widths are unknown until layout, so the underline size and start are computed in a
            // one-shot global layout callback. Every findView call registers a fresh callback,
            // which is how setHideIndexs gets the margin recomputed for the new tab count.
            tabTv1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        tabTv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);//不写会不断监听回调

                        //底部Tab平分viewgroup宽度
                        leftMargin = (parentViewWidth - mTabSize * tabTv1.getWidth()) / (mTabSize * 2);

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabIv1.getLayoutParams();
                        lp.width = tabTv1.getWidth(); //设置tab指示下面的划线长度
                        lp.leftMargin = leftMargin;
                        tabIv1.setLayoutParams(lp);

                    }

                });

            tab_tv_2_count = (TextView) view.findViewById(R.id.tab_tv_2_count);
            // This is the only place the badge's visibility changes, and it is only ever switched
            // on.
            if (isShowCount)
                tab_tv_2_count.setVisibility(VISIBLE);
        }

    }

    private void initView() {

        // Applies the stored attribute values; its switch matches only tab counts 1 to 5 and
        // leaves labels and the underline image unset for any other count.
        tabbar_fl.setBackgroundColor(tab_background);

        tabTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // Each case hides the containers past the count, sets the underline image and the labels,
        // and colors the first tab selected. Tabs are only ever set GONE here, so tabs hidden by
        // an earlier smaller count stay hidden after a later larger one.
        switch (mTabSize) {
            case 1:
                tabLl2.setVisibility(GONE);
                tabLl3.setVisibility(GONE);
                tabLl4.setVisibility(GONE);
                tabLl5.setVisibility(GONE);
                tabIv1.setImageDrawable(mDrawable);

                tabTv1.setText(mTexts[0]);

                tabTv1.setTextColor(mSelectedTextColor);

                break;
            case 2:
                tabLl3.setVisibility(GONE);
                tabLl4.setVisibility(GONE);
                tabLl5.setVisibility(GONE);
                tabIv1.setImageDrawable(mDrawable);

                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);

                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                break;
            case 3:
                tabLl4.setVisibility(GONE);
                tabLl5.setVisibility(GONE);
                tabIv1.setImageDrawable(mDrawable);

                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);

                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                break;
            case 4:
                tabLl5.setVisibility(GONE);
                tabIv1.setImageDrawable(mDrawable);

                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);
                tabTv4.setText(mTexts[3]);

                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                break;
            case 5:
                tabIv1.setImageDrawable(mDrawable);

                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);
                tabTv4.setText(mTexts[3]);
                tabTv5.setText(mTexts[4]);

                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                break;
        }
    }

    public void setShowCount(String message) {
        // Sets the badge text only; whether the badge shows depends on isShowCount from the
        // attributes.
        tab_tv_2_count.setText(message);
    }

    public void setHideIndexs(boolean g1, boolean g2, boolean g3) {
        // One true flag leaves 3 tabs, two leave 2, all three leave 1, and all false keeps the
        // current count. Some combinations also overwrite trailing labels with fixed strings.
        // findView and initView then rebind and redraw the tabs, which also re-registers the
        // layout callback for the underline margin.
        if (g1 == false && g2 == false && g3 == true) {
            mTabSize = 3;
        } else if (g1 == false && g2 == true && g3 == false) {
            mTabSize = 3;
            mTexts[1] = "网游";
            mTexts[2] = "GM";
        } else if (g1 == true && g2 == false && g3 == false) {
            mTabSize = 3;
            mTexts[1] = "H5";
            mTexts[2] = "GM";

        } else if (g1 == true && g2 == true && g3 == false) {
            mTabSize = 2;
            mTexts[1] = "GM";
        } else if (g1 == true && g2 == false && g3 == true) {
            mTabSize = 2;
            mTexts[1] = "H5";
        } else if (g1 == false && g2 == true && g3 == true) {
            mTabSize = 2;
        } else if (g1 == true && g2 == true && g3 == true) {
            mTabSize = 1;
        }

        findView();
        initView();
    }

    @Override
    public void onClick(View v) {

        // Set before the listener call and cleared at the end, so the whole body runs with
        // clickFlag true.
        clickFlag = true;

        // The offset of tab i is (width / (2·count)) · (2i − 2), that is (i − 1) slot widths with
        // the division truncated first: a 1080 px bar with 3 tabs gives 0, 360 and 720; a 1000 px
        // bar gives 0, 332 and 664.
        xPreCoordinate = parentViewWidth / (mTabSize * 2) * (mCurrentIndex * 2 - 2);

        switch (v.getId()) {
            case R.id.tab_ll_1:
                mCurrentIndex = 1;
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                // The badge turns red with white text only while tab 2 is selected and gray while
                // tab 1 or 3 is; tabs 4 and 5 leave it in its last style.
                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }

                break;
            case R.id.tab_ll_2:
                mCurrentIndex = 2;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mSelectedTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.red_bg11);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_white));
                }

                break;
            case R.id.tab_ll_3:
                mCurrentIndex = 3;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mSelectedTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }

                break;
            case R.id.tab_ll_4:
                mCurrentIndex = 4;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mSelectedTextColor);
                tabTv5.setTextColor(mTextColor);

                break;
            case R.id.tab_ll_5:
                mCurrentIndex = 5;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mSelectedTextColor);

                break;
        }

        if (onTabCLickListener != null) {
            onTabCLickListener.onTabClick(mCurrentIndex);
        }

        xAfterCoordiname = parentViewWidth / (mTabSize * 2) * (mCurrentIndex * 2 - 2);

        // Reselecting the current tab gives equal offsets, so no animation restarts.
        if (xPreCoordinate != xAfterCoordiname) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(0, 0);

            // View animations do not move the layout, so the underline stays laid out at
            // leftMargin and these deltas are relative to it. The end delta is therefore where the
            // next change starts from.
            TranslateAnimation anim = new TranslateAnimation(xPreCoordinate, xAfterCoordiname, 0, 0);
            anim.setDuration(500);
            anim.setFillAfter(true);//停在动画结束的位置上
            tabIv1.startAnimation(anim);
        }

        clickFlag = false;
    }

    /**
     * 根据ViewPager滑动监听
     */
    public void onSelect(int position) {
        // Skipped while onClick is running, so a selection that onClick triggered through the
        // listener is not applied twice.
        if (clickFlag) return;

        xPreCoordinate = parentViewWidth / (mTabSize * 2) * (mCurrentIndex * 2 - 2);

        // position is 0-based while mCurrentIndex is 1-based. A position outside 0 to 4 changes
        // nothing, and since the offsets stay equal, it starts no animation.
        switch (position) {
            case 0:
                mCurrentIndex = 1;
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }

                break;
            case 1:
                mCurrentIndex = 2;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mSelectedTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.red_bg11);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_white));
                }

                break;
            case 2:
                mCurrentIndex = 3;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mSelectedTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                if (isShowCount) {
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }

                break;
            case 3:
                mCurrentIndex = 4;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mSelectedTextColor);
                tabTv5.setTextColor(mTextColor);

                break;
            case 4:
                mCurrentIndex = 5;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mSelectedTextColor);

                break;
        }

        xAfterCoordiname = parentViewWidth / (mTabSize * 2) * (mCurrentIndex * 2 - 2);

        if (xPreCoordinate != xAfterCoordiname) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(0, 0);
            TranslateAnimation anim = new TranslateAnimation(xPreCoordinate, xAfterCoordiname, 0, 0);
            anim.setDuration(500);
            anim.setFillAfter(true);
            tabIv1.startAnimation(anim);
        }

    }

    public int getSelected() {
        // Returns the 1-based index, one more than the position passed to onSelect.
        return mCurrentIndex;
    }

    /**
     * Notified from onClick only, never from onSelect, with the 1-based index.
     */
    public interface OnTabCLickListener {
        void onTabClick(int currentIndex);
    }
}
