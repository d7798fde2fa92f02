/*
 * Shows one entry of a list at a time in an inflated layout (title, content and an image loaded
 * through Glide), moving to the next entry every three seconds and wrapping to the first. setList
 * starts a background thread that sleeps and posts a message to a Handler on the creating thread.
 * The handler updates the views and advances the shared position counter. Attach and detach
 * callbacks stop the thread when the view leaves the window and restart it with the stored list on
 * return. A click reports the index of the entry currently shown to the registered listener.
 */
package com.alneto.aiqu.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.H5MarqueeResult;
import com.alneto.aiqu.util.LogUtils;

import java.util.List;

public class ScrollRelativeView extends LinearLayout {
    private Context mContext;
    /**
     * Index of the next entry to show; the handler advances it after each update.
     */
    private int position = 0;
    /**
     * Index of the entry now on screen, kept apart from position because position has already
     * moved on by the time a click arrives.
     */
    private int clickPosition = 0;
    private Thread mThread;
    private Handler mHandler;
    private List<H5MarqueeResult.CBean> mList;

    private TextView mBannerTV1;
    private TextView mContentTv1;
    private ImageView imageView1;

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public interface ItemChangeListener {
        void itemChanged(int position);
    }

    private ItemChangeListener itemChangeListener;

    public ScrollRelativeView(Context context) {
        this(context, null);
    }

    public ScrollRelativeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRelativeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.complex_view, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemChangeListener != null) {
                    // With no listener set, the click is ignored.
                    itemChangeListener.itemChanged(clickPosition);
                }
            }
        });
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_title1);
        mContentTv1 = (TextView) view.findViewById(R.id.tv_content1);
        imageView1 = (ImageView) view.findViewById(R.id.iv_game1);
    }


    public void setList(final List<H5MarqueeResult.CBean> list) {
        // Stops the loop started for an earlier list so that list no longer sends ticks.
        if (mThread != null) {
            mThread.interrupt();
        }
        mList = list;
        position = 0;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages from handlers of earlier setList calls fail the this == mHandler test
                // and are dropped, so a stale list cannot overwrite the current one.
                if (msg.what == 1 && this == mHandler) {
                    LogUtils.e(position + "" + "   size=" + list.size());
                    mBannerTV1.setText(list.get(position).getTitle());
                    mContentTv1.setText(list.get(position).getContent());
                    Glide.with(mContext).load(Uri.parse(list.get(position).getPic())).into(imageView1);
                    clickPosition = position;
                    // Wraps around: with three entries the shown indexes run 0, 1, 2, 0, and so
                    // on.
                    if (position == (list.size() - 1)) {
                        position = 0;
                    } else {
                        ++position;
                    }
                }
                super.handleMessage(msg);
            }
        };
        mHandler = handler;
        class MyThread extends Thread {
            public void run() {
                while (true) {
                    try {
                        // One tick every 3 * 1000 ms. An interrupt ends the loop.
                        Thread.sleep(3*1000);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
        mThread = new Thread(new MyThread());
        mThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once a list has been set, mThread is null only after a detach, so this restarts the
        // rotation from the first entry when the view is attached again.
        if (mList != null && mThread == null) {
            setList(mList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mThread != null) {
            mThread.interrupt();
            // Clearing the reference lets onAttachedToWindow tell that the rotation must be
            // restarted.
            mThread = null;
        }
    }
}
