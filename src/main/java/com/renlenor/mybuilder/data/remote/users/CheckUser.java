/*
 * Gson model of the user object that the login and user answers carry. Fields with a
 * SerializedName read that snake_case key, and the rest (id, username, uuid) read the key spelled
 * as the field. It has no logic, so callers read the public fields directly.
 */
package com.renlenor.mybuilder.data.remote.users;

import com.google.gson.annotations.SerializedName;
import com.renlenor.mybuilder.data.remote.NfuszData;
import com.renlenor.mybuilder.features.learn.LMSConfig;

/** The user as the API describes it. */
public class CheckUser {
    public String id;
    public String username;
    @SerializedName("site_id")
    public String siteId;
    @SerializedName("distributor_id")
    public String distributorId;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("display_email")
    public String displayEmail;
    @SerializedName("display_phone")
    public String displayPhone;
    @SerializedName("display_bio")
    public String displayBio;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("image_url_https")
    public String imageUrlHttps;
    /**
     * Boxed, so a missing key leaves null, which callers can tell apart from false; the same holds
     * for the editable flags below.
     */
    @SerializedName("data_attribution")
    public Boolean dataAttribution;
    public String uuid;
    @SerializedName("lms_config")
    public LMSConfig lmsConfig;
    /**
     * Primitive flags such as this one read a missing key as false.
     */
    @SerializedName("drips_allowed")
    public boolean dripsAllowed;
    @SerializedName("drip_sms_enabled")
    public boolean dripSmsEnabled;
    @SerializedName("editable_username")
    public Boolean editableUsername;
    @SerializedName("editable_password")
    public Boolean editablePassword;
    /**
     * Keyed by custom field name; it is null when the key is absent, so check it before reading.
     */
    @SerializedName("custom_fields")
    public java.util.Map<String, String> customFields;
    @SerializedName("teams_enabled")
    public boolean teamsEnabled;
    @SerializedName("teams_leader_enabled")
    public boolean teamsLeaderEnabled;
    @SerializedName("account_type")
    public String accountType;
    @SerializedName("pulse_api_url")
    public String pulseApiUrl;
    @SerializedName("pulse_api_key")
    public String pulseApiKey;
    @SerializedName("stripe_public_key")
    public String stripePublicKey;
    /**
     * An int field, so it is 0 when the key is absent.
     */
    @SerializedName("ias_client_type")
    public int iasClientType;
    @SerializedName("user_subscribed")
    public boolean userSubscribed;
    @SerializedName("verb_video_auth")
    public String verbVideoAuth;
    @SerializedName("nfusz_data")
    public NfuszData nfuszData;
    @SerializedName("safe_market_countries")
    public String safeMarketCountries;
}
