/*
 * Plain mutable holder with int id and pse_id and String ime_no, serial_no and invoice_no, each
 * read and written through a getter and setter pair.
 */
package com.app.room.db.table;

public class Imei {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    int id;
    String ime_no;
    String serial_no;
    int pse_id;
    String invoice_no;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIme_no() {
        return ime_no;
    }

    public void setIme_no(String ime_no) {
        this.ime_no = ime_no;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public int getPse_id() {
        return pse_id;
    }

    public void setPse_id(int pse_id) {
        this.pse_id = pse_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }
}
