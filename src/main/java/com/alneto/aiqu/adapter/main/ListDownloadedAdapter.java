/*
 * Feeds a ListView with installed-app entries. Each getView call inflates a fresh row, fills the
 * game name, the app name and the icon from MyAppInfo, and forwards button taps and long presses
 * to two listeners supplied through the setters. Both listeners are called without a null check,
 * so both setters need to run before the user can touch a row.
 */
package com.alneto.aiqu.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.MyAppInfo;

import java.util.List;

public class ListDownloadedAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<MyAppInfo> datas;
    private OnItemButtonClickListener mOnItemButtonClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context mContext;

    public ListDownloadedAdapter(List<MyAppInfo> datas, Context context)
    {
        this.datas = datas;
        // The inflater is built once from the context and reused for every row.
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return datas.size();
    }

    @Override
    public Object getItem(int i)
    {
        // No item object is exposed; callers look up an entry in the list they passed in, using
        // its position.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        // convertView is ignored and a new row is inflated on each call, so views and listeners
        // are rebuilt every time; with a null root, no parent layout params are applied to it.
        final View itemView = mInflater.inflate(R.layout.fragment_downloaded, null);
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(datas.get(position).getGameName());
        ((TextView) itemView.findViewById(R.id.game_tv_size)).setText(datas.get(position).getAppName());
        // The icon is a drawable already held by MyAppInfo, so it is set directly with no loading
        // step.
        ImageView icon = itemView.findViewById(R.id.game_item_sdv);
        icon.setImageDrawable(datas.get(position).getImage());
        ((Button) itemView.findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // position is the final index captured when this row was built.
                mOnItemButtonClickListener.onItemClick(itemView, position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClickListener.onItemClick(itemView, position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return itemView;
    }

    /**
     * The two interfaces have the same method shape; which one fires tells the caller whether it
     * was a button tap or a long press.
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
