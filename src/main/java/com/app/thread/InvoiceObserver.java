package com.app.thread;

import java.util.Observable;

/**
 * Tells the invoice lists that invoices changed, for instance after the background sync uploaded
 * the offline invoices. Lists register with addObserver and rebuild in update().
 */
public class InvoiceObserver extends Observable {

    private static InvoiceObserver invoiceObserver;

    /**
     * What the last change carried (an invoice id, or "" for "reload everything").
     */
    private String invoiceData = "";

    private InvoiceObserver() {
    }

    /**
     * synchronized, so that two threads calling at once cannot create two instances and split the
     * observers between them.
     */
    public static synchronized InvoiceObserver getInstance() {
        if (invoiceObserver == null) {
            invoiceObserver = new InvoiceObserver();
        }
        return invoiceObserver;
    }

    /**
     * Notifies every registered list; data is handed to update() as its argument.
     */
    public void getNewDataFromRemote(String data) {
        // A null argument becomes "", so update() never receives null and a null call means reload
        // everything.
        invoiceData = data == null ? "" : data;
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(invoiceData);
    }

    public String getInvoiceData() {
        return invoiceData;
    }
}
