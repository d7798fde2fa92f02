/*
 * Lets the user search games by name and pick one from the results, handing the choice back to the
 * caller. The search button reads the text field and, if it is non-empty, requests the matching
 * list; a successful response replaces the adapter's data. Clicking a row posts the chosen bean as
 * a sticky EventBus event with code 120 and closes the screen. The selection therefore travels
 * through the event bus, although startSelf opens this screen for a result.
 */
package com.box.aiqu.activity.deal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.adapter.deal.FilterAdapter;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.FilterGameBean;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DealGameFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in startSelf.
     */
    public static final int REQUEST_CODE = 0x01;
    public static final int RESULT_CODE = 0x02;
    private ImageView imageLeft;
    private RecyclerView recyclerView;

    private EditText editSearch;
    private TextView searchView;
    private FilterAdapter adapter;
    private List<FilterGameBean.CBean> data;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_game_filter;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // initObject must run first, because initViews attaches the adapter it creates.
        initObject();
        initViews();
    }

    private void initObject() {
        data = new ArrayList<>();
        adapter = new FilterAdapter(data, R.layout.item_filter_game);
        adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(FilterGameBean.CBean bean) {
                // A sticky post is kept by EventBus after delivery, so a subscriber that registers
                // after this screen has finished still receives the selection.
                EventBus.getDefault().postSticky(new EventCenter<>(120, bean));
                finish();
            }
        });
    }

    private void initViews() {
        imageLeft = (ImageView) findViewById(R.id.image_quit);
        imageLeft.setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search_game_name);
        searchView = (TextView) findViewById(R.id.search_text);
        searchView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void searchViewOnClickImpl() {
        String game = editSearch.getText().toString();
        // Only an empty field is rejected; text made of spaces alone is sent as is.
        if (!TextUtils.isEmpty(game)) {
            // 发送数据
            searchGame(game);
        } else {
            Toast.makeText(this, "请输入游戏名", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchGame(String gameName) {
        showLoadingDialog();
        NetWork.getInstance().requestGameList(gameName, new OkHttpClientManager.ResultCallback<FilterGameBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure only the dialog closes, and results from an earlier search stay on
                // screen.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(FilterGameBean response) {
                dismissLoadingDialog();
                if (response.getA().equals("1")) {
                    // An empty result still reaches setData below, so earlier results are cleared
                    // while the toast is shown.
                    if (response.getC().size() == 0) {
                        Toast.makeText(DealGameFilterActivity.this, "没有搜索到你想要的游戏", Toast.LENGTH_SHORT).show();
                    }
                    adapter.setData(response.getC());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than "1" shows the server's message field and leaves the
                    // current list unchanged.
                    Toast.makeText(DealGameFilterActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void startSelf(Activity activity) {
        // The intent is built from the application context, but the launch goes through the
        // activity so that the request code applies.
        Intent intent = new Intent(activity.getApplicationContext(), DealGameFilterActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_quit:
                finish();
                break;
            case R.id.search_text:
                searchViewOnClickImpl();
                break;
        }
    }
}
