/*
 * Blocking client for the app's server API. Each public method packs its arguments into an
 * org.json JSONObject, sends it through doRequest, turns the reply stream into text with unzip,
 * and maps that text onto a domain result object. doRequest encodes the JSON text with
 * Encrypt.encode and gzips it before posting. unzip reverses this on the reply by gunzipping and
 * then calling Encrypt.decode, so both ends must use the same pairing. Payment-style methods
 * return null when no reply text arrives and otherwise hand the parsed object to a ResultCode
 * parse method; most account, mall and task methods start from a default-constructed result and
 * replace it with a Gson mapping of the reply. uploadPortrait, dealSell and dealSellModify use the
 * Retrofit service from API.Retrofit() instead and report asynchronously through small callback
 * interfaces.
 */
package com.box.aiqu.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.box.aiqu.MyApplication;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.BindResult;
import com.box.aiqu.domain.CancelBind;
import com.box.aiqu.domain.CheckBindResult;
import com.box.aiqu.domain.CheckResult;
import com.box.aiqu.domain.GetRedPacketResult;
import com.box.aiqu.domain.GiftCode;
import com.box.aiqu.domain.GoldCoinResult;
import com.box.aiqu.domain.MallExchangeResult;
import com.box.aiqu.domain.MallTaskResult;
import com.box.aiqu.domain.PayRecordsResult;
import com.box.aiqu.domain.RealLoginResult;
import com.box.aiqu.domain.RegisterResult;
import com.box.aiqu.domain.ResultCode;
import com.box.aiqu.domain.SignResult;
import com.box.aiqu.domain.UserInfo;
import com.box.aiqu.domain.VIPResult;
import com.box.aiqu.domain.WXLoginResult;
import com.box.aiqu.domain.WriteCommentResult;
import com.box.aiqu.domain.YzmResult;
import com.box.aiqu.domain.ZBCDResult;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.APPUtil;
import com.box.aiqu.util.Encrypt;
import com.box.aiqu.util.LogUtils;
import com.google.gson.Gson;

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

public class GetDataImpl {
	private static final String TAG = "GetDataImpl";
        /**
         * Static, so constructing any instance overwrites the Context seen by every caller.
         * getInstance rebuilds the singleton when this is null, and doRequest passes it to
         * NetworkImpl.getHttpClient on the pre-API-28 path.
         */
        private static Context ctx ;
	/**
	 * Lazily created shared instance handed out by getInstance; it is replaced whenever it or ctx
	 * is null.
	 */
	private static GetDataImpl getdataImpl = null;

	/**
	 * Private so instances only come from getInstance. Writes the static ctx through this, which
	 * changes the Context for the whole class, not just this object.
	 */
	private GetDataImpl(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Returns the shared instance and creates a new one when none exists or when ctx is null, for
	 * example after a first call with a null Context. A later call with a different non-null
	 * Context keeps the existing instance and its earlier Context.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (getdataImpl == null || ctx == null)
			getdataImpl = new GetDataImpl(context);

		return getdataImpl;
	}

	
	/**
	 * Posts data to url and returns the raw response stream, or null when nothing usable came
	 * back. Callers pass the result to unzip, which closes it once it has been read. The body is
	 * Encrypt.encode(data), gzipped. The call blocks on network I/O, and on the older path also on
	 * sleeps, so it must run off the Android main thread, where network calls are rejected.
	 */
	public InputStream doRequest(String url, String data) {
		InputStream stream = null;
		LogUtils.e("request url:::" + url);
		// Attempt counter for the retry loop on the HttpClient path only; the HttpURLConnection
		// path makes a single attempt.
		int reTry = 0;
		// Devices below API 28 go through the Apache HttpClient from NetworkImpl; API 28 and above
		// use HttpURLConnection directly.
		if (Build.VERSION.SDK_INT < 28) {
			// 创建http post链接
            HttpClient client = NetworkImpl.getHttpClient(ctx);
            // With no client nothing can be sent, so the method returns null at once and the
            // caller's unzip also returns null.
            if(client==null){
            	return null;
			}
			HttpPost httpPost = new HttpPost(url);

			httpPost.setHeader("content-type", "text/html");

			String val = null;
			// A null data posts no entity at all. Otherwise the body is built once before the loop
			// and the same entity is reused on the retry; a ByteArrayEntity is repeatable, so a
			// second execute can resend it.
			if (data != null) {
				val = Encrypt.encode(data);
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
						compress(val.getBytes()));
				httpPost.setEntity(byteArrayEntity);
			}

			// Each pass makes one attempt. A non-200 status and an exception both count as
			// failure. The loop stops once reTry reaches 2, so there are at most two attempts. The
			// 3-second sleep follows every failed attempt, including the second, so a call that
			// fails twice spends about 6 seconds sleeping before it returns null.
			while (true) {
				if (reTry >= 2) {
					break;
				}
				try {
					HttpResponse result = client.execute(httpPost);
					// Only status 200 counts as success. Any other status, such as 302 or 500,
					// falls through to the retry step without the body being read.
					if (result.getStatusLine().getStatusCode() == 200) {
						// The entity stream is returned unread, and the connection stays in use
						// until unzip consumes and closes it.
						stream = result.getEntity().getContent();
						return stream;
					}

				} catch (ClientProtocolException e) {
					LogUtils.e("网络连接异常");
					e.printStackTrace();
				} catch (IOException e) {
					LogUtils.e("网络连接异常");
					e.printStackTrace();
				}

				reTry++;
				try {
					// sleep is static and pauses the calling thread. An interrupt is logged and
					// the loop goes on to the next attempt instead of stopping; catching
					// InterruptedException also clears the thread's interrupt flag.
					Thread.currentThread().sleep(3000);
				} catch (InterruptedException e) {
					LogUtils.e("网络连接异常");
					e.printStackTrace();
				}
			}
		} else {

			try {
				URL connect = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) connect
						.openConnection();
				// setDoOutput(true) lets this POST carry a request body, which is written after
				// connect through getOutputStream.
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Content-Type", "text/html");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");

				conn.connect();

				// Here the body is gzipped straight onto the connection stream, while the older
				// path compresses into a byte array first. Both send the gzip of
				// Encrypt.encode(data). Closing the gzip stream writes the trailer and ends the
				// request body before the response code is read.
				GZIPOutputStream gUrl = new GZIPOutputStream(
						conn.getOutputStream());
				gUrl.write(Encrypt.encode(data).getBytes());
				gUrl.flush();
				gUrl.close();

