/*
 * Keeps one AdMob app-open ad cached and shows it when the app as a whole returns to the
 * foreground. The constructor subscribes to activity callbacks, which record the activity to show
 * on, and to the process lifecycle, whose ON_START drives showAdIfAvailable. That method shows the
 * cached ad only when the shared AdsConfig flags allow, and otherwise asks fetchAd for one.
 * fetchAd loads only when billing, country and open_app_config permit, and dismissal or a failed
 * show clears the cache and fetches again, so at most one ad is held.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obberix.space.view.cameras.CustomApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private static final String LOG_TAG = "AppOpenManager";
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final CustomApplication myApplication;
  private Activity currentActivity;
  /**
   * Static, so every instance shares it; set true only once the SDK reports the ad on screen.
   */
  private static boolean isShowingAd = false;
  /**
   * Epoch milliseconds of the last successful load; 0 until then, which never matters because
   * appOpenAd is still null.
   */
  private long loadTime = 0;


  /** Constructor. */
  public AppOpenManager(CustomApplication myApplication) {
    // Needs the application instance: both registrations below start activity tracking and the
    // foreground trigger as soon as this object exists.
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // ProcessLifecycleOwner sends ON_START when the app's first activity starts after being in the
    // background, not on each screen switch, so moving between activities does not trigger a show.
    showAdIfAvailable();
    Log.d(LOG_TAG, "onStart");

  }

  /** Request an ad. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method that checks if the ad was loaded less than the given number of hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // With numHours 4, a load 3 h 59 min ago gives 14,340,000 ms, under the 14,400,000 ms limit,
    // so the ad is still fresh; one minute later it is not.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  public boolean isAdAvailable() {
    // An ad held for 4 hours or more counts as absent, so fetchAd requests a replacement.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAppOpenAdLoaded(AppOpenAd ad) {
            // On failure nothing is stored, so appOpenAd stays null and the next showAdIfAvailable
            // call tries to fetch again.
            appOpenAd = ad;
            loadTime = (new Date()).getTime();
          }

          @Override
          public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
       }
        };
        AdRequest request = getAdRequest();
    // The callback is built even when loading is skipped; with ads disabled or the country
    // blocked, no request is made and the cache stays empty.
    if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
        if (AdsConfig.open_app_config.equals("Yes")) {
            AppOpenAd.load(
                    myApplication, AdsConfig.openAp_id, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;

  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    currentActivity = null;
  }

  /**
   * Shows the ad if one isn't already showing.
   */
  public void showAdIfAvailable() {
    if (!isShowingAd && isAdAvailable()) {
      Log.d(LOG_TAG, "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              isShowingAd = false;

              // The reference is cleared first so isAdAvailable is false and this fetch actually
              // loads the next ad.
              fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              // The ad that failed is dropped and a new one fetched.
              appOpenAd = null;
              fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };

      // An available ad blocked here is kept, not dropped, and can be shown on a later start once
      // the flags clear.
      if(!AdsConfig.isSplash_running) {
        if (!AdsConfig.isIntersIsShowing) {


          if(AdsConfig.isOuterIntent){
              // Uses up the one-time skip: this start shows nothing and the next one may.
              AdsConfig.isOuterIntent = false;
          }else {

              // Shown on the activity recorded by the latest started or resumed callback.
              appOpenAd.show(currentActivity, fullScreenContentCallback);
          }





        }
      }

    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      // Also reached while an ad is showing; fetchAd then returns at once because the cached ad is
      // still available.
      fetchAd();
    }
  }

}
