package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.MallResult;

import java.util.List;

/**
 * Renders a grid of mall items from a list of beans, building one view per position with image,
 * name, price in points and remaining quantity. A tap on a cell goes with its position to the
 * listener given through setOnItemClickListener. onClick calls that listener without a null check,
 * so it must be set before any cell can be tapped.
 */
public class MallAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<MallResult.CBean> datas;
    private Context mContext;

    public MallAdapter(Context context, List<MallResult.CBean> list) {
        mInflater = LayoutInflater.from(context);
        datas = list;
        mContext = context;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so a caller that needs
        // the bean must look it up by position in its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view and never uses convertView, so rows are not reused.
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View itemView = mInflater.inflate(R.layout.activity_mall_gv_item, null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when this view is built; views are not reused, so it
                // always matches the item shown.
                mOnItemClickListener.onItemClick(itemView,position);

            }
        });
        ImageView imgv = itemView.findViewById(R.id.mall_item_sdv);
        // The image string is parsed into a Uri and loaded into the cell by Glide.
        Glide.with(mContext).load(Uri.parse(datas.get(position).getImage())).into(imgv);
        TextView txtv1 = itemView.findViewById(R.id.mall_item_tv_name);
        txtv1.setText(datas.get(position).getName());
        TextView txtv2 = itemView.findViewById(R.id.mall_item_tv_score);
        txtv2.setText(datas.get(position).getPrice()+"积分");
        TextView txtv3 = itemView.findViewById(R.id.mall_item_tv_surplus);
        txtv3.setText(datas.get(position).getQuantity()+"件");

        return itemView;
    }

    /**
     * 自定义一个监听接口,参数就设置view和position
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    //申明监听
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

}
