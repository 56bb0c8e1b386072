/*
 * Writes fake Remote Config values to a temp JSON file named by the "stubs.remoteconfig.file"
 * property and sets the SIM country on the shadow TelephonyManager. It then launches the app and
 * runs the clock so Startup's fetch applies. In the first test, pressing start must copy every
 * value into AdsConfig's fields and set the countryRestrict preference by whether the SIM country
 * is in the list. In the second test, values that are not JSON arrays must leave fields preset to
 * "known" untouched. ad_fields finds the affected fields by reflection, and its count of 33 must
 * match AdsConfig's public static String fields minus the four excluded names.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.StartApp.launch;
import static com.obberix.space.view.cameras.StartApp.launcherIntent;
import static com.obberix.space.view.cameras.StartApp.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fetched Remote Config values reach AdsConfig and the stored country flag through the splash. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Test
    public void fetched_values_and_the_listed_country_reach_the_splash() throws Exception {
        JSONObject config = new JSONObject();
        JSONObject ids = new JSONObject();
        for (Field field : ad_fields()) {
            (field.getName().endsWith("_config") ? config : ids).put(field.getName(), "other_" + field.getName());
        }
        // Each of the two keys holds a string that encodes a JSON array with one object. The
        // country list "us, GB" has a space after the comma and mixed case, and the SIM's "gb" is
        // expected to match its "GB".
        fetched(new JSONObject().put("configrations", new JSONArray().put(config).toString())
                .put("ads_ids", new JSONArray().put(ids).toString()).put("countries_restrict", "us, GB"));
        country("gb");
        start(first_run());
        for (Field field : ad_fields()) {
            assertEquals("other_" + field.getName(), field.get(null));
        }
        // The default of true makes the false result prove that false was written.
        assertFalse("a listed country", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(AdsConfig.countryRestrict, true));

        // With "fr" the second launch sets the flag to true; the default of false proves that true
        // was written.
        country("fr");
        launch(launcherIntent());
        assertTrue("a country not listed", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(AdsConfig.countryRestrict, false));
    }

    @Test
    public void values_that_are_not_json_arrays_leave_ads_config_as_it_was() throws Exception {
        // "AF" is not JSON, and the ads_ids value is an object rather than an array, so neither
        // can be read as an array.
        fetched(new JSONObject().put("configrations", "AF").put("ads_ids", "{\"splash_int\":\"other\"}"));
        Activity startup = first_run();
        // The fields are preset after the fetch applied but before start, so any overwrite by the
        // start path would show in the check below.
        for (Field field : ad_fields()) {
            field.set(null, "known");
        }
        start(startup);
        for (Field field : ad_fields()) {
            assertEquals(field.getName(), "known", field.get(null));
        }
    }

    /** The AdsConfig fields named as their Remote Config keys: the *_config values and the ad ids. */
    private static List<Field> ad_fields() {
        List<Field> fields = new ArrayList<>();
        // getFields returns only public fields, so only public static String fields other than the
        // four setting names count.
        for (Field field : AdsConfig.class.getFields()) {
            if (field.getType() == String.class && Modifier.isStatic(field.getModifiers()) && !field.getName().matches(
                    "countryRestrict|countries|configrations|ads_ids")) {
                fields.add(field);
            }
        }
        assertEquals(33, fields.size());
        return fields;
    }

    private static void fetched(JSONObject values) throws Exception {
        File file = File.createTempFile("remoteconfig", ".json");
        Files.writeString(file.toPath(), values.toString());
        System.setProperty("stubs.remoteconfig.file", file.getPath());
    }

    private static void country(String iso) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    /** Launches the app for the first time; the fetch Startup asks for applies while the clock runs. */
    private static Activity first_run() throws Exception {
        launch(launcherIntent());
        // The activity returned by run(1) is the one whose start button start presses.
        return run(1);
    }

    /** Taps Startup's start button and opens the splash it starts. */
    private static Activity start(Activity startup) throws Exception {
        startup.findViewById(R.id.btnstart).performClick();
        // Clicking start records the next activity on the shadow, and launching that intent runs
        // the splash.
        return launch(shadowOf(startup).getNextStartedActivity());
    }
}
