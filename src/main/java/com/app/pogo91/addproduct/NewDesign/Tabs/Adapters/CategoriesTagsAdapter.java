/*
 * Shows a removable list of category tags in one of two modes, picked by which constructor is
 * used. Built with a list of ProductMapCategory objects, each row shows the category name, and the
 * cancel icon only reports the row's position through Responce, leaving removal to the caller.
 * Built with a list of category ids, each row looks up its name through ProductDatabaseHandler,
 * and the cancel icon removes the id from the list, deletes the category mapping for productID,
 * reports the position and redraws every row.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.ProductMapCategory;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTagsAdapter extends RecyclerView.Adapter<CategoriesTagsAdapter.VBViewHolder> {
	/**
	 * Non-null only with the second constructor; onBindViewHolder and getItemCount test it to
	 * choose between the two modes.
	 */
	ArrayList<ProductMapCategory> categoryArrForNewProduct = null;
	private ProductDatabaseHandler productDBHandler;
	/**
	 * Category ids for the id mode; the cancel icon removes from this same list object, so the
	 * caller's list shrinks as well.
	 */
	private List<Integer> categoryDataArrayList;
	private Responce responce;
	private int productID;
	
	public CategoriesTagsAdapter(int productID, List<Integer> tagsArrayList,
			ProductAddActivity productAddActivity, Responce responce) {
		this.categoryDataArrayList = tagsArrayList;
		this.responce = responce;
		this.productID = productID;
	}
	
	public CategoriesTagsAdapter(
			ArrayList<ProductMapCategory> categoryArrForNewProduct,
			Responce responce) {
		this.categoryArrForNewProduct = categoryArrForNewProduct;
		this.responce = responce;
	}
	
	@Override
	public CategoriesTagsAdapter.VBViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		// Created here because the Context comes from the parent view, so it exists before any
		// bind in the id mode reads it.
		productDBHandler = new ProductDatabaseHandler(context);
		View view = LayoutInflater.from(context).inflate(R.layout.searchtags_item, parent, false);
		return new VBViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull CategoriesTagsAdapter.VBViewHolder holder,
								 final int position) {
		if (categoryArrForNewProduct != null) {
			ProductMapCategory category = categoryArrForNewProduct.get(position);
			holder.tagName_textView.setText(CommonFunctions.checkString(category.getCategoryName()));
			holder.cancelTag_ImageView.setOnClickListener(v -> {
				try {
					// Only the position is reported, as a string such as "2"; removing the item
					// and refreshing is up to the Responce implementation.
					responce.responce("" + position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		} else {
			try {
				final int imageID = categoryDataArrayList.get(position);
				String tagName = productDBHandler.getCategoryName(imageID);
				// An id with no stored name leaves the row's text and click listener as they were.
				if (tagName == null) return;
				holder.tagName_textView.setText("" + tagName);
				holder.cancelTag_ImageView.setOnClickListener(v -> {
					try {
						// Order is list, then database, then callback, then notifyDataSetChanged,
						// which rebinds all rows so each listener captures its new position.
						categoryDataArrayList.remove(position);
						productDBHandler.deleteCategory(imageID, productID);
						responce.responce("" + position);
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// Falls back to the id list when no ProductMapCategory list was given.
		return categoryArrForNewProduct != null ?
				categoryArrForNewProduct.size() : categoryDataArrayList.size();
	}
	
	static class VBViewHolder extends RecyclerView.ViewHolder {
		
		TextView tagName_textView;
		ImageView cancelTag_ImageView;
		
		VBViewHolder(View itemView) {
			super(itemView);
			tagName_textView = itemView.findViewById(R.id.tagName_textView_ID);
			cancelTag_ImageView = itemView.findViewById(R.id.cancelTag_ImageView_ID);
		}
	}
}
