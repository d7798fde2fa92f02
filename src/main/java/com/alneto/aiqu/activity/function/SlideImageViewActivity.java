/*
 * Shows a swipeable preview of images whose paths or URLs arrive as an event with code 130. The
 * list must be in imgList before the pager asks for pages, because getCount and instantiateItem
 * read it directly. Each page inflates an image layout, loads its entry with Glide and attaches
 * the dot indicator to the pager.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.view.BezierBannerDot;

import java.util.List;

public class SlideImageViewActivity extends BaseActivity {

    private List<String> imgList;
    private ViewPager viewPager;
    private BezierBannerDot bezierBannerDot;
    /**
     * Starting page; nothing in this class changes it, so the pager opens on the first image.
     */
    private int imgIndex=0;

    @Override
    protected void initView() {
        initTitle(R.id.toolbar_title, R.id.toolbar_image_left, "图片预览");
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
                // Each page view is its own key object: instantiateItem returns the view,
                // isViewFromObject compares by identity, and destroyItem removes that same view.
                View childview = LayoutInflater.from(SlideImageViewActivity.this).inflate(R.layout.item_image_view,null);
                ImageView imageView = childview.findViewById(R.id.iv_comment);
                Glide.with((Context) context).load(imgList.get(position)).into(imageView);
                container.addView(childview);
                return childview;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        viewPager.setCurrentItem(imgIndex);
        bezierBannerDot.attachToViewpager(viewPager);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 130 carries the image list; events with other codes are ignored.
        if (eventCenter.getEventCode()==130){
            imgList= (List<String>) eventCenter.getData();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_slide_image_view;
    }
}
