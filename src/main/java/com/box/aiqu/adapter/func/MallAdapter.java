/*
 * Backs a grid of mall items from a list of MallResult.CBean. getCount sizes the grid from the
 * list, and getView builds each cell with the item's image, name, price and remaining quantity. A
 * tap on a cell goes to the listener set through setOnItemClickListener, with the cell view and
 * its position.
 */
package com.box.aiqu.adapter.func;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.MallResult;
import com.bumptech.glide.Glide;

import java.util.List;

public class MallAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * The list passed to the constructor. getCount and getView read it directly, so it must be
     * non-null.
     */
    private List<MallResult.CBean> datas;

    public MallAdapter(Context context,List<MallResult.CBean> data) {

        this.mInflater = LayoutInflater.from(context);
        this.datas = data;
        this.mContext = context;
    }

    /**
     * Every cell's click handler calls this without a null check, so it has to be set before the
     * grid can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;

    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getCount() {
        return datas.size();
    }   //有多少个数据

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // Each call inflates a fresh cell and ignores convertView, so no view state carries over
        // between positions. With a null root, no parent supplies layout parameters for the
        // inflated view.
        final View itemView =mInflater.inflate(R.layout.activity_mall_gv_item, null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(itemView,position);
            }
        });
        ImageView imageView = (ImageView) itemView.findViewById(R.id.mall_item_sdv);
        // The image URL is parsed to a Uri and loaded by Glide with its default options.
        Glide.with(mContext).load(Uri.parse(datas.get(position).getImage())).into(imageView);

        TextView tvName = (TextView)itemView.findViewById(R.id.mall_item_tv_name);
        tvName.setText(datas.get(position).getName());

        TextView tvScore = (TextView)itemView.findViewById(R.id.mall_item_tv_score);
        // Price and quantity get the suffixes "积分" and "件" appended, so a price of 50 shows
        // "50积分".
        tvScore.setText(datas.get(position).getPrice()+"积分");

        TextView tvCount = (TextView)itemView.findViewById(R.id.mall_item_tv_surplus);
        tvCount.setText(datas.get(position).getQuantity()+"件");

        return itemView;
    }




}
