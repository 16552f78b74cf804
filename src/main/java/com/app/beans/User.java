/*
 * Mutable holder for a signed-in user's session data: identifiers, token, store and business
 * details, display name, referral code and a login flag. All fields are plain values with getters
 * and setters and no checks.
 */
package com.app.beans;

public class User {
    private String user_id, token, store_id, business_type, store_legal_name;
    private String name, referalCode;
    /**
     * isLogin is an int flag, not a boolean; the default constructor leaves it at 0, and callers
     * decide what other values mean.
     */
    private int isLogin, business_type_id;

    /**
     * Every string starts empty and every int at zero, so reading a field before it is set gives
     * "" or 0, never null.
     */
    public User() {
        user_id = "";
        token = "";
        store_id = "";
        business_type = "";
        store_legal_name = "";
        name = "";
        referalCode = "";
        isLogin = 0;
        business_type_id = 0;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getStore_legal_name() {
        return store_legal_name;
    }

    public void setStore_legal_name(String store_legal_name) {
        this.store_legal_name = store_legal_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getBusiness_type_id() {
        return business_type_id;
    }

    public void setBusiness_type_id(int business_type_id) {
        this.business_type_id = business_type_id;
    }

    public String getReferalCode() {
        return referalCode;
    }

    public void setReferalCode(String referalCode) {
        this.referalCode = referalCode;
    }
}
