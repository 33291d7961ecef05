package com.renlenor.mybuilder.data.services;

import com.renlenor.mybuilder.data.managers.AppConfigManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API client for the URL that the settings name, anew when that URL changes. */
public class ApiManager {
    private ApiService apiService;
    private String baseUrl;

    public synchronized ApiService getApiService() {
        String url = AppConfigManager.getApiUrl();
        if (apiService == null || !url.equals(baseUrl)) {
            baseUrl = url;
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** The session token goes with each request to the API's own host that carries no credentials of its own. */
    private OkHttpClient buildClient() {
        String apiHost = HttpUrl.get(baseUrl).host();
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String jwt = AppConfigManager.JWT();
                    if (jwt != null && request.url().host().equals(apiHost) && request.header("Authorization") == null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + jwt).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }
}
