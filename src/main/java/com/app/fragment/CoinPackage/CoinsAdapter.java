/*
 * Supplies the pages of the coin ViewPager: each position becomes a new CoinDetailsFragment built
 * with that position as its section index, titled from the array passed in, and the page count
 * equals the array length.
 */
package com.app.fragment.CoinPackage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoinsAdapter extends FragmentStatePagerAdapter {
    /*****************************************************************************************
     * Fields
     ****************************************************************************************/
    String[] TAB_TITLES;

    /****************************************************************************************
     * Constructor Methods
     ****************************************************************************************/
    public CoinsAdapter(FragmentManager mFragmentManager, String[] TAB_TITLES) {
        super(mFragmentManager);
        this.TAB_TITLES = TAB_TITLES;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a fresh instance on each call; the state pager adapter takes care of saving and
        // restoring the pages it has created.
        return CoinDetailsFragment.newInstance(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be a valid index into TAB_TITLES, which getCount guarantees for the pager.
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
