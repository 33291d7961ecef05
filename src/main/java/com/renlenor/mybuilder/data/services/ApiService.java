package com.renlenor.mybuilder.data.services;

import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;
import com.renlenor.mybuilder.features.pulse.models.BucketsWrapper;
import com.renlenor.mybuilder.features.pulse.models.MessageContent;
import com.renlenor.mybuilder.features.pulse.models.PulseResponse;
import com.renlenor.mybuilder.features.pulse.models.UpdateTask;

import java.util.List;
import java.util.Map;

import com.renlenor.mybuilder.data.remote.ContactsWrapper;
import com.renlenor.mybuilder.data.remote.users.CheckResult;
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus;

import java.util.Map;

import com.renlenor.mybuilder.features.downline_reporting.models.TileContainerApiReturn;
import com.renlenor.mybuilder.features.downline_reporting.models.Widget;
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.server.CreateLinkResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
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
    @FormUrlEncoded
    @POST("contacts")
    Observable<RequestStatus> addContact(@FieldMap Map<String, String> contact);

    @FormUrlEncoded
    @POST("contacts/{id}")
    Observable<RequestStatus> editContact(@Path("id") String id, @FieldMap Map<String, String> contact);

    @DELETE("contacts/{id}")
    Observable<RequestStatus> deleteContact(@Path("id") String id);

    @GET("contacts/{id}")
    Observable<ContactsWrapper> getContact(@Path("id") String id);

    @GET("contacts/by-email")
    Observable<ContactsWrapper> getContactByEmail(@Query("email") String email);

    @FormUrlEncoded
    @POST("user/custom-fields")
    Observable<RequestStatus> addCustomField(@Field("key") String key, @Field("value") String value);

    @GET("user")
    Observable<CheckResult> getUser();

    // samples
    @GET("samples")
    io.reactivex.Single<com.renlenor.mybuilder.features.media_list.data.AssetsContainer> getSamples();

    @GET("credits/summary")
    io.reactivex.Single<com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryResponse> getCreditsSummary();

    @FormUrlEncoded
    @POST("samples/{id}/charges")
    io.reactivex.Single<com.renlenor.mybuilder.features.samples.data.DetailedCharges> getDetailedCharges(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds);

    @FormUrlEncoded
    @POST("samples/{id}/payment-intents")
    io.reactivex.Single<com.renlenor.mybuilder.features.samples.data.PaymentIntentResponse> createPaymentIntent(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds, @Field("payment_method") String paymentMethodId);

    @FormUrlEncoded
    @POST("samples/{id}/orders")
    io.reactivex.Single<com.renlenor.mybuilder.features.samples.data.OrdersResponse> createOrder(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds, @Field("payment") String payment,
            @Field("payment_intent") String paymentIntentId, @Field("amount") Integer amount);

    @FormUrlEncoded
    @POST("address/verify")
    io.reactivex.Single<com.renlenor.mybuilder.features.samples.data.AddressVerification> verifyAddress(
            @Field("address") String address, @Field("address2") String address2, @Field("city") String city,
            @Field("state") String state, @Field("zip") String zip, @Field("country") String country,
            @Field("sample_id") String sampleId);

    @GET("drips/{id}")
    io.reactivex.Single<com.renlenor.mybuilder.features.drips_campaign.DripCampaign> getDrip(@Path("id") String dripId);

    // pulse
    /** A tracking link of an asset for a share target (asset_id, target, shorten, market_id, contact_id). */
    @GET("tracking/link")
    Observable<RequestStatus> getTrackingLink(@QueryMap Map<String, String> params);

    /** The distributor's tasks by bucket, from the Pulse API (its whole URL: the pulse setting's + "tasks"). */
    @GET
    Observable<PulseResponse<BucketsWrapper>> getBuckets(@Url String url, @QueryMap Map<String, String> params);

    /** One bucket's tasks (params hold "bucket"). */
    @GET
    Observable<PulseResponse<BucketsWrapper>> getBucket(@Url String url, @QueryMap Map<String, String> params);

    /** The suggested messages and media, one per message content type. */
    @GET
    Observable<PulseResponse<List<MessageContent>>> getMessageContent(@Url String url, @QueryMap Map<String, String> params);

    /** Sets the task's status fields that the body holds. */
    @POST
    Single<Object> updateTask(@Url String url, @Query("task_id") String taskId, @QueryMap Map<String, String> params,
                              @Body UpdateTask body);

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

    @retrofit2.http.GET
    io.reactivex.Single<com.renlenor.mybuilder.features.add_video.models.GetMetadataJson> getMetadata(
            @retrofit2.http.HeaderMap java.util.Map<String, String> headers, @retrofit2.http.Url String url);

    @retrofit2.http.PUT
    io.reactivex.Single<Object> saveMetadata(@retrofit2.http.HeaderMap java.util.Map<String, String> headers,
            @retrofit2.http.Url String url, @retrofit2.http.Body com.renlenor.mybuilder.features.add_video.models.MetadataJson metadata);

    @retrofit2.http.Streaming
    @retrofit2.http.GET
    Observable<okhttp3.ResponseBody> downloadFile(@retrofit2.http.Url String url);

    @FormUrlEncoded
    @POST("teams/announcements")
    io.reactivex.Single<Object> sendTeamAnnouncement(@Field("title") String title, @Field("content") String htmlContent,
            @Field("start_date") String startDate, @Field("end_date") String endDate, @Field("team_code") String teamCode,
            @Field("send_push") boolean sendPush, @Field("market_ids[]") java.util.List<String> marketIds);

    @retrofit2.http.GET("markets")
    Observable<java.util.List<com.renlenor.mybuilder.helpers.MarketHelper>> getMarkets();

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
    /** Renames the user's own team; the answer is the team as teams/mine gives it. */
    @FormUrlEncoded
    @POST("teams/edit")
    Observable<com.renlenor.mybuilder.features.teams.models.TeamWrapper> editTeam(@Field("name") String name);

    @FormUrlEncoded
    @POST("user/edit")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> editUser(@retrofit2.http.FieldMap java.util.Map<String, String> params);

    @retrofit2.http.Multipart
    @POST("user/edit")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> editUser(@retrofit2.http.PartMap java.util.Map<String, String> params,
                                                                                      @retrofit2.http.Part okhttp3.MultipartBody.Part photo);

    @retrofit2.http.Multipart
    @POST("user/edit")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> editUser(@retrofit2.http.Part okhttp3.MultipartBody.Part photo);

    @FormUrlEncoded
    @POST("user/password")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> changePassword(@Field("old_password") String oldPassword,
                                                                                            @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("launch_steps/mark")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> markLaunchStep(@Field("launch_step_id") String launchStepId);

    @POST("launch_steps/unmark")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> unmarkLaunchStep();

    @retrofit2.http.GET("launch_steps")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer> getLaunchContainers();

    @retrofit2.http.GET("awards")
    Observable<java.util.List<com.renlenor.mybuilder.features.profile.awards.Award>> getAwards();

    /** Deletes the user's account; with an email, a copy of their data is sent there first. */
    @FormUrlEncoded
    @POST("user/delete")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> deleteAccount(@Field("email") String email);

    @POST("credits/add")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> addCredits();

    @retrofit2.http.GET("teams/subscribed")
    Observable<com.renlenor.mybuilder.features.teams.models.TeamSubscriptions> getSubscribedTeams();

    @FormUrlEncoded
    @POST("teams/join")
    Observable<com.renlenor.mybuilder.features.teams.models.TeamSubscriberWrapper> joinTeam(@Field("code") String code);

    @FormUrlEncoded
    @POST("teams/leave")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> leaveTeam(@Field("subscription_id") String subscriptionId);

    @retrofit2.http.GET("teams/mine")
    Observable<com.renlenor.mybuilder.features.teams.models.TeamWrapper> getMyTeam();

    @retrofit2.http.GET("user/account_type")
    Observable<com.google.gson.JsonObject> getAccountType();

    @retrofit2.http.GET("notifications/triggers")
    Observable<com.renlenor.mybuilder.data.remote.notifications.NotificationTriggers> getNotificationTriggers();

    @retrofit2.http.GET("notifications")
    Observable<com.renlenor.mybuilder.data.remote.notifications.NotificationsWrapper> getNotifications();

    @FormUrlEncoded
    @POST("notifications/edit")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> editNotifications(@retrofit2.http.FieldMap java.util.Map<String, String> params);

    // background

}
