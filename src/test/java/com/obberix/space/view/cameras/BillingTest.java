/*
 * Checks billing when no store is present: once the main looper has run, the client is
 * disconnected, billing is not ready and ads show. A purchase attempt is expected to log the start
 * of a new billing setup and still leave billing not ready. bought then hands a purchase JSON with
 * an OK result to BillingHelper's listener, as the store would: an unrelated product leaves ads
 * on, while days_30_productid turns them off.
 */
package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obberix.space.view.cameras.Activity.PrivacyPolicy;
import com.obberix.space.view.cameras.adsModuleJavaV1.BillingHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** With no store the app stays unpaid and a purchase reconnects; only a removeads_* purchase turns the ads off. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void no_store_stays_unpaid_and_only_a_removeads_purchase_turns_ads_off() throws Exception {
        // Runs the setup work posted at app start, so the connection state is final before it is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals("no store: the setup ends disconnected", BillingClient.ConnectionState.DISCONNECTED, BillingHelper.billingClient.getConnectionState());
        assertFalse(BillingHelper.isBillingReady);
        assertTrue(CustomApplication.billingHelper.shouldShowAds());

        // Makes the client's verbose log visible to ShadowLog, so the reconnect can be seen
        // through its setup message.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        CustomApplication.billingHelper.purchase(Robolectric.buildActivity(PrivacyPolicy.class).setup().get(), BillingHelper.life_time);
        assertTrue("reconnects", ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.equals("Starting in-app billing setup.")));
        assertFalse(BillingHelper.isBillingReady);

        bought("other_product");
        assertTrue(CustomApplication.billingHelper.shouldShowAds());
        bought(BillingHelper.days_30_productid);
        assertFalse(CustomApplication.billingHelper.shouldShowAds());
    }

    /** Hands the app's purchase listener a purchase of the product, as the store would. */
    private static void bought(String product) throws Exception {
        // State 1 with acknowledged true describes a completed purchase that is already
        // acknowledged.
        Purchase purchase = new Purchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The listener is called on this thread, so its effect on shouldShowAds is visible at the
        // next assertion.
        BillingHelper.purchaseUpdateListener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
    }
}
