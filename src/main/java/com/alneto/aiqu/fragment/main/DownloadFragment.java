/*
 * Shows the apps installed on the device in a list and lets the user uninstall them. onCreateView
 * inflates the layout and starts a worker thread that scans the installed apps through APPUtil.
 * The result is posted back through mHandler. There the adapter is built over the scanned list and
 * wired so that both the row button and a long press uninstall the app and drop its row. The
 * fields datas, adapter and context are shared between those steps.
 */
package com.alneto.aiqu.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.main.ListDownloadedAdapter;
import com.alneto.aiqu.domain.MyAppInfo;
import com.alneto.aiqu.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

//已下载
public class DownloadFragment extends Fragment {

    private ListView listView;
    /**
     * Bound to the looper of the thread that constructs the fragment. The scan result is posted
     * here so that the adapter and ListView are set up on that thread rather than on the worker.
     */
    public Handler mHandler = new Handler();
    private List<MyAppInfo> datas;
    private ListDownloadedAdapter adapter;
    private View view;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download, container, false);
        listView = (ListView) view.findViewById(R.id.lv_download);
        datas = new ArrayList<>();
        // Captured before the worker starts, so the background scan and the listeners reuse this
        // reference instead of calling getActivity again.
        context = getActivity();
        initAppList();
        return view;
    }

    private void initAppList() {

        new Thread() {
            @Override
            public void run() {
                super.run();

                //放在子线程中，防止卡顿
                final List<MyAppInfo> appInfos = APPUtil.scanLocalInstallAppList(context.getPackageManager(), context);
                // Views may only be touched on the UI thread, so the adapter setup is handed back
                // from the worker instead of running inline.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Replaces the empty list made in onCreateView. The adapter and both
                        // listeners share this same list object, so removing from it changes what
                        // the adapter draws after notifyDataSetChanged.
                        datas = appInfos;
                        adapter = new ListDownloadedAdapter(datas, context);
                        adapter.setOnItemButtonClickListener(new ListDownloadedAdapter.OnItemButtonClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The uninstall is requested and the row is removed right away.
                                // Rows after it shift up one position: removing index 2 of 5 turns
                                // old index 3 into index 2.
                                APPUtil.uninstallAPK(context, datas.get(position).getAppName());
                                datas.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        adapter.setOnItemLongClickListener(new ListDownloadedAdapter.OnItemLongClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // A long press runs the same uninstall-and-remove steps as the row
                                // button.
                                APPUtil.uninstallAPK(context, datas.get(position).getAppName());
                                datas.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        listView.setAdapter(adapter);
                    }
                });
            }
        }.start();
    }

}
