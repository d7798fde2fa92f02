/*
 * Shows a customer-service screen whose contact details come from a network call and whose buttons
 * hand off to other apps or to the phone. initView wires the views and requests the data through
 * NetWork.getCustomerUrl. On a response with status "1" it fills the text views and stores qq and
 * qunKey, which the click handlers read later. onClick routes the chat, group and complaint
 * buttons, while the butterknife-bound onViewClicked copies the text in wechatTv to the clipboard
 * before opening another app. Calls go through callPhone, which asks for CALL_PHONE first when
 * that permission is missing.
 */
package com.alneto.aiqu.activity.function;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.CustomerResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private RelativeLayout rl_1;
    private TextView tv_phoneNumber,tv_customer_qq,tv_player_group;
    private Button service_btn_qq,service_btn_group,service_btn_complaint;
    /**
     * Both are written only by the customer-info response in initView; qq ends up in the chat URI
     * and qunKey in the group-join URI.
     */
    private String qq,qunKey;
    /**
     * Filled by ServiceActivity_ViewBinding, so it is usable only after binding; the response
     * handler writes into it and onViewClicked copies its text.
     */
    @BindView(R.id.tv_wechat)
    TextView wechatTv;

    @OnClick({R.id. wechat_btn})
    public void onViewClicked (View view){
        // Only wechat_btn is routed here; the other buttons go through onClick.
        if (view.getId() == R.id.wechat_btn) {
            // Above HONEYCOMB the android.content ClipboardManager with ClipData is used; older
            // releases only offer the android.text ClipboardManager with setText. Both branches
            // copy the same text and show the same toast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text",wechatTv.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
            }
            else{
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(wechatTv.getText().toString());
                Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
            }
            // The copy happens first, so the text is already on the clipboard when the other app,
            // given by its package name, opens.
            APPUtil.openOtherApp(context,"com.tencent.mm");
        }
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.navigation_bule);
        imageView=findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setImageResource(R.mipmap.back);
        rl_1=findViewById(R.id.rl_1);
        // This row is hidden unconditionally, so its contents never show on this screen.
        rl_1.setVisibility(View.GONE);
        tv_phoneNumber=findViewById(R.id.tv_costumer_phoneNumber);
        tv_customer_qq=findViewById(R.id.tv_customer_qq);
        tv_player_group=findViewById(R.id.tv_player_group);
        service_btn_qq=findViewById(R.id.service_btn_qq);
        service_btn_group=findViewById(R.id.service_btn_group);
        service_btn_qq.setOnClickListener(this);
        service_btn_group.setOnClickListener(this);
        service_btn_complaint=findViewById(R.id.service_btn_complaint);
        service_btn_complaint.setOnClickListener(this);
        // The request is keyed by the saved uid and the agent id; the callback fills the views and
        // the qq and qunKey fields once the reply arrives.
        NetWork.getInstance().getCustomerUrl(SaveUserInfoManager.getInstance(context).get("uid"),APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(CustomerResult response) {
                // Only a status of "1" updates anything; any other value leaves the screen as laid
                // out. The qq label gets fixed text, while the id itself is kept in qq for the
                // chat button.
                if (response.getA().equals("1")){
                    tv_phoneNumber.setText(response.getTel());
                    tv_customer_qq.setText("联系客服返利QQ");
                    qq=response.getQq();
                    tv_player_group.setText(response.getQqqun());
                    wechatTv.setText(response.getKfwx());
                    qunKey=response.getQunkeyan();
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter obj) {

    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The query is already percent-encoded up to k=, so the key is appended as is; for a key
        // abc the data ends in %26k%3Dabc.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        // startActivity throws when no installed app handles the scheme; that case shows a toast
        // and returns false instead of crashing.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, "未安装手机qq", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * 判断qq是否可用
     */
    public boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true at the first one matching either client
        // package name, ignoring case; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_service;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.service_btn_qq:
                // The chat URI is opened only after the package check, because without a handler
                // startActivity would throw; unlike joinQQGroup, no exception is caught here.
                if (isQQClientAvailable(this)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未安装手机qq", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.service_btn_group:
                // The boolean result is not used; failure is already reported by the toast inside
                // joinQQGroup.
                joinQQGroup(qunKey);
                break;
            case R.id.service_btn_complaint:
                // The complaint line is a fixed number, not one taken from the customer-info
                // response.
                callPhone("000-00000000");
                break;
            default:
                break;
        }
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials at once and needs CALL_PHONE; the intent is final so that the
        // permission callback can start it later.
        final Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        // When the permission is already granted, the else branch starts the call directly.
        // Otherwise HiPermission asks first and onFinish starts the same intent, while closing the
        // request only shows a toast.
        if (!HiPermission.checkPermission(context,Manifest.permission.CALL_PHONE)){
            List<PermissionItem> permissions=new ArrayList<>();
            permissions.add(new PermissionItem(Manifest.permission.CALL_PHONE,"拨打电话", R.drawable.permission_ic_phone));
            HiPermission.create(context.getApplicationContext()).permissions(permissions).checkMutiPermission(new PermissionCallback() {
                @Override
                public void onClose() {
                    Util.toast(context,"用户关闭权限申请");
                }

                @Override
                @SuppressLint("MissingPermission")
                public void onFinish() {
                    startActivity(intent);
                }

                @Override
                public void onDeny(String permission, int position) {

                }

                @Override
                public void onGuarantee(String permission, int position) {

                }
            });
        }else {
            startActivity(intent);
        }
    }
}
