package com.renlenor.mybuilder.data.services;

import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The app's own REST API. */
public interface ApiService {
    // core
    @FormUrlEncoded
    @POST("login")
    Observable<CheckLoginResult> getLoginDetails(@Field("language_id") String languageId, @Field("username") String username,
                                                 @Field("password") String password);

    /** Logs in by password, or by the OAuth tokens when no password is given. */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginDetailsResponse> getLoginDetails(@Field("language_id") String languageId, @Field("username") String username,
                                                     @Field("password") String password, @Field("site_id") String siteId,
                                                     @Field("access_token") String accessToken,
                                                     @Field("refresh_token") String refreshToken);

    // people

    // samples

    // pulse

    // business

    // media
    @retrofit2.http.GET("assets")
    Observable<java.util.List<com.renlenor.mybuilder.data.remote.Asset>> getAssets();

    @retrofit2.http.GET("assets/upload-url")
    io.reactivex.Single<com.renlenor.mybuilder.data.remote.assets.UploadResponse> getPresignedUrl(
            @retrofit2.http.Query("file_name") String fileName, @retrofit2.http.Query("content_type") String contentType);

    @retrofit2.http.PUT
    io.reactivex.Single<okhttp3.ResponseBody> saveFile(@retrofit2.http.Url String presignedUrl, @retrofit2.http.Body okhttp3.RequestBody file);

    @FormUrlEncoded
    @POST("assets/add")
    io.reactivex.Single<com.renlenor.mybuilder.data.remote.assets.AddAssetResponse> addAsset(
            @retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.FieldMap java.util.Map<String, String> params,
            @Field("tags[]") java.util.List<String> tags, @Field("market_ids[]") java.util.List<String> marketIds);

    @FormUrlEncoded
    @POST("assets/edit")
    io.reactivex.Single<com.renlenor.mybuilder.data.remote.assets.AddAssetResponse> editAsset(
            @retrofit2.http.Header("Authorization") String authorization, @retrofit2.http.FieldMap java.util.Map<String, String> params,
            @Field("tags[]") java.util.List<String> tags, @Field("market_ids[]") java.util.List<String> marketIds);

    @retrofit2.http.DELETE("assets/{id}")
    Observable<okhttp3.ResponseBody> removeAsset(@retrofit2.http.Path("id") String assetId);

    // players

    // feed
    @retrofit2.http.GET("feed")
    Observable<java.util.List<com.renlenor.mybuilder.features.news_feed.data.Message>> getFeed();

    @retrofit2.http.GET("contacts/{id}/feed")
    Observable<java.util.List<com.renlenor.mybuilder.features.news_feed.data.Message>> getContactFeed(
            @retrofit2.http.Path("id") String apiContactId);

    @retrofit2.http.GET("livestreams/{id}")
    Observable<com.renlenor.mybuilder.features.news_feed.data.LivestreamResponse> getLivestreamDetails(
            @retrofit2.http.Path("id") long messageId);

    // settings

    // background

}
