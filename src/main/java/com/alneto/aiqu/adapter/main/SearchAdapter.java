/*
 * Binds AllSearchResult.ListsBean search results to rows through BaseQuickAdapter, labels each
 * with its game type, and shows a delete icon for history entries. Taps on the download area and
 * on the delete icon are reported through the adapter's child-click callback.
 */
package com.alneto.aiqu.adapter.main;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AllSearchResult;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<AllSearchResult.ListsBean, BaseViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<AllSearchResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllSearchResult.ListsBean item) {
        // Registers this view id so BaseQuickAdapter forwards its taps, with the position, to the
        // item child click listener.
        helper.addOnClickListener(R.id.game_item_rl_download);
        helper.setText(R.id.tv_game_name, item.getGamename());
        // Each yxtype string picks a label and a background. A value other than 0, 1, 2, 4 or 5
        // leaves tv_type as the layout or the previous bind left it.
        if ("0".equals(item.getYxtype())) {//BT
            helper.setText(R.id.tv_type, "BT手游");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.red_bg16);
        } else if("5".equals(item.getYxtype())){
            helper.setText(R.id.tv_type, "折扣手游");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.yelolow_bg2);
        }else if ("1".equals(item.getYxtype())) {//网游
            helper.setText(R.id.tv_type, "网游");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.yelolow_bg2);
        } else if ("2".equals(item.getYxtype())) {//GM
            helper.setText(R.id.tv_type, "GM手游");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bule_bg1);
        } else if ("4".equals(item.getYxtype())) {//H5
            helper.setText(R.id.tv_type, "H5游戏");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.green_bg2);
        }
        if ("1".equals(item.getIs_history())) {
            helper.setVisible(R.id.iv_delete, true);
            helper.addOnClickListener(R.id.iv_delete);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }

    }
}
