/*
 * Holds one plan's charge details as Gson reads them from the charges response. Each nullable
 * property maps to the JSON key in its @SerializedName. The plain Gson() used by the activity does
 * not act on @Expose.
 */
package com.app.pogo91.reports.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChargesBean {
    @SerializedName("plan_name")
    @Expose
    var planName: String? = null

    @SerializedName("charges_txt")
    @Expose
    var chargesTxt: String? = null

    /**
     * Several keys are readable labels with spaces, commas and brackets. They must match the
     * server text exactly, or Gson leaves the field null.
     */
    @SerializedName("Credit Cards, Net Banking")
    @Expose
    var creditCardsNetBanking: String? = null

    @SerializedName("Debit Cards")
    @Expose
    var debitCards: String? = null

    @SerializedName("UPI Payments")
    @Expose
    var uPIPayments: String? = null

    @SerializedName("Wallets(PayTM, AmazonPay, PhonePe, etc.)")
    @Expose
    var walletsPayTMAmazonPayPhonePeEtc: String? = null

    @SerializedName("Premium Credit Cards(AMEX, Dinners Club, etc.)")
    @Expose
    var premiumCreditCardsAMEXDinnersClubEtc: String? = null
}
