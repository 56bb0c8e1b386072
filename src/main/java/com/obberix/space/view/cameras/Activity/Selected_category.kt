/*
 * Shows the cameras of one category, chosen by the int extra EXTRA_ID, in a RecyclerView whose
 * adapter also takes native ads. onCreate starts Fetch_data, which reads the category's cameras
 * and name from the database given by TranslationsProvider off the main thread and shuffles them
 * into allcams. Its onPostExecute then starts Add_MoreData, which copies a block into adapter_cams
 * and then calls update. update publishes allcams through placesMutable, builds the adapter when
 * that value is observed, and then requests native ads that reach the adapter once a full batch
 * has loaded. A row click checks connectivity and opens PlayerActivity behind an interstitial.
 */
package com.obberix.space.view.cameras.Activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obberix.space.view.cameras.Adapter.camsNativeAdapter
import com.obberix.space.view.cameras.Database.Entity_Table
import com.obberix.space.view.cameras.Database.MyDatabase
import com.obberix.space.view.cameras.Player.PlayerActivity
import com.obberix.space.view.cameras.CustomApplication
import com.obberix.space.view.cameras.R
import com.obberix.space.view.cameras.TranslationsProvider
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig
import com.obberix.space.view.cameras.adsModuleJavaV1.DataPlace
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads
import com.obberix.space.view.cameras.models.CameraInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.maps.model.LatLng

import java.util.Collections

/**
 * Implements camsNativeAdapter.MyInterface so the adapter can report row clicks through itemClick.
 */
