/*
 * Feeds a ListView with plain strings, one row per entry. Each getView call inflates a new row,
 * shows the string, and forwards the download-button tap and a long press on the row to listeners
 * set through the two setters. It keeps no context, only an inflater.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alneto.aiqu.R;

import java.util.List;

public class ListNotDownloadAdapter extends BaseAdapter{
        private LayoutInflater mInflater = null;
        private List<String> datas;
        private OnItemButtonClickListener mOnItemButtonClickListener;
        private OnItemLongClickListener onItemLongClickListener;

        public ListNotDownloadAdapter(List<String> datas, Context context)
        {
            this.datas = datas;
            // Only the inflater is taken from the context.
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return datas.size();
        }

        @Override
        public Object getItem(int i)
        {
            // Items are not exposed here; callers index the list they passed in.
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            // All rows share id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup)
        {
            // A new row is inflated on each call without reusing convertView, so each row gets its
            // own fresh listeners.
            final View itemView = mInflater.inflate(R.layout.fragment_notinstalled_item, null);
            ((TextView) itemView.findViewById(R.id.tv_content)).setText(datas.get(position));
            ((Button) itemView.findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Sends the row and its index to the button listener, which must be set before
                    // the first tap or this call throws.
                    mOnItemButtonClickListener.onItemClick(itemView, position);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClickListener.onItemClick(itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return itemView;
        }

        /**
         * Both callbacks take the row view and its position; the interface that fires tells a
         * button tap apart from a long press.
         */
        public interface OnItemButtonClickListener
        {
            void onItemClick(View view, int position);
        }

        public interface OnItemLongClickListener
        {
            void onItemClick(View view, int position);
        }

        public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener)
        {
            this.mOnItemButtonClickListener = onItemButtonClickListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener)
        {
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }
