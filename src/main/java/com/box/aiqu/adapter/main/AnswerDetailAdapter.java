/*
 * Binds one answer in an answer list. It shows an avatar loaded as a cached circle, the content, a
 * short form of the creation time, a masked user name and four flag icons that each switch between
 * two images. The holder is marked not recyclable, so its views are not handed to other positions.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.AndswerDetailResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnswerDetailAdapter extends BaseQuickAdapter<AndswerDetailResult.CBean.ListsBean,BaseViewHolder> {


    /**
     * Holds the context given to the constructor and is used for Glide loads; it hides the base
     * adapter's field of the same name.
     */
    private Context mContext;

    public AnswerDetailAdapter(int layoutResId, @Nullable List<AndswerDetailResult.CBean.ListsBean> data,Context context) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AndswerDetailResult.CBean.ListsBean item) {

            helper.setIsRecyclable(false);
            ImageView imageView1=helper.getView(R.id.imageView3);
            // With no avatar, the default picture is set as the view's background rather than its
            // image, and no load is started.
            if(TextUtils.isEmpty(item.getAvatar())){
                imageView1.setBackgroundResource(R.mipmap.task_avatar);
            }else{
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.task_avatar)
                        .error(R.mipmap.task_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .dontAnimate();
                Glide.with(mContext).load(item.getAvatar()).apply(requestOptions).into(imageView1);
            }

            helper.setText(R.id.textView2,item.getContent());
            // Characters 5 to 9 are kept, which for a time written as yyyy-MM-dd gives the MM-dd
            // part. A time shorter than ten characters throws.
            helper.setText(R.id.textView5,item.getCreatetime().substring(5,10));

            if (!TextUtils.isEmpty(item.getFull_name())) {
                // Only the first and last characters are kept around three stars, so "abc" becomes
                // "a***c" and a one-character name shows that character twice.
                int length = item.getFull_name().length();
                helper.setText(R.id.textView, item.getFull_name().substring(0, 1) + "***" + item.getFull_name().substring(length - 1, length));
            }else{
                helper.setText(R.id.textView, "无用户名");
            }

            // Each of the four flags picks its highlighted icon at value 1 and its plain icon
            // otherwise; a null flag object throws.
            if(item.getDataflag().getFz()  == 1){
                helper.setImageResource(R.id.flag1,R.mipmap.zhu_1);
            }else{
                helper.setImageResource(R.id.flag1,R.mipmap.wancms_zhu);
            }

            if(item.getDataflag().getPl()  == 1){
                helper.setImageResource(R.id.flag2,R.mipmap.ping_1);
            }else{
                helper.setImageResource(R.id.flag2,R.mipmap.wancms_ping);
            }

            if(item.getDataflag().getQd()  == 1){
                helper.setImageResource(R.id.flag3,R.mipmap.qian_1);
            }else{
                helper.setImageResource(R.id.flag3,R.mipmap.wancms_qian);
            }

            if(item.getDataflag().getTh()  == 1){
                helper.setImageResource(R.id.flag4,R.mipmap.hao_1);
            }else{
                helper.setImageResource(R.id.flag4,R.mipmap.wancms_hao);
            }

            // A coin log value other than 10 hides the coin text and image, while 10 leaves them
            // as the layout defines.
            if(item.getCoinlog() !=10){
                helper.setGone(R.id.textView3,false);
                helper.setGone(R.id.imageView4, false);

            }
    }
}
