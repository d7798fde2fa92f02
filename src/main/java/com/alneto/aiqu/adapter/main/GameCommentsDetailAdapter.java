/*
 * Binds a comment-detail entry to a row: user name, a shortened timestamp, the comment text with
 * reply mentions highlighted, a circular avatar and four flag icons. Each flag's icon is chosen by
 * whether its field equals 1. The context from the constructor drives Glide, and the avatar view
 * is cleared when there is no URL, so a recycled row never shows an earlier user's picture.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.CommentsDetailResult;

import java.util.List;

public class GameCommentsDetailAdapter extends BaseQuickAdapter<CommentsDetailResult.CBean.ListsBean, BaseViewHolder> {


    /**
     * This field shadows the base adapter's mContext and is the context Glide uses.
     */
    private Context mContext;
    public GameCommentsDetailAdapter(int layoutResId, @Nullable List<CommentsDetailResult.CBean.ListsBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsDetailResult.CBean.ListsBean item) {
        item.getFull_name().length();

        helper.setText(R.id.tv_username, item.getFull_name());
        // The create time needs at least 16 characters or substring throws. For a "yyyy-MM-dd
        // HH:mm:ss" value, this yields "MM-dd HH:mm".
        helper.setText(R.id.tv_time, item.getCreatetime().substring(5, 16));

        // For a reply, the text is shown from "回" onward, with the "@name" part up to the colon
        // coloured blue. Content without "回" followed by an "@" and then a ":" is shown as a
        // plain comment.
        String content = item.getContent();
        int hui = content.indexOf("回");
        // Searching for "@" from the "回" position and for ":" from the "@" position requires that
        // order. That is what lets the branch below take indices relative to the text starting at
        // "回".
        int atIdx = hui == -1 ? -1 : content.indexOf("@", hui);
        if (atIdx != -1 && content.indexOf(":", atIdx) != -1) {

            String contentStr = item.getContent();
            // Because sp begins at the first "回" and "@" follows it, at is non-negative and mao is
            // past it. For "X回复@Li:hi", sp is "回复@Li:hi" with at=2 and mao=5, so "@Li" is
            // coloured.
            String sp = contentStr.substring(contentStr.indexOf("回"));

            SpannableString spannableString_name = new SpannableString(sp);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(67, 113, 180));

            int at = sp.indexOf("@");
            int mao = sp.indexOf(":", at);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the range takes the
            // colour and text at the end does not.
            spannableString_name.setSpan(span, at, mao, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableString_name);
        } else {
            String contentStr = item.getContent();
            SpannableString spannableString_name = new SpannableString(contentStr);
            // A plain comment is shown after its first colon, so "name:hello" shows "hello" and
            // "a:b:c" shows "b:c". Text without a colon is shown whole.
            int i = contentStr.indexOf(":");
            if (i==-1){
                helper.setText(R.id.tv_content, contentStr);
            }else {
                helper.setText(R.id.tv_content, contentStr.substring(i + 1));
            }
        }

        ImageView iv = helper.getView(R.id.comments_iv_usericon);
        // A non-empty URL is loaded circle-cropped, with both source and result cached on disk.
        // Otherwise clear cancels any pending request into this recycled view before the default
        // avatar is set as the background.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.task_avatar).error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().dontAnimate();
            Glide.with(mContext).load(item.getAvatar()).apply(options).into(iv);
        } else {
            Glide.with(mContext).clear(iv);
            iv.setBackgroundResource(R.mipmap.task_avatar);
        }

        // Each of the four flags shows its highlighted icon only when its field equals 1; any
        // other value shows the alternative icon. A null dataflag throws here.
        if (item.getDataflag().getFz() == 1) {
            helper.setImageResource(R.id.flag1, R.mipmap.zhu_1);
        } else {
            helper.setImageResource(R.id.flag1, R.mipmap.wancms_zhu);
        }
        if (item.getDataflag().getPl() == 1) {
            helper.setImageResource(R.id.flag2, R.mipmap.ping_1);
        } else {
            helper.setImageResource(R.id.flag2, R.mipmap.wancms_ping);
        }
        if (item.getDataflag().getQd() == 1) {
            helper.setImageResource(R.id.flag3, R.mipmap.qian_1);
        } else {
            helper.setImageResource(R.id.flag3, R.mipmap.wancms_qian);
        }
        if (item.getDataflag().getTh() == 1) {
            helper.setImageResource(R.id.flag4, R.mipmap.hao_1);
        } else {
            helper.setImageResource(R.id.flag4, R.mipmap.wancms_hao);
        }

    }
}
