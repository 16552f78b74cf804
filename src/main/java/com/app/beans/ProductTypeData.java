/*
 * Immutable pairing of a drawable value with a type name; the constructor overwrites both
 * defaults.
 */
package com.app.beans;

public class ProductTypeData {
    private int drawable = 0;

    public int getDrawable() {
        return drawable;
    }

    public String getTypeName() {
        return typeName;
    }

    private String typeName = "";

    public ProductTypeData(int drawable, String typeName) {
        this.drawable = drawable;
        this.typeName = typeName;
    }


}
