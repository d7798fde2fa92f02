/*
 * Fills a leaderboard row for one user: display name, a total whose label depends on the board
 * type given at construction, a VIP level badge, a rank marker and three medal icons. convert sets
 * the text parts itself. It hands the rank number and each medal level to a private helper that
 * maps them to images.
 */
package com.box.aiqu.adapter.task;

import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.RealRank;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 任务排行榜
 */
public class RankRichAdapter extends BaseQuickAdapter<RealRank, BaseViewHolder> {


    /**
     * Board type, fixed for the adapter's lifetime: 0 weekly recharge, 1 total recharge, 2 coins,
     * 3 sign-in days. Any other value matches no case and writes no total text.
     */
    private int type;

    /**
     * The layout is fixed to item_rank; only the data list and board type vary between instances.
     */
    public RankRichAdapter(List<RealRank> data,int type) {
        super(R.layout.item_rank, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealRank item) {
        // getNickname must not be null, since isEmpty is called on it. An empty nickname falls
        // back to the username.
        if (!item.getNickname().isEmpty()) {
            helper.setText(R.id.rank_user_name, item.getNickname());
        } else {
            helper.setText(R.id.rank_user_name, item.getUsername());
        }
        switch (type) {
            case 0:
                // The total is appended as received, so the same field carries money, coins or
                // days depending on the board type.
                helper.setText(R.id.tv_total,"本周累计充值:"+item.getTotal()+"元");
                break;
            case 1:
                helper.setText(R.id.tv_total,"累计充值:"+item.getTotal()+"元");
                break;
            case 2:
                //金币收入
                helper.setText(R.id.tv_total,"金币:"+item.getTotal());
                break;
            case 3:
                //累计签到
                helper.setText(R.id.tv_total,"累计签到:"+item.getTotal()+"天");
                break;
        }

        // Total level codes "0" through "6" each map to one VIP badge image. getTotal_level must
        // not be null, and any other code sets no image.
        if (item.getTotal_level().equals("0")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_heitie);
        }else if (item.getTotal_level().equals("1")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_qintong);
        }else if (item.getTotal_level().equals("2")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_baiyin);
        }else if (item.getTotal_level().equals("3")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_huangjin);
        }else if (item.getTotal_level().equals("4")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_bojin);
        }else if (item.getTotal_level().equals("5")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_zuanshi);
        }else if (item.getTotal_level().equals("6")){
            helper.setImageResource(R.id.rv_comments_iv_duanwei,R.mipmap.vip_wangzhe);
        }
        ImageView head = helper.getView(R.id.rank_avatar);

        // Each helper touches only its own view, so their order among themselves does not matter.
        setRank(helper,item.getRank_num());
        setGameMedal(helper,item.getGame_level());
        setSignMedal(helper,item.getSign_level());
        setCommentMedal(helper,item.getComment_level());
    }
    /**
     * Ranks 1 to 3 get their own honor background and no number. Every other rank, including 0 or
     * negatives, gets the plain background with the number as text, so rank 7 shows "7".
     */
    private void setRank(BaseViewHolder holder,int rank){
        TextView rankTv = holder.getView(R.id.rank_detail);

        switch (rank){
            case 1:
                rankTv.setBackgroundResource(R.mipmap.rank_honor_1);
                // The text is cleared because a recycled row may still hold a number from a lower
                // rank.
                rankTv.setText("");
                break;
            case 2:
                rankTv.setBackgroundResource(R.mipmap.rank_honor_2);
                rankTv.setText("");
                break;
            case 3:
                rankTv.setBackgroundResource(R.mipmap.rank_honor_3);
                rankTv.setText("");
                break;
            default:
                rankTv.setBackgroundResource(R.mipmap.rank_honor_normal);
                rankTv.setText(rank+"");
                break;
        }
    }
    /**
     * Levels 1 to 4 set a medal image. Other levels clear the image, so a recycled row shows no
     * medal from another user. The sign and comment medals below follow the same rule.
     */
    private void setGameMedal(BaseViewHolder holder,int level){
        ImageView medalGame = holder.getView(R.id.rank_medal_game);

        switch (level){
            case 1:
                medalGame.setImageResource(R.mipmap.rank_medal_game_1);
                break;
            case 2:
                medalGame.setImageResource(R.mipmap.rank_medal_game_2);
                break;
            case 3:
                medalGame.setImageResource(R.mipmap.rank_medal_game_3);
                break;
            case 4:
                medalGame.setImageResource(R.mipmap.rank_medal_game_4);
                break;
            default:
                medalGame.setImageDrawable(null);
                break;
        }
    }
    private void setSignMedal(BaseViewHolder holder,int level){
        ImageView medalSign = holder.getView(R.id.rank_medal_sign);

        switch (level) {
            case 1:
                medalSign.setImageResource(R.mipmap.rank_medal_sign_1);
                break;
            case 2:
                medalSign.setImageResource(R.mipmap.rank_medal_sign_2);
                break;
            case 3:
                medalSign.setImageResource(R.mipmap.rank_medal_sign_3);
                break;
            case 4:
                medalSign.setImageResource(R.mipmap.rank_medal_sign_4);
                break;
            default:
                medalSign.setImageDrawable(null);
                break;
        }
    }
    private void setCommentMedal(BaseViewHolder holder,int level){
        ImageView medalComment = holder.getView(R.id.rank_medal_comment);

        switch (level) {
            case 1:
                medalComment.setImageResource(R.mipmap.rank_medal_comment_1);
                break;
            case 2:
                medalComment.setImageResource(R.mipmap.rank_medal_comment_2);
                break;
            case 3:
                medalComment.setImageResource(R.mipmap.rank_medal_comment_3);
                break;
            case 4:
                medalComment.setImageResource(R.mipmap.rank_medal_comment_4);
                break;
            default:
                medalComment.setImageDrawable(null);
                break;
        }
    }
}
