/*
 * Feeds a list view with rows for installed apps, one MyAppInfo entry per row. getView inflates a
 * new fragment_downloaded row for each position and fills in the game name, the app name and the
 * icon drawable. It then wires the row's button and long press to the two listener interfaces
 * declared here. Both listeners are read only when the user taps or long-presses, so the setters
 * must be called before the rows can be touched.
 */
package com.box.aiqu.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.domain.MyAppInfo;

import java.util.List;

public class ListDownloadedAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<MyAppInfo> datas;
    private OnItemButtonClickListener mOnItemButtonClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context mContext;

    public ListDownloadedAdapter(List<MyAppInfo> datas, Context context) {
        this.datas = datas;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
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
        // Returns null for every position and 0 as every id, so callers cannot get an entry or a
        // stable id through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The reused view argument is ignored, so every call inflates a new row. Passing null as
        // the parent means the list's layout params are not applied at inflation.
        final View itemView = mInflater.inflate(R.layout.fragment_downloaded, null);
        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_content.setText(datas.get(i).getGameName());

        TextView info = (TextView) itemView.findViewById(R.id.game_tv_size);
        info.setText(datas.get(i).getAppName());

        ImageView image = (ImageView) itemView.findViewById(R.id.game_item_sdv);
        image.setImageDrawable(datas.get(i).getImage());

        Button btn = (Button) itemView.findViewById(R.id.btn_download);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the new row view and the position i captured when the row was built.
                mOnItemButtonClickListener.onItemClick(itemView, i);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView, i);
                // Returning false marks the long press as not consumed, so the framework may still
                // handle it after the listener.
                return false;
            }
        });

        return itemView;
    }

    /**
     * Both interfaces have the same method shape: this one receives button taps, and the next one
     * receives long presses.
     */
    public interface OnItemButtonClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int i);
    }

}
