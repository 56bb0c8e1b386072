/*
 * Supplies pager pages from a fragment list provided by the caller, with localized page titles and
 * custom tab views built from a fixed title and icon table.
 */
package com.obberix.space.view.cameras.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obberix.space.view.cameras.R;

import java.util.ArrayList;

public class main_pageAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragment=new ArrayList<>();

    public main_pageAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;

    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change what
     * the pager reports; until this is called, getCount returns 0.
     */
    public void add_frag(ArrayList<Fragment> frag){
        fragment = frag;
    }
    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }

    private Context mContext;

    private final String[] TITLES = {"All Cams","Map", "Satellite View", "Categories"};
    private final int[] imageResId =  {R.drawable.all_selector, R.drawable.map_selector, R.drawable.sat_selector, R.drawable.cat_selector};

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 3 and above all fall through to the favorites string.
        switch (position){
            case 0:
                return mContext.getString(R.string.all_cams);

            case 1:
                return mContext.getString(R.string.map);

            case 2:
                return mContext.getString(R.string.categories);

            default:
                return mContext.getString(R.string.favorites);

        }
    }

    @Override
    public int getCount() {
        return fragment.size();
    }
    /**
     * Inflates tab_item and fills it from TITLES and imageResId, so position must be 0 to 3 or the
     * array lookup throws.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
         TextView textView = view.findViewById(R.id.tab_text);
        textView.setText(TITLES[position]);
        ImageView imgView = view.findViewById(R.id.tab_icon);
        imgView.setImageResource(imageResId[position]);
        return view;
    }
}
