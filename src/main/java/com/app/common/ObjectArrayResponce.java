/*
 * Callback that delivers a list of untyped objects.
 */
package com.app.common;

import java.util.ArrayList;

public interface ObjectArrayResponce {
    void responce(ArrayList<Object> data);
}
