package com.box.aiqu.myinterface;

import android.view.View;

/**
 * Paging lifecycle for a video list: first page ready, page leaving released, page arriving
 * selected.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete(View view);

    /**
     * 释放的时候
     *
     * @param isNext   是否是下一个视频
     * @param position
     */
    void onPageRelease(boolean isNext, int position, View view);

    /**
     * 选定的时候
     *
     * @param position
     * @param isBottom
     */
    void onPageSelected(int position, boolean isBottom, View view);
}
