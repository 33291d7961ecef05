package com.renlenor.mybuilder.data.managers;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.data.remote.NfuszData;
import com.renlenor.mybuilder.features.learn.LMSConfig;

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

    /** The app store that the app's page with its newest version is read from. */
    public static String getStoreUrl() {
        String url = get("store_url");
        return url != null ? url : App.getInstance().getString(R.string.store_url);
    }

    public static void setStoreUrl(String url) {
        set("store_url", url);
    }

    private static final String KEY_INSTAGRAM_URL = "instagram_url";

    /** The Instagram page whose posts the news feed shows (Social networks' instagram_url); null for none. */
    public static String INSTAGRAM_URL() {
        return get(KEY_INSTAGRAM_URL);
    }

    public static void setInstagramUrl(String url) {
        set(KEY_INSTAGRAM_URL, url == null || url.isEmpty() ? null : url);
    }

    private static final String KEY_LMS_CONFIG = "lms_config";
    private static final String KEY_USER_UUID = "user_uuid";
    private static final String S3_ENDPOINT = "s3_endpoint";

    /** The learning storage that the API gave the user, or null when it gave none. */
    public LMSConfig getLMSConfig() {
        String json = get(KEY_LMS_CONFIG);
        return json == null ? null : new Gson().fromJson(json, LMSConfig.class);
    }

    public void setLMSConfig(LMSConfig config) {
        set(KEY_LMS_CONFIG, config == null ? null : new Gson().toJson(config));
    }

    /** The user's UUID as the API gave it; the learning progress is kept under it. */
    public String getUserUUID() {
        return get(KEY_USER_UUID);
    }

    public void setUserUUID(String uuid) {
        set(KEY_USER_UUID, uuid);
    }

    /** The storage (S3) endpoint; null means the storage service's own. */
    public static String getS3Endpoint() {
        return get(S3_ENDPOINT);
    }

    public static void setS3Endpoint(String url) {
        set(S3_ENDPOINT, url);
    }

    // people: the contacts sync choices
    private static boolean flag(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void setFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isContactsAutoSync() {
        return flag("contacts_auto_sync");
    }

    public void setContactsAutoSync(boolean value) {
        setFlag("contacts_auto_sync", value);
    }

    public boolean isContactsSyncDecided() {
        return flag("contacts_sync_decided");
    }

    public void setContactsSyncDecided(boolean value) {
        setFlag("contacts_sync_decided", value);
    }

    public boolean isContactsSyncNotNow() {
        return flag("contacts_sync_not_now");
    }

    public void setContactsSyncNotNow(boolean value) {
        setFlag("contacts_sync_not_now", value);
    }

    public boolean isContactsDataPolicyAgreed() {
        return flag("contacts_data_policy_agreed");
    }

    public void setContactsDataPolicyAgreed(boolean value) {
        setFlag("contacts_data_policy_agreed", value);
    }

    /** Whether the people list must be read again from the server on its next resume. */
    public static boolean RESET_CONTACT_DATA() {
        return flag("reset_contact_data");
    }

    public static void RESET_CONTACT_DATA(boolean value) {
        setFlag("reset_contact_data", value);
    }

    // samples
    /** Stripe's publishable key for card payments; empty when the app takes no cards. */
    public String getStripePublicKey() {
        String key = get("stripe_public_key");
        return key == null ? "" : key;
    }

    public static void setStripePublicKey(String key) {
        set("stripe_public_key", key);
    }

    public static boolean hasStripeAccess() {
        return !getInstance().getStripePublicKey().isEmpty();
    }

    /** Whether the media lists must be read again from the server. */
    public void setRefreshMedia(boolean value) {
        setFlag("refresh_media", value);
    }

    /** Whether the credits summary has been read since credits last changed. */
    public void setCreditsUpdated(boolean value) {
        setFlag("credits_updated", value);
    }

    /** Where Pulse's own API is (its URL ends with "/") and the client key that it asks for. */
    public static class PulseConfig {
        public final String api_url;
        public final String api_key;

        PulseConfig(String apiUrl, String apiKey) {
            this.api_url = apiUrl;
            this.api_key = apiKey;
        }
    }

    /** The Pulse API setting, or null when none is set. */
    public PulseConfig getPulseConfig() {
        String url = get("pulse_api_url");
        return url == null ? null : new PulseConfig(url, get("pulse_api_key"));
    }

    public static void setPulseConfig(String apiUrl, String apiKey) {
        set("pulse_api_url", apiUrl == null || apiUrl.endsWith("/") ? apiUrl : apiUrl + "/");
        set("pulse_api_key", apiKey);
    }

    /** Whether Pulse dates are shown with their time zone (the Pulse API's "includeTimeZone"). */
    public static boolean includeTimezone() {
        return prefs().getBoolean("pulse_include_timezone", false);
    }

    public static void setTimezoneConfiguration(boolean includeTimeZone) {
        prefs().edit().putBoolean("pulse_include_timezone", includeTimeZone).apply();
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
    public NfuszData getNfuszData() {
        String json = get(KEY_NFUSZ_DATA);
        return json == null ? null : new Gson().fromJson(json, NfuszData.class);
    }

    public void setNfuszData(NfuszData data) {
        set(KEY_NFUSZ_DATA, data == null ? null : new Gson().toJson(data));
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

    // media
    /** The name of the media language of MEDIA_LANGUAGE_ID, null until one is chosen. */
    public static String MEDIA_LANGUAGE_NAME() {
        return get("media_language_name");
    }

    public static String MARKET_NAME() {
        return get("market_name");
    }

    /** The flag picture of the user's market. */
    public static String MARKET_URL() {
        return get("market_url");
    }
}
