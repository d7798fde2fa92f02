/*
 * Shows one of four leaderboards, picked by the int "type" argument, in a RecyclerView that has a
 * winner header and a line with the user's own rank. When the lazy-load hook fires, initView binds
 * the views, builds the adapter over list and sends the request that matches type. The response
 * callback writes the user's rank and names entry 0 as the winner. It then turns each entry into a
 * RealRank with a 1-based position, collects them in realList and shows the first page. Paging
 * happens locally: getMore copies ten-row slices of realList into list and advances the shared
 * pagecode field, and the load-more listener keeps calling it until pagecode reaches 6, so at most
 * 50 rows appear.
 */
package com.alneto.aiqu.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.task.RankRichAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RankQiandaoResult;
import com.alneto.aiqu.domain.RankRichResult;
import com.alneto.aiqu.domain.RankScoreResult;
import com.alneto.aiqu.domain.RankWeeklyRichResult;
import com.alneto.aiqu.domain.RealRank;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankFragment extends LazyLoadFragment {

    /**
     * Set in onCreate from getActivity; used to inflate the header view and to read the saved uid
     * for the sign-in board.
     */
    private Context context;

    /**
     * The three winner views come from the inflated header in initRV, not from the fragment
     * layout, so they are null until initRV has run.
     */
    private ImageView winner_bg;
    private ImageView winner_avatar;
    private TextView winner_name;

    private ImageView my_avatar;
    /**
     * Shows either the server's bang value or the not-ranked text when bang is null.
     */
    private TextView my_rank;

    private RecyclerView recyclerView;

    /**
     * The type is stored under the "type" key, which onCreate reads back. A value outside 0 to 3
     * falls through the switch in initView, so no request is sent and the list stays empty.
     */
    public static Fragment getInstance(int type){
        Fragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);//0：土豪周榜；1：土豪榜；2：战力榜；3：签到榜
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built in initRV with list and type; getMore calls notifyDataSetChanged on it after adding
     * rows.
     */
    private RankRichAdapter rankRichAdapter;

    /**
     * Stays 0, the weekly board, when the fragment has no arguments.
     */
    private int type = 0;
    /**
     * Holds every downloaded entry in server order, each tagged with its 1-based rank; getMore
     * reads slices from it.
     */
    private List<RealRank> realList = new ArrayList<>();
    /**
     * The rows handed to the adapter; it grows by up to ten each time getMore runs, and each board
     * request clears it.
     */
    private List<RealRank> list = new ArrayList<>();
    /**
     * The next page to reveal, starting at 1; each board request resets it and getMore increments
     * it.
     */
    private int pagecode = 1;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_rank_new;
    }

    /**
     * Reads type here, before lazyLoad, so that initRV and initView see the requested board.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            type = bundle.getInt("type");
        }
        context = getActivity();
    }

    /**
     * Views are looked up only when the lazy load fires, which is why the whole setup runs here
     * and not in onCreate.
     */
    @Override
    protected void lazyLoad() {
        initView();
    }

    private void initView(){
        my_avatar = (ImageView) findViewById(R.id.my_avatar);

        my_rank = (TextView) findViewById(R.id.my_rank);

        // Must be found before initRV, which sets its layout manager and adapter.
        recyclerView = (RecyclerView) findViewById(R.id.rv_rank);

        initRV();

        // Each case sends one asynchronous request; the rows appear only when its callback calls
        // getMore.
        switch (type){
            case 0://土豪周榜
                getWeeklyRichRank();
                break;
            case 1://土豪榜
                getRichRank();
                break;
            case 2://战力榜
                getScoreRank();
                break;
            case 3://签到榜
                getSignRank();
                break;
        }
    }

    private void initRV(){
        rankRichAdapter = new RankRichAdapter(list,type);
        // Inflated with a null parent and attached as the adapter header, so the winner banner
        // scrolls with the rows.
        View headView = LayoutInflater.from(context).inflate(R.layout.fengyun_head_view, null);
        winner_bg = (ImageView) headView.findViewById(R.id.rank_winner_bg);
        winner_avatar = (ImageView) headView.findViewById(R.id.rank_winner_avatar);
        winner_name = (TextView) headView.findViewById(R.id.rank_winner_name);
        rankRichAdapter.setHeaderView(headView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(rankRichAdapter);

        //设置滚动到底部自动加载
        rankRichAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // getMore runs synchronously, so loadMoreComplete can follow it at once. After the
                // first load pagecode is 2; scrolling then shows pages 2 to 5, rows 10 to 49. When
                // pagecode reaches 6 the adapter is told there is nothing more to load.
                if(pagecode<6) {
                    getMore(pagecode);
                    rankRichAdapter.loadMoreComplete();
                }else{
                    rankRichAdapter.loadMoreEnd();
                }
            }
        },recyclerView);
    }

    /**
     * 土豪周榜
     */
    private void getWeeklyRichRank(){

        showLoadingDialog();
        // Resetting pagecode and clearing list before the request makes the getMore call in the
        // callback show page 1 from an empty list.
        pagecode = 1;
        list.clear();
        NetWork.getInstance().getWeeklyRichRank(new OkHttpClientManager.ResultCallback<RankWeeklyRichResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("土豪周榜返回错误");
            }

            @Override
            public void onResponse(RankWeeklyRichResult result) {
                dismissLoadingDialog();
                if(result == null){
                    return;
                }
                if(AppService.getUserInfo().getAvatar() != null){
                    AppService.getUserInfo().getAvatar().equals("");
                }

                //加载排名
                if(result.getBang() == null){
                    my_rank.setText("我的排名：未上榜");
                }else{
                    my_rank.setText("我的排名：" + result.getBang());
                }

                //加载冠军
                List<RankWeeklyRichResult.ListsBean> listsBeanList = result.getLists();
                // On an empty board the method returns here, so the winner name and the rows are
                // left unchanged.
                if(listsBeanList.isEmpty()){
                    return;
                }
                // The first entry is the winner
                // shown in the header.
                RankWeeklyRichResult.ListsBean bean = listsBeanList.get(0);
                "".equals(bean.getAvatar());
                //加载姓名
                String name = "";
                // The weekly board falls back to getUsername when the nickname is null; the other
                // three boards fall back to getUser_login.
                if(bean.getUser_nicename() == null){
                    name = bean.getUsername();
                }else{
                    name = bean.getUser_nicename();
                }
                winner_name.setText("恭喜\t" + name + "\t雄踞榜首");

                List<RankWeeklyRichResult.ListsBean> listsBeans = result.getLists();
                // The ++i inside the constructor call both gives the rank and moves the loop on:
                // index 0 gets rank 1, and a list of three gets ranks 1, 2 and 3.
                int i = 0;
                while (i<listsBeans.size()){
                    RankWeeklyRichResult.ListsBean beans = listsBeans.get(i);
                    // On this board the value column is filled from getMoney.
                    RealRank rich = new RealRank(++i,beans.getAvatar(),beans.getUsername(),beans.getUser_nicename(),
                            beans.getGame_level(),beans.getSignin_level(),beans.getComments_level(),
                            beans.getMoney(),beans.getTotal_level());
                    realList.add(rich);
                }
                // pagecode is 1 here, so rows 0 to 9 are shown and the field then becomes 2, ready
                // for the load-more listener.
                getMore(pagecode);
            }
        });
    }

    /**
     * 土豪排行
     */
    private void getRichRank(){
        showLoadingDialog();
        pagecode = 1;
        list.clear();
        NetWork.getInstance().getRichRank(new OkHttpClientManager.ResultCallback<RankRichResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("土豪榜返回错误");
            }

            @Override
            public void onResponse(RankRichResult result) {
                dismissLoadingDialog();
                if(result == null){
                    return;
                }
                if(AppService.getUserInfo().getAvatar() != null){
                    AppService.getUserInfo().getAvatar().equals("");
                }

                //加载排名
                if(result.getBang() == null){
                    my_rank.setText("我的排名：未上榜");
                }else{
                    my_rank.setText("我的排名：" + result.getBang());
                }

                //加载冠军
                List<RankRichResult.ListsBean> listsBeanList = result.getLists();
                if(listsBeanList.isEmpty()){
                    return;
                }
                // Entry 0 is the board's winner.
                RankRichResult.ListsBean bean = listsBeanList.get(0);
                "".equals(bean.getAvatar());
                //加载姓名
                String name = "";
                if(bean.getUser_nicename() != null){
                    name = bean.getUser_nicename();
                }else{
                    // Falls back to the login name when the nickname is null.
                    name = bean.getUser_login();
                }
                winner_name.setText("恭喜\t" + name + "\t雄踞榜首");

                List<RankRichResult.ListsBean> listsBeans = result.getLists();
                int i = 0;
                while (i<listsBeans.size()){
                    RankRichResult.ListsBean beans = listsBeans.get(i);
                    // The rich board fills the value column from getTotal_money.
                    RealRank rich = new RealRank(++i,beans.getAvatar(),beans.getUser_login(),
                            beans.getUser_nicename(),beans.getGame_level(),beans.getSignin_level(),
                            beans.getComments_level(),beans.getTotal_money(),beans.getTotal_level());
                    realList.add(rich);
                }
                getMore(pagecode);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * 战力榜
     */
    private void getScoreRank(){
        showLoadingDialog();
        pagecode = 1;
        list.clear();
        NetWork.getInstance().getScoreRank(new OkHttpClientManager.ResultCallback<RankScoreResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(RankScoreResult result) {
                dismissLoadingDialog();
                if(result == null){
                    return;
                }
                if(AppService.getUserInfo().getAvatar() != null){
                    AppService.getUserInfo().getAvatar().equals("");
                }

                //加载排名
                if(result.getBang() == null){
                    my_rank.setText("我的排名：未上榜");
                }else{
                    my_rank.setText("我的排名：" + result.getBang());
                }

                //加载冠军
                List<RankScoreResult.ListsBean> listsBeanList = result.getLists();
                if(listsBeanList.isEmpty()){
                    return;
                }
                RankScoreResult.ListsBean bean = listsBeanList.get(0);
                "".equals(bean.getAvatar());
                //加载姓名
                String name = "";
                if(bean.getUser_nicename() != null){
                    name = bean.getUser_nicename();
                }else{
                    name = bean.getUser_login();
                }
                winner_name.setText("恭喜\t" + name + "\t雄踞榜首");

                List<RankScoreResult.ListsBean> listsBeans = result.getLists();
                int i = 0;
                while (i<listsBeans.size()){
                    RankScoreResult.ListsBean beans = listsBeans.get(i);
                    // The score board fills the value column from getGoldcoin.
                    RealRank rich = new RealRank(++i,beans.getAvatar(),beans.getUser_login(),
                            beans.getUser_nicename(),beans.getGame_level(),beans.getSignin_level(),
                            beans.getComments_level(),beans.getGoldcoin(),beans.getTotal_level());
                    realList.add(rich);
                }
                getMore(pagecode);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * 签到榜
     */
    private void getSignRank(){
        showLoadingDialog();
        pagecode = 1;
        list.clear();
        // The user's saved uid is passed to the request; this is the only board request that takes
        // an argument besides the callback.
        NetWork.getInstance().getQiandaoRank(SaveUserInfoManager.getInstance(context).get("uid"),
                new OkHttpClientManager.ResultCallback<RankQiandaoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("签到榜返回错误");
            }

            @Override
            public void onResponse(RankQiandaoResult result) {
                dismissLoadingDialog();
                if(result == null){
                    return;
                }
                if(AppService.getUserInfo().getAvatar() != null){
                    AppService.getUserInfo().getAvatar().equals("");
                }

                //加载排名
                if(result.getBang() == null){
                    my_rank.setText("我的排名：未上榜");
                }else{
                    my_rank.setText("我的排名：" + result.getBang());
                }

                //加载冠军
                List<RankQiandaoResult.ListsBean> listsBeanList = result.getLists();
                if(listsBeanList.isEmpty()){
                    return;
                }
                RankQiandaoResult.ListsBean bean = listsBeanList.get(0);
                "".equals(bean.getAvatar());
                //加载姓名
                String name = "";
                if(bean.getUser_nicename() != null){
                    name = bean.getUser_nicename();
                }else{
                    name = bean.getUser_login();
                }
                winner_name.setText("恭喜\t" + name + "\t雄踞榜首");

                List<RankQiandaoResult.ListsBean> listsBeans = result.getLists();
                int i = 0;
                while (i<listsBeans.size()){
                    RankQiandaoResult.ListsBean beans = listsBeans.get(i);
                    // The sign-in board fills the value column from getNum.
                    RealRank rich = new RealRank(++i,beans.getAvatar(),beans.getUser_login(),
                            beans.getUser_nicename(),beans.getGame_level(),beans.getSignin_level(),
                            beans.getComments_level(),beans.getNum(),beans.getTotal_level());
                    realList.add(rich);
                }
                getMore(pagecode);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * 根据pagecode加载下一页
     */
    private void getMore(int pagecode){
        // The defaults 0 and 10 cover page 1 and any pagecode outside 2 to 5. Page n otherwise
        // maps to indices 10(n-1) up to, but not including, 10n.
        int start = 0;
        int end = 10;
        switch (pagecode){
            case 2:
                start = 10;
                end = 20;
                break;
            case 3:
                start = 20;
                end = 30;
                break;
            case 4:
                start = 30;
                end = 40;
                break;
            case 5:
                start = 40;
                end = 50;
                break;
        }
        // The size check stops early on short boards: with pagecode 3 and 25 entries, only indices
        // 20 to 24 are added.
        for(int i = start; i<end && i<realList.size(); i++){
            list.add(realList.get(i));
        }
        rankRichAdapter.notifyDataSetChanged();
        // The parameter shadows the field, so this. is needed here; this line advances the field
        // that the load-more listener checks against 6.
        this.pagecode++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
