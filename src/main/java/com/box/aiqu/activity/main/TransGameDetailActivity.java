/*
 * Shows the transfer plans for one game, whose id arrives as the "gid" extra that startself sets.
 * initView binds the views, adds a hint header to the list and calls getData. getData fills the
 * icon, name, point count, up to three welfare labels and the plan list from a single request.
 * Tapping a plan's child view opens the application screen only for plans marked applicable. The
 * refresh icon re-fetches just the point count, and the other two clickable views open the game
 * detail and an explanation web page.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.JZWebPayActivity;
import com.box.aiqu.adapter.main.TransDetailAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.TransResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TransGameDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgIcon, imgRefresh;
    private TextView tvDetails, tvGameName, tvPoint, mTvExplain;
    private TextView tvLab1, tvLab2, tvLab3;

    private RecyclerView recyclerView;
    /**
     * Backing list for adapter, which is built on this same object; getData appends to it in
     * place.
     */
    private List<TransResult.ZhuanyouBean> mDatas = new ArrayList<TransResult.ZhuanyouBean>();
    private TransDetailAdapter adapter;
    private String gid;

    @Override
    protected void initView() {

        initTitle(R.id.navigation_title, R.id.tv_back, "转游方案选择");
        setToolBarColor(R.color.colorPrimary);
        // Read before getData and the click handlers run, since each of them sends this id.
        gid = getIntent().getStringExtra("gid");
        imgIcon = (ImageView) findViewById(R.id.activity_trans_detail_ivIcon);
        imgRefresh = (ImageView) findViewById(R.id.activity_trans_detail_refresh);
        tvDetails = (TextView) findViewById(R.id.activity_trans_detail_tvGameDetail);
        tvGameName = (TextView) findViewById(R.id.ativity_trans_tvTitle);
        tvPoint = (TextView) findViewById(R.id.activity_trans_detail_point);
        tvLab1 = (TextView) findViewById(R.id.game_item_label1);
        tvLab2 = (TextView) findViewById(R.id.game_item_label2);
        tvLab3 = (TextView) findViewById(R.id.game_item_label3);
        mTvExplain = (TextView) findViewById(R.id.tv_explain);
        mTvExplain.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.activity_trans_detail_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TransDetailAdapter(R.layout.item_trans_game_select_mode_way, mDatas);
        recyclerView.setAdapter(adapter);
        View view = View.inflate(context, R.layout.item_transfer_detail_hint, null);
        // The header is added before any data arrives, so it sits above the plan rows.
        adapter.addHeaderView(view);
        getData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only plans with apply == 1 respond to a tap; the tapped plan's zytype is passed
                // on together with gid.
                if (mDatas.get(position).getApply() == 1)
                    TransGameapplyActivity.startSelf(context, gid,
                            mDatas.get(position).getZytype());
            }
        });
        tvDetails.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transgame;
    }

    public void getData() {

        // Sends uid, gid and the saved imei. Errors are ignored, so the screen stays as it was.
        NetWork.getInstance().requestTransferGameurl(SaveUserInfoManager.getInstance(context).get("uid"),
                gid, SaveUserInfoManager.getInstance(context).get("imei")
                , new OkHttpClientManager.ResultCallback<TransResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(TransResult response) {
                        if (response == null) return;
                        if (response.getFuli() != null) {
                            // 最多显示三个福利标签
                            int size = response.getFuli().size() > 3 ? 3 : response.getFuli().size();
                            switch (size) {
                                case 1:
                                    tvLab1.setText(response.getFuli().get(0));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.GONE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tvLab1.setText(response.getFuli().get(0));
                                    tvLab2.setText(response.getFuli().get(1));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.VISIBLE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    tvLab1.setText(response.getFuli().get(0));
                                    tvLab2.setText(response.getFuli().get(1));
                                    tvLab3.setText(response.getFuli().get(2));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.VISIBLE);
                                    tvLab3.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    tvLab1.setVisibility(View.GONE);
                                    tvLab2.setVisibility(View.GONE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        Glide.with(context).load(response.getPic1()).into(imgIcon);
                        tvGameName.setText(response.getGamename());
                        // Joining with an empty string turns the value into text, so a numeric
                        // point count is not passed to the setText overload that takes a resource
                        // id.
                        tvPoint.setText(""+response.getSpots());
                        // Plans are appended to the shared list, and the adapter is then told to
                        // redraw.
                        mDatas.addAll(response.getZhuanyou());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Re-fetches only the user's point count; the rest of the screen keeps what getData set.
     */
    public void refreshPoint() {

        NetWork.getInstance().requestRefreshurl(SaveUserInfoManager.getInstance(context).get("uid")
                , new OkHttpClientManager.ResultCallback<TransResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(TransResult response) {
                        tvPoint.setText(response.getSpots() + "");
                    }
                });
    }

    /**
     * Entry point for other screens; the "gid" extra it sets is what initView reads.
     */
    public static void startself(Context cont, String gid) {
        Intent intent = new Intent(cont, TransGameDetailActivity.class);
        intent.putExtra("gid", gid);
        cont.startActivity(intent);

    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen takes no events, so onEventComming does nothing.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_trans_detail_tvGameDetail:
                GameDetailActivity.startSelf(context, gid, "");
                break;
            case R.id.activity_trans_detail_refresh:
                refreshPoint();
                break;
            case R.id.tv_explain:
                // Opens the explanation page in the web screen, with the user's uid added to the
                // query and pay_type set to "transfer".
                Intent intent = new Intent(this, JZWebPayActivity.class);
                intent.putExtra("url", "http://abc.example/GoldBox/turngame/zhuanyou?uid=" + SaveUserInfoManager
                        .getInstance(context).get("uid"));
                intent.putExtra("pay_type", "transfer");
                startActivity(intent);
                break;
        }


    }
}
