/*
 * Lets the user search games by name and pick one from the results. The search button reads the
 * text field and sends a non-empty query to the game-list request; a successful reply replaces the
 * adapter's data. Tapping a result posts it as a sticky EventCenter event with code 120 and closes
 * the screen, so the chosen game reaches a subscriber to that event even if it registers after the
 * post.
 */
package com.alneto.aiqu.activity.deal;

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

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.adapter.deal.FilterAdapter;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.FilterGameBean;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DealGameFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when startSelf launches this screen.
     */
    public static final int REQUEST_CODE = 1;

    public static final int RESULT_CODE = 2;

    private EditText editSearch;
    private TextView searchView;
    private ImageView imageLeft;
    private RecyclerView recyclerView;

    private FilterAdapter adapter;

    /**
     * Empty backing list handed to the adapter at creation; search results are passed in later
     * through setData.
     */
    private List<FilterGameBean.CBean> data;

    @Override
    protected void initView() {
        // The adapter must exist before initViews, because initViews attaches it to the
        // RecyclerView.
        initObject();
        initViews();
    }

    private void initObject(){
        data = new ArrayList<>();
        adapter = new FilterAdapter(data, R.layout.item_filter_game);
        adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<FilterGameBean.CBean>(){
            @Override
            public void onClick(FilterGameBean.CBean cBean){
                // Posted as sticky so EventBus keeps the event and delivers it to a subscriber
                // that registers after this activity has finished.
                EventBus.getDefault().postSticky(new EventCenter<>(120, cBean));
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

    private void searchViewOnClickImpl(){
        String game = editSearch.getText().toString();
        // Blank input shows a prompt and sends no request.
        if (!TextUtils.isEmpty(game))
            searchGame(game);
        else
            Toast.makeText(DealGameFilterActivity.this, "请输入游戏名", Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络请求，搜索游戏
     */
    private void searchGame(String game){
        showLoadingDialog();
        NetWork.getInstance().requestGameList(game,
                new OkHttpClientManager.ResultCallback<FilterGameBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On error only the dialog is closed; the previous results stay on screen.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(FilterGameBean response) {
                        dismissLoadingDialog();
                        // An a value of "1" means success; otherwise b is shown as the message. An
                        // empty result shows a notice but is still set, which clears the earlier
                        // results.
                        if (response.getA().equals("1")) {
                            if (response.getC().size() == 0) {
                                Toast.makeText(DealGameFilterActivity.this, "没有搜索到你想要的游戏", Toast.LENGTH_SHORT).show();
                            }
                            adapter.setData(response.getC());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(DealGameFilterActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Takes an Activity rather than a Context because the screen is started for a result under
     * REQUEST_CODE.
     */
    public static void startSelf(Activity activity){
        Intent intent = new Intent(activity.getApplicationContext(), DealGameFilterActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_quit:
                finish();
                break;
            case R.id.search_text:
                searchViewOnClickImpl();
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_game_filter;
    }
}
