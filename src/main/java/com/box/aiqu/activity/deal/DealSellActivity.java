/*
 * Lets a user list a game xiaohao for sale, or edit an existing listing, and then pay a fixed
 * listing fee. Opened through startSelfNew, it shows a fee notice first. Opened through
 * startSelfModify with an id, it loads that listing, fills the form and downloads the listing's
 * pictures to local files. Click handlers and input dialogs fill shared fields, commitListenerImpl
 * validates them, and a verification-code dialog leads to requestDealSell. A positive server
 * answer opens the fee-payment dialog, and doPay then dispatches by channel. Results come back
 * through mHandler for the Alipay SDK, through onActivityResult for web payments, or directly for
 * balance payment.
 */
package com.box.aiqu.activity.deal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.box.aiqu.MyApplication;
import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.JZWebPayActivity;
import com.box.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.DealDetail;
import com.box.aiqu.domain.DealsellPhotoBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.fragment.deal.DialogDealSellInput;
import com.box.aiqu.fragment.deal.DialogDealSellNotice;
import com.box.aiqu.myinterface.ICallBack;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.DialogUtil;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every clickable root registered in initView is routed
 * through the switch in onClick.
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key holding the listing id. startSelfModify writes it and initView reads it to
     * choose between edit mode and new-listing mode.
     */
    private static final String ID = "id";

    private TextView activityTitle;
    private ImageView imageLeft;
    private ConstraintLayout selectGame, selectXiaohao;
    private TextView showGame, showXiaohao;
    private ConstraintLayout selectDevice;
    private TextView showDevice;
    private TextView textViewPop1, textViewPop2;
    private ConstraintLayout dealTitle;
    private RelativeLayout dealDes;
    private ConstraintLayout dealSecondPwd;
    private TextView showTitle, showDes;
    private PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    private Button btnSell;

    /**
     * Picture slots shown in the grid. A flag of 2 marks a chosen picture with a local path. A
     * flag of 1 marks the trailing "add" placeholder with an empty path. The code keeps the chosen
     * pictures first and the placeholder last while there is room, because requestDealSell reads
     * paths from the first getPhotoCount() entries.
     */
    private List<DealsellPhotoBean> mListPhoto;
    private RecyclerView recyclerViewPhoto;
    private DealsellPhotoAdapter adapterPhoto;
    /**
     * Upper bound on chosen pictures. getMaxSelectCount and the mHandler insert path both measure
     * against it.
     */
    private final int MAX_PHOTO = 6;
    private EditText gameZone, sellPrice;

    /**
     * Listing data filled by the dialogs, by the game-selection result, or by requestGameDetail.
     * title, des and secondPwd start empty so the isEmpty checks and the dialog prefill work
     * before any input.
     */
    private String gameId, xiaohaoId, title = "", des = "", secondPwd = "", zone;
    /**
     * inputPrice is the asking price parsed from the price field. earningPTB is what the seller
     * receives after the fee, computed in inputPriceContentChanged, or taken from the server in
     * edit mode.
     */
    private int inputPrice, earningPTB;
    private AlertDialog yzmDialog;
    /**
     * Set while a sell or modify request is in flight so a second confirmation in the code dialog
     * cannot submit twice. Both callbacks in requestDealSell clear it.
     */
    private boolean mInSubmitProcess = false;
    /**
     * Request codes for the image picker and the game/xiaohao selection screen, matched in
     * onActivityResult.
     */
    private int REQUEST_CODE = 11;
    private int REQUEST_CODE_SELECT_GAME = 111;

    private String oldId = "";// 非空时为修改已上架的商品
    /**
     * Filled from an event with code 220 in onEventComming and sent with both the new-listing and
     * modify requests. It stays empty if no such event arrives.
     */
    private String addBuyId = "";
    /**
     * Payment channels returned by getPayType. The first entry is marked through setD("1") before
     * the pay dialog is shown.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    /**
     * Fee amount sent to every payment call in doPay and shown in the pay dialog as "5.00元".
     */
    private int money = 5; //支付费用
    String productName = "手续费5元";
    private TextView showEarnings;

    /*支付宝SDK支付结果消息码*/
    private int SDK_PAY_FLAG = 1000;

    /*支付订单号*/
    private String orderId = "";

    /*微信*/
    private IWXAPI WXapi;

    @Override
    protected void initView() {
        // Kept so the three input dialogs can start their own fragment transactions.
        fragmentManager = getSupportFragmentManager();
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("我要卖号");

        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        selectGame = findViewById(R.id.select_game_root);
        selectGame.setOnClickListener(this);

        selectXiaohao = findViewById(R.id.select_xiaohao_root);
        selectXiaohao.setOnClickListener(this);

        showGame = findViewById(R.id.show_game);
        showXiaohao = findViewById(R.id.show_xiaohao);

        selectDevice = findViewById(R.id.select_device_root);
        showDevice = findViewById(R.id.text_device);
        selectDevice.setOnClickListener(this);

        dealTitle = findViewById(R.id.title_root);
        dealTitle.setOnClickListener(this);

        dealDes = findViewById(R.id.description_root);
        dealDes.setOnClickListener(this);

        dealSecondPwd = findViewById(R.id.secondpwd_root);
        dealSecondPwd.setOnClickListener(this);

        showTitle = findViewById(R.id.title_show);
        showDes = findViewById(R.id.des_show);
        showEarnings = findViewById(R.id.show_earnings);

        gameZone = findViewById(R.id.input_zone);
        sellPrice = findViewById(R.id.input_price);
        // Recomputes the seller's earnings on every edit of the price field.
        sellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty value is parsed as an integer and raised to at least 5 before
                // earnings are computed; typing "3", for example, gives inputPrice 5. An empty
                // field shows 0 earnings but leaves inputPrice at its last value.
                if (s.length() > 0) {
                    inputPrice = Integer.parseInt(s.toString());
                    if (inputPrice < 5) {
                        inputPrice = 5;
                    }
                    inputPriceContentChanged(inputPrice);
                } else {
                    inputPriceContentChanged(0);
                }
            }
        });

        btnSell = findViewById(R.id.btn_sell);
        btnSell.setOnClickListener(this);

        mListPhoto = new ArrayList<>();
        // The list starts with only the add placeholder, so the grid shows a single "add" cell.
        mListPhoto.add(new DealsellPhotoBean(1, ""));
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        // Only the two child views of each cell react. The delete icon removes chosen pictures,
        // and the photo area opens the picker when tapped on the placeholder.
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_delete:
                        // Only chosen pictures (flag 2) can be deleted; tapping delete on the
                        // placeholder does nothing.
                        if (mListPhoto.get(position).getFlag() == 2) {
                            mListPhoto.remove(position);
                            // Re-adds the placeholder when the list has none at its end. With 6
                            // chosen pictures there is no placeholder, so deleting one leaves 5
                            // pictures and a new placeholder is appended.
                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {
                                mListPhoto.add(new DealsellPhotoBean(1, ""));
                            }
                            adapterPhoto.notifyDataSetChanged();
                        }
                        break;
                    case R.id.image_photo:
                        if (mListPhoto.get(position).getFlag() == 1) {
                            // getMaxSelectCount is 6 minus the chosen pictures. With 6 already
                            // chosen it is 0, so a toast is shown instead of the picker.
                            if (getMaxSelectCount() < 1) {
                                Toast.makeText(DealSellActivity.this, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            } else {
                                // Opens the picker in multi-select mode, limited to the free
                                // slots. For example, 2 chosen pictures allow 4 more. The result
                                // arrives in onActivityResult under REQUEST_CODE.
                                ImageSelectorActivity.openActivity(DealSellActivity.this, REQUEST_CODE,
                                        false, false, false, getMaxSelectCount(), null);
                            }
                        }
                        break;
                }
            }
        });
        recyclerViewPhoto = findViewById(R.id.recycler_photo);
        recyclerViewPhoto.setAdapter(adapterPhoto);
        // Shows the pictures three per row.
        recyclerViewPhoto.setLayoutManager(new GridLayoutManager(this, 3));

        // A non-empty id means edit mode. The existing listing is fetched, and game and xiaohao
        // then cannot be changed (see onClick).
        oldId = getIntent().getStringExtra(ID);
        if (oldId != null && !oldId.equals("")) {
            requestGameDetail(oldId);
        } else {
            // A missing extra gives null, so oldId is reset to "". Later code calls
            // oldId.equals(""), which needs a non-null value.
            oldId = "";
            // New listings must first accept the fee terms. Accepting shows DialogDealSellNotice,
            // and refusing closes the activity.
            DialogUtil.popupWarmPromptDialog(context, true, false, "温馨提示",
                    "上架需要先支付5元的手续费，交易成功后以余额的形式给玩家，玩家下架或者因信息不符驳回的金额不予退还。", "确定", "不同意", new ICallBack() {
                        @Override
                        public void onOkClick() {
                            DialogDealSellNotice.showDialog(getSupportFragmentManager());
                        }

                        @Override
                        public void onCancel() {
                            DealSellActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_sell;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // Event code 220 carries the id stored in addBuyId, which is then sent with the sell
        // request.
        if (center.getEventCode() == 220) {
            addBuyId = (String) center.data;
        }
    }

    private String getOutTradeNo() {
        // nextInt(9999) gives 0 to 9998. Taking % 9000 and adding 1000 gives a four-digit suffix
        // from 1000 to 9999; a draw of 9500, for example, gives 500 + 1000 = 1500. The result is
        // "yx", then the current milliseconds, then that suffix.
        String tradeNo = "yx" + System.currentTimeMillis() + ((new Random().nextInt(9999) % 9000 + 1000));
        return tradeNo;
    }

    /**
     * Edit mode: loads the listing for the current uid and copies every field back into the form,
     * so the user edits and resubmits the same data.
     */
    private void requestGameDetail(String id) {
        showLoadingDialog();
        NetWork.getInstance().requestDealDetail(SaveUserInfoManager.getInstance(context).get("uid"),
                id, new OkHttpClientManager.ResultCallback<DealDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        LogUtils.e("onError");
                    }

                    @Override
                    public void onResponse(final DealDetail response) {
                        dismissLoadingDialog();
                        // gameId and xiaohaoId must be set here because commitListenerImpl rejects
                        // the form without them, and onClick blocks reselecting them in edit mode.
                        gameId = response.getC().getGameinfo().getId();
                        xiaohaoId = response.getC().getTransaction_info().getXiaohao_id();
                        showGame.setText(response.getC().getGameinfo().getGamename());
                        showXiaohao.setText(response.getC().getTransaction_info().getNickname());
                        showDevice.setText(response.getC().getGameinfo().getDevice_type2());
                        gameZone.setText(response.getC().getTransaction_info().getServer());
                        // The server's price and gathering strings are parsed as integers and kept
                        // as the current inputPrice and earningPTB.
                        inputPrice = Integer.parseInt(response.getC().getTransaction_info().getPrices());
                        // Setting the text fires the price watcher, which recomputes earningPTB
                        // from the new price. The next lines then overwrite it with the server's
                        // gathering value.
                        sellPrice.setText("" + inputPrice);

                        earningPTB = Integer.parseInt(response.getC().getTransaction_info().getGathering());
                        showEarnings.setText("" + earningPTB);
                        title = response.getC().getTransaction_info().getTitle();
                        showTitle.setText(title);
                        des = response.getC().getTransaction_info().getDescribe();
                        showDes.setText(des);

                        // The second password is stored but not displayed; it only prefills the
                        // second-password dialog.
                        secondPwd = response.getC().getTransaction_info().getSecondary_code();
                        // Pictures are downloaded on a background thread because Glide's get()
                        // blocks. Each file is then posted to mHandler, which adds it to the grid
                        // on the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                for (String url : response.getC().getTransaction_info().getPic()) {
                                    // The local file keeps the last path segment of the URL as its
                                    // name, under a "dealimg" folder on external storage.
                                    String filename = url.substring(url.lastIndexOf("/") + 1);
                                    try {
                                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                            // downloadOnly returns Glide's cached copy of the
                                            // image, which is then copied to the target path so
                                            // the listing has a plain local file to upload again.
                                            File fromFile = Glide.with((Context) context).load(url)
                                                    .downloadOnly(100, 100).get();
                                            String targetPath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/dealimg";
                                            File dir = new File(targetPath);
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            String toPath = targetPath + "/" + filename;
                                            File toFile = new File(toPath);
                                            FileOutputStream fos = new FileOutputStream(toFile);
                                            fos.flush();
                                            fos.close();
                                            Util.copy(fromFile, toFile);

                                            //更新界面
                                            Message msg = new Message();
                                            // Code 100 tells mHandler to insert msg.obj, the local
                                            // path, as a chosen picture.
                                            msg.what = 100;
                                            msg.obj = toPath;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            Toast.makeText(DealSellActivity.this, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();
                    }
                });
    }

    private void selectGameListenerImpl() {
        // Game and xiaohao are picked together on the selection screen. Its result (resultCode
        // 612) is read in onActivityResult.
        DealSellSelectActivity.startSelf(this, REQUEST_CODE_SELECT_GAME);
    }

    /**
     * Fee is 5% of the price, but never less than 5, and earnings are the floor of the rest, never
     * below 0. For example, 200 gives fee 10 and earnings 190, 60 gives fee 5 and earnings 55, and
     * 0 gives 0.
     */
    private void inputPriceContentChanged(int price) {
        int earnings = 0;
        double temp = 0;
        temp = price * (0.05);

        if (temp < 5) {
            temp = 5;
        }
        temp = price - temp;

        if (temp < 0) {
            temp = 0;
        }
        earnings = (int) Math.floor(temp * 1.0);
        earningPTB = earnings;
        showEarnings.setText(earnings + "余额");
    }

    /**
     * Shows a drop-down under the device text with Android and Apple choices. Picking one writes
     * the label into showDevice, which is later sent as the device field.
     */
    private void selectDeviceListenerImpl() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_deal_pop_device, null);
        textViewPop1 = view.findViewById(R.id.text_pop_1);
        textViewPop2 = view.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDevice.setText("安卓");
            }
        });
        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDevice.setText("苹果");
            }
        });

        try {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable let a tap outside or the back key dismiss the popup,
            // which triggers the dismiss listener that restores the window.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            int[] location = new int[2];
            showDevice.getLocationOnScreen(location);

            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            // Dims the activity window to half opacity while the popup is open. The dismiss
            // listener sets it back to 1.0.
            backgroundAlpha(0.5f);

            popupWindow.showAsDropDown(showDevice);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field after dismissal means each open builds a fresh
                    // PopupWindow.
                    popupWindow = null;
                    backgroundAlpha(1.0f);
                }
            });

            // Highlights whichever option matches the current device text. Any text other than
            // "安卓" highlights the second option.
            if (showDevice.getText().toString().equals("安卓")) {
                textViewPop1.setTextColor(getResources().getColor(R.color.colorPrimary));
                textViewPop2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
            } else {
                textViewPop1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                textViewPop2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the alpha of the whole activity window, not only of one view.
     */
    private void backgroundAlpha(float level) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = level;
        getWindow().setAttributes(lp);
    }

    /**
     * Title input dialog limited to 6 to 20 characters. It is prefilled with the current title so
     * editing does not start from empty.
     */
    private void inputTitleListenerImpl() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品标题");
        bundle.putString("hint", "说说账号亮点，6-20字体");
        bundle.putInt("inputmin", 6);
        bundle.putInt("inputmax", 20);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("content", title);
        }
        // On completion the new text is both shown and stored, and the stored title is what
        // commitListenerImpl checks and what is sent.
        DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle).setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String string) {
                showTitle.setText(string);
                title = string;
            }
        });
    }

    /**
     * Description dialog with a 10 to 100 character range. Unlike the title, an empty description
     * does not block submission.
     */
    private void inputDesListenerImpl() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品描述");
        bundle.putString("hint", "可以按照角色等级、装备、道具等，10到100字以内，填写描述，可以更快速的完成交易哦!");
        bundle.putInt("inputmin", 10);
        bundle.putInt("inputmax", 100);
        if (!TextUtils.isEmpty(des)) {
            bundle.putString("content", des);
        }
        DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle).setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String string) {
                showDes.setText(string);
                des = string;
            }
        });
    }

    /**
     * Second-password dialog with a 4 to 200 character range. The value is only stored, never
     * displayed on the form.
     */
    private void inputSecondPwdListenerImpl() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "二级密码");
        bundle.putString("hint", "若有二级密码必须填写。填写规范：仓库密码123456。该密码仅审核人员以及最终买家可见");
        bundle.putInt("inputmin", 4);
        bundle.putInt("inputmax", 200);
        if (!TextUtils.isEmpty(secondPwd)) {
            bundle.putString("content", secondPwd);
        }
        DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle).setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String string) {
                secondPwd = string;
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The order is game,
     * xiaohao, zone, price of at least 6, title, and then 3 to 6 pictures.
     */
    private void commitListenerImpl() {
        if (TextUtils.isEmpty(gameId)) {
            Toast.makeText(this, "请选择游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xiaohaoId)) {
            Toast.makeText(this, "请选择小号", Toast.LENGTH_SHORT).show();
            return;
        }
        zone = gameZone.getText().toString();
        if (zone.length() < 1) {
            Toast.makeText(this, "请填写游戏区服", Toast.LENGTH_SHORT).show();
            return;
        }
        // The price watcher raises values to at least 5, so a price of exactly 5 is accepted by
        // the field but rejected here.
        if (inputPrice < 6) {
            Toast.makeText(this, "不低于6元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请设置标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getPhotoCount() < 3) {
            Toast.makeText(this, "游戏截图不少于3张", Toast.LENGTH_SHORT).show();
            return;
        }
        // This compares the full list size, which includes the placeholder when one is present.
        if (mListPhoto.size() > 6) {
            Toast.makeText(this, "游戏截图不多于6张", Toast.LENGTH_SHORT).show();
            return;
        }
        showMessageDialog();
    }

    private void showMessageDialog() {
        // The dialog shows earningPTB. Its OK callback receives the typed verification code,
        // closes the dialog and starts at most one submission at a time.
        yzmDialog = DialogUtil.showDealSellYzmDialog(context, earningPTB, new DialogUtil.CommentBack() {
            @Override
            public void onOkClick(String content) {
                if (yzmDialog != null && yzmDialog.isShowing()) {
                    yzmDialog.dismiss();
                }
                if (!mInSubmitProcess) {
                    mInSubmitProcess = true;
                    requestDealSell(content);
                }
            }
        });
    }

    private void requestDealSell(String yzm) {
        // Picture files are built from the first photoCount entries. This relies on chosen
        // pictures sitting before the trailing placeholder.
        final int photoCount = getPhotoCount();
        File[] pics = new File[photoCount];
        for (int i = 0; i < photoCount; i++) {
            pics[i] = new File(mListPhoto.get(i).getPath());
        }
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(final ABCResult result) {
                // Clearing the flag on both success and failure lets the user submit again after
                // any server reply.
                mInSubmitProcess = false;
                dismissLoadingDialog();
                // A positive value in getA() means the listing was accepted. The fee payment then
                // starts with a fetch of the payment channels for this agent, and getC() is kept
                // as the trade id for doPay.
                if (Integer.parseInt(result.getA()) > 0) {
                    payWayList.clear();

                    /// 展示支付弹窗
                    //1.获取支付方式

                    showLoadingDialog();
                    NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(PayWayResult response) {
                            dismissLoadingDialog();
                            payWayList.clear();
                            // The pay dialog is shown only when the server answers code "1"; other
                            // answers just close the loading dialog.
                            if (response != null && "1".equals(response.getCode())) {
                                int size = response.getData().size();
                                for (int i = 0; i < size; i++) {
                                    payWayList.add(response.getData().get(i));
                                }
                                // Marks the first channel through setD("1") so the pay dialog
                                // starts with a choice made.
                                if (payWayList.size() > 0) {
                                    payWayList.get(0).setD("1");
                                }
                                SpannableString spannableString = new SpannableString("5元手续费(交易成功后返还5元余额)");
                                // Colors characters 5 up to 18, which is the bracketed part of the
                                // 18-character text.
                                spannableString.setSpan(new ForegroundColorSpan(Color.rgb(226, 18, 66)), 5, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色

                                DialogUtil.popPayDialog(context, money + ".00元", spannableString,
                                        payWayList, new DialogUtil.CommentBack() {
                                            @Override
                                            public void onOkClick(String content) {
                                                // The dialog returns the chosen channel code, which
                                                // doPay matches against "2", "5", "6", "7", "9" and
                                                // "10".
                                                doPay(content, result.getC());
                                            }
                                        });
                            }
                        }
                    });


                } else {
                    Toast.makeText(DealSellActivity.this, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String errorMsg) {
                mInSubmitProcess = false;
                dismissLoadingDialog();
                Toast.makeText(DealSellActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        };
        showLoadingDialog();
        // An empty oldId creates a new listing. Otherwise the same fields plus oldId are sent as a
        // modification, and both paths share one callback.
        if (oldId.equals("")) {
            GetDataImpl.getInstance(this).dealSell(gameId, xiaohaoId, SaveUserInfoManager.getInstance(context).get("uid"),
                    showDevice.getText().toString(), String.valueOf(inputPrice), String.valueOf(earningPTB),
                    title, des, secondPwd, zone, yzm, addBuyId, pics, callback);
        } else {
            GetDataImpl.getInstance(this).dealSellModify(gameId, xiaohaoId, SaveUserInfoManager.getInstance(context).get("uid"),
                    showDevice.getText().toString(), String.valueOf(inputPrice), String.valueOf(earningPTB),
                    title, des, secondPwd, zone, yzm, oldId, addBuyId, pics, callback);
        }
    }

    /**
     * Counts only chosen pictures (flag 2), ignoring the placeholder.
     */
    private int getPhotoCount() {
        int ret = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2) {
                ret++;
            }
        }
        return ret;
    }

    private int getMaxSelectCount() {
        // With 4 chosen pictures this gives 2, which is passed to the picker as its selection
        // limit.
        return MAX_PHOTO - getPhotoCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.select_game_root:
                // Game and xiaohao are only selectable for new listings. In edit mode a toast is
                // shown instead.
                if (oldId.equals("")) {
                    selectGameListenerImpl();
                } else {
                    Toast.makeText(this, "游戏名无法修改", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_xiaohao_root:
                if (oldId.equals("")) {
                    // The xiaohao row opens the same selection screen as the game row, because
                    // that screen returns both values.
                    selectGameListenerImpl();
                } else {
                    Toast.makeText(this, "小号无法修改", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_device_root:
                selectDeviceListenerImpl();
                break;
            case R.id.title_root:
                inputTitleListenerImpl();
                break;
            case R.id.description_root:
                inputDesListenerImpl();
                break;
            case R.id.secondpwd_root:
                inputSecondPwdListenerImpl();
                break;
            case R.id.btn_sell:
                commitListenerImpl();
                break;
        }
    }

    /**
     * Opens the form for a new listing; without the id extra, initView shows the fee notice.
     */
    public static void startSelfNew(Context context) {
        context.startActivity(new Intent(context, DealSellActivity.class));
    }

    /**
     * Opens the form in edit mode for the listing with this id.
     */
    public static void startSelfModify(Context context, String id) {
        Intent intent = new Intent(context, DealSellActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    private void doPay(String payType, String trade_id) {
        // A fresh order number is made for each payment attempt and kept in orderId, so
        // onActivityResult can later query the state of that exact order.
        orderId = getOutTradeNo();
        // Each branch asks the backend for a fee order through a blocking call inside an
        // AsyncTask. Web channels open JZWebPayActivity with request code 100, app channels hand
        // off to the payment SDK, and balance payment finishes at once. Unknown codes do nothing.
        switch (payType) {
            /*第三方支付宝网页支付*/
            case "2":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        try {
                            return GetDataImpl.getInstance(context).thirdAlipayTradeServiceCharge("zfb", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && resultCode.code.equals("1")) {
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "jz_zfb");
                            // Request code 100 lets onActivityResult check the order state with
                            // orderId when the web page returns 900.
                            startActivityForResult(intent, 100);
                        } else {
                            String err = resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            /*微信APP支付*/
            case "5":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        try {
                            return GetDataImpl.getInstance(context).wxAppTradeServiceCharge("wx", money,
                                    AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && "1".equals(resultCode.code)) {
                            // The WeChat API object is created on first use and reused on later
                            // payments.
                            if (WXapi == null) {
                                WXapi = WXAPIFactory.createWXAPI(context, MyApplication.getWxAppid(), true);
                            }
                            //判断是否有微信。
                            if (!WXapi.isWXAppInstalled()) {
                                Toast.makeText(context, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //将app注册到微信。
                            WXapi.registerApp(MyApplication.getWxAppid());

                            // The pay request is built from the JSON object in resultCode.data. A
                            // JSON error is only logged, and the partly filled request is still
                            // sent.
                            PayReq payReq = new PayReq();
                            try {
                                JSONObject data = new JSONObject(resultCode.data);

                                payReq.appId = data.getString("appid");
                                payReq.partnerId = data.getString("partnerid");

                                payReq.prepayId = data.getString("prepayid");
                                payReq.nonceStr = data.getString("noncestr");
                                payReq.timeStamp = data.getString("timestamp");

                                payReq.packageValue = data.getString("package");
                                payReq.sign = data.getString("sign");
                                payReq.extData = "app data"; // optional

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // sendReq returning false shows a toast and closes the activity; a
                            // true result leaves the activity open.
                            boolean flag = WXapi.sendReq(payReq);

                            if (!flag) {
                                Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            String err = resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            /*支付宝APP支付*/
            case "6":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).alipayAppTradeServiceCharge("zfb", money,
                                AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && resultCode.code.equals("1")) {
                            // The signed order string goes to payTask, which runs the Alipay SDK
                            // off the main thread.
                            payTask(resultCode.data);
                        } else {
                            String err = resultCode.msg == null ? "服务器错误！" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            /*微信****H5*****支付*/
            case "10":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(getApplicationContext()).wxH5TradeServiceCharge("wx", money,
                                AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && "1".equals(resultCode.code)) {
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "wx_h5");
                            startActivityForResult(intent, 100);
                        } else {
                            String err = resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            /*支付宝****H5*****支付*/
            case "7":
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(getApplicationContext()).alipayH5TradeServiceCharge("wx", money,
                                AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && "1".equals(resultCode.code)) {
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "zfb_h5");
                            startActivityForResult(intent, 100);
                        } else {
                            String err = resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            /*余额支付*/
            case "9":
                // Balance payment shows no loading dialog of its own, and a code "1" reply counts
                // as paid at once, so the activity closes.
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).cashTradeServiceCharge("cash", money,
                                AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, trade_id, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && resultCode.code.equals("1")) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String err = resultCode == null || resultCode.msg == null ? "服务器错误！" : resultCode.msg;
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
     * posted to mHandler with SDK_PAY_FLAG, which is 1000 and matches case 1000 there.
     */
    private void payTask(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) DealSellActivity.this.context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the main thread and receives two kinds of messages. Code 100 carries downloaded
     * listing pictures from requestGameDetail, and code 1000 carries Alipay SDK results from
     * payTask.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Each downloaded picture is inserted before the last entry, which is the
                    // placeholder while there is room. If the list then grows past 6 entries, the
                    // last entry is dropped. For example, 5 pictures plus the placeholder become 7
                    // entries, the placeholder is removed, and 6 pictures remain.
                    if (getPhotoCount() < MAX_PHOTO) {
                        mListPhoto.add(mListPhoto.size() - 1, new DealsellPhotoBean(2, msg.obj.toString()));
                        if (mListPhoto.size() > MAX_PHOTO) {
                            mListPhoto.remove(mListPhoto.size() - 1);
                        }
                        adapterPhoto.notifyDataSetChanged();
                    }
                    break;
                case 1000:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Only resultStatus decides success; the result string is read but not used.
                    String resultInfo = payResult.get("result");
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent means the picker was cancelled, so the list is left unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // The placeholder is removed first, the chosen paths are appended, and a placeholder
            // is added back while the list has fewer than 6 entries. For example, 2 pictures plus
            // the placeholder with 4 new picks becomes 6 pictures and no placeholder.
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {
                mListPhoto.remove(mListPhoto.size() - 1);
            }
            for (String s : images) {
                mListPhoto.add(new DealsellPhotoBean(2, s));
            }
            if (mListPhoto.size() < 6) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));
            }
            adapterPhoto.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_SELECT_GAME) {
            // Only resultCode 612 carries a selection; any other result keeps the current game and
            // xiaohao.
            if (resultCode == 612) {
                gameId = data.getStringExtra("gameid");
                xiaohaoId = data.getStringExtra("xiaohaoid");

                showGame.setText(data.getStringExtra("gamename"));
                showXiaohao.setText(data.getStringExtra("xiaohaoname"));
            }
        } else if (requestCode == 100 && resultCode == 900) {
            // A web payment that returned 900 is checked against the server using orderId from
            // doPay. A reply of "1" closes the activity, and errors are ignored.
            NetWork.getInstance().getOrderState(orderId, new OkHttpClientManager.ResultCallback<ABCResult>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(ABCResult response) {
                    if ("1".equals(response.getA())) {
                        Util.toast(context, "支付完成，请以支付为准");
                        finish();
                    } else {
                        Util.toast(context, "支付失败");
                    }
                }
            });
        }
    }
}
