/*
 * Lists the game download tasks stored by OkGo, and each row's button can start, pause, delete,
 * install or open its game. initView restores all stored tasks through OkDownload into mListTask,
 * which the adapter shows directly. Button taps are dispatched by the text currently on the
 * button. Events with code 40 toggle the adapter's delete mode, and onResume redraws the rows so
 * they reflect current task state.
 */
package com.box.aiqu.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.GameDownloadAdapter;
import com.box.aiqu.domain.ApkModel;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.BaseFragment;
import com.box.aiqu.util.APPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class GameDownLoadFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private GameDownloadAdapter mAdapter;
    private List<DownloadTask>  mListTask;

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Delete mode is on only when the event data equals the given label; the data is cast to
        // String, so data of another type throws here.
        if (eventCenter.getEventCode() == 40) {
            mAdapter.setShowDelete(((String)eventCenter.getData()).equals("取消"));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView)fragment_view.findViewById(R.id.recyclerView);

        // Restores every stored download record as a task; the list is shared with the adapter, so
        // removing an entry removes its row.
        mListTask   = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter    = new GameDownloadAdapter(R.layout.item_game_download,mListTask);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);



        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only taps on text_button are handled, and the action is chosen from the label on
                // it, so these labels must match the ones the adapter sets.
                if (view.getId() == R.id.text_button) {
                    String downloadBtnTxt = ((TextView) view).getText().toString();
                    if (downloadBtnTxt.equals("删除")) {
                        new AlertDialog.Builder(context)
                                .setMessage("是否删除游戏？")
                                .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The task is removed through OkDownload before its list
                                        // entry, since get(position) needs the entry still in
                                        // place; remove(true) also deletes the downloaded file.
                                        mListTask.get(position).remove(true);
                                        mListTask.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                        dialogInterface.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else if (downloadBtnTxt.equals("下载") || downloadBtnTxt.equals("继续")) {
                        // These two labels both lead to start(), and the two in the next branch
                        // both lead to pause().
                        mListTask.get(position).start();
                    } else if (downloadBtnTxt.equals("暂停") || downloadBtnTxt.equals("等待")) {
                        mListTask.get(position).pause();
                    } else if (downloadBtnTxt.equals("安装")) {
                        // Installs from the file path recorded in the task's progress.
                        APPUtil.installApk(GameDownLoadFragment.this.context, new File(mListTask.get(position).progress.filePath));
                    } else if (downloadBtnTxt.equals("打开")) {
                        ApkModel apkModel;
                        try {
                            // The package name comes from the ApkModel stored in extra1. If extra1
                            // is null or of another type, the exception is caught and printed, and
                            // nothing is opened.
                            apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                            String packageName = apkModel.packagename;
                            APPUtil.openOtherApp(GameDownLoadFragment.this.context, packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        mAdapter.bindToRecyclerView(mRecyclerView);
        // Checked once at setup, so the empty view is set only when no task was restored.
        if(mListTask.size() == 0){
            mAdapter.setEmptyView(loadEmptyView("暂无下载记录～，快去下载游戏吧！"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so the rows show progress or status that changed while the fragment
        // was hidden.
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_download;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

}
