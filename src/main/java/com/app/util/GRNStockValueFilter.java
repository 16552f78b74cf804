package com.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter of the selling price and MRP fields of the stock-in cart: a price of up to seven
 * whole digits and two decimals, with no sign (e.g. "999.99"). Other edits are refused.
 */
public class GRNStockValueFilter implements InputFilter {

    /**
     * Up to seven whole digits and two decimals. Empty text and "." pass so the field can be
     * edited freely; "12345678" is refused.
     */
    private static final Pattern PRICE_PATTERN = Pattern.compile("[0-9]{0,7}(\\.[0-9]{0,2})?");

    public GRNStockValueFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The edit is judged on the whole resulting text, so a paste is kept or refused as one
        // piece.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (PRICE_PATTERN.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
