/*
 * Shows a list of download tasks, one row per task, with the app icon, name, size progress, status
 * text and an action button. Each bind first draws the row from the task's current Progress. It
 * then registers a listener on the task, tagged with a fresh random prefix joined to the task's
 * tag. The holder keeps that tag, so the listener redraws the row only while the holder still
 * shows the same bind. The extra1 field of every task's Progress must hold an ApkModel. When the
 * delete flag is set, updateUI labels the button for deletion instead.
 */
package com.box.aiqu.adapter.main;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.aiqu.R;
import com.box.aiqu.domain.ApkModel;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    private boolean mShowDelete = false;

    public GameDownloadAdapter(int layoutResId,
            List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final GDViewHolder holder, DownloadTask data) {
        // The cast needs an ApkModel in extra1; any other non-null value throws
        // ClassCastException.
        ApkModel info = (ApkModel) data.progress.extra1;
        Glide.with(mContext).load(info.iconUrl).into(holder.imageViewLogo);
        holder.textViewName.setText(info.name);
        // Taps on the button go to the adapter's item child click listener rather than to the row
        // click listener.
        holder.addOnClickListener(R.id.text_button);
        holder.updateUI(data.progress);
        // The listener from this holder's previous bind is unregistered from its task first, so
        // listeners from past binds do not pile up on the tasks.
        String oldTag = holder.getTag();
        if (oldTag != null) {
            // The first underscore splits the random prefix from the task tag, since a UUID string
            // holds only hex digits and hyphens; e.g. "<uuid>_game_12" yields "game_12".
            DownloadTask oldTask = OkDownload.getInstance().getTask(oldTag.substring(oldTag.indexOf('_') + 1));
            if (oldTask != null) oldTask.unRegister(oldTag);
        }
        String tag = genTag(data.progress.tag);
        data.register(new ListDownloadListener(tag, holder));
        holder.setTag(tag);
    }

    class GDViewHolder extends BaseViewHolder {
        @BindView(R.id.image_logo)
        ImageView imageViewLogo;
        @BindView(R.id.text_name)
        TextView textViewName;
        @BindView(R.id.text_size)
        TextView textViewSize;
        @BindView(R.id.text_status)
        TextView textViewStatus;
        @BindView(R.id.text_button)
        TextView textViewButton;
        @BindView(R.id.progressbar)
        ProgressBar progressBar;

        /**
         * Tag of the listener registered for the task this holder shows now; null until the first
         * bind.
         */
        private String tag;

        public GDViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void updateUI(Progress progress) {
            ApkModel info = (ApkModel) progress.extra1;
            textViewSize.setText(Formatter.formatFileSize(mContext, progress.currentSize) + "/" + Formatter.formatFileSize(
                    mContext,
                    progress.totalSize));
            switch (progress.status) {
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.LOADING:
                    // While loading, the status shows the current speed formatted as a file size
                    // followed by "/s".
                    String currentSize = Formatter.formatFileSize(
                            mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", currentSize));
                    textViewButton.setText("暂停");
                    break;
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    textViewButton.setText("下载");
                    break;
                case Progress.FINISH:
                    //判断文件是否存在
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        textViewStatus.setText("下载完成");
                        if (APPUtil.isAPPInstalled(mContext, info.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("安装");
                        }
                    } else {
                        textViewStatus.setText("文件已删除");
                        if (APPUtil.isAPPInstalled(mContext, info.packagename)) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("下载");
                        }
                    }
                    break;
            }
            // The fraction runs from 0 to 1 and is scaled to a 0..10000 range for finer steps;
            // e.g. 0.4567 gives 4567.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));

            // The delete label is set after the status switch, so it overrides whatever label the
            // status chose.
            if (mShowDelete) {
                textViewButton.setText("删除");
            }
        }
    }

    /**
     * Affects only rows drawn after the change; rows already shown keep their label until rebound
     * or updated.
     */
    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }


    /**
     * The random prefix makes each bind's listener tag unique, even when the same task is bound
     * again.
     */
    private String genTag(String tag) {
        return UUID.randomUUID() + "_" + tag;
    }

    private class ListDownloadListener extends DownloadListener {

        private GDViewHolder holder;

        ListDownloadListener(Object tag, GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Comparing by identity works because the holder stores the very String object given
            // to this listener. Once the holder is rebound under a new tag, this older listener
            // stops drawing on it.
            if (tag != holder.getTag())
                return;
            holder.updateUI(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Only a recorded exception triggers the stack trace and the toast that asks the user
            // to delete the record and download again.
            if (throwable != null) {
                throwable.printStackTrace();
                Util.toast(mContext, "下载出错,删除下载记录后重新下载!");

            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (tag != holder.getTag())
                return;
            holder.updateUI(progress);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

}
