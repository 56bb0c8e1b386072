/*
 * Loads an AdMob native ad into a FrameLayout, showing placeholder text until it arrives.
 * loadAdMobNative first puts a centred text view into the cleared container and makes it visible.
 * It then builds an AdLoader whose loaded ad is drawn by SetNativeAdsViews.showNativeAdMob and
 * whose failure may hand over to Facebook_Native. The request is sent only when billingHelper says
 * ads should show and the country flag allows them. One shared instance is created on first use
 * from the application context.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obberix.space.view.cameras.CustomApplication;
import com.obberix.space.view.cameras.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.online.capital.tech.lifehacks.advertising.SetNativeAdsViews;

public class Admob_Native {

    /**
     * Holder idiom: SingletonHolder is loaded, and the instance built, on the first call, with
     * class loading giving thread safety without locks.
     */
    public static Admob_Native getInstance() {
        return SingletonHolder.INSTANCE;
    }

    Context mcontext;

    private static class SingletonHolder {
        public static final Admob_Native INSTANCE = new Admob_Native(CustomApplication.getContext());
    }

    private Admob_Native(Context context) {
        mcontext = context;
    }

    /**
     * context must be an Activity, because the loaded ad is drawn through a cast to Activity;
     * isMediation and config must not be null if a load fails, since they are unboxed and
     * dereferenced there.
     */
    public void loadAdMobNative(Context context, FrameLayout adContainer, Boolean isMediation, Boolean isSmall, String config, String fbId, String admobId) {
        // Placeholder text shown until the ad is loaded
        try {
            TextView textView = new TextView(context);
            textView.setText("AD Will be Load here");
            textView.setTextSize(20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);

            // Clears any earlier ad or placeholder, so only the new text shows.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(textView);

        }catch (Exception e){
            e.printStackTrace();
        }

        AdLoader adLoader = new AdLoader.Builder(context, admobId)
                .forUnifiedNativeAd(ad -> SetNativeAdsViews.showNativeAdMob((Activity) context, adContainer, ad))
                .withAdListener(new AdListener() {
                    // Only a failed load with mediation on and config exactly "AF" goes on to
                    // Facebook; any other config leaves the placeholder text in place.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Native ad failed to load, fall back to Facebook
                        if (isMediation && config.equals("AF")) {
                            Facebook_Native.getInstance().loadFbNativeAd(context, adContainer, false, "F", admobId, fbId);
                        }
                    }
                })
                .build();

        // When ads are off, the loader is built but never asked to load, so the container keeps
        // showing the placeholder.
        if(CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
