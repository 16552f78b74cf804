/*
 * Supplies the two tabs of the offer creation pager, Basic and Advance. The title list sets both
 * the page count and the tab labels, and getItem creates a new fragment for each position.
 */
package com.app.pogo91.marketing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.pogo91.marketing.CreateAdvanceOfferFragment;
import com.app.pogo91.marketing.CreateBasicOfferFragment;

import java.util.ArrayList;
import java.util.List;

public class OfferPagerAdapter extends FragmentPagerAdapter {
    List<String> tabtitle;

    public OfferPagerAdapter(FragmentManager fm) {
        super(fm);
        tabtitle = new ArrayList<>();
        tabtitle.add("Basic");
        tabtitle.add("Advance");
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CreateBasicOfferFragment();
            case 1:
                return new CreateAdvanceOfferFragment();

            // Any position other than 0 or 1 falls back to the basic fragment, though getCount
            // keeps positions within 0 and 1.
            default:
                return new CreateBasicOfferFragment();
        }
    }

    @Override
    public int getCount() {
        return tabtitle.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitle.get(position);

    }
}
