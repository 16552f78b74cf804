/*
 * Supplies the customer screen's two tabs: "Basic Info" shows BasicDetailsCustomerFragment and
 * "Advance" shows AddressCustomerFragment. The page count comes from the title list, so adding a
 * tab needs both a title and a case in getItem.
 */
package com.app.pogo91.customerPack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerPagerAdapter extends FragmentPagerAdapter {

    List<String> tabtitle;

    public CustomerPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);

        tabtitle = new ArrayList<>();
        tabtitle.add("Basic Info");
        tabtitle.add("Advance");
    }

    @Override
    public Fragment getItem(int position) {
        // Positions beyond 1 fall back to the basic details page, though with two titles the pager
        // only asks for 0 and 1.
        switch (position) {
            case 0:
                return new BasicDetailsCustomerFragment();
            case 1:
                return new AddressCustomerFragment();
            default:
                return new BasicDetailsCustomerFragment();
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
