/*
 * Holds process-wide mutable ad settings as public static fields: per-placement config strings, ad
 * unit ids for AdMob and Facebook, and flags that screens set to coordinate full-screen ads.
 * Because every field is static, a value written from any screen is seen by all readers, such as
 * AppOpenManager reading the flags and open_app_config before each show or load.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

public class AdsConfig {

    public static Integer open_AdShowTime = 1;
    public static Integer interstitail_counter = 0;

    /**
     * Read by AppOpenManager.showAdIfAvailable: while either this or isIntersIsShowing is true, a
     * ready app-open ad is not shown and stays cached.
     */
    public static Boolean isSplash_running = false;
    public static Boolean isIntersIsShowing = false;
    /**
     * When true, the next foreground start shows no app-open ad and AppOpenManager sets it back to
     * false, so each set suppresses exactly one show.
     */
    public static Boolean isOuterIntent = false;

    /**
     * App-open ads load only when this equals "Yes" exactly (case-sensitive), so the default "NO"
     * keeps AppOpenManager.fetchAd from ever requesting one.
     */
    public static String open_app_config = "NO";
    /**
     * The loaders compare their config argument against such values: Facebook_Native falls back to
     * AdMob only for "FA", and Reward_Ad skips all ad work for "NO".
     */
    public static String splash_int_config = "FA";
    public static String fav_int_config =  "FA";
    public static String catg_int_config = "FA";
    public static String privacy_int_config = "FA";
    public static String play_int_config = "FA";
    public static String removeAds_int_config = "FA";

    public static String privacy_native_config =  "NO";
    public static String streaming_native_config =  "NO";
    public static String catg_native_config =  "NO";
    public static String main_native_config =  "NO";
    public static String catgList_native_config =  "NO";

    public static String countryRestrict = "country_restrict";
    public static String countries = "";

    public static String configrations = "";

    public static String ads_ids =  "";
    public static String splash_int = "YOUR_ADMOB_SPLASH_INTERSTITIAL_ID";
    public static String fav_int = "YOUR_ADMOB_FAV_INTERSTITIAL_ID";
    public static String catg_int = "YOUR_ADMOB_CATG_INTERSTITIAL_ID";
    public static String privacy_int = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String play_int = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String removeAds_int = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String privacy_native_admob = "YOUR_ADMOB_PRIVACY_NATIVE_ID";
    public static String main_native_admob = "YOUR_ADMOB_MAIN_NATIVE_ID";
    public static String streaming_native_admob = "YOUR_ADMOB_STREAMING_NATIVE_ID";
    public static String catg_native_admob = "YOUR_ADMOB_CATG_NATIVE_ID";
    public static String catgList_native_admob = "YOUR_ADMOB_CATG_LIST_NATIVE_ID";
    /**
     * Ad unit id that AppOpenManager.fetchAd passes to AppOpenAd.load.
     */
    public static String openAp_id = "YOUR_ADMOB_APP_OPEN_ID";

    public static String splash_int_fb = "IMG_16_9_APP_INSTALL#";
    public static String fav_int_fb = "IMG_16_9_APP_INSTALL#";
    public static String catg_int_fb = "IMG_16_9_APP_INSTALL#";
    public static String play_int_fb =  "YOUR_FB_PLAY_INTERSTITIAL_ID";
    public static String removeAds_int_fb =  "YOUR_FB_REMOVE_ADS_INTERSTITIAL_ID";
    public static String privacy_int_fb = "IMG_16_9_APP_INSTALL#";
    public static String privacy_native_fb = "IMG_16_9_APP_INSTALL#";
    public static String catg_native_fb = "IMG_16_9_APP_INSTALL#";
    public static String streaming_native_fb = "IMG_16_9_APP_INSTALL#";

}
