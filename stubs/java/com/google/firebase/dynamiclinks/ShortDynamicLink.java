// Stand-in for the Firebase Dynamic Links SDK (the real one needs a FirebaseApp and Google's link servers): only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The result of {@link DynamicLink.Builder#buildShortDynamicLink()}.
 */
public interface ShortDynamicLink {

    /**
     * No getWarnings() here.
     */
    Uri getShortLink();

    Uri getPreviewLink();
}
