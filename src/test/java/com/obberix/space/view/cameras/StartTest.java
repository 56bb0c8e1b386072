/*
 * Drives the app through Robolectric from its launcher intent, using StartApp's launch, run and
 * uncover helpers to start screens, step them and return to the one below. The first test follows
 * a fresh start from the startup screen, through the privacy page and the start button, to the
 * splash and then the main screen's four pages. The second stores the start flag, cuts both
 * networks and checks that the splash shows only an offline dialog and opens nothing. Both tests
 * read shared state: AdsConfig's static fields, TranslationsProvider.completed and the default
 * shared preferences.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.StartApp.launch;
import static com.obberix.space.view.cameras.StartApp.launcherIntent;
import static com.obberix.space.view.cameras.StartApp.run;
import static com.obberix.space.view.cameras.StartApp.uncover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obberix.space.view.cameras.Activity.PrivacyPolicy;
import com.obberix.space.view.cameras.Activity.Startup;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Activity.view_splash;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The first run from the launcher, and the splash offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void first_run_goes_through_startup_and_privacy_to_the_four_pages() throws Exception {
        // The chained assignment sets all three fields to one marker value, so the check below
        // proves the startup screen wrote them and no earlier run left them behind.
        AdsConfig.splash_int_config = AdsConfig.catgList_native_config = AdsConfig.catg_native_fb = "unset";
        launch(launcherIntent());
        // With no start flag stored yet, the first screen the launcher reaches must be Startup.
        Activity startup = run(1);
        assertTrue(startup instanceof Startup);
        assertEquals(View.VISIBLE, startup.findViewById(R.id.btnstart).getVisibility());
        assertEquals(Arrays.asList("FA", "NO", "IMG_16_9_APP_INSTALL#"),
                Arrays.asList(AdsConfig.splash_int_config, AdsConfig.catgList_native_config, AdsConfig.catg_native_fb));

        startup.findViewById(R.id.pp_link).performClick();
        // The link only records an intent on the startup screen; launch turns that intent into the
        // privacy screen.
        Activity privacy = launch(shadowOf(startup).getNextStartedActivity());
        assertTrue(privacy instanceof PrivacyPolicy);
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString());
        privacy.finish();
        // Finishing the privacy screen must bring back the same Startup instance, not a new one.
        assertEquals(startup, uncover());

        startup.findViewById(R.id.btnstart).performClick();
        // The start button must store get_started before the next screen is stepped.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(startup).getBoolean("get_started", false));
        Activity top = run(1);
        assertTrue(top instanceof view_splash);
        // Steps at most 150 times, so a main screen that never comes fails the assertion below
        // instead of hanging the test.
        for (int i = 0; i < 150 && !(top instanceof activity_main); i++) {
            top = run(1);
        }
        assertTrue("the main screen opens", top instanceof activity_main);
        // The main screen must not open before TranslationsProvider reports its data as complete.
        assertTrue("only once the data is ready", TranslationsProvider.completed);
        PagerAdapter pages = ((ViewPager) top.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("All Cams", "Map", "Categories", "Favorites"), titles);
    }

    @Test
    public void offline_splash_asks_to_check_the_connection() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the flag is in place before the launch reads it; it marks the
        // startup screen as done, as the button did in the first test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("get_started", true).commit();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi both report disconnected and unavailable, so the app sees no network at
        // all.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        Activity splash = launch(launcherIntent());
        // getLatestDialog gives null when no dialog was made, hence the null check before
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the dialog shows", dialog != null && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Check your internet connection"));
        // Four seconds of clock, in 40 steps of 100 ms, give the splash time to move on if it
        // would.
        TestSupport.run_clock(4);
        assertNull("nothing opens", shadowOf(splash).getNextStartedActivity());
    }
}
