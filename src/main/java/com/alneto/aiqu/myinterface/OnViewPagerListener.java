package com.alneto.aiqu.myinterface;

import android.view.View;

/******************
 * 视频播放器接口
 */
public interface OnViewPagerListener{
    //空闲状态
    void onInitComplete(View view);

    //释放
    void onPageRelease(boolean isNext, int position, View itemView);

    //选中
    void onPageSelected(int position, boolean isBottom, View view);
}
