/*
 * Binds ranking rows. The name is the nickname, or the username when the nickname is empty. The
 * total text is worded according to the ranking type given at construction. A VIP tier icon comes
 * from total_level, and three helper methods set the rank badge and the game, sign and comment
 * medals. Each helper writes only to its own view, so the order of the calls does not matter.
 */
package com.alneto.aiqu.adapter.task;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.RealRank;

import java.util.List;

public class RankRichAdapter extends BaseQuickAdapter<RealRank, BaseViewHolder> {
    /**
     * Selects the wording of tv_total: 0 is weekly recharge, 1 is total recharge, 2 is coins and 3
     * is sign-in days. Any other value leaves tv_total untouched.
     */
    private int type;

    public RankRichAdapter(List<RealRank> dataList, int type1) {
        super(R.layout.item_rank, dataList);
        type = type1;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealRank item) {
        // isEmpty is called directly, so the nickname must be non-null. An empty nickname falls
        // back to the username.
        if (!item.getNickname().isEmpty()) {
            helper.setText(R.id.rank_user_name, item.getNickname());
        } else {
            helper.setText(R.id.rank_user_name, item.getUsername());
        }
        // For example, with type 1 and a total of 500, tv_total reads "累计充值:500元".
        switch (type) {
            case 0:
                helper.setText(R.id.tv_total, "本周累计充值:" + item.getTotal() + "元");
                break;
            case 1:
                helper.setText(R.id.tv_total, "累计充值:" + item.getTotal() + "元");
                break;
            case 2:
                helper.setText(R.id.tv_total, "金币:" + item.getTotal());
                break;
            case 3:
                helper.setText(R.id.tv_total, "累计签到:" + item.getTotal() + "天");
                break;
            default:

        }

        // The level strings "0" to "6" each select one tier icon. Any other value leaves the
        // previous icon in place. equals is called on getTotal_level, so the level must be
        // non-null.
        if (item.getTotal_level().equals("0")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_heitie);
        } else if (item.getTotal_level().equals("1")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_qintong);
        } else if (item.getTotal_level().equals("2")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_baiyin);
        } else if (item.getTotal_level().equals("3")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_huangjin);
        } else if (item.getTotal_level().equals("4")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_bojin);
        } else if (item.getTotal_level().equals("5")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_zuanshi);
        } else if (item.getTotal_level().equals("6")) {
            helper.setImageResource(R.id.rv_comments_iv_duanwei, R.mipmap.vip_wangzhe);
        }
        ImageView iv = helper.getView(R.id.rank_avatar);


        setRank(helper, item.getRank_num());
        setGameMedal(helper, item.getGame_level());
        setSignMedal(helper, item.getSign_level());
        setCommentMedal(helper, item.getComment_level());


    }


    /**
     * Ranks 1 to 3 get honor backgrounds, and their text is cleared so that a recycled row does
     * not show an old number over them. Every other rank gets the normal background with the
     * number as text; for example, rank 7 shows "7".
     */
    private void setRank(BaseViewHolder helper, int rank_num) {
        TextView tv = helper.getView(R.id.rank_detail);
        switch (rank_num) {
            case 1:
                tv.setBackgroundResource(R.mipmap.rank_honor_1);
                tv.setText("");
                break;
            case 2:
                tv.setBackgroundResource(R.mipmap.rank_honor_2);
                tv.setText("");
                break;
            case 3:
                tv.setBackgroundResource(R.mipmap.rank_honor_3);
                tv.setText("");
                break;

            default:
                tv.setBackgroundResource(R.mipmap.rank_honor_normal);
                tv.setText(rank_num + "");
                break;
        }
    }


    /**
     * Levels 1 to 4 select a game medal. Other values set nothing, so the view keeps its previous
     * image.
     */
    private void setGameMedal(BaseViewHolder helper, int game_level) {
        ImageView iv = helper.getView(R.id.rank_medal_game);
        switch (game_level) {
            case 1:
                iv.setImageResource(R.mipmap.rank_medal_game_1);
                break;

            case 2:
                iv.setImageResource(R.mipmap.rank_medal_game_2);
                break;

            case 3:
                iv.setImageResource(R.mipmap.rank_medal_game_3);
                break;

            case 4:
                iv.setImageResource(R.mipmap.rank_medal_game_4);
                break;
        }
    }

    /**
     * The same mapping as the game medal, applied to the sign-in medal view. Levels outside 1 to 4
     * leave it unchanged.
     */
    private void setSignMedal(BaseViewHolder helper, int game_level) {
        ImageView iv = helper.getView(R.id.rank_medal_sign);
        switch (game_level) {
            case 1:
                iv.setImageResource(R.mipmap.rank_medal_sign_1);
                break;

            case 2:
                iv.setImageResource(R.mipmap.rank_medal_sign_2);
                break;

            case 3:
                iv.setImageResource(R.mipmap.rank_medal_sign_3);
                break;

            case 4:
                iv.setImageResource(R.mipmap.rank_medal_sign_4);
                break;
        }
    }

    /**
     * The same mapping again, for the comment medal view. Levels outside 1 to 4 leave it
     * unchanged.
     */
    private void setCommentMedal(BaseViewHolder helper, int game_level) {
        ImageView iv = helper.getView(R.id.rank_medal_comment);
        switch (game_level) {
            case 1:
                iv.setImageResource(R.mipmap.rank_medal_comment_1);
                break;

            case 2:
                iv.setImageResource(R.mipmap.rank_medal_comment_2);
                break;

            case 3:
                iv.setImageResource(R.mipmap.rank_medal_comment_3);
                break;

            case 4:
                iv.setImageResource(R.mipmap.rank_medal_comment_4);
                break;
        }
    }
}
