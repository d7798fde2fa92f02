/*
 * Lists the names of downloaded APK files and lets the user install or delete each one. A tap
 * installs the file at /mnt/sdcard/Download/<name>.apk and records the name in the static
 * AppService.packageName. A long press asks for confirmation, then deletes that file and removes
 * its row from the list.
 */
package com.box.aiqu.fragment.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.ListNotDownloadAdapter;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.StorageApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotInstalledFragment extends Fragment {
    private Context context;
    private View view;
    private ListNotDownloadAdapter adapter;
    private List<String> datas;
    private ListView listView;
    public Handler mHandler = new Handler();

    public NotInstalledFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notinstalled_layout, container, false);
        listView = (ListView) view.findViewById(R.id.lv_download);
        // initAppList replaces this list with the names from StorageApkUtil, and that list is the
        // one the adapter shows.
        datas = new ArrayList<>();
        context = getActivity();
        initAppList();

        return view;
    }

    private void initAppList() {
        datas = StorageApkUtil.getFileName();
        adapter = new ListNotDownloadAdapter(datas, context);
        adapter.setOnItemButtonClickListener(new ListNotDownloadAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's name is turned into a file path, e.g. "demo" gives
                // /mnt/sdcard/Download/demo.apk; the name must not already end in ".apk".
                APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/"
                        + datas.get(position) + ".apk"));
                // Stores the name in a static field of AppService after the install has been
                // started.
                AppService.packageName = datas.get(position);
            }
        });
        adapter.setOnItemLongClickListener(new ListNotDownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.mipmap.wancms_game_manager);
                builder.setTitle("删除游戏");
                builder.setMessage("确定删除?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Builds the same path as the install action, so the file that is deleted
                        // is the one that row would install.
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/"
                                + datas.get(position) + ".apk"), context);
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        // The row is removed only after the file has been deleted, so the list
                        // keeps the same order as the remaining files.
                        datas.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Toast.makeText(context, "您已经取消！", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.show();
            }
        });
        listView.setAdapter(adapter);
    }
}
