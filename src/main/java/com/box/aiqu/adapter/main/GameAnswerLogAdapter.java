/*
 * Fills one question row in a game's question log. It shows the question text, short previews of
 * up to two answers, the total answer count with the number in red, and the month and day from the
 * created time. A null answer list and an empty one are treated the same. Both hide the answer
 * rows and the time, and both put a prompt in place of the count. The count comes from the entry's
 * own reply number, not from the list size, so it can be larger than the number of previews.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.box.aiqu.R;
import com.box.aiqu.domain.AnswerLogResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameAnswerLogAdapter extends BaseQuickAdapter<AnswerLogResult.CBean.ListsBean, BaseViewHolder> {
    private Context mContext;
    public GameAnswerLogAdapter(int layoutResId, @Nullable List<AnswerLogResult.CBean.ListsBean> data,Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerLogResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_answer,item.getContent());
        if(item.getListscomments()==null){
            helper.setGone(R.id.rl_reply1,false);
            helper.setGone(R.id.rl_reply2,false);
            // The prompt text takes the place of the count, and nothing is coloured.
            helper.setText(R.id.tv_answer_count,"暂无回答快去帮帮他Ta~");
            helper.setGone(R.id.tv_reply_time,false);
        }else {
            if(item.getListscomments().size()==0){
                helper.setGone(R.id.rl_reply1,false);
                helper.setGone(R.id.rl_reply2,false);
                helper.setText(R.id.tv_answer_count,"暂无回答快去帮帮他Ta~");
                helper.setGone(R.id.tv_reply_time,false);
            }else if (item.getListscomments().size()==1){
                helper.setGone(R.id.rl_reply1,true);
                helper.setGone(R.id.tv_reply_time,true);
                // Answers longer than 18 characters show their first 17 characters plus "...": a
                // 25-character answer shows as 17 characters and "...". An answer of exactly 18
                // characters is shown whole.
                if(item.getListscomments().get(0).getContent().length()>18){
                    helper.setText(R.id.tv_reply1,item.getListscomments().get(0).getContent().substring(0, 17) + "...");
                }else {
                    helper.setText(R.id.tv_reply1,item.getListscomments().get(0).getContent());
                }
                helper.setGone(R.id.rl_reply2,false);
            }else {
                helper.setGone(R.id.rl_reply1,true);
                helper.setGone(R.id.rl_reply2,true);
                helper.setGone(R.id.tv_reply_time,true);
                if(item.getListscomments().get(0).getContent().length()>18){
                    helper.setText(R.id.tv_reply1,item.getListscomments().get(0).getContent().substring(0, 17) + "...");
                }else {
                    helper.setText(R.id.tv_reply1,item.getListscomments().get(0).getContent());
                }
                if(item.getListscomments().get(1).getContent().length()>18){
                    helper.setText(R.id.tv_reply2,item.getListscomments().get(1).getContent().substring(0, 17) + "...");
                }else {
                    helper.setText(R.id.tv_reply2,item.getListscomments().get(1).getContent());
                }
            }
            // The red span starts at index 1, right after "共", and ends before "条". For "共12条玩家回答"
            // that is indices 1 to 3, exclusive of 3, which colours only "12".
            String yu_cha = "共" + item.getNumber_reply() + "条玩家回答";
            SpannableString style = new SpannableString(yu_cha);
            style.setSpan(new ForegroundColorSpan(Color.RED), 1, yu_cha.indexOf("条"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_answer_count,style);
            // Characters 5 to 9 of a "yyyy-MM-dd HH:mm" style timestamp give "MM-dd".
            helper.setText(R.id.tv_reply_time,item.getCreatetime().substring(5, 10));
        }
    }
}
