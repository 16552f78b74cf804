/*
 * Holds one coin-related row in either of two shapes: a coin package offer (title, description,
 * coin count and logo, all as text) or a wallet transaction (service, type code, coins deducted,
 * balance after, timestamp text). Each constructor fills only its own group of fields, so the
 * other group's getters return null or zero.
 */
package com.app.fragment.CoinPackage.Data;

public class CreditData {
    String title,description,coins,logo;

    String service;
    int transaction_type;
    double coin_deducted,remaining_balance;
    String datetime_stamp;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoins() {
        return coins;
    }

    public String getLogo() {
        return logo;
    }

    public CreditData(String title, String description, String coins, String logo) {
        this.title = title;
        this.description = description;
        this.coins = coins;
        this.logo = logo;
    }

    /**
     * Builds the transaction shape; title, description, coins and logo stay null for objects made
     * here.
     */
    public CreditData(String service, int transaction_type, double coin_deducted, double remaining_balance, String datetime_stamp) {
        this.service = service;
        this.transaction_type = transaction_type;
        this.coin_deducted = coin_deducted;
        this.remaining_balance = remaining_balance;
        this.datetime_stamp = datetime_stamp;
    }

    public String getService() {
        return service;
    }

    /**
     * Returns the raw int type code, not a boolean, despite the is- prefix.
     */
    public int isTransaction_type() {
        return transaction_type;
    }

    public double getCoin_deducted() {
        return coin_deducted;
    }

    public double getRemaining_balance() {
        return remaining_balance;
    }

    public String getDatetime_stamp() {
        return datetime_stamp;
    }
}
