/*
 * Shows a list of download tasks, one row per task, with an icon, name, size, status text, a
 * button label and a progress bar. convert fills a row from the task's Progress and then moves the
 * row's download listener to the new task. It unregisters the listener stored under the holder's
 * old tag and registers a fresh ListDownloadListener under a new unique tag. That listener redraws
 * the row on progress and on finish only while its tag is still the holder's current tag, so a
 * recycled row ignores its former task. setShowDelete switches every later redraw to a delete
 * label.
 */
package com.alneto.aiqu.adapter.main;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.ApkModel;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Util;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    /**
     * Read by each holder's updateUI. The setter triggers no redraw, so a change only shows in
     * rows drawn afterwards.
     */
    private boolean mShowDelete = false;

    public GameDownloadAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GDViewHolder helper, DownloadTask item) {
        // Each task's progress must carry its ApkModel in extra1; anything else fails this cast.
        ApkModel apkModel = (ApkModel) item.progress.extra1;

        //set the apk icon
        Glide.with(mContext).load(apkModel.iconUrl).into(helper.imageViewLogo);

        //set the name
        helper.textViewName.setText(apkModel.name);

        //set the click event
        helper.addOnClickListener(R.id.text_button);

        // Draws the current state at once; later changes arrive through the listener registered
        // below.
        helper.updateUI(item.progress);

        // The old tag has the form uuid_taskTag, and the text after the first underscore is the
        // task's tag. A UUID string holds only hex digits and hyphens, so the first underscore is
        // always the separator; a tag ending in _42 yields task tag 42.
        String oldTag = helper.getTag();
        if (oldTag != null) {
            DownloadTask oldTask = OkDownload.getInstance().getTask(oldTag.substring(oldTag.indexOf('_') + 1));
            // Without this, the previous task's listener would stay registered and keep updating
            // this recycled holder.
            if (oldTask != null) oldTask.unRegister(oldTag);
        }
        // A fresh tag on every bind gives each binding its own listener key, even when the same
        // task is bound again.
        String uniqueTag = genTag(item.progress.tag);
        item.register(new ListDownloadListener(uniqueTag, helper));

        // Stored last, so from now on only the listener created above matches this holder.
        helper.setTag(uniqueTag);
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    /**
     * 生成唯一Tag值
     *
     * @param appId
     * @return
     */
    private String genTag(String appId) {
        // A random UUID, an underscore, then the task tag. convert relies on this layout to
        // recover the task tag from an old tag.
        return UUID.randomUUID() + "_" + appId;
    }

    /**
     * A non-static inner class, so it reads the adapter's mContext and mShowDelete directly.
     */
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
         * The key of the listener currently bound to this row; null until the first bind.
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
            return this.tag;
        }

        /**
         * 刷新UI，注意先后顺序
         *
         * @param progress
         */
        public void updateUI(Progress progress) {
            // Each call overwrites the size, status, button text and progress, so a recycled row
            // keeps nothing from its previous task.
            ApkModel apkModel = (ApkModel) progress.extra1;

            //set the size
            String totalSize = Formatter.formatFileSize(mContext, progress.currentSize) + "/" + Formatter.formatFileSize(mContext, progress.totalSize);
            textViewSize.setText(totalSize);

            //set the status and button text
            switch (progress.status) {
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    textViewButton.setText("下载");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.FINISH:
                    //judge weather the apk exit
                    boolean apkFileExit = APPUtil.isApkFileExit(progress.filePath);
                    // The button offers to open the app whenever its package is installed, whether
                    // or not the apk file remains. With no file and no install, it falls back to
                    // downloading again.
                    if (apkFileExit) {
                        textViewStatus.setText("下载完成");

                        //judge weather the apk installed
                        boolean installed = APPUtil.isAPPInstalled(mContext, apkModel.packagename);
                        if (installed) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("安装");
                        }
                    } else {
                        textViewStatus.setText("文件已删除");

                        //judge weather the apk installed
                        boolean installed = APPUtil.isAPPInstalled(mContext, apkModel.packagename);
                        if (installed) {
                            textViewButton.setText("打开");
                        } else {
                            textViewButton.setText("下载");
                        }
                    }
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(mContext, progress.speed);
                    textViewStatus.setText(String.format("%s/s", speed));
                    textViewButton.setText("暂停");
                    break;
            }

            //set the progress
            progressBar.setMax(10000);
            // fraction runs from 0 to 1. Scaling it by 10000 against a max of 10000 gives steps of
            // 0.01%; for example, 0.4567 becomes 4567.
            progressBar.setProgress((int) (progress.fraction * 10000));

            // Applied after the switch, so the delete label replaces whatever label the status
            // chose.
            if (mShowDelete) {
                textViewButton.setText("删除");
            }
        }
    }

    /**
     * Registered under the unique tag from genTag. convert passes that same key to unRegister when
     * the row is rebound.
     */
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
            // Compares references. holder.getTag returns the very String given to this listener
            // until the holder is rebound to a new tag, and after that this task's updates are
            // dropped.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Reports only errors that carry an exception, by stack trace and toast; the row
            // itself is not redrawn here.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
                Util.toast(mContext, "下载出错,删除下载记录后重新下载!");
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The same identity check as in onProgress, so only the row still bound to this
            // listener shows the finished state.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
