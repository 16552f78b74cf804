/*
 * Supplies a view pager with three product tabs, basic, other and online, whose titles come from
 * string resources in that same order. getCount returns the size of the title list, so
 * getPageTitle and getItem receive positions 0 to 2. getItem builds a new tab fragment on every
 * call and passes it the position as its argument.
 */
package com.app.pogo91.addproduct;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.ProductFragmentBasicTab;
import com.app.pogo91.addproduct.NewDesign.Tabs.ProductFragmentOnlineTab;
import com.app.pogo91.addproduct.NewDesign.Tabs.ProductFragmentOtherTab;

import java.util.ArrayList;
import java.util.List;

public class AddProductFragmentPager extends FragmentStatePagerAdapter {

    /**
     * Three localized titles whose order must match the cases in getItem, since position 0 is both
     * the "basic" title and the basic fragment.
     */
    List<String> tabTitles;
    private Fragment fragment = null;

    public AddProductFragmentPager(Context context, FragmentManager fragmentManager){
      super(fragmentManager);
        tabTitles = new ArrayList<>();
        tabTitles.add(context.getResources().getString(R.string.str_basic));
        tabTitles.add(context.getString(R.string.str_other));
        tabTitles.add(context.getString(R.string.str_online));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                fragment = ProductFragmentBasicTab.newInstance(index);
                break;
            case 1:
                fragment = ProductFragmentOtherTab.newInstance(index);
                break;
            case 2:
                fragment = ProductFragmentOnlineTab.newInstance(index);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    /**
     * A NullPointerException thrown while the superclass commits pending fragment changes is
     * printed and swallowed, so the pager's update pass returns normally instead of crashing.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

}
