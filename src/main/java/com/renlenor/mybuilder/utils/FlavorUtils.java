/*
 * Holds build-time constants and resource lookups for an app that is branded per site. It declares
 * variant identifiers, numeric site IDs stored as strings, wildcard host patterns and "sha256/"
 * pin strings. Static accessors read OAuth settings and an in-app-purchase switch from the
 * application's resources through App.getInstance() on every call. getLauncherIcon maps the site
 * ID currently reported by UserManager to a notification or launcher drawable, with generic icons
 * as the fallback. showConfigKeyToast steps through seven values from AppConfigManager and App,
 * one per call, and returns the advanced counter for the caller to pass back in; the class itself
 * keeps no mutable state.
 */
package com.renlenor.mybuilder.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.data.managers.AppConfigManager;
import com.renlenor.mybuilder.data.managers.UserManager;

/**
 * All members are static and there are no instance fields, so callers use the class name directly
 * and no object state exists to keep in sync.
 */
public class FlavorUtils {
    /**
     * Variant identifiers are lower-case strings compared by value; FLAVOR_MA, FLAVOR_QSCIENCES
     * and FLAVOR_XYNGULAR hold values ("marketamerica", "qconnectpro", "xyngularshare") that
     * differ from their constant names, so match on the value and not the name.
     */
    public static final String FLAVOR_KANNAWAY = "kannaway";
    public static final String FLAVOR_LIFE_VANTAGE = "lifevantage";
    public static final String FLAVOR_MA = "marketamerica";
    public static final String FLAVOR_NERIUM = "nerium";
    public static final String FLAVOR_QSCIENCES = "qconnectpro";
    public static final String FLAVOR_SHAKLEE = "shaklee";
    public static final String FLAVOR_WELLBEYOND = "wellbeyond";
    public static final String FLAVOR_XYNGULAR = "xyngularshare";

    /**
     * Site IDs are decimal numbers kept as String because getLauncherIcon switches on the String
     * from UserManager.getSiteId(); matching uses String.equals, so "072" would not match "72".
     * SITE_ID_MYBUILDER ("0") is the only ID here with no case in that switch, so it always gets
     * the default icons.
     */
    public static final String SITE_ID_MYBUILDER = "0";

    /**
     * Every ID below is used as a case label in getLauncherIcon, and Java requires distinct
     * constant labels in one switch, so giving two of them the same value stops the class from
     * compiling. The constants are grouped alphabetically by name, not by number, so search for a
     * value before adding a new ID.
     */
    public static final String SITE_ID_AMARE = "72";
    public static final String SITE_ID_AMBIT = "222";
    public static final String SITE_ID_AMP = "115";
    public static final String SITE_ID_ANOVITE = "118";
    public static final String SITE_ID_ASEA = "154";
    public static final String SITE_ID_ATTEVA = "164";
    public static final String SITE_ID_ATTRACTR = "211";

    public static final String SITE_ID_AVISAE = "52";
    public static final String SITE_ID_B3 = "196";
    public static final String SITE_ID_BEMER = "225";
    public static final String SITE_ID_BEYONDSLIM = "198";
    public static final String SITE_ID_BRIGHTOOLS = "17";
    public static final String SITE_ID_BUCKED = "146";
    public static final String SITE_ID_CAPSTONEPARTNERS = "166";
    public static final String SITE_ID_CARETEAM = "186";
    public static final String SITE_ID_CHALK = "181";

    /**
     * These two IDs are consecutive numbers (218 and 219) with a shared name prefix, yet each has
     * its own case and its own pair of drawables in getLauncherIcon.
     */
    public static final String SITE_ID_CORVIVE_CUSTOMER = "218";
    public static final String SITE_ID_CORVIVE_ENDORSER = "219";

    public static final String SITE_ID_CRUNCHI = "226";
    public static final String SITE_ID_CRYPTOIQ = "91";
    public static final String SITE_ID_CTFO = "125";
    public static final String SITE_ID_DIRECT = "142";
    public static final String SITE_ID_DMT = "227";

    public static final String SITE_ID_ELEPRENEURS = "122";
    public static final String SITE_ID_EMPIRE = "81";
    public static final String SITE_ID_ENGAGE = "89";
    public static final String SITE_ID_EVOLV = "126";
    public static final String SITE_ID_EXCEL = "188";
    public static final String SITE_ID_GAMERZ = "169";
    public static final String SITE_ID_GBX = "208";

