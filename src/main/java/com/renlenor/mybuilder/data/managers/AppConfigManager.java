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

    /** The support phone number that the settings hold, or the app's own. */
    public String getSupportPhone() {
        String phone = get("support_phone");
        return phone != null ? phone : App.getInstance().getString(R.string.support_phone);
    }

    /** The support email that the settings hold, or "" when there is none. */
    public String getSupportEmail() {
        String email = get("support_email");
        return email != null ? email : "";
    }

    /** Whether the user made a full account of an anonymous one. */
    public void setAccountCreated(boolean created) {
        set("account_created", String.valueOf(created));
    }

    public void enableEmailNotification(boolean enabled) {
        set("email_notifications", String.valueOf(enabled));
    }

    public void enableSmslNotification(boolean enabled) {
        set("sms_notifications", String.valueOf(enabled));
    }
}
