/*
 * Lets the user list a game account (a game plus a xiaohao) for sale, or edit an existing listing,
 * and then pay a fixed listing fee. initView wires the form, and the presence of an ID extra
 * selects the mode: with an ID, requestGameDetail prefills the form and downloads its screenshots;
 * without one, the user must first accept a fee notice. The Sell button runs commitListenerImpl,
 * then showMessageDialog, then requestDealSell; a successful upload fetches the pay types, and
 * doPay starts the chosen payment. Payment outcomes come back through mHandler (SDK thread results
 * and downloaded images) or through onActivityResult (web pay pages and picker screens). The
 * shared state is mListPhoto, which holds up to six photo entries plus a trailing "add"
 * placeholder, together with the form fields that the submit request reads.
 */
package com.alneto.aiqu.activity.deal;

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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.JZWebPayActivity;
import com.alneto.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.DealDetail;
import com.alneto.aiqu.domain.DealsellPhotoBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.fragment.deal.DialogDealSellInput;
import com.alneto.aiqu.fragment.deal.DialogDealSellNotice;
import com.alneto.aiqu.myinterface.ICallBack;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.DialogUtil;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;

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
 * Form fields are stored in member variables as well as in their views, so the submit request
 * reads these variables (gameId, xiaohaoId, title, des, secondPwd, inputPrice, earningPTB) instead
 * of re-reading the widgets.
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private TextView activityTitle;

    private ImageView imageLeft;
    private ConstraintLayout selectGame;
    private ConstraintLayout selectXiaohao;
    private TextView showGame;
    private TextView showXiaohao;
    private ConstraintLayout selectDevice;
    private TextView showDevice;
    private ConstraintLayout dealTitle;
    private RelativeLayout dealDes;
    private ConstraintLayout dealSecondPwd;
    private TextView showTitle;
    private TextView showDes;
    private TextView showEarnings;

    private EditText gameZone;
    private EditText sellPrice;
    private Button btnSell;
    private RecyclerView recyclerViewPhoto;
    private DealsellPhotoAdapter adapterPhoto;
    private List<DealsellPhotoBean> mListPhoto;
    /**
     * Upper limit on real screenshots; getMaxSelectCount and the photo handler both work against
     * this cap of six.
     */
    private final int MAX_PHOTO = 6;
    private PopupWindow popupWindow;
    private TextView textViewPop1;
    private TextView textViewPop2;

    /**
     * These start empty rather than null so that TextUtils.isEmpty checks and the "content"
     * prefill in the input dialogs behave the same before any input is made.
     */
    private String title = "";
    private String des = "";
    private String secondPwd = "";

    private String gameId;
    private String xiaohaoId;
    /**
     * Net amount the seller receives, set by inputPriceContentChanged or from the server in edit
     * mode, and sent with the request as a string.
     */
    private int earningPTB;// 收益PTB
    private String zone;// 游戏区服
    /**
     * Last parsed price from the price box; commitListenerImpl rejects anything below 6.
     */
    private int inputPrice;

    /**
     * Created lazily on the first payment of type "5" and reused after that.
     */
    private IWXAPI WXapi;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_sell;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    /**
     * Request code for the image picker; onActivityResult uses it to tell picker results apart
     * from game selection (111) and web payment (100).
     */
    private int REQUEST_CODE = 11;
    private int REQUEST_CODE_SELECT_GAME = 111;

    @Override
    protected void initView() {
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
        // Recomputes the earnings display on every edit, so the fee breakdown follows the price
        // live.
        sellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Integer.parseInt throws NumberFormatException for text that is not a valid
                    // int, for example a number longer than int can hold.
                    inputPrice = Integer.parseInt(s.toString());
                    // Typed prices under 5 are treated as 5 before the earnings are computed, so a
                    // price of 3 shows the same earnings as 5, which is 0.
                    if (inputPrice < 5) inputPrice = 5;
                    inputPriceContentChanged(inputPrice);
                } else {
                    inputPriceContentChanged(0);
                }
            }
        });


        btnSell = findViewById(R.id.btn_sell);
        btnSell.setOnClickListener(this);

        // 初始化图片选择，末尾是加号占位项

        mListPhoto = new ArrayList<>();
        // Flag 1 marks the "add photo" placeholder with an empty path, and flag 2 marks a real
        // image. The code keeps the placeholder as the last element whenever fewer than six
        // entries exist.
        mListPhoto.add(new DealsellPhotoBean(1, ""));

        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        // The same child view IDs act differently by flag: tapping the image only opens the picker
        // on the placeholder, and the delete icon only acts on real photos.
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_photo:
                        if (mListPhoto.get(position).getFlag() == 1) {
                            // 选择
                            if (getMaxSelectCount() < 1) {
                                // 提示选择图片到头了
                                Toast.makeText(DealSellActivity.this, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            } else {
                                // Asks the picker for at most getMaxSelectCount() images, so 4
                                // existing photos allow 2 more; onActivityResult receives the
                                // result under REQUEST_CODE.
                                ImageSelectorActivity.openActivity(DealSellActivity.this, REQUEST_CODE, false, false, false, getMaxSelectCount(), null);
                            }
                        }
                        break;
                    case R.id.image_delete:
                        // 删除
                        if (mListPhoto.get(position).getFlag() == 2) {
                            // After removing a photo the list may end in a real image (a full list
                            // of six has no placeholder), so the placeholder is added back to keep
                            // the add tile available.
                            mListPhoto.remove(position);
                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1)
                                mListPhoto.add(new DealsellPhotoBean(1, ""));
                            adapterPhoto.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        recyclerViewPhoto = findViewById(R.id.recycler_photo);
        recyclerViewPhoto.setAdapter(adapterPhoto);
        // Three columns, so six photos fill two rows.
        recyclerViewPhoto.setLayoutManager(new GridLayoutManager(this, 3));

        // The ID extra is set only by startSelfModify; its presence switches the screen into edit
        // mode.
        oldId = getIntent().getStringExtra(ID);

        if (oldId != null && !oldId.equals("")) {
            requestGameDetail(oldId);
        } else {
            // Normalising null to "" lets onClick and requestDealSell test oldId.equals("")
            // without a null check.
            oldId = "";
            // New listings must accept the fee notice first; choosing the cancel button closes the
            // activity before anything is entered.
            DialogUtil.popupWarmPromptDialog(context, true, false, "温馨提示", "上架需要先支付5元的手续费，交易成功后以余额的形式给玩家，玩家下架或者因信息不符驳回的金额不予退还。", "确定", "不同意", new ICallBack() {
                @Override
                public void onOkClick() {
                    DialogDealSellNotice.showDialog(getSupportFragmentManager());
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });

        }


    }

    private static final String ID = "id";

    /**
     * Receives bus events, since isBindEventBusHere returns true; event 220 carries an ID that is
     * stored in addBuyId and later sent with the sell or modify request.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 220:
                addBuyId = (String) eventCenter.data;
                break;
        }

    }


    /**
     * Builds a local order number from "yx", the current time in milliseconds and a four-digit
     * suffix: nextInt(9999) gives 0..9998, % 9000 maps that to 0..8999, and +1000 gives 1000..9999
     * (for example 9500 becomes 500, then 1500).
     */
    private String getOutTradeNo() {
        Random r = new Random();
        return "yx" + System.currentTimeMillis() + ((r.nextInt(9999) % 9000) + 1000);
    }


    /**
     * Edit-mode loader: it fetches the existing listing for the user's uid and copies every field
     * into both the views and the member variables that requestDealSell sends.
     */
    private void requestGameDetail(String id) {
        showLoadingDialog();
        String uid = SaveUserInfoManager.getInstance(context).get("uid");
        NetWork.getInstance().requestDealDetail(uid, id, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                LogUtils.e("onError");
            }

            @Override
            public void onResponse(DealDetail dealDetail) {
                dismissLoadingDialog();
                gameId = dealDetail.getC().getGameinfo().getId();
                xiaohaoId = dealDetail.getC().getTransaction_info().getXiaohao_id();
                showGame.setText(dealDetail.getC().getGameinfo().getGamename());
                showXiaohao.setText(dealDetail.getC().getTransaction_info().getNickname());
                showDevice.setText(dealDetail.getC().getGameinfo().getDevice_type2());
                gameZone.setText(dealDetail.getC().getTransaction_info().getServer());
                // Price and gathering arrive as strings and are parsed with Integer.parseInt, so
                // any non-integer text from the server throws here.
                inputPrice = Integer.parseInt(dealDetail.getC().getTransaction_info().getPrices());
                sellPrice.setText("" + inputPrice);
                earningPTB = Integer.parseInt(dealDetail.getC().getTransaction_info().getGathering());
                showEarnings.setText(earningPTB + "");
                title = dealDetail.getC().getTransaction_info().getTitle();
                showTitle.setText(title);
                des = dealDetail.getC().getTransaction_info().getDescribe();
                showDes.setText(des);
                // The second password is kept only in memory and has no display view, matching
                // inputSecondPwdListenerImpl.
                secondPwd = dealDetail.getC().getTransaction_info().getSecondary_code();

                // 下载已有截图到本地，再加入图片列表
                new Thread() {
                    @Override
                    public void run() {
                        // Runs on a plain thread because Glide's downloadOnly(...).get() blocks
                        // until the file is fetched; each finished file is handed to mHandler,
                        // which changes the list on the main thread.
                        for (String u : dealDetail.getC().getTransaction_info().getPic()) {
                            // The local file keeps the last path segment of the URL, so two URLs
                            // ending in the same name overwrite the same file.
                            String fileName = u.substring(u.lastIndexOf("/") + 1);
                            try {

                                if (Environment.getExternalStorageState()
                                        .equals(Environment.MEDIA_MOUNTED)) {
                                    File file = Glide.with((Context) context)
                                            .load(u)
                                            .downloadOnly(100, 100).get();
                                    // Copies go under a "dealimg" folder on external storage,
                                    // which is created if it is missing.
                                    String dir = Environment.getExternalStorageDirectory().getCanonicalPath()
                                            + "/dealimg";
                                    File dirf = new File(dir);
                                    if (!dirf.exists()) {
                                        dirf.mkdirs();
                                    }
                                    String imgPath = dir + "/" + fileName;
                                    File f = new File(imgPath);
                                    // Opening and closing a FileOutputStream creates or truncates
                                    // the target before Util.copy fills it.
                                    FileOutputStream fos = new FileOutputStream(f);
                                    fos.flush();
                                    fos.close();
                                    Util.copy(file, f);
                                    // what = 100 matches the image branch in mHandler, and obj is
                                    // the local path that becomes a flag-2 photo.
                                    Message msg = new Message();
                                    msg.what = 100;
                                    msg.obj = imgPath;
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


    /**
     * Created during activity construction, so it is bound to the main looper; background
     * downloads and the Alipay SDK thread post here so that list and UI changes happen on the main
     * thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Downloaded images are dropped once six real photos exist.
                    if (getPhotoCount() < 6) {
                        // Inserts just before the last element, which is normally the placeholder.
                        // With five photos plus the placeholder the list grows to seven entries,
                        // and the next lines remove the trailing placeholder so six photos remain.
                        mListPhoto.add(mListPhoto.size() - 1, new DealsellPhotoBean(2, msg.obj.toString()));
                        if (mListPhoto.size() > 6) {
                            mListPhoto.remove(mListPhoto.size() - 1);
                        }
                        adapterPhoto.notifyDataSetChanged();
                    }
                    break;
                case 1000:
                    // what = 1000 equals SDK_PAY_FLAG; obj is the Map returned by PayTask.payV2 in
                    // payTask.
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String result = payResult.get("result");
                    String resultStatus = payResult.get("resultStatus");
                    // Only resultStatus "9000" counts as paid and closes the screen; any other
                    // status leaves the user on the form.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        DealSellActivity.this.finish();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }

        }
    };


    // 选择游戏
    private void selectGameListenerImpl() {
        // Opens the picker screen, whose answer comes back to onActivityResult under
        // REQUEST_CODE_SELECT_GAME with result code 612.
        DealSellSelectActivity.startSelf(this, REQUEST_CODE_SELECT_GAME);
    }


    // 输入售价
    private void inputPriceContentChanged(int s) {

        // Computes earnings as the price minus a 5% fee, with the fee never below 5 and the result
        // never below 0, floored to an int. For example, 200 gives a fee of 10 and earnings of
        // 190, 50 gives a fee raised from 2.5 to 5 and earnings of 45, and 0 gives earnings of 0.
        int displayPoints = 0;
        double tresult = (s * 1.0) * (0.05);
        if (tresult < 5) tresult = 5;
        double poin = ((s * 1.0) - tresult);
        if (poin < 0) {
            poin = 0;
        }
        displayPoints = (int) Math.floor(poin * 1);

        // 显示收益
        earningPTB = displayPoints;
        // The value is stored in earningPTB first because requestDealSell and showMessageDialog
        // read that field, not the text view.
        showEarnings.setText(String.valueOf(displayPoints) + "余额");

    }

    // 选择设备
    private void selectDeviceListenerImpl() {

        // Inflates a new popup each time the device row is tapped; its two options write a fixed
        // label into showDevice, and requestDealSell later sends that label.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_deal_pop_device, null);
        textViewPop1 = contentView.findViewById(R.id.text_pop_1);
        textViewPop2 = contentView.findViewById(R.id.text_pop_2);
        textViewPop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 安卓
                popupWindow.dismiss();
                showDevice.setText("安卓");
            }
        });
        textViewPop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 苹果
                popupWindow.dismiss();
                showDevice.setText("苹果");
            }
        });


        try {
            // Full width and wrap height, focusable and outside-touchable, so tapping outside or
            // pressing back dismisses it and runs the dismiss listener.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
            popupWindow.setBackgroundDrawable(dw);

            // 在控件正下方
            int[] location = new int[2];
            showDevice.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            // Dims the whole window while the popup is open; the dismiss listener restores full
            // opacity.
            backgroundAlpha(0.5f);
            popupWindow.showAsDropDown(showDevice);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the reference lets the next tap build a fresh popup.
                    popupWindow = null;
                    backgroundAlpha(1.0f);

                }
            });


            // Highlights the option that matches the current label; any label other than the
            // Android one, including the initial text, highlights the second option.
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
     * Changes the alpha of the activity window itself, so everything behind the popup fades.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    // 输入标题
    private void inputTitleListenerImpl() {
        // Passes the dialog its header, hint and a length range of 6 to 20; the current title is
        // prefilled only when it is non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品标题");
        bundle.putString("hint", "说说账号亮点，6-20字体");
        bundle.putInt("inputmin", 6);
        bundle.putInt("inputmax", 20);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("content", title);
        }
        DialogDealSellInput dialogDealSellInput = DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle);
        dialogDealSellInput.setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String inputContent) {
                // 完成输入
                showTitle.setText(inputContent);
                title = inputContent;
            }
        });
    }


    // 输入描述
    private void inputDesListenerImpl() {
        // Same dialog as the title, with a range of 10 to 100 characters; the result updates both
        // showDes and des.
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品描述");
        bundle.putString("hint", "可以按照角色等级、装备、道具等，10到100字以内，填写描述，可以更快速的完成交易哦!");
        bundle.putInt("inputmin", 10);
        bundle.putInt("inputmax", 100);
        if (!TextUtils.isEmpty(des)) {
            bundle.putString("content", des);
        }
        DialogDealSellInput dialogDealSellInput = DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle);
        dialogDealSellInput.setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String inputContent) {
                // 完成输入
                showDes.setText(inputContent);
                des = inputContent;
            }
        });
    }


    // 输入二级密码
    private void inputSecondPwdListenerImpl() {
        // Range of 4 to 200 characters; the result is stored only in secondPwd because no view
        // shows it.
        Bundle bundle = new Bundle();
        bundle.putString("title", "二级密码");
        bundle.putString("hint", "若有二级密码必须填写。填写规范：仓库密码123456。该密码仅审核人员以及最终买家可见");
        bundle.putInt("inputmin", 4);
        bundle.putInt("inputmax", 200);
        if (!TextUtils.isEmpty(secondPwd)) {
            bundle.putString("content", secondPwd);
        }
        DialogDealSellInput dialogDealSellInput = DialogDealSellInput.showDialog(fragmentManager.beginTransaction(), bundle);
        dialogDealSellInput.setListener(new DialogDealSellInput.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String inputContent) {
                // 完成输入
                secondPwd = inputContent;
            }
        });
    }

    // 提交
    private void commitListenerImpl() {
        // Checks run in order and stop at the first failure with a toast, so only one problem is
        // reported per tap; only when all pass does the confirmation dialog appear.
        if (TextUtils.isEmpty(gameId)) {
            Toast.makeText(this, "请选择游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xiaohaoId)) {
            Toast.makeText(this, "请选择小号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The zone is read from the EditText here, because it has no text watcher of its own.
        zone = gameZone.getText().toString();
        if (zone.length() < 1) {
            Toast.makeText(this, "请填写游戏区服", Toast.LENGTH_SHORT).show();
            return;
        }
        // inputPrice holds the last parsed value, and the minimum accepted here is 6.
        if (inputPrice < 6) {
            Toast.makeText(this, "不低于6元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请设置标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts only flag-2 entries, so the placeholder does not count toward the minimum of 3.
        if (getPhotoCount() < 3) {
            Toast.makeText(this, "游戏截图不少于3张", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check uses the list size, placeholder included, not getPhotoCount.
        if (mListPhoto.size() > 6) {
            Toast.makeText(this, "游戏截图不多于6张", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is not sent directly; the dialog's OK callback starts it.
        showMessageDialog();


    }

    /**
     * Kept so the OK callback can dismiss the dialog it belongs to.
     */
    private AlertDialog yzmDialog;

    /**
     * Shows the earnings in a confirmation dialog and forwards the string it returns, s, as an
     * argument of the sell or modify request.
     */
    private void showMessageDialog() {
        yzmDialog = DialogUtil.showDealSellYzmDialog(context, earningPTB, new DialogUtil.CommentBack() {
            @Override
            public void onOkClick(String s) {
                if (yzmDialog != null && yzmDialog.isShowing()) {
                    yzmDialog.dismiss();
                }
                // mInSubmitProcess blocks a second request while one is running; both the success
                // and failure callbacks clear it.
                if (mInSubmitProcess) return;
                mInSubmitProcess = true;
                requestDealSell(s);
            }

        });
    }

    /**
     * Set only by event 220 and passed through unchanged in both request variants.
     */
    private String addBuyId = "";

    /**
     * Uploads the listing with its screenshots. A result whose A value parses above 0 counts as
     * success and leads to the fee payment; any other value shows B as the error.
     */
    private void requestDealSell(String s) {
        // Takes the first photoCount entries, which works because the placeholder only ever sits
        // at the end, so every earlier entry is a real photo.
        int photoCount = getPhotoCount();
        File files[] = new File[photoCount];
        for (int i = 0; i < photoCount; i++) {
            files[i] = new File(mListPhoto.get(i).getPath());
        }

        GetDataImpl.dealSellCallback ickImpl = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult abcResult) {
                mInSubmitProcess = false;
                dismissLoadingDialog();
                // A non-numeric A value makes Integer.parseInt throw inside this callback.
                if (Integer.parseInt(abcResult.getA()) > 0) {
                    // 成功

                    payWayList.clear();
                    showLoadingDialog();
                    // Loads the payment methods for the agent ID; they fill payWayList, which the
                    // pay dialog displays.
                    NetWork.getInstance().getPayType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<PayWayResult>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();

                        }

                        @Override
                        public void onResponse(PayWayResult payWayResult) {
                            dismissLoadingDialog();
                            payWayList.clear();
                            // Only code "1" opens the pay dialog; an error or any other code just
                            // hides the loading indicator.
                            if (payWayResult != null && "1".equals(payWayResult.getCode())) {
                                for (int i = 0; i < payWayResult.getData().size(); i++) {
                                    payWayList.add(payWayResult.getData().get(i));
                                }
                                if (payWayList.size() > 0) {
                                    // Marks the first method with D = "1", so the dialog starts
                                    // with a selection.
                                    payWayList.get(0).setD("1");
                                }

                                SpannableString s = new SpannableString("5元手续费(交易成功后返还5元余额)");
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(226, 18, 66));
                                // The span covers index 5 up to the end of the 18-character text,
                                // which is the part in parentheses, and colours it red.
                                s.setSpan(span, 5, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                DialogUtil.popPayDialog(context, money + ".00元", s, payWayList, new DialogUtil.CommentBack() {
                                    @Override
                                    public void onOkClick(String s) {
                                        // The dialog returns the selected pay type, and C from the
                                        // upload result is passed along as the trade ID of the
                                        // listing being paid for.
                                        doPay(s, abcResult.getC());

                                    }
                                });

                            }
                        }
                    });

                } else {
                    // 失败
                    Toast.makeText(DealSellActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String failtureInfo) {
                mInSubmitProcess = false;
                dismissLoadingDialog();
                Toast.makeText(DealSellActivity.this, failtureInfo, Toast.LENGTH_SHORT).show();
            }
        };
        showLoadingDialog();
        // An empty oldId means a new listing, so dealSell is called; otherwise dealSellModify also
        // sends oldId so the server updates that listing.
        if(oldId.equals("")){
            GetDataImpl.getInstance(this).dealSell(gameId, xiaohaoId, SaveUserInfoManager.getInstance(context).get("uid"), showDevice.getText().toString(), String.valueOf(inputPrice), String.valueOf(earningPTB), title, des, secondPwd, zone, s, addBuyId, files, ickImpl);

        }else{
            GetDataImpl.getInstance(this).dealSellModify(gameId, xiaohaoId, SaveUserInfoManager.getInstance(context).get("uid"), showDevice.getText().toString(), String.valueOf(inputPrice), String.valueOf(earningPTB), title, des, secondPwd, zone, s, oldId, addBuyId, files, ickImpl);

        }

    }

    /**
     * Empty for a new listing, or the listing ID from the intent in edit mode; it drives both the
     * request variant and the locks in onClick.
     */
    private String oldId = "";

    /**
     * Counts entries with flag 2 and ignores the placeholder (flag 1), so the result ranges from 0
     * to 6.
     */
    private int getPhotoCount() {
        int count = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Set just before requestDealSell and cleared in both of its callbacks.
     */
    private boolean mInSubmitProcess = false;

    /**
     * Remaining picker slots; for example, 4 photos leave 2, and 6 photos leave 0, which makes the
     * placeholder tap show the limit toast.
     */
    private int getMaxSelectCount() {
        return MAX_PHOTO - getPhotoCount();
    }

    /**
     * In edit mode the game and xiaohao rows only show a toast, so those two values can only
     * change when creating a listing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.select_game_root:
                if (oldId.equals("")) {
                    selectGameListenerImpl();
                } else {
                    Toast.makeText(DealSellActivity.this, "游戏名无法修改", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.select_xiaohao_root:
                // The xiaohao row opens the same selection screen as the game row, and both IDs
                // come back together in onActivityResult.
                if (oldId.equals("")) {
                    selectGameListenerImpl();
                } else {
                    Toast.makeText(DealSellActivity.this, "小号无法修改", Toast.LENGTH_SHORT).show();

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
     * Starts a new listing: no ID extra, so initView shows the fee notice.
     */
    public static void startSelfNew(Context context) {
        Intent intent = new Intent(context, DealSellActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts edit mode: the ID extra makes initView load that listing.
     */
    public static void startSelfModify(Context context, String id) {
        Intent intent = new Intent(context, DealSellActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }


    /**
     * Filled from the pay-type response each time a listing is uploaded; the list is cleared
     * before each fill so entries do not pile up.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    /**
     * Each branch asks the server to create a fee order of money for tradeId, tagged with a fresh
     * orderId, then hands the user to the matching payment route. The web branches return through
     * onActivityResult with request code 100, the SDK branch through mHandler, and the cash branch
     * finishes directly.
     */
    private void doPay(String payType, String tradeId) {
        // A new number is made for each attempt; onActivityResult uses this same field to query
        // the order after a web payment.
        orderId = getOutTradeNo();

        switch (payType) {
            // The order is created off the main thread in doInBackground; on success, the URL in
            // resultCode.data opens in JZWebPayActivity, and a null result shows a fixed error
            // message.
            case "2": {
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        try {
                            return GetDataImpl
                                    .getInstance(context)
                                    .thirdAlipayTradeServiceCharge(
                                            "zfb",
                                            money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        // startActivityForResult with 100 ties the returning web page to the
                        // order-state query in onActivityResult.
                        if (resultCode != null && resultCode.code.equals("1")) {
                            Intent intent = new Intent(context, JZWebPayActivity.class);
                            intent.putExtra("url", resultCode.data);
                            intent.putExtra("title", "支付" + money + "元");
                            intent.putExtra("pay_type", "jz_zfb");
                            startActivityForResult(intent, 100);
                        } else {
                            String msg = (resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }.execute();
                break;
            }

            case "5":
                //微信
                showLoadingDialog();
                // The server response carries the signed request fields as JSON in
                // resultCode.data.
                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        try {
                            return GetDataImpl
                                    .getInstance(context)
                                    .wxAppTradeServiceCharge("wx", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }

                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && "1".equals(resultCode.code)) {
                            // The API object is created once and reused on later payments.
                            if (WXapi == null) {
                                WXapi = WXAPIFactory.createWXAPI(context, MyApplication.getWxAppid(), true);
                            }
                            // Stops before sending if the WeChat app is missing, so no request is
                            // built.
                            if (!WXapi.isWXAppInstalled()) {
                                //提醒用户没有安装微信
                                Toast.makeText(context, "请安装微信后在进行授权登录", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            WXapi.registerApp(MyApplication.getWxAppid());

                            PayReq req = new PayReq();
                            try {
                                // If any key is missing the JSONException is only printed, and the
                                // request is still sent with whatever fields were set before the
                                // failure.
                                JSONObject object = new JSONObject(resultCode.data);
                                req.appId = object.getString("appid");
                                req.partnerId = object.getString("partnerid");
                                req.prepayId = object.getString("prepayid");
                                req.nonceStr = object.getString("noncestr");
                                req.timeStamp = object.getString("timestamp");
                                req.packageValue = object.getString("package");
                                req.sign = object.getString("sign");
                                req.extData = "app data"; // optional
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // sendReq returning false shows a toast and closes the screen.
                            boolean isSend = WXapi.sendReq(req);
                            if (!isSend) {
                                Toast.makeText(context, "签名失败!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            String msg = (resultCode == null || resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;

            // Native Alipay: the signed order string from the server is handed to payTask, and the
            // outcome arrives later in mHandler as message 1000.
            case "6":
                //支付宝
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        return GetDataImpl
                                .getInstance(context)
                                .alipayAppTradeServiceCharge("zfb", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && resultCode.code.equals("1")) {
                            payTask(resultCode.data);
                        } else {
                            String msg = (resultCode.msg == null ? "服务器错误！" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;

            // Same web-page flow as type "2", but it calls wxH5TradeServiceCharge and sets
            // pay_type "wx_h5".
            case "10": {
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        return GetDataImpl.getInstance(getApplicationContext())
                                .wxH5TradeServiceCharge("wx", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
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
                            String msg = (resultCode.msg == null ? "微信本地服务器错误！" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            }

            // Web-page flow through alipayH5TradeServiceCharge with pay_type "zfb_h5"; the channel
            // string passed is "wx".
            case "7": {
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>() {
                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        return GetDataImpl.getInstance(getApplicationContext())
                                .alipayH5TradeServiceCharge("wx", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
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
                            String msg = (resultCode.msg == null ? "支付宝本地服务器错误！" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            }

            // Pays from the user's balance with channel "cash"; success is known as soon as the
            // server replies, so the screen closes right away.
            case "9":

                new AsyncTask<Void, Void, ResultCode>() {

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        return GetDataImpl
                                .getInstance(context)
                                .cashTradeServiceCharge("cash", money, AppService.getUserInfo().getUser_login(), APPUtil.getAgentId(context), productName, tradeId, orderId);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        if (resultCode != null && resultCode.code.equals("1")) {

                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String msg = (resultCode == null || resultCode.msg == null ? "服务器错误！" : resultCode.msg);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;

            default:
                break;
        }
    }

    /**
     * The fee is fixed at 5; the dialog amount, page titles and every fee order use money.
     */
    String productName = "手续费5元";
    private int money = 5;
    /**
     * Must match the case 1000 in mHandler, which reads the Alipay result.
     */
    private int SDK_PAY_FLAG = 1000;
    private String orderId = "";

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it is called on a new thread and its
     * result Map is posted to mHandler.
     */
    private void payTask(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // context is cast to Activity, which PayTask requires.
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
     * Sorts results by request code: REQUEST_CODE for picked images, REQUEST_CODE_SELECT_GAME for
     * game and xiaohao, and 100 for web payments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and is ignored.
        if (requestCode == REQUEST_CODE && data != null) {

            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // 在结尾添加
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {
                // The placeholder is removed first so new photos are appended after the existing
                // ones, then added back below if room remains.
                mListPhoto.remove(mListPhoto.size() - 1);// 删除加号图片
            }
            for (String s : images) {
                mListPhoto.add(new DealsellPhotoBean(2, s));
            }
            // Re-adds the placeholder only while fewer than six entries exist; for example, 4
            // existing photos plus 2 picked gives 6, so no placeholder is added.
            if (mListPhoto.size() < 6) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));
            }
            adapterPhoto.notifyDataSetChanged();

        } else if (requestCode == REQUEST_CODE_SELECT_GAME) {
            // 选择游戏中
            if (resultCode == 612) {
                // 游戏ID，小号ID
                gameId = data.getStringExtra("gameid");
                // Only result code 612 carries the selection; the game ID, xiaohao ID and both
                // display names are copied, and any other result leaves the earlier choice in
                // place.
                xiaohaoId = data.getStringExtra("xiaohaoid");
                showGame.setText(data.getStringExtra("gamename"));
                showXiaohao.setText(data.getStringExtra("xiaohaoname"));
            }
        }else if(requestCode == 100){
            // Result 900 from JZWebPayActivity triggers a server check of orderId, because the web
            // page cannot report the outcome by itself.
            if(resultCode == 900){
                //支付返回、查询订单
                NetWork.getInstance().getOrderState(orderId, new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(ABCResult abcResult) {
                        // A = "1" closes the screen with a toast; any other value reports failure
                        // and keeps the form open, and a network error is silently ignored.
                        if("1".equals(abcResult.getA()))
                        {
                            Util.toast(context,"支付完成，请以支付为准");
                            finish();
                        }else{
                            Util.toast(context,"支付失败");
                        }
                    }
                });
            }
        }
    }
}