    public static final String SITE_ID_GLOBAL = "228";
    public static final String SITE_ID_GOFINITY = "216";
    public static final String SITE_ID_GPS = "106";
    public static final String SITE_ID_HELLOBRIGHTOOLS = "104";
    public static final String SITE_ID_HOMETOWN = "203";
    public static final String SITE_ID_HULSA = "174";
    public static final String SITE_ID_HUMALOGIC = "210";

    public static final String SITE_ID_INKLINGS = "200";
    public static final String SITE_ID_IOWNMYLIFE = "5";

    public static final String SITE_ID_JIFU = "159";
    public static final String SITE_ID_JUUVA = "47";

    public static final String SITE_ID_KANDI = "207";
    /**
     * This value "220" is the one traced in the worked example inside getLauncherIcon.
     */
    public static final String SITE_ID_KANNAWAY = "220";
    public static final String SITE_ID_KYANI = "133";

    public static final String SITE_ID_LBRI = "161";
    public static final String SITE_ID_LIFECONNECT = "85";
    public static final String SITE_ID_LIMELIFE = "192";
    public static final String SITE_ID_LIVEULTIMATE = "163";

    public static final String SITE_ID_MANNATECH = "51";
    public static final String SITE_ID_MARKETAMERICA = "179";
    public static final String SITE_ID_MODERE = "84";
    public static final String SITE_ID_MONAT = "92";
    public static final String SITE_ID_MORINDA = "110";
    public static final String SITE_ID_MYDAILYCHOICE = "79";
    public static final String SITE_ID_MYEOBUILDER = "29";
    public static final String SITE_ID_MYTOOLS = "41";
    public static final String SITE_ID_MYVASAYO = "136";

    public static final String SITE_ID_NAVAN = "102";
    public static final String SITE_ID_NERIUM = "67";
    public static final String SITE_ID_NEVETICA = "185";
    public static final String SITE_ID_NEWYOU = "90";
    public static final String SITE_ID_NULIFE = "199";
    public static final String SITE_ID_NULIFESHARE = "195";
    public static final String SITE_ID_NUVITA = "160";

    public static final String SITE_ID_O2_CONNECTION = "71";

    public static final String SITE_ID_PLUNDER = "214";
    public static final String SITE_ID_PRIME = "107";
    public static final String SITE_ID_PUREBIZ = "83";
    public static final String SITE_ID_PURIUM = "55";

    public static final String SITE_ID_QCONNECTPRO = "75";
    public static final String SITE_ID_QFIT = "167";

    public static final String SITE_ID_RAIN = "205";
    public static final String SITE_ID_RUVISHARE = "138";

    public static final String SITE_ID_SANDC = "176";
    public static final String SITE_ID_SAVVI = "230";
    public static final String SITE_ID_SEINT = "206";
    public static final String SITE_ID_SELFMADEWOMAN = "121";
    public static final String SITE_ID_SENEBIZ = "65";
    public static final String SITE_ID_SHAKLEE = "177";
    public static final String SITE_ID_SHAREVALENTUS = "77";
    public static final String SITE_ID_SIMPLYFUN = "156";
    public static final String SITE_ID_SISEL = "116";
    public static final String SITE_ID_SOC = "151";
    public static final String SITE_ID_SSEKO = "215";
    public static final String SITE_ID_SWYCH = "173";

    public static final String SITE_ID_TAGGCRM = "100";
    public static final String SITE_ID_TEAMNEOLIFE = "80";
    public static final String SITE_ID_TEOMA = "212";
    public static final String SITE_ID_THRIVELIFE = "170";
    public static final String SITE_ID_TRANONT = "165";
    public static final String SITE_ID_TRUAURA = "187";
    public static final String SITE_ID_TRUJIVAN = "209";

    public static final String SITE_ID_UWE = "201";

    public static final String SITE_ID_VASAYO = "61";
    public static final String SITE_ID_VERBBCRM = "117";
    public static final String SITE_ID_VIC = "204";
    public static final String SITE_ID_VNI = "112";

    public static final String SITE_ID_WAKAYA = "132";
    /**
     * At "1", this is one of the smallest IDs here even though it sits near the end of the list,
     * which shows that file position says nothing about the numeric value.
     */
    public static final String SITE_ID_WELLBEYOND = "1";

    public static final String SITE_ID_XYNGULAR = "93";

    public static final String SITE_ID_YOLI = "213";
    public static final String SITE_ID_YOUNGEVITY = "87";
    public static final String SITE_ID_YOUNGLIVING = "88";

