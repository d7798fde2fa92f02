/*
 * Checks that server name, role id and role name are not blank after trimming. It then sends them,
 * with the current user's login name, the game id and the plan type, to the transfer endpoint. A
 * loading dialog covers the request, and both the error and response callbacks dismiss it.
 */
package com.box.aiqu.activity.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.Util;

import okhttp3.Request;

/**
 * 转游申请: the user gives the server, role id and role name for the plan ("zytype") chosen on
 * TransGameDetailActivity for the game "gid"; an accepted application closes the screen.
 */
public class TransGameapplyActivity extends BaseActivity implements View.OnClickListener {
    private EditText etServerName, etRoleId, etRoleName;
    /**
     * Both come from the launching intent. They are null if the screen was started without the
     * extras.
     */
    private String gid, zytype;

    /**
     * Puts gid and zytype under the keys that initView reads.
     */
    public static void startSelf(Context context, String gid, String zytype) {
        Intent intent = new Intent(context, TransGameapplyActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("zytype", zytype);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transgame_apply;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "转游申请");
        // Read in initView, so they are set before any submit.
        gid = getIntent().getStringExtra("gid");
        zytype = getIntent().getStringExtra("zytype");
        etServerName = findViewById(R.id.et_server_name);
        etRoleId = findViewById(R.id.et_role_id);
        etRoleName = findViewById(R.id.et_role_name);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String serverName = etServerName.getText().toString().trim();
        String roleId = etRoleId.getText().toString().trim();
        String roleName = etRoleName.getText().toString().trim();
        // All three fields are required, and whitespace-only input counts as empty because of
        // trim.
        if (TextUtils.isEmpty(serverName) || TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName)) {
            Util.toast(context, "请填写完整的区服和角色信息");
            return;
        }
        showLoadingDialog();
        // The login name is read from AppService at submit time, not when the screen opens.
        NetWork.getInstance().submitTransInfo(AppService.getUserInfo().getUser_login(), gid, serverName, roleId, roleName, zytype,
                new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        Util.toast(context, "提交失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        dismissLoadingDialog();
                        // A null response closes the dialog but shows no message, and the screen
                        // stays open.
                        if (response == null) {
                            return;
                        }
                        // The server's message is shown for any response. Only A equal to "1"
                        // closes the screen; otherwise the user can correct the fields and submit
                        // again.
                        Util.toast(context, response.getB());
                        if ("1".equals(response.getA())) {
                            finish();
                        }
                    }
                });
    }
}
