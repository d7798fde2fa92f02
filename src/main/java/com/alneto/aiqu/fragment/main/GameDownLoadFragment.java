/*
 * Manages game downloads kept by the OkGo download store. initView restores every stored record
 * into DownloadTask objects and shows them through GameDownloadAdapter. A tap on a row's text
 * button starts, pauses, deletes, installs or opens a task, depending on the label the button
 * currently shows. An event with code 40 switches the adapter's delete mode, and onResume redraws
 * the rows.
 */
package com.alneto.aiqu.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.GameDownloadAdapter;
import com.alneto.aiqu.domain.ApkModel;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.BaseFragment;
import com.alneto.aiqu.util.APPUtil;

import java.io.File;
import java.util.List;

/**
 * 游戏下载管理
 */

public class GameDownLoadFragment extends BaseFragment {

    private GameDownloadAdapter mAdapter;
    private List<DownloadTask> mListTask;
    private RecyclerView mRecyclerView;

    @Override
    protected void onEventComming(EventCenter event) {
        // For code 40 the event data is a String. Delete mode is shown only when it equals "取消";
        // any other text hides it.
        if (event.getEventCode() == 40) {
            String tag = (String) event.getData();
            mAdapter.setShowDelete(tag.equals("取消"));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) fragment_view.findViewById(R.id.recyclerView);
        // mListTask is shared with the adapter, so removals from it show up after
        // notifyDataSetChanged.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter = new GameDownloadAdapter(R.layout.item_game_download, mListTask);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The action is chosen by matching the button's current text. The adapter's labels
                // must match these literals exactly, or the tap does nothing.
                if (view.getId() == R.id.text_button) {
                    String tag = ((TextView) view).getText().toString();
                    if (tag.equals("删除")) {
                        new AlertDialog.Builder(context).setMessage("是否删除游戏？").setPositiveButton("是的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The task is removed before its list entry; position must still
                                // point at the same task when the dialog is confirmed.
                                mListTask.get(position).remove(true);
                                mListTask.remove(position);
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (tag.equals("下载") || tag.equals("继续")) {
                        // Both a fresh download and a resumed one go through start on the same
                        // task.
                        mListTask.get(position).start();
                    } else if (tag.equals("暂停") || tag.equals("等待")) {
                        mListTask.get(position).pause();
                    } else if (tag.equals("安装")) {
                        // Installs from the file path recorded in the task's progress.
                        File apkFile = new File(mListTask.get(position).progress.filePath);
                        APPUtil.installApk(context, apkFile);
                    } else if (tag.equals("打开")) {
                        try {
                            // The ApkModel stored in extra1 supplies the package to open. A failed
                            // cast or missing value is caught and printed, so the tap then has no
                            // effect.
                            ApkModel apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                            APPUtil.openOtherApp(context, apkModel.packagename);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Checked once, when the view is built. The list becoming empty through later deletions is
        // not handled here.
        if (mListTask.size() == 0) {
            mAdapter.setEmptyView(loadEmptyView("暂无下载记录～，快去下载游戏吧！"));
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_download;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows on return, so task states that changed while the fragment was hidden
        // are shown.
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }
}
