/*
 * Shows the user's saved favourite cameras in a list and lets them open one in the player or
 * remove it. When the fragment becomes visible to the user, Get_Data runs getAllCams on a
 * background thread, which fills adapter_cams and the parallel entity_list. Get_Data then builds
 * the RecyclerView with FavListAdapter on the UI thread. Tapping a row stores its position in
 * current, and goto_player checks the network before passing the camera to PlayerActivity.
 * Removing a row goes through showWarning and Delete_entry, and the two lists must stay
 * index-aligned so that delete_entry removes the matching favourite.
 */
package com.obberix.space.view.cameras.Frag;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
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

public class Frag_fav extends Fragment {

    View view;
    RecyclerView result;
    ConstraintLayout loadingAd;
    /**
     * Rows read by FavListAdapter. getAllCams replaces the list on each load, and goto_player also
     * hands it to PlayerActivity through a static field.
     */
    ArrayList<CameraInfo> adapter_cams = new ArrayList<>();
    MyDatabase database;
    /**
     * Favourite records parallel to adapter_cams: index i here is the favourite that produced
     * camera i there.
     */
    List<Entity_Table> entity_list;
    private FavListAdapter mAdapter;
    /**
     * Index into entity_list for delete_entry. Delete_entry writes it on its background thread
     * just before the call.
     */
    int pos = 0;
    /**
     * Orientation the activity requested when the view was created. onResume restores it.
     */
    private int requestedOrientation;
    List<Category> allCat;

