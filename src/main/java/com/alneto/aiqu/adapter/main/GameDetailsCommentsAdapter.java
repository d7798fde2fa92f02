/*
 * Binds each game comment to one list row through BaseQuickAdapter's convert callback, which the
 * base adapter calls once per visible position with that position's ListsBean. The row shows the
 * author's name, avatar, badge icons, reward label and VIP tier, up to three attached pictures,
 * and up to four reply lines whose name parts are coloured blue. Text, images and visibility are
 * all chosen from fields of the item, and Glide loads every remote image through the Context given
 * to the constructor. Taps on the avatar, badge, reward, like, comment and picture views are
 * registered as child clicks, so the screen that owns the adapter handles them by view id.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.CommentsResult;

import java.util.List;

/**
 * Adapter whose items are CommentsResult.CBean.ListsBean entries; the layout id passed in is
 * inflated for every row, so it must contain every view id that convert looks up.
 */
public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {

    /**
     * Context handed to Glide.with for the avatar and picture loads; it comes from the constructor
     * and is never reassigned.
     */
    private Context mContext;
    private String gid;

    /**
     * The list may be null, as BaseQuickAdapter allows; gameId and context are stored before any
     * convert call can run, so Glide always gets a non-null context if the caller supplies one.
     */
    public GameDetailsCommentsAdapter(int layoutResId, @Nullable List<CommentsResult.CBean.ListsBean> data, String gameId, Context context) {
        super(layoutResId, data);
        gid = gameId;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentsResult.CBean.ListsBean item) {
        // Marks this holder as not recyclable, so a row whose reward view, picture grid or reply
        // lines were set to GONE is never handed to another comment. Without it, a recycled row
        // would keep those views hidden for an item that needs them.
        helper.setIsRecyclable(false);

        helper.setText(R.id.rv_comments_tv_username, item.getFull_name());
        helper.setText(R.id.rv_comments_tv_comments, item.getContent());
        // Shows only the 11 characters at indexes 5 through 15 of the creation time; a string
        // shorter than 16 characters makes substring throw StringIndexOutOfBoundsException and
        // stops the bind.
        helper.setText(R.id.rv_comments_tv_time, item.getCreatetime().substring(5, 16));
        helper.setText(R.id.comments_tv_zan_count, item.getGood());
        helper.setText(R.id.comments_iv_count, item.getNumber_reply());

        final ImageView userIcon = helper.getView(R.id.rv_comments_iv_usericon);
        // The same drawable serves as placeholder while loading and as fallback on failure, and
        // circleCrop trims the avatar to a circle.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.task_avatar)
                .error(R.mipmap.task_avatar)
                .circleCrop();
        // Glide binds the request to the ImageView, so a later load into the same view replaces
        // this one.
        Glide.with(mContext).load(item.getAvatar()).apply(options).into(userIcon);

        // Each registered id sends taps to the adapter's child-click listener set by the owning
        // screen, which tells them apart by view id.
        helper.addOnClickListener(R.id.rv_comments_iv_usericon);
        helper.addOnClickListener(R.id.rv_comments_iv_duanwei);
        helper.addOnClickListener(R.id.rv_comments_tv_reward);
        helper.addOnClickListener(R.id.rv_comments_iv_usericon);
        helper.addOnClickListener(R.id.comment_iv_comment);
        helper.addOnClickListener(R.id.comments_iv_like);
        helper.addOnClickListener(R.id.comment_tv_5);

        // Any non-zero isgood value counts as liked and shows the filled like icon; only 0 shows
        // the plain one.
        int like = item.getIsgood();
        if (like != 0) {
            helper.setImageResource(R.id.comments_iv_like, R.mipmap.comment_have_liked);
        } else {
            helper.setImageResource(R.id.comments_iv_like, R.mipmap.wancms_comment_like);
        }

        //标签
        if (item.getDataflag().getFz() == 1) {
            helper.setImageResource(R.id.flag1, R.mipmap.zhu_1);
        } else {
            helper.setImageResource(R.id.flag1, R.mipmap.wancms_zhu);
        }
        // Like fz just above, the pl, qd and th flags each pick between two icons for their own
        // slot, flag2 to flag4. Only the exact value 1 selects the first icon; every other value
        // selects the second.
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

        if (item.getLevel().equals("1")) {
            helper.setImageResource(R.id.flag4, R.mipmap.hao_1);
        }

        //九宫格
        ImageView iv_1 = helper.getView(R.id.comment_iv_1);
        ImageView iv_2 = helper.getView(R.id.comment_iv_2);
        ImageView iv_3 = helper.getView(R.id.comment_iv_3);
        // The three grid images are registered for child clicks even when the grid is hidden; a
        // GONE view cannot be tapped.
        helper.addOnClickListener(R.id.comment_iv_1);
        helper.addOnClickListener(R.id.comment_iv_2);
        helper.addOnClickListener(R.id.comment_iv_3);
        // Container for the three picture views; hiding it removes the whole grid row at once.
        LinearLayout ll_comments = helper.getView(R.id.ll_comments);
        // With one to three pictures, picture i is loaded into image view i in order, and image
        // views past the count are not touched by this code. For example, a list of two fills
        // comment_iv_1 and comment_iv_2 and leaves comment_iv_3 as the layout defines it.
        if (item.getPic() != null) {
            switch (item.getPic().size()) {
                case 1:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv_1);

                    break;
                case 2:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv_1);
                    Glide.with(mContext).load(item.getPic().get(1)).into(iv_2);

                    break;
                case 3:
                    Glide.with(mContext).load(item.getPic().get(0)).into(iv_1);
                    Glide.with(mContext).load(item.getPic().get(1)).into(iv_2);
                    Glide.with(mContext).load(item.getPic().get(2)).into(iv_3);
                    break;
                default:
                    // Reached for an empty list and for four or more pictures, so in both cases no
                    // picture is shown at all.
                    ll_comments.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A null picture list hides the grid, the same as an empty one.
            ll_comments.setVisibility(View.GONE);
        }

        //评论内容
        TextView tv_1 = helper.getView(R.id.comment_tv_1);
        TextView tv_2 = helper.getView(R.id.comment_tv_2);
        TextView tv_3 = helper.getView(R.id.comment_tv_3);
        TextView tv_4 = helper.getView(R.id.comment_tv_4);
        // Container for the four reply lines; it is hidden when there are no replies to show.
        LinearLayout ll = helper.getView(R.id.ll_comment_comments);


        // Levels "1" to "5" each set a label of +100 to +500 coins and the coin icon on the reward
        // view. For example "3" gives "+300金币". Any other string hides the reward view, and since
        // the holder is never recycled it never has to be shown again.
        if (item.getLevel().equals("1")) {
            helper.setText(R.id.award_tv, "+100金币");
            helper.setImageResource(R.id.rv_comments_tv_reward, R.mipmap.comment_coin);
        } else if (item.getLevel().equals("2")) {
            helper.setText(R.id.award_tv, "+200金币");
            helper.setImageResource(R.id.rv_comments_tv_reward, R.mipmap.comment_coin);
        } else if (item.getLevel().equals("3")) {
            helper.setText(R.id.award_tv, "+300金币");
            helper.setImageResource(R.id.rv_comments_tv_reward, R.mipmap.comment_coin);
        } else if (item.getLevel().equals("4")) {
            helper.setText(R.id.award_tv, "+400金币");
            helper.setImageResource(R.id.rv_comments_tv_reward, R.mipmap.comment_coin);
        } else if (item.getLevel().equals("5")) {
            helper.setText(R.id.award_tv, "+500金币");
            helper.setImageResource(R.id.rv_comments_tv_reward, R.mipmap.comment_coin);
        } else {
            // setVisible(false) makes the view INVISIBLE, not GONE, so it still takes up its space
            // in the row.
            helper.setVisible(R.id.rv_comments_tv_reward, false);
        }

        // VIP levels "0" to "6" each map to one badge drawable. Any other string, such as "7" or
        // "", leaves the badge image as the layout defines it. A null level throws a
        // NullPointerException.
        if (item.getViplevel().equals("0")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_heitie);
        } else if (item.getViplevel().equals("1")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_qintong);
        } else if (item.getViplevel().equals("2")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_baiyin);
        } else if (item.getViplevel().equals("3")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_huangjin);
        } else if (item.getViplevel().equals("4")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_bojin);
        } else if (item.getViplevel().equals("5")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_zuanshi);
        } else if (item.getViplevel().equals("6")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_wangzhe);
        }

        // With one to four replies, reply i fills comment_tv_i and the lines past the count are
        // hidden; other sizes hide the whole block.
        if (item.getListscomments() != null) {
            switch (item.getListscomments().size()) {
                case 1:
                    // One reply: only comment_tv_1 stays visible.
                    tv_2.setVisibility(View.GONE);
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    // A reply containing "@" is expected to read like "name回@target:text". Two
                    // spans are coloured blue: from the start up to "回", and from "@" up to the
                    // first ":". For "A回@B:hi", indexes 0..1 ("A") and 2..4 ("@B") are coloured.
                    // Without "回", or when the first ":" is not after the "@", that span is skipped.
                    if (item.getListscomments().get(0).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_1.setText(spannableString);
                    } else {
                        // A reply without "@" is coloured from index 0 up to its first ":". For
                        // "A:hi", index 0 ("A") turns blue. Without any ":" the plain string is
                        // shown, and a ":" at index 0 gives an empty span, so nothing is coloured.
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_1.setText(spannableString);
                        } else {
                            tv_1.setText(content);
                        }
                    }
                    break;
                case 2:
                    tv_3.setVisibility(View.GONE);
                    tv_4.setVisibility(View.GONE);
                    if (item.getListscomments().get(0).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_1.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_1.setText(spannableString);
                        } else {
                            tv_1.setText(content);
                        }

                    }


                    // Second reply, coloured the same way as the first, into comment_tv_2.
                    if (item.getListscomments().get(1).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_2.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_2.setText(spannableString);
                        } else {
                            tv_2.setText(content);
                        }
                    }

                    break;
                case 3:
                    tv_4.setVisibility(View.GONE);
                    if (item.getListscomments().get(0).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_1.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_1.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_1.setText(spannableString);
                        }
                    }


                    // Second of three replies, into comment_tv_2.
                    if (item.getListscomments().get(1).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_2.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_2.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_2.setText(spannableString);
                        }
                    }


                    // Third reply, into comment_tv_3; as in every branch, the "@" test decides
                    // between the two-span and the one-span colouring.
                    if (item.getListscomments().get(2).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_3.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_3.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_3.setText(spannableString);
                        }

                    }


                    break;
                // Four replies: every line is used, so nothing is hidden here, and replies 0 to 3
                // go to comment_tv_1 to comment_tv_4 in order.
                case 4:
                    if (item.getListscomments().get(0).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_1.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(0).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_1.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_1.setText(spannableString);
                        }
                    }


                    // Second of four replies, into comment_tv_2.
                    if (item.getListscomments().get(1).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_2.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(1).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_2.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_2.setText(spannableString);
                        }

                    }


                    // Third of four replies, into comment_tv_3.
                    if (item.getListscomments().get(2).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_3.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(2).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_3.setText(content);
                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_3.setText(spannableString);
                        }
                    }

                    // Fourth reply, into comment_tv_4, the last line the layout offers.
                    if (item.getListscomments().get(3).getContent().contains("@")) {
                        //设置不同颜色
                        String content = item.getListscomments().get(3).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int m = content.indexOf("回");
                        if (m != -1) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, m, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int s = content.indexOf("@");
                        int e = content.indexOf(":");
                        if (e > s) spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_4.setText(spannableString);
                    } else {
                        String content = item.getListscomments().get(3).getContent();
                        SpannableString spannableString = new SpannableString(content);
                        int e = content.indexOf(":");
                        if (e == -1) {
                            tv_4.setText(content);

                        } else {
                            spannableString.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_4.setText(spannableString);
                        }

                    }
                    break;
                // An empty list or one with five or more replies hides the whole block, so a
                // comment with more than four replies shows none of them in this row.
                default:
                    ll.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A null reply list is treated like an empty one and hides the block.
            ll.setVisibility(View.GONE);
        }

    }
}
