/*
 * Holds one Retrofit client, built lazily, for a set of multipart POST endpoints. Callers get it
 * from API.Retrofit() and call a RetrofitAPI method to get a Call<String>, which they then execute
 * or enqueue; nothing is sent before that. Each method posts a multipart body, with text fields as
 * named parts and files as MultipartBody.Part values, and each response body arrives as a raw
 * String for the caller to parse.
 */
package com.alneto.aiqu.network;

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

public class API {
    /**
     * This is null until the first Retrofit() call, and the same proxy is returned after that, so
     * a later change to HttpUrl.getMode() has no effect on it.
     */
    private static RetrofitAPI retrofitAPI;

    public static RetrofitAPI Retrofit() {
        if (retrofitAPI == null)
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.getMode())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build().create(RetrofitAPI.class);
        return retrofitAPI;
    }

    /**
     * 网络请求接口
     */
    public interface RetrofitAPI {
        /**
         * Each map entry becomes one part named by its key; a null key or value makes Retrofit
         * throw when the request is created.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> params);

        /**
         * The pics array adds one part per element, each with its own name and filename, and a
         * null array adds no parts.
         */
        @Multipart
        @POST("Report/ReportComplaint")
        Call<String> reportComplaint(@Part("objectname") String objectName,
                                     @Part("objectcontact") String objectContact,
                                     @Part("operation") String operation,
                                     @Part("op_contact") String opContact,
                                     @Part("content") String content,
                                     @Part("uid") String uid,
                                     @Part MultipartBody.Part[] pics);

        @Multipart
        @POST("Report/GameFeedback")
        Call<String> gameFeedback(@Part("gamename") String gamename,
                                  @Part("model") String model,
                                  @Part("type") String type,
                                  @Part("describe") String describe,
                                  @Part("information") String information,
                                  @Part("uid") String uid,
                                  @Part MultipartBody.Part[] pics);


        /**
         * uid is a RequestBody, so it keeps whatever content type the caller set, unlike the
         * String fields.
         */
        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(@Part("uid") RequestBody uid,
                                  @Part MultipartBody.Part file);

        /**
         * The argument type picks the endpoint: an array posts to GoldBox/transaction/submit,
         * while the single-part overload below posts to Fileupload/uploadfiles.
         */
        @Multipart
        @POST("GoldBox/transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] files);

        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part file);

        /**
         * This uses the same endpoint as uploadFile(MultipartBody.Part) and uploadFiles.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part image);

        @Multipart
        @POST("Commentsdp/commits")
        Call<String> commitComment(@Part("gid") String gid,
                                   @Part("uid") String uid,
                                   @Part("pid") String pid,
                                   @Part("content") String content,
                                   @Part("appid") String appid,
                                   @Part("username") String username,
                                   @Part("gametype") String gametype,
                                   @Part MultipartBody.Part[] image
        );

        /**
         * dealSellModify below posts to this same path with the same fields, plus an id part
         * placed before bid.
         */
        @Multipart
        @POST("transaction/SubmitCashDeposit")
        Call<String> dealSell(@Part("gid") String gid,
                              @Part("xiaohao_id") String xhId,
                              @Part("uid") String uid,
                              @Part("deviceType") String deviceType,
                              @Part("prices") String prices,
                              @Part("gathering") String gathering,
                              @Part("title") String title,
                              @Part("describe") String describe,
                              @Part("secondary_code") String secondaryCode,
                              @Part("server") String server,
                              @Part("type") String type,
                              @Part("yzm") String yzm,
                              @Part("bid") String bid,
                              @Part MultipartBody.Part[] image);

        /**
         * 转售
         */
        @Multipart
        @POST("transaction/SubmitCashDeposit")
        Call<String> dealSellModify(@Part("gid") String gid,
                                    @Part("xiaohao_id") String xhId,
                                    @Part("uid") String uid,
                                    @Part("deviceType") String deviceType,
                                    @Part("prices") String prices,
                                    @Part("gathering") String gathering,
                                    @Part("title") String title,
                                    @Part("describe") String describe,
                                    @Part("secondary_code") String secondaryCode,
                                    @Part("server") String server,
                                    @Part("type") String type,
                                    @Part("yzm") String yzm,
                                    @Part("id") String id,
                                    @Part("bid") String bid,
                                    @Part MultipartBody.Part[] image);
    }
}
