/*
 * Holds data-binding ids: 0 for all variables, 1 for viewmodel.
 */
package com.app.pogo91;

public class BR {
    public static final int _all = 0;

    public static final int viewmodel = 1;
}
