/*
 * Binds one game comment per list row: user name, body, a trimmed timestamp, like and reply
 * counts, a circular avatar, badge icons, up to three pictures and up to four nested reply lines.
 * GameDetailsCommentsAdapter keeps the context passed to its constructor and uses it for every
 * Glide image load in convert, which BaseQuickAdapter calls once for each item it binds. convert
 * registers child view ids as clickable, so taps on the avatar, badge, reward, like, comment,
 * picture and other controls reach the adapter's item-child click listener, which tells them apart
 * by view id. Nested reply lines get blue name spans, placed by where "回", "@" and ":" fall in
 * each reply's text.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.CommentsResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter over CommentsResult.CBean.ListsBean rows; the row layout given to the constructor must
 * contain every view id that convert looks up, because helper.getView and the setters work on
 * those ids.
 */
public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean,BaseViewHolder> {

    private String gid;
    /**
     * Context used for every Glide.with call in convert, so image loads follow the lifecycle of
     * whatever this context is.
     */
    private Context mContext;

    /**
     * layoutResId is the row layout inflated by BaseQuickAdapter, and data is the list of comments
     * shown in order. Both gid and mContext are only stored here.
     */
    public GameDetailsCommentsAdapter(int layoutResId, @Nullable List<CommentsResult.CBean.ListsBean> data,String gid,Context mContext) {
        super(layoutResId, data);
        this.gid = gid;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
        // The code below only ever hides views (GONE or the hidden reward icon) and never makes
        // them visible again. With recycling turned off, a holder hidden for one comment is not
        // reused for another comment that needs those views.
        helper.setIsRecyclable(false);
        helper.setText(R.id.rv_comments_tv_username,item.getFull_name());
        helper.setText(R.id.rv_comments_tv_comments,item.getContent());
        // Keeps characters 5 through 15, eleven in all. For a timestamp shaped "yyyy-MM-dd
        // HH:mm:ss", index 5 is the first month digit and index 16 is the ":" before the seconds,
        // so the row shows "MM-dd HH:mm". A string shorter than 16 characters makes substring
        // throw StringIndexOutOfBoundsException.
        helper.setText(R.id.rv_comments_tv_time,item.getCreatetime().substring(5,16));
        helper.setText(R.id.comments_tv_zan_count,item.getGood());
        //回复数
        helper.setText(R.id.comments_iv_count,item.getNumber_reply());
        ImageView userIcon = helper.getView(R.id.rv_comments_iv_usericon);
        // While the avatar loads, the placeholder is shown; if the load fails, the same drawable
        // is shown instead. circleCrop turns the result into a round picture.
        RequestOptions options2 = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(options2)
                .into(userIcon);

        // Each id registered here becomes a separate tap target for the adapter's item-child click
        // listener. A listener set on the adapter can only tell these targets apart by the clicked
        // view's id.
        helper.addOnClickListener(R.id.rv_comments_iv_usericon);
        helper.addOnClickListener(R.id.rv_comments_iv_duanwei);
        helper.addOnClickListener(R.id.rv_comments_tv_reward);
        helper.addOnClickListener(R.id.rv_comments_iv_usericon);
        helper.addOnClickListener(R.id.comment_iv_comment);
        helper.addOnClickListener(R.id.comments_iv_like);
        helper.addOnClickListener(R.id.comment_tv_5);

        // Any nonzero isgood counts as liked. Only 0 shows the unliked icon.
        if (item.getIsgood()!=0){
            helper.setImageResource(R.id.comments_iv_like, R.mipmap.comment_have_liked);
        }else {
            helper.setImageResource(R.id.comments_iv_like, R.mipmap.wancms_comment_like);
        }
        // Each of the four dataflag fields picks between two icons for its own flag slot: exactly
        // 1 chooses the first icon, and any other value chooses the second.
        if (item.getDataflag().getFz() == 1){
            helper.setImageResource(R.id.flag1, R.mipmap.zhu_1);
        }else {
            helper.setImageResource(R.id.flag1, R.mipmap.wancms_zhu);
        }
        if (item.getDataflag().getPl() == 1){
            helper.setImageResource(R.id.flag2, R.mipmap.ping_1);
        }else {
            helper.setImageResource(R.id.flag2, R.mipmap.wancms_ping);
        }
        if (item.getDataflag().getQd() == 1){
            helper.setImageResource(R.id.flag3, R.mipmap.qian_1);
        }else {
            helper.setImageResource(R.id.flag3, R.mipmap.wancms_qian);
        }
        if (item.getDataflag().getTh() == 1){
            helper.setImageResource(R.id.flag4, R.mipmap.hao_1);
        }else {
            helper.setImageResource(R.id.flag4, R.mipmap.wancms_hao);
        }
        //等级为1时也显示这个icon
        if (item.getLevel().equals("1")){
            // Runs after the th check above, so for level "1" this icon wins even when th is not
            // 1. Moving this block above the th check would let the th check replace it again.
            helper.setImageResource(R.id.flag4, R.mipmap.hao_1);
        }

        // ll holds the three picture slots, and iv1 to iv3 are filled in order from the comment's
        // pic list.
        LinearLayout ll = helper.getView(R.id.ll_comments);
        ImageView iv1 = helper.getView(R.id.comment_iv_1);
        ImageView iv2 = helper.getView(R.id.comment_iv_2);
        ImageView iv3 = helper.getView(R.id.comment_iv_3);
        //评论图片
        helper.addOnClickListener(R.id.comment_iv_1);
        // Picture taps are registered even when the picture row is hidden below. A hidden view
        // receives no taps, so these only fire when pictures are shown.
        helper.addOnClickListener(R.id.comment_iv_2);
        helper.addOnClickListener(R.id.comment_iv_3);
        if (item.getPic() != null){
            // Only a list of one, two or three URLs is shown, filling that many slots from the
            // left. For example, two URLs load into iv1 and iv2, and iv3 stays as the layout left
            // it. An empty list or one with four or more URLs falls to default and hides the whole
            // picture row.
            switch (item.getPic().size()){
                case 1:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv1);
                    break;
                case 2:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv1);
                    Glide.with(mContext).load(item.getPic().get(1)).into(iv2);
                    break;
                case 3:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv1);
                    Glide.with(mContext).load(item.getPic().get(1)).into(iv2);
                    Glide.with(mContext).load(item.getPic().get(2)).into(iv3);
                    break;
                default:
                    ll.setVisibility(View.GONE);
                    break;
            }
        }else {
            // A null picture list hides the row the same way an empty one does.
            ll.setVisibility(View.GONE);
        }

        TextView tv1 = helper.getView(R.id.comment_tv_1);
        TextView tv2 = helper.getView(R.id.comment_tv_2);
        TextView tv3 = helper.getView(R.id.comment_tv_3);
        TextView tv4 = helper.getView(R.id.comment_tv_4);
        // llComment wraps the four reply lines tv1 to tv4; the reply switch further down either
        // fills some of them or hides the wrapper.
        LinearLayout llComment = helper.getView(R.id.ll_comment_comments);
        // Levels "1" to "5" each show the coin icon and an award text of level times 100, so "3"
        // gives "+300金币". Any other level string, including "0" or "6", skips the text and hides
        // the reward icon instead.
        if (item.getLevel().equals("1")){
            helper.setText(R.id.award_tv,"+100金币");
            helper.setImageResource(R.id.rv_comments_tv_reward,R.mipmap.comment_coin);
        }else if (item.getLevel().equals("2")){
            helper.setText(R.id.award_tv,"+200金币");
            helper.setImageResource(R.id.rv_comments_tv_reward,R.mipmap.comment_coin);
        }else if (item.getLevel().equals("3")){
            helper.setText(R.id.award_tv,"+300金币");
            helper.setImageResource(R.id.rv_comments_tv_reward,R.mipmap.comment_coin);
        }else if (item.getLevel().equals("4")){
            helper.setText(R.id.award_tv,"+400金币");
            helper.setImageResource(R.id.rv_comments_tv_reward,R.mipmap.comment_coin);
        }else if (item.getLevel().equals("5")){
            helper.setText(R.id.award_tv,"+500金币");
            helper.setImageResource(R.id.rv_comments_tv_reward,R.mipmap.comment_coin);
        }else {
            //隐藏
            helper.setVisible(R.id.rv_comments_tv_reward,false);
        }
        // Maps viplevel "0" to "6" to one badge image on the rv_comments_iv_duanwei view. A value
        // outside that range matches no branch and leaves the view's image unchanged.
        if (item.getViplevel().equals("0")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_heitie);
        }else if (item.getViplevel().equals("1")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_qintong);
        }else if (item.getViplevel().equals("2")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_baiyin);
        }else if (item.getViplevel().equals("3")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_huangjin);
        }else if (item.getViplevel().equals("4")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_bojin);
        }else if (item.getViplevel().equals("5")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_zuanshi);
        }else if (item.getViplevel().equals("6")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_wangzhe);
        }
        // Shows one line per nested reply for one to four replies. With n replies, lines tv1 to
        // tvn are filled and the lines after n are hidden. A null list, an empty list, or more
        // than four replies hides the whole reply block, so at most four lines ever appear.
        if (item.getListscomments() != null){
            switch (item.getListscomments().size()){
                // One reply: only tv1 is filled, and tv2 to tv4 are hidden.
                case 1:
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    //判断评论内容是不是回复别人，如果是，那么颜色不同
                    if (item.getListscomments().get(0).getContent().contains("@")){
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        // For a reply, the content holds "回" and then "@" before ":". For
                        // "A回复@B:hi", "回" is at 1, "@" at 3 and ":" at 5, so "A" ([0,1)) and "@B"
                        // ([3,5)) turn blue. A content without "回", or with ":" before "@", skips
                        // that span.
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // contentAt is never -1 here, because this branch requires an "@". If the
                        // text has no ASCII ":", contentColon is -1, the test fails, and only the
                        // "回" span, if any, is applied.
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        // Without "@", the text before the first ASCII ":" turns blue. For
                        // example, "Tom:nice" colours "Tom", [0,3). A full-width colon is not
                        // matched by this indexOf, so such text is shown with no colour.
                        int index = content.indexOf(":");
                        if (index==-1){
                            tv1.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            // SPAN_INCLUSIVE_EXCLUSIVE spans [start, end): the character at index,
                            // the colon itself, keeps the default colour.
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv1.setText(spannableString1);
                        }

                    }
                    break;
                // Two replies: tv1 and tv2 are filled, and tv3 and tv4 are hidden.
                case 2:
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    //判断评论内容是不是回复别人，如果是，那么颜色不同
                    if (item.getListscomments().get(0).getContent().contains("@")){
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        // Same rule as the one-reply case, with the test flipped. A found colon
                        // gives a blue span before it; otherwise the plain text is set.
                        if (index!=-1) {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv1.setText(spannableString1);
                        }else {
                            tv1.setText(content);
                        }
                    }
                    // Second reply goes to tv2, coloured by the same two rules.
                    if (item.getListscomments().get(1).getContent().contains("@")){
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // As above, the "@" span runs from the "@" up to but not including the
                        // first ":". It is only applied when that colon comes after the "@".
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv2.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1){
                            tv2.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv2.setText(spannableString1);
                        }

                    }
                    break;
                // Three replies: tv1 to tv3 are filled, and tv4 is hidden.
                case 3:
                    tv4.setVisibility(View.GONE);
                    //判断评论内容是不是回复别人，如果是，那么颜色不同
                    if (item.getListscomments().get(0).getContent().contains("@")){
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv1.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv1.setText(spannableString1);
                        }
                    }
                    // Reply at index 1 goes to tv2.
                    if (item.getListscomments().get(1).getContent().contains("@")){
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv2.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv2.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv2.setText(spannableString1);
                        }

                    }
                    // Reply at index 2 goes to tv3, with the same "@" and ":" colouring as the
                    // earlier lines.
                    if (item.getListscomments().get(2).getContent().contains("@")){
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        // For "B回复@C:ok", "回" is at 1 and ":" at 5. So "B" [0,1) and "@C" [3,5)
                        // are blue, and "ok" keeps the default colour.
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv3.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv3.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv3.setText(spannableString1);
                        }

                    }
                    break;
                // Four replies: all of tv1 to tv4 are filled and none are hidden. Four is the most
                // this switch displays.
                case 4:
                    //判断评论内容是不是回复别人，如果是，那么颜色不同
                    if (item.getListscomments().get(0).getContent().contains("@")){
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv1.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv1.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv1.setText(spannableString1);
                        }
                    }
                    // Reply at index 1 goes to tv2.
                    if (item.getListscomments().get(1).getContent().contains("@")){
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv2.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv2.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv2.setText(spannableString1);
                        }
                    }
                    // Reply at index 2 goes to tv3.
                    if (item.getListscomments().get(2).getContent().contains("@")){
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv3.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv3.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv3.setText(spannableString1);
                        }
                    }
                    // Reply at index 3 goes to tv4, the last line in the reply block.
                    if (item.getListscomments().get(3).getContent().contains("@")){
                        String content = item.getListscomments().get(3).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        int replyIndex = content.indexOf("回");
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                        if (replyIndex != -1) spannableString1.setSpan(blueSpan, 0, replyIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int contentAt = content.indexOf("@");
                        int contentColon = content.indexOf(":");
                        if (contentColon > contentAt) spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), contentAt, contentColon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv4.setText(spannableString1);
                    }else {
                        //给冒号前的文字添加颜色
                        String content = item.getListscomments().get(3).getContent();
                        SpannableString spannableString1 = new SpannableString(content);
                        // An index of 0, meaning the text starts with ":", gives a zero-length
                        // span [0,0). The line then looks the same as plain text.
                        int index = content.indexOf(":");
                        if (index==-1) {
                            tv4.setText(content);
                        }else {
                            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                            spannableString1.setSpan(blueSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv4.setText(spannableString1);
                        }

                    }
                    break;
                // Zero replies or more than four replies land here. The whole reply block is
                // hidden rather than showing only part of the list.
                default:
                    llComment.setVisibility(View.GONE);
                    break;
            }
        }else {
            // A null reply list is treated like an empty one, and the reply block is hidden.
            llComment.setVisibility(View.GONE);
        }

    }
}
