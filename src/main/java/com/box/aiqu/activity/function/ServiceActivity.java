/*
 * Customer-service screen. When it is built, it hides one row and wires up the back icon and three
 * buttons. It then asks the server for contact details for the stored uid and agent id, fills the
 * phone, group and wechat text views, and keeps qq and qunKey for later clicks. The group button
 * passes qunKey to joinQQGroup. The QQ button opens a chat intent for qq, but only after
 * isQQClientAvailable finds a client. The complaint button dials through callPhone. The separately
 * bound wechat button copies the shown text to the clipboard and then hands off to the package
 * com.tencent.mm.
 */
package com.box.aiqu.activity.function;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.CustomerResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Util;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class ServiceActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imageView;
    private TextView tv_phoneNumber;
    private TextView tv_customer_qq;
    private TextView tv_player_group;
    private Button service_btn_qq,service_btn_group,service_btn_complaint;
    /**
     * Holds the QQ number from the last successful customer response. It is null until then, and
     * onClick puts it into the chat URL as it is.
     */
    private String qq;
    /**
     * Holds the group key from the same response and is passed to joinQQGroup. It stays unset
     * until a response with flag "1" arrives.
     */
    private String qunKey;


    /**
     * This field is filled by ServiceActivity_ViewBinding rather than by findViewById, so the
     * binding class must be able to assign it.
     */
    @BindView(R.id.tv_wechat)
    TextView wechatTv;

    @OnClick(R.id.wechat_btn)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.wechat_btn){
            int sdk= Build.VERSION.SDK_INT;
                // Above SDK 11 the text goes into the content ClipboardManager as a ClipData.
                // Older devices use the text ClipboardManager's setText. Both branches copy the
                // same text and show the same toast.
                if(sdk>11){
                    android.content.ClipboardManager cm= (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip=android.content.ClipData.newPlainText("simple text",wechatTv.getText().toString());
                    cm.setPrimaryClip(clip);
                    Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
                }else{
                    android.text.ClipboardManager cm=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(wechatTv.getText().toString());
                    Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();

                }
                // This runs after either branch, so the copy is already done when the other
                // package is opened.
                APPUtil.openOtherApp(context,"com.tencent.mm");

        }
    }

    private RelativeLayout rl_1;
    @Override
    protected void initView() {
        setToolBarColor(R.color.navigation_bule);
        imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView.setImageResource(R.mipmap.back);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_1.setVisibility(View.GONE);
        tv_phoneNumber = (TextView) findViewById(R.id.tv_costumer_phoneNumber);
        tv_customer_qq = (TextView) findViewById(R.id.tv_customer_qq);
        tv_player_group = (TextView) findViewById(R.id.tv_player_group);
        service_btn_qq = (Button) findViewById(R.id.service_btn_qq);
        service_btn_group = (Button) findViewById(R.id.service_btn_group);
        service_btn_qq.setOnClickListener(this);
        service_btn_group.setOnClickListener(this);
        service_btn_complaint = (Button) findViewById(R.id.service_btn_complaint);
        service_btn_complaint.setOnClickListener(this);
        // The request is asynchronous and onError is empty. On failure the labels keep their
        // layout text and qq and qunKey stay unset.
        NetWork.getInstance().getCustomerUrl(SaveUserInfoManager.getInstance(context).get("uid"), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(CustomerResult response) {
                // The screen is updated only when the result flag equals "1". The QQ label gets a
                // fixed caption, while the number itself is kept in qq for the chat intent.
                if(response.getA().equals("1")){
                    tv_phoneNumber.setText(response.getTel());
                    tv_customer_qq.setText("联系客服返利QQ");
                    qq=response.getQq();
                    tv_player_group.setText(response.getQqqun());
                    wechatTv.setText(response.getKfwx());
                    qunKey = response.getQunkeyan();
                }
            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /****************
     *
     * 发起添加群流程，调用 joinQQGroup(key) 即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key becomes the value of the last, already encoded k parameter of the inner
        // URL carried in this scheme link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when nothing handles the scheme. The catch turns that into a toast
        // and a false return instead of a crash.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(ServiceActivity.this, "未安装手机qq", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 检测手机中是否安装手Q
     * @param ctx
     * @return
     */
    public boolean isQQClientAvailable(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager();
        // Scans the installed packages and stops at the first name that matches either package,
        // ignoring case. A null or empty list returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for(int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
     switch (view.getId()) {
         case R.id.service_btn_group:
             // Uses whatever qunKey the customer request stored, without checking whether the
             // request has finished.
             joinQQGroup(qunKey);
         break;
         case R.id.service_btn_complaint:
             // Dials the fixed number given here, not the tel value shown from the server.
             callPhone("0000-0000000");
         break;
         case R.id.service_btn_qq:
             if (isQQClientAvailable(ServiceActivity.this)) {
                 String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                 startActivity(intent);
             } else {
                 Toast.makeText(ServiceActivity.this, "未安装手机qq", Toast.LENGTH_SHORT).show();
             }
         break;
     }
    }
    /**
     * Builds an ACTION_CALL intent for "tel:" plus the number. If CALL_PHONE is already granted,
     * the intent starts at once. Otherwise HiPermission asks first, and the intent starts only
     * from onFinish.
     */
    public void callPhone(String phoneNumber) {
        final Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        if (!HiPermission.checkPermission(context, Manifest.permission.CALL_PHONE)) {
            List<PermissionItem> permissions = new ArrayList<>();
            permissions.add(new PermissionItem(Manifest.permission.CALL_PHONE, "拨打电话", R.drawable.permission_ic_phone));
            // The permission request uses the application context. onClose only shows a toast, and
            // onDeny and onGuarantee do nothing.
            HiPermission.create(context.getApplicationContext())
                    .permissions(permissions)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            Util.toast(context, "用户关闭权限申请");
                        }

                        @Override
                        @SuppressLint("MissingPermission")
                        public void onFinish() {
                            //同意了权限申请
                            startActivity(intent);
                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {

                        }
                    });
        } else {
            //已经申请过权限
            startActivity(intent);
        }
    }
}
