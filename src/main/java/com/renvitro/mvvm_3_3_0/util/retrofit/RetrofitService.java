/*
 * Declares the HTTP calls that Retrofit turns into requests. There are two GET queries and two
 * form-encoded POSTs on paths under the client's base URL, plus one GET whose full address is
 * given with each call. Every parameter is sent as a string except the display and start numbers
 * of the last call. The GET calls return Feed, and the POST calls return their body as a String.
 */
package com.renvitro.mvvm_3_3_0.util.retrofit;

import com.renvitro.mvvm_3_3_0.data.Feed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * Each argument becomes a query parameter of the same name, and Retrofit leaves out any
     * parameter whose value is null.
     */
    @GET("ssp/0428_bannerData.aspx")
    Call<Feed> getFeed(@Query("mode") String mode,
                       @Query("table") String table,
                       @Query("whereStr") String whereStr,
                       @Query("start") String start,
                       @Query("end") String end,
                       @Query("keywords") String keywords,
                       @Query("adv") String adv,
                       @Query("pageNum") String pageNum,
                       @Query("device_id") String device_id);

    @GET("ssp/bannerData_app.aspx")
    Call<Feed> getApp(@Query("start") String start,
                      @Query("end") String end,
                      @Query("keywords") String keywords);

    @FormUrlEncoded
    @POST("ssp/new_bannerKeywordExtract.aspx")
    Call<String> getKeyword(@Field("table") String table,
                            @Field("whereStr") String whereStr,
                            @Field("keywords") String keywords);

    @FormUrlEncoded
    @POST("ssp/new2_bannerCount.aspx")
    Call<String> getBannerCount(@Field("mode") String mode,
                                @Field("table") String table,
                                @Field("whereStr") String whereStr,
                                @Field("keywords") String keywords,
                                @Field("pageNum") String pageNum);


    //네이버 검색엔진 관련
    @Headers( {"X-Naver-Client-Id: YOUR_NAVER_CLIENT_ID", "X-Naver-Client-Secret: YOUR_NAVER_CLIENT_SECRET"} )
    @GET
    Call<Feed> getNaver(@Url String src,
                        @Query("query") String query,
                        @Query("display") int display,
                        @Query("start") int start);

}
