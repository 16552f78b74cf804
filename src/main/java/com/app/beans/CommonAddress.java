package com.app.beans;

/** A plain id/name pair used for spinners, address pickers and payment-mode totals. */
public class CommonAddress {

    private String id;
    private String name;

    public CommonAddress() {
    }

    /**
     * Takes name first, then id, the reverse of the field order; swapped arguments still compile.
     */
    public CommonAddress(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
