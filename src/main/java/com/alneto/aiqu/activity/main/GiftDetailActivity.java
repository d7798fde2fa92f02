/*
 * Shows one gift package of a game and lets the user copy or claim its code. The game's data
 * arrives through onEventComming as event 340 and is kept in gameDetail. The intent's "type" extra
 * picks which of the game's three gift lists (plain, pay, level) is read, and "position" picks the
 * entry in it; initView then fills every bound view from that entry and from the game itself. A
 * click on the code button copies a code the user already holds, or asks the server for one on a
 * background thread, stores it back into the same entry and copies it. A click on the game row
 * opens either a browser page or the native game detail screen.
 */
package com.alneto.aiqu.activity.main;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.GameDetail;
import com.alneto.aiqu.domain.GiftCode;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.util.DialogUtil;

public class GiftDetailActivity extends BaseActivity {

    /**
     * Assigned only in onEventComming. initView and every click path read it without a null test,
     * so it has to hold a value by the time initView runs.
     */
    private GameDetail.CBean gameDetail;

    @BindView(R.id.dialog_gift_content)
    TextView tvContent;
    @BindView(R.id.dialog_gift_time)
    TextView tvTime;
    @BindView(R.id.tv_user_way)
    TextView tvUse;
    @BindView(R.id.game_item_sdv)
    ImageView gameIconIv;
    @BindView(R.id.tv_game_name)
    TextView gameNameTv;
    @BindView(R.id.game_item_style)
    TextView gameSizeTv;
    @BindView(R.id.game_welfare)
    TextView gameWelfare;          //游戏福利
    @BindView(R.id.gift_item_giftname)
    TextView giftNameTv;
    @BindView(R.id.gift_item_content)
    TextView giftCountTv;
    @BindView(R.id.game_download_tv)
    TextView downloadTv;
    @BindView(R.id.gift_item_receive)
    TextView copyTv;
    @BindView(R.id.dialog_gift_limit)
    TextView limitTv;

