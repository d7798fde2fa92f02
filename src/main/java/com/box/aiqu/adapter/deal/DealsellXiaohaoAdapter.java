/*
 * Lists the user's small accounts as checkable rows, each with a nickname and a 累计充值 hint. Checked
 * items draw deal_check1 and unchecked ones deal_check2. getSelectSmallAccountId reads the checked
 * flags back from the same list.
 */
package com.box.aiqu.adapter.deal;

import com.box.aiqu.R;
import com.box.aiqu.domain.DealsellXiaohao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {
    /**
     * Holds the list given to the constructor, so getSelectSmallAccountId scans the same items
     * whose checked flags the rows draw.
     */
    private List<DealsellXiaohao.ListsBean> listsBeans;

    public DealsellXiaohaoAdapter(int defaultLayout, List data) {
        super(defaultLayout, data);
        listsBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        if (item.isChecked()) {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check1);
        } else {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check2);
        }
        helper.setText(R.id.text_nickname, item.getNickname());
        helper.setText(R.id.text_hint, String.format("累计充值%s元", item.getHint()));
    }

    /**
     * 获取已选择角色id（如果没有返回null）
     */
    public String getSelectSmallAccountId() {
        // Scans in list order and returns the first checked item's id, so when several are checked
        // the earliest wins. An empty list also yields null.
        for (int i = 0; i < listsBeans.size(); i++) {
            if (listsBeans.get(i).isChecked()) {
                return listsBeans.get(i).getXiaohao_id();
            }
        }
        return null;
    }
}
