/*
 * Shows CommonAddress entries as tappable rows with a name and an icon, and reports each tap to
 * DataResponseObj as the row position.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CommonAddress;
import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.MyViewHolder> {
    private ArrayList<CommonAddress> commonAddresseslist;
    private DataResponseObj itemClickon;

    public CommonAdapter(Activity mActivity, ArrayList<CommonAddress> commonAddresseslist, DataResponseObj itemClickon) {
        // The list is kept by reference, so getItemCount follows its current size.
        this.commonAddresseslist = commonAddresseslist;
        this.itemClickon = itemClickon;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView txt_name;
        ImageView iconView;

        MyViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.lin_layout);
            txt_name = view.findViewById(R.id.txtView_ID);
            iconView = view.findViewById(R.id.imageView_ID);
        }
    }

    @NonNull
    @Override
    public CommonAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_layout_new_home_design_adapter, viewGroup, false);
        return new CommonAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonAdapter.MyViewHolder myViewHolder, int position) {
        CommonAddress commonAddress = commonAddresseslist.get(position);
        // The entry's id is parsed as an int and picks the icon through setDrawableImage; it must
        // be a numeric string, e.g. "3" works while "" makes parseInt throw NumberFormatException.
        int iconID = Integer.parseInt(commonAddress.getId());
        String name = commonAddress.getName();
        myViewHolder.txt_name.setText(name);
        CommonFunctions.setDrawableImage(myViewHolder.iconView, iconID);
        // Reports the position fixed at bind time, which stays correct only as long as the list is
        // refreshed after it changes.
        myViewHolder.linearLayout.setOnClickListener(v -> itemClickon.onResponse(position));
    }


    @Override
    public int getItemCount() {
        return commonAddresseslist.size();
    }
}
