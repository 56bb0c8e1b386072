/*
 * Shows a mixed list in a RecyclerView: entries equal to the string "Ads" become native ad rows,
 * and every other entry is cast to CameraInfo and shown as a camera row with a downsampled Base64
 * preview, name, country, a flag picked by substring match and a favourite button. getItemViewType
 * decides the row kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. Two lists are held side by side: mItems for the rows and nativeAdsList for loaded ads, each
 * replaced through its own setter, which redraws every row. Taps on a camera row go to MyInterface
 * with the row position, and favourites are read and written through TranslationsProvider.
 */
package com.obberix.space.view.cameras.Adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obberix.space.view.cameras.R
import com.obberix.space.view.cameras.Player.PlayerActivity
import com.obberix.space.view.cameras.TranslationsProvider
import com.obberix.space.view.cameras.models.CameraInfo
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.online.capital.tech.lifehacks.advertising.SetNativeAdsViews

/**
 * Binding an ad row casts context to Activity for showNativeAdMob, so the adapter must be built
 * with an Activity whenever the list holds "Ads" entries.
 */
class camsNativeAdapter(
    var context: Context,
    mItems: ArrayList<Any>,
    var myInterface: MyInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable so getItemCount can report 0 rows; the ad branch of onBindViewHolder and
     * getItemViewType still dereference it with !!.
     */
    private var mItems: ArrayList<Any>? = mItems

    /**
     * Order matters: index 0 fills the ad row at position 3, index 1 the row at 10, and so on up
     * to index 4 at 31; ads beyond index 4 are never shown.
     */
    var nativeAdsList: ArrayList<UnifiedNativeAd> = ArrayList<UnifiedNativeAd>()


    /**
     * Receives the adapter position captured when the row was bound, not a position looked up at
     * click time.
     */
    interface MyInterface {
        fun itemClick(adapterPosition: Int)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != -1) {
            try {
                if (mItems != null && mItems!!.size > 0) {
                    // An entry that is not a CameraInfo throws ClassCastException here; the outer
                    // catch prints it and the holder keeps whatever it showed before.
                    val item: CameraInfo = mItems!![position] as CameraInfo
                    try {
                        (holder as CamHolder?)!!.bindRow(item, position, myInterface)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // ad type
            val adHolder = holder as AdMobTypeViewHolderNew?
            if (mItems!![position] == "Ads") {
                // The placeholder is the default; it is hidden below only once an ad is attached
                // to the container.
                adHolder!!.message.setText("Ad Will Be Load Here...")
                // A recycled holder drops the ad it showed and shows the placeholder again; the
                // rows below add their ad to the cleared container.
                adHolder.admobNative.removeAllViews()
                adHolder.message.visibility = View.VISIBLE
                // Ad rows at positions other than the five listed below keep only the placeholder.
                Log.d("NativeList", "  "+position)

                // Ad rows at positions 3, 10, 17, 24 and 31 show the loaded native ads in order
                when(position){
                    // Example: with one ad loaded, position 10 fails size>=2 and keeps the
                    // placeholder; after setAdsList2 supplies two ads, notifyDataSetChanged
                    // rebinds it and index 1 is shown.
                    3->if (nativeAdsList.size>=1) {
                        val ad = nativeAdsList[0]
                        // The cast and the ad call are not wrapped in try, so a non-Activity
                        // context or a failure inside showNativeAdMob propagates out of
                        // onBindViewHolder.
                        SetNativeAdsViews.showNativeAdMob(context as Activity,adHolder.admobNative, ad)
                        adHolder.message.visibility = View.GONE

                    }
                    10->if (nativeAdsList.size>=2) {
                        val ad = nativeAdsList[1]
                        SetNativeAdsViews.showNativeAdMob(context as Activity,adHolder.admobNative, ad)
                        adHolder.message.visibility = View.GONE

                    }
                    17->if (nativeAdsList.size>=3) {
                        val ad = nativeAdsList[2]
                        SetNativeAdsViews.showNativeAdMob(context as Activity,adHolder.admobNative, ad)
                        adHolder.message.visibility = View.GONE

                    }
                    24->if (nativeAdsList.size>=4) {
                        val ad = nativeAdsList[3]
                        SetNativeAdsViews.showNativeAdMob(context as Activity,adHolder.admobNative, ad)
                        adHolder.message.visibility = View.GONE

                    }
                    31->if (nativeAdsList.size>=5) {
                        val ad = nativeAdsList[4]
                        SetNativeAdsViews.showNativeAdMob(context as Activity,adHolder.admobNative, ad)
                        adHolder.message.visibility = View.GONE

                    }
                }


            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // Only -1 means an ad row; every camera row has its position as its view type.
        if (viewType != -1){
            // camera row
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.all_cam_view, parent, false)

            viewHolder= CamHolder(v)

        }else {

            // native ad row
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.ads_native_mediation2, parent, false)

            viewHolder = AdMobTypeViewHolderNew(v)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {

        return if (mItems!= null) {
            mItems!!.size
        }else{
            0
        }
    }

    // Ad rows get view type -1, every other row uses its position

    override fun getItemViewType(position: Int): Int {
        var temp=position
        // Only NullPointerException is caught, which covers a null mItems; temp then stays as the
        // position, while an out-of-range index still throws.
        try {
            val o = mItems!![position]
            // == calls equals, so any String entry equal to "Ads" marks an ad row, whatever object
            // it is.
            if (o == "Ads") {
                temp=-1
            }else{
                temp=position
            }
        }catch (e:NullPointerException){

        }
        return temp
    }



    /**
     * Replaces the row list itself and keeps the caller's list by reference, so later changes the
     * caller makes to it appear on the next bind.
     */
    fun setAdsList(arrayList: ArrayList<Any>) {
        mItems = arrayList
        notifyDataSetChanged()
    }

    /**
     * Rebinding every row lets ad rows that were still showing the placeholder pick up the newly
     * supplied ads.
     */
    fun setAdsList2(arrayList: ArrayList<UnifiedNativeAd>) {
        nativeAdsList = arrayList
        notifyDataSetChanged()
    }
    inner class CamHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {

        private var viewHolder: View? = null
        val preview_img: ImageView  = v.findViewById(R.id.img)
        val more_opt: ImageView  = v.findViewById(R.id.more_option)
        val flag: ImageView  = v.findViewById(R.id.flag)
        val data: LinearLayout  = v.findViewById(R.id.data)
        val place_name: TextView  = v.findViewById(R.id.place)
        val country: TextView  = v.findViewById(R.id.country)


        init {
            viewHolder = v
        }

        /**
         * Each bind sets fresh listeners, replacing those from the holder's previous row, so
         * clicks always use this row's camera and position.
         */
        fun bindRow(
            camera: CameraInfo,
            i: Int,
            clickInterface: MyInterface
        ) {

            bindCam(camera)
            data.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    clickInterface.itemClick(i)
                }
            })

            more_opt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // Stores the id and category pair that chec_fav later compares against id
                        // and type.
                        TranslationsProvider.getInstance().add_to_fav(camera.id, camera.category)
                        // The icon switches to selected once add_to_fav ran.
                        more_opt.setImageResource(R.drawable.ic_fav_sel)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })

        }

        /**
         * Example: an 800x600 image with 100x100 requested gives halves 400x300; 1 passes, 2
         * passes (200x150), 4 fails because 300/4 is 75, so the result is 4 and the image decodes
         * at 200x150.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int { // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            if (height > reqHeight || width > reqWidth) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Largest power of two that keeps both halved dimensions at least the requested size
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }
        fun bindCam(cam: CameraInfo) {
            // Invalid input throws here, and the exception reaches the catch in onBindViewHolder.
            val arr_b = Base64.decode(cam.image,Base64.DEFAULT)
            var bitmap: Bitmap? = null
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // Reads only the image size into options
            BitmapFactory.decodeByteArray(arr_b, 0, arr_b.size, options)


            // The bounds read just before must have filled outWidth and outHeight for this size
            // check to work.
            options.inSampleSize = calculateInSampleSize(options, 100, 100)

            options.inJustDecodeBounds = false
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; in either
            // case the preview keeps whatever image it last showed.
            try {
                bitmap = BitmapFactory.decodeByteArray(arr_b, 0, arr_b.size, options)

                // decodeByteArray returns null for bytes it cannot decode, and the preview is then
                // left unchanged.
                if (bitmap != null) {
                    preview_img.setImageBitmap(bitmap)
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            place_name.text=cam.name
            country.text=cam.country
            // Sets the icon from stored favourites on every bind, so a recycled holder does not
            // keep the previous camera's state.
            if (chec_fav(cam)) {
                more_opt.setImageResource(R.drawable.ic_fav_sel)
            }else{
                more_opt.setImageResource(R.drawable.ic_fav_black)
                // Only this branch clears a colour filter; the selected icon keeps any filter
                // already on the view.
                more_opt.setColorFilter(null)
            }
            // Any failure while matching the country is swallowed and the flag keeps its previous
            // image.
            try {
                check_country(flag,cam.country)
            }catch (e:Exception){

            }
        }


        /**
         * Case-insensitive substring tests in order, and the first match wins; when nothing
         * matches the flag is not reset, so a recycled holder can keep an earlier row's flag.
         */
        fun check_country(flag: ImageView, name: String) {

            if (name.toLowerCase().contains("united states")||name.toLowerCase().contains("new york")||name.toLowerCase().contains("u.s.")) {
                flag.setImageResource(R.drawable.usa)
            } else if (name.toLowerCase().contains("japan")) {
                flag.setImageResource(R.drawable.jp)
            }else if (name.toLowerCase().contains("qatar")) {
                flag.setImageResource(R.drawable.qt)
            } else if (name.toLowerCase().contains("canada")) {
                flag.setImageResource(R.drawable.ca)
            }else if (name.toLowerCase().contains("new zealand")) {
                flag.setImageResource(R.drawable.nz)
            }else if (name.toLowerCase().contains("iceland")) {
                flag.setImageResource(R.drawable.il)
            }else if (name.toLowerCase().contains("israel")) {
                flag.setImageResource(R.drawable.`is`)
            }else if (name.toLowerCase().contains("botswana")) {
                flag.setImageResource(R.drawable.bn)
            }else if (name.toLowerCase().contains("indonesia")) {
                flag.setImageResource(R.drawable.ind)
            }else if (name.toLowerCase().contains("cambridge")) {
                flag.setImageResource(R.drawable.cm)
            }else if (name.toLowerCase().contains("rochester")) {
                flag.setImageResource(R.drawable.ro)
            }else if (name.toLowerCase().contains("anguilla")) {
                flag.setImageResource(R.drawable.an)
            }else if (name.toLowerCase().contains("philippines")) {
                flag.setImageResource(R.drawable.pl)
            }else if (name.toLowerCase().contains("united kingdom")||name.toLowerCase().contains("uk")) {
                flag.setImageResource(R.drawable.uk)
            }else if (name.toLowerCase().contains("aruba")) {
                flag.setImageResource(R.drawable.ar)
            }else if (name.toLowerCase().contains("czech")) {
                flag.setImageResource(R.drawable.cz)
            }else if (name.toLowerCase().contains("germany")) {
                flag.setImageResource(R.drawable.gr)
            }else if (name.toLowerCase().contains("england")) {
                flag.setImageResource(R.drawable.eg)
            }else if (name.toLowerCase().contains("chicago")) {
                flag.setImageResource(R.drawable.ch)
            }else if (name.toLowerCase().contains("france")) {
                flag.setImageResource(R.drawable.fr)
            }else if (name.toLowerCase().contains("warren")||name.toLowerCase().contains("gaylord")) {
                flag.setImageResource(R.drawable.mic)
            }else if (name.toLowerCase().contains(", pa")) {
                flag.setImageResource(R.drawable.pa)
            }else if (name.toLowerCase().contains("san francisco")) {
                flag.setImageResource(R.drawable.cal)
            }else if (name.toLowerCase().contains("fl")) {
                flag.setImageResource(R.drawable.fl)
            }

        }

        /**
         * Scans every stored favourite without stopping early and returns true when any one has
         * the same id and a type equal to the camera's category.
         */
        fun chec_fav(cam: CameraInfo): Boolean {
            var temp_chked = false
            val get_fav = TranslationsProvider.getInstance().get_fav()
            for (i in get_fav.indices) {
                if (get_fav[i].id == cam.id  && get_fav[i].type == cam.category)
                    temp_chked = true
            }
            return temp_chked
        }
    }

    /**
     * Holds the container an ad view is added to and the placeholder text shown while no ad is
     * attached.
     */
    inner class AdMobTypeViewHolderNew constructor(v: View) : RecyclerView.ViewHolder(v) {

        var admobNative: FrameLayout
        var message: TextView


        init {
            admobNative = v.findViewById(R.id.admobNative)
            message = v.findViewById(R.id.message)
        }

    }
}
