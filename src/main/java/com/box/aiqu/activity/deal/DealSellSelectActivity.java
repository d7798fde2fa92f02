/*
 * Two-step picker started for a result: the user first picks a game, then picks one of their
 * accounts (xiaohao) in that game, and the choice is returned to the caller. onCreate shows the
 * game panel and loads the games. Tapping a game stores its id, name and picture, requests that
 * game's account list and swaps to the account panel. Both panels live in one layout and showViews
 * toggles which one is visible. The confirm button is wired only while an account is selected, and
 * it returns the chosen ids and names under the public extra keys with result code 612.
 */
package com.box.aiqu.activity.deal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.adapter.deal.DealsellGameAdapter;
import com.box.aiqu.adapter.deal.DealsellXiaohaoAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.DealsellGame;
import com.box.aiqu.domain.DealsellXiaohao;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealSellSelectActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Extra keys for the result Intent; the caller reads the chosen game and account under these
     * names.
     */
    public static final String GAME_ID = "gameid";
    public static final String GAME_NAME = "gamename";
    public static final String XIAOHAO_ID = "xiaohaoid";
    public static final String XIAOHAO_NAME = "xiaohaoname";

    /**
     * Selects which panel showViews displays.
     */
    private static final int TYPE_GAME = 1;
    private static final int TYPE_XIAO = 2;

    private TextView activityTitle;
    private ImageView imageLeft;

    private LinearLayout layoutGame;
    private LinearLayout layoutXiaohao;

    private RecyclerView recyclerViewGameSelect;
    private RecyclerView recyclerViewXiaohaoSelect;

    private List<DealsellGame.ListsBean> mDataGame;
    private List<DealsellXiaohao.ListsBean> mDataXiaohao;

    private DealsellGameAdapter adapterGame;
    private DealsellXiaohaoAdapter adapterXiaohao;

    private ImageView imageGame;
    private TextView textGame;
    private Button btnSure;

    private String gameGid;
    private String gameName;
    private String gamePic;

    /**
     * These start as empty strings, so the equals calls in the item click handler never run on
     * null. An empty id means no account is selected.
     */
    private String xiaohaoId = "";
    private String xiaohaoName = "";


    public static void startSelf(Activity activity, int requestCode) {
        // Started for a result so the caller receives the 611 or 612 code set in onClick.
        Intent intent = new Intent(activity.getApplicationContext(), DealSellSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell_select);
        mDataGame = new ArrayList<>();
        mDataXiaohao = new ArrayList<>();
        initViews();
        // initViews must run first, because showViews uses the title, layouts and button that it
        // looks up.
        showViews(TYPE_GAME);
        requestGame();


    }


    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);
        layoutGame = (LinearLayout) findViewById(R.id.layout_game_select);
        adapterGame = new DealsellGameAdapter(R.layout.item_deal_sell_game, mDataGame);
        adapterGame.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The game fields are saved before showViews(TYPE_XIAO), because that call loads
                // gamePic and shows gameName in the panel header.
                gameGid = mDataGame.get(position).getGid();
                gameName = mDataGame.get(position).getGamename();
                gamePic = mDataGame.get(position).getPic();
                requestXiaohao(gameGid);
                showViews(TYPE_XIAO);
            }
        });
        recyclerViewGameSelect = (RecyclerView) findViewById(R.id.recycler_game_select);
        recyclerViewGameSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGameSelect.setAdapter(adapterGame);

        layoutXiaohao = (LinearLayout) findViewById(R.id.layout_xiaohao_select);
        adapterXiaohao = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, mDataXiaohao);
        adapterXiaohao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = mDataXiaohao.get(position).getXiaohao_id();
                // Tapping the account that is already selected clears the selection, and tapping a
                // different one replaces it. For example, tapping A and then A again leaves
                // xiaohaoId as "", while tapping A and then B leaves B's id.
                if( xiaohaoId.equals(id) ) {
                    xiaohaoId = "";
                    xiaohaoName = "";
                } else {
                    xiaohaoId = id;
                    xiaohaoName = mDataXiaohao.get(position).getNickname();
                }

                // 只选中点击的那一项
                for(int i=0; i<mDataXiaohao.size(); i++) {
                    if(i == position) {
                        mDataXiaohao.get(i).setChecked(true);
                    } else {
                        mDataXiaohao.get(i).setChecked(false);
                    }
                }
                // Redraws the whole list so that the previously checked row loses its check mark.
                adapterXiaohao.notifyDataSetChanged();

                // id是空的话，就灰掉确定按钮
                if(xiaohaoId.equals("")) {
                    // With the listener removed, taps on the grey button do nothing.
                    btnSure.setOnClickListener(null);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                } else {
                    btnSure.setOnClickListener(DealSellSelectActivity.this);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                }

            }
        });
        recyclerViewXiaohaoSelect = (RecyclerView) findViewById(R.id.recycler_xiaohao_select);
        recyclerViewXiaohaoSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewXiaohaoSelect.setAdapter(adapterXiaohao);

        imageGame = (ImageView) findViewById(R.id.image_game);
        textGame = (TextView) findViewById(R.id.text_game);
        btnSure = (Button) findViewById(R.id.btn_sure);
    }


    /**
     * Any value other than TYPE_GAME shows the account panel. Entering that panel also greys the
     * confirm button and removes its listener, so nothing can be confirmed until an account row is
     * tapped again.
     */
    private void showViews(int type) {
        if(type == TYPE_GAME) {
            activityTitle.setText("选择游戏");
            layoutGame.setVisibility(View.VISIBLE);
            layoutXiaohao.setVisibility(View.GONE);
        } else {
            activityTitle.setText("选择小号");
            layoutGame.setVisibility(View.GONE);
            layoutXiaohao.setVisibility(View.VISIBLE);
            Glide.with(this).load(gamePic).into(imageGame);
            textGame.setText(gameName);
            btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSure.setOnClickListener(null);
        }
    }

    private void requestGame() {
        // The user id is read from SaveUserInfoManager under "uid". On success the callback
        // appends response.getC() to the list and refreshes the adapter. On error it only logs the
        // message, which leaves the list as it was.
        NetWork.getInstance().requestDealsellGame(SaveUserInfoManager.getInstance(this).get("uid"),
                new OkHttpClientManager.ResultCallback<DealsellGame>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellGame response) {
                        mDataGame.addAll(response.getC());
                        adapterGame.notifyDataSetChanged();
                    }
                });
    }


    private void requestXiaohao(String gid) {
        // Besides the user id and game id, this request sends the login name from
        // AppService.getUserInfo(). The results are appended to mDataXiaohao.
        NetWork.getInstance().requestDealsellXiaohao(SaveUserInfoManager.getInstance(this).get("uid"),
                gid, AppService.getUserInfo().getUser_login(),
                new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellXiaohao response) {
                        mDataXiaohao.addAll(response.getC());
                        adapterXiaohao.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                // The back arrow returns result code 611 without a data Intent.
                setResult(611);
                finish();
                break;
            case R.id.btn_sure:
                // The game id and name come from the last tapped game, and the account id and name
                // from the current selection. The account id is non-empty here, because the button
                // has this listener only while an account is selected.
                Intent intent = new Intent();
                intent.putExtra(GAME_ID, gameGid);
                intent.putExtra(GAME_NAME, gameName);
                intent.putExtra(XIAOHAO_ID, xiaohaoId);
                intent.putExtra(XIAOHAO_NAME, xiaohaoName);
                setResult(612, intent);
                finish();
                break;
        }
    }
}
