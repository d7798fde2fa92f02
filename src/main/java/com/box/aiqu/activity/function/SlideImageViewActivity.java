/*
 * Full-screen image viewer. A ViewPager pages through image URLs received as event 130, inflating
 * each page on demand and loading it with Glide, with a BezierBannerDot indicator attached. The
 * list must be delivered before initView sets the adapter, because getCount and instantiateItem
 * read imgList directly.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.view.BezierBannerDot;
import com.bumptech.glide.Glide;

import java.util.List;

public class SlideImageViewActivity extends BaseActivity {

    private ViewPager viewPager;
    private BezierBannerDot bezierBannerDot;
    /**
     * Set only by onEventComming. The adapter keeps no copy and reads this reference on every
     * call.
     */
    private List<String> imgList;
    private int imgIndex = 0;

    @Override
    protected void initView() {
        initTitle(R.id.toolbar_title,R.id.toolbar_image_left,"图片预览");
        setToolBarColor(R.color.common_white);

        viewPager = findViewById(R.id.viewPager);
        bezierBannerDot = findViewById(R.id.bd);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh view that is added to the container and returned as its own
                // key. That is why isViewFromObject compares identity and destroyItem removes that
                // same object.
                View view = LayoutInflater.from(SlideImageViewActivity.this).inflate(R.layout.item_image_view,null);
                ImageView imgView = view.findViewById(R.id.iv_comment);
                Glide.with((Context) context).load(imgList.get(position)).into(imgView);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Opens on the picture that was tapped (the caller's "img_index").
        imgIndex = getIntent().getIntExtra("img_index", 0);
        // A missing extra means page 0. The dot indicator is attached only after the adapter and
        // starting page are set.
        viewPager.setCurrentItem(imgIndex);
        bezierBannerDot.attachToViewpager(viewPager);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 130){
            List<String> dataList = (List<String>) eventCenter.getData();
            imgList = dataList;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_slide_image_view;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true because imgList arrives only through onEventComming.
        return true;
    }
}
