// Stand-in for Firebase Remote Config: defaults from the XML resource, fetched values from the JSON file named by the system property stubs.remoteconfig.file.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Application application;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    // One instance per application, as the values belong to the app.
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * The settings are ignored.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    // Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>.
    public void setDefaultsAsync(int resourceId) {
        // Unlike the library, this runs at once and returns no Task, so the defaults can be read
        // as soon as the call returns.
        try (XmlResourceParser parser = application.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlResourceParser.START_TAG && parser.getName().equals("value")) {
                    value = parser.nextText();
                } else if (event == XmlResourceParser.END_TAG && parser.getName().equals("entry")) {
                    defaults.put(key, value);
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
        }
    }

    // Like the real fetch, the values become active later, on the main looper.
    public void fetchAndActivate() {
        // Returns no Task, so a caller cannot wait for it; without the property or the file
        // nothing changes, and a failure partway keeps the keys already put.
        new Handler(Looper.getMainLooper()).post(() -> {
            String path = System.getProperty("stubs.remoteconfig.file");
            if (path == null || !new File(path).exists()) {
                return;
            }
            try {
                JSONObject fetched = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
                for (Iterator<String> keys = fetched.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    active.put(key, fetched.getString(key));
                }
            } catch (Exception e) {
                Log.e("FirebaseRemoteConfig", "fetch failed", e);
            }
        });
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }
}
