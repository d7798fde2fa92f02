/*
 * A horizontal bar of up to five text tabs with a shared underline image, configured from layout
 * attributes. The two-argument constructor inflates the layout and copies the styled attributes
 * into fields. findView then binds the views and makes this class each tab's click handler, and
 * initView hides unused slots and applies texts and colours. A tap goes through onClick and a
 * programmatic change through onSelect; both recolour the texts, update the 1-based mCurrentIndex
 * and slide the underline using offsets derived from parentViewWidth. setHideIndexs changes the
 * tab count and some labels, then reruns findView and initView.
 */
package com.box.aiqu.view;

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

import com.box.aiqu.R;

public class CustomTabBar extends LinearLayout implements View.OnClickListener {

    //tabbar切换监听接口
    public interface OnTabCLickListener{
        /**
         * Receives the 1-based index of the tapped tab, 1 for the first; onSelect never calls it.
         */
        void onTabClick(int type);
    }
    private OnTabCLickListener onTabCLickListener;

    private ImageView tabIv1;   //下划线
    private RelativeLayout tabLl1, tabLl2, tabLl3, tabLl4, tabLl5;
    private TextView tabTv1, tabTv2, tabTv3, tabTv4, tabTv5;
    private TextView tab_tv_2_count;
    private FrameLayout tabbar_fl;
    private Context mContext;
    private int mTabSize; //几个Tab
    private View view;
    private Drawable mDrawable;  //图片
    /**
     * Labels for the five slots. Only the first mTabSize entries are read from attributes; the
     * rest stay null unless setHideIndexs assigns them.
     */
    private String[] mTexts = new String[5]; //文字

    private int mTextColor; //未选中时的文字颜色
    private int mSelectedTextColor; //选中时的文字颜色
    private int tab_background; //Tabbar背景色
    private float mTextSize; //字体大小

    /**
     * Width in pixels from the last width MeasureSpec. Both the underline margin and the animation
     * offsets divide it by the tab count, so it is 0 until the first measure pass.
     */
    private int parentViewWidth;


    /**
     * 1-based index of the selected tab, starting on the first; onSelect takes a 0-based index and
     * adds one.
     */
    private int mCurrentIndex = 1;
    /**
     * Left offset that places the underline under the first tab's text; it is recomputed each time
     * findView registers its layout listener.
     */
    private int leftMargin;

    private static String TAG="CustomTabBar";
    private Boolean isShowCount ;


    //移动动画
    private int xPreCoordinate;
    /**
     * Start and end x offsets, in pixels, of the underline slide, both relative to its laid-out
     * position at leftMargin.
     */
    private int xAfterCoordiname;

    //点击事件执行中的标志
    private boolean clickFlag = false;



    /**
     * Builds the bar through the two-argument constructor, so the layout is inflated and the tab
     * views are found, with the styleable defaults.
     */
    public CustomTabBar(Context context) {
        this(context, null);
    }

    /**
     * Inflates R.layout.tabbar with attachToRoot true, so the returned view is this bar itself. It
     * then reads the attributes and wires the views; findView must run before initView because
     * initView uses the views it looks up.
     */
    public CustomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
         view = LayoutInflater.from(context).inflate(R.layout.tabbar, this, true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTabBar);
        // The tab count defaults to 2 when the attribute is absent; initView handles only the
        // values 1 to 5.
        mTabSize = array.getInt(4, 2);

        mTextColor = array.getColor(10, Color.WHITE);
        mSelectedTextColor = array.getColor(2, Color.WHITE);
        tab_background = array.getColor(0, Color.BLACK);
        // getDimension returns pixels, and the default 14 is also taken as pixels because initView
        // applies the size with COMPLEX_UNIT_PX.
        mTextSize = array.getDimension(12, 14);
        mDrawable = array.getDrawable(1);

        isShowCount = array.getBoolean(3, false);

