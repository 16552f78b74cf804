/*
 * Adds public filter and sort flags to BaseActivity, covering stock, discount, publication and
 * ordering, all false by default, and a product list that stays null until assigned.
 */
package com.app.pogo91;

import com.app.beans.Products;

import java.util.ArrayList;

public class BaseProductActivity  extends BaseActivity {
    public boolean FILTER_WITH_STOCK = false;
    public boolean FILTER_WITHOUT_STOCK = false;
    public boolean FILTER_WITH_DISCOUNT = false;
    public boolean FILTER_WITHOUT_DISCOUNT = false;
    public boolean FILTER_WITH_UNPUBLISHED = false;

    public boolean FILTER_WITH_LOW_TO_HIGH = false;
    public boolean FILTER_WITH_HIGH_TO_LOW = false;

    public boolean SORT_A_Z = false;
    public boolean SORT_Z_A = false;

    public ArrayList<Products> productsArrayList;
}
