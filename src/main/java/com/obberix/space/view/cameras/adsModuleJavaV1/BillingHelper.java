/*
 * Connects to Google Play Billing for one-time remove-ads products and keeps a persisted flag that
 * decides whether ads show. The constructor builds one shared BillingClient per process and starts
 * the connection, and a successful setup lets getOldPurchases restore the flag from owned
 * purchases. purchase looks up a product and launches the purchase flow; the resulting updates
 * reach handlePurchase, which sets the flag and acknowledges the purchase. setPurchased and
 * shouldShowAds write and read the same default SharedPreferences key, which the ad loaders check
 * before each request.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    /**
     * Static and created once: every BillingHelper instance shares this client and its listener.
     */
    public static BillingClient billingClient;
    private final Context context;
    public static PurchasesUpdatedListener purchaseUpdateListener;
    public static MutableLiveData<List<SkuDetails>> skuListDetails;

    /**
     * True only between a successful setup and a disconnect; purchase checks it before any
     * request.
     */
    public static Boolean isBillingReady = false;
    /**
     * A preference key, not a status: its value is the key setPurchased writes and shouldShowAds
     * reads.
     */
    public static String isPurchased = "is_purchaced";
    public static String Tag = "inapp_testing";


    public void maininitmethod(Context context) {
        Log.d("setPurchasedd","main method called");

        // Setup is skipped when a client already exists, so later instances reuse the first
        // connection and the listener keeps the context from the first call.
        if (billingClient == null) {
         purchaseUpdateListener =new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                    Log.d(Tag,"in listened");
                    // An OK result with a null list fails this test and is logged as "other
                    // errors".
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(context,purchase);
                        }
                    }
                    else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d(Tag,"User Cancelled");
                    }
                    else {
                        Log.d(Tag,"other errors");
                    }

                }
            };

            // Pending purchases are enabled, so they can arrive through the listener, but
            // handlePurchase acts only on PURCHASED ones.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(purchaseUpdateListener)
                    .enablePendingPurchases()
                    .build();

            setupConnection(context);
        }
    }

    public BillingHelper(Context context) {
        this.context = context;
        maininitmethod(context);
    }

    private static void setupConnection(@NonNull Context context) {

        // Asynchronous: the outcome arrives in the listener, so isBillingReady is not yet set when
        // this returns.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(Tag,"Setup Connection Failed");
                isBillingReady = false;
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // A non-OK setup result leaves isBillingReady unchanged and restores no purchases.
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {
                    isBillingReady = true;
                    Log.d(Tag,"Setup Connection Successful");
                    getOldPurchases(context);

                }
            }
        });
    }


    public void purchase(Activity activity, String productID) {

        // When not ready, the request is dropped rather than queued: the connection is restarted
        // and the user has to start the purchase again.
        if (isBillingReady) {
            List<String> skuList = new ArrayList<>();
            skuList.add(productID);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Looks up a single one-time (INAPP) product; subscriptions are not queried.
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    // Only the first details entry is used; a null or empty list, such as for an
                    // unknown product id, ends without any message to the user.
                    if (list != null && list.size() > 0) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(list.get(0))
                                .build();
                        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
                         if(responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK){
                             Log.d(Tag,"Please try Again Later");
                         }
                         }
                }
            });
        }else {
            Log.d(Tag,"Wait A while, then try again");
            setupConnection(activity);
        }

    }

    public static String day_1_productid = "removeads_oneday";
    public static String days_3_productid = "removeads_3day";
    public static String days_10_productid = "removeads_10days";
    public static String days_30_productid = "removeads_30days";
    public static String month_6_productid = "removeads_6months";
    public static String year_productid = "removeads_lifetime";
    public static String life_time = "removeads_lifetime";
    public static ArrayList<SkuDetails> skuArrayList = new ArrayList<>();
    /**
     * In-memory only and never set back to false in this class; the persisted flag, not this
     * field, drives shouldShowAds.
     */
    public static Boolean isPremium = false;

    /**
     * Runs right after a successful setup and reads owned one-time purchases synchronously through
     * queryPurchases.
     */
    private static void getOldPurchases(Context context) {

        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        List<Purchase> purchaseList = purchasesResult.getPurchasesList();

        if (purchaseList != null) {

            // Each purchase overwrites the stored flag, so the last one decides it: for
            // [removeads_3day, an unlisted product] the flag ends false while isPremium stays
            // true. An empty or null list writes nothing and keeps the earlier value.
            for (Purchase purchase : purchaseList) {
                if(purchase.getSkus().contains(day_1_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(days_3_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(days_10_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(days_30_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(month_6_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(year_productid)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else if(purchase.getSkus().contains(life_time)){
                    isPremium = true;
                    setPurchased(true,context);
                }
                else {
                    setPurchased(false,context);
                }
            }
        }

    }

    /**
     * Called for each purchase in a successful update; only PURCHASED ones change the flag or get
     * acknowledged, so a PENDING purchase waits for a later update.
     */
    private void handlePurchase(Context context,Purchase purchase) {

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener
                = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                Log.i(Tag,"Acknowledged");
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if(purchase.getSkus().contains(day_1_productid)){
                isPremium = true;
                Log.i("BillingTag", "handlePurchase: "+ "premium");

                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(days_3_productid)){
                isPremium = true;
                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(days_10_productid)){
                isPremium = true;
                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(days_30_productid)){
                isPremium = true;
                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(month_6_productid)){
                isPremium = true;
                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(year_productid)){
                isPremium = true;
                setPurchased(true,context);
            }
            else if(purchase.getSkus().contains(life_time)){
                isPremium = true;
                setPurchased(true,context);
            }
            else {
                setPurchased(false,context);
            }
            // Acknowledged only once, since Play refunds one-time purchases left unacknowledged;
            // the response listener only logs, so a failed acknowledgement is not retried here.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so
     * shouldShowAds sees the new value immediately.
     */
    public static void setPurchased(Boolean status, Context context) {
        Log.d("setPurchasedd",status.toString());
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(isPurchased, status).apply();
    }

    public Boolean shouldShowAds() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when the key was never written, so ads show until a recognized
        // purchase is recorded.
        return (!prefs.getBoolean(isPurchased,false));
    }

}
