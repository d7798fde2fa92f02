/*
 * Fills one comment row on a game's comment detail list. It sets the username and a shortened
 * time, and shows the content either as a reply or as a plain comment. A reply has its target
 * coloured, and a plain comment has everything up to the first ":" removed. The avatar loads as a
 * circle, or falls back to the default image when there is no URL. Four flag icons are each shown
 * lit or dim, based on the entry's data flags.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.CommentsDetailResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameCommentsDetailAdapter extends BaseQuickAdapter<CommentsDetailResult.CBean.ListsBean, BaseViewHolder> {
    private Context mContext;
    public GameCommentsDetailAdapter(int layoutResId, @Nullable List<CommentsDetailResult.CBean.ListsBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsDetailResult.CBean.ListsBean item) {
        int length=item.getFull_name().length();
        helper.setText(R.id.tv_username,item.getFull_name());
        // Characters 5 to 15 of a "yyyy-MM-dd HH:mm:ss" timestamp give "MM-dd HH:mm".
        helper.setText(R.id.tv_time,item.getCreatetime().substring(5,16));
        // For a reply, the text is cut to start at the first "回". The part from "@" up to the next
        // ":" is then coloured. Content without "回", then "@", then ":" is shown as a plain comment.
        String content=item.getContent();
        int hui=content.indexOf("回");
        int at=hui==-1?-1:content.indexOf("@",hui);
        // Example: "x回复@Tom:hi" is cut to "回复@Tom:hi". There "@" is at index 2 and ":" is at index
        // 6, so "@Tom" is coloured.
        if(at!=-1&&content.indexOf(":",at)!=-1){
            String str=item.getContent();
            str=str.substring(str.indexOf("回"));
            SpannableString spanableInfo = new SpannableString(str);
            // The text now starts at the first "回", so the first "@" found here is the same one
            // the check above found.
            int fromIndex=str.indexOf("@");
            int endIndex=str.indexOf(":",fromIndex);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(0x43, 0x71, 0xb4)),fromIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spanableInfo);
        }else{
            String str=item.getContent();
            SpannableString spanableInfo = new SpannableString(str);
            // Example: "Tom:nice" shows "nice". Content with no ":" is shown in full.
            int fromIndex = str.indexOf(":");
            if (fromIndex == -1) {
                helper.setText(R.id.tv_content,str);
            } else{
                helper.setText(R.id.tv_content,str.substring(fromIndex+1));
            }
        }

        ImageView tv_name=helper.getView(R.id.comments_iv_usericon);
        // With no avatar URL, any earlier image is cleared and the default avatar is set as the background.
        if(!TextUtils.isEmpty(item.getAvatar())){
            // The placeholder and error image are both the default avatar. Every cached form is
            // kept, the image is cropped to a circle, and there is no fade-in.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.task_avatar)
                    .error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();
            Glide.with(mContext).load(item.getAvatar()).apply(options).into(tv_name);
        }else {
            // Clearing cancels any pending load on this reused view, so an earlier item's avatar
            // cannot arrive later and replace the default.
            Glide.with(mContext).clear(tv_name);
            tv_name.setBackgroundResource(R.mipmap.task_avatar);
        }
        //标志为1时显示点亮的图标
        if(item.getDataflag().getFz()==1){
            helper.setImageResource(R.id.flag1,R.mipmap.zhu_1);
        }else {
            helper.setImageResource(R.id.flag1,R.mipmap.wancms_zhu);
        }
        //评论
        if(item.getDataflag().getPl()==1){
            helper.setImageResource(R.id.flag2,R.mipmap.ping_1);
        }else {
            helper.setImageResource(R.id.flag2,R.mipmap.wancms_ping);
        }
        // Each flag is checked on its own: a value of 1 picks the lit icon ending in _1, and any
        // other value picks the dim icon.
        if(item.getDataflag().getQd()==1){
            helper.setImageResource(R.id.flag3,R.mipmap.qian_1);
        }else {
            helper.setImageResource(R.id.flag3,R.mipmap.wancms_qian);
        }
        if(item.getDataflag().getTh()==1){
            helper.setImageResource(R.id.flag4,R.mipmap.hao_1);
        }else {
            helper.setImageResource(R.id.flag4,R.mipmap.wancms_hao);
        }
    }
}
