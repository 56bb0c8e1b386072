/*
 * Loads a Facebook Audience Network native ad into a given FrameLayout, with an optional fallback
 * to an AdMob native ad. loadFbNativeAd first puts placeholder text in the container, then
 * requests the ad if billing and country allow. Its listener hands a loaded ad to inflateAd, which
 * builds the view from native_facebook_layout and binds it, or on error may switch to
 * Admob_Native. The single lazily created instance is reached through getInstance.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obberix.space.view.cameras.CustomApplication;
import com.obberix.space.view.cameras.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Facebook_Native {

    public static Facebook_Native getInstance() {
        return SingletonHolder.INSTANCE;
    }

    Context mcontext;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization guarantees that happens once even across threads.
     */
    private static class SingletonHolder {
        public static final Facebook_Native INSTANCE = new Facebook_Native(CustomApplication.getContext());
    }

    private Facebook_Native(Context context) {
        mcontext = context;
    }

    /**
     * fbId names the Facebook placement; admobId is used only when the fallback runs, which config
     * and isMediation decide.
     */
    public void loadFbNativeAd(Context context, FrameLayout adContainer, Boolean isMediation, String config,String admobId, String fbId) {
        // Placeholder text shown until the ad is loaded
        try {
            TextView textView = new TextView(context);
            textView.setText("AD Will be Load here");
            textView.setTextSize(20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);

            // Clears whatever the container showed before, such as an earlier ad, so the
            // placeholder is its only child until a result arrives.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(textView);

        }catch (Exception e){
            e.printStackTrace();
        }


        // Instantiate a NativeAd object.
        final NativeAd nativeAd = new NativeAd(context, fbId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("NATIVES", "onMediaDownloaded: Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to AdMob
                if (isMediation && "FA".equals(config)) {
                    Admob_Native.getInstance().loadAdMobNative(context, adContainer, false, false, "A", fbId,admobId);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                adContainer.setVisibility(View.VISIBLE);
                inflateAd(context, nativeAd, adContainer);
                Log.e("NATIVES", "onAdLoaded: Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("FBNATIVES", "onAdClicked: Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("FBNATIVES", "Native ad impression logged!");
            }
        };


        // With ads disabled or the country blocked, no request is made, so no listener callback
        // runs and the placeholder text remains.
        if(CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
            nativeAd.loadAd();
        }

        nativeAd.setAdListener(nativeAdListener);
    }


    /**
     * Called from onAdLoaded with the loaded NativeAd; the inflated view is added as another child
     * after the placeholder text, which is not removed.
     */
    public void inflateAd(Context context, NativeAd nativeAd, FrameLayout adContainer) {

        // Unregister last ad
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view and add it into the ad container.
        ConstraintLayout adView = (ConstraintLayout) inflater.inflate(R.layout.native_facebook_layout, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.adChoicesContainer);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.adIconView);
        TextView nativeAdTitle = adView.findViewById(R.id.tvAdTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.mediaView);
        TextView nativeAdBody = adView.findViewById(R.id.tvAdBody);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.btnCTA);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // The button keeps its place in the layout either way, since INVISIBLE still reserves
        // space, unlike GONE.
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            nativeAdCallToAction.setVisibility(View.INVISIBLE);
        }

        // Set the Call to Action label.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to allow for clicking.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps; the media and icon views
        // are registered for display.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
