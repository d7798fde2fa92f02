/*
 * Binds xiaohao entries, each with a check mark and a recharge total, and lets the caller read
 * back the id of the checked entry. The adapter keeps its own reference to the list given to the
 * constructor. Changes the caller makes to the checked flags in that list are therefore seen by
 * getSelectSmallAccountId.
 */
package com.alneto.aiqu.adapter.deal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.DealsellXiaohao;

import java.util.List;

public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder>{

    private List<DealsellXiaohao.ListsBean> listsBeans;
    public DealsellXiaohaoAdapter(int layoutResId,List listsBeans ) {
        super(layoutResId, listsBeans);
        this.listsBeans=listsBeans;
    }


    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        if (item.isChecked()){
            helper.setImageResource(R.id.image_check,R.mipmap.deal_check1);
        }else
            helper.setImageResource(R.id.image_check,R.mipmap.deal_check2);

        helper.setText(R.id.text_nickname, item.getNickname());
        helper.setText(R.id.text_hint, String.format("累计充值%s元", item.getHint()));

    }


    /**
     * Returns the xiaohao id of the first checked entry in list order, or null when none is
     * checked.
     */
    public String getSelectSmallAccountId(){
        for (int i = 0; i <listsBeans.size(); i++) {
            if (listsBeans.get(i).isChecked())
               return  listsBeans.get(i).getXiaohao_id();
        }
        return null;
    }
}
