/*
 * Shows the cameras from TranslationsProvider as pointer markers on a Google MapView and opens a
 * detail popup when one is tapped. Loading runs in two chained AsyncTasks: Load_Data fetches the
 * camera list into allcams, then create_markers turns each camera into MarkerOptions whose snippet
 * holds its list index. The map may be ready before or after the markers are built, so the loaded
 * and drawen flags and the map field let whichever of onMapReady and create_markers finishes last
 * do the drawing. A marker tap parses the snippet back into an index to build the popup, which can
 * add a favourite or, when online, start PlayerActivity through the interstitial ad call.
 */
package com.obberix.space.view.cameras.Frag;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.CustomApplication;
import com.obberix.space.view.cameras.Database.Entity_Table;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.TranslationsProvider;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.models.CameraInfo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class Frag_googleMap extends Fragment  implements OnMapReadyCallback
{
    View view;
    /**
     * Pointer drawable scaled to 80x80 pixels in onCreateView; this one bitmap is the icon of
     * every marker.
     */
    Bitmap icon;
    /**
     * Null until onMapReady runs; create_markers checks it to decide whether it can draw right
     * away.
     */
    GoogleMap map;

    private MapView mMapView;

    /**
     * Camera list filled by load_markers on a background thread; a marker's snippet is an index
     * into this list, so the popup and the player read cameras by that position.
     */
    List<CameraInfo> allcams;

    ArrayList<Marker> markers;

    /**
     * Built by create_markers in allcams order, so entry i belongs to camera i.
     */
    ArrayList<MarkerOptions> cam_markers = new ArrayList<MarkerOptions>();

    Dialog dialog;

    ConstraintLayout loadingAd;

    /**
     * loaded becomes true once create_markers has finished; drawen records whether that task drew
     * the markers itself because the map was already there.
     */
    boolean loaded = false;
    boolean drawen = false;

    /**
     * Step in degrees used to nudge a marker off a spot already taken; 0.008885 degrees of
     * latitude is roughly one kilometre.
     */
    private static final float COORDINATE_OFFSET = 0.008885f;
    /**
     * Every position handed out by getLatLng so far, used to detect collisions.
     */
    private ArrayList<LatLng> markerCoordinates = new ArrayList<>();
    /**
     * Which of five shift directions the next collision uses; it cycles 0 to 4 and is shared by
     * all collisions rather than reset for each spot.
     */
    private int offsetType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_googlemap, container, false);
        // Each new view builds its markers and their collision bookkeeping afresh, for its own map.
        cam_markers = new ArrayList<MarkerOptions>();
        markerCoordinates = new ArrayList<>();
        offsetType = 0;
        // Clearing map and the flags restarts the draw handshake for the new MapView.
        map = null;
        loaded = false;
        drawen = false;

        MapsInitializer.initialize(CustomApplication.getContext());
        // The pointer is loaded and scaled before any marker is built, because create_markers
        // reads icon on a background thread.
        BitmapDrawable bitmapdraw=(BitmapDrawable)getResources().getDrawable(R.drawable.pointer);
        icon = bitmapdraw.getBitmap();
        icon = Bitmap.createScaledBitmap(icon, 80, 80, false);

        // Starts the chain Load_Data then create_markers; it runs alongside the map setup in
        // onActivityCreated, so either may finish first.
        new Load_Data().execute();


        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        // The event is logged only when the fragment is already shown and is becoming visible;
        // hints arriving before it is added are ignored.
        if (this.isVisible()) {

            if (isFragmentVisible_) {
                TranslationsProvider.getInstance().log_event("map_fragment","viewing","fragment_visible");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The MapView in the inflated layout must be given the fragment's lifecycle by hand,
        // starting with onCreate and the saved state.
        mMapView = view.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();// needed to get the map to display immediately

        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map arrives later on the main thread through onMapReady.
        mMapView.getMapAsync(this::onMapReady);

    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is assigned only in onActivityCreated, so this and the other forwarded
        // lifecycle calls are skipped before that.
        if(mMapView!=null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mMapView!=null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mMapView!=null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mMapView!=null){
            mMapView.onLowMemory();
        }
    }

    /**
     * Builds one MarkerOptions per camera off the main thread, then draws them on the main thread
     * if the map is ready.
     */
    private class create_markers extends AsyncTask<String, Void, String> {

        protected void onPreExecute(){
        }

        protected String doInBackground(String... arg0) {
            try{
                // Each snippet stores the index i as text, which the click listener parses back,
                // so it must stay aligned with allcams; getLatLng moves duplicate coordinates. Any
                // exception ends the loop and keeps only the markers built so far.
                for(int i =0;i<allcams.size();i++){
                    MarkerOptions cam_marker = new MarkerOptions()
                            .position(getLatLng(allcams.get(i).getLatLng()))
                            .title(allcams.get(i).getName())
                            .anchor(0.5f, 0.5f)
                            .snippet(""+i)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon));


                    cam_markers.add(cam_marker);
                }

            }catch (Exception e){
            }


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread like onMapReady, so the flags cannot change in between; with
            // no map yet, drawen stays false and onMapReady draws the markers when it arrives.
            loaded = true;

            if(map!=null){
                drawen=true;
                draw_markers_on_map(cam_markers,map);
            }else{
                drawen=false;
            }

        }

        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Runs on the Load_Data worker thread; the new empty list is replaced at once by the
     * provider's list.
     */
    public void load_markers(){
        allcams = new ArrayList<CameraInfo>();
        allcams = TranslationsProvider.getInstance().getAllCams();
    }

    /**
     * Builds and shows the popup for allcams[pos]: name, country, the decoded camera image, a flag
     * from check_country, and play, favourite and close buttons.
     */
    public void create_popup_dialog(int pos){
        dialog = new Dialog(getContext(),R.style.popup_map);
        dialog.setContentView(R.layout.popup_map);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        TextView place = dialog.findViewById(R.id.place);
        place.setText(allcams.get(pos).getName());
        TextView country = dialog.findViewById(R.id.country);
        country.setText(allcams.get(pos).getCountry());

        ImageView img = dialog.findViewById(R.id.img);

        // The image field holds Base64 text, decoded to bytes and then into a mutable bitmap.
        byte[] decodeImage = Base64.decode(allcams.get(pos).getImage(), Base64.DEFAULT);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        img.setImageBitmap(BitmapFactory.decodeByteArray(decodeImage, 0, decodeImage.length,opt));

        ImageView flag = dialog.findViewById(R.id.flag);
        check_country(allcams.get(pos).getCountry(),flag);

        View view = dialog.findViewById(R.id.view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The player starts only when a mobile or Wi-Fi connection is up; otherwise an
               // alert is shown and the popup stays open.
               if(isNetworkOnline()){
                   Intent intent = new Intent(getContext(), PlayerActivity.class);
                   intent.putExtra("link",allcams.get(pos).getLink());
                   intent.putExtra("name",allcams.get(pos).getName());
                   intent.putExtra("country",allcams.get(pos).getCountry());
                   int orientation = getResources().getConfiguration().orientation;
                   intent.putExtra("orientation",orientation);

                   // The player gets a new list holding the same cameras through its static field,
                   // so later changes to allcams' membership do not reach it.
                   ArrayList<CameraInfo> cams_adapter = new ArrayList<CameraInfo>();
                   cams_adapter.addAll(allcams);

                   PlayerActivity.adapter_cams=cams_adapter;

                   TranslationsProvider.add_click();

                   // The popup closes before the ad call, which receives the intent for the
                   // player.
                   dialog.dismiss();

                   try {
                       // The loader view comes from activity_main; if the cast or lookup throws,
                       // the same call is repeated with this fragment's own loadingAd field.
                       ConstraintLayout loadingAd = ((activity_main) getActivity()).getmainLoader();
                       Interstitail_Ads.getInstance().loadInterstitialAdShow(getActivity(),AdsConfig.play_int,AdsConfig.play_int_fb,
                               AdsConfig.play_int_config,intent,"",false,true,loadingAd);
                   }catch (Exception e){
                       Interstitail_Ads.getInstance().loadInterstitialAdShow(getActivity(),AdsConfig.play_int,AdsConfig.play_int_fb,
                               AdsConfig.play_int_config,intent,"",false,true,loadingAd);
                   }


               }else{
                   showNonet();
               }
            }
        });

        View add_to_fav = dialog.findViewById(R.id.add_to_fav);
        add_to_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Interstitail_Ads.getInstance().triggerCounter();
                // Stores the id and category, the same pair chec_fav matches on, then shows the
                // selected icon.
                TranslationsProvider.getInstance().add_to_fav(allcams.get(pos).getId(), allcams.get(pos).getCategory());
                ((ImageView)view).setImageResource(R.drawable.ic_fav_sel);
            }
        });

        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        // The favourite icon is preset when the camera is already stored.
        if(chec_fav(allcams.get(pos))){
            ImageView img_fav = dialog.findViewById(R.id.add_to_fav);
            img_fav.setImageResource(R.drawable.ic_fav_sel);
        }
        dialog.show();
    }

    /**
     * Scans every stored favourite without stopping early; a match needs both the id and the type
     * equal to the camera's id and category.
     */
    public boolean chec_fav(CameraInfo cam){
        boolean found = false;

        List<Entity_Table> favs = TranslationsProvider.getInstance().get_fav();
        for(int i=0;i<favs.size();i++){
            if(favs.get(i).getId().equals(cam.getId()) && favs.get(i).getType().equals(cam.getCategory())){
                found =true;
            }
        }

        return found;
    }

    /**
     * Picks a flag by substring tests on the lower-cased country text, the first match in written
     * order winning. For example "Tokyo, Japan" sets jp, "Chicago, IL" stops at chicago, and
     * "Miami, FL" reaches the last test and sets fl. The short tests "uk" and "fl" match those
     * letters anywhere in the text. With no match the flag keeps the image the layout gave it.
     */
    public void check_country(String country,ImageView flag){
        String coun_lower = country.toLowerCase();
        if(coun_lower.contains("united states") || coun_lower.contains("new york") || coun_lower.contains("u.s.") || coun_lower.contains("las vegas")){
            flag.setImageResource(R.drawable.usa);
        } else if(coun_lower.contains("japan")){
            flag.setImageResource(R.drawable.jp);
        }else if(coun_lower.contains("qatar")){
            flag.setImageResource(R.drawable.qt);
        }else if(coun_lower.contains("canada")){
            flag.setImageResource(R.drawable.ca);
        }else if(coun_lower.contains("new zealand")){
            flag.setImageResource(R.drawable.nz);
        }else if(coun_lower.contains("iceland")){
            flag.setImageResource(R.drawable.il);
        }else if(coun_lower.contains("israel")){
            flag.setImageResource(R.drawable.is);
        }else if(coun_lower.contains("botswana")){
            flag.setImageResource(R.drawable.bn);
        }else if(coun_lower.contains("indonesia")){
            flag.setImageResource(R.drawable.ind);
        }else if(coun_lower.contains("cambridge")){
            flag.setImageResource(R.drawable.cm);
        }else if(coun_lower.contains("rochester")){
            flag.setImageResource(R.drawable.ro);
        }else if(coun_lower.contains("anguilla")){
            flag.setImageResource(R.drawable.an);
        }else if(coun_lower.contains("philippines")){
            flag.setImageResource(R.drawable.pl);
        }else if(coun_lower.contains("united kingdom") || coun_lower.contains("uk") ){
            flag.setImageResource(R.drawable.uk);
        }else if(coun_lower.contains("aruba")){
            flag.setImageResource(R.drawable.ar);
        }else if(coun_lower.contains("czech")){
            flag.setImageResource(R.drawable.cz);
        }else if(coun_lower.contains("germany")){
            flag.setImageResource(R.drawable.gr);
        }else if(coun_lower.contains("england")){
            flag.setImageResource(R.drawable.eg);
        }else if(coun_lower.contains("chicago")){
            flag.setImageResource(R.drawable.ch);
        }else if(coun_lower.contains("france")){
            flag.setImageResource(R.drawable.fr);
        }else if(coun_lower.contains("warren") || coun_lower.contains("gaylord")){
            flag.setImageResource(R.drawable.mic);
        }else if(coun_lower.contains(", pa")){
            flag.setImageResource(R.drawable.pa);
        }else if(coun_lower.contains("san francisco")){
            flag.setImageResource(R.drawable.cal);
        }else if(coun_lower.contains("fl")){
            flag.setImageResource(R.drawable.fl);
        }
    }

    /**
     * Shows an alert whose single button only dismisses it.
     */
    public void showNonet(){
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Something went wrong.Check your internet connection")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        // Draws only if create_markers has already finished without a map; if it has not finished,
        // it will find the map set below and draw itself.
        if(loaded==true && drawen==false) {
            draw_markers_on_map(cam_markers, mMap);
        }
        map=mMap;
        // A tap zooms to the marker at level 10 and opens its popup; returning true marks the
        // event handled, so the map's default info window does not open.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Interstitail_Ads.getInstance().triggerCounter();

                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 10));

                // Every marker added here carries its allcams index as snippet text.
                int pos = Integer.parseInt(marker.getSnippet());
                create_popup_dialog(pos);
                return true;
            }
        });
    }

    /**
     * Returns a new bitmap larger by borderSize on each side, filled white with the original drawn
     * centred; an 80x80 bitmap with border 4 gives 88x88.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);

        return bmpWithBorder;
    }

    /**
     * Adds each option in list order; the Marker objects the map returns are not kept.
     */
    public void draw_markers_on_map(ArrayList<MarkerOptions> list,GoogleMap map){
        for(int i=0;i<list.size();i++){
            map.addMarker(list.get(i));

        }
    }

    /**
     * First step of the chain: fetches the camera list in the background, then starts
     * create_markers on the main thread so markers are built only after allcams is set.
     */
    private class Load_Data extends AsyncTask<String, Void, String> {

        protected void onPreExecute(){
        }

        protected String doInBackground(String... arg0) {

            load_markers();

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            new create_markers().execute();

        }

        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Returns true only when the mobile or Wi-Fi network is connected; any
     * exception counts as offline.
     */
    public boolean isNetworkOnline() {
        Boolean isOnline = false;
        try {
            ConnectivityManager cm =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                isOnline = true;
            }
            else {
                // Wi-Fi is checked only when the mobile network is not connected.
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    isOnline = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            isOnline= false;
        }
        return isOnline;
    }

    // Shifts coordinates already taken by another marker so markers do not overlap
    private LatLng getLatLng(LatLng latlng) {
        // contains uses LatLng equality, so only exactly equal coordinates count as taken. A taken
        // spot moves one step in the direction offsetType names, offsetType advances and wraps
        // from 5 to 0, and the new point is checked again recursively until a free one is found
        // and recorded. Example: three cameras at (10, 20) get (10, 20), then (10.008885, 20),
        // then (9.991115, 20).
        if (markerCoordinates.contains(latlng)) {
            double lat,lon;
            if (offsetType == 0) {
                lat = latlng.latitude + COORDINATE_OFFSET;
                lon = latlng.longitude;
            } else if (offsetType == 1) {
                lat = latlng.latitude - COORDINATE_OFFSET;
                lon = latlng.longitude;
            } else if (offsetType == 2) {
                lat = latlng.latitude;
                lon = latlng.longitude + COORDINATE_OFFSET;
            } else if (offsetType == 3) {
                lat = latlng.latitude;
                lon = latlng.longitude - COORDINATE_OFFSET;
            } else if (offsetType == 4) {
                lat = latlng.latitude + COORDINATE_OFFSET;
                lon = latlng.longitude + COORDINATE_OFFSET;
            }else {
                lat=0.0;
                lon=0.0;
            }
            offsetType++;
            if (offsetType == 5) {
                offsetType = 0;
            }
            return getLatLng(new LatLng(lat, lon));
        }else {
            markerCoordinates.add(latlng);
        }
        return latlng;
    }
}
