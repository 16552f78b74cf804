package com.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps an amount field to a number with at most two decimal places (e.g. "1250.5"); an edit that
 * would break that is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private static final int DIGITS_BEFORE_POINT = 10;
    private static final int DIGITS_AFTER_POINT = 2;

    private final Pattern pattern;

    public DecimalDigitsInputFilter() {
        // The pattern allows up to 10 digits, then an optional point with up to 2 decimals. Empty
        // text and a bare "." also match, so the field can be cleared or begun with the point.
        pattern = Pattern.compile("[0-9]{0," + DIGITS_BEFORE_POINT + "}(\\.[0-9]{0," + DIGITS_AFTER_POINT + "})?");
    }

    /**
     * Checks the text as it would be after the edit; null keeps the edit, "" drops it.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the full text the field would hold, e.g. "12.3" with "4" typed at the end gives
        // "12.34", which passes; a further "5" gives "12.345", which is refused.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
