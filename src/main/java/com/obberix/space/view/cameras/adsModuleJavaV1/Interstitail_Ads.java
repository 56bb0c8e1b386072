/*
 * Keeps one shared Google Mobile Ads interstitial and one com.facebook.ads interstitial, and uses
 * them to put an ad in front of a screen change. loadInterstitialAd only preloads, picking the
 * networks from a config string and throttling through the shared AdsConfig.interstitail_counter.
 * loadInterstitialAdShow may preload and wait 3000 ms, then calls
 * startActivityMadiationwithLoadAD, which waits another 1000 ms when an ad is ready and calls
 * startActivityMadiation. That method either shows the ad the config selects and leaves navigation
 * to the ad's close listener, or navigates at once by starting the Intent, finishing the Activity,
 * or both. AdsConfig.isIntersIsShowing is raised before a show attempt and cleared when the
 * attempt falls back, closes or errors, and the billing and country flags on CustomApplication
 * guard every loadAd call.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obberix.space.view.cameras.CustomApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Single shared instance whose two ad fields, together with the static AdsConfig fields, hold all
 * the state, so every caller sees the same loaded ads and the same counter.
 */
public class Interstitail_Ads {

    String TAG="InterstitialAds";
    /**
     * com.facebook.ads interstitial, null until a config that requests it ("F", "AF" or "FA")
     * reaches loadinterstitialadFb, which creates or replaces it; the show path only reads it.
     */
    InterstitialAd interstitialAd_fb;
    /**
     * Google interstitial, created lazily by whichever public flow runs first and then reused. Its
     * ad unit id is set only at creation, so the adUnitId passed on later calls has no effect once
     * the object exists.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Context returned by CustomApplication.getContext() when the holder runs; the ad objects are
     * built from the context passed to each method rather than from this field.
     */
    Context mcontext;


    /**
     * Private, so the holder class is the only way an instance is made.
     */
    private Interstitail_Ads (Context context){
        this.mcontext=context;
    }


    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, only on the
     * first getInstance call; class initialization runs once, so concurrent first calls still get
     * a single instance.
     */
    private static class SingletonHolder {
        /**
         * CustomApplication.getContext() must already return a usable context when this runs,
         * which is the moment of the first getInstance call.
         */
        public static final Interstitail_Ads INSTANCE = new Interstitail_Ads(CustomApplication.getContext());
    }

    /**
     * Returns the one shared instance; the first call triggers the holder's initialization.
     */
    public static Interstitail_Ads getInstance() {
        return Interstitail_Ads.SingletonHolder.INSTANCE;
    }


