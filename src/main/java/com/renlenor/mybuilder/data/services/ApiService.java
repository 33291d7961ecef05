/*
 * Retrofit interface for the app's REST API, where each method maps one endpoint. ApiManager
 * builds the live implementation against the configured base URL, so relative paths resolve
 * against it, while the @Url methods send to the full URL they are given. Calls are cold: a
 * returned Observable or Single sends its request only when subscribed and emits the parsed body
 * once. Requests to the API host gain the session token through ApiManager's interceptor unless
 * they already carry an Authorization header.
 */
package com.renlenor.mybuilder.data.services;

import com.google.gson.JsonObject;
import com.renlenor.mybuilder.data.remote.Asset;
import com.renlenor.mybuilder.data.remote.ContactsWrapper;
import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;
import com.renlenor.mybuilder.data.remote.assets.AddAssetResponse;
import com.renlenor.mybuilder.data.remote.assets.UploadResponse;
import com.renlenor.mybuilder.data.remote.notifications.NotificationTriggers;
import com.renlenor.mybuilder.data.remote.notifications.NotificationsWrapper;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;
import com.renlenor.mybuilder.data.remote.users.CheckResult;
import com.renlenor.mybuilder.features.add_video.models.GetMetadataJson;
import com.renlenor.mybuilder.features.add_video.models.MetadataJson;
import com.renlenor.mybuilder.features.downline_reporting.models.TileContainerApiReturn;
import com.renlenor.mybuilder.features.downline_reporting.models.Widget;
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo;
import com.renlenor.mybuilder.features.downline_reporting.models.server.CreateLinkResponse;
import com.renlenor.mybuilder.features.drips_campaign.DripCampaign;
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer;
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus;
import com.renlenor.mybuilder.features.media_list.data.AssetsContainer;
import com.renlenor.mybuilder.features.news_feed.data.LivestreamResponse;
import com.renlenor.mybuilder.features.news_feed.data.Message;
import com.renlenor.mybuilder.features.profile.awards.Award;
import com.renlenor.mybuilder.features.pulse.models.BucketsWrapper;
import com.renlenor.mybuilder.features.pulse.models.MessageContent;
import com.renlenor.mybuilder.features.pulse.models.PulseResponse;
import com.renlenor.mybuilder.features.pulse.models.UpdateTask;
import com.renlenor.mybuilder.features.samples.data.AddressVerification;
import com.renlenor.mybuilder.features.samples.data.Credits;
import com.renlenor.mybuilder.features.samples.data.DetailedCharges;
import com.renlenor.mybuilder.features.samples.data.OrdersResponse;
import com.renlenor.mybuilder.features.samples.data.PaymentIntentResponse;
import com.renlenor.mybuilder.features.teams.models.TeamSubscriberWrapper;
import com.renlenor.mybuilder.features.teams.models.TeamSubscriptions;
import com.renlenor.mybuilder.features.teams.models.TeamWrapper;
import com.renlenor.mybuilder.helpers.MarketHelper;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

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

    /**
     * Posts the form to contacts/{id}; every FieldMap entry becomes a form field, and Retrofit
     * throws on a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("contacts/{id}")
    Observable<RequestStatus> editContact(@Path("id") String id, @FieldMap Map<String, String> contact);

    /**
     * Retrofit URL-encodes the id into the path before the request is sent.
     */
    @DELETE("contacts/{id}")
    Observable<RequestStatus> deleteContact(@Path("id") String id);

    @GET("contacts/{id}")
    Observable<ContactsWrapper> getContact(@Path("id") String id);

    /**
     * The email travels as a query parameter, and a null email drops the parameter.
     */
    @GET("contacts/by-email")
    Observable<ContactsWrapper> getContactByEmail(@Query("email") String email);

    /**
     * One pair per call, so several fields take several requests.
     */
    @FormUrlEncoded
    @POST("user/custom-fields")
    Observable<RequestStatus> addCustomField(@Field("key") String key, @Field("value") String value);

    /**
     * Answers with the user nested under success, with the social sites beside it.
     */
    @GET("user")
    Observable<CheckResult> getUser();

    // samples
    @GET("samples")
    Single<AssetsContainer> getSamples();

    @GET("credits/summary")
    Single<Credits.AllowanceSummaryResponse> getCreditsSummary();

    /**
     * contact_ids is a single form field, so several contacts must be packed into one string by
     * the caller.
     */
    @FormUrlEncoded
    @POST("samples/{id}/charges")
    Single<DetailedCharges> getDetailedCharges(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds);

    /**
     * Takes the same contact_ids string as the charges call, plus a payment method id.
     */
    @FormUrlEncoded
    @POST("samples/{id}/payment-intents")
    Single<PaymentIntentResponse> createPaymentIntent(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds, @Field("payment_method") String paymentMethodId);

    @FormUrlEncoded
    @POST("samples/{id}/orders")
    Single<OrdersResponse> createOrder(
            @Path("id") String sampleId, @Field("contact_ids") String contactIds, @Field("payment") String payment,
            @Field("payment_intent") String paymentIntentId, @Field("amount") Integer amount);

    /**
     * Each address part is its own form field, and null parts such as a null address2 are omitted.
     */
    @FormUrlEncoded
    @POST("address/verify")
    Single<AddressVerification> verifyAddress(
            @Field("address") String address, @Field("address2") String address2, @Field("city") String city,
            @Field("state") String state, @Field("zip") String zip, @Field("country") String country,
            @Field("sample_id") String sampleId);

    @GET("drips/{id}")
    Single<DripCampaign> getDrip(@Path("id") String dripId);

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

    /**
     * id 5 and report_id 9 give business/tiles/5/rank-report/9; a null rank_id drops that query
     * parameter.
     */
    @GET("business/tiles/{id}/rank-report/{report_id}")
    Observable<RankReportExigo> getBusinessRankTileDetail(@Path("id") String id, @Path("report_id") String reportId,
                                                          @Query("media_language_id") String mediaLanguageId,
                                                          @Query("market_id") String marketId, @Query("rank_id") String rankId);

    /** Saves which tiles the dashboard shows and their order. */
    @POST("business/tiles")
    Observable<TileContainerApiReturn> saveBusinessTileContainers(@Body List<Widget> widgets);

    /**
     * Posts the slug as the only form field.
     */
    @FormUrlEncoded
    @POST("business/autologin-link")
    Observable<CreateLinkResponse> createAutologinLink(@Field("slug") String slug);

    // media
    @GET("assets")
    Observable<List<Asset>> getAssets();

    /**
     * The file name and content type go in the query string, and the answer is parsed as an
     * UploadResponse.
     */
    @GET("assets/upload-url")
    Single<UploadResponse> getPresignedUrl(
            @Query("file_name") String fileName, @Query("content_type") String contentType);

    @PUT
    Single<ResponseBody> saveFile(@Url String presignedUrl, @Body RequestBody file);

    /**
     * The explicit Authorization header wins over the session token, since ApiManager's
     * interceptor leaves alone any request that already has one; each list element is sent as its
     * own tags[] or market_ids[] field.
     */
    @FormUrlEncoded
    @POST("assets/add")
    Single<AddAssetResponse> addAsset(
            @Header("Authorization") String authorization, @FieldMap Map<String, String> params,
            @Field("tags[]") List<String> tags, @Field("market_ids[]") List<String> marketIds);

    /**
     * Same form shape as addAsset, posted to assets/edit.
     */
    @FormUrlEncoded
    @POST("assets/edit")
    Single<AddAssetResponse> editAsset(
            @Header("Authorization") String authorization, @FieldMap Map<String, String> params,
            @Field("tags[]") List<String> tags, @Field("market_ids[]") List<String> marketIds);

    /**
     * Answers with the raw ResponseBody, which the subscriber must close after reading.
     */
    @DELETE("assets/{id}")
    Observable<ResponseBody> removeAsset(@Path("id") String assetId);

    /**
     * The headers come from the caller's map; the interceptor adds the session token only on the
     * API host and only if no Authorization header is set.
     */
    @GET
    Single<GetMetadataJson> getMetadata(
            @HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The Gson converter serialises the MetadataJson body to JSON for the PUT.
     */
    @PUT
    Single<Object> saveMetadata(@HeaderMap Map<String, String> headers,
            @Url String url, @Body MetadataJson metadata);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * sendPush is sent as the form text true or false, and each market id as a repeated field, so
     * a list of two ids gives two market_ids[] fields.
     */
    @FormUrlEncoded
    @POST("teams/announcements")
    Single<Object> sendTeamAnnouncement(@Field("title") String title, @Field("content") String htmlContent,
            @Field("start_date") String startDate, @Field("end_date") String endDate, @Field("team_code") String teamCode,
            @Field("send_push") boolean sendPush, @Field("market_ids[]") List<String> marketIds);

    /**
     * Answers with the market list parsed as MarketHelper objects.
     */
    @GET("markets")
    Observable<List<MarketHelper>> getMarkets();

    // players

    // feed
    @GET("feed")
    Observable<List<Message>> getFeed();

    /**
     * Same Message list type as getFeed, fetched under contacts/{id}/feed.
     */
    @GET("contacts/{id}/feed")
    Observable<List<Message>> getContactFeed(
            @Path("id") String apiContactId);

    /**
     * The id is a long, written into the path as its decimal digits.
     */
    @GET("livestreams/{id}")
    Observable<LivestreamResponse> getLivestreamDetails(
            @Path("id") long messageId);

    // settings
    /** Renames the user's own team; the answer is the team as teams/mine gives it. */
    @FormUrlEncoded
    @POST("teams/edit")
    Observable<TeamWrapper> editTeam(@Field("name") String name);

    /**
     * Form version of user/edit, sending text fields only.
     */
    @FormUrlEncoded
    @POST("user/edit")
    Observable<RequestStatus> editUser(@FieldMap Map<String, String> params);

    /**
     * Multipart version: each PartMap entry becomes a part named by its key, sent together with
     * the photo part in one request.
     */
    @Multipart
    @POST("user/edit")
    Observable<RequestStatus> editUser(@PartMap Map<String, String> params,
                                                                                      @Part MultipartBody.Part photo);

    /**
     * Photo only: the single part is the whole multipart body.
     */
    @Multipart
    @POST("user/edit")
    Observable<RequestStatus> editUser(@Part MultipartBody.Part photo);

    /**
     * Both passwords go as form fields in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/password")
    Observable<RequestStatus> changePassword(@Field("old_password") String oldPassword,
                                                                                            @Field("new_password") String newPassword);

    /**
     * Sends one step id per call.
     */
    @FormUrlEncoded
    @POST("launch_steps/mark")
    Observable<RequestStatus> markLaunchStep(@Field("launch_step_id") String launchStepId);

    /**
     * Takes no id and no body, so Retrofit sends an empty POST body.
     */
    @POST("launch_steps/unmark")
    Observable<RequestStatus> unmarkLaunchStep();

    @GET("launch_steps")
    Observable<LaunchContainer> getLaunchContainers();

    @GET("awards")
    Observable<List<Award>> getAwards();

    /** Deletes the user's account; with an email, a copy of their data is sent there first. */
    @FormUrlEncoded
    @POST("user/delete")
    Observable<RequestStatus> deleteAccount(@Field("email") String email);

    /**
     * A POST with no parameters and an empty body.
     */
    @POST("credits/add")
    Observable<RequestStatus> addCredits();

    @GET("teams/subscribed")
    Observable<TeamSubscriptions> getSubscribedTeams();

    /**
     * The team code is the only form field.
     */
    @FormUrlEncoded
    @POST("teams/join")
    Observable<TeamSubscriberWrapper> joinTeam(@Field("code") String code);

    /**
     * Takes a subscription id, not a team code as joinTeam does.
     */
    @FormUrlEncoded
    @POST("teams/leave")
    Observable<RequestStatus> leaveTeam(@Field("subscription_id") String subscriptionId);

    @GET("teams/mine")
    Observable<TeamWrapper> getMyTeam();

    /**
     * Parsed into a raw JsonObject, so callers read its keys themselves.
     */
    @GET("user/account_type")
    Observable<JsonObject> getAccountType();

    @GET("notifications/triggers")
    Observable<NotificationTriggers> getNotificationTriggers();

    @GET("notifications")
    Observable<NotificationsWrapper> getNotifications();

    /**
     * The settings go as a flat FieldMap, and a null key or value makes Retrofit throw before
     * sending.
     */
    @FormUrlEncoded
    @POST("notifications/edit")
    Observable<RequestStatus> editNotifications(@FieldMap Map<String, String> params);

    // background

}
