/*
 * Supplies the two tabs of the add-user screen: position 0 gives a UserDetailsFragment and
 * position 1 a UserRightFragment, each created through newInstance with its position. Titles and
 * the page count come from the array passed in.
 */
package com.app.pogo91.UserPermission;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AddUserFragmentPager extends FragmentStatePagerAdapter {
    /**
     * Holds the fragment created last, which getItem returns.
     */
    private Fragment fragment = null;
    String[] tabTitles;
    public AddUserFragmentPager(FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public Fragment getItem(int mposition) {
        switch (mposition) {
            case 0:
                fragment = UserDetailsFragment.newInstance(mposition);
                break;
            case 1:
                fragment = UserRightFragment.newInstance(mposition);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup viewGroup) {
        try {
            super.finishUpdate(viewGroup);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

}
