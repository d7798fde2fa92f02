/*
 * Builds one Retrofit client on first use and declares the multipart POST endpoints it can call.
 * Each endpoint returns a Call<String> that sends nothing until the caller executes or enqueues
 * it. The scalars converter hands the response body back as a raw String and turns String
 * parameters into plain-text parts, while MultipartBody.Part values carry files. The base URL is
 * read from HttpUrl.getMode() only once, when the client is first built.
 */
package com.box.aiqu.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Holds only the static client cache and the endpoint interface, so callers use API.Retrofit() and
 * never need an instance.
 */
public class API {


    /**
     * Stays null until the first Retrofit() call; after that it is reused, and nothing in this
     * class resets it.
     */
    private static RetrofitAPI retrofitAPI;


    /**
     * Returns the cached client and builds it only on the first call. Because the base URL is read
     * at that moment, a later change to what HttpUrl.getMode() returns does not reach calls made
     * through this client.
     */
    public static RetrofitAPI Retrofit() {
        if (retrofitAPI == null) {
            // Endpoint paths below are relative, so they are appended to the base path. A base
            // path /api/ plus Report/ReportComplaint gives /api/Report/ReportComplaint. Retrofit's
            // builder throws if the base URL is invalid or its path does not end with a slash.
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.getMode())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Answers reach the callbacks on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(RetrofitAPI.class);

        }
        return retrofitAPI;
    }

    /**
     * Several methods share a path. uploadFiles, uploadImage and the single-part uploadFile all
     * post to Fileupload/uploadfiles, while the array overload of uploadFile posts to
     * GoldBox/transaction/submit. dealSell and dealSellModify post to the same path, and only the
     * modify call adds an "id" part. Part names can differ from parameter names: reportComplaint
     * sends objectID as "operation" and contact as "op_contact". uploadImage3 takes uid as a
     * RequestBody, so the caller sets that part's media type.
     */
    public interface RetrofitAPI {

        /**
         * 举报投诉
         *
         * @param objectname    举报接口卖家用户名称或QQ号
         * @param objectcontact 举报接口平台币号/充值币号
         * @param objectID      举报接口交易操作
         * @param contact       举报接口交易联系方式
         * @param content       举报接口举报内容
         * @param uid           举报接口用户id
         * @param img           图片
         * @return
         */
        @Multipart
        @POST("Report/ReportComplaint")
        Call<String> reportComplaint(@Part("objectname") String objectname, @Part("objectcontact") String objectcontact, @Part("operation") String objectID, @Part("op_contact") String contact, @Part("content") String content, @Part("uid") String uid, @Part MultipartBody.Part[] img);


        /**
         * @param param 参数
         * @return
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> param);

        /**
         * @param img 图片
         * @return
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part img);


        /**
         * @param uid
         * @param img 图片
         * @return
         */
        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(@Part("uid") RequestBody uid, @Part MultipartBody.Part img);

        /**
         * @param img 图片
         * @return
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part img);


        //********************************************************************************************************交易系统**********************************************************************************************************************************************

        /**
         * 出售小号
         */
        @Multipart
        @POST("transaction/SubmitCashDeposit")
        Call<String> dealSell(@Part("gid") String gid, @Part("xiaohao_id") String xiaohao_id, @Part("uid") String uid,
                              @Part("deviceType") String deviceType, @Part("prices") String prices, @Part("gathering") String gathering,
                              @Part("title") String title, @Part("describe") String describe, @Part("secondary_code") String secondary_code,
                              @Part("server") String server, @Part("type") String type,
                              @Part("yzm") String yzm, @Part("bid") String bid,
                              @Part MultipartBody.Part[] img);

        //修改寄售商品
        @Multipart
        @POST("transaction/SubmitCashDeposit")
        Call<String> dealSellModify(@Part("gid") String gid, @Part("xiaohao_id") String xiaohao_id, @Part("uid") String uid,
                                    @Part("deviceType") String deviceType, @Part("prices") String prices, @Part("gathering") String gathering,
                                    @Part("title") String title, @Part("describe") String describe, @Part("secondary_code") String secondary_code,
                                    @Part("server") String server, @Part("type") String type,
                                    @Part("yzm") String yzm, @Part("id") String id, @Part("bid") String bid, @Part MultipartBody.Part[] img);

        /**
         * 游戏反馈
         *
         * @param img
         */

        @Multipart
        @POST("Report/GameFeedback")
        Call<String> gameFeedback(@Part("gamename") String gamename, @Part("model") String model, @Part("type") String type
                , @Part("describe") String describe, @Part("information") String information, @Part("uid") String uid, @Part MultipartBody.Part[] img);


        /**
         * 评论
         *
         * @param img
         */

        @Multipart
        @POST("Commentsdp/commits")
        Call<String> commitComment(@Part("gid") String gid, @Part("uid") String uid, @Part("pid") String pid,
                                   @Part("content") String content, @Part("appid") String appid, @Part("username") String username,
                                   @Part("gametype") String gametype, @Part MultipartBody.Part[] img);

        //上传
        @Multipart
        @POST("GoldBox/transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] img);
    }
}
