/*
 * Collects and submits a rebate application for one game recharge. startSelf packs the recharge
 * and role details into intent extras, and initView reads them into fields and prefills the form.
 * initView then asks the server for the user's role info and overwrites role, zone and server id
 * if it answers. Pressing submit runs submitInfo, which checks the form and sends it on a
 * background AsyncTask. When the result code is "1", it posts a sticky event with code 320 and
 * closes the screen. The @BindView fields are filled by RebateInfoActivity_ViewBinding and must be
 * set before initView writes to them.
 */
package com.alneto.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.deal.DealServiceActivity;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.RebateUserInfo;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.network.GetDataImpl;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.APPUtil;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView toolbarTitle;
    private ImageView toolbarImage;
    private Button applyRebate;
    private Button mBtnGetInfo;

    private EditText editZone, editRoleName, editRoleId;

    private TextView number;
    private TextView ptb;
    /**
     * gameTv and the four fields after it are filled by the binding class, not found in initView.
     */
    @BindView(R.id.tv_game_name)
    TextView gameTv;

    @BindView(R.id.tv_small_account)
    TextView smallAccountTv;

    @BindView(R.id.tv_time)
    TextView chargeTimeTv;

    @BindView(R.id.tv_money)
    TextView chargeMoneyTv;

    @BindView(R.id.tv_can_apply)
    TextView tvCanMoney;

    private EditText etBeiZhu;

    private String time;// 充值时间
    /**
     * Game id from the intent, sent to both the role-info lookup and the submit request.
     */
    private String gid;
    /**
     * Account login, shown in the number view and used in both requests.
     */
    private String userName;
    /**
     * When it equals "1", submitInfo also requires a role id.
     */
    private String addition;
    private String serverId;// 充值区服id
    private String xiaoHao;
    private String gameName;
    private String date;
    private String money;
    @Override
    protected void initView() {
        APPUtil.settoolbar(getWindow(), this, R.color.common_white);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.rebate_apply);
        toolbarTitle.setTextColor(getResources().getColor(R.color.common_black));
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarImage.setImageResource(R.mipmap.black_back);
        toolbarImage.setOnClickListener(this);
        applyRebate= (Button) findViewById(R.id.button_rebate_commit);
        applyRebate.setOnClickListener(this);

        editZone = (EditText) findViewById(R.id.rebate_info_zone);
        editRoleName = (EditText) findViewById(R.id.rebate_info_role_name);
        editRoleId = (EditText) findViewById(R.id.rebate_info_role_id);
        number= (TextView) findViewById(R.id.text_rebate_apply_account);
        ptb= (TextView) findViewById(R.id.text_rebate_apply_ptb);
        etBeiZhu = (EditText) findViewById(R.id.rebate_info_beizhu);
        mBtnGetInfo = (Button) findViewById(R.id.rebate_info_recharge);
        mBtnGetInfo.setOnClickListener(this);

        // Extra keys must match those written by startSelf. A missing key gives null, and
        // setText(null) shows an empty field.
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        userName = intent.getStringExtra("userName");
        gid = intent.getStringExtra("gid");
        addition = intent.getStringExtra("addition");
        xiaoHao = intent.getStringExtra("xiaoHao");
        gameName = intent.getStringExtra("gameName");
        date = intent.getStringExtra("date");
        money = intent.getStringExtra("money");
        serverId = intent.getStringExtra("serverid");
        editRoleName.setText(intent.getStringExtra("rolename"));
        editRoleId.setText(intent.getStringExtra("roleid"));
        editZone.setText(intent.getStringExtra("servername"));

        number.setText(userName);
        ptb.setText(money);

        gameTv.setText(gameName);
        smallAccountTv.setText(xiaoHao);
        chargeMoneyTv.setText(time);
        chargeMoneyTv.setText(money);
        tvCanMoney.setText(money);
        chargeTimeTv.setText(date);
        Toast.makeText(this, "如获取信息不正确，请手动填写！", Toast.LENGTH_SHORT).show();
        // The request is asynchronous, so its answer may arrive after the user has edited the
        // form. It then replaces role name, zone and role id with the server's values. Errors are
        // ignored, which leaves the prefilled values in place.
        NetWork.getInstance().getRebateUserInfo(userName, gid, new OkHttpClientManager.ResultCallback<RebateUserInfo>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RebateUserInfo rebateUserInfo) {
                if (rebateUserInfo!=null){
                    editRoleName.setText(rebateUserInfo.getRolename());
                    editZone.setText(rebateUserInfo.getZonename());
                    editRoleId.setText(rebateUserInfo.getRoleid());
                    // serverId is also set here; if this request fails or has not returned yet,
                    // submit sends the server id passed in by the caller.
                    serverId = rebateUserInfo.getServerid();
                }
            }
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate_info;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    /**
     * The ptb argument is stored under "money" and the money argument under "date", so initView
     * shows ptb as the amount and money as the date. zonename and zoneid become "servername" and
     * "serverid".
     */
    public static void startSelf(Context from, String userName,String time, String gid, String addition,String ptb,String xiaoHao,String gameName,String money,String rolename,String roleid,String zonename,String zoneid) {
        Intent it = new Intent(from, RebateInfoActivity.class);
        it.putExtra("time",time);
        it.putExtra("userName",userName);
        it.putExtra("gid",gid);
        it.putExtra("addition",addition);
        it.putExtra("money",ptb);
        it.putExtra("xiaoHao",xiaoHao);
        it.putExtra("gameName",gameName);
        it.putExtra("date",money);
        // These four extras are read by initView to prefill the form.
        it.putExtra("rolename",rolename);
        it.putExtra("roleid",roleid);
        it.putExtra("servername",zonename);
        it.putExtra("serverid",zoneid);
        from.startActivity(it);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.button_rebate_commit:
                submitInfo();
                break;
            case R.id.service_btn_qq:
                DealServiceActivity.startSelf(this);
               break;
        }
    }

    private void submitInfo(){
        // Values are read once on the UI thread into finals, so the background task sends what was
        // on screen at submit time.
        final String zone = editZone.getText().toString();
        final String name = editRoleName.getText().toString();
        final String id = editRoleId.getText().toString();
        final String beizhu = etBeiZhu.getText().toString();

        // Checks run in order: zone, then role name, then role id (only when addition is "1"). The
        // first failure shows a toast and nothing is sent.
        if (TextUtils.isEmpty(zone)) {
            Toast.makeText(this, "区服信息为空", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "角色名为空", Toast.LENGTH_SHORT).show();
            } else {
                if ("1".equals(addition)) { //代表 有写角色ID
                    if (TextUtils.isEmpty(id)) {
                        Toast.makeText(this, "角色名为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The loading dialog is dismissed only in onPostExecute, so it stays up until the
                // request returns.
                showLoadingDialog();
                new AsyncTask<Void, Void, ResultCode>(){

                    @Override
                    protected ResultCode doInBackground(Void... params) {
                        // serverId is read from the field at this moment. It holds the lookup's
                        // server id if that request answered, and otherwise the one from the
                        // intent.
                        return GetDataImpl.getInstance(context).submitRebateInfo(userName, gid, time, zone, serverId, id, name, beizhu, xiaoHao);
                    }

                    @Override
                    protected void onPostExecute(ResultCode resultCode) {
                        super.onPostExecute(resultCode);
                        dismissLoadingDialog();
                        // The server's message is shown whatever the outcome.
                        Toast.makeText(RebateInfoActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                        // Only code "1" counts as success. The event is posted sticky so a
                        // subscriber that registers later still receives it, and the screen
                        // closes. On any other code the user stays on the form.
                        if ("1".equals(resultCode.code)){
                            EventBus.getDefault().postSticky(new EventCenter<>(320, null));
                            finish();
                        }

                    }
                }.execute();
            }
        }
    }
}