class Selected_category : AppCompatActivity(), camsNativeAdapter.MyInterface {
    var database: MyDatabase? = null
    var adapter_cams: ArrayList<CameraInfo>? = null
    var allcams: ArrayList<CameraInfo>? = null
    var cat_name: String? = null
    /**
     * Set in onDestroy and checked by update, so a background task that finishes after the
     * activity is gone does not build an adapter.
     */
    var destroyed = false
    var ended = false
    var id = 0
    var current = 0
    var current_showing = 0
    /**
     * Receives the id of every camera read in getAllCams, in query order, before the shuffle.
     */
    var ids = ArrayList<String>()
    var mAdapter2: camsNativeAdapter? = null
    private val mNativeAds = ArrayList<UnifiedNativeAd>()
    private var adLoader: AdLoader? = null
    /**
     * mainScreenAds posts mNativeAds here and returns this same instance on every call.
     */
    private var mainAdsMutable = MutableLiveData<ArrayList<UnifiedNativeAd>>()
    /**
     * Used both as the count passed to loadAds and as the minimum number of loaded ads before the
     * list is published or handed to the adapter; with 5, a batch of four ads is never shown.
     */
    var totalLoadsAds = 5
    /**
     * Carries the DataPlace built from allcams and favePlaceList; the observer in update creates
     * the adapter from it.
     */
    private var placesMutable = MutableLiveData<DataPlace>()
    private var placesList = ArrayList<Any>()
    private var favePlaceList = ArrayList<CameraInfo>()
    var recyclerView: RecyclerView? = null
    lateinit var loadingAd: ConstraintLayout
    lateinit var load_more :LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cam)
        recyclerView = findViewById<RecyclerView>(R.id.cams)
        loadingAd = findViewById(R.id.loadingAd)
        val layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        val toolbar: Toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        // A missing extra gives 0; getAllCams turns the id into a string with "" + id because the
        // DAO queries take a string.
        id = intent.getIntExtra("EXTRA_ID", 0)

        intilize_list()
        val fetchData = Fetch_data()
        fetchData.execute()
    }

    fun backpress(view: View) {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs getAllCams on a background thread because it queries the database; onPostExecute runs
     * on the main thread after allcams and cat_name are filled, so it can touch views.
     */
    private inner class Fetch_data :
        AsyncTask<String?, String?, Void?>() {
        override fun doInBackground(vararg strings: String?): Void? {
            getAllCams()
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            TranslationsProvider.getInstance()
                .log_event("category", cat_name, "activity_opened")
            Log.d("getAllcams", "past allcams " + allcams!!.size)
            // Add_MoreData starts only after the data exists, because loadMoreData dereferences
            // allcams with !! and allcams is null until getAllCams runs.
            val add_moreData = Add_MoreData()
            add_moreData.execute()
            val tt = findViewById<TextView>(R.id.tt)
            tt.text = cat_name
        }
    }

    private inner class Add_MoreData :
        AsyncTask<String?, String?, Void?>() {
        override fun doInBackground(vararg strings: String?): Void? {
            loadMoreData()
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            update()
        }
    }

    fun getAllCams() {
        adapter_cams = ArrayList()
        allcams = ArrayList()
        database = TranslationsProvider.getInstance().getdatabase_instance()
        // Each returned row holds a camera whose fields become a CameraInfo, with a LatLng parsed
        // from its text coordinates.
        val list = database!!.productDao().getCategoryCam("" + id)
        for (i in list.indices) {
            val camera = list[i].camera
            // stored as "lat,lng"
            val latLng = camera.getLatLng()
            // For "12.5,-3.25" the split gives "12.5" and "-3.25", so the result is LatLng(12.5,
            // -3.25). A value without a comma throws IndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException on the background thread.
            val latLng_split = latLng.split(",")
            val lat = latLng_split[0].toDouble()
            val lag = latLng_split[1].toDouble()
            val latLng_obj = LatLng(lat, lag)
            allcams!!.add(
                CameraInfo(
                    camera.getmName(), camera.getmLink(), camera.getmImageUrl(),
                    camera.getCountry(), camera.id, camera.getCat_id(), latLng_obj, camera.image
                )
            )
            ids.add(camera.id)
        }
        cat_name = database!!.productDao().getCatName("" + id)
        // The shuffle comes after ids is filled, so ids keeps the query order. The list shown, and
        // the positions goto_player indexes, follow a random order that changes each time the
        // screen opens.
        Collections.shuffle(allcams)
        Log.d("getAllcams", "" + allcams!!.size)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // Moves the next block of up to 9 cameras into the adapter list
    fun loadMoreData() {
        // Returns once every camera has been copied. If current_showing is already past the end,
        // the else branch's range is empty, so nothing is added either.
        if (current_showing == allcams!!.size) return
        // Example: with 23 cameras and current_showing 0, indices 0 to 8 are copied; at
        // current_showing 20 the else branch copies 20, 21 and 22.
        if (current_showing + 9 < allcams!!.size) {
            var i = current_showing
            while (i < current_showing + 9) {
                adapter_cams!!.add(allcams!![i])
                i++
            }
        } else {
            for (j in current_showing until allcams!!.size) adapter_cams!!.add(
                allcams!![j]
            )
        }
        Log.d("getAllcams", "Load more " + allcams!!.size)
    }

    fun intilize_list() {
        adapter_cams = ArrayList()
        resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Runs on the main thread from Add_MoreData.onPostExecute, which LiveData.setValue in
     * placesData requires.
     */
    fun update() {
        Log.d("getAllcams", "update " + allcams!!.size)
        if (destroyed) return
        val places = placesData(this, 1)


        // placesData sets the value before this observer is added. LiveData delivers the current
        // value to the observer once the activity is at least started, and the adapter is built
        // then.
        places.observe(
            this,
            Observer { dataPlace ->
                mAdapter2 = camsNativeAdapter(
                    this,
                    dataPlace.placesList, this
                )
                // The adapter is built from dataPlace.placesList, which placesData fills with
                // allcams, not adapter_cams.
                recyclerView!!.adapter = mAdapter2

                // The ad request starts only after mAdapter2 has been assigned, so setAdsList2 has
                // an adapter to receive the list.
                val mainScreenAds2 = mainScreenAds(this)
                mainScreenAds2.observe(
                    this,
                    Observer { unifiedNativeAds ->
                        if (unifiedNativeAds.size >= totalLoadsAds && unifiedNativeAds.size > 0) {
                            mAdapter2!!.setAdsList2(unifiedNativeAds)
                        }
                    })


            })


        // Hides the load_more view two seconds after update runs, whether or not the adapter or
        // the ads have arrived by then.
        Handler().postDelayed({
            val load_more = findViewById<View>(R.id.load_more)
            load_more.visibility = View.GONE
        }, 2000)


        // Moves the start of the block that loadMoreData copies next.
        current_showing += 10
    }

    /**
     * Keeps the clicked row position in current and passes it on as an index into allcams.
     */
    override fun itemClick(adapterPosition: Int) {
        current = adapterPosition
        goto_player(current)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun insert_data_to_DB(id: String?, type: String?) {
        database!!.productDao().insert(Entity_Table(id, type))
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    /**
     * Checks the mobile network first and Wi-Fi only if mobile is not connected; any exception
     * during the lookup yields false.
     */
    fun isNetworkOnline(): Boolean {
        var status = false
        try {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val tnet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (tnet != null && tnet.state == NetworkInfo.State.CONNECTED) status =
                true else {
                val info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (info != null) {
                    if (info.state == NetworkInfo.State.CONNECTED) {
                        status = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            status = false
        }
        return status
    }

    /**
     * Both parameters are ignored; the DataPlace is built from allcams, cast to ArrayList<Any>,
     * and from favePlaceList.
     */
    fun placesData(context: Context, pl: Int): MutableLiveData<DataPlace> {
        placesList.clear()
        placesList = allcams as ArrayList<Any>
        placesMutable.value = DataPlace(allcams as ArrayList<Any>, favePlaceList)
        return placesMutable
    }

    /**
     * The context is used only to build the AdLoader; mNativeAds is cleared first so each new
     * batch is counted from zero.
     */
    fun mainScreenAds(context: Context): MutableLiveData<ArrayList<UnifiedNativeAd>> {
        Log.e("NAtiveAddLOadwed", "Enter")
        if (mNativeAds.size > 0) mNativeAds.clear()
        adLoader = AdLoader.Builder(context, AdsConfig.catgList_native_admob)
            .forUnifiedNativeAd { unifiedNativeAd ->
                mNativeAds.add(
                    unifiedNativeAd
                )
                // The list is posted only when the loader reports that it is no longer loading and
                // at least totalLoadsAds ads have been added, so a partial batch never reaches the
                // observer.
                if (!adLoader!!.isLoading) {
                    if (mNativeAds.size >= totalLoadsAds) {
                        Log.e("NAtiveAddLOadwed", "loaded")
                        mainAdsMutable.setValue(mNativeAds)
                    }
                }
            }
            .withAdListener(object : AdListener() {
                // Failures are only logged; mainAdsMutable keeps whatever value it had, so this
                // batch adds no ads to the adapter.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Log.e("NAtiveAddLOadwed", " notloaded error" + error.message)
                    Log.e("NAtiveAddLOadwed", " notloaded error" + error.cause)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.e("NAtiveAddLOadwed", " notloaded error ")
                    Log.d(
                        "NAtiveAddLOadwed",
                        "The previous native ad failed to load. Attempting to $errorCode"
                    )
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder().setAdChoicesPlacement(
                    NativeAdOptions.ADCHOICES_TOP_RIGHT
                ).build()
            )
            .build()
        // When billing or the country setting turns ads off, no request is made, and the returned
        // LiveData gets no new value from this call.
        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
            adLoader!!.loadAds(AdRequest.Builder().build(), totalLoadsAds)
        }
        Log.e("NAtiveAddLOadwed", mainAdsMutable.toString())
        return mainAdsMutable
    }

    /**
     * Needs allcams to be filled. A position past the end of allcams, or an
     * IndexOutOfBoundsException caught below, means no player intent is handed on.
     */
    fun goto_player(position: Int) {
        if (isNetworkOnline()) {
            try {
                // The rows show allcams. The click is still counted below.
                if (position < allcams!!.size) {
                    val intent = Intent(this, PlayerActivity::class.java)
                    intent.putExtra("link", allcams!![position].link)
                    intent.putExtra("name", allcams!![position].name)
                    intent.putExtra("country", allcams!![position].country)
                    intent.putExtra("orientation", resources.configuration.orientation)
                    // Gives PlayerActivity the whole shuffled list through a property on its
                    // class, so the player gets the same order as this screen.
                    PlayerActivity.adapter_cams = allcams

                    // The helper receives the prepared intent and the loadingAd view; this method
                    // never calls startActivity itself, so opening the player is left to the
                    // helper.
                    Interstitail_Ads.getInstance().loadInterstitialAdShow(
                        this,
                          AdsConfig.play_int,
                        AdsConfig.play_int_fb,
                        AdsConfig.play_int_config, intent, "", false, true,
                        loadingAd
                    )
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
            TranslationsProvider.add_click()
        } else showNonet()
    }


    /**
     * Shown only when isNetworkOnline returns false; the OK button just cancels the dialog.
     */
    fun showNonet() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Something went wrong.Check your internet connection")
            .setPositiveButton(
                "ok"
            ) { dialog, id -> dialog.cancel() }
        val alertDialog = builder.create()
        alertDialog.show()

    }

    fun do_nothing(v: View) {}

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