    /**
     * Preloads ads for a later show without showing anything and returns the Google interstitial,
     * which is never null on return because every branch creates it if it is missing. config and
     * showAds must be non-null: a switch on a null String and the unboxing of a null Boolean both
     * throw NullPointerException.
     */
    public com.google.android.gms.ads.InterstitialAd loadInterstitialAd(Context context, String adUnitId, String fbPlacementId, String config, Boolean showAds){
        // With showAds true the shared counter throttles real loading; with showAds false the
        // config is applied on every call and the counter is left alone.
        if (showAds) {
            // Worked example with the counter at 0: calls one to three take the else branch and
            // raise it to 1, 2 and 3; the fourth call sees 3, loads per config and resets it to 0,
            // so only every fourth call makes a network request.
            if (AdsConfig.interstitail_counter >= 3) {

                // Matching is exact and case-sensitive. "NO" and unmatched strings only create the
                // Google object, "F" requests the Facebook ad, "A" loads the Google ad, and "AF"
                // and "FA" load both, differing only in which request is issued first.
                switch (config) {
                    case "NO":
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        break;
                    // The Facebook request goes out first; the Google object is only created so
                    // the return value is non-null, and no Google request is made for this config.
                    case "F":
                        loadinterstitialadFb(context,fbPlacementId);
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        break;
                    // The Google object is created if missing, then a request is issued only when
                    // no ad is already waiting.
                    case "A":
                        if (mInterstitialAd == null) {
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                            Log.e(TAG, "AdMobAd null Request new Ad" + adUnitId + " and config" + config);
                        }
                        // isLoaded stops a new request from replacing an ad that is ready to show;
                        // loadAd runs only when none is ready and both the billing and the country
                        // flags allow ads.
                        if (mInterstitialAd.isLoaded()) {
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            Log.e(TAG, "AdMobAd Laoding Enter ");
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                Log.e(TAG, "AdMobAd Ad is Load now  ");
                            }
                        }
                        break;
                    // Google request first, then the Facebook one. The "AF" show path later
                    // prefers the Facebook ad and falls back to the Google one.
                    case "AF":
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        if (mInterstitialAd.isLoaded()) {
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                        loadinterstitialadFb(context,fbPlacementId);
                        break;
                    // The same two requests as "AF" in the opposite order; the "FA" show path
                    // prefers the Google ad.
                    case "FA":
                        loadinterstitialadFb(context,fbPlacementId);
                        if (mInterstitialAd == null) {
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                            Log.e(TAG, "AdMobAd null Request new Ad");
                        }
                        if (mInterstitialAd.isLoaded()) {
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            }
                        }
                        break;
                    // Any other string, including a lowercase spelling of a known config, behaves
                    // like "NO": only an unloaded object is ensured.
                    default:
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        break;
                }
                // Reset after loading, so the next three calls only count up again before another
                // real load.
                AdsConfig.interstitail_counter = 0;

            } else {
                // Below the threshold only the object is ensured, so the caller still gets a
                // non-null ad to hold, but no request is made.
                if (mInterstitialAd == null) {
                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(adUnitId);
                    Log.e(TAG, "AdMobAd null Request new Ad " + adUnitId + "and config" + config);
                }
                // Counts this call toward the threshold of 3 checked above.
                AdsConfig.interstitail_counter++;

            }
        } else {
            // Same per-config steps as the counted branch, run on every call without reading or
            // changing the counter.
            switch (config) {
                case "NO":
                    if (mInterstitialAd == null) {
                        Log.e(TAG, "AdMobAd null Request new Ad");
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                    }
                    break;
                case "F":
                    loadinterstitialadFb(context,fbPlacementId);
                    if (mInterstitialAd == null) {
                        Log.e(TAG, "AdMobAd null Request new Ad");
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                    }
                    break;
                case "A":
                    if (mInterstitialAd == null) {
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                        Log.e(TAG, "AdMobAd null Request new Ad" + adUnitId + " and config" + config);
                    }
                    if (mInterstitialAd.isLoaded()) {
                        Log.e(TAG, "AdMobAd loaded loaded");
                    } else {
                        Log.e(TAG, "AdMobAd Laoding Enter ");
                        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Log.e(TAG, "AdMobAd Ad is Load now  ");
                        }
                    }
                    break;
                case "AF":
                    if (mInterstitialAd == null) {
                        Log.e(TAG, "AdMobAd null Request new Ad");
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                    }
                    if (mInterstitialAd.isLoaded()) {
                        Log.e(TAG, "AdMobAd loaded loaded");
                    } else {
                        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                    loadinterstitialadFb(context,fbPlacementId);
                    break;
                case "FA":
                    loadinterstitialadFb(context,fbPlacementId);
                    if (mInterstitialAd == null) {
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                        Log.e(TAG, "AdMobAd null Request new Ad");
                    }
                    if (mInterstitialAd.isLoaded()) {
                        Log.e(TAG, "AdMobAd loaded loaded");
                    } else {
                        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                    break;
                default:
                    if (mInterstitialAd == null) {
                        Log.e(TAG, "AdMobAd null Request new Ad");
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                    }
                    break;
            }
        }
        // Returns the shared field itself, so a caller holding it sees the same object this class
        // later loads and shows.
        return mInterstitialAd;
    }

