/*
 * Shows the transfer options for one game, identified by the "gid" extra that startself puts in
 * the Intent. getData fills the icon, name, points, up to three label texts and an option list
 * below a hint header. Tapping a child view of an option with apply equal to 1 opens
 * TransGameapplyActivity with the gid and that option's zytype. Separate clicks refresh only the
 * points, open the game's detail screen, or open the explanation page.
 */
package com.alneto.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.JZWebPayActivity;
import com.alneto.aiqu.adapter.main.TransDetailAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.TransResult;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 转游方案
 */

public class TransGameDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Game id taken from the launching Intent; getData, the option click and the detail click all
     * use it.
     */
    private String gid;

    private ImageView imgIcon;
    private ImageView imgRefresh;
    private TextView tvDetails;
    private TextView tvGameName;
    private TextView tvPoint;
    private TextView tvLab1, tvLab2, tvLab3;
    private TextView mTvExplain;

    private RecyclerView recyclerView;

    /**
     * Backing list shared with adapter; getData appends to this same instance and then notifies.
     */
    private List<TransResult.ZhuanyouBean> mDatas = new ArrayList<>();
    private TransDetailAdapter adapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transgame;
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
        initTitle(R.id.navigation_title, R.id.tv_back, "转游方案选择");

        setToolBarColor(R.color.colorPrimary);

        // Set by startself; if a different launcher omits the extra, this is null.
        gid = getIntent().getStringExtra("gid");

        imgIcon = (ImageView) findViewById(R.id.activity_trans_detail_ivIcon);
        imgRefresh = (ImageView) findViewById(R.id.activity_trans_detail_refresh);
        tvDetails = (TextView) findViewById(R.id.activity_trans_detail_tvGameDetail);
        tvGameName = (TextView) findViewById(R.id.ativity_trans_tvTitle);
        tvPoint = (TextView) findViewById(R.id.activity_trans_detail_point);
        tvLab1 = (TextView) findViewById(R.id.game_item_label1);
        tvLab2 = (TextView) findViewById(R.id.game_item_label2);
        tvLab3 = (TextView) findViewById(R.id.game_item_label3);
        mTvExplain = ((TextView) findViewById(R.id.tv_explain));
        mTvExplain.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.activity_trans_detail_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransDetailAdapter(R.layout.item_trans_game_select_mode_way, mDatas);
        recyclerView.setAdapter(adapter);
        // Added before data arrives, so it sits above the options in every state.
        View headerView = View.inflate(context, R.layout.item_transfer_detail_hint, null);
        adapter.addHeaderView(headerView);
        // Called once per initView; since the list is only appended to, a second call would
        // duplicate the options.
        getData();


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TransResult.ZhuanyouBean item = mDatas.get(position);
                // Options whose apply is not 1 ignore the click.
                if (item.getApply() == 1) {
                   TransGameapplyActivity.startSelf(context,gid,item.getZytype());

                }
            }
        });

        tvDetails.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    public void getData() {
        NetWork.getInstance().requestTransferGameurl(SaveUserInfoManager.getInstance(context).get("uid"),
                gid, SaveUserInfoManager.getInstance(context).get("imei"),
                new OkHttpClientManager.ResultCallback<TransResult>() {
                    @Override
                    public void onResponse(TransResult datas) {
                        if (datas == null) return;

                        // A null label list leaves the three label views as the layout defines
                        // them.
                        if(datas.getFuli()!=null){
                            int size = datas.getFuli().size();

                            // Only the first three labels are used. Example: five entries give
                            // size 3, so entries 0 to 2 are shown and the rest are dropped; an
                            // empty list hides all three views.
                            if (size > 3) size = 3;
                            switch (size) {
                                case 0:
                                    tvLab1.setVisibility(View.GONE);
                                    tvLab2.setVisibility(View.GONE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvLab1.setText(datas.getFuli().get(0));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.GONE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tvLab1.setText(datas.getFuli().get(0));
                                    tvLab2.setText(datas.getFuli().get(1));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.VISIBLE);
                                    tvLab3.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    tvLab1.setText(datas.getFuli().get(0));
                                    tvLab2.setText(datas.getFuli().get(1));
                                    tvLab3.setText(datas.getFuli().get(2));
                                    tvLab1.setVisibility(View.VISIBLE);
                                    tvLab2.setVisibility(View.VISIBLE);
                                    tvLab3.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                        Glide.with(context).load(datas.getPic1()).into(imgIcon);
                        tvGameName.setText(datas.getGamename());
                        tvPoint.setText(datas.getSpots() + "");
                        // Appended without clearing.
                        mDatas.addAll(datas.getZhuanyou());

                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Re-requests only the point total for the user and updates tvPoint; the options and labels
     * stay as they are.
     */
    public void refreshPoint() {
        NetWork.getInstance().requestRefreshurl(SaveUserInfoManager.getInstance(context).get("uid"), new OkHttpClientManager.ResultCallback<TransResult>() {
            @Override
            public void onResponse(TransResult datas) {
                tvPoint.setText(datas.getSpots() + "");
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Launches this screen with the game id under the "gid" key that initView reads.
     */
    public static void startself(Context mContext, String gid) {
        Intent intent = new Intent(mContext, TransGameDetailActivity.class);
        intent.putExtra("gid", gid);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_trans_detail_refresh:
                refreshPoint();
                break;
            case R.id.activity_trans_detail_tvGameDetail:
                GameDetailActivity.startSelf(context, gid,"");
                break;

            case R.id.tv_explain:
                Intent intent = new Intent(this, JZWebPayActivity.class);
                // Opens the explanation page in JZWebPayActivity with the user's uid appended as a
                // query parameter and pay_type set to "transfer".
                intent.putExtra("url", "http://abc.example/GoldBox/turngame/zhuanyou" + "?uid=" + SaveUserInfoManager.getInstance(context).get("uid"));
                intent.putExtra("pay_type", "transfer");
                startActivity(intent);
                break;
        }

    }
}
