package com.renlenor.mybuilder.data.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.R;

/**
 * The app's settings: where it talks to (the API URL, chosen on the login screen), the session
 * tokens and the market and language choices. Kept in shared preferences.
 */
public class AppConfigManager {
    private static final String PREFS = "app_config";
    private static final String API_URL = "api_url";
    private static final String ENVIRONMENT = "environment";
    private static final String KEY_JWT = "jwt";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_FIRST_TIME_OAUTH_DIALOG = "first_time_oauth_dialog";
    private static final String KEY_LANGUAGE_ID = "language_id";
    private static final String KEY_TRANSLATIONS = "translations";

    /** The master login is not part of this build: nothing is shown for it. */
    public static final String _MASTER_USERNAME = "";
    public static final String _MASTER_PASSWORD = "";

    private static AppConfigManager instance;

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The environment names that the login screen offers, each with its API URL in the resources. */
    public static final String ENV_PROD = "prod";
    public static final String ENV_STAGING = "staging";
    public static final String ENV_UAT = "uat";
    public static final String ENV_BETA = "beta";

    public static String getEnvironment() {
        String env = get(ENVIRONMENT);
        return env == null ? ENV_PROD : env;
    }

    /** Chooses an environment; its URL comes from the resources and replaces any typed URL. */
    public static void setEnvironment(String environment) {
        set(ENVIRONMENT, environment);
        set(API_URL, null);
    }

    public static String getApiUrl() {
        String url = get(API_URL);
        if (url != null) {
            return url;
        }
        switch (getEnvironment()) {
            case ENV_STAGING:
                return App.getInstance().getString(R.string.api_url_staging);
            case ENV_UAT:
                return App.getInstance().getString(R.string.api_url_uat);
            case ENV_BETA:
                return App.getInstance().getString(R.string.api_url_beta);
            default:
                return App.getInstance().getString(R.string.api_url_prod);
        }
    }

    public static void setApiUrl(String url) {
        set(API_URL, url == null || url.endsWith("/") ? url : url + "/");
    }

    public static String JWT() {
        return get(KEY_JWT);
    }

    public static void setJWT(String jwt) {
        set(KEY_JWT, jwt);
    }

    public static String getRefreshToken() {
        return get(KEY_REFRESH_TOKEN);
    }

    public static void setRefreshToken(String token) {
        set(KEY_REFRESH_TOKEN, token);
    }

    public String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String token) {
        set(KEY_ACCESS_TOKEN, token);
    }

    public static boolean isFirstTimeOAuthDialog() {
        return prefs().getBoolean(KEY_FIRST_TIME_OAUTH_DIALOG, true);
    }

    public static void setFirstTimeOAuthDialog(boolean firstTime) {
        prefs().edit().putBoolean(KEY_FIRST_TIME_OAUTH_DIALOG, firstTime).apply();
    }

    public static String LANGUAGE_ID() {
        String id = get(KEY_LANGUAGE_ID);
        return id == null ? "1" : id;
    }

    /** The translations that the server sent, as a JSON object of key to text. */
    public static String TRANSLATIONS() {
        return get(KEY_TRANSLATIONS);
    }

    public static void setTranslations(String json) {
        set(KEY_TRANSLATIONS, json);
    }

    /** Forgets the session; the chosen environment and URL stay. */
    public static void clearSession() {
        prefs().edit().remove(KEY_JWT).remove(KEY_REFRESH_TOKEN).remove(KEY_ACCESS_TOKEN).apply();
    }

    /** The app store that the app's page with its newest version is read from. */
    public static String getStoreUrl() {
        String url = get("store_url");
        return url != null ? url : App.getInstance().getString(R.string.store_url);
    }

    public static void setStoreUrl(String url) {
        set("store_url", url);
    }

    private static final String KEY_INSTAGRAM_URL = "instagram_url";

    /** The Instagram page whose posts the news feed shows; null for none. */
    public static String INSTAGRAM_URL() {
        return get(KEY_INSTAGRAM_URL);
    }

    public static void setInstagramUrl(String url) {
        set(KEY_INSTAGRAM_URL, url);
    }
    private static final String KEY_VERB_VIDEO_AUTH = "verb_video_auth";
    private static final String KEY_NFUSZ_DATA = "nfusz_data";
    private static final String KEY_VIDEO_ENDPOINT = "video_endpoint";
    private static final String KEY_SAFE_MARKET_COUNTRIES = "safe_market_countries";

    /** The token of the video service, or null when the user has none. */
    public String getVerbVideoAuth() {
        return get(KEY_VERB_VIDEO_AUTH);
    }

    public void setVerbVideoAuth(String token) {
        set(KEY_VERB_VIDEO_AUTH, token);
    }

    /** The user's client and user ids at the video service, or null. */
    public com.renlenor.mybuilder.data.remote.NfuszData getNfuszData() {
        String json = get(KEY_NFUSZ_DATA);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, com.renlenor.mybuilder.data.remote.NfuszData.class);
    }

    public void setNfuszData(com.renlenor.mybuilder.data.remote.NfuszData data) {
        set(KEY_NFUSZ_DATA, data == null ? null : new com.google.gson.Gson().toJson(data));
    }

    /** The video service's base URL; the API URL when none is set. */
    public static String getVideoEndpoint() {
        String url = get(KEY_VIDEO_ENDPOINT);
        return url != null ? url : getApiUrl();
    }

    public static void setVideoEndpoint(String url) {
        set(KEY_VIDEO_ENDPOINT, url);
    }

    /** The comma-separated country codes of the markets where calls are offered. */
    public static String SAFE_MARKET_COUNTRIES() {
        String countries = get(KEY_SAFE_MARKET_COUNTRIES);
        return countries != null ? countries : "";
    }

    public static void setSafeMarketCountries(String countries) {
        set(KEY_SAFE_MARKET_COUNTRIES, countries);
    }
}