        // Reads one label per tab. Any count other than 1 to 4, including 0 or more than 5, falls
        // to the last branch and reads all five.
        if (mTabSize == 1) {
            mTexts[0] = array.getString(5);
        } else if (mTabSize == 2) {
            mTexts[0] = array.getString(5);
            mTexts[1] = array.getString(6);
        } else if (mTabSize == 3) {
            mTexts[0] = array.getString(5);
            mTexts[1] = array.getString(6);
            mTexts[2] = array.getString(7);
        } else if (mTabSize == 4) {
            mTexts[0] = array.getString(5);
            mTexts[1] = array.getString(6);
            mTexts[2] = array.getString(7);
            mTexts[3] = array.getString(8);
        } else {
            mTexts[0] = array.getString(5);
            mTexts[1] = array.getString(6);
            mTexts[2] = array.getString(7);
            mTexts[3] = array.getString(8);
            mTexts[4] = array.getString(9);
        }

        findView();
        initView();
        // Recycled only after findView and initView, which use the copied fields rather than the
        // array.
        array.recycle();

    }

    /**
     * Unlike the other constructors, this does no inflation, so the tab views stay null.
     */
    public CustomTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setOnTabCLickListener(OnTabCLickListener onTabCLickListener) {
        this.onTabCLickListener = onTabCLickListener;
    }

    /**
     * 设置Textview颜色
     */
    public void setTextColor(int colorSelect, int colorUnselect) {
        // Only stored. The texts change on the next click, onSelect or initView run.
        mTextColor = colorUnselect;
        mSelectedTextColor = colorSelect;
    }

    /**
     * 设置图片
     */
    public void setTabImg(int resId) {
        // Only stored; the underline shows it the next time initView runs, for example through
        // setHideIndexs.
        mDrawable = getResources().getDrawable(resId);
    }

    /**
     * 重写onMeasure获取父容器的宽度，在平分宽度时使用 获取到的是px
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Keeps the spec size rather than the measured width; the onGlobalLayout callback in
        // findView reads it after this pass.
        parentViewWidth = MeasureSpec.getSize(widthMeasureSpec);//父容器的宽度 像素
        int measureHeight = MeasureSpec.getMode(heightMeasureSpec);
        int parentViewHeight = MeasureSpec.getSize(heightMeasureSpec);//父容器的高度 像素
    }

    /**
     * 找到各个控件
     */
    private void findView() {
        // view is set only by the two-argument constructor. setHideIndexs reruns this method,
        // which looks up the same views again and registers the listeners again.
        if (view != null) {

            tabbar_fl = (FrameLayout) view.findViewById(R.id.tabbar_fl);

            tabLl1 = (RelativeLayout) view.findViewById(R.id.tab_ll_1);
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
            // Waits for layout so the first text has a real width, then removes itself so the
            // margin is computed once per call of findView.
            tabTv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                     tabTv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                     int textWidth = tabTv1.getWidth();
                     // Treats each tab as parentViewWidth / mTabSize wide and puts half of the
                     // space left beside the text on the left. Example: width 1080, 3 tabs and
                     // text width 120 give (1080 - 360) / 6 = 120, so the underline spans 120 to
                     // 240 within the first slot of 0 to 360.
                     leftMargin = (parentViewWidth - mTabSize * textWidth) / (2 * mTabSize);
                     FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabIv1.getLayoutParams();
                     params.width = textWidth;
                     params.leftMargin = leftMargin;
                     tabIv1.setLayoutParams(params);
                }
            });

            tab_tv_2_count = (TextView) view.findViewById(R.id.tab_tv_2_count);
            // Only turns the badge on; nothing in this class hides it again.
            if (isShowCount) {
                tab_tv_2_count.setVisibility(VISIBLE);
            }


        }
    }

    /**
     * 初始化view属性
     */
    private void initView() {
        // Font size and background apply to all five slots, but only slots beyond mTabSize are
        // hidden. A slot hidden here is never made visible again, so raising the count later
        // through setHideIndexs does not bring it back.
        tabbar_fl.setBackgroundColor(tab_background);
        tabTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tabTv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // Every case colours the first tab as selected. Counts outside 1 to 5 match no case, which
        // leaves texts, image and visibility as the layout set them.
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


    /**
     * Sets the text of the second tab's badge; the badge is shown only when the show-count
     * attribute was true.
     */
    public void setShowCount(String s) {

        tab_tv_2_count.setText(s);
    }

    /**
     * 根据状态值隐藏item
     */
    public void setHideIndexs(boolean hiderdpkg, boolean hidew3, boolean hidePC) {

        // Maps the three flags to a tab count and, in some cases, new labels for slots 2 and 3;
        // the first label is never changed. For example, only hidew3 set gives 3 tabs and replaces
        // labels 2 and 3. All flags false matches no branch, so the count and labels stay as they
        // are.
        if (!hiderdpkg && !hidew3 && hidePC) {
            mTabSize = 3;

        } else if (!hiderdpkg && hidew3 && !hidePC) {

            mTabSize = 3;
            mTexts[1] = "网游";
            mTexts[2] = "GM";

        } else if (hiderdpkg && !hidew3 && !hidePC) {

            mTabSize = 3;
            mTexts[1] = "H5";
            mTexts[2] = "GM";

        } else if (hiderdpkg && hidew3 && !hidePC) {

            mTabSize = 2;
            mTexts[1] = "GM";

        } else if (hiderdpkg && !hidew3 && hidePC) {

            mTabSize = 2;
            mTexts[1] = "H5";
        } else if (!hiderdpkg && hidew3 && hidePC) {

            mTabSize = 2;
        } else if (hiderdpkg && hidew3 && hidePC) {

            mTabSize = 1;
        }

        // Rebinds the views and reapplies texts and colours for the new count; mCurrentIndex is
        // left as it was.
        findView();
        initView();
    }

    /**
     * clickFlag stays true only while this method runs. An onSelect call made synchronously from
     * the listener below therefore returns at once instead of recolouring and animating a second
     * time.
     */
    @Override
    public void onClick(View v) {
        //设置开关标志
        clickFlag=true;
        //移动动画Start
        xPreCoordinate=parentViewWidth/(mTabSize*2)*(mCurrentIndex*2-2);
        //移动动画End
        switch (v.getId()) {
            case R.id.tab_ll_1:

                mCurrentIndex = 1;
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);

                // The badge sits on tab 2. It turns red with white text when tab 2 is selected and
                // gray on tabs 1 and 3; tabs 4 and 5 leave it as it was.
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


        // Runs after the colours change and before the underline moves. A tap on the tab that is
        // already selected still calls it.
        if (onTabCLickListener != null) {
            onTabCLickListener.onTabClick(mCurrentIndex);
        }

        //移动动画Start
        xAfterCoordiname=parentViewWidth/(mTabSize*2)*(mCurrentIndex*2-2);

        // Each offset is the slot width times the zero-based index, with the integer division done
        // first. Example: width 1080 and 3 tabs, moving from tab 1 to tab 3, gives 180 * 0 = 0 and
        // 180 * 4 = 720. With width 1000 the end offset is 166 * 4 = 664.
        if(xPreCoordinate!=xAfterCoordiname){
            Matrix matrix=new Matrix();
            matrix.postTranslate(0,0);
            // Moves relative to the underline's laid-out position. Each start offset is recomputed
            // from the previous index, so a slide continues from where the last one stopped.
            TranslateAnimation translateAnimation=new TranslateAnimation(xPreCoordinate,xAfterCoordiname,0,0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);//设置图片停留在动画执行结束位置
            tabIv1.startAnimation(translateAnimation);//启动动画
        }
        //移动动画End

        //开关标志复位
        clickFlag=false;
    }
    /**
     * Selects a tab by 0-based index without calling the listener. An index outside 0 to 4 keeps
     * mCurrentIndex, so the offsets match and nothing is recoloured or animated.
     */
    public void onSelect(int indexOf) {
        if(clickFlag){
            return;//如果点击事件正在运行,取消正常事件(即取消动画)执行.
        }

        //移动动画Start
        xPreCoordinate=parentViewWidth/(mTabSize*2)*(mCurrentIndex*2-2);
        //移动动画End

        switch (indexOf) {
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

        //移动动画Start
        xAfterCoordiname=parentViewWidth/(mTabSize*2)*(mCurrentIndex*2-2);

        if(xPreCoordinate!=xAfterCoordiname){
            Matrix matrix=new Matrix();
            matrix.postTranslate(0,0);
            TranslateAnimation translateAnimation=new TranslateAnimation(xPreCoordinate,xAfterCoordiname,0,0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);//设置图片停留在动画执行结束位置
            tabIv1.startAnimation(translateAnimation);//启动动画
        }
        //移动动画End
    }

    /**
     * Returns the 1-based index, one more than the index onSelect takes.
     */
    public int getSelected() {
        return mCurrentIndex;
    }

}
