/*
 * Shows a loaded native ad as a single TextView holding its headline, replacing whatever the
 * container held and making the container visible.
 */
package com.online.capital.tech.lifehacks.advertising;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class SetNativeAdsViews {

    public static void showNativeAdMob(Activity activity, FrameLayout container, UnifiedNativeAd ad) {
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());

        container.removeAllViews();
        container.addView(headline);
        container.setVisibility(View.VISIBLE);
    }
}
