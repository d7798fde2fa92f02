/*
 * Shows one gift package of a game and lets the user copy its code or claim it. The game record
 * arrives as a GameDetail.CBean through the event bus (code 340) in onEventComming and is kept in
 * gameDetail; initView reads it with no null check, so that event has to be delivered first. The
 * intent extras "type" and "position" pick one of three lists on that record (getGift, getPaygift
 * or getLevelgift) and an entry in it, and initView and onViewClick both use that pair to reach
 * the same entry. Claiming runs a network call in an AsyncTask and, on success, writes the
 * returned code back into that entry, so the next tap copies it instead of claiming again.
 */
package com.box.aiqu.activity.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.GameDetail;
import com.box.aiqu.domain.GiftCode;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.util.DialogUtil;
import com.bumptech.glide.Glide;

public class GiftDetailActivity extends BaseActivity {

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
    TextView gameWelfare;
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
     * Game record set by onEventComming; initView and every click path index into its gift lists,
     * so it must be non-null before initView runs.
     */
    private GameDetail.CBean gameDetail;
    /**
     * Index into whichever gift list giftType selects; it comes from the "position" extra and
     * defaults to -1, which is outside every list, so callers must always pass a valid index.
     */
    private int position;
    //礼包类型，1-普通礼包，2-充值礼包，其他-等级礼包
    private int giftType = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "礼包详情");
        // A missing "type" extra falls back to 1, so the plain gift list is shown.
        giftType = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", -1);

        // The three branches fill the same views from the same fields; only the list they read
        // from differs.
        if(giftType == 1){
            tvContent.setText(gameDetail.getGift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getGift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getGift().get(position).getUse_explain());
            // Only plain gifts show 无条件 for an empty pay amount; the other two types put
            // getPaymoney() into limitTv as it is, even when empty.
            if(TextUtils.isEmpty(gameDetail.getGift().get(position).getPaymoney())){
                limitTv.setText("无条件");
            }else{
                limitTv.setText(gameDetail.getGift().get(position).getPaymoney());
            }
            giftNameTv.setText(gameDetail.getGift().get(position).getName());
            // The remaining count is wrapped as 剩余：…个, so a count of 5 reads 剩余：5个.
            giftCountTv.setText("剩余："+gameDetail.getGift().get(position).getRemain_num()+"个");
            // Status "1" marks a gift whose code is already held in card_info, so the button
            // offers 复制 (copy); any other value offers 领取 (claim). equals is called on the status
            // itself, so it must be non-null here.
            if(gameDetail.getGift().get(position).getStatus().equals("1")){
                copyTv.setText("复制");
            }else{
                copyTv.setText("领取");
            }
        }else if(giftType == 2){
            tvContent.setText(gameDetail.getPaygift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getPaygift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getPaygift().get(position).getUse_explain());
            limitTv.setText(gameDetail.getPaygift().get(position).getPaymoney());
            giftNameTv.setText(gameDetail.getPaygift().get(position).getName());
            giftCountTv.setText("剩余："+gameDetail.getPaygift().get(position).getRemain_num()+"个");
            if(gameDetail.getPaygift().get(position).getStatus().equals("1")){
                copyTv.setText("复制");
            }else{
                copyTv.setText("领取");
            }
        }else{
            tvContent.setText(gameDetail.getLevelgift().get(position).getExcerpt());
            tvTime.setText(gameDetail.getLevelgift().get(position).getEnd_time());
            tvUse.setText(gameDetail.getLevelgift().get(position).getUse_explain());
            limitTv.setText(gameDetail.getLevelgift().get(position).getPaymoney());
            giftNameTv.setText(gameDetail.getLevelgift().get(position).getName());
            giftCountTv.setText("剩余："+gameDetail.getLevelgift().get(position).getRemain_num()+"个");
            if(gameDetail.getLevelgift().get(position).getStatus().equals("1")){
                copyTv.setText("复制");
            }else{
                copyTv.setText("领取");
            }
        }

        // The game header below is shared by all three gift types.
        gameNameTv.setText(gameDetail.getGamename());
        gameSizeTv.setText(gameDetail.getCellAbstract());
        gameWelfare.setText(gameDetail.getBox_content());
        // The icon URL from getPic1() is parsed to a Uri and loaded by Glide into the header
        // image.
        Glide.with(context).load(Uri.parse(gameDetail.getPic1())).into(gameIconIv);

        // Type "4" labels the header button 开始; onViewClick uses the same test to open
        // ExternalBrowserActivity instead of GameDetailActivity.
        if ("4".equals(gameDetail.getYxtype())) {
            downloadTv.setText("开始");
        } else {
            downloadTv.setText("下载");
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 340 is handled, and its payload is cast to GameDetail.CBean; any other
        // event leaves gameDetail unchanged.
        if (eventCenter.getEventCode() == 340) {
            gameDetail = (GameDetail.CBean) eventCenter.getData();
        }
    }

    /**
     * Puts text on the system clipboard, using ClipData with the android.content manager when
     * SDK_INT is above 11 and the older android.text manager otherwise. Only the claim-success
     * paths call it; the copy paths in onViewClick repeat the same logic inline.
     */
    private void copyToClipboard(String text) {
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("simple text", text));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }


    /**
     * Handles taps on the game row and on the copy/claim button; both views are wired to this
     * method by the view binding.
     */
    @OnClick({R.id.game_rv_item, R.id.gift_item_receive})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.game_rv_item:
                // Type "4" goes to ExternalBrowserActivity with the web and open URLs from the
                // game record; the title is taken from this activity's own "gameName" extra, not
                // from gameDetail.
                if ("4".equals(gameDetail.getYxtype())) {
                    Intent intent = new Intent(context, ExternalBrowserActivity.class);
                    intent.putExtra("game_name", getIntent().getStringExtra("gameName"));
                    intent.putExtra("web_url", gameDetail.getWeburl());
                    intent.putExtra("open_url", gameDetail.getOpenurl());
                    startActivity(intent);
                } else {
                    // Any other type opens the game's detail screen by its id and type.
                    GameDetailActivity.startSelf(context, gameDetail.getId(),gameDetail.getYxtype());
                }
                break;
            case R.id.gift_item_receive:
                if (giftType == 1) {
                    // Already claimed: copy the stored card_info and show the dialog, with no
                    // network call. Comparing as "1".equals means a null status takes the claim
                    // path.
                    if ("1".equals(gameDetail.getGift().get(position).getStatus())) {
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager clipboard = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("simple text", gameDetail.getGift().get(position).getCard_info());
                            clipboard.setPrimaryClip(clip);
                        } else {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(gameDetail.getGift().get(position).getCard_info());
                        }
                        // The dialog shows 礼包码已复制 together with the gift's use instructions.
                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getGift().get(position).getUse_explain());
                    } else {
                        //领取礼包
                        new AsyncTask<Void, Void, GiftCode>() {
                            // Runs off the main thread: asks GetDataImpl for a code using the gift
                            // id, the "uid" stored by SaveUserInfoManager, and the game's type and
                            // id. gameDetail and position are read here in the background, so they
                            // must stay unchanged while the task runs.
                            @Override
                            protected GiftCode doInBackground(Void... params) {

                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(
                                        gameDetail.getGift().get(position).getGiftid(), SaveUserInfoManager.getInstance(context).get("uid"),
                                        gameDetail.getYxtype(),gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                // A null result is shown as 领取失败; a non-null result is then
                                // checked through getA().
                                if (giftCode != null) {
                                    // When getA() is 1 the entry is marked with status "1" and
                                    // given the code from getC().getCode(), so a later tap copies
                                    // it from memory.
                                    if (giftCode.getA() == 1) {
                                        gameDetail.getGift().get(position).setStatus("1");
                                        gameDetail.getGift().get(position).setCard_info(giftCode.getC().getCode());
                                        // The new code is copied at once, so one successful tap
                                        // both claims and copies.
                                        copyToClipboard(gameDetail.getGift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getGift().get(position).getUse_explain());
                                    } else {
                                        // Any other getA() value shows the text from getB() as a
                                        // toast.
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String msg = "领取失败";
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                } else if (giftType == 2) {
                    // Same copy-or-claim flow as above, on the pay gift list.
                    if ("1".equals(gameDetail.getPaygift().get(position).getStatus())) {

                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager clipboard = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("simple text", gameDetail.getPaygift().get(position).getCard_info());
                            clipboard.setPrimaryClip(clip);
                        } else {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(gameDetail.getPaygift().get(position).getCard_info());
                        }

                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getPaygift().get(position).getUse_explain());

                    } else {
                        //领取礼包
                        new AsyncTask<Void, Void, GiftCode>() {

                            @Override
                            protected GiftCode doInBackground(Void... params) {

                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(
                                        gameDetail.getPaygift().get(position).getGiftid(), SaveUserInfoManager.getInstance(context).get("uid"),
                                        gameDetail.getYxtype(),gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                if (giftCode != null) {
                                    if (giftCode.getA() == 1) {
                                        gameDetail.getPaygift().get(position).setStatus("1");
                                        gameDetail.getPaygift().get(position).setCard_info(giftCode.getC().getCode());
                                        copyToClipboard(gameDetail.getPaygift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getPaygift().get(position).getUse_explain());
                                    } else {
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String msg = "领取失败";
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                } else {
                    // Same copy-or-claim flow, on the level gift list, used for any giftType other
                    // than 1 or 2.
                    if ("1".equals(gameDetail.getLevelgift().get(position).getStatus())) {
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager clipboard = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("simple text", gameDetail.getLevelgift().get(position).getCard_info());
                            clipboard.setPrimaryClip(clip);
                        } else {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(gameDetail.getLevelgift().get(position).getCard_info());
                        }
                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getLevelgift().get(position).getUse_explain());
                    } else {
                        //领取礼包
                        new AsyncTask<Void, Void, GiftCode>() {
                            @Override
                            protected GiftCode doInBackground(Void... params) {

                                return GetDataImpl.getInstance(context).getDetailsCodeUrl(
                                        gameDetail.getLevelgift().get(position).getGiftid(), SaveUserInfoManager.getInstance(context).get("uid"),
                                        gameDetail.getYxtype(),gameDetail.getId());
                            }

                            @Override
                            protected void onPostExecute(GiftCode giftCode) {
                                super.onPostExecute(giftCode);
                                if (giftCode != null) {
                                    if (giftCode.getA() == 1) {
                                        gameDetail.getLevelgift().get(position).setStatus("1");
                                        gameDetail.getLevelgift().get(position).setCard_info(giftCode.getC().getCode());
                                        copyToClipboard(gameDetail.getLevelgift().get(position).getCard_info());
                                        DialogUtil.copyGiftCodeDialog(context, "礼包码已复制",gameDetail.getLevelgift().get(position).getUse_explain());
                                    } else {
                                        Toast.makeText(context, giftCode.getB(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String msg = "领取失败";
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                }
            default:
                break;
        }
    }

}