    /**
     * Index into the list that giftType selects, read from the intent's "position" extra. It is -1
     * when the extra is absent.
     */
    private int position;
    /**
     * Any value other than 1 or 2 falls through to the level-gift branches, both in initView and
     * in onViewClick.
     */
    private int giftType = 1;  // 1礼包 2充值礼包 3等级礼包

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "礼包详情");

        // Both extras are read before any view is filled, because every branch below indexes a
        // list with them.
        giftType = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", -1);
        // The three branches differ only in which list of gameDetail they read. A type of 3, or
        // any other value, reads the level list.
        if (giftType == 1) {
            tvContent.setText(gameDetail.getGift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getGift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getGift().get(position).getUse_explain());
            // Only plain gifts swap a null or empty pay amount for the "no condition" label. The
            // pay and level branches show the raw value, even when it is empty.
            if(TextUtils.isEmpty(gameDetail.getGift().get(position).getPaymoney())){
                limitTv.setText("无条件");
            }else{
                limitTv.setText(gameDetail.getGift().get(position).getPaymoney());
            }
            giftNameTv.setText(gameDetail.getGift().get(position).getName());
            // The count is wrapped in fixed text; for example, a remain_num of 5 shows as 剩余：5个.
            giftCountTv.setText("剩余：" + gameDetail.getGift().get(position).getRemain_num() + "个");
            // Status "1" marks a gift whose code the user already holds, so the button offers
            // copying; any other status offers claiming. onViewClick tests the same status to pick
            // between copying and a server request.
            if (gameDetail.getGift().get(position).getStatus().equals("1"))
                copyTv.setText("复制");
            else
                copyTv.setText("领取");
        } else if (giftType == 2) {
            tvContent.setText(gameDetail.getPaygift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getPaygift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getPaygift().get(position).getUse_explain());
            limitTv.setText(gameDetail.getPaygift().get(position).getPaymoney());
            giftNameTv.setText(gameDetail.getPaygift().get(position).getName());
            giftCountTv.setText("剩余：" + gameDetail.getPaygift().get(position).getRemain_num() + "个");
            if (gameDetail.getPaygift().get(position).getStatus().equals("1"))
                copyTv.setText("复制");
            else
                copyTv.setText("领取");
        } else {
            tvContent.setText(gameDetail.getLevelgift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getLevelgift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getLevelgift().get(position).getUse_explain());
            limitTv.setText(gameDetail.getLevelgift().get(position).getPaymoney());
            giftNameTv.setText(gameDetail.getLevelgift().get(position).getName());
            giftCountTv.setText("剩余：" + gameDetail.getLevelgift().get(position).getRemain_num() + "个");
            if (gameDetail.getLevelgift().get(position).getStatus().equals("1"))
                copyTv.setText("复制");
            else
                copyTv.setText("领取");
        }
        // Game-level fields come from gameDetail itself, not from the selected gift, so they are
        // the same whichever list was chosen.
        gameNameTv.setText(gameDetail.getGamename());
        gameSizeTv.setText(gameDetail.getCellAbstract());
        gameWelfare.setText(gameDetail.getBox_content());
        Glide.with(context).load(Uri.parse(gameDetail.getPic1())).into(gameIconIv);

        // The same yxtype test in onViewClick decides whether the game row opens a browser page,
        // so the button label and the click target agree.
        if ("4".equals(gameDetail.getYxtype())) {       //H5
            downloadTv.setText("开始");
        }else{
            downloadTv.setText("下载");
        }
    }

    /**
     * Both ids are wired to this method by GiftDetailActivity_ViewBinding; the switch tells them
     * apart by the clicked view's id.
     */
    @OnClick({R.id.game_rv_item, R.id.gift_item_receive})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.game_rv_item:
                //进入游戏详情页
                if ("4".equals(gameDetail.getYxtype())) {
                    // Games of yxtype "4" open in ExternalBrowserActivity with the game's web and
                    // open URLs. The title comes from the intent's "gameName" extra rather than
                    // from gameDetail.
                    Intent intent = new Intent(context, ExternalBrowserActivity.class);
                    intent.putExtra("game_name", getIntent().getStringExtra("gameName"));
                    intent.putExtra("web_url", gameDetail.getWeburl());
                    intent.putExtra("open_url", gameDetail.getOpenurl());
                    startActivity(intent);
                } else {
                    // Every other game type opens the native detail screen, keyed by game id and
                    // yxtype.
                    GameDetailActivity.startSelf(context, gameDetail.getId(), gameDetail.getYxtype());
                }
                break;
            case R.id.gift_item_receive:
                // 复制礼包码
                if (giftType == 1) {
                    // The copy-or-claim choice rests on the entry's status at click time, so a
                    // gift claimed earlier in this screen is copied without a second request.
                    if ("1".equals(gameDetail.getGift().get(position).getStatus())) {
                        // Above API 11 the content ClipboardManager takes a ClipData. Older
                        // versions get the text ClipboardManager, which only accepts a plain
                        // string. copyToClipboard splits the same way for codes fetched from the
                        // server.
                        if (Build.VERSION.SDK_INT > 11) {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("simple text", gameDetail.getGift().get(position).getCard_info());
                            cmb.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            cmb.setText(gameDetail.getGift().get(position).getCard_info());
                        }
                        // The dialog appears only after the copy and shows the gift's usage text
                        // alongside the confirmation.
                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getGift().get(position).getUse_explain());
                    } else {
                        // 需要调用接口领取礼包码
                        new AsyncTask<Void, Void, GiftCode>() {
                            @Override
                            protected GiftCode doInBackground(Void... params) {
                                // Runs off the main thread. It asks the server for a code for this
                                // gift id and passes the stored "uid", the game's yxtype and the
                                // game id. position and gameDetail are fields, so they are read
                                // when the task runs, not when the button was tapped.
                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(gameDetail.getGift().get(position).getGiftid(),
                                        SaveUserInfoManager.getInstance(context).get("uid"), gameDetail.getYxtype(), gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                // A null result means no response came back. getA() of 1 means
                                // success; any other value shows the server's own message from
                                // getB().
                                if (giftCode != null) {
                                    if (giftCode.getA() == 1) {
                                        // 成功
                                        gameDetail.getGift().get(position).setStatus("1");
                                        // Status is set to "1" just above and the code is stored
                                        // here, directly on the shared entry, so the next tap
                                        // takes the copy branch and skips the request.
                                        gameDetail.getGift().get(position).setCard_info(giftCode.getC().getCode());
                                        // The stored code is read back from the entry and sent
                                        // through copyToClipboard, the same path the pay and level
                                        // branches use.
                                        copyToClipboard(gameDetail.getGift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getGift().get(position).getUse_explain());
                                    } else {
                                        // 失败
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Default text shown when the server returned no result at
                                    // all.
                                    String msg = "领取失败";
                                    if (giftCode != null && giftCode.getB() != null && !giftCode.getB().equals("")) {
                                        msg =  giftCode.getB();
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                } else if(giftType == 2){
                    // 充值
                    if ("1".equals(gameDetail.getPaygift().get(position).getStatus())) {
                        // Pay gifts follow the same copy-or-claim flow as plain gifts, but read
                        // getPaygift() at the same position.
                        if (Build.VERSION.SDK_INT > 11) {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("simple text", gameDetail.getPaygift().get(position).getCard_info());
                            cmb.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            cmb.setText(gameDetail.getPaygift().get(position).getCard_info());
                        }
                        // Same confirmation dialog as for plain gifts, with the pay gift's usage
                        // text.
                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getPaygift().get(position).getUse_explain());
                    } else {
                        // 需要调用接口领取礼包码
                        new AsyncTask<Void, Void, GiftCode>() {
                            @Override
                            protected GiftCode doInBackground(Void... params) {
                                // Same request as for plain gifts; only the gift id differs, taken
                                // from the pay list. The user id, yxtype and game id are the same
                                // arguments.
                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(gameDetail.getPaygift().get(position).getGiftid(),
                                        SaveUserInfoManager.getInstance(context).get("uid"), gameDetail.getYxtype(), gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                if (giftCode != null) {
                                    // Success and failure are read from getA() and getB() exactly
                                    // as in the plain-gift task.
                                    if (giftCode.getA() == 1) {
                                        // 成功
                                        gameDetail.getPaygift().get(position).setStatus("1");
                                        // On success the pay entry is marked as held and receives
                                        // its code, so later taps copy it without a request.
                                        gameDetail.getPaygift().get(position).setCard_info(giftCode.getC().getCode());
                                        copyToClipboard(gameDetail.getPaygift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getPaygift().get(position).getUse_explain());
                                    } else {
                                        // 失败
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String msg = "领取失败";
                                    if (giftCode != null && giftCode.getB() != null && !giftCode.getB().equals("")) {
                                        msg =  giftCode.getB();
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                }else {
                    // 等级礼包
                    if ("1".equals(gameDetail.getLevelgift().get(position).getStatus())) {
                        // Level gifts repeat the flow against getLevelgift(). This branch also
                        // takes any giftType other than 1 or 2.
                        if (Build.VERSION.SDK_INT > 11) {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("simple text", gameDetail.getLevelgift().get(position).getCard_info());
                            cmb.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            cmb.setText(gameDetail.getLevelgift().get(position).getCard_info());
                        }
                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getLevelgift().get(position).getUse_explain());
                    } else {
                        // 需要调用接口领取礼包码
                        new AsyncTask<Void, Void, GiftCode>() {
                            @Override
                            protected GiftCode doInBackground(Void... params) {
                                // The gift id comes from the level list; the other arguments match
                                // the plain and pay requests.
                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(gameDetail.getLevelgift().get(position).getGiftid(),
                                        SaveUserInfoManager.getInstance(context).get("uid"), gameDetail.getYxtype(), gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                if (giftCode != null) {
                                    if (giftCode.getA() == 1) {
                                        // 成功
                                        gameDetail.getLevelgift().get(position).setStatus("1");
                                        // The level entry keeps the returned code and the "1"
                                        // status set above, so the copy branch serves it on the
                                        // next tap.
                                        gameDetail.getLevelgift().get(position).setCard_info(giftCode.getC().getCode());
                                        copyToClipboard(gameDetail.getLevelgift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制", gameDetail.getLevelgift().get(position).getUse_explain());
                                    } else {
                                        // 失败
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String msg = "领取失败";
                                    if (giftCode != null && giftCode.getB() != null && !giftCode.getB().equals("")) {
                                        msg =  giftCode.getB();
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                }

                break;
        }
    }

    /**
     * Used only after a successful claim, with the code just stored on the entry. Same version
     * split as the inline copies in onViewClick.
     */
    private void copyToClipboard(String code) {
        if (Build.VERSION.SDK_INT > 11) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("simple text", code));
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            cmb.setText(code);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true pairs with onEventComming below, the only place gameDetail is assigned.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 340:
                // Event code 340 carries the game's GameDetail.CBean, and other codes are ignored.
                // The cast assumes that payload type, and each new 340 event replaces the game
                // being shown.
                gameDetail = (GameDetail.CBean) eventCenter.getData();
                break;
        }
    }
}
