/*
 * Keeps product filter choices as six sets of integer ids. Callers fill them either through the
 * live sets the getters return or by swapping in their own sets with the setters. getCount totals
 * the sizes of all six sets, and clear empties them in place, so any set reference already handed
 * out is emptied too. currentFilter is a separate int that only the two overloaded currentFilter
 * methods read and write.
 */
package com.app.beans;

import com.app.util.CommonFunctions;

import java.util.HashSet;

/*
 * this model contains the data for filtering the product.
 */

public class BulkEditFilterData
{

    /**
     * Starts at 1 and, having no access modifier, can also be reached directly by other classes in
     * com.app.beans.
     */
    int currentFilter = 1;
    private HashSet<Integer>
            categoriesID = new HashSet<>();
    private HashSet<Integer>
            productType = new HashSet<>();
    private HashSet<Integer>
            productImages = new HashSet<>();
    private HashSet<Integer>
            taxlist = new HashSet<>();
    private HashSet<Integer>
            online = new HashSet<>();
    private HashSet<Integer>
            published = new HashSet<>();

    public HashSet<Integer> getCategoriesID()
    {
        return categoriesID;
    }

    public void setCategoriesID(HashSet<Integer> categoriesID)
    {
        this.categoriesID = categoriesID;
    }

    public HashSet<Integer> getProductType()
    {
        return productType;
    }

    public void setProductType(HashSet<Integer> productType)
    {
        this.productType = productType;
    }

    public HashSet<Integer> getProductImages()
    {
        return productImages;
    }

    public void setProductImages(HashSet<Integer> productImages)
    {
        this.productImages = productImages;
    }

    public HashSet<Integer> getTaxlist()
    {
        return taxlist;
    }

    public void setTaxlist(HashSet<Integer> taxlist)
    {
        this.taxlist = taxlist;
    }

    public HashSet<Integer> getOnline()
    {
        return online;
    }

    public void setOnline(HashSet<Integer> online)
    {
        this.online = online;
    }

    public HashSet<Integer> getPublished()
    {
        return published;
    }

    public void setPublished(HashSet<Integer> published)
    {
        this.published = published;
    }

    /**
     * Each set size goes through CommonFunctions.checkisEmptyIntValue and back to int before being
     * summed; for 2 categories, 1 tax id and nothing else the result is 3. If a setter stored
     * null, the size call throws, the exception is printed, and that set and every later one in
     * the try block count as 0.
     */
    public int getCount()
    {
        int typeCount = 0;
        int catcount = 0;
        int brandCount = 0;
        int vendorCount = 0;
        int taxCount = 0;
        int imageCount = 0;
        try
        {
            catcount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(categoriesID.size() + ""));
            typeCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(productType.size() + ""));
            taxCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(taxlist.size() + ""));
            brandCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(online.size() + ""));
            vendorCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(published.size() + ""));
            imageCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(productImages.size() + ""));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This parse sits outside the try, so a failure here reaches the caller.
        return Integer.parseInt(CommonFunctions.checkisEmptyIntValue("" + (catcount + typeCount + taxCount + brandCount + vendorCount + imageCount)));
    }

    public int currentFilter()
    {
        return currentFilter;
    }

    public void currentFilter(int currentFilter)
    {
        this.currentFilter = currentFilter;
    }

    /**
     * A null set stops the clearing at that point, and the sets after it keep their contents.
     */
    public void clear()
    {
        try
        {
            categoriesID.clear();
            productType.clear();
            taxlist.clear();
            online.clear();
            published.clear();
            productImages.clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
