/*
 * Shows the apps installed on the device in a list, and a tap or long press on a row asks to
 * uninstall that app. onCreateView inflates the layout and starts a background thread that scans
 * installed apps through APPUtil. The thread posts its result through mHandler, and the posted
 * Runnable builds the adapter and attaches it, so views are only touched there. The adapter gets
 * the same list object that the click handlers remove rows from, which keeps positions in step
 * with what is shown.
 */
package com.box.aiqu.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.main.ListDownloadedAdapter;
import com.box.aiqu.domain.MyAppInfo;
import com.box.aiqu.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment {
    private List<MyAppInfo> datas;
    private Context context;

    public DownloadFragment() {
    }

    private View view;
    private ListView listView;

    private ListDownloadedAdapter adapter;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that built the fragment;
     * the scan thread uses it to hand results back.
     */
    public Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download, container, false);
        listView = (ListView) view.findViewById(R.id.lv_download);
        datas = new ArrayList<>();

        // Captured before the thread starts because the scan thread reads context to get the
        // PackageManager.
        context = getActivity();

        initAppList();
        return view;
    }

    private void initAppList() {
        final Thread instTh = new Thread() {
            @Override
            public void run() {
                super.run();
                final List<MyAppInfo> appInfos = APPUtil.scanLocalInstallAppList(context.getPackageManager(), context);
                //操作完成后更新UI
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the empty placeholder list from onCreateView with the scanned
                        // list, which is then shared with the adapter below.
                        datas = appInfos;
                        adapter = new ListDownloadedAdapter(datas, context);
                        adapter.setOnItemButtonClickListener(new ListDownloadedAdapter.OnItemButtonClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The uninstall is keyed by getAppName(); the row is then removed
                                // and the list redrawn, so every later row's position drops by
                                // one.
                                APPUtil.uninstallAPK(context, datas.get(position).getAppName());
                                datas.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        adapter.setOnItemLongClickListener(new ListDownloadedAdapter.OnItemLongClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                APPUtil.uninstallAPK(context, datas.get(position).getAppName());
                                datas.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        listView.setAdapter(adapter);
                    }
                });
            }

        };
        instTh.start();
    }


}
