/*
 * Runs a two-step picker for a caller that used startActivityForResult: the user picks a game from
 * a list fetched for the current uid, then picks one xiaohao of that game from a second fetched
 * list. showViews switches between the game panel and the xiaohao panel and resets the confirm
 * button. The choice is held in gameGid/gameName/gamePic and xiaohaoId/xiaohaoName. The confirm
 * button has a listener only while xiaohaoId is non-empty. Confirm returns result code 612 with
 * the choice as extras, and the back arrow returns 611 with no data.
 */
package com.alneto.aiqu.activity.deal;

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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.deal.DealsellGameAdapter;
import com.alneto.aiqu.adapter.deal.DealsellXiaohaoAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.DealsellGame;
import com.alneto.aiqu.domain.DealsellXiaohao;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealSellSelectActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageLeft;
    private TextView activityTitle;
    private LinearLayout layoutGame;
    private LinearLayout layoutXiaohao;
    private DealsellGameAdapter adapterGame;
    private DealsellXiaohaoAdapter adapterXiaohao;
    private RecyclerView recyclerViewGameSelect;
    private RecyclerView recyclerViewXiaohaoSelect;
    /**
     * Backing lists owned by the adapters; network responses append into these same instances, so
     * the adapters see new rows without being rebuilt.
     */
    private List<DealsellGame.ListsBean> mDataGame;
    private List<DealsellXiaohao.ListsBean> mDataXiaohao;
    private ImageView imageGame;
    private TextView textGame;
    private Button btnSure;
    private String gameGid;
    private String gamePic;
    private String gameName;
    /**
     * Starts as "" rather than null because the click handler calls xiaohaoId.equals(...), and ""
     * is what means nothing is selected.
     */
    private String xiaohaoId = "";
    private String xiaohaoName = "";
    /**
     * Arguments to showViews: TYPE_GAME shows the game panel, any other value shows the xiaohao
     * panel.
     */
    private static final int TYPE_GAME = 1;
    private static final int TYPE_XIAO = 2;

    /**
     * Extra keys a caller uses to read the result Intent delivered with code 612.
     */
    public static final String GAME_ID = "gameid";
    public static final String GAME_NAME = "gamename";
    public static final String XIAOHAO_ID = "xiaohaoid";
    public static final String XIAOHAO_NAME = "xiaohaoname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell_select);

        // The lists must exist before initViews, because both adapters are built around them.
        mDataGame = new ArrayList<>();
        mDataXiaohao = new ArrayList<>();

        initViews();
        // Starts on the game panel, then loads games into it.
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
                // Remembers the tapped game, fetches its xiaohao list with gid as the argument,
                // and switches panels; showViews then reads gamePic and gameName, so these must be
                // set first.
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
                // Toggle: tapping the row whose id is already stored clears the choice. For
                // example, tapping row "A" twice leaves xiaohaoId as "" after the second tap.
                String xiaohaoIdCheck = mDataXiaohao.get(position).getXiaohao_id();

                // 是已经选中的，还原
                if (xiaohaoId.equals(xiaohaoIdCheck)) {
                    xiaohaoId = "";
                    xiaohaoName = "";
                } else {
                    xiaohaoId = xiaohaoIdCheck;
                    xiaohaoName = mDataXiaohao.get(position).getNickname();
                }

                // Sets the checked flag on the tapped row only and clears every other row, then
                // redraws the whole list.
                for (int i = 0; i < mDataXiaohao.size(); i++) {
                    if (i == position)
                        mDataXiaohao.get(i).setChecked(true);
                    else
                        mDataXiaohao.get(i).setChecked(false);
                }
                adapterXiaohao.notifyDataSetChanged();

                // With no choice, the listener is removed so confirm taps do nothing and the
                // inactive drawable is shown; any choice attaches this activity as the listener.
                if (xiaohaoId.equals("")) {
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
     * Besides swapping visibility, the xiaohao branch shows the chosen game's picture and name and
     * disables confirm, so a xiaohao must be tapped before the result can be returned.
     */
    private void showViews(int type) {
        if (type == TYPE_GAME) {
            activityTitle.setText("选择游戏");
            layoutGame.setVisibility(View.VISIBLE);
            layoutXiaohao.setVisibility(View.GONE);
        } else {
            activityTitle.setText("选择小号");
            layoutGame.setVisibility(View.GONE);
            layoutXiaohao.setVisibility(View.VISIBLE);

            // Glide loads gamePic asynchronously into imageGame.
            Glide.with(this).load(gamePic).into(imageGame);
            textGame.setText(gameName);
            btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSure.setOnClickListener(null);
        }
    }

    private void requestGame() {
        // Requests the games for the stored "uid"; the response's getC() rows are appended to
        // mDataGame. On error the message is only logged and the list stays as it was.
        NetWork.getInstance().requestDealsellGame(SaveUserInfoManager.getInstance(this).get(
                "uid"), new OkHttpClientManager.ResultCallback<DealsellGame>() {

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
        // Sends the stored uid, the chosen gid and the logged-in user's login name; the results
        // are appended to mDataXiaohao.
        NetWork.getInstance().requestDealsellXiaohao(
                SaveUserInfoManager.getInstance(this).get("uid"),
                gid,
                AppService.getUserInfo().getUser_login(),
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
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reached only while a xiaohao is chosen, since the listener is attached only then;
            // 612 tells the caller the extras are filled.
            case R.id.btn_sure:
                Intent intent = new Intent();
                intent.putExtra(GAME_ID, gameGid);
                intent.putExtra(GAME_NAME, gameName);
                intent.putExtra(XIAOHAO_ID, xiaohaoId);
                intent.putExtra(XIAOHAO_NAME, xiaohaoName);
                setResult(612, intent);
                finish();
                break;
            case R.id.toolbar_image_left:
                // 611 with no Intent marks a cancelled pick.
                setResult(611, null);
                finish();
                break;
        }
    }

    /**
     * The Intent is built from the application context, but it is started from the given activity
     * so the result goes back to it under requestCode.
     */
    public static void startSelf(Activity activity, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), DealSellSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
