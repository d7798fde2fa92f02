/*
 * Lists downloaded APK files by the names StorageApkUtil returns and lets the user install or
 * delete each one. A tap builds the file path from the Downloads folder under /mnt/sdcard plus the
 * name and ".apk", starts installation through APPUtil, and records the name in
 * AppService.packageName. A long press opens a confirm dialog that deletes the file, removes the
 * name from the shared list and refreshes the ListView adapter.
 */
package com.alneto.aiqu.fragment.main;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.ListNotDownloadAdapter;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.StorageApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotInstalledFragment extends Fragment {

    private List<String> datas;
    private ListNotDownloadAdapter adapter;
    private Context context;
    private ListView listView;
    private View view;
    public Handler mHandler = new Handler();

    public NotInstalledFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notinstalled_layout, container, false);
        listView = (ListView) view.findViewById(R.id.lv_download);
        // initAppList replaces this at once with the list from StorageApkUtil.getFileName.
        datas = new ArrayList<>();
        context = getActivity();
        initAppList();
        return view;
    }

    private void initAppList() {
        datas = StorageApkUtil.getFileName();

        // The adapter holds this same list, so removing an entry in place and then notifying
        // changes the visible rows.
        adapter = new ListNotDownloadAdapter(datas, context);
        adapter.setOnItemButtonClickListener(new ListNotDownloadAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Example: the entry "game" resolves to /mnt/sdcard/Download/game.apk, since
                // DIRECTORY_DOWNLOADS is "Download".
                APPUtil.installApk(context, new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/" + datas.get(position) + ".apk"));
                // The list entry without its ".apk" suffix is what gets stored as the package
                // name.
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
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured when the long press happens. The confirm button
                        // uses it to find both the file and the list entry.
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/" + datas.get(position) + ".apk"), context);
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        // The entry has to leave the list before notifyDataSetChanged, or the
                        // deleted file's row would still show.
                        datas.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only shows a toast. Neither the file nor the list is touched.
                        Toast.makeText(context, "您已经取消！", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.show();
            }
        });
        listView.setAdapter(adapter);
    }
}
