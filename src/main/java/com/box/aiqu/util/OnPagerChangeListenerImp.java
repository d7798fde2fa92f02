/*
 * Gives every ViewPager page-change callback an empty body, so subclasses override only the
 * callbacks they need.
 */
package com.box.aiqu.util;

import android.support.v4.view.ViewPager;

public abstract class OnPagerChangeListenerImp implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
