/*
 * Holds one help video entry: the screen and category it belongs to, its link, its topic and its
 * display order.
 */
package com.app.room.db.table;

/**
 * One help video (table YoutubeTutorial_Table); id 0 means a new row.
 */
public class YoutubeTutorialTable {
    int id;
    String screen_name;
    String category;
    /**
     * The link is stored as given; nothing here checks its form.
     */
    String link;
    String topic;
    /**
     * The display order defaults to 0 when unset, so unordered entries share that value.
     */
    int display_order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }
}
