/*
 * Holds one banner entry read from JSON through Gson: an image string and a nested RedirectScreen
 * holding a screen_name, each field mapped to its JSON key by @SerializedName; the accessors only
 * read and write the fields.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerData {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("redirect_screen")
    @Expose
    private RedirectScreen redirectScreen;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public RedirectScreen getRedirectScreen() {
        return redirectScreen;
    }

    public void setRedirectScreen(RedirectScreen redirectScreen) {
        this.redirectScreen = redirectScreen;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing BannerData, as in
     * banner.new RedirectScreen().
     */
    public class RedirectScreen {
        @SerializedName("screen_name")
        @Expose
        private String screenName;

        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

    }
}
