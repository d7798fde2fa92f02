/*
 * Binds a question entry to a row with its text, up to two reply previews, a reply count and a
 * date. A null reply list hides both previews and the time and shows a prompt. Otherwise the
 * number of replies decides how many previews appear, and the count is shown with its number
 * coloured red. Previews longer than 18 characters are cut to 17 plus "...".
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AnswerLogResult;

import java.util.List;

public class GameAnswerLogAdapter extends BaseQuickAdapter<AnswerLogResult.CBean.ListsBean, BaseViewHolder> {

    private Context mContext;

    public GameAnswerLogAdapter(int layoutResId, @Nullable List<AnswerLogResult.CBean.ListsBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerLogResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_answer, item.getContent());
        // Only this null branch skips the count and date lines at the end of the method.
        if (item.getListscomments() == null) {
            //没有评论  隐藏两个列表
            helper.setGone(R.id.rl_reply1, false);
            helper.setGone(R.id.rl_reply2, false);
            helper.setText(R.id.tv_answer_count, "暂无回答快去帮帮他Ta~");
            helper.setGone(R.id.tv_reply_time, false);
        }else {
            if (item.getListscomments().size() == 0) {
                helper.setGone(R.id.rl_reply1, false);
                helper.setGone(R.id.rl_reply2, false);
                helper.setText(R.id.tv_answer_count, "暂无回答快去帮帮他Ta~");
                helper.setGone(R.id.tv_reply_time, false);
            } else if (item.getListscomments().size() == 1) {
                helper.setGone(R.id.rl_reply1, true);
                helper.setGone(R.id.tv_reply_time, true);
                // The cut applies to content longer than 18 characters: 20 characters become the
                // first 17 plus "...", while exactly 18 are shown whole. A null reply content
                // throws here.
                if (item.getListscomments().get(0).getContent().length() > 18) {
                    helper.setText(R.id.tv_reply1, item.getListscomments().get(0).getContent().substring(0, 17) + "...");
                } else {
                    helper.setText(R.id.tv_reply1, item.getListscomments().get(0).getContent());
                }
                helper.setGone(R.id.rl_reply2, false);
            } else {
                helper.setGone(R.id.rl_reply1, true);
                helper.setGone(R.id.rl_reply2, true);
                helper.setGone(R.id.tv_reply_time, true);
                if (item.getListscomments().get(0).getContent().length() > 18) {
                    helper.setText(R.id.tv_reply1, item.getListscomments().get(0).getContent().substring(0, 17) + "...");
                } else {
                    helper.setText(R.id.tv_reply1, item.getListscomments().get(0).getContent());
                }

                if (item.getListscomments().get(1).getContent().length() > 18) {
                    helper.setText(R.id.tv_reply2, item.getListscomments().get(1).getContent().substring(0, 17) + "...");
                } else {
                    helper.setText(R.id.tv_reply2, item.getListscomments().get(1).getContent());
                }
            }

            // The span runs from index 1, just after "共", to the index of "条", covering the
            // number. For 12 replies, "共12条玩家回答" puts "条" at index 3, so "12" at [1,3) is coloured
            // red.
            String mStr = "共" + item.getNumber_reply() + "条玩家回答";
            SpannableString sp = new SpannableString(mStr);
            sp.setSpan(new ForegroundColorSpan(Color.RED), 1, mStr.indexOf("条"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            helper.setText(R.id.tv_answer_count, sp);
            // The create time needs at least 10 characters or substring throws. For a value
            // starting with a four-digit year and a dash, this takes the month-day part.
            helper.setText(R.id.tv_reply_time, item.getCreatetime().substring(5, 10));
        }
    }
}
