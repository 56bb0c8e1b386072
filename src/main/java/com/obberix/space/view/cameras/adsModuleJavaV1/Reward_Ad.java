/*
 * Loads and shows an AdMob rewarded ad that gates navigation: showRewarded starts the given Intent
 * either after the user earns the reward or right away when no ad applies. loadRewarded must run
 * first and keeps at most one RewardedAd in the instance, so the same Reward_Ad object has to
 * serve both calls.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obberix.space.view.cameras.CustomApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Reward_Ad {

    /**
     * Replaced on each permitted loadRewarded call; null until the first one.
     */
    private RewardedAd rewardedAd;

    public void loadRewarded(Context context,String reward_id,String config) {
        // Create the RewardedAd with the given ad unit id.
        if(!"NO".equals(config)) {
            if(CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                rewardedAd = new RewardedAd(context,
                        reward_id);
                // Create ad listener to fetch and preload the rewarded ad.
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

                    @Override
                    public void onRewardedAdLoaded() {
                        super.onRewardedAdLoaded();
                        Log.d("TAG", "The rewarded ad no't loaded yet.");
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int i) {
                        super.onRewardedAdFailedToLoad(i);
                        Log.d("TAG", "The rewarded ad Not Available Try Later.");

                    }

                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                        super.onRewardedAdFailedToLoad(loadAdError);
                        Log.d("TAG", "The rewarded ad Not Available Try Later.");

                    }
                };
                // Preload the rewarded ad.
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        }
    }

    public void showRewarded(Context context, Intent intent,String config) {


        if(!"NO".equals(config)) {
            if(CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
                // If the rewarded ad finished loading then show the ad, else go on without one.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Navigation waits for the reward: closing the ad before earning it
                            // starts nothing, because onRewardedAdClosed only calls super.
                            context.startActivity(intent);
                        }

                        @Override
                        public void onRewardedAdOpened() {
                            super.onRewardedAdOpened();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            super.onRewardedAdClosed();
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int i) {
                            super.onRewardedAdFailedToShow(i);

                            // A failed show only shows a toast, so the intent is not started on
                            // this path.
                            Toast.makeText(context, "Tray Later The rewarded ad Not Available", Toast.LENGTH_SHORT).show();

                        }
                    };
                    // The cast requires an Activity context; any other context throws
                    // ClassCastException here.
                    rewardedAd.show((Activity) context, adCallback);
                } else {
                    context.startActivity(intent);
                }
            }else {
                // Disabled ads or a blocked country never hold up navigation.
                context.startActivity(intent);
            }
        }else {
            // Config "NO" likewise goes straight to the intent.
            context.startActivity(intent);
        }
    }

}
