/*
 * Robolectric tests of the ad flow as seen from activity_main and the ad classes. main_screen
 * loads the sample provider, resets AdsConfig's interstitial counter and selects AdMob for the
 * favourites interstitial. Each test then clicks open_fav or calls an ad class directly, advances
 * time with run_clock, and reads the next started screen through started. The tests rely on static
 * state in AdsConfig, CustomApplication and TranslationsProvider, so values such as
 * interstitail_counter are set before the clicks that depend on them.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.run_clock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.obberix.space.view.cameras.Activity.activity_fav;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.BillingHelper;
import com.obberix.space.view.cameras.adsModuleJavaV1.Facebook_Native;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.adsModuleJavaV1.Reward_Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Interstitail_Ads counts navigations, waits for an ad that never loads, and requests none when ads are off; native and rewarded ads follow their config. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Three counted clicks navigate at once with the loader hidden. The fourth shows the loader
     * and holds the navigation: after run_clock(2) nothing has started, after two more units the
     * favourites screen opens because no ad ever loaded, and the next click navigates at once as
     * the count has started over.
     */
    @Test
    public void fourth_counted_navigation_tries_an_ad_and_goes_on_after_its_wait() throws Exception {
        activity_main main = main_screen();
        View loading = main.getmainLoader();
        for (int i = 1; i <= 3; i++) {
            main.findViewById(R.id.open_fav).performClick();
            assertEquals("navigation " + i + " at once", activity_fav.class.getName(), started(main));
            assertEquals(View.GONE, loading.getVisibility());
        }
        main.findViewById(R.id.open_fav).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        run_clock(2);
        assertNull("waits for the ad", started(main));
        run_clock(2);
        assertEquals(activity_fav.class.getName(), started(main));
        assertEquals(View.GONE, loading.getVisibility());
        main.findViewById(R.id.open_fav).performClick();
        assertEquals("the count starts again", activity_fav.class.getName(), started(main));
    }

    @Test
    public void no_ad_is_tried_when_ads_are_bought_off_or_the_country_forbids_them() throws Exception {
        activity_main main = main_screen();
        // Each pass turns off one reason for ads: first the purchase, then, with the purchase
        // undone, the country flag.
        BillingHelper.setPurchased(true, main.getApplication());
        navigates_at_once_on_the_ad_turn(main);
        BillingHelper.setPurchased(false, main.getApplication());
        CustomApplication.shouldShowInThisCountry = false;
        navigates_at_once_on_the_ad_turn(main);
    }

    @Test
    public void empty_event_with_finish_only_finishes() throws Exception {
        activity_main main = main_screen();
        // Calls the interstitial directly with the "empty" event and, as the test name says, only
        // finishing to do. The activity is not finished at first, is finished after four clock
        // units, and no screen is started.
        Interstitail_Ads.getInstance().loadInterstitialAdShow(main, AdsConfig.fav_int, AdsConfig.fav_int_fb, "A",
                new Intent(main, activity_fav.class), "empty", true, false, main.getmainLoader());
        assertFalse(main.isFinishing());
        run_clock(4);
        assertTrue(main.isFinishing());
        assertNull(started(main));
    }

    // Config read at runtime, as remote settings give it: "FA" lets a failed Facebook native ad fall back to AdMob;
    // a rewarded ad turned off by "NO", or not loaded, opens its screen at once.
    @Test
    public void runtime_config_picks_the_native_fallback_and_no_rewarded_ad_holds_up_its_screen() throws Exception {
        activity_main main = main_screen();
        FrameLayout container = new FrameLayout(main);
        // new String("FA") gives a string equal to the literal but a different object, so the code
        // under test has to compare configs with equals. After one clock unit, AdMob's placeholder
        // should have replaced Facebook's.
        Facebook_Native.getInstance().loadFbNativeAd(main, container, true, new String("FA"), AdsConfig.main_native_admob, "fb");
        View placeholder = container.getChildAt(0);
        run_clock(1);
        assertNotSame("AdMob's placeholder replaces Facebook's", placeholder, container.getChildAt(0));

        Reward_Ad reward = new Reward_Ad();
        // Config "NO" must send no request, which the test checks as the absence of any log under
        // tag "TAG".
        reward.loadRewarded(main, "reward", new String("NO"));
        run_clock(1);
        assertTrue("no rewarded ad is requested", ShadowLog.getLogsForTag("TAG").isEmpty());
        // With no rewarded ad ready, showRewarded starts the screen at once, both for "NO" and for
        // "A", whose ad never loads here.
        reward.showRewarded(main, new Intent(main, activity_fav.class), new String("NO"));
        assertEquals(activity_fav.class.getName(), started(main));
        reward.loadRewarded(main, "reward", new String("A"));
        run_clock(1);
        reward.showRewarded(main, new Intent(main, activity_fav.class), new String("A"));
        assertEquals(activity_fav.class.getName(), started(main));
    }

    /**
     * Assumes both counters are at their start: show_ad turns true only on the third
     * toggle_ad_check, and check_click only after the third add_click.
     */
    @Test
    public void click_counters_turn_show_ad_on_at_the_third_call() {
        for (int i = 1; i <= 3; i++) {
            TranslationsProvider.toggle_ad_check();
            assertEquals("toggle " + i, i == 3, TranslationsProvider.show_ad);
        }
        for (int i = 1; i <= 3; i++) {
            TranslationsProvider.add_click();
            assertEquals("click " + i, i == 3, TranslationsProvider.check_click());
        }
    }

    /** The main screen on the sample data, with the ad counter at 0 and AdMob ads on the favourites control. */
    private static activity_main main_screen() throws Exception {
        loaded_provider();
        // 0 makes the fourth click of open_fav the ad turn, as the first test traces.
        AdsConfig.interstitail_counter = 0;
        AdsConfig.fav_int_config = "A";
        // setup() drives the activity through create, start and resume, so its views and click
        // handlers exist.
        return Robolectric.buildActivity(activity_main.class).setup().get();
    }

    private static void navigates_at_once_on_the_ad_turn(activity_main main) {
        // 3 is one short of the ad turn, so this single click is the one that would try an ad.
        AdsConfig.interstitail_counter = 3;
        main.findViewById(R.id.open_fav).performClick();
        assertEquals(activity_fav.class.getName(), started(main));
        assertEquals(View.GONE, main.getmainLoader().getVisibility());
    }

    private static String started(activity_main main) {
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // started since the previous call; null means nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
