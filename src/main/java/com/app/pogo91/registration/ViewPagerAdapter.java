/*
 * Supplies one DynamicFragment page per Category, titled with the category's name, and passes each
 * page its category id plus the store id and check value given to the constructor.
 */
package com.app.pogo91.registration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.beans.Category;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Category> categories;
    private String storeId;
    private int check = 0;

    public ViewPagerAdapter(FragmentManager manager, ArrayList<Category> arrayList, String store_id, int check) {
        super(manager);
        categories = arrayList;
        this.storeId = store_id;
        this.check = check;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are 0-based but the first argument is 1-based, so position 0 creates page
        // number 1.
        return DynamicFragment.newInstance(position + 1, categories.get(position).getId(), storeId, check);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    // this method is required for title
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
