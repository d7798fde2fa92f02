/*
 * Opens a page in the device's external browser through a server login redirect. initView joins
 * the "open_url" extra (host prefix) and the "web_url" extra (target page) into a signed URL and
 * sends it with ACTION_VIEW. The activity finishes itself in onStop, so coming back from the
 * browser does not show it again.
 */
package com.box.aiqu.activity.main;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;

import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Encrypt;
import com.box.aiqu.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExternalBrowserActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5web;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    private String url;
    /**
     * Host prefix placed before the login path. It is taken as-is from the "open_url" extra.
     */
    private String head = "";

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("web_url");
        head = getIntent().getStringExtra("open_url");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(loadUrl()));
        startActivity(intent);
    }

    /**
     * The signature is an MD5 of url, type "an", username, an empty password, time, agent id and a
     * fixed trailing string, joined with "&" in that order. The raw url is signed, but its UTF-8
     * encoded form is sent. Username and the empty password go through Encrypt.encode in the
     * query.
     */
    private String loadUrl() {
        String newurl = null;

        try {
            newurl = URLEncoder.encode(url, "UTF-8");
            // Second-resolution time stamp, e.g. "20240101123000" style digits. The same value is
            // signed and sent, so the two always match.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date
                    (System.currentTimeMillis())).trim();
            String sing = Md5Util.md5("url=" + url + "&" + "type=" + "an" + "&" + "username=" + AppService.getUserInfo().getUser_login() + "&"
                    + "password=" + "" + "&" + "time=" + time + "&" + "cpsId=" + APPUtil.getAgentId(context) + "&" + "YOUR_SIGN_SALT");

            String fina = head + "/Gamebox/user/loginTwo?username=" +
                    Encrypt.encode(AppService.getUserInfo().getUser_login()) + "&password=" + Encrypt.encode("") + "&type=" + "an" + "&time=" + time + "&cpsId=" + APPUtil.getAgentId(context);
            // The result has the form head +
            // "/Gamebox/user/loginTwo?username=…&password=…&type=an&time=…&cpsId=…&url=<encoded>&sign=<md5>".
            return fina += "&url=" + newurl + "&sign=" + sing;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        this.finish();
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
