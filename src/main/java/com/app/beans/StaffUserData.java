/*
 * Plain mutable holder for one staff user, with a getter and setter for every field and no logic.
 * The permissions stay as the raw JSON array text in permissionJson, and the caller parses it.
 */
package com.app.beans;

/**
 * One staff user of the store (row of StaffUsersTable), with the raw permission JSON array text.
 */
public class StaffUserData {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private String userName;
    private String emailID;
    private String phoneNumber;
    /**
     * Nothing here checks this text, so it can hold malformed JSON or null.
     */
    private String permissionJson;
    private String empCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPermissionJson() {
        return permissionJson;
    }

    public void setPermissionJson(String permissionJson) {
        this.permissionJson = permissionJson;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }
}
