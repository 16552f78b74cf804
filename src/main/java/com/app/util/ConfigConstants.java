package com.app.util;

import com.app.beans.ProductTaxBeans;

import java.util.List;

/**
 * State shared by the screens of one session, and the names of the preference keys.
 */
public class ConfigConstants {

    /** The invoice being billed now; the billing tables keep its lines under this id. */
    public static String invoice_id;

    /** The store's taxes, loaded from the local database when billing or GRN starts. */
    public static List<ProductTaxBeans> taxList;
}
