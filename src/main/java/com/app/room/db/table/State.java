/*
 * Pairs a state id with its name.
 */
package com.app.room.db.table;

/**
 * State master record (table state): id and name.
 */
public class State {
    int state_id;
    String state_name;

    /**
     * The only constructor needs both values, so no State exists without them; the setters can
     * still change them later.
     */
    public State(int state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
