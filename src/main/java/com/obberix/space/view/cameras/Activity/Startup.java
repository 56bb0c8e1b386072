/*
 * Loads ad settings from Firebase Remote Config into the static fields of AdsConfig before the
 * user continues. onCreate configures the Remote Config instance, starts a fetch and then calls
 * Remote_configuration. That method reads three string values, parses two of them as JSON arrays,
 * copies each object key into an AdsConfig field and then reveals the start button. next records
 * that this screen was passed and hands over to view_splash, while go_to_pp opens the privacy
 * policy.
 */
package com.obberix.space.view.cameras.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.TinyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Startup extends AppCompatActivity {
    /**
     * True from onResume until onPause or onDestroy, so it tells whether this activity is in the
     * foreground.
     */
    boolean mActive;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    TinyDB tinyDB;
    Button btnstart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        getSupportActionBar().hide();
        tinyDB=new TinyDB(this);
        btnstart=findViewById(R.id.btnstart);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 30 second minimum interval, a fetch made within 30 seconds of the last successful
        // one is answered from the cached values instead of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults supply a value for any key that has no activated value yet.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // fetchAndActivate is asynchronous and its task is not awaited, so Remote_configuration on
        // the next line reads values activated by an earlier fetch or the defaults, not what this
        // call brings back.
        mFirebaseRemoteConfig.fetchAndActivate();
        Remote_configuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActive = false;
    }
    /**
     * Runs synchronously on the main thread from onCreate, so the start button only appears after
     * both arrays have been parsed or have failed.
     */
    private void Remote_configuration() {
        AdsConfig.configrations = mFirebaseRemoteConfig.getString("configrations");
        AdsConfig.countries = mFirebaseRemoteConfig.getString("countries_restrict");
        AdsConfig.ads_ids = mFirebaseRemoteConfig.getString("ads_ids");

        Log.d("remote_test", "config: "+ AdsConfig.configrations);
        Log.d("remote_test", "Ads IDS: "+ AdsConfig.ads_ids);

        // configrations is expected to be a JSON array of objects that each carry every key read
        // below.
        if (AdsConfig.configrations != null) {
            try {
                JSONArray jsonArray = new JSONArray(AdsConfig.configrations);
                if (jsonArray.length() > 0) {
                    JSONObject objJson = null;
                    try {
                        // Every element writes the same AdsConfig fields, so with two objects the
                        // second one's values are the ones kept. A missing key throws
                        // JSONException at that key, which leaves the fields set before it and
                        // stops the loop.
                        for (Integer j = 0, size = jsonArray.length(); j < size; j++) {
                            objJson = jsonArray.getJSONObject(j);
                            AdsConfig.open_app_config = (objJson.getString("open_app_config"));
                            AdsConfig.splash_int_config = (objJson.getString("splash_int_config"));
                            AdsConfig.fav_int_config = (objJson.getString("fav_int_config"));
                            AdsConfig.catg_int_config = (objJson.getString("catg_int_config"));
                            AdsConfig.privacy_int_config = (objJson.getString("privacy_int_config"));
                            AdsConfig.play_int_config = (objJson.getString("play_int_config"));
                            AdsConfig.removeAds_int_config = (objJson.getString("removeAds_int_config"));
                            AdsConfig.privacy_native_config = (objJson.getString("privacy_native_config"));
                            AdsConfig.streaming_native_config = (objJson.getString("streaming_native_config"));
                            AdsConfig.catg_native_config = (objJson.getString("catg_native_config"));
                            AdsConfig.main_native_config = (objJson.getString("main_native_config"));
                            AdsConfig.catgList_native_config = (objJson.getString("catgList_native_config"));

                            Log.d("remote_test", "last confg " + AdsConfig.catgList_native_config);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }   catch(Exception e){

                e.printStackTrace();
            }
        }


        // ads_ids follows the same shape as configrations: an array of objects whose keys map one
        // to one onto AdsConfig fields, with the last element winning.
        if (AdsConfig.ads_ids != null) {
            try {
                JSONArray jsonArray = new JSONArray(AdsConfig.ads_ids);

                if (jsonArray.length() > 0) {
                    JSONObject objJson = null;
                    try {
                        for (Integer j = 0, size = jsonArray.length(); j < size; j++) {
                            objJson = jsonArray.getJSONObject(j);
                            AdsConfig.splash_int = (objJson.getString("splash_int"));
                            AdsConfig.fav_int = (objJson.getString("fav_int"));
                            AdsConfig.catg_int = (objJson.getString("catg_int"));
                            AdsConfig.play_int = (objJson.getString("play_int"));
                            AdsConfig.privacy_int = (objJson.getString("privacy_int"));
                            AdsConfig.removeAds_int = (objJson.getString("removeAds_int"));

                            AdsConfig.privacy_native_admob = (objJson.getString("privacy_native_admob"));
                            AdsConfig.main_native_admob = (objJson.getString("main_native_admob"));
                            AdsConfig.streaming_native_admob = (objJson.getString("streaming_native_admob"));
                            AdsConfig.catg_native_admob = (objJson.getString("catg_native_admob"));
                            AdsConfig.catgList_native_admob = (objJson.getString("catgList_native_admob"));
                            AdsConfig.openAp_id = (objJson.getString("openAp_id"));

                            AdsConfig.splash_int_fb = (objJson.getString("splash_int_fb"));
                            AdsConfig.fav_int_fb = (objJson.getString("fav_int_fb"));
                            AdsConfig.catg_int_fb = (objJson.getString("catg_int_fb"));
                            AdsConfig.privacy_int_fb = (objJson.getString("privacy_int_fb"));
                            AdsConfig.play_int_fb = (objJson.getString("play_int_fb"));
                            AdsConfig.removeAds_int_fb = (objJson.getString("removeAds_int_fb"));

                            AdsConfig.privacy_native_fb = (objJson.getString("privacy_native_fb"));
                            AdsConfig.streaming_native_fb = (objJson.getString("streaming_native_fb"));
                            AdsConfig.catg_native_fb = (objJson.getString("catg_native_fb"));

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
        // The button is shown here, at the end of parsing, whether or not the JSON could be read.
        btnstart.setVisibility(View.VISIBLE);
        // A second fetch whose activated result is only read the next time Remote_configuration
        // runs, on a later launch of this screen.
        mFirebaseRemoteConfig.fetchAndActivate();
    }
    /**
     * Takes a View so it can serve as an onClick handler, and leaves this activity on the back
     * stack.
     */
    public void go_to_pp(View view) {
        startActivity(new Intent(this, PrivacyPolicy.class));
    }

    /**
     * Stores get_started as true in the default shared preferences. apply writes asynchronously,
     * and finish removes this screen so Back from view_splash does not return here.
     */
    public void next(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("get_started", true);
        editor.apply();
        startActivity(new Intent(this, view_splash.class));
        finish();
    }



}
