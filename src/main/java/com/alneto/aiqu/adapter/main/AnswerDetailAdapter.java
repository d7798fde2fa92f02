/*
 * Binds answer rows: avatar, content, a short date, a masked user name, four flag icons and an
 * optional coin marker. Images load through the Context passed to the constructor.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.AndswerDetailResult;

import java.util.List;

public class AnswerDetailAdapter extends BaseQuickAdapter<AndswerDetailResult.CBean.ListsBean,BaseViewHolder> {
    /**
     * This field hides the inherited mContext. It holds the constructor argument, so the caller
     * decides which context the Glide loads are tied to.
     */
    private Context mContext;

    public AnswerDetailAdapter(int layoutResId , @Nullable List<AndswerDetailResult.CBean.ListsBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AndswerDetailResult.CBean.ListsBean item) {
        // Holders are marked non-recyclable, so a holder is not rebound to another item. The coin
        // block at the end only hides views and never shows them again.
        helper.setIsRecyclable(false);
        ImageView iv_user = helper.getView(R.id.imageView3);
        // A null or empty avatar sets a background resource instead of starting a load.
        if (TextUtils.isEmpty(item.getAvatar())){
            iv_user.setBackgroundResource(R.mipmap.task_avatar);
        }else {
            RequestOptions options = new RequestOptions() .placeholder(R.mipmap.task_avatar)
                    .error(R.mipmap.task_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .dontAnimate();

            Glide.with(mContext).load(item.getAvatar()).apply(options).into(iv_user);
        }

        helper.setText(R.id.textView2,item.getContent());
        // createtime needs at least ten characters. Indices 5 to 9 are kept, so a string in
        // "yyyy-MM-dd ..." form shows as "MM-dd".
        helper.setText(R.id.textView5,item.getCreatetime().substring(5,10));

        // The name is masked to first character, three stars and last character: "abcd" becomes
        // "a***d", and a one-character name "a" becomes "a***a".
        if (!TextUtils.isEmpty(item.getFull_name())){
            int length = item.getFull_name().length();
            helper.setText(R.id.textView,item.getFull_name().substring(0,1)+"***"+item.getFull_name().substring(length-1,length));
        }else{
            helper.setText(R.id.textView,"无用户名");
        }

        // Each of the four flags gets its "_1" icon only when the value equals 1, and the other
        // icon otherwise. getDataflag must be non-null.
        if (item.getDataflag().getFz()==1){
            helper.setImageResource(R.id.flag1,R.mipmap.zhu_1);
        }else{
            helper.setImageResource(R.id.flag1,R.mipmap.wancms_zhu);
        }

        if (item.getDataflag().getPl()==1){
            helper.setImageResource(R.id.flag2,R.mipmap.ping_1);
        }else{
            helper.setImageResource(R.id.flag2,R.mipmap.wancms_ping);

        }

        if (item.getDataflag().getQd()==1){
            helper.setImageResource(R.id.flag3,R.mipmap.qian_1);
        }else{
            helper.setImageResource(R.id.flag3,R.mipmap.wancms_qian);

        }

        if (item.getDataflag().getTh() == 1){
            helper.setImageResource(R.id.flag4,R.mipmap.hao_1);

        }else{
            helper.setImageResource(R.id.flag4,R.mipmap.wancms_hao);

        }

        // Any coinlog other than 10 hides textView3 and imageView4.
        if (item.getCoinlog()!=10){
            helper.setGone(R.id.textView3,false);
            helper.setGone(R.id.imageView4,false);
        }

    }

}
