/*
 * Shows the camera list in random order in a RecyclerView, mixes native ads into it, and opens the
 * player when a row is tapped. onCreateView starts Fetch_data, which copies and shuffles the
 * provider's cameras in the background. Its main-thread step then starts Add_MoreData to page
 * entries into adapter_cams and hide load_more, builds camsNativeAdapter from placesData, and asks
 * mainScreenAds for ads that reach the adapter through LiveData. allcams is the shared state: the
 * adapter, the pull-to-refresh shuffle and goto_player all read it, so it must be filled before
 * any of them runs. onDestroyView and onDestroy stop pending UI updates and cancel both tasks.
 */
package com.obberix.space.view.cameras.Frag

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obberix.space.view.cameras.Activity.activity_main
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

import java.util.Collections

/**
 * Implements camsNativeAdapter.MyInterface so the adapter can report row taps back through
 * itemClick.
 */
class Frag_allCam : Fragment(), camsNativeAdapter.MyInterface {

    /**
     * Stays null until the placesData observer runs after Fetch_data, which is why the refresh
     * listener calls it with ?.
     */
    var mAdapter2: camsNativeAdapter? = null
    var recyclerView: RecyclerView? = null
    var mySwipeRefreshLayout: SwipeRefreshLayout? = null
    var fetch_data_aysyn: Fetch_data? = null
    var aysyn_addMore: Add_MoreData? = null
    /**
     * Starts as an empty list and is replaced by a shuffled copy in getAllCams; if the provider
     * read throws, the previous value is kept.
     */
    var allcams: List<CameraInfo>? = ArrayList()
    var database : MyDatabase? = null
    lateinit var load_more: LinearLayout
    /**
     * Filled in pages by loadMoreData; here only its size is read, to decide whether update runs,
     * while the adapter is built from allcams.
     */
    var adapter_cams: ArrayList<CameraInfo>? = ArrayList()
    /**
     * Adapter position of the last tapped row, read by goto_player.
     */
    var current = 0
    var fb = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.frag_all_cams_swipe,container, false)
        recyclerView = root.findViewById(R.id.cams)
        loadingAd = root.findViewById(R.id.loadingAd)
        load_more = root.findViewById(R.id.load_more)
        // Reset because onDestroyView sets it, and the fragment can create a new view after that.
        destroyed = false
        // Cached so the tasks, ad code and dialogs can reach the activity without calling activity
        // again.
        mActivity = activity
        mySwipeRefreshLayout = root.findViewById(R.id.swipeContainer)
        val lm = LinearLayoutManager(mActivity)
        recyclerView!!.layoutManager = lm
        // The refresh listener is attached before the fetch starts; a refresh that comes earlier
        // only shuffles the initial empty list.
        intilize_list()
        fetch_data_aysyn = Fetch_data()
        // getAllCams runs on the AsyncTask worker thread; the UI is wired only in onPostExecute.
        fetch_data_aysyn!!.execute()
        return root
    }

    fun getAllCams(){
        // A fresh empty list each fetch, so paging restarts from the first entry.
        adapter_cams = ArrayList()
        current_showing = 0
        // Kept for insert_data_to_DB, which uses database!! and so throws if it is called before
        // the first fetch.
        database = TranslationsProvider.getInstance().getdatabase_instance()
        try {
            Log.d("EnterGetAllcams", "Yes Enter")
            // ArrayList(...) copies the entries, so the shuffle below reorders only this
            // fragment's list and not the provider's. A null allCams throws here and is caught,
            // leaving allcams unchanged.
            allcams = ArrayList(TranslationsProvider.getInstance().allCams)
        }catch (e : NullPointerException){
            e.printStackTrace()
            Log.d("EnterGetAllcams", "no Enter")
        }

        if (allcams != null) {
            Collections.shuffle(allcams)
        }




    }




    fun insert_data_to_DB(id: String, type: String) {
        database!!.productDao()
            .insert(Entity_Table(id, type))
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()



    }


    /**
     * Number of allcams entries already copied into adapter_cams. It grows until the next fetch,
     * so loadMoreData never adds the same entry twice.
     */
    var current_showing = 0

    var mActivity : FragmentActivity? = null
    /**
     * Copies the next page of up to 9 entries from allcams into adapter_cams. With 20 cameras:
     * 0+9<20 adds 0..8, then 9+9<20 adds 9..17, then 27 is not below 20, so the else branch adds
     * 18 and 19, and the next call returns at once.
     */
    fun loadMoreData(){
        try {
            // Also returns at once for an empty list, because 0 == 0.
            if (current_showing == allcams!!.size) return
            if (current_showing + 9 < allcams!!.size) {


                for (i in current_showing until current_showing + 9) {
                    adapter_cams!!.add(allcams!![i])
                }
                current_showing += 9

            } else {
                // The last, shorter page. current_showing is advanced once per entry, so it ends
                // equal to the size.
                for (i in current_showing until allcams!!.size) {

                    adapter_cams!!.add(allcams!![i])
                    current_showing++

                }
            }
        }catch (e : NullPointerException){
            e.printStackTrace()
        }


    }

    fun intilize_list(){
        mySwipeRefreshLayout!!.setOnRefreshListener {
            if(allcams != null){
                // Reorders the shown list in place. The spinner is stopped after a fixed 1000 ms
                // rather than when any reload completes.
                Collections.shuffle(allcams)
                mAdapter2?.notifyDataSetChanged()
            }
            // Handler() binds to the calling thread's looper. The refresh listener runs on the
            // main thread, so the spinner is stopped there.
            Handler().postDelayed(
                Runnable {
                    mySwipeRefreshLayout!!.isRefreshing = false

                }, 1000)
        }
    }


    private var adLoader: AdLoader? = null
    /**
     * True if the mobile or the Wi-Fi network reports CONNECTED. Any exception, such as a null
     * mActivity, gives false.
     */
    fun isNetworkOnline() : Boolean{
        var res = false
        try {
            val cm = mActivity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    ?.state == NetworkInfo.State.CONNECTED
            ) {
                res = true
            } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state ==
                NetworkInfo.State.CONNECTED
            ) {
                res = true
            } else {
                res = false
            }
        } catch (e : Exception){
            e.printStackTrace()
            return false
        }
        return res
    }
    /**
     * Two-step load: the background step fills allcams, and the main-thread step starts paging,
     * builds the adapter and requests ads.
     */
    inner class Fetch_data : AsyncTask<String?, String?, Void?>(){
        override fun onPostExecute(result: Void?) {
            if (!isCancelled) {
                // Runs on the main thread after getAllCams, so allcams is already filled and
                // shuffled before paging starts and the adapter is built.
                // The observers below last as long as this view; a view already gone shows nothing.
                val owner = viewLifecycleOwnerLiveData.value ?: return
                aysyn_addMore = Add_MoreData()
                // Paging runs as a second task, so it sees allcams already shuffled by getAllCams.
                aysyn_addMore!!.execute()



                // placesData sets its value before returning, so this observer runs as soon as
                // owner is at least started.
                placesData(mActivity!!, 1).observe(
                    owner
                ) { places ->
                    mAdapter2 = camsNativeAdapter(
                        mActivity!!,
                        places!!.placesList,this@Frag_allCam
                    )
                    recyclerView!!.adapter = mAdapter2

                    mainScreenAds(mActivity!!)
                            .observe(owner, Observer { ad ->
                                if (ad.size >= totalLoadsAds && ad.size > 0){
                                    mAdapter2!!.setAdsList2(ad)
                                }

                            })
                }



            }

        }

        override fun doInBackground(vararg params: String?): Void? {
            getAllCams()
            return null
        }

    }

    /**
     * Copies the first page in the background, then schedules hiding of load_more only if at least
     * one entry was copied; with no cameras the bar stays visible.
     */
    inner class Add_MoreData : AsyncTask<String?, String?, Void?>(){
        override fun onPostExecute(result: Void?) {
            if (!isCancelled) {
                if(adapter_cams != null) {
                    if(adapter_cams!!.size > 0) {
                        update()
                    }
                }


            }

        }

        override fun doInBackground(vararg params: String?): Void? {
            loadMoreData()

            return null
        }

    }
    fun update(){
        // load_more is a lateinit view from onCreateView, so nothing is scheduled once the view is
        // destroyed. The bar hides 2000 ms later.
        if (!destroyed) {
            Handler()
                .postDelayed(Runnable {

                    load_more.visibility = View.GONE
                }, 2000)
        }
    }
    override fun itemClick(adapterPosition: Int) {
        current = adapterPosition

        goto_player()
    }

    private var placesList: ArrayList<Any> = ArrayList()
    /**
     * Number of native ads requested in one loadAds call, and also the count needed before they
     * are published and passed to the adapter.
     */
    var totalLoadsAds = 5
    private val mNativeAds = ArrayList<UnifiedNativeAd>()
    private var mainAdsMutable: MutableLiveData<ArrayList<UnifiedNativeAd>> =
        MutableLiveData()
    private val placesMutable =
        MutableLiveData<DataPlace>()

    private val favePlaceList = ArrayList<CameraInfo>()
    fun placesData(context: Context, list: Int): MutableLiveData<DataPlace> {
        placesList.clear()
        try {
            // The cast passes allcams itself, not a copy, so a refresh shuffle of allcams reorders
            // the list held in DataPlace.
            placesList = allcams as ArrayList<Any>
        }catch (e : NullPointerException){
            e.printStackTrace()
        }

        // setValue must be called on the main thread; here it is reached from onPostExecute.
        placesMutable.setValue(DataPlace(placesList, favePlaceList))
        return placesMutable
    }

    fun mainScreenAds(context: Context): MutableLiveData<ArrayList<UnifiedNativeAd>> {
        Log.e("NAtiveAddLOadwed", "Enter")
        // Cleared so a repeated call counts its new batch from zero.
        if (mNativeAds.size > 0) {
            mNativeAds.clear()
        }
        // The callback runs once for each ad that loads, adding it to mNativeAds.
        adLoader = AdLoader.Builder(context, AdsConfig.main_native_admob)
            .forUnifiedNativeAd { unifiedNativeAd ->
                mNativeAds.add(unifiedNativeAd)
                // Publishes only when the loader has finished and the count reached totalLoadsAds;
                // if any ad fails, the count stays short and observers receive nothing.
                if (!adLoader!!.isLoading) {
                    if (mNativeAds.size >= totalLoadsAds) {
                        // All requested ads are in; publish them to the observers.
                        Log.e("NAtiveAddLOadwed", "loaded")
                        mainAdsMutable.value = mNativeAds
                    }
                }
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.e("NAtiveAddLOadwed", " notloaded error ")
                    Log.d(
                        "NAtiveAddLOadwed",
                        "The previous native ad failed to load. Attempting to " + errorCode
                    )
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e("NAtiveAddLOadwed", " notloaded error" + loadAdError.message)
                    Log.e("NAtiveAddLOadwed", " notloaded error" + loadAdError.cause)
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()
        // Ads are requested only when billing allows them and the country flag is set; otherwise
        // mainAdsMutable is never set and the adapter gets no ads.
        if (CustomApplication.billingHelper.shouldShowAds() && CustomApplication.shouldShowInThisCountry) {
            adLoader!!.loadAds(AdRequest.Builder().build(), totalLoadsAds)
        }
        Log.e("NAtiveAddLOadwed", "" + mainAdsMutable)
        return mainAdsMutable
    }
    /**
     * Cancelling means onPostExecute is not called for a task that has not finished yet; the
     * isCancelled checks inside it add a second guard.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (aysyn_addMore != null) {
            aysyn_addMore!!.cancel(true)
        }

        if (fetch_data_aysyn != null) {
            fetch_data_aysyn!!.cancel(true)
        }



    }
    var destroyed = false
    override fun onDestroyView() {
        super.onDestroyView()

        // Set while the view is gone so update() stops scheduling work on load_more.
        destroyed = true
    }

    /**
     * Builds the player Intent from the tapped camera and hands it, with a loader view, to
     * Interstitail_Ads. Offline, it shows a dialog instead, and any exception, such as an index
     * out of range, is only printed.
     */
    fun goto_player() {
        try {
            if (isNetworkOnline()) {
                val intent = Intent(mActivity, PlayerActivity::class.java)


                // current is an adapter position from itemClick; the rows show allcams.
                intent.putExtra("link", allcams!![current].link)
                intent.putExtra("name", allcams!![current].name)
                intent.putExtra("country", allcams!![current].country)
                intent.putExtra("orientation", resources.configuration.orientation)
                // Gives PlayerActivity its own list, so a later shuffle here does not reorder the
                // player's list.
                val d = ArrayList<CameraInfo>()
                d.addAll(allcams!!)
                PlayerActivity.adapter_cams = d
                activity_main.should_show_feedback = true
                TranslationsProvider.add_click()

                try {
                    // Uses the host's loader view; if the host is not activity_main, the cast
                    // throws and the catch passes this fragment's loadingAd instead.
                    val mainActivity = (activity as activity_main?)!!

                    val loadingAd: ConstraintLayout = mainActivity.getmainLoader()

                    Interstitail_Ads.getInstance()
                        .loadInterstitialAdShow(mActivity,
                            AdsConfig.play_int,
                            AdsConfig.play_int_fb,
                            AdsConfig.play_int_config,
                            intent,
                            "",
                            false,
                            true,
                            loadingAd)
                }catch (e : Exception){
                    Interstitail_Ads.getInstance()
                        .loadInterstitialAdShow(mActivity,
                            AdsConfig.play_int,
                            AdsConfig.play_int_fb,
                            AdsConfig.play_int_config,
                            intent,
                            "",
                            false,
                            true,
                            loadingAd)
                }


            } else {

                showNonet()

            }
        }catch (e : Exception){
            e.printStackTrace()
        }




    }

    fun showNonet() {

        val builder =
            AlertDialog.Builder(mActivity!!)
        var message = "Something went wrong.Check your internet connection"


        builder.setMessage(message)
            .setPositiveButton("ok",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.cancel()

                    }
                })
        val cvi = builder.create()
        cvi.show()
    }
    lateinit var loadingAd : ConstraintLayout
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = DisplayMetrics()
        mActivity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs the view event only when the fragment is both visible and marked visible to the
        // user.
        if (isVisible && isVisibleToUser) {
            TranslationsProvider.getInstance().log_event("all_cams_fragment","viewing","fragment_visible")
        }
    }



}
