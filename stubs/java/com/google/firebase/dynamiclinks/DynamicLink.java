// Stand-in for the Firebase Dynamic Links SDK (the real one needs a FirebaseApp and Google's link servers): only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A long dynamic link, built locally in the documented long-link form:
 * {@code <domainUriPrefix>/?link=<deep link>&apn=<package>&amv=<minimum version>}.
 * FirebaseDynamicLinks.getDynamicLink reads the {@code link} parameter back out of such a URL.
 */
public final class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Builder returned by FirebaseDynamicLinks.createDynamicLink().
     */
    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        /** The deep link the dynamic link opens. */
        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        /** For example "https://example.page.link". */
        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /**
         * The long link; throws IllegalArgumentException without a domain prefix or a deep link.
         */
        public DynamicLink buildDynamicLink() {
            if (TextUtils.isEmpty(domainUriPrefix)) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
            }
            if (link == null) {
                throw new IllegalArgumentException("Link is missing. Set with setLink().");
            }
            Uri prefix = Uri.parse(domainUriPrefix);
            String path = prefix.getPath() == null ? "" : prefix.getPath();
            Uri.Builder builder = prefix.buildUpon()
                    .path(path.endsWith("/") ? path : path + "/")
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
                if (androidParameters.minimumVersion > 0) {
                    builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
                }
            }
            return new DynamicLink(builder.build());
        }

        /**
         * Shortening needs Google's link service, which cannot be reached: the task gives the long
         * link as the link to share (preview link: the long link with d=1). It fails, as the real
         * call does, when the long link cannot be built.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri longLink;
            try {
                longLink = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            final Uri previewLink = longLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    /**
     * The Android app that should open the link.
     */
    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        private AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }
}
