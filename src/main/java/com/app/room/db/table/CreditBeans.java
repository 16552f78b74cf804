package com.app.room.db.table;

/**
 * Plain data holder for one credit (udhaar) type in the Credit table; every column is text.
 */
public class CreditBeans {
    String id;
    String name;
    /**
     * isActive and availableBalance are text. The balance must be parsed before any arithmetic,
     * and an activity check is a string comparison. Unset fields are null.
     */
    String isActive;
    String availableBalance;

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

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }
}
