package com.app.interfaces;

/**
 * A payment mode was picked: its position (201 for the extra row) and the amount still to pay.
 */
public interface PaymentModeListener {
    /**
     * 201 lies outside the mode list, so test for it before indexing.
     */
    void selectBusiness(int position, double remainingAmount);
}
