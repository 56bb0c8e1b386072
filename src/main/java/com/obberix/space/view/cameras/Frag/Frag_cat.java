/*
 * Shows the shared category list as a staggered grid and, when a tile is tapped, hands an intent
 * for the category screen to the interstitial ad helper. onCreateView inflates the layout, builds
 * the adapter and grid, then loads the database handle and category list from the
 * TranslationsProvider singleton. The inner adapter reads that list through the outer field
 * allCat, so items bind only what loadData stored there. The grid has two columns in portrait and
 * three in landscape, and it is rebuilt when the configuration changes. The orientation requested
 * at creation is restored on resume.
 */
package com.obberix.space.view.cameras.Frag;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obberix.space.view.cameras.Activity.Selected_category;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Database.MyDatabase;
import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.TranslationsProvider;
import com.obberix.space.view.cameras.adsModuleJavaV1.AdsConfig;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.models.Category;

import java.util.List;

public class Frag_cat extends Fragment {
    View view;
    /**
     * Adapter position of the most recently tapped tile, sent to the category screen as EXTRA_ID.
     */
    int current = 0;
    /**
     * Read directly by the adapter; while it is null the adapter reports zero items.
     */
    List<Category> allCat;
    /**
     * Set to true once the view is torn down.
     */
    boolean destroyed = false;
    RecyclerView result;
    MyDatabase database;
    ConstraintLayout loadingAd;
    private CategoryListAdapter mAdapter;
    /**
     * Orientation the activity requested when this view was created, used by onResume to put it
     * back.
     */
    private int requestedOrientation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_cat, container, false);
        result = view.findViewById(R.id.cams);
        // Captured here so that onResume can undo an orientation change made by another screen
        // while this one was paused.
        requestedOrientation = getActivity().getRequestedOrientation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        loadingAd = view.findViewById(R.id.loadingAd);

        // Order matters: loadData ends in update, which calls mAdapter.notifyDataSetChanged, so
        // the adapter must already exist or that call fails on null.
        intilize_list();
        loadData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resets the orientation when it differs, so an unchanged activity is not asked to
        // apply the same value again.
        if (requestedOrientation != getActivity().getRequestedOrientation()) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Fetches the database handle and category list from the singleton, then refreshes the grid
     * through update.
     */
    public void loadData() {
        database = TranslationsProvider.getInstance().getdatabase_instance();
        allCat = TranslationsProvider.getInstance().getCategories();

        update();
    }

    public void intilize_list() {
        mAdapter = new CategoryListAdapter(getContext());
        // Portrait gives two columns; every other orientation value, including square or
        // undefined, falls to three.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            result.setLayoutManager(manager);
        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            result.setLayoutManager(manager);
        }
        result.setAdapter(mAdapter);
    }


    public void update() {
        mAdapter.notifyDataSetChanged();
        // Hides the load_more indicator once the list has been handed to the adapter.
        view.findViewById(R.id.load_more).setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Rebuilds the adapter and grid for the new orientation. Here only landscape gets three
        // columns and anything else gets two, the reverse default of intilize_list.
        mAdapter = new CategoryListAdapter(getContext());
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            result.setLayoutManager(manager);
        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            result.setLayoutManager(manager);
        }
        result.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the view event only when the fragment is both added and visible and the hint says
        // the user can see it.
        if (isVisible() && isVisibleToUser)
            TranslationsProvider.getInstance().log_event("categories_fragment", "viewing", "fragment_visible");
    }

    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
        int View_Type;
        View itemView;

        public CategoryListAdapter(Context context) {
        }


        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the position, because getItemViewType returns it. getView_Type maps
            // positions 2 and 4 to 1 and all others to 0; for example position 2 gives 2+1 == 3,
            // so 1. Every type inflates the same cat_view layout.
            View_Type = getView_Type(viewType);
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_view, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            holder.bindCam(allCat.get(position));
        }

        @Override
        public int getItemCount() {
            if (allCat != null) {
                return allCat.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the stable id, so ids follow list order rather than category
            // identity.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // A distinct view type per position means RecyclerView only recycles a holder back
            // into the same position.
            return position;
        }

        public int getView_Type(int position) {
            if (position + 1 == 3 || position + 1 == 5) {
                return 1;
            } else {
                return 0;
            }
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView preview;
            TextView cat_name;
            private Context mContext;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                mContext = itemView.getContext();
                preview = itemView.findViewById(R.id.img);
                cat_name = itemView.findViewById(R.id.cat_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the tap lands
                        // while the adapter is changing.
                        current = getAdapterPosition();
                        Intent myIntent = new Intent(getContext(), Selected_category.class);
                        myIntent.putExtra("EXTRA_ID", current);
                        // Prefers the host activity's main loader. If the cast to activity_main or
                        // the call throws, the same ad request is retried with this fragment's own
                        // loadingAd view.
                        try {
                            ConstraintLayout mainLoader = ((activity_main) getActivity()).getmainLoader();
                            Interstitail_Ads.getInstance().loadInterstitialAdShow(getActivity(), AdsConfig.catg_int, AdsConfig.catg_int_fb, AdsConfig.catg_int_config, myIntent, "", false, true, mainLoader);
                        } catch (Exception e) {
                            Interstitail_Ads.getInstance().loadInterstitialAdShow(getActivity(), AdsConfig.catg_int, AdsConfig.catg_int_fb, AdsConfig.catg_int_config, myIntent, "", false, true, loadingAd);
                        }
                        // Runs after the ad call on either path.
                        TranslationsProvider.toggle_ad_check();
                    }
                });
            }

            /**
             * The category id must parse as an integer or parseInt throws NumberFormatException.
             * Ids 0 through 5 pick a drawable; any other id sets no image.
             */
            public void bindCam(Category cam) {
                cat_name.setText(cam.getName());
                switch (Integer.parseInt(cam.getId())) {
                    case 0:
                        preview.setImageResource(R.drawable.cities);
                        break;
                    case 1:
                        preview.setImageResource(R.drawable.nature);
                        break;
                    case 2:
                        preview.setImageResource(R.drawable.animal);
                        break;
                    case 3:
                        preview.setImageResource(R.drawable.beach);
                        break;
                    case 4:
                        preview.setImageResource(R.drawable.transport);
                        break;
                    case 5:
                        preview.setImageResource(R.drawable.landmark);
                        break;
                }
            }
        }
    }
}
