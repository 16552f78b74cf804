/*
 * Supplies one pager page per tab title, building each page through a newInstance factory that
 * receives the page position. The constructor flag picks between subscription detail pages and
 * table list pages.
 */
package com.app.fragment.SubscriptionPack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.pogo91.billing.TableManagemetPackage.TableList.TablesListFragment;

public class ViewPager_Adapter extends FragmentStatePagerAdapter {

    private String[] TAB_TITLES;
    private boolean isSubscription;

    public ViewPager_Adapter(boolean status, FragmentManager fragmentManager, String[] tabTitles) {
        super(fragmentManager);
        TAB_TITLES = tabTitles;
        isSubscription = status;
    }

    @Override
    public Fragment getItem(int position) {
        // The flag is fixed at construction, so every page from one adapter is of the same kind.
        if (isSubscription) {
            return SubscriptionDetailsFragment.newInstance(position);
        } else {
            return TablesListFragment.newInstance(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so each title gets exactly one page.
        return TAB_TITLES.length;
    }
}
