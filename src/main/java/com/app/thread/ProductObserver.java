package com.app.thread;

import com.app.beans.Products;

import java.util.Observable;

/**
 * The one place that tells the product screens that products changed. A screen registers with
 * addObserver and reloads in update(); whoever changes a product calls getNewDataFromRemote, with
 * the changed product when there is one, so that listeners can patch a single row.
 */
public class ProductObserver extends Observable {

    private static ProductObserver productObserver;

    /**
     * The product of the last change that named one; it stays until the next such change.
     */
    private Products products;

    private ProductObserver() {
    }

    /**
     * synchronized, so that concurrent first calls still share one instance and one observer list.
     */
    public static synchronized ProductObserver getInstance() {
        if (productObserver == null) {
            productObserver = new ProductObserver();
        }
        return productObserver;
    }

    /**
     * Products changed in the local database (synced, edited or sold): every observer reloads.
     */
    public void getNewDataFromRemote() {
        // No argument is passed, so update() receives null. The stored product is left as it was.
        setChanged();
        notifyObservers();
    }

    /**
     * One product came back from the server; observers can read it through getProducts.
     */
    public void getNewDataFromRemote(Products products) {
        // The product is stored before notifying, so an observer calling getProducts inside
        // update() already sees it.
        this.products = products;
        setChanged();
        notifyObservers(products);
    }

    public Products getProducts() {
        return products;
    }
}
