/*
 * Serves three fragments to a ViewPager, one per tab title: position 0 builds a
 * PurchaseOrderListFrame, position 1 a PurchaseOrderBarcodeFrame, and any other position a
 * PurchaseOrderBarcodeScanFrame. getCount follows the title array, so a new tab needs both a title
 * and a getItem branch.
 */
package com.app.fragment.grn_module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.fragment.grn_module.purchase.PurchaseOrderBarcodeFrame;
import com.app.fragment.grn_module.purchase.PurchaseOrderListFrame;
import com.app.fragment.grn_module.purchase.adapter.PurchaseOrderBarcodeScanFrame;

public class SelectGRNViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by page position and must stay in the same order as the branches in
     * getItem.
     */
    private String title[] = {"List", "Barcode", "Camera"};

    public SelectGRNViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new PurchaseOrderListFrame();
        } else if (position == 1) {
            return new PurchaseOrderBarcodeFrame();
        } else {
            return new PurchaseOrderBarcodeScanFrame();
        }

    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

}
