/*
 * Builds the main screen. Once the layout is set, it fills the pager with four fragments through
 * main_pageAdapter and keeps the loadingAd overlay for ad calls. open_fav does not start
 * activity_fav itself: it hands the intent, the AdsConfig fav values and that overlay to the
 * Interstitail_Ads singleton.
 */
package com.obberix.space.view.cameras.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obberix.space.view.cameras.Adapter.main_pageAdapter;
import com.obberix.space.view.cameras.Frag.Frag_allCam;
import com.obberix.space.view.cameras.Frag.Frag_cat;
import com.obberix.space.view.cameras.Frag.Frag_fav;
import com.obberix.space.view.cameras.Frag.Frag_googleMap;
import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;

import java.util.ArrayList;

/**
 * Main screen: a pager with the four tabs, titled by main_pageAdapter.getPageTitle.
 */
public class activity_main extends AppCompatActivity {

    public static boolean should_show_feedback = false;
    ConstraintLayout loadingAd;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both views are looked up only after setContentView, so loadingAd and pager stay null
        // until onCreate has run.
        loadingAd = findViewById(R.id.loadingAd);
        pager = findViewById(R.id.pager);

        // Same order as getPageTitle: all cams, map, categories, favourites.
        ArrayList<Fragment> frags = new ArrayList<>();
        frags.add(new Frag_allCam());
        frags.add(new Frag_googleMap());
        frags.add(new Frag_cat());
        frags.add(new Frag_fav());
        // add_frag runs before setAdapter, so all four fragments are already in the adapter when
        // the pager first takes it.
        main_pageAdapter adapter = new main_pageAdapter(this, getSupportFragmentManager());
        adapter.add_frag(frags);
        pager.setAdapter(adapter);
    }

    /**
     * Returns the overlay passed to ad calls, which is null if called before onCreate.
     */
    public ConstraintLayout getmainLoader() {
        return loadingAd;
    }

    public void open_fav(View view) {
        Intent intent = new Intent(this, activity_fav.class);
        // Whether and when the intent opens activity_fav is left to loadInterstitialAdShow, which
        // also receives the loader overlay to show.
        Interstitail_Ads.getInstance().loadInterstitialAdShow(this, AdsConfig.fav_int, AdsConfig.fav_int_fb, AdsConfig.fav_int_config, intent, "", false, true, getmainLoader());
    }
}