    public static final String SITE_ID_ZILIS = "144";
    public static final String SITE_ID_ZYIA = "119";

    /**
     * Host patterns begin with a wildcard label and share name suffixes (MYEOBUILDER, SOUND) with
     * the pin groups below; these constants only hold text.
     */
    public static final String API_URL_PINNED_MYEOBUILDER = "*.alpha-pin.example";
    public static final String API_URL_PINNED_SOUND = "*.beta-pin.example";
    public static final String API_URL_PINNED_SECURE = "*.gamma-pin.example";

    /**
     * Pins use the form "sha256/" followed by Base64 text; the SOUND group has three entries.
     */
    public static final String CERT_PINNED_1_SOUND = "sha256/h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=";
    public static final String CERT_PINNED_2_SOUND = "sha256/aFAUCwvPhDQdr7+lVSv8KnqYg/p286oBRq2jmqhVS7o=";
    public static final String CERT_PINNED_3_SOUND = "sha256/PbNCVpVasMJxps3IqFfLTRKkVnRCLrTlZVc5kspqlkw=";

    public static final String CERT_PINNED_1_MYEOBUILDER = "sha256/j7FE2gXWleiUGCthSD7ciWBF0uSqoJA8IDCTv9x2qSk=";
    public static final String CERT_PINNED_2_MYEOBUILDER = "sha256/Slt48iBVTjuRQJTjbzopminRrHSGtndY0/sj0lFf9Qk=";
    /**
     * This string is identical to CERT_PINNED_1_SOUND, so the SOUND and MYEOBUILDER groups share
     * one entry; the two constants are separate literals, so editing one does not change the
     * other.
     */
    public static final String CERT_PINNED_3_MYEOBUILDER = "sha256/h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=";
    public static final String CERT_PINNED_4_MYEOBUILDER = "sha256/xwMYHLyMjYXf0nsHW4+0meXO+4A/4KPtn6uURhPs9g4=";
    /**
     * The COMPL group has three entries and no host-pattern constant in this class carries the
     * same suffix.
     */
    public static final String CERT_PINNED_COMPL_1 = "sha256/v3juZqdC0e4NpQmxBXG4F9DClzihP+R4YCY4LFT+vT4=";
    public static final String CERT_PINNED_COMPL_2 = "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg=";
    public static final String CERT_PINNED_COMPL_3 = "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=";

    /**
     * Nine unsuffixed pins, numbered 1 to 9, with no host-pattern constant named alongside them in
     * this class.
     */
    public static final String CERT_PINNED_1 = "sha256/5zpRt/yZ1EPDmOobdtfrWXRtRfu2wm0n0LcrA9m1doo=";
    public static final String CERT_PINNED_2 = "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=";
    public static final String CERT_PINNED_3 = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=";
    public static final String CERT_PINNED_4 = "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=";
    public static final String CERT_PINNED_5 = "sha256/1FcHneIyv+Z5BzuuHNrw7eltEkxJ4pTAlRX3cIDVyg8=";
    public static final String CERT_PINNED_6 = "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=";
    public static final String CERT_PINNED_7 = "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=";
    public static final String CERT_PINNED_8 = "sha256/hUwo97eUdKMBkF0dBNL53i3t/f5NRg7fxTlD73F9muo=";
    public static final String CERT_PINNED_9 = "sha256/VjLZe/p3W/PJnd6lL8JVNBCGQBZynFLdZSTIqcO0SJ8=";

    public static final String DISTR_PREFIX = "SCU";
    public static final String EMAIL_POSTFIX = "@mailinator.com";

    /**
     * Reads a boolean resource on each call, so the answer comes from the packaged resources and
     * not from the user or from the site ID used by getLauncherIcon. It depends on
     * App.getInstance() returning the running application.
     */
    public static boolean isIapApp() {
        return App.getInstance().getResources().getBoolean(R.bool.is_in_app_purchases);
    }

    /**
     * Uri.parse builds the Uri from the resource text without validating it, so a malformed
     * redirect value only surfaces where the Uri is later compared or used.
     */
    public static Uri getOauthRedirect() {
        return Uri.parse(App.getInstance().getString(R.string.oauth_redirect_url));
    }

    /**
     * Like the other OAuth getters, this returns the raw resource string with no caching, so each
     * call does a fresh resource lookup.
     */
    public static String getOauthResponseType() {
        return App.getInstance().getString(R.string.oauth_response_type);
    }

