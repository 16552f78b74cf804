package com.app.pogo91.credits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.CreditBeans;
import com.app.util.ConfigConstants;

import java.util.List;

/**
 * Lists credit entries. Only the promo credit is shown as active, and the others render as
 * placeholders.
 */
public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.ViewHolder> {

    private List<CreditBeans> listCredits;
    private String disableCardView = "";
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public CreditsAdapter(Context context, List<CreditBeans> listCredits, String disableCardView) {
        this.mInflater = LayoutInflater.from(context);
        this.listCredits = listCredits;
        this.disableCardView = disableCardView;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_credit_adapter, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditBeans beans = listCredits.get(position);
        holder.txtName.setText(beans.getName());
        // This text is overwritten with "NA" below for every non-promo credit.
        holder.txtAvailable_Balance.setText(beans.getAvailableBalance());

        // Every row whose id is not the promo credit id shows "Coming Soon" and "NA" and has its
        // card disabled. The promo row restores the layout's text and re-enables the card, so a
        // recycled row does not keep those values.
        if (!beans.getId().equalsIgnoreCase(ConfigConstants.PromoCreditID)) {
            holder.txtRecharge.setText("Coming Soon");
            holder.txtAvailable_Balance.setText("NA");
            holder.creditCardView.setEnabled(false);
        } else {
            holder.txtRecharge.setText(holder.defaultRechargeText);
            holder.creditCardView.setEnabled(true);
        }

        // An empty disableCardView leaves every card untouched. Otherwise only the card whose id
        // matches it (case-insensitively) keeps focusable-in-touch-mode.
        if (!disableCardView.equalsIgnoreCase("")) {
            if (!beans.getId().equalsIgnoreCase(disableCardView)) {
                holder.creditCardView.setFocusableInTouchMode(false);
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return listCredits.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtAvailable_Balance, txtRecharge;
        CharSequence defaultRechargeText;
        CardView creditCardView;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtAvailable_Balance = itemView.findViewById(R.id.txtAvailable_Balance);
            creditCardView = itemView.findViewById(R.id.creditCardView);
            txtRecharge = itemView.findViewById(R.id.txtRecharge);
            defaultRechargeText = txtRecharge.getText();
        }
    }
}
