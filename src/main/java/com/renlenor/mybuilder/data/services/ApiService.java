package com.renlenor.mybuilder.data.services;

import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;

import com.renlenor.mybuilder.features.downline_reporting.models.TileContainerApiReturn;
import com.renlenor.mybuilder.features.downline_reporting.models.Widget;
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.server.CreateLinkResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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
    /** The user's dashboard tiles, or with all set every tile they can choose from. */
    @GET("business/tiles")
    Observable<TileContainerApiReturn> getBusinessTileContainers(@Query("media_language_id") String mediaLanguageId,
                                                                 @Query("market_id") String marketId, @Query("all") Boolean all);

    /** One tile with its data; rank_id picks the rank of a rank tile. */
    @GET("business/tiles/{id}")
    Observable<TileContainerApiReturn> getBusinessTileDetail(@Path("id") String id, @Query("media_language_id") String mediaLanguageId,
                                                             @Query("market_id") String marketId, @Query("rank_id") String rankId);

    @GET("business/tiles/{id}/rank-report/{report_id}")
    Observable<RankReportExigo> getBusinessRankTileDetail(@Path("id") String id, @Path("report_id") String reportId,
                                                          @Query("media_language_id") String mediaLanguageId,
                                                          @Query("market_id") String marketId, @Query("rank_id") String rankId);

    /** Saves which tiles the dashboard shows and their order. */
    @POST("business/tiles")
    Observable<TileContainerApiReturn> saveBusinessTileContainers(@Body List<Widget> widgets);

    @FormUrlEncoded
    @POST("business/autologin-link")
    Observable<CreateLinkResponse> createAutologinLink(@Field("slug") String slug);

    // media

    // players

    // feed

    // settings

    // background

}
