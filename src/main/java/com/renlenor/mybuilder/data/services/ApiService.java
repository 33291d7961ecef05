package com.renlenor.mybuilder.data.services;

import com.renlenor.mybuilder.data.remote.LoginDetailsResponse;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;
import com.renlenor.mybuilder.features.pulse.models.BucketsWrapper;
import com.renlenor.mybuilder.features.pulse.models.MessageContent;
import com.renlenor.mybuilder.features.pulse.models.PulseResponse;
import com.renlenor.mybuilder.features.pulse.models.UpdateTask;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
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

    // samples

    // pulse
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

    // media

    // players

    // feed

    // settings

    // background

}
