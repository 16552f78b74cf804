package com.app.room.db.table;

/**
 * Plain data holder for one city of a state (City table).
 */
public class City {
    int city_id;
    String name;
    /**
     * state_id ties the city to its state. It reads 0 when unset, because int fields default to
     * zero.
     */
    int state_id;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }
}
