/*
 * Shows one entry of a list at a time (title, content text and picture) and moves to the next
 * entry every three seconds. A tap on the view reports the entry on screen to the listener.
 * setList starts a background thread that only sleeps and posts tick messages. The Handler it
 * creates does every view update on the thread that called setList, so that thread needs a Looper,
 * normally the main thread. The position fields are touched only by that handler, the click
 * listener and setList.
 */
package com.box.aiqu.view;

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

import com.box.aiqu.R;
import com.box.aiqu.domain.H5MarqueeResult;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ScrollRelativeView extends LinearLayout{

    private TextView mBannerTV1,mContentTv1;
    private ImageView imageView1;
    private Context mContext;
    private ItemChangeListener itemChangeListener;
    /**
     * Index of the entry the next tick will show, while clickPosition holds the one already on
     * screen, so a tap reports what the user sees.
     */
    private int position=0;
    private int clickPosition =0;
    /**
     * Null while detached, which onAttachedToWindow uses to decide whether the ticker must be
     * restarted.
     */
    private Thread mThread;
    /**
     * Handler from the latest setList call; handlers from earlier calls compare themselves against
     * it and drop their ticks.
     */
    private Handler tickHandler;
    private List<H5MarqueeResult.CBean> mList;
    public void setItemChangeListener(ItemChangeListener itemChangeListener){
        this.itemChangeListener=itemChangeListener;
    }
    public ScrollRelativeView(Context context) {
        this(context, null);
    }

    public ScrollRelativeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScrollRelativeView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        View view = LayoutInflater.from(context).inflate(R.layout.complex_view, this);
        // The whole inflated layout is clickable; before the first tick clickPosition is still 0
        // although no entry has been shown yet.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(itemChangeListener!=null){
                   itemChangeListener.itemChanged(clickPosition);
               }
            }
        });
        mBannerTV1=(TextView) view.findViewById(R.id.tv_title1);
        mContentTv1 = (TextView) view.findViewById(R.id.tv_content1);
        imageView1=(ImageView)view.findViewById(R.id.iv_game1);
    }

    /**
     * Each call stops the previous ticker thread and starts one for the new list from index 0;
     * the ticker stops when the view is detached and starts again when it is attached.
     */
    public void setList(final List<H5MarqueeResult.CBean> list){
        if(mThread!=null){
            mThread.interrupt();
        }
        mList=list;
        position=0;
        final Handler mhandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Skips ticks reaching a handler replaced by a later setList, and skips an empty
                // list, where get(0) would throw.
                if(msg.what==1&&this==tickHandler&&!list.isEmpty()){
                    LogUtils.e(position+"   size="+list.size());
                    mBannerTV1.setText(list.get(position).getTitle());
                    mContentTv1.setText(list.get(position).getContent());
                    Glide.with(mContext).load(Uri.parse(list.get(position).getPic())).into(imageView1);
                    clickPosition=position;
                    // Wraps around: with three entries successive ticks show 0, 1, 2, 0, 1 and so
                    // on.
                    if(position==(list.size()-1)){
                        position=0;
                    }else{
                        position++;

                    }
                }
                super.handleMessage(msg);
            }
        };
        tickHandler=mhandler;
        class MyThread extends Thread {
            @Override
            public void run() {
                // Loops until interrupted; an interrupt ends the loop.
                while (true) {
                        try {
                            // The first entry only appears after this first sleep, so for three
                            // seconds the views keep their layout defaults.
                            Thread.sleep(3000);// 线程暂停3秒，单位毫秒
                            Message message = new Message();
                            message.what = 1;
                            mhandler.sendMessage(message);// 发送消息
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                }
            }

        }
        mThread=new Thread(new MyThread());
        mThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a list was given before and the thread was cleared on detach, so an
        // attach before any setList starts nothing.
        if(mList!=null&&mThread==null){
            setList(mList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mThread!=null){
            mThread.interrupt();
            mThread=null;
        }
    }
    public interface ItemChangeListener{
        /**
         * Receives the index, within the list passed to setList, of the entry shown when the view
         * was clicked.
         */
        void itemChanged(int positon);
    }
}
