/*
 * Feeds a list view with one row per name string, for games that are not downloaded. getView
 * inflates a new fragment_notinstalled_item row each time and puts the string in the content text.
 * It wires the row's button and its long press to two listener interfaces declared here. Both
 * listeners are read only when the user acts, so they must be set before the rows can be touched.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.box.aiqu.R;

import java.util.List;

public class ListNotDownloadAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<String> datas;
    private OnItemButtonClickListener mOnItemButtonClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ListNotDownloadAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.mOnItemButtonClickListener = onItemButtonClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position and 0 as every id, so the adapter gives no item or
        // stable id.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Ignores the reused view and inflates a new row each time, with no parent passed in.
        final View itemView = mInflater.inflate(R.layout.fragment_notinstalled_item, null);
        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_content.setText(datas.get(i));
        Button btn = (Button) itemView.findViewById(R.id.btn_download);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the row and the position captured when the row was built.
                mOnItemButtonClickListener.onItemClick(itemView, i);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView, i);
                // Returning false leaves the long press marked as not consumed.
                return false;
            }
        });

        return itemView;
    }

    public interface OnItemButtonClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int i);
    }

}
