/*
 * Gates app start-up: a first run goes to Startup, while later runs set up Firebase Remote Config
 * and messaging, copy remote ad settings into static AdsConfig fields, then either show a
 * no-network dialog or poll TranslationsProvider until it reports completion. Remote_configuration
 * runs synchronously in onCreate before the network check, and it also writes a
 * country-restriction flag to TinyDB based on the device's country. Once translations complete,
 * switch_acc requests the splash interstitial and, eight seconds later, hands the jump to
 * activity_main to Interstitail_Ads together with the loadingAd view. Both delayed runnables stop
 * if the activity is finishing.
 */
package com.obberix.space.view.cameras.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.TranslationsProvider;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.adsModuleJavaV1.TinyDB;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class view_splash extends AppCompatActivity {


    /**
     * Assigned only on the returning-user branch of onCreate; Remote_configuration reads from it,
     * so that method must not run before onCreate assigns it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Receives the country-restriction flag; it is created in onCreate before Remote_configuration
     * writes to it.
     */
    TinyDB tinyDB;
    /**
     * Looked up only on the returning-user branch and later passed to the ad helper when the
     * splash hands over to activity_main.
     */
    ConstraintLayout loadingAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();
        // Set before the first-run check, so the flag is raised on both branches.
        AdsConfig.isSplash_running = true;
        // get_started defaults to false, so a fresh install goes to Startup and this activity
        // finishes without touching Firebase or ads.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("get_started", false)) {
            startActivity(new Intent(this, Startup.class));
            finish();
        } else {

            loadingAd = findViewById(R.id.loadingAd);
            tinyDB = new TinyDB(this);
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A 30-second minimum fetch interval lets a later fetch reach the server again after
            // half a minute instead of being throttled by the library's default interval.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(30)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // fetchAndActivate returns a Task that is not awaited, so Remote_configuration below
            // reads whatever values are active at that moment: the bundled defaults or values
            // activated by an earlier fetch.
            mFirebaseRemoteConfig.fetchAndActivate();
            // Subscribes this install to a messaging topic named after the app's package.
            FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());

            // Runs before the network check, so ad settings and the country flag are refreshed
            // even when the device is offline.
            Remote_configuration();
            if (isNetworkOnline()) {
                final Handler handler = new Handler();
                // The first check runs after 200 ms, and while translations are incomplete the
                // runnable reposts itself every 3000 ms. For example, completion at 5 s is seen at
                // the 6.2 s check, after checks at 0.2 s and 3.2 s.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A splash the user has left polls no more.
                        if (isFinishing()) return;
                        // Asks TranslationsProvider to finish loading when it reports unread data
                        // and no load request has been sent yet.
                        if (TranslationsProvider.getInstance().read_data_remainig && !TranslationsProvider.getInstance().load_request_send) {
                            TranslationsProvider.getInstance().onCompleteLoading();
                        }
                        if (!TranslationsProvider.getInstance().completed) {
                            handler.postDelayed(this, 3000);
                        } else {
                            // Reached only once completed is true; there is no retry limit, so the
                            // splash keeps polling as long as that flag stays false.
                            switch_acc();
                        }
                    }
                }, 200);
            } else {
                // When offline at start-up, the dialog is shown and no poll is scheduled, so this
                // splash does not move on to activity_main by itself.
                showNonet();
            }
        }
    }

    /**
     * Starts loading the splash interstitial with the ids and config string filled in by
     * Remote_configuration, then waits a fixed 8000 ms before passing navigation to
     * Interstitail_Ads.
     */
    public void switch_acc() {
        Interstitail_Ads.getInstance().loadInterstitialAd(this, AdsConfig.splash_int, AdsConfig.splash_int_fb, AdsConfig.splash_int_config, false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A splash the user has left opens nothing.
                if (isFinishing()) return;
                Intent buttonIntent = new Intent(view_splash.this, activity_main.class);
                // The ad helper receives the intent rather than this activity starting it
                // directly, along with the splash config and the loadingAd view.
                Interstitail_Ads.getInstance().startActivityMadiationwithLoadAD(view_splash.this, buttonIntent, AdsConfig.splash_int_config, "", true, loadingAd);

            }
        }, 8000);
    }

    /**
     * The single button closes the dialog and opens the system Wi-Fi settings; nothing here
     * re-checks the network afterwards.
     */
    public void showNonet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Something went wrong.Check your internet connection")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                    }
                });
        AlertDialog d = builder.create();
        d.show();

    }

    /**
     * Returns true only if the mobile or the Wi-Fi network reports CONNECTED. Any exception counts as
     * offline.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first; Wi-Fi is queried only when mobile is absent or not
            // CONNECTED.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;
    }


    /**
     * Copies three remote-config strings into AdsConfig, parses two of them as JSON arrays of
     * objects to fill per-placement settings and ad ids, then writes the country-restriction flag.
     * Each block catches its own exceptions, so a malformed configrations value still lets the
     * ads_ids and country steps run.
     */
    private void Remote_configuration() {
        AdsConfig.configrations = mFirebaseRemoteConfig.getString("configrations");
        AdsConfig.countries = mFirebaseRemoteConfig.getString("countries_restrict");
        AdsConfig.ads_ids = mFirebaseRemoteConfig.getString("ads_ids");
        Log.d("remote_test", "config: " + AdsConfig.configrations);
        Log.d("remote_test", "Ads IDS: " + AdsConfig.ads_ids);


        // Every element of the array overwrites the same static fields, so the last object wins. A
        // missing key throws JSONException, which stops the loop; fields assigned before that key
        // keep their new values and the rest stay unchanged.
        if (AdsConfig.configrations != null) {
            try {
                JSONArray jsonarray = new JSONArray(AdsConfig.configrations);
                Integer lenght = jsonarray.length();
                if (lenght > 0) {
                    try {
                        for (Integer i = 0; i < lenght; i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            AdsConfig.open_app_config = jsonobject.getString("open_app_config");
                            AdsConfig.splash_int_config = jsonobject.getString("splash_int_config");

                            AdsConfig.fav_int_config = jsonobject.getString("fav_int_config");
                            AdsConfig.catg_int_config = jsonobject.getString("catg_int_config");
                            AdsConfig.privacy_int_config = jsonobject.getString("privacy_int_config");
                            AdsConfig.play_int_config = jsonobject.getString("play_int_config");
                            AdsConfig.removeAds_int_config = jsonobject.getString("removeAds_int_config");
                            AdsConfig.privacy_native_config = jsonobject.getString("privacy_native_config");
                            AdsConfig.streaming_native_config = jsonobject.getString("streaming_native_config");
                            AdsConfig.catg_native_config = jsonobject.getString("catg_native_config");
                            AdsConfig.main_native_config = jsonobject.getString("main_native_config");
                            AdsConfig.catgList_native_config = jsonobject.getString("catgList_native_config");
                            Log.d("remote_test", "last confg " + AdsConfig.catgList_native_config);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses the same last-object-wins parsing as the settings block above, here for the ad ids.
        if (AdsConfig.ads_ids != null) {
            try {
                JSONArray jsonarray = new JSONArray(AdsConfig.ads_ids);
                Integer lenght = jsonarray.length();
                if (lenght > 0) {
                    try {
                        for (Integer i = 0; i < lenght; i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);


                            AdsConfig.splash_int = jsonobject.getString("splash_int");
                            AdsConfig.fav_int = jsonobject.getString("fav_int");
                            AdsConfig.catg_int = jsonobject.getString("catg_int");
                            AdsConfig.play_int = jsonobject.getString("play_int");
                            AdsConfig.privacy_int = jsonobject.getString("privacy_int");
                            AdsConfig.removeAds_int = jsonobject.getString("removeAds_int");
                            AdsConfig.privacy_native_admob = jsonobject.getString("privacy_native_admob");
                            AdsConfig.main_native_admob = jsonobject.getString("main_native_admob");
                            AdsConfig.streaming_native_admob = jsonobject.getString("streaming_native_admob");
                            AdsConfig.catg_native_admob = jsonobject.getString("catg_native_admob");
                            AdsConfig.catgList_native_admob = jsonobject.getString("catgList_native_admob");
                            AdsConfig.openAp_id = jsonobject.getString("openAp_id");

                            AdsConfig.splash_int_fb = jsonobject.getString("splash_int_fb");
                            AdsConfig.fav_int_fb = jsonobject.getString("fav_int_fb");
                            AdsConfig.catg_int_fb = jsonobject.getString("catg_int_fb");
                            AdsConfig.privacy_int_fb = jsonobject.getString("privacy_int_fb");
                            AdsConfig.play_int_fb = jsonobject.getString("play_int_fb");
                            AdsConfig.removeAds_int_fb = jsonobject.getString("removeAds_int_fb");
                            AdsConfig.privacy_native_fb = jsonobject.getString("privacy_native_fb");
                            AdsConfig.streaming_native_fb = jsonobject.getString("streaming_native_fb");
                            AdsConfig.catg_native_fb = jsonobject.getString("catg_native_fb");
                            Log.d("remote_test", "last id " + AdsConfig.catg_native_fb);

                        }
                    } catch (JSONException e) {
                        Log.d("remote_test", "exception1");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.d("remote_test", "exception");
                e.printStackTrace();
            }
        }

        Log.d("remote_test", AdsConfig.splash_int);


        // All spaces are removed, so "US, GB" becomes "US,GB" and then splits into US and GB.
        if (AdsConfig.countries.contains(" ")) {
            AdsConfig.countries = AdsConfig.countries.replace(" ", "");
        }
        String[] restrict_countries = AdsConfig.countries.split(",");
        String curr_country = getUserCountry(this);
        Integer counter = 1;
        // When no country can be detected, the stored flag is left as it was.
        if (curr_country != null && curr_country != "") {
            if (restrict_countries.length > 0) {
                // Trace with the list [US, GB]. For gb, the second pass matches
                // case-insensitively, stores false and breaks. For fr, no pass matches, and on the
                // last pass counter 2 equals length 2, so true is stored. The flag is therefore
                // false when the device country is listed and true otherwise.
                for (String visible_country : restrict_countries) {
                    if (visible_country.toLowerCase().equals(curr_country.toLowerCase())) {
                        Log.d("TestADRestrict", "Restrict");
                        tinyDB.putBoolean(AdsConfig.countryRestrict, false);
                        break;
                    }
                    if (counter == restrict_countries.length) {
                        if (visible_country.toLowerCase().equals(curr_country.toLowerCase())) {
                            Log.d("TestADRestrict", "Restrict");
                            tinyDB.putBoolean(AdsConfig.countryRestrict, false);
                        } else {
                            Log.d("TestADRestrict", "not Restrict");
                            tinyDB.putBoolean(AdsConfig.countryRestrict, true);
                        }
                    }
                    counter++;
                }
            }
        }
        // Starts another fetch-and-activate; any values it activates are not re-read by this
        // method.
        mFirebaseRemoteConfig.fetchAndActivate();
    }


    /**
     * Returns the lowercase two-letter ISO code from the SIM, otherwise from the registered
     * network on non-CDMA phones, otherwise null; exceptions, including a missing telephony
     * service, also lead to null.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has the View-parameter signature that a layout onClick handler needs, and does nothing.
     */
    public void do_nothing(View view) {
    }


}
