/*
 * Holds one notification's values in private fields, each written through its own setter. Title,
 * message, image, url and dateTime can also be read back through getters, while screen and
 * show_in_app have only setters.
 */
package com.app.pogo91.NotificationPackage;

/**
 * One notification sent to the store ("notification" array): text, picture, link and the screen it
 * opens.
 */
public class NotificationData {

    private String title;
    private String message;
    private String image;
    private String url;
    private String screen;
    private boolean show_in_app;
    /**
     * Kept as the text it was given; nothing here parses or checks its format.
     */
    private String dateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setShow_in_app(boolean show_in_app) {
        this.show_in_app = show_in_app;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
