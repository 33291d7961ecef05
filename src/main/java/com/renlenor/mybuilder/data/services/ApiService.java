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

    // players

    // feed

    // settings
    @retrofit2.http.GET("user")
    Observable<com.renlenor.mybuilder.data.remote.users.CheckResult> getUser();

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
    @POST("user/custom_field")
    Observable<com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus> addCustomField(@Field("key") String key, @Field("value") String value);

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
