/*
 * Sends JSON requests to a set of server endpoints and turns each reply into a result object or a
 * plain value. Nearly every public method follows the same path: it builds a JSONObject, gives its
 * text to doRequest, passes the returned stream to unzip, and parses the resulting JSON with a
 * ResultCode parser or with Gson. doRequest runs Encrypt.encode on the text, gzips it and POSTs
 * it, and unzip gunzips the reply and runs Encrypt.decode on it. On Android 9 and later doRequest
 * uses HttpURLConnection, and on older versions it uses NetworkImpl's HttpClient with one retry.
 * uploadPortrait, dealSell and dealSellModify instead queue multipart uploads through
 * API.Retrofit() and report the outcome through the two callback interfaces.
 */
package com.alneto.aiqu.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alneto.aiqu.MyApplication;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.BindResult;
import com.alneto.aiqu.domain.CancelBind;
import com.alneto.aiqu.domain.CheckBindResult;
import com.alneto.aiqu.domain.CheckResult;
import com.alneto.aiqu.domain.GetRedPacketResult;
import com.alneto.aiqu.domain.GiftCode;
import com.alneto.aiqu.domain.GoldCoinResult;
import com.alneto.aiqu.domain.MallExchangeResult;
import com.alneto.aiqu.domain.MallTaskResult;
import com.alneto.aiqu.domain.PayRecordsResult;
import com.alneto.aiqu.domain.RealLoginResult;
import com.alneto.aiqu.domain.RegisterResult;
import com.alneto.aiqu.domain.ResultCode;
import com.alneto.aiqu.domain.SignResult;
import com.alneto.aiqu.domain.UserInfo;
import com.alneto.aiqu.domain.VIPResult;
import com.alneto.aiqu.domain.WXLoginResult;
import com.alneto.aiqu.domain.WriteCommentResult;
import com.alneto.aiqu.domain.YzmResult;
import com.alneto.aiqu.domain.ZBCDResult;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.APPUtil;
import com.alneto.aiqu.util.Encrypt;
import com.alneto.aiqu.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络访问接口的实现类
 */
public class GetDataImpl {

    private static final String TAG = "GetDataImpl";
    /**
     * Shared by every instance and overwritten each time the constructor runs. In this class it is
     * read only by the pre-Android-9 branch of doRequest, which uses it to obtain the HttpClient.
     */
    private static Context ctx;
    /**
     * Cached instance handed out by getInstance. It is created lazily and replaced only when
     * getInstance finds it or ctx null.
     */
    private static GetDataImpl getdataImpl;

    /**
     * Private, so instances come only from getInstance. Because ctx is static, building a new
     * instance also changes the context that earlier holders of the old instance would use.
     */
    private GetDataImpl(Context context) {
        ctx = context;
    }

    /**
     * Builds a new instance only when none exists or ctx is null. Otherwise it returns the cached
     * one, and the context passed in is ignored. For example, calling first with an activity and
     * later with the application context returns the same object, still holding the activity.
     */
    public static GetDataImpl getInstance(Context context) {

        if (getdataImpl == null || ctx == null) {
            getdataImpl = new GetDataImpl(context);
        }

        return getdataImpl;
    }

