package com.app.interfaces;

/**
 * Callbacks from the billing and cart lists to their screen. The product argument is either a
 * CheckoutBillingProductList (a cart line) or a BillingProductList (a product of the billing list).
 */
public interface GetPositionListener {
    /**
     * A row or product was changed so that the screen recalculates its cart and totals.
     */
    void invoiceAddProduct();

    /**
     * The int-only overloads pass positions alone. The Object overload also passes the line or
     * product itself.
     */
    void invoiceHold(int position);

    void invoiceHold(int position, int variantPosition);

    /**
     * Opens the edit of the given cart line or product at the given positions.
     */
    void invoiceHold(Object product, int position, int variantPosition);

    /**
     * Asks for the stock of the given product to be added or edited; showDialog tells whether the
     * stock dialog is opened.
     */
    void addEditStock(Object product, int position, int variantPosition, boolean showDialog);
}
