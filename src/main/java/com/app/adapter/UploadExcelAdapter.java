/*
 * Shows an upload error log as two-column rows of product and error text, one AddOn per row. The
 * addon value goes in the first column and the amount value in the second. A row whose values
 * match the product string resource and "Error" (in any case) is treated as the header and drawn
 * in bold.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.AddOn;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class UploadExcelAdapter extends RecyclerView.Adapter<UploadExcelAdapter.MyViewHolder> {
    /**
     * Held by reference and read on demand for size and items, so any change to it needs a notify
     * call.
     */
    private ArrayList<AddOn> errorLog;
    private Context context;


    public UploadExcelAdapter(ArrayList<AddOn> errorLog) {
        this.errorLog = errorLog;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs resources, and the adapter has no context
        // until the first holder is created.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.excel_error_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AddOn addOn = errorLog.get(position);

        String addon = CommonFunctions.checkString(addOn.getAddon());
        String amount = CommonFunctions.checkString(addOn.getAmount());

        holder.product_TextView.setText(addon);
        holder.productError_TextView.setText(amount);

        // The header row ("Product" / "Error") is shown in bold
        if(amount.equalsIgnoreCase("Error") && addon.equalsIgnoreCase(context.getResources().getString(R.string.str_product))) {
            holder.product_TextView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.productError_TextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else{
            // Resetting to null restores the default typeface. Without it, a recycled holder that
            // once showed the header would keep bold text.
            holder.product_TextView.setTypeface(null);
            holder.productError_TextView.setTypeface(null);
        }
    }

    @Override
    public int getItemCount() {
        return errorLog.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_TextView;
        TextView productError_TextView;

        MyViewHolder(View itemView) {
            super(itemView);
            product_TextView = (TextView) itemView.findViewById(R.id.product_TextView_ID);
            productError_TextView = (TextView) itemView.findViewById(R.id.productError_TextView_ID);
        }
    }
}
