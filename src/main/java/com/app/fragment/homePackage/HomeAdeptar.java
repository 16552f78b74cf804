package com.app.fragment.homePackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.MenuData;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class HomeAdeptar extends RecyclerView.Adapter<HomeAdeptar.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Activity mActivity;
    ArrayList<MenuData> menuDataArr;

    // data is passed into the constructor
    HomeAdeptar(HomeActivity context, ArrayList<MenuData> data) {
        this.mActivity = context;
        this.mInflater = LayoutInflater.from(context);
        this.menuDataArr = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.homemenu_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuData menuData = menuDataArr.get(position);
        holder.menuName_TextView.setText(menuData.getMenuName());
        // The icon is stored as a resource id in string form; disk caching is off because a local
        // resource needs no cache.
        Glide.with(mActivity).load(Integer.valueOf(menuData.getMenuIcon())).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.menuItem_ImageView);
        // The click listener is null-checked since setClickListener may never be called.
        holder.menuItem_LinearLayout.setOnClickListener(view -> {
            if (mClickListener != null) mClickListener.onItemClick(position);
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return menuDataArr.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView menuName_TextView;
        ImageView menuItem_ImageView;
        LinearLayout menuItem_LinearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            menuName_TextView = itemView.findViewById(R.id.menuName_TextView_ID);
            menuItem_ImageView = itemView.findViewById(R.id.menuItem_ImageView_ID);
            menuItem_LinearLayout = itemView.findViewById(R.id.menuItem_LinearLayout_ID);
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        return menuDataArr.get(id).getMenuName();
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
