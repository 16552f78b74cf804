/*
 * Shows rows of CreditData in a RecyclerView, and each inflated credit_list_row holds two layouts,
 * with only one of them visible at a time. A row whose title is non-null shows the details layout:
 * title, description and coin amount. Any other row shows the history layout: service, remaining
 * balance, time since the stamp, the transaction type, and a signed, coloured amount with an icon.
 * The Context captured in onCreateViewHolder is reused in onBindViewHolder for strings and
 * colours, so binding relies on RecyclerView creating a holder before binding it.
 */
package com.app.fragment.CoinPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.CoinPackage.Data.CreditData;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

/**
 * The adapter keeps the list reference it was given, not a copy, so the owner changes that same
 * list and then calls notifyDataSetChanged to refresh the rows.
 */
public class CoinDataAdapter extends RecyclerView.Adapter<com.app.fragment.CoinPackage.CoinDataAdapter.MyViewHolder> {

    private List<CreditData> creditDataArrayList;
    /**
     * Set from the parent in onCreateViewHolder and null before the first holder exists; the
     * history branch of onBindViewHolder reads it.
     */
    Context context;
    /**
     * Looks up the views of both layouts once per inflated row, so binding can switch a recycled
     * row between the two kinds by changing visibility alone.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout  coinDetails_LinearLayout,coinHistory_LinearLayout;
        public TextView title_CoinTextView,coin_CoinTextView,description_CoinTextView,title_CoinTextView_history,coin_CoinTextView_history,
                         time_CoinTextView,remainCoins_CoinTextView,deducted_CoinTextView;

        ImageView icon_ImageView;


        public MyViewHolder(View view) {
            super(view);

            coinDetails_LinearLayout = (LinearLayout)view.findViewById(R.id.coinDetails_LinearLayout_ID);
            coinHistory_LinearLayout = (LinearLayout)view.findViewById(R.id.coinHistory_LinearLayout_ID);

            title_CoinTextView = (TextView) view.findViewById(R.id.title_CoinTextView_ID);
            coin_CoinTextView = (TextView) view.findViewById(R.id.coin_CoinTextView_ID);
            description_CoinTextView = (TextView) view.findViewById(R.id.description_CoinTextView_ID);
            icon_ImageView = (ImageView) view.findViewById(R.id.icon_ImageView_ID);
            deducted_CoinTextView = (TextView) view.findViewById(R.id.deducted_CoinTextView_ID);

            title_CoinTextView_history = (TextView) view.findViewById(R.id.title_CoinTextView_history_ID);
            coin_CoinTextView_history = (TextView) view.findViewById(R.id.coin_CoinTextView_history_ID);
            time_CoinTextView = (TextView) view.findViewById(R.id.time_CoinTextView_ID);
            remainCoins_CoinTextView = (TextView) view.findViewById(R.id.remainCoins_CoinTextView_ID);
        }
    }


    public CoinDataAdapter(List<CreditData> creditDataArrayList) {
        this.creditDataArrayList = creditDataArrayList;
    }

    @Override
    public com.app.fragment.CoinPackage.CoinDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in the field because onBindViewHolder has no Context parameter of its own.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.credit_list_row, parent, false);

        return new com.app.fragment.CoinPackage.CoinDataAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(com.app.fragment.CoinPackage.CoinDataAdapter.MyViewHolder holder, int position) {
        CreditData coinData = creditDataArrayList.get(position);

        // Stays as the icon when the history type matches neither recharge nor deduction.
        int imageResource = R.drawable.placeholder;

        // The only test that picks the row kind is whether getTitle() is null; every row that
        // fails it is drawn as a history entry.
        if (coinData.getTitle() != null) {

            holder.coinDetails_LinearLayout.setVisibility(View.VISIBLE);
            // Both visibilities are set on every bind because holders are recycled, and a holder
            // last used for the other kind would otherwise keep its old layout showing.
            holder.coinHistory_LinearLayout.setVisibility(View.GONE);

            holder.title_CoinTextView.setText(coinData.getTitle());
            holder.description_CoinTextView.setText(coinData.getDescription());
            holder.coin_CoinTextView.setText(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(coinData.getCoins())));
            holder.icon_ImageView.setVisibility(View.GONE);

        } else {

        String _coinData_DateTime = coinData.getDatetime_stamp();

        CommonFunctions.isLogPrintValue("Datetime_stamp", _coinData_DateTime);

        // Turns the row's stamp and the current local time into the text shown as the age of the
        // transaction.
        String _timeAgo = CommonFunctions.orderDurationMethod(_coinData_DateTime,CommonFunctions.localcurrentData());

            holder.coinDetails_LinearLayout.setVisibility(View.GONE);
            holder.coinHistory_LinearLayout.setVisibility(View.VISIBLE);

            holder.title_CoinTextView_history.setText(coinData.getService());

            // The literal space goes in front of the formatted balance.
            holder.remainCoins_CoinTextView.setText(" " +CommonFunctions.convertRuppeFormate(coinData.getRemaining_balance()));
            holder.time_CoinTextView.setText(_timeAgo);

            String _type = CommonFunctions.transectionTypeMethod(context,coinData.isTransaction_type());

            holder.deducted_CoinTextView.setText(""+_type);

            // Defaults used when the type label is neither recharge nor deduction: black text and
            // no sign.
            int color=R.color.blackColor;
            String prefix = "";

            // The type string is compared against the same localized resources, so the sign,
            // colour and icon apply only when transectionTypeMethod returns exactly one of those
            // labels; a recharge gives "+", greenish text and the coin-added icon.
            if (_type.equals(context.getString(R.string.str_Recharge))) {
                imageResource = R.drawable.ic_coin_added;
                prefix = "+";
                color = R.color.greenish;
            } else if (_type.equals(context.getString(R.string.str_Deduction))) {
                imageResource = R.drawable.ic_money_pay;
                prefix = "-";
                color = R.color.credit_red;
            }

            holder.coin_CoinTextView_history.setTextColor(ContextCompat.getColor(context,color));
            holder.coin_CoinTextView_history.setText(prefix+CommonFunctions.convertRuppeFormate(coinData.getCoin_deducted())+" "+context.getString(R.string.str_Coins));

            holder.icon_ImageView.setImageResource(imageResource);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so that list must not be null.
        return creditDataArrayList.size();
    }
}