    /**
     * Set in onDestroyView so update stops touching views once they are gone. Each onCreateView
     * resets it.
     */
    boolean destroyed = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_fav, container, false);
        destroyed = false;
        result = view.findViewById(R.id.cams);
        loadingAd = view.findViewById(R.id.loadingAd);

        // Saved here so onResume can undo an orientation change made while this fragment was
        // paused.
        requestedOrientation = getActivity().getRequestedOrientation();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Shared database instance. getAllCams reads favourites' cameras through its productDao,
        // and delete_entry deletes through it.
        database = TranslationsProvider.getInstance().getdatabase_instance();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the view is attached, so a hint delivered before onCreateView
        // loads nothing. Each later visible hint reloads the whole list.
        if (isVisible() && isVisibleToUser) {
            TranslationsProvider.getInstance().log_event("favourites_fragment", "viewing", "fragment_visible");
            new Get_Data().execute();
        }
    }


    public void getAllCams() {

        // Fresh lists are assigned rather than cleared. The adapter reads adapter_cams through
        // this field on every call, so it sees the new list once it is swapped in.
        adapter_cams = new ArrayList<>();
        entity_list = new ArrayList<>();
        allCat = TranslationsProvider.getInstance().getCategories();

        List<Entity_Table> myList = TranslationsProvider.getInstance().get_fav();
        List<Cameras> cams_temp = new ArrayList<Cameras>();


        // A null favourites list leaves both lists empty, so onPostExecute shows the no-favourites
        // text.
        if (myList == null) {
            return;
        }

        // cams_temp gets one entry per favourite, in get_fav order, even when getfavCam returns
        // null. entity_list below skips those nulls as adapter_cams does, so delete_entry can
        // index it with the adapter position held in pos.
        for (int j = 0; j < myList.size(); j++) {
            cams_temp.add(database.productDao().getfavCam(myList.get(j).getId(), myList.get(j).getType()));

        }

        for (int w = 0; w < cams_temp.size(); w++) {

            // Favourites whose camera is missing from the database are skipped in both lists. For
            // example, favourites [A, B, C] with B missing give adapter_cams [A, C] and
            // entity_list [A, C].
            if (cams_temp.get(w) != null) {
                LatLng lng;
                // latLng is stored as "lat,lng". For example, "40.7,-74.0" becomes LatLng(40.7,
                // -74.0). A missing comma or a non-number throws here. Get_Data logs that, so
                // only the cameras added before the bad entry are shown.
                String[] latlong = cams_temp.get(w).getCamera().getLatLng().split(",");

                lng = new LatLng(Double.parseDouble(latlong[0]), Double.parseDouble(latlong[1]));
                // The CameraInfo carries name, link, image URL, country, id, category id, position
                // and the base64 image that bindCam decodes later.
                adapter_cams.add(new CameraInfo(cams_temp.get(w).getCamera().getmName(), cams_temp.get(w).getCamera().getmLink(), cams_temp.get(w)
                        .getCamera().getmImageUrl(), cams_temp.get(w).getCamera().getCountry(), cams_temp.get(w).getCamera().getId()
                        , cams_temp.get(w).getCamera().getCat_id(), lng, cams_temp.get(w).getCamera().getImage()));
                entity_list.add(myList.get(w));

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

        // The orientation is reset only when it differs, which avoids a needless request to the
        // activity.
        if (requestedOrientation != getActivity().getRequestedOrientation()) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

    }

    /**
     * Builds a new adapter on every load instead of reusing one. load_more and no_fav are hidden
     * because this runs only when there is at least one row.
     */
    public void intilize_list() {


        view.findViewById(R.id.load_more).setVisibility(View.GONE);
        view.findViewById(R.id.no_fav).setVisibility(View.GONE);
        mAdapter = new FavListAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        result.setLayoutManager(mLayoutManager);
        result.setAdapter(mAdapter);

    }

    /**
     * Checks mobile data first, then Wi-Fi, and returns true if either is connected. Any other
     * network type counts as offline.
     */
    public boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception, such as a missing context, counts as offline.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    status = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;
    }

    /**
     * Runs after a delete that leaves rows. notifyDataSetChanged rebinds every remaining row after
     * the earlier notifyItemRemoved. The Handler is created on the UI thread in onPostExecute, so
     * load_more is hidden there two seconds later.
     */
    public void update() {

        if (destroyed) {
            return;
        }

        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.findViewById(R.id.load_more).setVisibility(View.GONE);
            }
        }, 2000);

        //Hide not found text
        view.findViewById(R.id.no_fav).setVisibility(View.GONE);

    }

    /**
     * Binds adapter_cams, read straight from the fragment, so any change to that list must be
     * followed by a notify call on mAdapter.
     */
    public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.FavViewHolder> {

        private Context mContext;
        int View_Type;
        View vv;
        private ImageViewAware mImageViewAware;

        public FavListAdapter(Context context) {

            mContext = context;
        }

        @Override
        public FavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View_Type = getView_Type(viewType);

            vv = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fav_cam_view, parent, false);
            return new FavListAdapter.FavViewHolder(vv);

        }

        /**
         * Returns 1 when viewType plus one is a multiple of five, such as 4, 9 and 14, and 0
         * otherwise. Because getItemViewType returns the position, viewType here equals the row
         * position.
         */
        public int getView_Type(int viewType) {

            int type = 0;


            if ((viewType + 1) % 5 == 0) {

                type = 1;

            }

            return type;

        }

        @Override
        public void onBindViewHolder(FavViewHolder holder, int position) {

            holder.bindCam(adapter_cams.get(position));


        }

        @Override
        public int getItemCount() {

            return adapter_cams.size();
        }

        /**
         * Ids equal positions, so a row's id changes when a row above it is removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position is its own view type, so RecyclerView never recycles a holder into a
         * different position. onCreateViewHolder runs for each position that first appears.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class FavViewHolder extends RecyclerView.ViewHolder {

            private Context mContext;
            ImageView preview_img;
            RelativeLayout thumb;
            TextView place_name, country, duration;
            ImageView delete_fav, flag;
            LinearLayout data;

            public FavViewHolder(View view) {

                super(view);

                this.mContext = view.getContext();

                preview_img = view.findViewById(R.id.img);
                // The more_option view acts as the delete button for this row.
                delete_fav = view.findViewById(R.id.more_option);
                place_name = view.findViewById(R.id.place);

                country = view.findViewById(R.id.country);
                flag = view.findViewById(R.id.flag);


                data = view.findViewById(R.id.data);

                data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is stored in the field so goto_player can read it without a
                        // parameter. A row still fading out after its removal has none.
                        current = getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION) {
                            goto_player();
                        }
                    }
                });

                // The position is read at click time, so after earlier removals it still matches
                // the row's current index in adapter_cams.
                delete_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            showWarning(getAdapterPosition());
                        }

                    }
                });

            }


            //Load data on view layout
            public void bindCam(CameraInfo cams) {

                // The image is a base64 string. Base64.decode throws on malformed input.
                // decodeByteArray returns null for bytes it cannot decode, which leaves the
                // preview empty.
                byte[] bitmapdata = Base64.decode(cams.getImage(), Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bm = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length,options);
                preview_img.setImageBitmap(bm);

                place_name.setText(cams.getName());
                country.setText(cams.getCountry());
                check_country(cams.getCountry());
            }

            /**
             * Matches substrings of the lowercased text in branch order, so the first match wins.
             * For example, "new york, united states" takes the first branch. Short keys such as
             * "uk" and "fl" match inside any longer word unless an earlier branch matched. With no
             * match the flag image is left as it was. A null name throws.
             */
            public void check_country(String cname) {


                String name = cname.toLowerCase();
                if (name.contains("united states") || name.contains("new york") || name.contains("u.s.") || name.contains("las vegas") ) {
                    flag.setImageResource(R.drawable.usa);
                } else if (name.contains("japan")) {
                    flag.setImageResource(R.drawable.jp);
                } else if (name.contains("qatar")) {
                    flag.setImageResource(R.drawable.qt);
                } else if (name.contains("canada")) {
                    flag.setImageResource(R.drawable.ca);
                } else if (name.contains("new zealand")) {
                    flag.setImageResource(R.drawable.nz);
                } else if (name.contains("iceland")) {
                    flag.setImageResource(R.drawable.il);
                } else if (name.contains("israel")) {
                    flag.setImageResource(R.drawable.is);
                } else if (name.contains("botswana")) {
                    flag.setImageResource(R.drawable.bn);
                } else if (name.contains("indonesia")) {
                    flag.setImageResource(R.drawable.ind);
                } else if (name.contains("cambridge")) {
                    flag.setImageResource(R.drawable.cm);
                } else if (name.contains("rochester")) {
                    flag.setImageResource(R.drawable.ro);
                } else if (name.contains("anguilla")) {
                    flag.setImageResource(R.drawable.an);
                } else if (name.contains("philippines")) {
                    flag.setImageResource(R.drawable.pl);
                } else if (name.contains("united kingdom") || name.contains("uk")) {
                    flag.setImageResource(R.drawable.uk);
                } else if (name.contains("aruba")) {
                    flag.setImageResource(R.drawable.ar);
                } else if (name.contains("czech")) {
                    flag.setImageResource(R.drawable.cz);
                } else if (name.contains("germany")) {
                    flag.setImageResource(R.drawable.gr);
                } else if (name.contains("england")) {
                    flag.setImageResource(R.drawable.eg);
                } else if (name.contains("chicago")) {
                    flag.setImageResource(R.drawable.ch);
                } else if (name.contains("france")) {
                    flag.setImageResource(R.drawable.fr);
                } else if (name.contains("warren") || name.contains("gaylord")) {
                    flag.setImageResource(R.drawable.mic);
                } else if (name.contains(", pa")) {
                    flag.setImageResource(R.drawable.pa);
                } else if (name.contains("san francisco")) {
                    flag.setImageResource(R.drawable.cal);
                } else if (name.contains("fl")) {
                    flag.setImageResource(R.drawable.fl);
                }
            }



        }
    }

    /**
     * Any exception from getAllCams is printed and dropped, so onPostExecute still runs with
     * whatever rows were added before it.
     */
    private class Get_Data extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                getAllCams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread, so view changes are made here and not in
            // doInBackground.
            if (adapter_cams.size() > 0) {
                intilize_list();
            } else {
                //Show not found text
                view.findViewById(R.id.no_fav).setVisibility(View.VISIBLE);
                view.findViewById(R.id.load_more).setVisibility(View.GONE);
            }


        }
    }

    /**
     * position is the adapter position captured when the delete icon was tapped, and both buttons'
     * listeners keep it.
     */
    private void showWarning(final int position) {


        String name;

        final AlertDialog.Builder db_builder = new AlertDialog.Builder(getContext());

        name = "Remove from favourites?";

        // The negative button is labelled "Yes" and does the removal. Delete_entry takes the
        // position and sets pos when it runs, one task at a time, just before delete_entry reads
        // it on the background thread. The row is removed from adapter_cams on the UI thread right
        // away, without waiting for the database delete.
        db_builder.setMessage(name).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                new Delete_entry().execute(String.valueOf(position));
                adapter_cams.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        }).setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Any exception from show is dropped, and then no dialog appears.
        AlertDialog alert = db_builder.create();
        try {
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Runs delete_entry off the UI thread, then refreshes the list or shows the empty state.
     */
    private class Delete_entry extends AsyncTask<String, String, Void> {
        @Override
        protected Void doInBackground(String... params) {
            pos = Integer.parseInt(params[0]);
            delete_entry();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            // adapter_cams was already shortened on the UI thread, so an empty list here means the
            // last favourite was removed.
            if (adapter_cams.size() > 0) {
                update();
            } else {
                //Show not found text
                view.findViewById(R.id.no_fav).setVisibility(View.VISIBLE);
                view.findViewById(R.id.load_more).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Removes the favourite at pos from the database, entity_list and TranslationsProvider.
     * Example: rows [A, B, C], delete at 1: the dialog makes adapter_cams [A, C], then B is
     * fetched here at index 1 and removed, so entity_list becomes [A, C] too.
     */
    public void delete_entry() {

        // The entry is fetched before it is removed from the list, so it can still be passed to
        // deleteProduct and delete_fav afterwards.
        Entity_Table entity_table = entity_list.get(pos);
        database.productDao().deleteProduct(entity_table);
        entity_list.remove(pos);
        TranslationsProvider.getInstance().delete_fav(entity_table);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    /**
     * Adapter position of the last tapped row, set by the row's click listener just before
     * goto_player reads it.
     */
    private int current;

    /**
     * When online, builds the player intent with link, name, country and the current orientation.
     * The intent is not started here: it goes to loadInterstitialAdShow together with the
     * loadingAd view.
     */
    public void goto_player() {

        if (isNetworkOnline()) {
            Intent player = new Intent(getContext(), PlayerActivity.class);
            player.putExtra("link", adapter_cams.get(current).getLink());
            player.putExtra("name", adapter_cams.get(current).getName());
            player.putExtra("country", adapter_cams.get(current).getCountry());
            player.putExtra("orientation", getResources().getConfiguration().orientation);

            Interstitail_Ads.getInstance().loadInterstitialAdShow(getActivity(), AdsConfig.fav_int, AdsConfig.fav_int_fb, AdsConfig.fav_int_config
                    , player, "", false, true, loadingAd);

            // PlayerActivity receives the whole list through its static field, while the intent
            // carries only the tapped camera.
            PlayerActivity.adapter_cams = adapter_cams;
            TranslationsProvider.add_click();

        } else {
            showNonet();
        }

    }

    /**
     * Shows a dialog with a single "ok" button that only closes it. Unlike showWarning, show is
     * not wrapped in a try.
     */
    public void showNonet() {

        String name;

        final AlertDialog.Builder db_builder = new AlertDialog.Builder(getContext());

        name = "Something went wrong.Check your internet connection";

        db_builder.setMessage(name).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = db_builder.create();
        alert.show();

    }
}
