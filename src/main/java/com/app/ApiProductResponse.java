package com.app;

import com.app.beans.Products;

/**
 * Callback for a product fetched from the backend: onSucess with the product when the call
 * returned one, onFailure when it did not.
 */
public interface ApiProductResponse {
    void onSucess(Products products);

    /**
     * Carries no reason, so callers cannot tell why no product came back.
     */
    void onFailure();
}
