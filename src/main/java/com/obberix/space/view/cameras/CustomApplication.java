/*
 * Sets up process-wide state when the app starts: the image loader, a BillingHelper, an
 * AppOpenManager and the country flag, several of them kept in static fields that other classes
 * read.
 */
package com.obberix.space.view.cameras;

import android.app.Application;
import android.content.Context;

import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.AppOpenManager;
import com.obberix.space.view.cameras.adsModuleJavaV1.BillingHelper;
import com.obberix.space.view.cameras.adsModuleJavaV1.TinyDB;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CustomApplication extends Application {

    /**
     * Application context stored for getContext, which returns null until onCreate has run.
     */
    private static Context context;
    public static BillingHelper billingHelper;
    /**
     * Starts as true and is overwritten from TinyDB in onCreate, so only a read made after the
     * application is created sees the stored value.
     */
    public static boolean shouldShowInThisCountry = true;
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        billingHelper = new BillingHelper(this);
        appOpenManager = new AppOpenManager(this);
        // view_splash stores false when the user's country is in countries_restrict. Nothing
        // stored yet means no restriction, so ads may show.
        shouldShowInThisCountry = new TinyDB(this).getBoolean(AdsConfig.countryRestrict, true);
    }

    public static Context getContext() {
        return context;
    }
}
