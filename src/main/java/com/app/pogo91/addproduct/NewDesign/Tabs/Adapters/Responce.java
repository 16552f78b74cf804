/*
 * Callback that hands back a list position as a string.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

public interface Responce {
    void responce(String position);
}