    /**
     * Client ID comes from the same string resources as the other OAuth values.
     */
    public static String getOauthClientId() {
        return App.getInstance().getString(R.string.oauth_client_id);
    }

    /**
     * The token endpoint is returned as a plain String and is not parsed into a Uri, unlike the
     * redirect from getOauthRedirect.
     */
    public static String getOauthTokenUrl() {
        return App.getInstance().getString(R.string.oauth_url_token);
    }

    /**
     * The authorize endpoint is likewise returned as stored text, with no trimming or checking.
     */
    public static String getOauthAuthorizeUrl() {
        return App.getInstance().getString(R.string.oauth_url_authorize);
    }

    /**
     * The scope is returned exactly as stored, so if several scopes are needed they must already
     * be joined in the resource text.
     */
    public static String getOauthScope() {
        return App.getInstance().getString(R.string.oauth_scope);
    }

    /**
     * The secret is read from string resources like every other OAuth value here.
     */
    public static String getOauthClientSecret() {
        return App.getInstance().getString(R.string.oauth_secret);
    }

    /**
     * Get launcher or push notification icon resource for individual flavors.
     *
     * @return icon resource (R.drawable) integer
     */
    public static int getLauncherIcon(boolean pushNotification) {

        // The site ID is read from UserManager on each call, so the icon follows whatever ID is
        // current at that moment; nothing is cached between calls.
        String siteUserId;
        // A switch on a null String throws NullPointerException, so a null ID is replaced with ""
        // first; "" matches no case and lands in default.
        if (UserManager.getSiteId() != null) {
            siteUserId = UserManager.getSiteId();
        } else {
            siteUserId = "";
        }

        // Example: with site ID "220" and pushNotification true, the switch reaches
        // SITE_ID_KANNAWAY and returns pw_notification_kannaway; with false it returns
        // ic_launcher_kannaway. Every case ends in return, so no case falls through into the next.
        switch (siteUserId) {
            case SITE_ID_AMARE:
                return pushNotification ? R.drawable.pw_notification_amare : R.drawable.ic_launcher_amare;

            case SITE_ID_AMBIT:
                return pushNotification

                        ? R.drawable.pw_notification_ambit : R.drawable.ic_launcher_ambit;

            case SITE_ID_AMP:
                return pushNotification ? R.drawable.pw_notification_amp : R.drawable.ic_launcher_amp;

            case SITE_ID_ANOVITE:
                return pushNotification

                        ? R.drawable.pw_notification_anovite : R.drawable.ic_launcher_anovite;

            case SITE_ID_ASEA:
                return pushNotification

                        ? R.drawable.pw_notification_asea : R.drawable.ic_launcher_asea;

            case SITE_ID_ATTEVA:
                return pushNotification ? R.drawable.pw_notification_atteva : R.drawable.ic_launcher_atteva;

            case SITE_ID_ATTRACTR:
                return pushNotification

                        ? R.drawable.pw_notification_attractr : R.drawable.ic_launcher_attractr;

            case SITE_ID_AVISAE:
                return pushNotification

                        ? R.drawable.pw_notification_avisae : R.drawable.ic_launcher_avisae;

            case SITE_ID_B3:
                return pushNotification

                        ? R.drawable.pw_notification_b3 : R.drawable.ic_launcher_b3;

            case SITE_ID_BEMER:
                return pushNotification

                        ? R.drawable.pw_notification_bemer : R.drawable.ic_launcher_bemer;

            case SITE_ID_BEYONDSLIM:
                return pushNotification

                        ? R.drawable.pw_notification_beyondslim : R.drawable.ic_launcher_beyondslim;

            case SITE_ID_BRIGHTOOLS:
                return pushNotification

                        ? R.drawable.pw_notification_brightools : R.drawable.ic_launcher_brightools;

            case SITE_ID_BUCKED:
                return pushNotification

                        ? R.drawable.pw_notification_bucked : R.drawable.ic_launcher_bucked;

            // Case order does not follow declaration order (CARETEAM comes before CAPSTONEPARTNERS
            // here), and that is harmless because labels are distinct and each case returns.
            case SITE_ID_CARETEAM:
                return pushNotification

                        ? R.drawable.pw_notification_careteam : R.drawable.ic_launcher_careteam;

            // Drawable names do not always repeat the constant name: this ID uses the shortened
            // "capstone" resources.
            case SITE_ID_CAPSTONEPARTNERS:
                return pushNotification

                        ? R.drawable.pw_notification_capstone : R.drawable.ic_launcher_capstone;

            case SITE_ID_CHALK:
                return pushNotification

                        ? R.drawable.pw_notification_chalk : R.drawable.ic_launcher_chalk;

            // The two CORVIVE IDs lead to different drawable pairs, so a user's icon depends on
            // which of the two IDs UserManager reports.
            case SITE_ID_CORVIVE_CUSTOMER:
                return pushNotification

                        ? R.drawable.pw_notification_corvivecustomer : R.drawable.ic_launcher_corvivecustomer;

            case SITE_ID_CORVIVE_ENDORSER:
                return pushNotification

                        ? R.drawable.pw_notification_corviveendorser : R.drawable.ic_launcher_corviveendorser;

            case SITE_ID_CRUNCHI:
                return pushNotification

                        ? R.drawable.pw_notification_crunchi : R.drawable.ic_launcher_crunchi;

            case SITE_ID_CRYPTOIQ:
                return pushNotification

                        ? R.drawable.pw_notification_cryptoiq : R.drawable.ic_launcher_cryptoiq;

            case SITE_ID_CTFO:
                return pushNotification

                        ? R.drawable.pw_notification_ctfo : R.drawable.ic_launcher_ctfo;

            // SITE_ID_DMT ("227") sits before SITE_ID_DIRECT here, another case placed out of name
            // order with no effect on the result.
            case SITE_ID_DMT:
                return pushNotification

                        ? R.drawable.pw_notification_dmt : R.drawable.ic_launcher_dmt;

            case SITE_ID_DIRECT:
                return pushNotification

                        ? R.drawable.pw_notification_direct : R.drawable.ic_launcher_direct;

            case SITE_ID_ELEPRENEURS:
                return pushNotification

                        ? R.drawable.pw_notification_elepreneurs : R.drawable.ic_launcher_elepreneurs;

            // This ID uses the longer "empirebuilders" drawables rather than a name matching the
            // constant.
            case SITE_ID_EMPIRE:
                return pushNotification

                        ? R.drawable.pw_notification_empirebuilders : R.drawable.ic_launcher_empirebuilders;

            case SITE_ID_ENGAGE:
                return pushNotification

                        ? R.drawable.pw_notification_engage : R.drawable.ic_launcher_engage;

            case SITE_ID_EVOLV:
                return pushNotification

                        ? R.drawable.pw_notification_evolv : R.drawable.ic_launcher_evolv;

            case SITE_ID_EXCEL:
                return pushNotification

                        ? R.drawable.pw_notification_excel : R.drawable.ic_launcher_excel;

            case SITE_ID_GAMERZ:
                return pushNotification

                        ? R.drawable.pw_notification_gamerz : R.drawable.ic_launcher_gamerz;

            case SITE_ID_GBX:
                return pushNotification

                        ? R.drawable.pw_notification_gbx : R.drawable.ic_launcher_gbx;

            case SITE_ID_GOFINITY:
                return pushNotification

                        ? R.drawable.pw_notification_gofinity : R.drawable.ic_launcher_gofinity;

            case SITE_ID_GLOBAL:
                return pushNotification

                        ? R.drawable.pw_notification_global : R.drawable.ic_launcher_global;

            case SITE_ID_GPS:
                return pushNotification

                        ? R.drawable.pw_notification_gps : R.drawable.ic_launcher_gps;

            case SITE_ID_HELLOBRIGHTOOLS:
                return pushNotification

                        ? R.drawable.pw_notification_hellobrightools : R.drawable.ic_launcher_hellobrightools;

            case SITE_ID_HOMETOWN:
                return pushNotification

                        ? R.drawable.pw_notification_hometown : R.drawable.ic_launcher_hometown;

            case SITE_ID_HULSA:
                return pushNotification

                        ? R.drawable.pw_notification_hulsa : R.drawable.ic_launcher_hulsa;

            case SITE_ID_HUMALOGIC:
                return pushNotification

                        ? R.drawable.pw_notification_humalogic : R.drawable.ic_launcher_humalogic;

            // Example: ID "200" with pushNotification false returns ic_launcher_inklings; true
            // returns pw_notification_inklings.
            case SITE_ID_INKLINGS:
                return pushNotification ? R.drawable.pw_notification_inklings : R.drawable.ic_launcher_inklings;

            case SITE_ID_IOWNMYLIFE:
                return pushNotification

                        ? R.drawable.pw_notification_iownmylife : R.drawable.ic_launcher_iownmylife;

            case SITE_ID_JIFU:
                return pushNotification

                        ? R.drawable.pw_notification_jifu : R.drawable.ic_launcher_jifu;

            case SITE_ID_JUUVA:
                return pushNotification

                        ? R.drawable.pw_notification_juuva : R.drawable.ic_launcher_juuva;

            case SITE_ID_KANDI:
                return pushNotification

                        ? R.drawable.pw_notification_kandi : R.drawable.ic_launcher_kandi;

            case SITE_ID_KANNAWAY:
                return pushNotification

                        ? R.drawable.pw_notification_kannaway : R.drawable.ic_launcher_kannaway;

            case SITE_ID_KYANI:
                return pushNotification

                        ? R.drawable.pw_notification_kyani : R.drawable.ic_launcher_kyani;

            case SITE_ID_LBRI:
                return pushNotification

                        ? R.drawable.pw_notification_lbri : R.drawable.ic_launcher_lbri;

            case SITE_ID_LIFECONNECT:
                return pushNotification

                        ? R.drawable.pw_notification_lifeconnect : R.drawable.ic_launcher_lifeconnect;

            case SITE_ID_LIMELIFE:
                return pushNotification

                        ? R.drawable.pw_notification_limelife : R.drawable.ic_launcher_limelife;

            case SITE_ID_LIVEULTIMATE:
                return pushNotification

                        ? R.drawable.pw_notification_liveultimate : R.drawable.ic_launcher_liveultimate;

            case SITE_ID_MANNATECH:
                return pushNotification

                        ? R.drawable.pw_notification_mannatech : R.drawable.ic_launcher_mannatech;

            case SITE_ID_MARKETAMERICA:
                return pushNotification

                        ? R.drawable.pw_notification_marketamerica : R.drawable.ic_launcher_marketamerica;

            case SITE_ID_MODERE:
                return pushNotification

                        ? R.drawable.pw_notification_modere : R.drawable.ic_launcher_modere;

            case SITE_ID_MONAT:
                return pushNotification

                        ? R.drawable.pw_notification_monat : R.drawable.ic_launcher_monat;

            case SITE_ID_MORINDA:
                return pushNotification

                        ? R.drawable.pw_notification_morinda : R.drawable.ic_launcher_morinda;

            case SITE_ID_MYDAILYCHOICE:
                return pushNotification

                        ? R.drawable.pw_notification_mydailychoice : R.drawable.ic_launcher_mydailychoice;

            case SITE_ID_MYEOBUILDER:
                return pushNotification

                        ? R.drawable.pw_notification_myeobuilder : R.drawable.ic_launcher_myeobuilder;

            case SITE_ID_MYTOOLS:
                return pushNotification

                        ? R.drawable.pw_notification_mytools : R.drawable.ic_launcher_mytools;

            case SITE_ID_MYVASAYO:
                return pushNotification

                        ? R.drawable.pw_notification_myvasayo : R.drawable.ic_launcher_myvasayo;

            case SITE_ID_NAVAN:
                return pushNotification ? R.drawable.pw_notification_navan : R.drawable.ic_launcher_navan;

            case SITE_ID_NERIUM:
                return pushNotification

                        ? R.drawable.pw_notification_nerium : R.drawable.ic_launcher_nerium;

            case SITE_ID_NEVETICA:
                return pushNotification

                        ? R.drawable.pw_notification_nevetica : R.drawable.ic_launcher_nevetica;

            case SITE_ID_NEWYOU:
                return pushNotification

                        ? R.drawable.pw_notification_newyou : R.drawable.ic_launcher_newyou;

            case SITE_ID_NUVITA:
                return pushNotification

                        ? R.drawable.pw_notification_nuvita : R.drawable.ic_launcher_nuvita;

            // NULIFE ("199") and NULIFESHARE ("195") are separate IDs with separate drawables; a
            // shared name prefix does not imply a shared icon.
            case SITE_ID_NULIFE:
                return pushNotification ? R.drawable.pw_notification_nulife : R.drawable.ic_launcher_nulife;

            // Example: ID "195" with pushNotification false returns ic_launcher_nulifeshare.
            case SITE_ID_NULIFESHARE:
                return pushNotification ? R.drawable.pw_notification_nulifeshare :
                        R.drawable.ic_launcher_nulifeshare;

            case SITE_ID_O2_CONNECTION:
                return pushNotification

                        ? R.drawable.pw_notification_o2connection : R.drawable.ic_launcher_o2connection;

            case SITE_ID_PLUNDER:
                return pushNotification

                        ? R.drawable.pw_notification_plunder : R.drawable.ic_launcher_plunder;

            case SITE_ID_PRIME:
                return pushNotification

                        ? R.drawable.pw_notification_prime : R.drawable.ic_launcher_prime;

            case SITE_ID_PUREBIZ:
                return pushNotification

                        ? R.drawable.pw_notification_purebiz : R.drawable.ic_launcher_purebiz;

            case SITE_ID_PURIUM:
                return pushNotification

                        ? R.drawable.pw_notification_purium : R.drawable.ic_launcher_purium;

            case SITE_ID_QCONNECTPRO:
                return pushNotification

                        ? R.drawable.pw_notification_qconnectpro : R.drawable.ic_launcher_qconnectpro;

            case SITE_ID_QFIT:
                return pushNotification

                        ? R.drawable.pw_notification_qfit : R.drawable.ic_launcher_qfit;

            case SITE_ID_RAIN:
                return pushNotification

                        ? R.drawable.pw_notification_rain : R.drawable.ic_launcher_rain;

            case SITE_ID_RUVISHARE:
                return pushNotification

                        ? R.drawable.pw_notification_ruvishare : R.drawable.ic_launcher_ruvishare;

            case SITE_ID_SANDC:
                return pushNotification

                        ? R.drawable.pw_notification_sandc : R.drawable.ic_launcher_sandc;

            case SITE_ID_SAVVI:
                return pushNotification

                        ? R.drawable.pw_notification_savvi : R.drawable.ic_launcher_savvi;

            case SITE_ID_SEINT:
                return pushNotification

                        ? R.drawable.pw_notification_seint : R.drawable.ic_launcher_seint;

            case SITE_ID_SELFMADEWOMAN:
                return pushNotification

                        ? R.drawable.pw_notification_selfmadewoman : R.drawable.ic_launcher_selfmadewoman;

            case SITE_ID_SENEBIZ:
                return pushNotification

                        ? R.drawable.pw_notification_senebiz : R.drawable.ic_launcher_senebiz;

            case SITE_ID_SHAKLEE:
                return pushNotification

                        ? R.drawable.pw_notification_shaklee : R.drawable.ic_launcher_shaklee;

            case SITE_ID_SHAREVALENTUS:
                return pushNotification

                        ? R.drawable.pw_notification_sharevalentus : R.drawable.ic_launcher_sharevalentus;

            case SITE_ID_SIMPLYFUN:
                return pushNotification ? R.drawable.pw_notification_simplyfun :
                        R.drawable.ic_launcher_simplyfun;

            case SITE_ID_SISEL:
                return pushNotification

                        ? R.drawable.pw_notification_sisel : R.drawable.ic_launcher_sisel;

            case SITE_ID_SOC:
                return pushNotification

                        ? R.drawable.pw_notification_soc : R.drawable.ic_launcher_soc;

            case SITE_ID_SSEKO:
                return pushNotification

                        ? R.drawable.pw_notification_sseko : R.drawable.ic_launcher_sseko;

            case SITE_ID_SWYCH:
                return pushNotification

                        ? R.drawable.pw_notification_swych : R.drawable.ic_launcher_swych;

            case SITE_ID_TAGGCRM:
                return pushNotification

                        ? R.drawable.pw_notification_taggcrm : R.drawable.ic_launcher_taggcrm;

            case SITE_ID_TEAMNEOLIFE:
                return pushNotification

                        ? R.drawable.pw_notification_teamneolife : R.drawable.ic_launcher_teamneolife;

            case SITE_ID_TEOMA:
                return pushNotification

                        ? R.drawable.pw_notification_teoma : R.drawable.ic_launcher_teoma;

            case SITE_ID_THRIVELIFE:
                return pushNotification

                        ? R.drawable.pw_notification_thrivelife : R.drawable.ic_launcher_thrivelife;

            case SITE_ID_TRANONT:
                return pushNotification

                        ? R.drawable.pw_notification_tranont : R.drawable.ic_launcher_tranont;

            case SITE_ID_TRUAURA:
                return pushNotification

                        ? R.drawable.pw_notification_truaura : R.drawable.ic_launcher_truaura;

            case SITE_ID_TRUJIVAN:
                return pushNotification

                        ? R.drawable.pw_notification_trujivan : R.drawable.ic_launcher_trujivan;

            case SITE_ID_UWE:
                return pushNotification

                        ? R.drawable.pw_notification_uwe : R.drawable.ic_launcher_uwe;

            case SITE_ID_VIC:
                return pushNotification

                        ? R.drawable.pw_notification_vic : R.drawable.ic_launcher_vic;

            case SITE_ID_VASAYO:
                return pushNotification

                        ? R.drawable.pw_notification_vasayo : R.drawable.ic_launcher_vasayo;

            // The constant name has a double "B", but the drawables are named "verbcrm"; keep the
            // resource names as they are when renaming either side.
            case SITE_ID_VERBBCRM:
                return pushNotification

                        ? R.drawable.pw_notification_verbcrm : R.drawable.ic_launcher_verbcrm;

            case SITE_ID_VNI:
                return pushNotification

                        ? R.drawable.pw_notification_vni : R.drawable.ic_launcher_vni;

            case SITE_ID_WAKAYA:
                return pushNotification

                        ? R.drawable.pw_notification_wakaya : R.drawable.ic_launcher_wakaya;

            case SITE_ID_WELLBEYOND:
                return pushNotification

                        ? R.drawable.pw_notification_wellbeyond : R.drawable.ic_launcher_wellbeyond;

            // This ID maps to the "xyngularshare" drawables, the same text as FLAVOR_XYNGULAR's
            // value, not the shorter constant name.
            case SITE_ID_XYNGULAR:
                return pushNotification

                        ? R.drawable.pw_notification_xyngularshare : R.drawable.ic_launcher_xyngularshare;

            case SITE_ID_YOLI:
                return pushNotification

                        ? R.drawable.pw_notification_yoli : R.drawable.ic_launcher_yoli;

            case SITE_ID_YOUNGEVITY:
                return pushNotification

                        ? R.drawable.pw_notification_youngevity : R.drawable.ic_launcher_youngevity;

            case SITE_ID_YOUNGLIVING:
                return pushNotification

                        ? R.drawable.pw_notification_youngliving : R.drawable.ic_launcher_youngliving;

            case SITE_ID_ZILIS:
                return pushNotification

                        ? R.drawable.pw_notification_zilis : R.drawable.ic_launcher_zilis;

            case SITE_ID_ZYIA:
                return pushNotification

                        ? R.drawable.pw_notification_zyia : R.drawable.ic_launcher_zyia;

            // Reached for a null ID (via ""), for "0" (SITE_ID_MYBUILDER), and for any ID without
            // a case; a new site needs its constant, a case here and both drawables, otherwise it
            // gets these generic icons with no error.
            default:
                return pushNotification

                        ? R.drawable.pw_notification : R.drawable.ic_launcher;
        }
    }

