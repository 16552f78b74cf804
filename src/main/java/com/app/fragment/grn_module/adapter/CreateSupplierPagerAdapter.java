/*
 * Supplies the tab pages of the supplier screen. It builds three pages when the supplier is
 * editable and two when a new one is being added. getItem, getPageTitle and getCount all branch on
 * the same flag, so each title array must stay in the same order as its switch cases. Each getItem
 * call creates a new fragment instance.
 */
package com.app.fragment.grn_module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.fragment.grn_module.frame.CreateSupplierInfoFragment;
import com.app.fragment.grn_module.frame.SupplierAddNewProductsFragment;
import com.app.fragment.grn_module.frame.SupplierMappedProductFragment;

public class CreateSupplierPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles for the editable case, matched by index to getItem: info, mapped products, then
     * add-new products.
     */
    private String pageTitle[] = {"Details", "Supplier's Products", "Map Products"};
    private String pageAddNewTitle[] = {"Details", "Map Products"};
    boolean isEditableSuplier;


    /**
     * behavior is passed straight to FragmentStatePagerAdapter as its behavior flag.
     */
    public CreateSupplierPagerAdapter(FragmentManager supportFragmentManager, int behavior, boolean isEditableSuplier) {

        super(supportFragmentManager, behavior);
        this.isEditableSuplier = isEditableSuplier;
    }


    @Override
    public Fragment getItem(int i) {

        // In the editable case, page 2 falls through to default, which creates the same fragment
        // that page 1 gets in the add-new case.
        if (isEditableSuplier) {
            switch (i) {

                case 0:
                    return new CreateSupplierInfoFragment();

                case 1:
                    return new SupplierMappedProductFragment();

                default:
                    return new SupplierAddNewProductsFragment();

            }
        } else {
            switch (i) {

                case 0:
                    return new CreateSupplierInfoFragment();

                default:
                    return new SupplierAddNewProductsFragment();

            }

        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (isEditableSuplier) {
            return pageTitle[position];
        } else {
            return pageAddNewTitle[position];
        }

    }

    @Override
    public int getCount() {
        if (isEditableSuplier) {
            return pageTitle.length;

        } else {
            return pageAddNewTitle.length;
        }

    }
}
