package com.app.interfaces;

/**
 * Tap on an offer of the offer list: the action (0 turns the offer on or off, negative values
 * open, edit or delete it), the offer id and whether the offer is on.
 */
public interface ItemClickListener {
    /**
     * isOfferOn matters for action 0. Negative actions pick open, edit or delete.
     */
    void offerDataClick(int action, String offerId, boolean isOfferOn);
}