    /**
     * Show toast with key or secret values.
     *
     * @param context  Context to use for toast
     * @param sequence sequence of key or secret
     * @return next sequence position
     */
    public static int showConfigKeyToast(Context context, int sequence) {
        // The caller owns the counter: pass in the value returned by the last call. Example:
        // sequence 13 gives 13 % 7 = 6, shows the JWT() text and returns 14; the next call gives
        // 14 % 7 = 0 and starts again at the first value. Java's % keeps the sign of the dividend,
        // so a negative sequence gives a negative remainder.
        switch (sequence % 7) {
            case 0:
                // Toast.makeText and show() need a thread with a Looper, normally the main thread,
                // so this method should be called from UI code. Each case shows one short toast.
                Toast.makeText(context, AppConfigManager._MASTER_USERNAME, Toast
                        .LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(context, AppConfigManager._MASTER_PASSWORD, Toast
                        .LENGTH_SHORT).show();
                break;
            case 2:
                // Cases 2 to 5 read static fields on App in the order secret, key, secret, key.
                Toast.makeText(context, App.FACEBOOK_SECRET, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, App.FACEBOOK_KEY, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, App.TWITTER_SECRET, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, App.TWITTER_KEY, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Unlike the other six cases, which read static fields, this calls
                // AppConfigManager.JWT(), so its text is produced at the moment of the call.
                Toast.makeText(context, AppConfigManager.JWT(), Toast.LENGTH_SHORT).show();
                break;
            // Reachable only with a negative sequence, since a non-negative value % 7 is always 0
            // to 6; nothing is shown in that case.
            default:
                break;
        }
        // The counter advances even when nothing was shown. At Integer.MAX_VALUE it wraps to
        // Integer.MIN_VALUE, whose remainder is -2, so the following calls land in default until
        // the value climbs back to zero.
        sequence += 1;
        return sequence;
    }
}
