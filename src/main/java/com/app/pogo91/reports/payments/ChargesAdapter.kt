/*
 * Binds a fixed list of ChargesBean rows into a RecyclerView, one inflated item view per bean. The
 * list is set at construction and getItemCount reports its size. onBindViewHolder hands the bean
 * at each position to the holder's bindItems. bindItems fills a plan name, an HTML-rendered
 * charges text and five per-payment-method charge strings.
 */
package com.app.pogo91.reports.payments

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.pogo91.R

class ChargesAdapter(val listData: List<ChargesBean>) : RecyclerView.Adapter<ChargesAdapter.MyAdapter>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAdapter {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_layout_view_chagres_adapter, parent, false)
        return MyAdapter(view)
    }

    override fun onBindViewHolder(holder: MyAdapter, position: Int) {
        val chargesBean: ChargesBean = listData[position]
        holder.bindItems(chargesBean)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * The holder keeps only the item view, and bindItems does every view lookup itself.
     */
    class MyAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All seven views are looked up again on every bind and then filled from the bean. A null
         * string field leaves its TextView empty.
         */
        fun bindItems(chargesBean: ChargesBean) {
            val planName = itemView.findViewById<TextView>(R.id.plan_type_View_ID)
            val freeUserChargesTxt = itemView.findViewById<TextView>(R.id.free_user_charges)
            val newCriditCardsView = itemView.findViewById<TextView>(R.id.free_user_credit_card_charges)
            val debitCardsView = itemView.findViewById<TextView>(R.id.free_user_debit_card_charges)
            val upiChargesView = itemView.findViewById<TextView>(R.id.free_user_upi_payments_charges)
            val walletsTxtView = itemView.findViewById<TextView>(R.id.free_user_wallets_charges)
            val crditCardsTxtView = itemView.findViewById<TextView>(R.id.free_user_premium_cards_charges)

            planName.text = chargesBean.planName
            // An empty chargesTxt hides its text view; a non-empty one shows it, rendered from
            // HTML.
            if (chargesBean.chargesTxt!!.isEmpty()){
                freeUserChargesTxt.visibility = View.GONE
            }else{
                freeUserChargesTxt.visibility = View.VISIBLE
                freeUserChargesTxt.text = Html.fromHtml(chargesBean.chargesTxt)
            }
            freeUserChargesTxt.text = Html.fromHtml(chargesBean.chargesTxt)
            // These five values are shown as plain strings and are not parsed as HTML.
            newCriditCardsView.text = chargesBean.creditCardsNetBanking
            debitCardsView.text = chargesBean.debitCards
            upiChargesView.text = chargesBean.uPIPayments
            walletsTxtView.text = chargesBean.walletsPayTMAmazonPayPhonePeEtc
            crditCardsTxtView.text = chargesBean.premiumCreditCardsAMEXDinnersClubEtc
        }

    }
}