    /**
     * 根据network进行对服务器的请求
     *
     * @param things post上去的内容
     */
    public InputStream doRequest(String url, String things) {
        // Stays null unless the server answers with status 200. Any exception, a missing client or
        // a non-200 status therefore makes this return null, and unzip then turns that null into a
        // null JSON string for the caller. The call blocks on network I/O, so it has to run off
        // the main thread, where Android throws NetworkOnMainThreadException for network access by
        // default.
        InputStream reposen = null;
        LogUtils.e("request url:::" + url);
        // API 28 and later take the HttpURLConnection path, which makes a single attempt. Older
        // versions take the HttpClient path, which can make two attempts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            try {
                URL realUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) realUrl.openConnection();
                // Output must be enabled before getOutputStream is called, or that call throws.
                // Input is enabled so the reply body can be read.
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Turning caching off makes every POST go to the server instead of being answered
                // from a cache.
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // setRequestProperty replaces any earlier value for the same header name, so
                // text/html is the Content-Type actually sent.
                urlConnection.setRequestProperty("Content-Type", "text/html");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                urlConnection.connect();
                // Wrapping the connection's output stream gzips everything written to it. This
                // matches the compress helper used by the older branch, so both paths send the
                // same gzip body format.
                GZIPOutputStream outStr = new GZIPOutputStream(urlConnection.getOutputStream());
                // 写入加密并压缩后的参数
                outStr.write(Encrypt.encode(things).getBytes());
                // close writes the gzip trailer and closes the request stream. It must come before
                // getResponseCode, which reads the reply to the finished body.
                outStr.flush();
                outStr.close();
                // 进行验服务器返回的结果
                if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                    // The stream is returned unread and still compressed. unzip decompresses it
                    // and closes it.
                    reposen = urlConnection.getInputStream();
                }
            } catch (IOException e) {
                // Connection and write errors are only printed, and the method then returns null.
                e.printStackTrace();
            }
        } else {

            // The client comes from the static context set through getInstance. A null client ends
            // the call with null before anything is sent.
            HttpClient client = NetworkImpl.getHttpClient(ctx);
            if (client == null) {
                return null;
            }
            HttpPost post = new HttpPost(url);
            post.setHeader("content-type", "text/html");
            // A null body leaves the POST with no entity. Otherwise the text is run through
            // Encrypt.encode and gzipped by compress before being attached, the same processing
            // the newer branch applies.
            if (things != null) {
                things = Encrypt.encode(things);
                ByteArrayEntity data = new ByteArrayEntity(compress(things.getBytes()));
                post.setEntity(data);
            }
            // The loop makes at most two attempts. A 200 breaks out at once and skips the pause. A
            // non-200 status or an exception falls through to a 3000 ms sleep, and that sleep runs
            // after the second failure as well. A request that fails twice therefore costs about 6
            // seconds plus both request times before null is returned.
            for (int i = 0; i < 2; i++) {
                try {
                    HttpResponse response = client.execute(post);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // The entity's stream is handed back unread; unzip consumes it and closes
                        // it.
                        reposen = response.getEntity().getContent();
                        break;
                    }
                } catch (ClientProtocolException e) {
                    LogUtils.e("网络连接异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtils.e("网络连接异常");
                    e.printStackTrace();
                }
                try {
                    // Thread.sleep is static and pauses whichever thread called doRequest, so the
                    // calling thread is held for the full three seconds.
                    Thread.currentThread();
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LogUtils.e("网络连接异常");
                    e.printStackTrace();
                }

            }

        }
        return reposen;
    }

    /**
     * Uploads one image file as a multipart request and returns at once; the result arrives later
     * through the callback. On a parsable reply the callback's success receives the string in the
     * reply's c field. On a transport error or an empty body, failure receives a fixed message.
     */
    public void uploadPortrait(String userid, File file, headPortraitLoadCallback callback) {
        // A file RequestBody reads the file when the request is written, not now. The file must
        // therefore still exist after this method has returned.
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part multipartBody2 = MultipartBody.Part.createFormData("personal_image", file.getName(), requestBody2);//personal_image为文件上传字段，file.getName()为文件名称
        RequestBody requestBody1 = null;
        // A null media type sends userid as a bare part with no Content-Type header.
        requestBody1 = RequestBody.create(null, userid);
        Call<String> call = API.Retrofit().uploadImage3(requestBody1, multipartBody2);
        // enqueue runs the call in the background, so this method never blocks its caller.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // body() is null for non-2xx responses, which is reported to the callback as a
                // failure.
                String result = response.body();
                if (result == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    // A body that is not JSON, or that lacks a c field, throws JSONException here.
                    // That exception is only printed, so in this case neither success nor failure
                    // reaches the callback.
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("c");//图片地址
                    callback.success(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and cancellation end up here. The throwable itself is dropped and
                // only the fixed message is passed on.
                callback.failure("请求失败");
            }
        });
    }


    /**
     * Methods function:做数据的压缩
     *
     * @param data 需要压缩的数据
     * @return 压缩的结果
     */
    public static byte[] compress(byte[] data) {
        // Gzips a whole byte array in memory by streaming it through the two-stream compress into
        // a ByteArrayOutputStream. Any exception gives null instead of bytes, so callers must
        // handle null. Gzip adds at least an 18-byte header and trailer, so a 5-byte input comes
        // out larger than 5 bytes.
        ByteArrayInputStream bais = null;
        byte[] output = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            // The inner compress closes baos. Closing a ByteArrayOutputStream has no effect, so
            // toByteArray still returns all of the compressed data.
            compress(bais, baos);
            output = baos.toByteArray();
            baos.flush();
            baos.close();
            bais.close();
        } catch (Exception e) {
            LogUtils.e("网络连接异常");
            e.printStackTrace();
            return null;
        }
        return output;
    }

    /**
     * Copies is into a GZIPOutputStream over os in 1024-byte chunks, so the input is never held in
     * memory all at once. finish writes the last compressed block and the trailer, and close then
     * closes os as well; is is left open for the caller. A 2500-byte input is read and written as
     * chunks of 1024, 1024 and 452 bytes.
     */
    public static void compress(InputStream is, OutputStream os) throws Exception {
        GZIPOutputStream gos = new GZIPOutputStream(os);
        int count;
        byte data[] = new byte[1024];
        // read returns -1 only at the end of the stream. A short read just writes fewer bytes on
        // that pass.
        while ((count = is.read(data, 0, data.length)) != -1) {
            gos.write(data, 0, count);
        }
        gos.finish();
        gos.close();
    }

    // 文件解压
    public static String unzip(InputStream in) {
        // Reads the whole gzip stream into memory, turns the bytes into text and runs
        // Encrypt.decode on it. A null stream, which doRequest returns on every failure, gives
        // null. An IOException also gives null; this includes a body that is not gzip data, which
        // GZIPInputStream reports as a ZipException.
        String data = null;
        try {
            if (in == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(in));
            // This message is logged once the gzip header has been read. A corrupt body can still
            // fail inside the read loop below.
            LogUtils.e("文件解压成功");
            ByteArrayOutputStream gzipoutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int num = -1;
            // With a 1024-byte buffer, read returns 0 only at the end of the data and otherwise
            // returns at least one byte. The loop therefore stops only when the stream is
            // exhausted.
            while ((num = gzipInputStream.read(buf)) > 0) {
                gzipoutputStream.write(buf, 0, num);
            }
            // Closing the GZIPInputStream also closes the BufferedInputStream and the response
            // stream beneath it, which releases the connection.
            gzipInputStream.close();
            gzipoutputStream.close();
            // Without a charset argument the platform default is used, which is UTF-8 on Android.
            data = new String(gzipoutputStream.toByteArray());
            data = Encrypt.decode(data);
        } catch (IOException e) {
            LogUtils.e("解压文件异常:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return data;
    }


    /*
     　　* 　获取剩余的钛金币数量
     　　*/
    public String getTTB(String params) {
        // Sends params unchanged, so the caller must build the JSON text itself. Returns the
        // reply's data field as a string, "0" when data is missing or JSON null, and null when the
        // request, decompression or parsing fails. For example, a reply of {"data":120} gives
        // "120" because getString turns numbers into text, while {"data":null} gives "0".
        String result = null;
        InputStream res = doRequest(HttpUrl.search_ptb_url, params);
        try {
            String json = unzip(res);
            if (json != null) {
                JSONObject jObj = new JSONObject(json);
                // isNull is true both for an absent key and for an explicit JSON null, so both
                // cases become "0".
                if (jObj.isNull("data")) {
                    result = "0";
                } else {
                    result = jObj.getString("data");
                }
            }
        } catch (JSONException e) {
            // Malformed reply JSON is only printed, and result stays null.
            e.printStackTrace();
        }
        return result;
    }

    /*
     　     * 获取充值记录
     　　*/
    public PayRecordsResult searchPtbOrder(String userID, String UnitCode, int pageCode) {
        // Returns null when the request or decompression fails or the reply JSON is malformed.
        // Otherwise it returns a new PayRecordsResult that its own parseJson has filled from the
        // reply.
        PayRecordsResult pr = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("d", userID);
            jObj.put("c", UnitCode);
            // pageCode is an int, so it is sent as a JSON number under pagecode rather than as
            // text.
            jObj.put("pagecode", pageCode);
            InputStream is = doRequest(HttpUrl.ptb_record_url, jObj.toString());
            String json = unzip(is);

            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                pr = new PayRecordsResult();
                pr.parseJson(jsonObject);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return pr;
    }

    /*
     　     * 获取游戏充值记录
     　　*/
    public PayRecordsResult getGamePayRecords(String userID, String UnitCode, int pageCode) {
        // Sends the same three fields as searchPtbOrder but to a different URL. A null result
        // means the request failed, the reply was not gzip, or its JSON was malformed.
        PayRecordsResult pr = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("d", userID);
            jObj.put("c", UnitCode);
            jObj.put("pagecode", pageCode);
            InputStream is = doRequest(HttpUrl.ptb_gameRecord_url, jObj.toString());
            String json = unzip(is);

            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                pr = new PayRecordsResult();
                pr.parseJson(jsonObject);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return pr;
    }

    /*
     　　* 将从第三方获取的充值券信息提交服务器
     　　*/
    public ResultCode jzAlipayServer(String ddbh, double je, String cid,
                                     String yhbh, String sn, String lbbh, String sp, String zdy) {
        // Adds AppService.appId and the fixed marker an under ios to the caller's fields, then
        // parses the reply with parseAlipayJson. The result stays null unless a reply is decoded
        // and parsed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", ddbh);
            // JSONObject.put with a double throws JSONException for NaN or infinite values. Such
            // an amount therefore ends the method with null before any request is sent.
            jObj.put("b", je);
            jObj.put("c", cid);
            jObj.put("x", yhbh);
            jObj.put("h", sn);
            jObj.put("k", lbbh);
            jObj.put("j", AppService.appId);
            jObj.put("l", sp);
            jObj.put("y", sp);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.JZVippay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　 * 直接ali 支付接口 VIP
     　　*/
    public ResultCode alipayVip(String ddbh, double je, String cid,
                                String sign, String imei, String imeiorg, String yhbh,
                                String zdy) {
        // Sends the order fields with the fixed marker an under os and returns the reply parsed by
        // parseAlipayJson, or null when no usable reply arrives.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", ddbh);
            jObj.put("b", je);
            jObj.put("c", cid);
            jObj.put("os", "an");
            jObj.put("h", yhbh);
            // On Android, JSONObject.put with a null value removes the key instead of storing
            // null. A null imei or other null string argument is simply left out of the request.
            jObj.put("x", imei);
            jObj.put("j", imeiorg);
            jObj.put("k", sign);
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.aliViPpay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 直接ali H5支付接口 VIP
     */
    public ResultCode alipayH5Vip(String orderNo, double amount, String channel, String ipImei, String imei, String cityName, String roleName, String cps) {
        // Uses the same key layout as alipayVip, with the marker under os, but a different URL.
        // Null is returned on network, gzip or JSON failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            // amount is a double and goes out as a JSON number. A NaN or infinite amount makes put
            // throw, which returns null without a request.
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", cityName);
            jObj.put("k", ipImei);
            jObj.put("pr", cps);
            InputStream in = doRequest(HttpUrl.vip_alipay_h5_pay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　 * 微信vip
     　　*/
    public ResultCode wechatVip(String deviceInfo,
                                double fee, String channel, String noneStr, String body,
                                String deviceIp, String outTradeNo, String notifyUrl) {
        // The reply is parsed with parseWXJson instead of parseAlipayJson. On malformed JSON a
        // message is logged before the method returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", deviceInfo);
            // fee is sent as a JSON number. NaN or infinite fees make put throw before any request
            // is made.
            jObj.put("b", fee);
            jObj.put("c", channel);
            jObj.put("ios", "an");
            jObj.put("h", outTradeNo);
            jObj.put("x", body);
            jObj.put("j", deviceIp);
            jObj.put("k", noneStr);
            jObj.put("pr", notifyUrl);
            jObj.put("h", outTradeNo);
            InputStream in = doRequest(HttpUrl.VIP_WX_PAY, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /*
     　 * 微信vip
     　　*/
    public ResultCode wechatH5Vip(String deviceInfo,
                                  double fee, String channel, String noneStr, String body,
                                  String deviceIp, String outTradeNo, String notifyUrl) {
        // Same fields and key layout as wechatVip, sent to the H5 URL. The reply is parsed by
        // parseWXJson, and the result is null when no reply is decoded.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", deviceInfo);
            jObj.put("b", fee);
            jObj.put("c", channel);
            jObj.put("ios", "an");
            jObj.put("h", outTradeNo);
            jObj.put("x", body);
            jObj.put("j", deviceIp);
            jObj.put("k", noneStr);
            jObj.put("pr", notifyUrl);
            jObj.put("h", outTradeNo);
            InputStream in = doRequest(HttpUrl.VIP_WX_H5_PAY, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /*
     　 * 直接微信支付接口库
     　　*/
    public ResultCode weChatServer(String appid, double fee, String deviceIp,
                                   String outTradeNo, String body) {
        // Sends five fields with no platform marker and parses the reply with parseWXJson. The
        // assignment of null in the else branch only repeats the initial value, so any failed
        // request returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", appid);
            jObj.put("b", fee);
            jObj.put("c", deviceIp);
            jObj.put("k", outTradeNo);
            jObj.put("l", body);
            InputStream in = doRequest(HttpUrl.wxpay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 微信小号公众号
     */
    public ResultCode smallAcountWeChatOfficial(String orderNo, String amount, String channel, String ip, String imei,
                                                String roleId, String roleName, String cps, String imeiEnc, String price) {
        // amount and price are strings here, so they go out as JSON strings rather than numbers.
        // An amount of "6.00" is sent as the text "6.00", whereas a double amount of 6.5 in the
        // VIP methods is sent as the number 6.5. The reply is parsed with parseWXJson, and null is
        // returned on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("k", ip);
            jObj.put("x", imei);
            jObj.put("j", roleName);
            jObj.put("l", roleId);
            jObj.put("tt", cps);
            jObj.put("os", "an");
            jObj.put("y", imeiEnc);
            jObj.put("imei", price);
            InputStream in = doRequest(HttpUrl.small_acount_wxpay_official_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微信小号h5
     */
    public ResultCode smallAcountWeChatH5(String orderNo, String amount, String channel, String ip, String imei,
                                          String roleId, String roleName, String cps, String imeiEnc, String price) {
        // Same request layout as smallAcountWeChatOfficial, sent to the H5 URL. Null is returned
        // when the request or decoding fails.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("k", ip);
            jObj.put("x", imei);
            jObj.put("j", roleName);
            jObj.put("l", roleId);
            jObj.put("tt", cps);
            jObj.put("os", "an");
            jObj.put("y", imeiEnc);
            jObj.put("imei", price);
            InputStream in = doRequest(HttpUrl.small_acount_wxpay_h5_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　 * 代金券支付宝 接口支付官方号
     　　*/
    public ResultCode alipayOfficialOff(String orderNo, double money, String
            channel, String ip, String imei, String imeiorg, String cityName,
                                        String roleName, String cps) {
        // Sends money as a JSON number together with the fixed marker an under os, and parses the
        // reply with parseAlipayJson. Null means no reply was decoded or its JSON was malformed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", money);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", cityName);
            jObj.put("x", imei);
            jObj.put("j", imeiorg);
            jObj.put("k", ip);
            jObj.put("l", roleName);
            jObj.put("imei", cps);
            InputStream in = doRequest(HttpUrl.ptb_alipay_official_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　 * 代金券微信h5支付官方号
     　　*/
    public ResultCode wxH5Pay(String orderNo, double money, String channel, String ip, String imei,
                              String imeiorg, String cityName, String roleName, String cps) {
        // Uses the same key layout as alipayOfficialOff but parses the reply with parseWXJson. The
        // result is null on any failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", money);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", cityName);
            jObj.put("x", imei);
            jObj.put("j", imeiorg);
            jObj.put("k", ip);
            jObj.put("l", roleName);
            jObj.put("imei", cps);
            InputStream in = doRequest(HttpUrl.wx_h5, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　*ptb支付宝H5支付官方号接口
     　　*/
    public ResultCode ptbAlipayH5(String orderNo, double money, String
            channel, String ip, String imei, String imeiorg, String cityName,
                                  String roleName, String cps) {
        // Same fields as alipayOfficialOff, sent to the H5 URL and parsed with parseAlipayJson;
        // null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", money);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", cityName);
            jObj.put("x", imei);
            jObj.put("j", imeiorg);
            jObj.put("k", ip);
            jObj.put("l", roleName);
            jObj.put("imei", cps);
            InputStream in = doRequest(HttpUrl.ptb_alipay_h5_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 小号支付宝接口支付官方号
     */
    public ResultCode smallAcountAlipayOfficial(String orderNo, String amount, String channel, String ip, String imei,
                                                String roleId, String roleName, String cps, String imeiEnc, String price) {
        // String amount and price values go out as JSON strings, and the marker an goes under os.
        // The reply is parsed by parseAlipayJson; null means the request, decompression or JSON
        // parsing failed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", ip);
            jObj.put("tt", imeiEnc);
            jObj.put("l", cps);
            jObj.put("imei", price);
            InputStream in = doRequest(HttpUrl.alipay_smallPay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 小号支付宝H5
     */
    public ResultCode smallAcountAlipayH5(String orderNo, String amount, String channel, String ip, String imei,
                                          String roleId, String roleName, String cps, String imeiEnc, String price) {
        // Same key layout as smallAcountAlipayOfficial, sent to the H5 URL; null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", ip);
            jObj.put("tt", imeiEnc);
            jObj.put("l", cps);
            jObj.put("imei", price);
            InputStream in = doRequest(HttpUrl.alipay_h5_smallPay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 现金支付
     */
    public ResultCode smallAcountCashPay(String orderNo, String amount, String channel, String ip, String imei,
                                         String roleId, String roleName, String cps, String imeiEnc, String price) {
        // Same key layout as the two small-account Alipay methods, sent to the cash URL and parsed
        // with parseAlipayJson; null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", channel);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", ip);
            jObj.put("tt", imeiEnc);
            jObj.put("l", cps);
            jObj.put("imei", price);
            InputStream in = doRequest(HttpUrl.cash_smallPay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　 * 聚众支付宝
     　　*/
    public ResultCode chargeJZ(String charge, double amount,
                               String orderId, String channel, String uid, String token,
                               String imei, String productName, String tpcallbackurl,
                               String callbackurl, String payway, String customdata) {
        // Builds twelve fields from the arguments and parses the reply with parseAlipayJson.
        // Unlike the mall methods, failure gives null rather than an empty object, so callers must
        // check for null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", charge);
            // amount is a double and goes out as a JSON number. NaN or infinity make put throw,
            // and the method then returns null without a request.
            jObj.put("b", amount);
            jObj.put("c", orderId);
            jObj.put("f", channel);
            jObj.put("x", uid);
            jObj.put("y", callbackurl);
            jObj.put("h", token);
            jObj.put("j", imei);
            jObj.put("k", productName);
            jObj.put("l", tpcallbackurl);
            jObj.put("n", customdata);
            jObj.put("fcallbackurl", payway);
            InputStream in = doRequest(HttpUrl.JZpay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　 * 商城获取赚积分的任务列表
     　　*/
    public MallTaskResult getMallMakeScoreUrl(String userId) {
        // Starts from an empty MallTaskResult, so any failure returns that empty object rather
        // than null. Only a decoded reply replaces it with the Gson-parsed one. Parsing into a
        // JSONObject first means a reply that is not a JSON object throws JSONException and keeps
        // the empty result.
        MallTaskResult result = new MallTaskResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", userId);
            jObj.put("appid", AppService.appId);
            InputStream in = doRequest(HttpUrl.get_make_score__url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), MallTaskResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 商城获取领取任务的地址
     　　*/

    public ResultCode mallgetTaskUrl(String userId, String tid) {
        // Starts from an empty ResultCode, so callers always get a non-null object. On success a
        // fresh ResultCode is filled by parseGetMallJson instead of by Gson.
        ResultCode result = new ResultCode();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", userId);
            jObj.put("tid", tid);
            jObj.put("appid", AppService.appId);
            InputStream in = doRequest(HttpUrl.mall_gettask_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                Gson gson = new Gson();
                result = new ResultCode();
                result.parseGetMallJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 商城获取商品列表
     　　*/
    public MallExchangeResult getMallListUrl(String type, int page) {
        // Starts from an empty MallExchangeResult that is returned on failure. page goes out as a
        // JSON number under pagecode, and type is sent as given.
        MallExchangeResult result = new MallExchangeResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("type", type);
            jObj.put("pagecode", page);
            InputStream in = doRequest(HttpUrl.get_mall_list_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), MallExchangeResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 商城兑换礼包的接口
     　　*/

    public ABCResult getExchageGiftUrl(String gid, String uid) {
        // Sends the app id with gid and uid, and maps the reply onto ABCResult with Gson. A failed
        // request leaves the empty ABCResult rather than null.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("gid", gid);
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.get_mall_dogift_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 给评论点赞
     　　*/
    public WriteCommentResult likeCommentUrl(String gid, String id, String uid) {
        // Reads the login name from AppService.getUserInfo() while building the request. A null
        // user info therefore throws NullPointerException here, which the JSONException handler
        // does not catch. Failure of the request itself returns the empty WriteCommentResult.
        WriteCommentResult result = new WriteCommentResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("gid", gid);
            jObj.put("comments_id", id);
            jObj.put("uid", uid);
            jObj.put("appid", AppService.appId);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            InputStream in = doRequest(HttpUrl.get_likegamedetailcomments_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 获取用户积分的接口
     　　*/
    public ABCResult getScoreUrl(String uid) {
        // Sends appid and uid and returns the Gson-mapped ABCResult, or the empty ABCResult
        // created here when nothing is decoded.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.get_mall_score_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 获取用户金币的接口
     　　*/
    public GoldCoinResult getCoinUrl(String uid) {
        // Like likeCommentUrl, it needs AppService.getUserInfo() to be non-null for the username
        // field. On failure the empty GoldCoinResult is returned.
        GoldCoinResult result = new GoldCoinResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            InputStream in = doRequest(HttpUrl.get_mall_coin_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), GoldCoinResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 兑换金币的接口
     　　*/
    public ABCResult getexchangeCoinUrl(String pay, String radio, String gid, String uid) {
        // pay goes under number and radio under djq, both as strings. The username comes from
        // AppService.getUserInfo(), so that must not be null. Failure returns the empty ABCResult.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            jObj.put("number", pay);
            jObj.put("djq", radio);
            jObj.put("gid", gid);
            InputStream in = doRequest(HttpUrl.get_exchange_coin_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 兑换代金券的接口
     　　*/
    public ABCResult getexchangeDjqUrl(String price, String gid, String uid) {
        // price is sent as a string under money, together with gid and the current login name.
        // Failure returns the empty ABCResult.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            jObj.put("money", price);
            jObj.put("gid", gid);
            InputStream in = doRequest(HttpUrl.get_exchange_djq_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 上传地址
     　　*/
    public ABCResult putAddressUrl(String uid, String lid, String name, String phone, String address) {
        // Sends the address fields under realname, tel and address with uid and lid. Whether or
        // not it succeeds, the caller gets a non-null ABCResult.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("lid", lid);
            jObj.put("realname", name);
            jObj.put("tel", phone);
            jObj.put("address", address);
            InputStream in = doRequest(HttpUrl.put_address__url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 点击签到
     　　*/
    public ABCResult getSignUrl(String uid) {
        // Sends appid and uid only. The empty ABCResult comes back when the request or decoding
        // fails.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.get_mall_sign__url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 获取签到的信息
     　　*/
    public SignResult getSignstate(String uid) {
        // Same two fields as getSignUrl but a different URL; the reply is mapped onto SignResult,
        // which stays empty on failure.
        SignResult result = new SignResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.signlog_state_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), SignResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进行普通的登录
     */
    public RealLoginResult requestLoginUrl(String account, String password, String cpsId, String imei) {
        // Sends AppService.appId and AppService.gameId along with the credentials as passed in;
        // the password is not hashed here, and doRequest only applies Encrypt.encode to the whole
        // payload. Failure returns the empty RealLoginResult, so callers must inspect its fields
        // rather than test for null.
        RealLoginResult result = new RealLoginResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("gid", AppService.gameId);
            jObj.put("imei", imei);
            jObj.put("username", account);
            jObj.put("password", password);
            jObj.put("cpsId", cpsId);
            InputStream in = doRequest(HttpUrl.login_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), RealLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进行普通的注册
     */
    public RegisterResult requestNormalRegisterUrl(String account, String password, String agentId, String phoneType, String imeiUpper, String androidId, String oaid) {
        // phoneType goes under the lower-case key imei, and the device identifiers go under the
        // upper-case keys IMEI, ANDROIDID and OAID. JSON keys are case-sensitive, so imei and IMEI
        // are two separate fields. Failure returns the empty RegisterResult.
        RegisterResult result = new RegisterResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("user_login", account);
            jObj.put("password", password);
            jObj.put("cpsId", agentId);
            jObj.put("imei", phoneType);
            jObj.put("IMEI", imeiUpper);
            jObj.put("ANDROIDID", androidId);
            jObj.put("OAID", oaid);
            InputStream in = doRequest(HttpUrl.normal_register_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), RegisterResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 忘记密码+修改密码
     */
    public YzmResult requestForgetPwdUrl(String phone, String yzm, String newPwd, String newPwdConfirm, String agentId) {
        // Both the new password and its confirmation are sent; this method does not compare them.
        // Failure returns the empty YzmResult.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("phone", phone);
            jObj.put("password", newPwd);
            jObj.put("repassword", newPwdConfirm);
            jObj.put("yzm", yzm);
            jObj.put("cpsId", agentId);
            InputStream in = doRequest(HttpUrl.forgetpwd_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 快速注册
     */
    public YzmResult requestPhoneResgisterUrl(String phone, String yzm, String pwd, String agentId, String phoneType, String imeiUppper, String androidId, String oaid) {
        // Sends the same device fields as requestNormalRegisterUrl together with phone and
        // verification code. The empty YzmResult is returned when no reply is decoded.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("phone", phone);
            jObj.put("password", pwd);
            jObj.put("yzm", yzm);
            jObj.put("cpsId", agentId);
            jObj.put("imei", phoneType);
            jObj.put("OAID", oaid);
            jObj.put("IMEI", imeiUppper);
            jObj.put("ANDROIDID", androidId);
            InputStream in = doRequest(HttpUrl.phone_register_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 获取礼包的详情页
     */
    public GiftCode getCodeUrl(String cid, String uid, String which) {
        // which must not be null because equals is called on it. "1" selects geth5Code and any
        // other value selects getCode; for example, "2" goes to getCode. The username lookup also
        // needs AppService.getUserInfo() to be non-null. Failure returns the empty GiftCode.
        GiftCode result = new GiftCode();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("cid", cid);
            jObj.put("uid", uid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            InputStream in = null;
            if (which.equals("1")) {
                in = doRequest(HttpUrl.geth5Code, jObj.toString());
            } else {
                in = doRequest(HttpUrl.getCode, jObj.toString());
            }
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), GiftCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 获取礼包的详情页
     */
    public GiftCode getDetailsCodeUrl(String cid, String uid, String which, String gid) {
        // Here "4" selects geth5Code and every other value selects getCode. Unlike getCodeUrl, gid
        // is sent and no appid is. The same non-null requirements apply to which and
        // AppService.getUserInfo().
        GiftCode result = new GiftCode();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("cid", cid);
            jObj.put("uid", uid);
            jObj.put("gid", gid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            InputStream in = null;
            if (which.equals("4")) {
                in = doRequest(HttpUrl.geth5Code, jObj.toString());
            } else {
                in = doRequest(HttpUrl.getCode, jObj.toString());
            }
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), GiftCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 绑定手机
     */
    public BindResult getBindingUrl(String uid, String phone, String yzm, String password) {
        // Sends the phone, verification code and password for the given uid; the reply is mapped
        // onto BindResult, which stays empty on failure.
        BindResult result = new BindResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("phone", phone);
            jObj.put("yzm", yzm);
            jObj.put("password", password);
            InputStream in = doRequest(HttpUrl.getBinding, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), BindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 查询是否绑定手机
     */
    public CheckBindResult getcheckBindingUrl(String uid) {
        // TextUtils.isEmpty is true for both null and "", so either one returns null before any
        // request is made. A failed request instead returns the empty CheckBindResult, so callers
        // can tell the two cases apart.
        CheckBindResult result = new CheckBindResult();
        try {
            JSONObject jObj = new JSONObject();
            if (TextUtils.isEmpty(uid)) {
                return null;
            }
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.getcheckBinding, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), CheckBindResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends uid, yzm and a device value under the key imie. Failure returns the empty CancelBind,
     * never null.
     */
    public CancelBind getcancelBindingUrl(String yzm, String uid, String imie) {
        CancelBind result = new CancelBind();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", uid);
            jObj.put("yzm", yzm);
            jObj.put("imie", imie);
            InputStream in = doRequest(HttpUrl.getchangeBinding, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), CancelBind.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 获取认证状态
     　　*/
    public CheckResult getAuthentication(String userId) {
        // Sends only uid and maps the reply onto CheckResult with Gson; the empty CheckResult is
        // returned on failure.
        CheckResult result = new CheckResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", userId);
            InputStream in = doRequest(HttpUrl.getAuthentication, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     　　* 进行实名认证
     　　*/
    public CheckResult setAuthentication(String id, String pass, String realName) {
        // The keys i, id and r carry id, pass and realName in that order. The reply is mapped onto
        // CheckResult, which stays empty on failure.
        CheckResult result = new CheckResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("i", id);
            jObj.put("id", pass);
            jObj.put("r", realName);
            InputStream in = doRequest(HttpUrl.setAuthentication, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), CheckResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 更改用户昵称
     　　*/
    public ZBCDResult getChangeNameUrl(String uid, String name) {
        // The user is identified by the login name from AppService.getUserInfo(), which must be
        // non-null, and name goes under the key name. Failure returns the empty ZBCDResult.
        ZBCDResult result = new ZBCDResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            jObj.put("name", name);
            InputStream in = doRequest(HttpUrl.get_changename_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ZBCDResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 查询用户VIP的状态
     　　*/

    public VIPResult getCheckIsVip(String uid, String username) {
        // Takes the username as an argument instead of reading AppService.getUserInfo(). Failure
        // returns the empty VIPResult.
        VIPResult result = new VIPResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("username", username);
            InputStream in = doRequest(HttpUrl.get_checkIsVip_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), VIPResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     　　* 修改密码
     　　*/
    public YzmResult setPassUrl(String oldPass, String newPass, String uid) {
        // Sends both passwords under oldPass and newPass with uid; the empty YzmResult is returned
        // when nothing is decoded.
        YzmResult result = new YzmResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("oldPass", oldPass);
            jObj.put("newPass", newPass);
            InputStream in = doRequest(HttpUrl.set_pass_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), YzmResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the caller's prepared params text as is. The ResultCode is created regardless of the
     * outcome, so this always returns a non-null object, filled by parseTTBJson only when a reply
     * is decoded.
     */
    public ResultCode getTTbAndCoin(String params) {
        InputStream res = doRequest(HttpUrl.URL_GET_TTB_COIN, params);
        ResultCode pr = new ResultCode();
        try {
            String json = unzip(res);
            if (json != null) {
                JSONObject jObj = new JSONObject(json);
                pr.parseTTBJson(jObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pr;
    }

    /**
     * params is sent as prepared by the caller. The empty WXLoginResult is returned unless a reply
     * is decoded and mapped by Gson.
     */
    public WXLoginResult WeixinLogin(String params) {
        WXLoginResult pr = new WXLoginResult();
        try {
            InputStream is = doRequest(HttpUrl.URL_WEICHAT_LOGIN, params);
            String json = unzip(is);
            if (json != null) {
                JSONObject jObj = new JSONObject();
                jObj = new JSONObject(json);
                pr = new Gson().fromJson(jObj.toString(), WXLoginResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pr;
    }


    /**
     * *上传商品
     */
    public void dealSell(String userid, String id, String wxcount, String wxpass, String price, String touchprice, String yykurl, String ydurl, String auth_code, String ph, String remark, String desc, File[] files, dealSellCallback callback) {
        // Builds one multipart part per file, all under personal_image[] with each file's own
        // name. The array is sized to files.length and filled in order, so files must not be null,
        // and an empty array sends no image parts.
        MultipartBody.Part[] multipartBody = new MultipartBody.Part[files.length];
        int num = 0;
        for (File file : files) {
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part multipartBody2 = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestBody2);
            multipartBody[num] = multipartBody2;
            num++;
        }
        // The cpsid argument of the Retrofit call is always the fixed string "6", not a value read
        // from the device.
        String cpsid = "6";
        Call<String> call = API.Retrofit().dealSell(userid, id, wxcount, wxpass, price, touchprice, yykurl, ydurl, auth_code, ph, cpsid, remark, desc, multipartBody);

        // The call is queued and this method returns at once; the callback receives either the
        // parsed ABCResult or a fixed failure message.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String result = response.body();
                // response.body() is null for a non-2xx reply or an empty body, and that case is
                // reported as failure.
                if (result == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    // Only the fields a, b and c are copied. getString throws when any of them is
                    // missing; that is only printed, and then the callback gets neither success
                    // nor failure.
                    JSONObject jsonObject = new JSONObject(result);
                    ABCResult result1 = new ABCResult();
                    result1.setA(jsonObject.getString("a"));
                    result1.setB(jsonObject.getString("b"));
                    result1.setC(jsonObject.getString("c"));
                    callback.success(result1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The throwable is logged at debug level before the fixed message is passed to
                // failure.
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /**
     * 编辑修改商品
     */
    public void dealSellModify(String userid, String id, String wxcount, String wxpass, String price, String touchprice, String yykurl, String ydurl, String auth_code, String ph, String remark, String desc, String delimgs, File[] files, dealSellCallback callback) {
        // Builds the image parts the same way dealSell does; delimgs is passed to the Retrofit
        // call as its own argument just before the parts.
        MultipartBody.Part[] multipartBody = new MultipartBody.Part[files.length];
        int num = 0;
        for (File file : files) {
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part multipartBody2 = MultipartBody.Part.createFormData("personal_image[]", file.getName(), requestBody2);
            multipartBody[num] = multipartBody2;
            num++;
        }
        // As in dealSell, the cpsid argument is always the fixed "6".
        String cpsid2 = "6";
        Call<String> call = API.Retrofit().dealSellModify(userid, id, wxcount, wxpass, price, touchprice, yykurl, ydurl, auth_code, ph, cpsid2, remark, desc, delimgs, multipartBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, from a non-2xx status or an empty reply, goes to failure with the
                // fixed message.
                String result = response.body();
                if (result == null) {
                    callback.failure("请求失败");
                    return;
                }
                try {
                    // Copies a, b and c into a new ABCResult. A missing field throws
                    // JSONException, which is printed, and no callback runs.
                    JSONObject jsonObject = new JSONObject(result);
                    ABCResult result1 = new ABCResult();
                    result1.setA(jsonObject.getString("a"));
                    result1.setB(jsonObject.getString("b"));
                    result1.setC(jsonObject.getString("c"));
                    callback.success(result1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The error is logged at debug level and the fixed message goes to failure.
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /*
     * 交易专用的聚众支付
     */
    public ResultCode chargeJZDeal(String charge, String amount,
                                   String orderId, String channel, String uid, String token,
                                   String productName, String type) {
        // amount is a String here, so it goes out as JSON text, unlike chargeJZ's double. The
        // reply is parsed with parseAlipayJson, and failure returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", charge);
            jObj.put("b", amount);
            jObj.put("c", orderId);
            jObj.put("x", channel);
            jObj.put("k", uid);
            jObj.put("l", token);
            jObj.put("y", productName);
            jObj.put("tt", type);
            InputStream in = doRequest(HttpUrl.DEAL_JZPAY, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取任务的金蛋
     */
    public ABCResult getTask(String taskid, String uid) {
        // Sends appid, uid and the task id under tid; the empty ABCResult is returned when nothing
        // is decoded.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("appid", AppService.appId);
            jObj.put("uid", uid);
            jObj.put("tid", taskid);
            InputStream in = doRequest(HttpUrl.getTASKGOLD, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取服务器的用户信息
     */
    public UserInfo getGetUserInfo(String uid) {
        // Sends only uid and maps the reply onto UserInfo with Gson. On failure the empty UserInfo
        // is returned, never null.
        UserInfo result = new UserInfo();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.getGetUserInfo, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), UserInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads the agent id through APPUtil from MyApplication's context on every call rather than
     * taking it as an argument, and adds AppService.phoneType under type. Failure returns the
     * empty ABCResult.
     */
    public ABCResult getJiGuangPhoneNumber(String token, String imei) {
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("token", token);
            String cpsid = APPUtil.getAgentId(MyApplication.getContext());
            jObj.put("cpsId", cpsid);
            jObj.put("type", AppService.phoneType);
            jObj.put("imei", imei);
            InputStream in = doRequest(HttpUrl.GetJiguangPhonenumber, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提现人民币兑换钛金币（exchange）
     */
    public ABCResult cashExchangePtb(String num, String ptb, String pwd, String uid) {
        // The login name comes from AppService.getUserInfo(), which must be non-null. The cash
        // value and the exchanged amount go under cash and number as strings. Failure returns the
        // empty ABCResult.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("user_login", AppService.getUserInfo().getUser_login());
            jObj.put("uid", uid);
            jObj.put("cash", num); //人民币
            jObj.put("pwd", pwd);
            jObj.put("number", ptb); //兑换的钛金币
            InputStream in = doRequest(HttpUrl.cashExchangePtb, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取月卡监听信息
     *
     * @param uid
     * @return
     */
    public ResultCode getMouthCard(String uid) {
        // Sends only uid and parses the reply with parseAlipayJson. Null means the request,
        // decompression or JSON parsing failed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", uid);
            InputStream in = doRequest(HttpUrl.GetMouthCardURL, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * dibaohu微信app支付
     */
    public ResultCode wechatAppCash(String orderNo, double amount, String ip, String price, String imei,
                                    String roleId, String roleName, String cps) {
        // Parses the reply with parseWXJson and logs a specific message when the reply JSON is
        // malformed. Null means no usable reply arrived.
        ResultCode pr = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", ip);
            // The platform marker goes under ios for this endpoint, while alipayAppCash sends it
            // under os.
            jObj.put("ios", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("y", cps);
            jObj.put("l", cps);
            jObj.put("k", price);
            // amount is a double stored as a JSON number. NaN or infinity make put throw, which
            // skips the request and returns null.
            jObj.put("pr", amount);
            jObj.put("imei", roleName);
            InputStream in = doRequest(HttpUrl.diBaoHuWx, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                pr = new ResultCode();
                pr.parseWXJson(jo);
            } else {
                pr = null;
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }
        return pr;
    }


    /**
     * dibaohu支付宝app接口支付
     */
    public ResultCode alipayAppCash(String orderNo, double amount, String cityName, String price, String imei,
                                    String roleId, String roleName, String cps) {
        // Sends the order fields with the marker an under os and parses the reply with
        // parseAlipayJson; null on any failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", cityName);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", price);
            jObj.put("l", cps);
            jObj.put("y", cps);
            jObj.put("imei", roleName);
            InputStream in = doRequest(HttpUrl.diBaoHu_alipay_pay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * dibaohu支付宝H5接口支付
     */
    public ResultCode alipayH5Cash(String orderNo, double amount, String cityName, String price, String imei, String roleId, String roleName, String cps) {
        // Same fields and keys as alipayAppCash, sent to the H5 URL; parsed with parseAlipayJson,
        // and null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", cityName);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", price);
            jObj.put("l", cps);
            jObj.put("y", cps);
            jObj.put("imei", roleName);
            InputStream in = doRequest(HttpUrl.diBaoHu_alipay_h5_pay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * dibaohu微信h5接口支付
     */
    public ResultCode wxH5Cash(String orderNo, double amount, String cityName, String price, String imei, String roleId, String roleName, String cps) {
        // Same fields and keys as alipayH5Cash, but the reply is parsed with parseWXJson; null on
        // failure.
        ResultCode pr = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", orderNo);
            jObj.put("b", amount);
            jObj.put("c", cityName);
            jObj.put("os", "an");
            jObj.put("h", roleName);
            jObj.put("x", imei);
            jObj.put("j", roleId);
            jObj.put("k", price);
            jObj.put("l", cps);
            jObj.put("y", cps);
            jObj.put("imei", roleName);
            InputStream in = doRequest(HttpUrl.diBaoHu_wxh5_pay_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                pr = new ResultCode();
                pr.parseWXJson(jo);
            } else {
                pr = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pr;
    }

    /**
     * 爱乐华支付宝接口支付官方号
     */
    public ResultCode aiLeHuaAlipayCash(String price, double amount, String imei, String sign, String orderNo, String authUid,
                                        String username, String zdy) {
        // Adds AppService.appId under j and the marker an under ios, and parses the reply with
        // parseAlipayJson. Null is returned whenever no reply is decoded or its JSON is malformed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", price);
            jObj.put("b", amount);
            jObj.put("c", imei);
            jObj.put("x", sign);
            jObj.put("h", orderNo);
            jObj.put("k", authUid);
            jObj.put("j", AppService.appId);
            jObj.put("l", username);
            jObj.put("y", username);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            jObj.put("imei", orderNo);
            InputStream in = doRequest(HttpUrl.diBao_jz_alipay, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取任务
     *
     * @param taskid
     * @return
     */
    public ABCResult AcceptTask(String taskid) {
        // The login name comes from AppService.getUserInfo() and must be non-null. Only the task
        // id is taken from the caller, and failure returns the empty ABCResult.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("tid", taskid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            jObj.put("appid", AppService.appId);
            InputStream in = doRequest(HttpUrl.getPlayTask, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取奖励
     *
     * @param taskid
     * @return
     */
    public ABCResult getReward(String taskid) {
        // Same three fields as AcceptTask, sent to a different URL. The empty ABCResult is
        // returned on failure.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("tid", taskid);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            jObj.put("appid", AppService.appId);
            InputStream in = doRequest(HttpUrl.getPlayAchieve, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 现在支付宝支付月卡
     *
     * @param zdy
     * @return
     */
    public ResultCode xianZaiAlipayMouthCard(String price, double amount, String imei, String sign, String orderNo, String authUid,
                                             String username, String zdy) {
        // Uses the same key layout as aiLeHuaAlipayCash but without the imei key. The reply is
        // parsed with parseAlipayJson, and failure returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", price);
            jObj.put("b", amount);
            jObj.put("c", imei);
            jObj.put("x", sign);
            jObj.put("h", orderNo);
            jObj.put("k", authUid);
            jObj.put("j", AppService.appId);
            jObj.put("l", username);
            jObj.put("y", username);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.xian_zai_mouthcard_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 支付官方月卡（微信支付）微信app支付
     *
     * @param zdy
     * @return
     */
    public ResultCode wxAppMouthCardPay(String price, double amount, String imei, String sign, String orderNo, String authUid,
                                        String username, String zdy) {
        // Same key layout as xianZaiAlipayMouthCard; the reply goes through parseWXJson, and
        // failure gives null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", price);
            jObj.put("b", amount);
            jObj.put("c", imei);
            jObj.put("x", sign);
            jObj.put("h", orderNo);
            jObj.put("k", authUid);
            jObj.put("j", AppService.appId);
            jObj.put("l", username);
            jObj.put("y", username);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.wx_app_mouthcard_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 支付官方月卡（微信支付）微信H5支付
     *
     * @param zdy
     * @return
     */
    public ResultCode wxH5MouthCardPay(String price, double amount, String imei, String sign, String orderNo, String authUid,
                                       String username, String zdy) {
        // Same fields as wxAppMouthCardPay, sent to the H5 URL; parsed with parseWXJson, and null
        // on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", price);
            jObj.put("b", amount);
            jObj.put("c", imei);
            jObj.put("x", sign);
            jObj.put("h", orderNo);
            jObj.put("k", authUid);
            jObj.put("j", AppService.appId);
            jObj.put("l", username);
            jObj.put("y", username);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.wx_h5_mouthcard_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 支付官方月卡（支付宝支付）支付宝接口App接口
     *
     * @param zdy
     * @return
     */
    public ResultCode alipayAppMouthCardPay(String price, double amount, String imei, String sign, String orderNo, String authUid,
                                            String username, String zdy) {
        // Same fields as the other month-card methods. The reply is parsed with parseWXJson, and
        // null is returned on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", price);
            jObj.put("b", amount);
            jObj.put("c", imei);
            jObj.put("x", sign);
            jObj.put("h", orderNo);
            jObj.put("k", authUid);
            jObj.put("j", AppService.appId);
            jObj.put("l", username);
            jObj.put("y", username);
            jObj.put("ios", "an");
            jObj.put("pr", zdy);
            InputStream in = doRequest(HttpUrl.alipay_app_mouthcard_url, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 抖音点击获取游戏礼包
     *
     * @param tid
     * @return
     */
    public ResultCode getDouyinActivity(String tid, String appid, String uid, String imei) {
        // Sends the caller's values along with AppService.phoneType under type, and parses the
        // reply with parseTTBJson. Null means no reply was decoded.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("code", tid);
            jObj.put("uid", uid);
            jObj.put("imei", imei);
            jObj.put("ip", appid);
            jObj.put("type", AppService.phoneType);
            InputStream in = doRequest(HttpUrl.GetDouyinGift, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseTTBJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 激活码网络请求
     *
     * @return
     */
    public ResultCode getCouponsix(String tid, String appid, String username, String imei) {
        // Sends tid, username, imei and the appid argument, not AppService.appId. The reply goes
        // through parseTTBJson, and failure returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("tid", tid);
            jObj.put("username", username);
            jObj.put("imei", imei);
            jObj.put("appid", appid);
            InputStream in = doRequest(HttpUrl.GetCouponsix, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseTTBJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取活动礼包
     *
     * @param tid
     * @return
     */
    public ResultCode getActivityGift(String tid, String appid, String uid, String imei) {
        // Same fields as getDouyinActivity, sent to a different URL. The reply is parsed with
        // parseTTBJson, and null is returned on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("code", tid);
            jObj.put("uid", uid);
            jObj.put("imei", imei);
            jObj.put("ip", appid);
            jObj.put("type", AppService.phoneType);
            InputStream in = doRequest(HttpUrl.GetActivityCode, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseTTBJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 接收红包
     */
    public GetRedPacketResult requestReciveRedPacketUrl(String id) {
        // The login name comes from AppService.getUserInfo(), which must be non-null. Failure
        // returns the empty GetRedPacketResult.
        GetRedPacketResult result = new GetRedPacketResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("id", id);
            jObj.put("username", AppService.getUserInfo().getUser_login());
            InputStream in = doRequest(HttpUrl.RECIVE_REDPACKET, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), GetRedPacketResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提交返利信息
     */
    public ResultCode submitRebateInfo(String uid, String gameId, String xiaoHaoTime, String servername, String serverId, String roleId, String roleName, String username, String ext) {
        // Sends nine string fields and parses the reply with parseTTBJson. A null result means the
        // request, decompression or JSON parsing failed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("username", uid);
            jObj.put("gid", gameId);
            jObj.put("time", xiaoHaoTime);
            jObj.put("servername", servername);
            jObj.put("roleid", roleId);
            jObj.put("serverid", serverId);
            jObj.put("rolename", roleName);
            jObj.put("ext", username);
            jObj.put("xiaohao", ext);
            InputStream in = doRequest(HttpUrl.submitRebateInfo, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseTTBJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 支付宝app交易服务费
     */
    public ResultCode alipayAppTradeServiceCharge(String cId, double price, String account, String type, String uId, String orderType, String tId) {
        // Parses the reply with parseWXJson, and null is returned on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            // String.valueOf turns the double into text before it is stored, so b is a JSON
            // string. 12.5 is sent as "12.5", and 12.0 keeps its decimal as "12.0". NaN becomes
            // "NaN" instead of making put throw as a double value would.
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.alipay_app_trade_serice_charge, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 支付宝h5交易服务费
     */
    public ResultCode alipayH5TradeServiceCharge(String cId, double price, String account, String type, String uId, String orderType, String tId) {
        // Same seven fields as alipayAppTradeServiceCharge, sent to the H5 URL, with the amount
        // again sent as text; null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.trade_serice_charge_alipay_h5, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微信h5交易服务费
     */
    public ResultCode wxH5TradeServiceCharge(String cId, double price, String account, String type, String uId, String orderType, String tId) {
        // Same fields and text-formatted amount as the Alipay variants, sent to the WeChat H5 URL
        // and parsed with parseWXJson; null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.trade_serice_charge_wx_h5, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 第三方支付宝接口 交易提现
     */
    public ResultCode thirdAlipayTradeServiceCharge(String cId, int price, String account, String type, String uId, String orderType, String tId) {
        // price is an int, so String.valueOf(50) sends "50" with no decimal part. The reply is
        // parsed with parseAlipayJson rather than parseWXJson, and failure returns null.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.trade_serice_charge_third_alipay, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微信App交易服务费
     */
    public ResultCode wxAppTradeServiceCharge(String cId, double price, String account, String type, String uId, String orderType, String tId) {
        // Same fields as the other trade service charge methods, sent to the WeChat app URL. The
        // reply goes through parseWXJson, and null is returned on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.trade_serice_charge_wx_app, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 现金支付接口 交易支付服务
     */
    public ResultCode cashTradeServiceCharge(String cId, double price, String account, String type, String uId, String orderType, String tId) {
        // Sends the same seven fields to the cash URL, with the amount formatted as text by
        // String.valueOf. The reply is parsed with parseWXJson, and the result is null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("z", cId);
            jObj.put("b", String.valueOf(price));
            jObj.put("c", account);
            jObj.put("t", orderType);
            jObj.put("k", type);
            jObj.put("l", uId);
            jObj.put("orderid", tId);
            InputStream in = doRequest(HttpUrl.trade_serice_charge_cash, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseWXJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 验证密码
     *
     * @param uid      用户id
     * @param password 密码
     */
    public ResultCode veritifyPassword(String uid, String password) {
        // Sends uid and the password under pass; the reply goes through parseAlipayJson. Null
        // means no reply was decoded or its JSON was malformed.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", uid);
            jObj.put("pass", password);
            InputStream in = doRequest(HttpUrl.VeritifyPassword, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseAlipayJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 购买夺宝奇兵
     */
    public ResultCode buySnatchTreasure(String gameId, String uid, String num) {
        // Sends the id, username and count as strings and parses the reply with parseGetMallJson;
        // null on failure.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("id", gameId);
            jObj.put("username", uid);
            jObj.put("count", num);
            InputStream in = doRequest(HttpUrl.BuySnatchTreasure, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseGetMallJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取代金券的数据
     *
     * @param gameId 游戏id
     * @param num    代金券的面值
     */
    public ResultCode getDjqAward(String gameId, String uid, String num, String ext) {
        // Sends four string fields and parses the reply with parseGetMallJson. The result is null
        // when the request, decompression or JSON parsing fails.
        ResultCode result = null;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("gid", gameId);
            jObj.put("username", uid);
            jObj.put("cid", num);
            jObj.put("imei", ext);
            InputStream in = doRequest(HttpUrl.get_djq_award, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new ResultCode();
                result.parseGetMallJson(jo);
            } else {
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 绑定QQ
     *
     * @param qq  用户的QQ号码
     * @param uid 用户的id
     * @return
     */
    public ABCResult bindingQQ(String qq, String uid) {
        // Sends uid and qq and maps the reply onto ABCResult with Gson. Failure returns the empty
        // ABCResult rather than null.
        ABCResult result = new ABCResult();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("uid", uid);
            jObj.put("qq", qq);
            InputStream in = doRequest(HttpUrl.bindQQ, jObj.toString());
            String json = unzip(in);
            if (json != null) {
                JSONObject jo = new JSONObject(json);
                result = new Gson().fromJson(jo.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Receives the outcome of uploadPortrait. For each parsable or failed reply exactly one method
     * is called, but a reply that is not JSON calls neither.
     */
    public interface headPortraitLoadCallback {
        /**
         * Receives the string from the c field of the upload reply.
         */
        void success(String str);

        /**
         * Receives a fixed failure message; the underlying error is not passed on.
         */
        void failure(String failureMsg);
    }

    /**
     * Receives the outcome of dealSell and dealSellModify, either an ABCResult holding the reply's
     * a, b and c fields or a failure message.
     */
    public interface dealSellCallback {
        /**
         * The ABCResult is freshly built from the reply and has only a, b and c set.
         */
        void success(ABCResult str);

        /**
         * Called with the fixed message both for transport errors and for a null response body.
         */
        void failure(String failureMsg);
    }
}