				// A non-200 reply leaves stream null. An IOException from connecting, writing or
				// reading the status also ends with null, and this path makes no second attempt.
				if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
					stream = conn.getInputStream();

				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return stream;
	}

	/**
	 * Uploads one image for value1 through Retrofit without blocking and reports the outcome to
	 * callback. The file goes in part personal_image as image/jpeg, and value1 goes as a plain
	 * part. On success the callback receives the string stored under key c of the JSON reply.
	 */
	public void uploadPortrait(String value1, File imgFile, final headPortraitLoadCallback callback) {
		RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
		// MultipartBody.Part  和后端约定好Key，这里的Key是personal_image
		MultipartBody.Part image = MultipartBody.Part.createFormData("personal_image", imgFile.getName(), file);
		// A null MediaType gives a part without a Content-Type header. OkHttp encodes the string
		// as UTF-8 because no charset is given.
		RequestBody user_id = RequestBody.create(null, value1);


		// enqueue returns at once, so unlike the doRequest-based methods this one never blocks the
		// caller.
		API.Retrofit().uploadImage3(user_id,image).enqueue(new Callback<String>() {
					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						// body() is null for a non-2xx reply, which is reported to the callback
						// as a failure.
						String r = response.body();
						if (r == null) {
							callback.failure("请求失败");
							return;
						}
						try {
							JSONObject o = new JSONObject(r);
							// getString throws JSONException when c is absent, so success only
							// runs with a present value.
							String imgUrl = o.getString("c");
							callback.success(imgUrl);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						// Transport errors get the same fixed message as a null body, so callers
						// cannot tell the two cases apart.
						callback.failure("请求失败");
					}
				});
	}

	/**
	 * Result callback for uploadPortrait: success receives the value read from key c, failure
	 * receives a fixed message.
	 */
	public interface headPortraitLoadCallback {
		void success(String data);

		void failure(String data);
	}

	/**
	 * Gzips a whole byte array in memory and returns the compressed bytes, or null if any
	 * exception occurs. doRequest uses it to build the request body on the pre-API-28 path.
	 * Example: a 2 000-byte input is fed to the streaming overload in chunks of 1 024 and then 976
	 * bytes.
	 */
	public static byte[] compress(byte[] by) {

		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(by);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The overload closes the gzip stream, which also closes baos. A ByteArrayOutputStream
			// keeps its buffer after close, so toByteArray below still returns the full output.
			compress(bin, baos);
			byte[] output = baos.toByteArray();

			baos.flush();
			baos.close();
			bin.close();

			return output;
		} catch (Exception e) {
			LogUtils.e("网络连接异常");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Streams is through gzip into os in reads of up to 1 024 bytes until input ends. finish
	 * writes the gzip trailer, and close then also closes os, so callers must not write to os
	 * afterwards.
	 */
	public static void compress(InputStream is, OutputStream os)
			throws Exception {

		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[1024];
		// read returns -1 only at end of stream. A short read writes just count bytes, so a
		// partial last chunk is not padded.
		while ((count = is.read(data, 0, 1024)) != -1) {
			gos.write(data, 0, count);
		}

		gos.finish();

		gos.close();
	}

	/**
	 * Gunzips a reply stream into memory, turns the bytes into a String with the platform default
	 * charset (UTF-8 on Android) and returns Encrypt.decode of that text. Returns null for a null
	 * stream, which is how every doRequest failure reaches the callers, and also for any
	 * IOException, such as a body that is not gzip.
	 */
	public static String unzip(InputStream is) {

		try {
			if (is == null) {
				LogUtils.e("没有输入流========");
				return null;
			}

			// The GZIPInputStream constructor reads and checks the gzip header, so non-gzip input
			// throws IOException here, before the log line that follows.
			GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(
					is));
			LogUtils.e("文件解压成功");

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = -1;
			// Reads continue while a positive count comes back, and read returns -1 at end of
			// data. For a 3 000-byte payload the reads give 1 024, 1 024, 952 and then -1.
			while ((count = gzin.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			// Closing the gzip stream also closes the underlying response stream that doRequest
			// returned.
			gzin.close();
			out.close();
			// All bytes are decoded in one go, so a multibyte character split across two 1
			// 024-byte reads is still decoded correctly.
			return Encrypt.decode(new String(out.toByteArray()));

		} catch (IOException e) {
			LogUtils.e("解压文件异常:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts caller-built JSON to search_ptb_url and returns the string under key data. If data is
	 * absent or JSON null the result is "0". If no reply arrives, or the reply is not a JSON
	 * object, the result is null.
	 */
	public String getTTB(String data) {
		InputStream is = doRequest(HttpUrl.search_ptb_url, data);
		JSONObject jsonObject = null;
		String ret = null;
		try {
			String json = unzip(is);
			if (json != null) {
				jsonObject = new JSONObject(json);
				// Example: for a reply of {"data":12} this returns "12", because getString
				// converts the number to text; for {"data":null} it returns "0".
				ret =jsonObject.isNull("data")?"0":jsonObject.getString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Fetches one page of records for d and c, with pagecode sent as a JSON number. Returns null
	 * when no reply text arrives or the reply is not JSON; otherwise returns a PayRecordsResult
	 * filled by its own parseJson.
	 */
	public PayRecordsResult searchPtbOrder(String d, String c, int pagecode) {
		PayRecordsResult con = null;
		try {

			// JSONObject.put with a null value removes the key, so a null d or c is left out of
			// the request rather than sent as null.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("d", d);
			jsonObject.put("c", c);
			jsonObject.put("pagecode", pagecode);

			// Any network, gunzip or decode failure shows up only as json == null, so a null
			// result covers all of them.
			String json = unzip(doRequest(HttpUrl.ptb_record_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new PayRecordsResult();
				con.parseJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same request shape as searchPtbOrder, sent to ptb_gameRecord_url and parsed the same way
	 * into PayRecordsResult.
	 */
	public PayRecordsResult getGamePayRecords(String d, String c, int pagecode) {

		PayRecordsResult con = null;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("d", d);
			jsonObject.put("c", c);
			jsonObject.put("pagecode", pagecode);
			String json = unzip(doRequest(HttpUrl.ptb_gameRecord_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new PayRecordsResult();
				con.parseJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return con;
	}

	/**
	 * Payment request to JZVippay_url. j comes from AppService.appId rather than from a parameter,
	 * and amount is sent under both l and y. Returns null without a usable reply; otherwise
	 * ResultCode.parseAlipayJson reads the reply.
	 */
	public ResultCode jzAlipayServer(String d, double n, String c, String android,
			 String ip, String x, String amount, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", d);
			// put(String, double) throws JSONException for NaN or infinite values, so such an n
			// lands in the catch block and the method returns null without sending anything.
			jsonObject.put("b", n);
			jsonObject.put("c", c);
			jsonObject.put("x", android);
			jsonObject.put("h", ip);
			jsonObject.put("k", x);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", amount);
			jsonObject.put("y", amount);
            jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr",pr);

			String json = unzip(doRequest(HttpUrl.JZVippay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return con;
	}

	/**
	 * Sends eight caller values plus os set to an to aliViPpay_url. Here j is a parameter, unlike
	 * jzAlipayServer, which reads it from AppService. Returns null when no reply text arrives;
	 * otherwise parseAlipayJson fills the result.
	 */
	public ResultCode alipayVip(String z, double b, String c, String k, String x,
							 String j, String h, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.aliViPpay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return con;
	}

	/**
	 * Same payload as alipayVip, sent to vip_alipay_h5_pay_url; only the endpoint differs.
	 */
	public ResultCode alipayH5Vip(String z, double b, String c, String k, String x,
								String j, String h, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.vip_alipay_h5_pay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return con;
	}


	/**
	 * Builds the alipayVip key set with ios in place of os, posts it to VIP_WX_PAY and reads the
	 * reply with parseWXJson instead of parseAlipayJson. A parse error logs a message before the
	 * stack trace, and the method returns null.
	 */
	public ResultCode wechatVip(String z, double b, String c, String k, String x,
							String j, String h, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("pr", pr);
			jsonObject.put("h", h);

			String json = unzip(doRequest(HttpUrl.VIP_WX_PAY,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as wechatVip, sent to VIP_WX_H5_PAY and likewise parsed with parseWXJson.
	 */
	public ResultCode wechatH5Vip(String z, double b, String c, String k, String x,
								String j, String h, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("pr", pr);
			jsonObject.put("h", h);

			String json = unzip(doRequest(HttpUrl.VIP_WX_H5_PAY,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	


	/**
	 * The smallest payment payload in the class: five caller values with no platform marker and no
	 * appId. Posts to wxpay_url and parses the reply with parseWXJson; returns null when no reply
	 * arrives.
	 */
	public ResultCode weChatServer(String z, double b, String c, String k, String l) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("k", k);
			jsonObject.put("l", l);

			String json = unzip(doRequest(HttpUrl.wxpay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();

				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Unlike the double-typed payment methods, b arrives here as a String and is put unchanged, so
	 * it goes out as JSON text, for example "6" rather than 6.0. Posts to
	 * small_acount_wxpay_official_url with os set to an, and parses the reply with parseWXJson.
	 */
	public ResultCode smallAcountWeChatOfficial(String z, String b, String c, String k, String x,
			String l, String j, String tt, String y, String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("k", k);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("l", l);
			jsonObject.put("tt", tt);
			jsonObject.put("os", "an");
			jsonObject.put("y", y);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(
					HttpUrl.small_acount_wxpay_official_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();

				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as smallAcountWeChatOfficial, sent to small_acount_wxpay_h5_url and parsed with
	 * parseWXJson.
	 */
	public ResultCode smallAcountWeChatH5(String z, String b, String c, String k,
			String x, String l, String j, String tt, String y, String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("k", k);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("l", l);
			jsonObject.put("tt", tt);
			jsonObject.put("os", "an");
			jsonObject.put("y", y);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.small_acount_wxpay_h5_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();

				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Nine-value payment request to ptb_alipay_official_url with os set to an; the reply goes to
	 * parseAlipayJson. Returns null when doRequest or unzip yields nothing.
	 */
	public ResultCode alipayOfficialOff(String z, double b, String c, String k,
			String x, String j, String h, String l, String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.ptb_alipay_official_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same keys as alipayOfficialOff, posted to wx_h5 and parsed with parseWXJson.
	 */
	public ResultCode wxH5Pay(String z, double b, String c, String k, String x,
			String j, String h, String l, String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.wx_h5, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same keys as alipayOfficialOff, posted to ptb_alipay_h5_url and parsed with parseAlipayJson.
	 */
	public ResultCode ptbAlipayH5(String z, double b, String c, String k,
			String x, String j, String h, String l, String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.ptb_alipay_h5_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Takes a String-typed b plus tt, sends them to alipay_smallPay_url and parses the reply with
	 * parseAlipayJson. The key set matches smallAcountAlipayH5 and smallAcountCashPay, which
	 * differ only in endpoint.
	 */
	public ResultCode smallAcountAlipayOfficial(String z, String b, String c,
			String k, String x, String j, String h, String l, String tt,
			String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("tt", tt);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.alipay_smallPay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as smallAcountAlipayOfficial, posted to alipay_h5_smallPay_url.
	 */
	public ResultCode smallAcountAlipayH5(String z, String b, String c,
			String k, String x, String j, String h, String l, String tt,
			String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("tt", tt);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.alipay_h5_smallPay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as smallAcountAlipayOfficial, posted to cash_smallPay_url; the reply is still
	 * read with parseAlipayJson.
	 */
	public ResultCode smallAcountCashPay(String z, String b, String c,
			String k, String x, String j, String h, String l, String tt,
			String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an");
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("tt", tt);
			jsonObject.put("l", l);
			jsonObject.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.cash_smallPay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Twelve-value request to JZpay_url. callbackUrl is sent under fcallbackurl and the numeric b
	 * as a JSON number. Returns null without a reply; otherwise returns a ResultCode filled by
	 * parseAlipayJson.
	 */
	public ResultCode chargeJZ(String z, double b, String c, String f,
			String x, String h, String j, String k, String l, String y,
			String callbackUrl, String n) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("f", f);
			jsonObject.put("x", x);
			jsonObject.put("y", y);
			jsonObject.put("h", h);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("n", n);
			jsonObject.put("fcallbackurl", callbackUrl);

			String json = unzip(doRequest(HttpUrl.JZpay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Starts from an empty MallTaskResult, so callers get a non-null object even when the request
	 * fails. Only a successful reply replaces it with Gson's mapping of the reply JSON.
	 */
	public MallTaskResult getMallMakeScoreUrl(String uid) {
		MallTaskResult contactResult = new MallTaskResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("uid", uid);
			jsonObject.put("appid", AppService.appId);

			String json = unzip(doRequest(HttpUrl.get_make_score__url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				// The reply is parsed by org.json and then serialised again for Gson. A reply that
				// is valid JSON but does not fit the target class can make Gson throw
				// JsonSyntaxException, which is unchecked and not caught by the JSONException
				// handler.
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						MallTaskResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Returns a non-null ResultCode in every handled case: an empty one when no reply arrives, or
	 * one filled by parseGetMallJson from the reply.
	 */
	public ResultCode mallgetTaskUrl(String uid, String tid) {
		ResultCode contactResult = new ResultCode();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("uid", uid);
			jsonObject.put("tid", tid);
			jsonObject.put("appid", AppService.appId);

			String json = unzip(doRequest(HttpUrl.mall_gettask_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = new ResultCode();
				contactResult.parseGetMallJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}


	/**
	 * Fetches one page of mall items of the given type, with pagecode sent as a JSON number.
	 * Returns an empty MallExchangeResult if nothing comes back.
	 */
	public MallExchangeResult getMallListUrl(String type, int pagecode) {
		MallExchangeResult contactResult = new MallExchangeResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("type", type);
			jsonObject.put("pagecode", pagecode);
			String json = unzip(doRequest(HttpUrl.get_mall_list_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						MallExchangeResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Requests an exchange of gift gid for user uid and maps the reply onto ABCResult with Gson.
	 * An empty ABCResult means no reply or a parse error.
	 */
	public ABCResult getExchageGiftUrl(String gid, String uid) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("gid", gid);
			jsonObject.put("uid", uid);
			String json = unzip(doRequest(HttpUrl.get_mall_dogift_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Sends a like for one comment. username is read at call time from AppService.getUserInfo();
	 * if that returns null, getUser_login() throws NullPointerException, which is not caught here.
	 */
	public WriteCommentResult likeCommentUrl(String gid, String comments_id,
			String uid) {
		WriteCommentResult contactResult = new WriteCommentResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("gid", gid);
			jsonObject.put("comments_id", comments_id);
			jsonObject.put("uid", uid);
			jsonObject.put("appid", AppService.appId);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());

			String json = unzip(doRequest(HttpUrl.get_likegamedetailcomments_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						WriteCommentResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Fetches the score for uid under the fixed AppService.appId and maps the reply onto
	 * ABCResult.
	 */
	public ABCResult getScoreUrl(String uid) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			String json = unzip(doRequest(HttpUrl.get_mall_score_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Coin balance lookup. Like likeCommentUrl, it reads the login name from
	 * AppService.getUserInfo() at call time.
	 */
	public GoldCoinResult getCoinUrl(String uid) {
		GoldCoinResult contactResult = new GoldCoinResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			String json = unzip(doRequest(HttpUrl.get_mall_coin_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						GoldCoinResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Exchange request that sends number, djq and gid together with uid and the current login
	 * name; the reply is mapped onto ABCResult with Gson.
	 */
	public ABCResult getexchangeCoinUrl(String number, String djq, String gid, String uid) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			jsonObject.put("number", number);
			jsonObject.put("djq", djq);
			jsonObject.put("gid", gid);
			String json = unzip(doRequest(HttpUrl.get_exchange_coin_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Like getexchangeCoinUrl, but sends money instead of number and djq, and posts to
	 * get_exchange_djq_url.
	 */
	public ABCResult getexchangeDjqUrl(String money, String gid, String uid) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			jsonObject.put("money", money);
			jsonObject.put("gid", gid);
			String json = unzip(doRequest(HttpUrl.get_exchange_djq_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Submits realname, tel and address for record lid. Each value is sent as given, and a null
	 * value drops its key from the payload.
	 */
	public ABCResult putAddressUrl(String uid, String lid, String realname, String tel, String address) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("lid", lid);
			jsonObject.put("realname", realname);
			jsonObject.put("tel", tel);
			jsonObject.put("address", address);
			String json = unzip(doRequest(HttpUrl.put_address__url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Posts uid to get_mall_sign__url; getSignstate reads from a separate endpoint and maps onto
	 * SignResult.
	 */
	public ABCResult getSignUrl(String uid) {
		ABCResult contactResult = new ABCResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);

			String json = unzip(doRequest(HttpUrl.get_mall_sign__url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Reads the sign state for uid; returns an empty SignResult when the request or the JSON parse
	 * fails.
	 */
	public SignResult getSignstate(String uid) {
		SignResult contactResult = new SignResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);

			String json = unzip(doRequest(HttpUrl.signlog_state_url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						SignResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Logs in with username and password plus the fixed appId and gameId from AppService. The only
	 * change to these values before sending is the Encrypt.encode and gzip step inside doRequest.
	 */
	public RealLoginResult requestLoginUrl(String username, String password,
			String cpsId,String imei) {
		RealLoginResult contactResult = new RealLoginResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("gid", AppService.gameId);
			jsonObject.put("imei", imei);
			jsonObject.put("username", username);
			jsonObject.put("password", password);
			jsonObject.put("cpsId", cpsId);

			String json = unzip(doRequest(HttpUrl.login_url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
								RealLoginResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Registers an account. Both imei and IMEI are sent; JSON keys are case-sensitive, so they are
	 * two separate fields, sent alongside ANDROIDID and OAID.
	 */
	public RegisterResult requestNormalRegisterUrl(String username,
										String password, String cpsId, String imei, String IMEI, String ANDROIDID, String OAID) {
		RegisterResult contactResult = new RegisterResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("user_login", username);
			jsonObject.put("password", password);
			jsonObject.put("cpsId", cpsId);
			jsonObject.put("imei", imei);
			jsonObject.put("IMEI",IMEI);
			jsonObject.put("ANDROIDID",ANDROIDID);
			jsonObject.put("OAID",OAID);

			String json = unzip(doRequest(HttpUrl.normal_register_url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						RegisterResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Resets a password with phone verification code yzm. Both password and repassword are sent,
	 * and nothing on this side checks that they match.
	 */
	public YzmResult requestForgetPwdUrl(String phone, String yzm, String password, String repassword,
			String cpsId) {
		YzmResult contactResult = new YzmResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("phone", phone);
			jsonObject.put("password", password);
			jsonObject.put("repassword", repassword);
			jsonObject.put("yzm", yzm);
			jsonObject.put("cpsId", cpsId);

			String json = unzip(doRequest(HttpUrl.forgetpwd_url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						YzmResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Phone registration with code yzm. It carries the same device keys as
	 * requestNormalRegisterUrl but identifies the account by phone instead of user_login.
	 */
	public YzmResult requestPhoneResgisterUrl(String phone, String yzm,
				String password, String cpsId, String imei, String IMEI, String ANDROIDID, String OAID) {
		YzmResult contactResult = new YzmResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("phone", phone);
			jsonObject.put("password", password);
			jsonObject.put("yzm", yzm);
			jsonObject.put("cpsId", cpsId);
			jsonObject.put("imei", imei);
			jsonObject.put("OAID", OAID);
			jsonObject.put("IMEI", IMEI);
			jsonObject.put("ANDROIDID", ANDROIDID);

			String json = unzip(doRequest(HttpUrl.phone_register_url,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						YzmResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Requests a gift code for cid, and type selects the endpoint. type must be non-null, since
	 * type.equals is called on it.
	 */
	public GiftCode getCodeUrl(String cid, String uid,String type) {
		GiftCode contactResult = new GiftCode();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("cid", cid);
			jsonObject.put("uid", uid);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			// Example: type "1" posts to geth5Code, while type "2" or any other value posts to
			// getCode.
			String json = type.equals("1") ? unzip(doRequest(HttpUrl.geth5Code,
					jsonObject.toString())) : unzip(doRequest(HttpUrl.getCode,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						GiftCode.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Variant of getCodeUrl that adds gid and sends no appid. Here "4" is the type that selects
	 * geth5Code; any other type uses getCode.
	 */
	public GiftCode getDetailsCodeUrl(String cid, String uid,String type,String gid) {
		GiftCode contactResult = new GiftCode();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("cid", cid);
			jsonObject.put("uid", uid);
			jsonObject.put("gid", gid);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			String json = type.equals("4") ? unzip(doRequest(HttpUrl.geth5Code,
					jsonObject.toString())) : unzip(doRequest(HttpUrl.getCode,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						GiftCode.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Binds phone to uid using code yzm and password; the reply is mapped onto BindResult.
	 */
	public BindResult getBindingUrl(String uid, String phone, String yzm, String password) {
		BindResult contactResult = new BindResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("phone", phone);
			jsonObject.put("yzm", yzm);
			jsonObject.put("password", password);
			String json = unzip(doRequest(HttpUrl.getBinding,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						BindResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Checks the binding for uid. Unlike the other Gson-based methods, an empty or null uid
	 * returns null before any request is made, so callers must handle a null result.
	 */
	public CheckBindResult getcheckBindingUrl(String uid) {
		CheckBindResult contactResult = new CheckBindResult();
		try {

			JSONObject jsonObject = new JSONObject();
			// TextUtils.isEmpty is true for both null and "", so either one short-circuits here.
			if (TextUtils.isEmpty(uid)) {
				return null;
			}

			jsonObject.put("uid", uid);
			String json = unzip(doRequest(HttpUrl.getcheckBinding,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						CheckBindResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Sends uid, yzm and the device id, the last under the key imie, and maps the reply onto
	 * CancelBind.
	 */
	public CancelBind getcancelBindingUrl(String yzm, String uid, String imei) {
		CancelBind contactResult = new CancelBind();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("uid", uid);
			jsonObject.put("yzm", yzm);
			jsonObject.put("imie", imei);

			String json = unzip(doRequest(HttpUrl.getchangeBinding,
					jsonObject.toString()));

			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						CancelBind.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Reads the verification state for uid. An empty CheckResult means no reply or a parse error.
	 */
	public CheckResult getAuthentication(String uid) {
		CheckResult contactResult = new CheckResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("uid", uid);
			String json = unzip(doRequest(HttpUrl.getAuthentication,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						CheckResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}

	/**
	 * Submits i, id and r to setAuthentication and maps the reply onto CheckResult; no appid is
	 * added.
	 */
	public CheckResult setAuthentication(String i, String id, String r) {
		CheckResult contactResult = new CheckResult();
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("i", i);
			jsonObject.put("id", id);
			jsonObject.put("r", r);
			String json = unzip(doRequest(HttpUrl.setAuthentication,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						CheckResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contactResult;
	}


	/**
	 * Renames the current account, which is identified by the login name from
	 * AppService.getUserInfo(); the reply is mapped onto ZBCDResult.
	 */
	public ZBCDResult getChangeNameUrl(String uid, String name) {
		ZBCDResult contactResult = new ZBCDResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());
			jsonObject.put("name", name);

			String json = unzip(doRequest(HttpUrl.get_changename_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						ZBCDResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Asks about VIP status. Here both uid and username come from the caller rather than from
	 * AppService.
	 */
	public VIPResult getCheckIsVip(String uid, String username) {
		VIPResult contactResult = new VIPResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("username", username);

			String json = unzip(doRequest(HttpUrl.get_checkIsVip_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						VIPResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Changes the password for uid from oldPass to newPass and maps the reply onto YzmResult, like
	 * the registration calls.
	 */
	public YzmResult setPassUrl(String oldPass, String newPass, String uid) {
		YzmResult contactResult = new YzmResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("appid", AppService.appId);
			jsonObject.put("uid", uid);
			jsonObject.put("oldPass", oldPass);
			jsonObject.put("newPass", newPass);

			String json = unzip(doRequest(HttpUrl.set_pass_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						YzmResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Takes an already-built JSON string instead of building one. Always returns a ResultCode;
	 * when no reply text arrives, its fields keep their defaults, since parseTTBJson is only
	 * called on a reply.
	 */
	public ResultCode getTTbAndCoin(String jsonobj) {
		InputStream is = doRequest(HttpUrl.URL_GET_TTB_COIN, jsonobj);
		JSONObject jsonObject = null;
		ResultCode rc = new ResultCode();
		try {
			String json = unzip(is);
			if (json != null) {
				jsonObject = new JSONObject(json);
				rc.parseTTBJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Posts the caller's JSON string unchanged to URL_WEICHAT_LOGIN and maps the reply onto
	 * WXLoginResult. An empty result means no reply or a parse failure.
	 */
	public WXLoginResult WeixinLogin(String jsonobj) {
		WXLoginResult contactResult = new WXLoginResult();
		try {

			JSONObject jsonObject = new JSONObject();

			String json = unzip(doRequest(HttpUrl.URL_WEICHAT_LOGIN, jsonobj));
			if (json != null) {
				jsonObject = new JSONObject();
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						WXLoginResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Submits a listing with its form fields and images through Retrofit, without blocking. Each
	 * file becomes a personal_image[] part of type multipart/form-data, in array order. A null
	 * imgFiles throws NullPointerException before any request, and an empty array sends no image
	 * parts. The literal "6" sits at a fixed position in the service call's argument list.
	 */
	public void dealSell(String nameValue, String imeiValue, String usernameValue,
			String gameidValue, String gamegradeValue, String isbangValue,
			String phoneValue, String idcardValue, String gold_rateValue,
			String yuangb_rateValue, String msgValue, String timeValue,
			File[] imgFiles, final dealSellCallback callback) {

		MultipartBody.Part[] fileParts = new MultipartBody.Part[imgFiles.length];
		for (int i = 0; i < imgFiles.length; i++) {
			File file = imgFiles[i];
			// Each file gets its own body, which OkHttp reads from disk when the request is
			// written, so the files must still exist at that point.
			RequestBody fileBody = RequestBody.create(
					MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part filePart = MultipartBody.Part.createFormData(
					"personal_image[]", file.getName(), fileBody);
			fileParts[i] = filePart;

		}
		API.Retrofit().dealSell(nameValue, imeiValue,
				usernameValue, gameidValue, gamegradeValue, isbangValue,
				phoneValue, idcardValue, gold_rateValue, yuangb_rateValue,"6",
				msgValue, timeValue,fileParts).enqueue(
				new Callback<String>() {

					@Override
					public void onResponse(Call<String> call,
							Response<String> response) {
						String r = response.body();
						if (r == null) {
							callback.failure("请求失败");
							return;
						}
						try {
							JSONObject o = new JSONObject(r);
							ABCResult dealResult = new ABCResult();
							// All three keys a, b and c must be present. If any is missing, a
							// JSONException is thrown and failure() is called.
							dealResult.setA(o.getString("a"));
							dealResult.setB(o.getString("b"));
							dealResult.setC(o.getString("c"));
							callback.success(dealResult);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.failure("请求失败");
						}

					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						// The throwable is logged at debug level; callers only ever see the fixed
						// failure message.
						LogUtils.d(t.toString());
						callback.failure("请求失败");
					}
				});
	}

	/**
	 * Edit form of dealSell. idValue comes first and names the listing to change. The image parts
	 * and reply handling match dealSell, and the literal "6" sits at its own position in
	 * dealSellModify's argument list.
	 */
	public void dealSellModify(final String idValue, String nameValue, String imeiValue, String usernameValue,
							String gameidValue, String gamegradeValue, String isbangValue,
							String phoneValue, String idcardValue, String gold_rateValue,
							String yuangb_rateValue, String msgValue, String timeValue,
							File[] imgFiles, final dealSellCallback callback) {

		MultipartBody.Part[] fileParts = new MultipartBody.Part[imgFiles.length];
		for (int i = 0; i < imgFiles.length; i++) {
			File file = imgFiles[i];
			RequestBody fileBody = RequestBody.create(
					MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part filePart = MultipartBody.Part.createFormData(
					"personal_image[]", file.getName(), fileBody);
			fileParts[i] = filePart;

		}
		API.Retrofit().dealSellModify(idValue, nameValue, imeiValue,
				usernameValue, gameidValue, gamegradeValue, isbangValue,
				phoneValue, idcardValue, gold_rateValue,"6", yuangb_rateValue,
				msgValue, timeValue,fileParts).enqueue(
				new Callback<String>() {

					@Override
					public void onResponse(Call<String> call,
							Response<String> response) {
						String r = response.body();
						if (r == null) {
							callback.failure("请求失败");
							return;
						}
						// Parsing matches dealSell, so the same three keys are required, and a
						// missing one is reported through failure().
						try {
							JSONObject o = new JSONObject(r);
							ABCResult dealResult = new ABCResult();
							dealResult.setA(o.getString("a"));
							dealResult.setB(o.getString("b"));
							dealResult.setC(o.getString("c"));
							callback.success(dealResult);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.failure("请求失败");
						}

					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						LogUtils.d(t.toString());
						callback.failure("请求失败");
					}
				});
	}

	/**
	 * Result callback for dealSell and dealSellModify: success receives an ABCResult with a, b and
	 * c set from the reply, failure receives a fixed message.
	 */
	public interface dealSellCallback {
		void success(ABCResult result);

		void failure(String data);

	}

	/**
	 * String-typed payment request to DEAL_JZPAY that includes tt and no platform marker. The
	 * reply is parsed by parseAlipayJson, and null means no reply.
	 */
	public ResultCode chargeJZDeal(String z, String b, String c, String x,
			String k, String l, String y, String tt) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("y", y);
			jsonObject.put("tt", tt);

			String json = unzip(doRequest(HttpUrl.DEAL_JZPAY,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return con;
	}

	/**
	 * Posts task tid for uid to getTASKGOLD. The reply is mapped onto ABCResult, which stays empty
	 * on failure.
	 */
	public ABCResult getTask(String tid, String uid) {
		ABCResult readyTask = new ABCResult();
		try {

			JSONObject jsonObject1 = new JSONObject();

			jsonObject1.put("appid", AppService.appId);
			jsonObject1.put("uid", uid);
			jsonObject1.put("tid", tid);

			String json = unzip(doRequest(HttpUrl.getTASKGOLD,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Loads the profile for uid into a new UserInfo built by Gson. Callers that want it kept must
	 * store it themselves.
	 */
	public UserInfo getGetUserInfo(String uid) {
		UserInfo readyTask = new UserInfo();
		try {

			JSONObject jsonObject1 = new JSONObject();

			jsonObject1.put("uid", uid);

			String json = unzip(doRequest(HttpUrl.getGetUserInfo,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						UserInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Exchanges token for a phone number. cpsId comes from APPUtil.getAgentId with the Context
	 * from MyApplication rather than the ctx field, and type comes from AppService.phoneType.
	 */
	public ABCResult getJiGuangPhoneNumber(String token, String imei) {
		ABCResult readyTask = new ABCResult();
		try {

			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("token", token);
			jsonObject1.put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
			jsonObject1.put("type", AppService.phoneType);
			jsonObject1.put("imei", imei);

			String json = unzip(doRequest(HttpUrl.GetJiguangPhonenumber,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Sends cash, number and pwd with uid and the current login name, which goes under user_login
	 * rather than username.
	 */
	public ABCResult cashExchangePtb(String cash, String number, String pwd, String uid) {
		ABCResult readyTask = new ABCResult();
		try {

			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("user_login", AppService.getUserInfo().getUser_login());
			jsonObject1.put("uid", uid);
			jsonObject1.put("cash", cash);
			jsonObject1.put("pwd", pwd);
			jsonObject1.put("number", number);

			String json = unzip(doRequest(HttpUrl.cashExchangePtb,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Fetches month-card data for uid. Returns null when nothing comes back; otherwise
	 * parseAlipayJson fills a ResultCode.
	 */
	public ResultCode getMouthCard(String uid) {
		ResultCode readyTask = null;
		try {

			JSONObject jsonObject1 = new JSONObject();

			jsonObject1.put("uid", uid);
			String json = unzip(doRequest(HttpUrl.GetMouthCardURL,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				readyTask=new ResultCode();
				readyTask.parseAlipayJson(jsonObject1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Payment to diBaoHuWx, parsed by parseWXJson. Several keys reuse inputs: y goes under both y
	 * and l, the double b also goes under pr, and h also goes under imei. Example: b = 30.0 and y
	 * = "7" send b 30.0, pr 30.0, l "7" and y "7".
	 */
	public ResultCode wechatAppCash(String z, double b, String c, String k, String x,
								 String j, String h,String y) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("y", y);
			jsonObject.put("l", y);
			jsonObject.put("k", k);
			jsonObject.put("pr", b);
			jsonObject.put("imei", h);

			String json = unzip(doRequest(HttpUrl.diBaoHuWx,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			LogUtils.e("微信支付数据解析异常");
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Posts to diBaoHu_alipay_pay_url. l is sent under both l and y, and h is sent again as imei.
	 * Parsed by parseAlipayJson.
	 */
	public ResultCode alipayAppCash(String z, double b, String c, String k, String x,
							String j, String h,String l) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("imei", h);

			String json = unzip(doRequest(HttpUrl.diBaoHu_alipay_pay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppCash, posted to diBaoHu_alipay_h5_pay_url.
	 */
	public ResultCode alipayH5Cash(String z, double b, String c, String k, String x,
									String j, String h,String l) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("imei", h);

			String json = unzip(doRequest(HttpUrl.diBaoHu_alipay_h5_pay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppCash, posted to diBaoHu_wxh5_pay_url and parsed with parseWXJson.
	 */
	public ResultCode wxH5Cash(String z, double b,
								 String c, String k, String x, String j,
								 String h, String l) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("os", "an"); //客户端
			jsonObject.put("h", h);
			jsonObject.put("x", x);
			jsonObject.put("j", j);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("imei", h);

			String json = unzip(doRequest(HttpUrl.diBaoHu_wxh5_pay_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}


	/**
	 * Posts to diBao_jz_alipay. j comes from AppService.appId, l is sent as both l and y, and h
	 * doubles as imei. Parsed by parseAlipayJson.
	 */
	public ResultCode aiLeHuaAlipayCash(String z, double b,
								String c, String x, String h, String k,
								String l, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("k", k);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr", pr);
			jsonObject.put("imei", h);

			String json = unzip(doRequest(HttpUrl.diBao_jz_alipay,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}


	/**
	 * Posts task tid with the current login name from AppService to getPlayTask; getReward sends
	 * the same payload to getPlayAchieve.
	 */
	public ABCResult AcceptTask(String tid) {
		ABCResult readyTask = new ABCResult();
		try {

			JSONObject jsonObject1 = new JSONObject();

			jsonObject1.put("tid", tid);
			jsonObject1.put("username", AppService.getUserInfo().getUser_login());
			jsonObject1.put("appid", AppService.appId);

			String json = unzip(doRequest(HttpUrl.getPlayTask,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Same payload as AcceptTask, posted to getPlayAchieve instead.
	 */
	public ABCResult getReward(String tid) {
		ABCResult readyTask = new ABCResult();
		try {

			JSONObject jsonObject1 = new JSONObject();

			jsonObject1.put("tid", tid);
			jsonObject1.put("username", AppService.getUserInfo().getUser_login());
			jsonObject1.put("appid", AppService.appId);

			String json = unzip(doRequest(HttpUrl.getPlayAchieve,
					jsonObject1.toString()));
			if (json != null) {
				jsonObject1 = new JSONObject(json);

				Gson gson = new Gson();
				readyTask = gson.fromJson(jsonObject1.toString(),
						ABCResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readyTask;
	}

	/**
	 * Month-card payment to xian_zai_mouthcard_url. Its key set is that of aiLeHuaAlipayCash
	 * without imei, and the reply is parsed with parseAlipayJson.
	 */
	public ResultCode xianZaiAlipayMouthCard(String z, double b,
											  String c, String x, String h, String k,
											  String l, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("k", k);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.xian_zai_mouthcard_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Month-card payment to wx_app_mouthcard_url. Same payload as xianZaiAlipayMouthCard, parsed
	 * with parseWXJson.
	 */
	public ResultCode wxAppMouthCardPay(String z, double b,
												String c, String x, String h, String k,
												String l, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("k", k);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.wx_app_mouthcard_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as xianZaiAlipayMouthCard, posted to wx_h5_mouthcard_url and parsed with
	 * parseWXJson.
	 */
	public ResultCode wxH5MouthCardPay(String z, double b,
										String c, String x, String h, String k,
										String l, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("k", k);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.wx_h5_mouthcard_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as xianZaiAlipayMouthCard, posted to alipay_app_mouthcard_url; this reply is
	 * also read with parseWXJson.
	 */
	public ResultCode alipayAppMouthCardPay(String z, double b,
										   String c, String x, String h, String k,
										   String l, String pr) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b);
			jsonObject.put("c", c);
			jsonObject.put("x", x);
			jsonObject.put("h", h);
			jsonObject.put("k", k);
			jsonObject.put("j", AppService.appId);
			jsonObject.put("l", l);
			jsonObject.put("y", l);
			jsonObject.put("ios", "an"); //客户端
			jsonObject.put("pr", pr);

			String json = unzip(doRequest(HttpUrl.alipay_app_mouthcard_url,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}
	/**
	 * Redeems code for uid. ip and imei come from the caller, and type comes from
	 * AppService.phoneType. Returns null without a reply; otherwise a ResultCode filled by
	 * parseTTBJson.
	 */
	public ResultCode getDouyinActivity(String code,String ip , String uid,String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code",code);
			jsonObject.put("uid",uid);
			jsonObject.put("imei",imei);
			jsonObject.put("ip",ip);
			jsonObject.put("type", AppService.phoneType);


			String json = unzip(doRequest(HttpUrl.GetDouyinGift,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseTTBJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}
	/**
	 * The uid argument is sent under the key username, and appid comes from the caller instead of
	 * AppService. Parsed with parseTTBJson; null when no reply arrives.
	 */
	public ResultCode getCouponsix(String tid ,String appid , String uid,String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tid",tid);
			jsonObject.put("username",uid);
			jsonObject.put("imei",imei);
			jsonObject.put("appid",appid);


			String json = unzip(doRequest(HttpUrl.GetCouponsix,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseTTBJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}
	/**
	 * Same payload as getDouyinActivity, posted to GetActivityCode and parsed the same way.
	 */
	public ResultCode getActivityGift(String code,String ip , String uid,String imei) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code",code);
			jsonObject.put("uid",uid);
			jsonObject.put("imei",imei);
			jsonObject.put("ip",ip);
			jsonObject.put("type", AppService.phoneType);


			String json = unzip(doRequest(HttpUrl.GetActivityCode,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseTTBJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Posts red packet id with the current login name to RECIVE_REDPACKET. An empty
	 * GetRedPacketResult means no reply or a parse error.
	 */
	public GetRedPacketResult requestReciveRedPacketUrl(String id) {
		GetRedPacketResult contactResult = new GetRedPacketResult();
		try {

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("id", id);
			jsonObject.put("username", AppService.getUserInfo().getUser_login());

			String json = unzip(doRequest(HttpUrl.RECIVE_REDPACKET,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				contactResult = gson.fromJson(jsonObject.toString(),
						GetRedPacketResult.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactResult;
	}

	/**
	 * Submits role details for a game; all nine values go as strings under their own names.
	 * Returns null without a reply; otherwise a ResultCode from parseTTBJson.
	 */
	public ResultCode submitRebateInfo(String username,String gid,String time,String servername,String serverid,String roleid,String rolename,String ext,String xiaohao) {
		ResultCode rc = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username", username);
			jsonObject.put("gid", gid);
			jsonObject.put("time", time);
			jsonObject.put("servername", servername);
			jsonObject.put("roleid", roleid);
			jsonObject.put("serverid", serverid);
			jsonObject.put("rolename", rolename);
			jsonObject.put("ext", ext);
			jsonObject.put("xiaohao", xiaohao);

			String json = unzip(doRequest(HttpUrl.submitRebateInfo,
					jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				rc = new ResultCode();
				rc.parseTTBJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Fee payment to alipay_app_trade_serice_charge. b is turned into text with b + "", so 6.0 is
	 * sent as "6.0" and 0.5 as "0.5". The reply goes to parseWXJson.
	 */
	public ResultCode alipayAppTradeServiceCharge(String z, double b, String c,
										String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b+"");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.alipay_app_trade_serice_charge, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppTradeServiceCharge, posted to trade_serice_charge_alipay_h5.
	 */
	public ResultCode alipayH5TradeServiceCharge(String z, double b, String c,
												  String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b + "");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.trade_serice_charge_alipay_h5, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppTradeServiceCharge, posted to trade_serice_charge_wx_h5 and parsed
	 * with parseWXJson.
	 */
	public ResultCode wxH5TradeServiceCharge(String z, double b, String c,
												 String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b + "");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.trade_serice_charge_wx_h5, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Takes b as an int, so b + "" has no decimal part: 6 is sent as "6", where the double
	 * variants would send "6.0". Parsed with parseAlipayJson.
	 */
	public ResultCode thirdAlipayTradeServiceCharge(String z, int b, String c,
												  String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b+"");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.trade_serice_charge_third_alipay, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseAlipayJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppTradeServiceCharge, posted to trade_serice_charge_wx_app.
	 */
	public ResultCode wxAppTradeServiceCharge(String z, double b, String c,
											   String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b + "");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.trade_serice_charge_wx_app, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * Same payload as alipayAppTradeServiceCharge, posted to trade_serice_charge_cash and parsed
	 * with parseWXJson.
	 */
	public ResultCode cashTradeServiceCharge(String z, double b, String c,
											   String k, String l,String t,String orderid) {
		ResultCode con = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", z);
			jsonObject.put("b", b + "");
			jsonObject.put("c", c);
			jsonObject.put("t", t);
			jsonObject.put("k", k);
			jsonObject.put("l", l);
			jsonObject.put("orderid", orderid);

			String json = unzip(doRequest(
					HttpUrl.trade_serice_charge_cash, jsonObject.toString()));
			if (json != null) {
				jsonObject = new JSONObject(json);
				con = new ResultCode();
				con.parseWXJson(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

    /**
     * Checks pass for uid. Returns null when nothing comes back; otherwise a ResultCode filled by
     * parseAlipayJson.
     */
    public ResultCode veritifyPassword(String uid, String pass) {
	    ResultCode con = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("pass", pass);

            String json = unzip(doRequest(HttpUrl.VeritifyPassword,
                    jsonObject.toString()));
            if (json != null) {
                jsonObject = new JSONObject(json);
                con = new ResultCode();
                con.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return con;
    }

    /**
     * Sends id, username and count to BuySnatchTreasure, with count as a string. Parsed with
     * parseGetMallJson; null means no reply.
     */
    public ResultCode buySnatchTreasure(String id, String username, String count) {
        ResultCode con = null;
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("id", id);
            jsonObject.put("username", username);
            jsonObject.put("count", count);
            String json = unzip(doRequest(HttpUrl.BuySnatchTreasure, jsonObject.toString()));
            if (json != null) {
                jsonObject = new JSONObject(json);
				con = new ResultCode();
                con.parseGetMallJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return con;
    }

	/**
	 * 获取代金券
	 */
	public ResultCode getDjqAward(String gid, String useranme, String cid, String imei) {
		// Sends gid, cid, imei and the caller's name under username. A null result means no reply;
		// otherwise parseGetMallJson fills it.
		ResultCode con =null;
		try {
			JSONObject object = new JSONObject();
			object.put("gid",gid);
			object.put("username",useranme);
			object.put("cid",cid);
			object.put("imei",imei);
			String json =  unzip(doRequest(HttpUrl.get_djq_award,object.toString()));
			if (json !=null){
				object = new JSONObject(json);
				con=new ResultCode();
				con.parseGetMallJson(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return con;
	}

	/**
	 * 绑定
	 */
	public ABCResult bindingQQ(String qq,String uid){
		// Binds qq to uid. Starts with an empty ABCResult, so a failed request still returns a
		// non-null object.
		ABCResult abcResult = new ABCResult();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid",uid);
			jsonObject.put("qq",qq);
			String json = unzip(doRequest(HttpUrl.bindQQ,jsonObject.toString()));
			if (json != null){
				jsonObject = new JSONObject(json);
				Gson gson = new Gson();
				abcResult = gson.fromJson(jsonObject.toString(),ABCResult.class);
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
		return abcResult;
	}
}
