/*
 * Html.TagHandler that renders ul and li as plain text: each opening li adds a newline, a tab and
 * a bullet, and each closing ul adds a newline, so "<ul><li>A</li><li>B</li></ul>" yields
 * "\n\t•A\n\t•B\n".
 */
package com.app.common;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class UlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("ul") && !opening) {
            output.append("\n");      // prepare list ending
        }
        if (tag.equals("li") && opening) {    // prepare list beginning
            output.append("\n\t•");
        }
    }
}
