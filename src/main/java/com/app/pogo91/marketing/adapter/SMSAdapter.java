/*
 * Lists promotions by name and description and passes the tapped Promotion to dataResponse. The
 * list reference is kept as given, so changes made by the caller show after the next notify.
 */
package com.app.pogo91.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.pogo91.promotions.beans.Promotion;

import java.util.List;

public class SMSAdapter extends RecyclerView.Adapter<SMSAdapter.MyViewHolder> {
    private Context context;
    private DataResponseObj dataResponse;
    private List<Promotion> promotionList;

    public SMSAdapter(List<Promotion> promotionList, DataResponseObj dataResponse) {
        this.dataResponse = dataResponse;
        this.promotionList = promotionList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent on every create, since the constructor receives
        // none.
        context=  parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.content_sms_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Promotion promotion= promotionList.get(position);
        // Null entries are skipped, and the row keeps no listener from this bind.
        if(promotion!=null){
            holder.name.setText(promotion.getName());
            holder.description.setText( promotion.getDescription());
            // The lambda captures this row's Promotion, so a rebind to another position replaces
            // it.
            holder.itemView.setOnClickListener(view -> dataResponse.onResponse(promotion));

        }

    }

    @Override
    public int getItemCount() {
        return promotionList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView description;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.name_ID);
            description= itemView.findViewById(R.id.description_ID);

        }
    }
}
