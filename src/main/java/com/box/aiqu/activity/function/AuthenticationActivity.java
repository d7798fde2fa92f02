/*
 * Serves two screens chosen by the integer "type" extra: 1 shows a real-name verification form,
 * and any other value shows a nickname form. initView picks the visible section and title.
 * initData then asks the server whether the user is already verified; if so, it fills the fields,
 * makes them read-only and clears isCheck so the verify button does nothing. onClick checks input
 * locally and sends either the ID number with the name, or the new nickname, through AsyncTasks
 * keyed by the stored "uid". startSelf builds the intent that sets the extra.
 */
package com.box.aiqu.activity.function;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.CheckResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ZBCDResult;
import com.box.aiqu.network.GetDataImpl;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.IDCardValidate;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationActivity extends BaseActivity  implements View.OnClickListener{
    private EditText et_number;
    private EditText et_name;
    private Button btn_confirm;
    /**
     * Read from the intent in initView; a missing extra gives 0, which selects the nickname form.
     */
    private int type = 0;
    private RelativeLayout rlNicheng;
    private LinearLayout llAuth;
    private EditText etNicheng;
    private Button btnNicheng;
    private TextView tv_title;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
    @Override
    protected void initView(){
        setToolBarColor(R.color.common_white);
        type = getIntent().getIntExtra("type",0);

        llAuth=(LinearLayout)findViewById(R.id.ll_authentication);
        rlNicheng=(RelativeLayout)findViewById(R.id.authentication_rl_nicheng);
        img_back = (ImageView) findViewById(R.id.tv_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.navigation_title);
        if (type == 1){
            rlNicheng.setVisibility(View.GONE);
            llAuth.setVisibility(View.VISIBLE);
            tv_title.setText("实名认证");
        } else {
            rlNicheng.setVisibility(View.VISIBLE);
            llAuth.setVisibility(View.GONE);
            tv_title.setText("修改昵称");
        }
        et_name = (EditText) findViewById(R.id.authentication_et_name);
        et_number = (EditText) findViewById(R.id.authentication_et_number);
        btn_confirm = (Button) findViewById(R.id.authentication_btn_confirm);
        btn_confirm.setOnClickListener(this);
        etNicheng = (EditText)findViewById(R.id.safe_et_nicheng);
        btnNicheng = (Button) findViewById(R.id.nicheng_btn_confirm);
        btnNicheng.setOnClickListener(this);

        // initData runs for both screen types, so the verification lookup is made even when only
        // the nickname form is visible.
        initData();
    }

    /**
     * Starts true and is set false only when initData finds an existing verification; after that,
     * onClick ignores the verify button.
     */
    private boolean isCheck = true;

    private void initData(){

        new AsyncTask<Void, Void, CheckResult>(){

            @Override
            protected CheckResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getAuthentication(SaveUserInfoManager.getInstance(context).get("uid"));
            }

            @Override
            protected void onPostExecute(CheckResult result) {
                super.onPostExecute(result);
                // Only "1" fills the form; any other answer leaves it editable and isCheck
                // unchanged.
                if(result.getA().equals("1")){

                    isCheck = false;

                    et_name.setText(result.getC().getRealname());
                    // Removing the key listener stops typing while keeping the text visible.
                    et_name.setKeyListener(null);
                    et_number.setText(result.getC().getId_card());
                    et_number.setKeyListener(null);
                    btn_confirm.setEnabled(false);

                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.authentication_btn_confirm: {

                if(!isCheck){
                    break;
                }

                final String number = et_number.getText().toString().trim();
                final String name = et_name.getText().toString().trim();

                try{
                   // An empty result lets the submit continue; any other text is shown as the
                   // error and ends the submit. A ParseException from the validator is caught
                   // below and also ends it.
                   String errcode = IDCardValidate.IDCardValidate(number);
                   if(!errcode.equals("")){
                       Toast.makeText(this,""+errcode, Toast.LENGTH_SHORT).show();
                        return;
                   }
                   // An empty name ends the submit silently, without a toast.
                   if("".equals(name)){
                       return;
                   }
                } catch (ParseException e){
                    e.printStackTrace();
                    return ;
                }

                new AsyncTask<Void, Void, CheckResult>(){

                    @Override
                    protected CheckResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context).setAuthentication(SaveUserInfoManager.getInstance(context).get("uid"),number,name);
                    }

                    @Override
                    protected void onPostExecute(CheckResult result) {
                        super.onPostExecute(result);
                        if(result.getA().equals("1")){
                            Toast.makeText(context,result.getB(), Toast.LENGTH_SHORT).show();
                            // On success the form is locked the same way as when initData finds a
                            // prior verification. isCheck stays true here, so the disabled button
                            // is what blocks a second submit.
                            et_name.setKeyListener(null);
                            et_number.setKeyListener(null);
                            btn_confirm.setEnabled(false);
                        } else {
                            Toast.makeText(context,result.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

                break;
            }
            case R.id.nicheng_btn_confirm: {
                final String name = etNicheng.getText().toString().trim();
                // Because of trim, a nickname made only of spaces counts as empty.
                if(name.equals("") ) {
                    Toast.makeText(context,"昵称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                new AsyncTask<Void, Void, ZBCDResult>() {

                    @Override
                    protected ZBCDResult doInBackground(Void... voids) {
                        return GetDataImpl.getInstance(context).getChangeNameUrl(SaveUserInfoManager.getInstance(context).get("uid"),name);
                    }

                    @Override
                    protected void onPostExecute(ZBCDResult result) {
                        super.onPostExecute(result);
                        // Comparing from the literal side means a null getZ() counts as failure
                        // instead of throwing.
                        if("1".equals(result.getZ())) {
                            Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show();
                            // The new name is posted sticky under code 310 and written into
                            // AppService's user info before finish, so a subscriber that registers
                            // later still receives it.
                            EventBus.getDefault().postSticky(new EventCenter<>(310,name));
                            AppService.getUserInfo().setUser_nicename(name);
                            finish();
                        } else {
                            Toast.makeText(context,result.getC(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            }
            case R.id.tv_back:
                finish();
                break;
        }
    }
    /**
     * Passing 1 opens the verification form; any other value opens the nickname form.
     */
    public static void startSelf(Context context, int type) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
