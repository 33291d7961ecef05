package com.renlenor.mybuilder.data.managers;

import android.content.Context;
import android.content.SharedPreferences;
import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.data.remote.users.CheckLoginResult;
import com.renlenor.mybuilder.data.remote.users.CheckUser;
import com.renlenor.mybuilder.enums.ShareAccountType;
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The stored user. A stored username means someone is logged in. */
public class UserManager {
    private static final String PREFS = "user";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, null);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean isLoggedIn() {
        return getUsername() != null;
    }

    public static String getUsername() {
        return get("username");
    }

    public static void setUsername(String username) {
        put("username", username);
    }

    public static String getUserId() {
        return get("user_id");
    }

    public static void setUserId(String id) {
        put("user_id", id);
    }

    public static String getSiteId() {
        return get("site_id");
    }

    public static String getDistributorId() {
        return get("distributor_id");
    }

    public static void setDistributorId(String id) {
        put("distributor_id", id);
    }

    public static String getDisplayName() {
        return get("display_name");
    }

    public static void setDisplayName(String name) {
        put("display_name", name);
    }

    public static String getDisplayEmail() {
        return get("display_email");
    }

    public static void setDisplayEmail(String email) {
        put("display_email", email);
    }

    public static String getEmail() {
        return get("email");
    }

    public static void setEmail(String email) {
        put("email", email);
    }

    public static String getDisplayPhone() {
        return get("display_phone");
    }

    public static void setDisplayPhone(String phone) {
        put("display_phone", phone);
    }

    public static void setDisplayBio(String bio) {
        put("display_bio", bio);
    }

    public static void setAvatarHttp(String url) {
        put("avatar_http", url);
    }

    public static void setAvatarHttps(String url) {
        put("avatar_https", url);
    }

    public static void setLastAvatarUpdate() {
        put("last_avatar_update", String.valueOf(System.currentTimeMillis()));
    }

    /** Stores the user that the API described. */
    public static void setUserSettings(CheckUser user) {
        put("site_id", user.siteId);
        if (user.dataAttribution != null) {
            prefs().edit().putBoolean("data_attribution", user.dataAttribution).apply();
        }
        AppConfigManager.getInstance().setUserUUID(user.uuid);
        AppConfigManager.getInstance().setLMSConfig(user.lmsConfig);
        put("drips_allowed", String.valueOf(user.dripsAllowed));
        put("drip_sms_enabled", String.valueOf(user.dripSmsEnabled));
        put("editable_username", String.valueOf(!Boolean.FALSE.equals(user.editableUsername)));
        put("editable_password", String.valueOf(!Boolean.FALSE.equals(user.editablePassword)));
        put("teams_enabled", String.valueOf(user.teamsEnabled));
        put("teams_leader_enabled", String.valueOf(user.teamsLeaderEnabled));
        AppConfigManager.setPulseConfig(user.pulseApiUrl, user.pulseApiKey);
        AppConfigManager.setStripePublicKey(user.stripePublicKey);
        AppConfigManager.setInstagramUrl(user.customFields != null ? user.customFields.get("instagram_url") : null);
        AppConfigManager.getInstance().setIASClientType(user.iasClientType);
        AppConfigManager.getInstance().setUserSubscribed(user.userSubscribed);
        AppConfigManager.getInstance().setVerbVideoAuth(user.verbVideoAuth);
        AppConfigManager.getInstance().setNfuszData(user.nfuszData);
        AppConfigManager.setSafeMarketCountries(user.safeMarketCountries);
    }

    /** Stores a login: the session token, the user and the credentials that it was made with. */
    public static void setUserDetails(Context context, CheckLoginResult result, String username, String email,
                                      String password, String accountType) {
        AppConfigManager.setJWT(result.jwt);
        AppConfigManager.setTranslations(result.translations != null ? result.translations.toString() : null);
        if (result.user != null) {
            setUserSettings(result.user);
            setUserId(result.user.id);
            setDistributorId(result.user.distributorId);
            setDisplayName(result.user.displayName);
            setDisplayEmail(result.user.displayEmail);
            setDisplayPhone(result.user.displayPhone);
        }
        setEmail(email);
        put("password", password);
        put("account_type", accountType);
        setUsername(username);
    }

    /** Forgets the user and the session. */
    public static void logout() {
        prefs().edit().clear().apply();
        AppConfigManager.clearSession();
    }

    /** Counts one more unseen feed announcement. */
    public static void increaseFeedBadgeNumber() {
        prefs().edit().putInt("feed_badge_number", prefs().getInt("feed_badge_number", 0) + 1).apply();
    }

    /** Whether the user sees attribution (who attended and clicked); on unless the API turns it off. */
    public static boolean isDataAttributionEnabled() {
        return prefs().getBoolean("data_attribution", true);
    }

    // people
    /** The people list's order: "first_name" (the default) or "last_name". */
    public static String getPeopleSort() {
        String sort = get("people_sort");
        return sort == null ? "first_name" : sort;
    }

    public static void setSyncProgress(int progress) {
        prefs().edit().putInt("sync_progress", progress).apply();
    }

    /** Whether the user's plan has drip campaigns, as the API last told. */
    public static boolean isDripsAllowed() {
        return "true".equals(get("drips_allowed"));
    }

    /** Whether drip campaigns may go out by SMS, as the API last told. */
    public static boolean isDripSmsEnabled() {
        return "true".equals(get("drip_sms_enabled"));
    }

    /** Whether the user's contacts live in an outside address book rather than on the device. */
    public static boolean isExternalContactsEnabled() {
        return "true".equals(get("external_contacts_enabled"));
    }

    // samples
    /** Whether the user's settings ask for samples' prices to be shown in credits too. */
    public static boolean isShowSampleCredits() {
        return "1".equals(get("show_sample_credits"));
    }

    /** Whether the API lets this user change their username; true unless it said no. */
    public static boolean getEditableUsername() {
        return !"false".equals(get("editable_username"));
    }

    /** Whether the API lets this user change their password; true unless it said no. */
    public static boolean getEditablePassword() {
        return !"false".equals(get("editable_password"));
    }

    public static void setPassword(String password) {
        put("password", password);
    }

    public static String getPassword() {
        return get("password");
    }

    /** Whether the user logged in without an account of their own. */
    public static boolean isUserAnonymous() {
        return "anonymous".equals(get("account_type"));
    }

    public static String getDisplayBio() {
        return get("display_bio");
    }

    public static String getAvatarHttps() {
        return get("avatar_https");
    }

    /** Whether the user's site sends samples, which a full account then needs a return address for. */
    public static boolean isShowSamples() {
        return "true".equals(get("show_samples"));
    }

    public static String getAccountType() {
        return get("account_type");
    }

    public static void setAccountType(ShareAccountType type) {
        put("account_type", type.value);
    }

    /** Sends the details that make an account a full one: name, email, phone, password, distributor id. */
    public static Observable<RequestStatus> editUser(
            String firstName, String lastName, String email, String phone, String password, String distributorId) {
        Map<String, String> params = new HashMap<>();
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("display_name", (firstName + " " + lastName).trim());
        params.put("display_email", email);
        params.put("display_phone", phone);
        params.put("password", password);
        params.put("distributor_id", distributorId);
        params.values().removeIf(Objects::isNull);
        return App.getApiManager().getApiService().editUser(params);
    }

    /** Whether the user's plan has teams, as the API last told. */
    public static boolean isTeamsEnabled() {
        return "true".equals(get("teams_enabled"));
    }

    /** Whether the user may lead a team and send it announcements, as the API last told. */
    public static boolean isTeamsLeaderEnabled() {
        return "true".equals(get("teams_leader_enabled"));
    }
}
