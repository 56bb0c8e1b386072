/*
 * Shows the user's favourite cameras in a list and lets them open one in the player or remove it.
 * Get_Data runs getAllCams off the main thread to build adapter_cams and the matching entity_list,
 * then either sets up FavListAdapter or shows the empty view. FavListAdapter binds each CameraInfo
 * to a row with a decoded thumbnail and a flag chosen from the country text. Tapping a row goes
 * through goto_player and the ad helper. The delete icon goes through showWarning, which drops the
 * row at once and lets Delete_entry remove the same index from entity_list, the database and
 * TranslationsProvider.
 */
package com.obberix.space.view.cameras.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obberix.space.view.cameras.Database.Cameras;
import com.obberix.space.view.cameras.Database.Entity_Table;
import com.obberix.space.view.cameras.Database.MyDatabase;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.TranslationsProvider;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.models.CameraInfo;
import com.obberix.space.view.cameras.models.Category;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class activity_fav extends AppCompatActivity {
    RecyclerView result;
    /**
     * Rows shown by FavListAdapter, index-aligned with entity_list; goto_player also hands this
     * same list to PlayerActivity.
     */
    ArrayList<CameraInfo> adapter_cams = new ArrayList<>();
    /**
     * Adapter position of the last tapped row, set in the click listener and read by goto_player.
     */
    private int current;
    /**
     * Index of the favourite being deleted. Each Delete_entry sets it in the background just
     * before delete_entry reads it.
     */
    int pos = 0;
    private FavListAdapter mAdapter;
    /**
     * Set in onDestroy so that update, called when a delete task finishes, does not touch the
     * adapter of a finished activity.
     */
    boolean destroyed = false;
    /**
     * Orientation captured in onCreate and restored by onResume if it has changed since.
     */
    private int requestedOrientation;
    MyDatabase database;
    /**
     * Database rows for the favourites in adapter_cams, in the same order, so an index in one
     * names the same favourite in the other.
     */
    List<Entity_Table> entity_list;
    List<Category> allCat;
    ConstraintLayout loadingAd;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_fav);
        result = findViewById(R.id.cams);
        loadingAd = findViewById(R.id.loadingAd);

        requestedOrientation = getRequestedOrientation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The shared database instance is only queried later, from the background task.
        database = TranslationsProvider.getInstance().getdatabase_instance();

        new Get_Data().execute();

    }

    /**
     * Called from Get_Data's background thread, so the database lookups stay off the main thread.
     */
    public void getAllCams() {
        // Both lists are replaced first, so an early return below leaves them empty and Get_Data
        // shows the empty view.
        adapter_cams = new ArrayList<>();
        entity_list = new ArrayList<>();
        allCat = TranslationsProvider.getInstance().getCategories();
        Cameras cams;
        List<Entity_Table> entity_tables = TranslationsProvider.getInstance().get_fav();
        List<Cameras> product = new ArrayList<>();
        if (entity_tables == null) {
            return;
        }
        // product gets one entry per favourite even when the camera lookup returns null.
        // adapter_cams and entity_list below skip those nulls, so they keep the same indexes.
        for (int i = 0; i < entity_tables.size(); i++) {
            cams = database.productDao().getfavCam(entity_tables.get(i).getId(), entity_tables.get(i).getType());
            product.add(cams);
        }

        for (int i = 0; i < product.size(); i++) {
            if (product.get(i) != null) {
                // Expects "lat,lng" text: "40.7,-74.0" gives 40.7 and -74.0. A malformed value
                // throws, Get_Data logs it, and only cameras added before it are listed.
                String[] lat_lng = product.get(i).getCamera().getLatLng().split(",");
                LatLng lng = new LatLng(Double.parseDouble(lat_lng[0]), Double.parseDouble(lat_lng[1]));
                adapter_cams.add(new CameraInfo(product.get(i).getCamera().getmName(), product.get(i).getCamera().getmLink(), product.get(i).getCamera().getmImageUrl(), product.get(i).getCamera().getCountry(), product.get(i).getCamera().getId(), product.get(i).getCamera().getCat_id(), lng, product.get(i).getCamera().getImage()));
                entity_list.add(entity_tables.get(i));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requestedOrientation != getRequestedOrientation())
            setRequestedOrientation(requestedOrientation);
    }

    /**
     * Called from Get_Data's onPostExecute only when at least one favourite was found; it hides
     * the loading and empty views and attaches a fresh adapter.
     */
    public void intilize_list() {
        findViewById(R.id.load_more).setVisibility(View.GONE);
        findViewById(R.id.no_fav).setVisibility(View.GONE);
        mAdapter = new FavListAdapter(getApplicationContext());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        result.setLayoutManager(mLinearLayoutManager);
        result.setAdapter(mAdapter);

    }

    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Either network connected counts as online, and any exception counts as offline.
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
     * Refreshes the whole list after a delete, then hides the loading view after 2000 ms through a
     * Handler on the main thread.
     */
    public void update() {
        if (destroyed)
            return;
        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(() -> findViewById(R.id.load_more).setVisibility(View.GONE), 2000);
        findViewById(R.id.no_fav).setVisibility(View.GONE);
    }

    public void backpress(View view) {
        onBackPressed();
    }

    /**
     * Reads the enclosing activity's adapter_cams directly, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.FavViewHolder> {


        private Context mContext;
        int View_Type;
        private ImageViewAware mImageViewAware;

        View itemView;

        public FavListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public FavViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // The computed type is stored in View_Type, but every row is inflated from the same
            // fav_cam_view layout.
            View_Type = getView_Type(i);
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fav_cam_view, viewGroup, false);
            return new FavViewHolder(itemView);
        }
        /**
         * Marks every fifth position: position 4 gives (4 + 1) % 5 == 0 and so 1, while position 3
         * gives 4 % 5 and so 0.
         */
        public int getView_Type(int position) {
            int view_id;
            if ((position + 1) % 5 == 0) {
                view_id = 1;
            } else {
                view_id = 0;
            }
            return view_id;
        }

        @Override
        public void onBindViewHolder(FavViewHolder holder, int position) {

            holder.bindCam(adapter_cams.get(position));
        }

        @Override
        public int getItemCount() {
            return adapter_cams.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position makes every row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class FavViewHolder extends RecyclerView.ViewHolder {
            TextView place_name, country, duration;
            ImageView preview_img, flag, delete_fav;
            LinearLayout data;
            RelativeLayout thumb;
            private Context mContext;

            public FavViewHolder(View v) {
                super(v);
                mContext = v.getContext();
                preview_img = v.findViewById(R.id.img);
                delete_fav = v.findViewById(R.id.more_option);
                place_name = v.findViewById(R.id.place);
                country = v.findViewById(R.id.country);
                flag = v.findViewById(R.id.flag);
                data = v.findViewById(R.id.data);

                data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, after any earlier removals. A row
                        // still fading out after its removal has none.
                        current = getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION)
                            goto_player();
                    }
                });

                delete_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION)
                            showWarning(getAdapterPosition());
                    }
                });
            }

            /**
             * The stored image is Base64 text decoded into a mutable bitmap. If the bytes are not
             * a valid image, decodeByteArray returns null and the preview is cleared.
             */
            public void bindCam(CameraInfo cameraInfo) {
                byte[] decodedString = Base64.decode(cameraInfo.getImage(), Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                preview_img.setImageBitmap(decodedByte);

                place_name.setText(cameraInfo.getName());
                country.setText(cameraInfo.getCountry());


                check_country(cameraInfo.getCountry());
            }

            /**
             * Tests lower-cased substrings in a fixed order and the first match wins: "Tokyo,
             * Japan" sets the jp drawable. Short keys such as "uk" and "fl" match inside any
             * longer word, so they are checked late. Text with no match leaves the flag image
             * unchanged.
             */
            public void check_country(String c) {

                if ((c.toLowerCase().toString().trim().contains("united states")) ||
                        (c.toLowerCase().toString().trim().contains("new york")) ||
                        (c.toLowerCase().toString().trim().contains("u.s.")) ||
                        (c.toLowerCase().toString().trim().contains("las vegas"))) {
                    flag.setImageResource(R.drawable.usa);
                } else if (c.toLowerCase().toString().trim().contains("japan")) {
                    flag.setImageResource(R.drawable.jp);
                } else if (c.toLowerCase().toString().trim().contains("qatar")) {
                    flag.setImageResource(R.drawable.qt);
                } else if (c.toLowerCase().toString().trim().contains("canada")) {
                    flag.setImageResource(R.drawable.ca);
                } else if (c.toLowerCase().toString().trim().contains("new zealand")) {
                    flag.setImageResource(R.drawable.nz);
                } else if (c.toLowerCase().toString().trim().contains("iceland")) {
                    flag.setImageResource(R.drawable.il);
                } else if (c.toLowerCase().toString().trim().contains("israel")) {
                    flag.setImageResource(R.drawable.is);
                } else if (c.toLowerCase().toString().trim().contains("botswana")) {
                    flag.setImageResource(R.drawable.bn);
                } else if (c.toLowerCase().toString().trim().contains("indonesia")) {
                    flag.setImageResource(R.drawable.ind);
                } else if (c.toLowerCase().toString().trim().contains("cambridge")) {
                    flag.setImageResource(R.drawable.cm);
                } else if (c.toLowerCase().toString().trim().contains("rochester")) {
                    flag.setImageResource(R.drawable.ro);
                } else if (c.toLowerCase().toString().trim().contains("anguilla")) {
                    flag.setImageResource(R.drawable.an);
                } else if (c.toLowerCase().toString().trim().contains("philippines")) {
                    flag.setImageResource(R.drawable.pl);
                } else if ((c.toLowerCase().toString().trim().contains("united kingdom")) || (c.toLowerCase().toString().trim().contains("uk"))) {
                    flag.setImageResource(R.drawable.uk);
                } else if (c.toLowerCase().toString().trim().contains("aruba")) {
                    flag.setImageResource(R.drawable.ar);
                } else if (c.toLowerCase().toString().trim().contains("czech")) {
                    flag.setImageResource(R.drawable.cz);
                } else if (c.toLowerCase().toString().trim().contains("germany")) {
                    flag.setImageResource(R.drawable.gr);
                } else if (c.toLowerCase().toString().trim().contains("england")) {
                    flag.setImageResource(R.drawable.eg);
                } else if (c.toLowerCase().toString().trim().contains("chicago")) {
                    flag.setImageResource(R.drawable.ch);
                } else if (c.toLowerCase().toString().trim().contains("france")) {
                    flag.setImageResource(R.drawable.fr);
                } else if ((c.toLowerCase().toString().trim().contains("warren") || (c.toLowerCase().toString().trim().contains("gaylord")))) {
                    flag.setImageResource(R.drawable.mic);
                } else if (c.toLowerCase().toString().trim().contains(", pa")) {
                    flag.setImageResource(R.drawable.pa);
                } else if (c.toLowerCase().toString().trim().contains("san francisco")) {
                    flag.setImageResource(R.drawable.cal);
                } else if (c.toLowerCase().toString().trim().contains("fl")) {
                    flag.setImageResource(R.drawable.fl);
                }
            }
        }
    }

    /**
     * The "Yes" label sits on the negative button and "No" on the positive one, so the removal
     * runs from the negative callback.
     */
    private void showWarning(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity_fav.this);
        builder.setMessage("Remove from favourites?")
                .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The task takes its own position and sets pos when it runs, one task
                        // at a time. The row leaves adapter_cams here on the UI thread, while
                        // entity_list and the database change in the background.
                        new activity_fav.Delete_entry().execute(String.valueOf(position));
                        adapter_cams.remove(position);
                        mAdapter.notifyItemRemoved(position);


                    }
                })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        // Any failure to show the dialog is ignored, and then nothing is removed.
        try {
            alert.show();
        } catch (Exception e) {
        }

    }

    /**
     * Runs on Delete_entry's background thread and relies on pos being the index of a row already
     * removed from adapter_cams. The entry is read before entity_list.remove, so the same object
     * is then dropped from the database and TranslationsProvider.
     */
    public void delete_entry() {
        Entity_Table current_entry = entity_list.get(pos);
        database.productDao().deleteProduct(current_entry);
        entity_list.remove(pos);
        TranslationsProvider.getInstance().delete_fav(current_entry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * The intent is not started here; it goes to the interstitial helper with the play ad ids, its
     * config value and the loading overlay.
     */
    public void goto_player() {
        if (isNetworkOnline()) {
            Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
            intent.putExtra("link", adapter_cams.get(current).getLink());
            intent.putExtra("name", adapter_cams.get(current).getName());
            intent.putExtra("country", adapter_cams.get(current).getCountry());
            intent.putExtra("orientation", this.getResources().getConfiguration().orientation);


            Interstitail_Ads.getInstance().loadInterstitialAdShow(this, AdsConfig.play_int,AdsConfig.play_int_fb,AdsConfig.play_int_config,intent,"",false,true,loadingAd);

            // PlayerActivity gets the same list object, not a copy, so later removals here also
            // change what it sees.
            PlayerActivity.adapter_cams = adapter_cams;

            TranslationsProvider.add_click();

        } else {
            showNonet();
        }
    }

    /**
     * Shown by goto_player when neither mobile nor Wi-Fi is connected, and leaves the user on this
     * list.
     */
    public void showNonet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity_fav.this);
        builder.setMessage("Something went wrong.Check your internet connection")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Any exception from getAllCams is printed and swallowed, so onPostExecute still runs with
     * whatever rows were added before it.
     */
    private class Get_Data extends AsyncTask<Void, String, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            try {
                getAllCams();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (adapter_cams.size() > 0) {
                intilize_list();
            } else {
                findViewById(R.id.no_fav).setVisibility(View.VISIBLE);
                findViewById(R.id.load_more).setVisibility(View.GONE);
            }
        }
    }


    /**
     * The position travels as a string parameter and is parsed back in doInBackground before
     * delete_entry runs.
     */
    private class Delete_entry extends AsyncTask<String, String, Void> {


        @Override
        protected Void doInBackground(String... params) {

            pos = Integer.parseInt(params[0]);
            delete_entry();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // Once the last row has been removed, the empty view replaces the list instead of
            // refreshing it.
            if (adapter_cams.size() > 0) {
                update();
            } else {
                findViewById(R.id.no_fav).setVisibility(View.VISIBLE);
                findViewById(R.id.load_more).setVisibility(View.GONE);
            }
        }
    }


}
