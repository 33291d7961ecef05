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
    private static final String PREFS = "UserPreferences";
    private static final String API_URL = "api_url";
    private static final String ENVIRONMENT = "environment";
    private static final String KEY_JWT = "jwt";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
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

    private static final String KEY_MEDIA_LANGUAGE_ID = "media_language_id";
    private static final String KEY_MARKET_ID = "market_id";
    private static final String KEY_REFRESH_BUSINESS = "refresh_business";
    private static final String KEY_LAST_TIME_BUSINESS_UPDATED = "last_time_business_updated";
    private static final String KEY_LAST_SLUG = "last_slug";
    private static final String KEY_IAS_CLIENT_TYPE = "ias_client_type";
    private static final String KEY_USER_SUBSCRIBED = "user_subscribed";
    private static final String KEY_OAUTH_URL_AUTHORIZE = "oauth_url_authorize";
    private static final String KEY_OAUTH_URL_TOKEN = "oauth_url_token";

    public static String MEDIA_LANGUAGE_ID() {
        String id = get(KEY_MEDIA_LANGUAGE_ID);
        return id == null ? LANGUAGE_ID() : id;
    }

    public static String MARKET_ID() {
        String id = get(KEY_MARKET_ID);
        return id == null ? "1" : id;
    }

    /** Whether the business tiles must be downloaded again when the tab shows. */
    public boolean isRefreshBusiness() {
        return prefs().getBoolean(KEY_REFRESH_BUSINESS, false);
    }

    public void setRefreshBusiness(boolean refresh) {
        prefs().edit().putBoolean(KEY_REFRESH_BUSINESS, refresh).apply();
    }

    public long getLastTimeBusinessUpdated() {
        return prefs().getLong(KEY_LAST_TIME_BUSINESS_UPDATED, 0L);
    }

    public void setLastTimeBusinessUpdated(long time) {
        prefs().edit().putLong(KEY_LAST_TIME_BUSINESS_UPDATED, time).apply();
    }

    /** The slug of the last service the user opened. */
    public String getLastSlug() {
        return get(KEY_LAST_SLUG);
    }

    public void setLastSlug(String slug) {
        set(KEY_LAST_SLUG, slug);
    }

    /** The kind of client the user's company is; 1 needs a subscription for the business tiles. */
    public int getIASClientType() {
        return prefs().getInt(KEY_IAS_CLIENT_TYPE, 0);
    }

    public void setIASClientType(int type) {
        prefs().edit().putInt(KEY_IAS_CLIENT_TYPE, type).apply();
    }

    public boolean isUserSubscribed() {
        return prefs().getBoolean(KEY_USER_SUBSCRIBED, false);
    }

    public void setUserSubscribed(boolean subscribed) {
        prefs().edit().putBoolean(KEY_USER_SUBSCRIBED, subscribed).apply();
    }

    /** The sign-in service's addresses; the resources give them unless a setting names others. */
    public static String getOauthAuthorizeUrl() {
        String url = get(KEY_OAUTH_URL_AUTHORIZE);
        return url == null ? App.getInstance().getString(R.string.oauth_url_authorize) : url;
    }

    public static String getOauthTokenUrl() {
        String url = get(KEY_OAUTH_URL_TOKEN);
        return url == null ? App.getInstance().getString(R.string.oauth_url_token) : url;
    }

    public static void setOauthUrls(String authorizeUrl, String tokenUrl) {
        set(KEY_OAUTH_URL_AUTHORIZE, authorizeUrl);
        set(KEY_OAUTH_URL_TOKEN, tokenUrl);
    }
}
