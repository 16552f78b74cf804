/*
 * Callback through which a finished list of CategoryData is handed back to the caller.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.DataClass;

import java.util.ArrayList;

public interface CategoryListInterface {

    void responce(ArrayList<CategoryData> arrString);
}
