/*
 * Pager adapter for the product edit screen with three fixed tabs, Basic, Other and Online, mapped
 * to positions 0 to 2. The constructor publishes the id of the product being edited in a static
 * field that the tab fragments read.
 */
package com.app.pogo91.addproduct;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.util.CommonFunctions;

public class EditProductFragmentPager extends FragmentStatePagerAdapter {
   private String tabTitles[] = new String[]{"Basic", "Other", "Online"};
    /**
     * Static and overwritten by each new pager, so it always holds the id from the most recently
     * built pager. EdtOnlineFragment reads it for both its database lookup and its server request.
     */
    public static int productID;

    EditProductFragmentPager(FragmentManager fm, int NumOfTabs, int productID) {
        super(fm);
        EditProductFragmentPager.productID = productID;
        CommonFunctions.isLogPrintValue(" pager=", "-"+productID);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                return EdtBasicDetailFragment.newInstance(position);
            case 1:
                return EdtOtherDetailFragment.newInstance(position);

            case 2:
                return EdtOnlineFragment.newInstance(position);

            // Positions outside 0 to 2 yield no fragment, but getCount keeps positions within that
            // range.
            default: return null;

        }
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }
}
