/*
 * Lets the user fill in and submit a rebate application for one game account. Values passed
 * through startSelf fill the read-only summary and prefill the zone and role fields. A background
 * lookup by user name and gid can then overwrite those fields and serverId. On submit, the
 * required fields are checked and the request runs in an AsyncTask. On success a sticky event is
 * posted and the screen closes.
 */
package com.box.aiqu.activity.function;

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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.deal.DealServiceActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.RebateUserInfo;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.APPUtil;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button applyRebate;
    private ImageView toolbarImage;
    private TextView toolbarTitle;

    /**
     * time is sent with the submission, while date is only displayed in chargeTimeTv.
     * RebateRecordActivity passes the same record time for both.
     */
    private String time;
    private String userName;
    private String gid;
    private String addition;
    private String xiaoHao;
    private String gameName;
    private String money;
    private String date;
    private TextView number, ptb;
    private EditText editZone, editRoleName, editRoleId, etBeiZhu;
    private Button mBtnGetInfo;
    /**
     * Starts as the caller's serverid. It is replaced only by a lookup response with a non-empty
     * server id, and it is sent as is on submit.
     */
    private String serverId;
    /**
     * These annotated fields are used directly in initView, so they must be bound before initView
     * runs.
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


    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate_info;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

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
        applyRebate = (Button) findViewById(R.id.button_rebate_commit);
        applyRebate.setOnClickListener(this);
        editZone = (EditText) findViewById(R.id.rebate_info_zone);
        editRoleName = (EditText) findViewById(R.id.rebate_info_role_name);
        editRoleId = (EditText) findViewById(R.id.rebate_info_role_id);

        number = (TextView) findViewById(R.id.text_rebate_apply_account);
        ptb = (TextView) findViewById(R.id.text_rebate_apply_ptb);
        etBeiZhu = (EditText) findViewById(R.id.rebate_info_beizhu);
        mBtnGetInfo = (Button) findViewById(R.id.rebate_info_recharge);
        mBtnGetInfo.setOnClickListener(this);
        Intent intent = getIntent();

        time = intent.getStringExtra("time");
        userName = intent.getStringExtra("userName");
        gid = intent.getStringExtra("gid");
        addition = intent.getStringExtra("addition");
        xiaoHao = intent.getStringExtra("xiaoHao");
        gameName = intent.getStringExtra("gameName");
        date = intent.getStringExtra("date");
        money = intent.getStringExtra("money");
        // Keys must match those written in startSelf. A missing extra yields null, and
        // setText(null) shows an empty field.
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
        // The notice appears on every open, before the lookup below finishes, because the
        // prefilled values may be wrong and the user can edit them.
        Toast.makeText(this, "如获取信息不正确，请手动填写！", Toast.LENGTH_SHORT).show();
        // The lookup is asynchronous, so a submit made before it answers uses the values from the
        // intent.
        NetWork.getInstance().getRebateUserInfo(userName, gid, new OkHttpClientManager.ResultCallback<RebateUserInfo>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(RebateUserInfo response) {
                // On a null or empty response or an error the fields and serverId keep the values
                // passed in by the caller.
                if (response != null && !TextUtils.isEmpty(response.getServerid())) {
                    editRoleName.setText(response.getRolename());
                    editZone.setText(response.getZonename());
                    editRoleId.setText(response.getRoleid());
                    serverId = response.getServerid();
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * All values travel as string extras; rolename, roleid, servername and serverid prefill the
     * role fields in initView.
     */
    public static void startSelf(Context context, String userName,
                                 String time, String gid, String addition,
                                 String money, String xiaoHao, String gameName, String date,
                                 String rolename,String roleid,String servername,String serverid) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("userName", userName);
        intent.putExtra("gid", gid);
        intent.putExtra("addition", addition);
        intent.putExtra("money", money);
        intent.putExtra("xiaoHao", xiaoHao);
        intent.putExtra("gameName", gameName);
        intent.putExtra("date", date);
        intent.putExtra("rolename", rolename);
        intent.putExtra("roleid", roleid);
        intent.putExtra("servername", servername);
        intent.putExtra("serverid", serverid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_rebate_commit:
                submitInfo();
                break;
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.service_btn_qq:
                DealServiceActivity.startSelf(RebateInfoActivity.this);
                break;
        }
    }

    /**
     * Reads the current text of the editable fields, so manual edits and lookup results both take
     * part. Each failed check shows a toast and returns before any loading dialog or request.
     */
    private void submitInfo() {
        String zone = editZone.getText().toString();
        String roleName = editRoleName.getText().toString();
        String roleID = editRoleId.getText().toString();
        String beizhu = etBeiZhu.getText().toString();

        if (TextUtils.isEmpty(zone)) {
            Toast.makeText(this, "区服信息为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(roleName)) {
            Toast.makeText(this, "角色名为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The role ID is required only when addition is exactly "1". For any other value,
        // including null, an empty role ID is sent.
        if ("1".equals(addition)) {
            if (TextUtils.isEmpty(roleID)) {
                Toast.makeText(this, "角色名为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The dialog is shown before the task starts and dismissed in onPostExecute, which runs on
        // the main thread after the request returns.
        showLoadingDialog();
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                // Runs off the main thread. Every value except the four edit-field strings comes
                // from fields set in initView or by the lookup.
                return GetDataImpl.getInstance(context)
                        .submitRebateInfo(userName, gid, time, zone, serverId, roleID, roleName, beizhu, xiaoHao);
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                dismissLoadingDialog();
                Toast.makeText(RebateInfoActivity.this, resultCode.msg, Toast.LENGTH_SHORT).show();
                // The server's message is shown for every result, but only code "1" posts the
                // sticky event and closes the screen. Any other code leaves the form open for
                // another try.
                if ("1".equals(resultCode.code)) {
                    EventBus.getDefault().postSticky(new EventCenter<>(320, null));
                    finish();
                }
            }
        }.execute();
    }

}