    /**
     * Shows an interstitial if one is ready or becomes ready, then performs the navigation given
     * by intent, eventName and isFinish. With eventName "empty" no Activity is started and only
     * isFinish is honoured; otherwise intent is started, and the current Activity is finished as
     * well when isFinish is true. loadingAd, when non-null, is shown while waiting and hidden by
     * startActivityMadiation when it navigates without an ad or the ad closes.
     */
    public void loadInterstitialAdShow(Activity context, String adUnitId, String fbPlacementId, String config, Intent intent, String eventName, Boolean isFinish, Boolean counterEnabled, ConstraintLayout loadingAd) {
        // Without a connected mobile or Wi-Fi network, or when the billing or country flags turn
        // ads off, no ad code runs and the else branch at the bottom navigates directly.
        if (hasInternetConnection(context) && CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {

            // The overlay becomes visible before any waiting starts, so it stays on screen through
            // the 3000 ms and 1000 ms delays below.
            if (loadingAd != null) {
                loadingAd.setVisibility(View.VISIBLE);
            }

            // counterEnabled decides whether this call is throttled by the shared counter or
            // always works through the config.
            if (counterEnabled) {
                // Exact match on 3: at 3 the ad path runs and the counter restarts. At 0, 1 or 2
                // the else branch adds one. Example: the counter is 2, the else branch raises it
                // to 3, and the next call enters here and resets it to 0.
                if (AdsConfig.interstitail_counter == 3) {
                    // Reset before the switch, so this turn is used up even when the chosen config
                    // ends in plain navigation without an ad.
                    AdsConfig.interstitail_counter = 0;

                    // Cases that start a fresh request wait 3000 ms before the show check so the
                    // load has time to finish. "NO" and unknown configs skip the wait because
                    // startActivityMadiation never shows an ad for them.
                    switch (config) {
                        // The Google object is still ensured, but navigation for this config never
                        // shows an ad, whatever is loaded.
                        case "NO":
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad");
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                            }
                            startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                            break;
                        // The Facebook request starts here; the Google object is created but not
                        // loaded, because the "F" show path only looks at the Facebook ad.
                        case "F":
                            loadinterstitialadFb(context,fbPlacementId);
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad");
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                            }
                            // Posted to the main looper because the delayed call changes view
                            // visibility and starts Activities. After 3000 ms
                            // startActivityMadiation shows the Facebook ad if it has loaded, or
                            // navigates without it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                                }
                            }, 3000);
                            break;
                        // A Google ad that is already loaded is shown with no wait; otherwise a
                        // load is started and the show check runs 3000 ms later.
                        case "A":
                            if (mInterstitialAd == null) {
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                                Log.e(TAG, "AdMobAd null Request new Ad ${adMobId} and config ${config}");
                            }
                            // Check if interstitial is loaded
                            if (mInterstitialAd.isLoaded()) {
                                startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                                Log.e(TAG, "AdMobAd loaded loaded");
                            } else {
                                Log.e(TAG, "AdMobAd Laoding Enter ");
                                if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    Log.e(TAG, "AdMobAd Ad is Load now  ");
                                    // Wait 3 sec and check if interstitial will be loaded, if ok, show it
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the ad is still not loaded when this runs,
                                            // startActivityMadiation takes its "A" fallback and
                                            // navigates without an ad.
                                            startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                                        }
                                    }, 3000);
                                }
                            }
                            break;
                        // Both networks are requested, then one 3000 ms wait covers both loads;
                        // the show path will prefer the Facebook ad.
                        case "AF":
                            loadinterstitialadFb(context,fbPlacementId);
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad");
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                            }
                            if (mInterstitialAd.isLoaded()) {
                                Log.e(TAG, "AdMobAd loaded loaded");
                            } else {
                                if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);

                                }
                            }, 3000);

                            break;
                        // Same requests and wait as "AF"; only the show preference differs, with
                        // the Google ad tried first.
                        case "FA":
                            loadinterstitialadFb(context,fbPlacementId);
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad");
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                            }
                            if (mInterstitialAd.isLoaded()) {
                                Log.e(TAG, "AdMobAd loaded loaded");
                            } else {
                                if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);

                                }
                            }, 3000);
                            break;
                        // Unknown config strings skip loading and the wait and go to navigation at
                        // once.
                        default:
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad");
                                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                                mInterstitialAd.setAdUnitId(adUnitId);
                            }
                            startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                            break;
                    }
                } else {
                    // Below the threshold no new request is made, but
                    // startActivityMadiationwithLoadAD still runs with this config, so an ad
                    // loaded by an earlier call is shown now if the config selects it.
                    if (mInterstitialAd == null) {
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAd.setAdUnitId(adUnitId);
                        Log.e(TAG, "AdMobAd null Request new Ad" + adUnitId + " and config " + config);
                    }
                    // Moves the counter toward 3 so a later call takes the loading branch; from 0,
                    // 1 or 2 it ends at most at 3.
                    AdsConfig.interstitail_counter++;
                    startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                }
            } else {
                // Uncounted mode: the same per-config steps as above run on every call and the
                // counter is not touched.
                switch (config) {
                    case "NO":
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                        break;
                    case "F":
                        loadinterstitialadFb(context,fbPlacementId);
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                            }
                        }, 3000);
                        break;
                    case "A":
                        if (mInterstitialAd == null) {
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                            Log.e(TAG, "AdMobAd null Request new Ad ${adMobId} and config ${config}");
                        }
                        // Check if interstitial is loaded
                        if (mInterstitialAd.isLoaded()) {
                            startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            Log.e(TAG, "AdMobAd Laoding Enter ");
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                Log.e(TAG, "AdMobAd Ad is Load now  ");
                                // Wait 3 sec and check if interstitial will be loaded, if ok, show it
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                                    }
                                }, 3000);
                            }
                        }
                        break;
                    case "AF":
                        // As in the counted branch, the Facebook request is issued before the
                        // Google one here, though the "AF" show path still prefers the Facebook
                        // ad.
                        loadinterstitialadFb(context,fbPlacementId);
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        if (mInterstitialAd.isLoaded()) {
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);

                            }
                        }, 3000);
                        break;
                    case "FA":
                        loadinterstitialadFb(context,fbPlacementId);
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        if (mInterstitialAd.isLoaded()) {
                            Log.e(TAG, "AdMobAd loaded loaded");
                        } else {
                            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                            }
                        }, 3000);
                        break;
                    default:
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd null Request new Ad");
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(adUnitId);
                        }
                        startActivityMadiationwithLoadAD(context, intent, config, eventName, isFinish, loadingAd);
                        break;
                }
            }
        } else {
            // Same navigation rule as the fallbacks in startActivityMadiation, but loadingAd is
            // left untouched and AdsConfig.isIntersIsShowing is not changed. eventName must be
            // non-null, since equals is called on it.
            if (eventName.equals("empty")) {
                if (isFinish) {
                    context.finish();
                }
            } else {
                if (isFinish) {
                    context.startActivity(intent);
                    context.finish();
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }


    /**
     * Bridges loading and showing: marks an interstitial attempt as in progress, waits 1000 ms
     * when either network already holds a loaded ad, then calls startActivityMadiation, which
     * clears the flag on its no-ad paths and through the ad listeners.
     */
    public void startActivityMadiationwithLoadAD(Activity context, Intent newIntent, String config, String eventName, Boolean finish, ConstraintLayout loadingAd) {
        // Set before any branch, including ones where no ad will show; the flag is cleared later
        // by startActivityMadiation's fallback paths or by the close and error callbacks.
        AdsConfig.isIntersIsShowing = true;
        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
            // "NO".equals tolerates a null config here, but startActivityMadiation switches on
            // config, so config still has to be non-null.
            if (!"NO".equals(config)) {
                if (loadingAd != null) {
                    loadingAd.setVisibility(View.VISIBLE);
                }
                // Either network counts, whichever one the config prefers. Example: config "A"
                // with only the Facebook ad loaded still waits 1000 ms, then
                // startActivityMadiation finds no Google ad and navigates without an ad.
                if ((mInterstitialAd != null && mInterstitialAd.isLoaded())
                        || (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded())) {
                    Log.d(TAG, "Enter Show Ad");
                    // Keeps the loading overlay on screen for one second before show() is called
                    // on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "Enter Show Ad " + "function called");
                            startActivityMadiation(context, newIntent, config, eventName, finish, loadingAd);
                        }
                    }, 1000);

                } else {
                    startActivityMadiation(context, newIntent, config, eventName, finish, loadingAd);
                }
            } else {
                startActivityMadiation(context, newIntent, config, eventName, finish, loadingAd);
            }
        } else {
            // config is passed on unchanged, so startActivityMadiation still decides by config
            // whether to show an ad that is already loaded.
            startActivityMadiation(context, newIntent, config, eventName, finish, loadingAd);
        }

    }
    /**
     * Final step: shows the interstitial chosen by config, or, when none is ready, clears
     * AdsConfig.isIntersIsShowing, hides loadingAd and navigates at once. When an ad is shown,
     * navigation is deferred to a listener on that ad, which captures this call's Activity,
     * Intent, eventName and finish. setAdListener replaces the previous listener, so the most
     * recent call's navigation is the one run on close.
     */
    public void startActivityMadiation(Activity context, Intent newIntent, String config, String eventName, Boolean finish, ConstraintLayout loadingAd){

        Log.d("ConfigType", "Recive  $config" + eventName);
        // config must be non-null; a switch on a null String throws NullPointerException.
        switch(config) {
            // "NO" never shows an ad, even one that is loaded.
            case "NO":
                Log.d("ConfigType", "Recive  $config"  );
                AdsConfig.isIntersIsShowing = false;
                if (loadingAd!=null){
                    loadingAd.setVisibility(View.GONE);
                }
                if (eventName.equals("empty")){
                    if(finish){
                        context.finish();
                    }
                }
                else {
                    if(finish){
                        context.startActivity(newIntent);
                        context.finish();
                    }
                    else {
                        context.startActivity(newIntent);
                    }
                }
                break;
            case "F":
                Log.d("ConfigType", "Recive  "+config);
                // The Facebook ad must be loaded and not invalidated; an invalidated ad counts as
                // unavailable and the user moves on without an ad.
                if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded() && !interstitialAd_fb.isAdInvalidated()) {
                    interstitialAd_fb.show();
                } else {
                    AdsConfig.isIntersIsShowing = false;
                    if (loadingAd!=null){
                        loadingAd.setVisibility(View.GONE);
                    }
                    if (eventName.equals("empty")){
                        if(finish){
                            context.finish();
                        }
                    }
                    else {
                        if(finish){
                            context.startActivity(newIntent);
                            context.finish();
                        }
                        else {
                            context.startActivity(newIntent);
                        }
                    }
                }
                // Installed after show() and whether or not show() ran. It replaces the
                // logging-only listener from loadinterstitialadFb, so dismissing the ad now runs
                // this call's navigation.
                if (interstitialAd_fb!=null) {
                    interstitialAd_fb.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd!=null){
                                loadingAd.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd!=null){
                                loadingAd.setVisibility(View.GONE);
                            }
                            if (eventName.equals("empty")){
                                if(finish){
                                    context.finish();
                                }
                            }
                            else {
                                if(finish){
                                    context.startActivity(newIntent);
                                    context.finish();
                                }
                                else {
                                    context.startActivity(newIntent);
                                }
                            }
                        }
                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                break;
            case "A":
                Log.d("ConfigType", "Recive  $config");
                // A NullPointerException thrown while showing or navigating is caught and answered
                // with the same reset-and-navigate steps as the not-loaded case.
                try {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("ConfigType", "mInterstitialAd Null  $config");
                        AdsConfig.isIntersIsShowing = false;
                        if (loadingAd != null) {
                            loadingAd.setVisibility(View.GONE);
                        }
                        if (eventName.equals("empty")) {
                            if (finish) {
                                context.finish();
                            }
                        } else {
                            if (finish) {
                                context.startActivity(newIntent);
                                context.finish();
                            } else {
                                context.startActivity(newIntent);
                            }
                        }
                    }
                } catch ( NullPointerException e ) {
                    AdsConfig.isIntersIsShowing = false;
                    if (loadingAd != null) {
                        loadingAd.setVisibility(View.GONE);
                    }
                    if (eventName.equals("empty")) {
                        if (finish) {
                            context.finish();
                        }
                    } else {
                        if (finish) {
                            context.startActivity(newIntent);
                            context.finish();
                        } else {
                            context.startActivity(newIntent);
                        }
                    }
                }
                // The close listener carries the navigation for a shown Google ad and replaces any
                // listener set on this object before, including one holding an earlier call's
                // Activity.
                if (mInterstitialAd != null) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd != null) {
                                loadingAd.setVisibility(View.GONE);
                            }
                            if (eventName.equals("empty")) {
                                if (finish) {
                                    context.finish();
                                }
                            } else {
                                if (finish) {
                                    context.startActivity(newIntent);
                                    context.finish();
                                } else {
                                    context.startActivity(newIntent);
                                }
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }
                break;
            case "AF":
                Log.d("ConfigType", "Recive  $config");
                // The Facebook ad comes first; the Google ad is tried only when the Facebook one
                // is missing, not loaded or invalidated.
                if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded() && !interstitialAd_fb.isAdInvalidated()) {
                    try {
                        interstitialAd_fb.show();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    } else {
                        AdsConfig.isIntersIsShowing = false;
                        if (loadingAd!=null){
                            loadingAd.setVisibility(View.GONE);
                        }
                        if (eventName.equals("empty")){
                            if(finish){
                                context.finish();
                            }
                        }
                        else {
                            if(finish){
                                context.startActivity(newIntent);
                                context.finish();
                            }
                            else {
                                context.startActivity(newIntent);
                            }
                        }
                    }
                    // The Google close listener is attached only in this fallback branch, so when
                    // the Facebook ad is shown the Google object keeps whatever listener it
                    // already had.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                AdsConfig.isIntersIsShowing = false;
                                if (loadingAd != null) {
                                    loadingAd.setVisibility(View.GONE);
                                }
                                if (eventName.equals("empty")) {
                                    if (finish) {
                                        context.finish();
                                    }
                                } else {
                                    if (finish) {
                                        context.startActivity(newIntent);
                                        context.finish();
                                    } else {
                                        context.startActivity(newIntent);
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }
                }
                // Attached in both branches whenever the Facebook object exists, so a shown
                // Facebook ad navigates on dismissal.
                if (interstitialAd_fb!=null) {
                    interstitialAd_fb.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd!=null){
                                loadingAd.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AdsConfig.isIntersIsShowing=false;
                            if (loadingAd!=null){
                                loadingAd.setVisibility(View.GONE);
                            }
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd!=null){
                                loadingAd.setVisibility(View.GONE);
                            }
                            if (eventName.equals("empty")){
                                if(finish){
                                    context.finish();
                                }
                            }
                            else {
                                if(finish){
                                    context.startActivity(newIntent);
                                    context.finish();
                                }
                                else {
                                    context.startActivity(newIntent);
                                }
                            }

                        }
                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                break;
            case "FA":
                Log.d("ConfigType", "Recive  "+config);
                // The Google ad comes first and the Facebook one is only the fallback, the reverse
                // of "AF".
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                else {
                    if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded() && !interstitialAd_fb.isAdInvalidated()) {
                        interstitialAd_fb.show();
                    }
                    else {
                        AdsConfig.isIntersIsShowing = false;
                        if (loadingAd!=null){
                            loadingAd.setVisibility(View.GONE);
                        }
                        if (eventName.equals("empty")){
                            if(finish){
                                context.finish();
                            }
                        }
                        else {
                            if(finish){
                                context.startActivity(newIntent);
                                context.finish();
                            }
                            else {
                                context.startActivity(newIntent);
                            }
                        }
                    }
                    // The Facebook listener is replaced only when the Google ad was not shown.
                    if (interstitialAd_fb!=null) {
                        interstitialAd_fb.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                AdsConfig.isIntersIsShowing = false;
                                if (loadingAd!=null){
                                    loadingAd.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                AdsConfig.isIntersIsShowing = false;
                                if (loadingAd!=null){
                                    loadingAd.setVisibility(View.GONE);
                                }
                                if (eventName.equals("empty")){
                                    if(finish){
                                        context.finish();
                                    }
                                }
                                else {
                                    if(finish){
                                        context.startActivity(newIntent);
                                        context.finish();
                                    }
                                    else {
                                        context.startActivity(newIntent);
                                    }
                                }
                            }
                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    }
                }
                // The Google close listener is attached on every "FA" call while the object
                // exists, whichever ad was shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdsConfig.isIntersIsShowing = false;
                            if (loadingAd != null) {
                                loadingAd.setVisibility(View.GONE);
                            }
                            if (eventName.equals("empty")) {
                                if (finish) {
                                    context.finish();
                                }
                            } else {
                                if (finish) {
                                    context.startActivity(newIntent);
                                    context.finish();
                                } else {
                                    context.startActivity(newIntent);
                                }
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }
                break;
            // Unknown configs behave like "NO": the flag is cleared, the overlay hidden and
            // navigation done at once.
            default:
                Log.d("ConfigType", "Recive  $config"  );
                AdsConfig.isIntersIsShowing = false;
                if (loadingAd!=null){
                    loadingAd.setVisibility(View.GONE);
                }
                if (eventName.equals("empty")){
                    if(finish){
                        context.finish();
                    }
                }
                else {
                    if(finish){
                        context.startActivity(newIntent);
                        context.finish();
                    }
                    else {
                        context.startActivity(newIntent);
                    }
                }
                break;
        }
    }



    /**
     * Ensures a Facebook interstitial exists and a request is in flight unless one is already
     * loaded, then returns the field. Example: the first call creates and loads; a second call
     * before that load completes sees isAdLoaded false, replaces the object and starts a new
     * request; a call after the load keeps the loaded ad.
     */
    public InterstitialAd loadinterstitialadFb(Context context, String placementId){
        if (interstitialAd_fb == null){
            interstitialAd_fb = new InterstitialAd(context, placementId);
            // Billing and country flags guard the request; when they deny ads the object is
            // created but never loaded, so isAdLoaded stays false and the show paths fall back to
            // navigation.
            if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                interstitialAd_fb.loadAd();
            }
            Log.d(TAG, "== facebook request ads" + placementId);
        }
        else {
            if (interstitialAd_fb.isAdLoaded()){
                Log.d(TAG,"facebook Already loaded");
            }
            else {
                // Replaces the field, so the object whose load had not finished is no longer
                // referenced here and a new request begins.
                interstitialAd_fb = new InterstitialAd(context, placementId);
                if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                    interstitialAd_fb.loadAd();
                }
                Log.d(TAG,"facebook else request");
            }
        }
        // Logging-only listener set on every call, replacing any navigation listener that
        // startActivityMadiation attached before. Callers that need navigation on dismissal must
        // call startActivityMadiation after this method, as the show flow does.
        interstitialAd_fb.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG,"fb Errors");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG,"fb ad loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG,"fb Clicked update");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG,"fb Impression  update");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG,"Displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG,"Dismissed");
            }

        });

        return interstitialAd_fb;
    }

    /**
     * Raises the shared counter by one but never past 3. Example: 2 becomes 3, and 3 stays 3, so
     * the next counted show call or showAds load call takes its loading branch.
     */
    public void triggerCounter(){
        if (AdsConfig.interstitail_counter < 3 ){
            AdsConfig.interstitail_counter++;
        }
    }
    /**
     * Returns true only when the mobile or the Wi-Fi network is in the CONNECTED state. Other
     * transport types and any exception, such as a null ConnectivityManager, give false.
     */
    public boolean hasInternetConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // Mobile is checked first and returns early; getNetworkInfo returns null for a type
            // the device does not support, hence the null checks.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


}
