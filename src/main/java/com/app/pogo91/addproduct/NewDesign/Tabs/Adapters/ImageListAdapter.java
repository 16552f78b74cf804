/*
 * Shows product images followed by one extra cell that is either an add-image placeholder or
 * hidden. Entries are plain URLs or JSON strings carrying image_id and image_url; JSON entries are
 * parsed so the image loads from its URL and keeps its id for deletion. The placeholder appears
 * only while there are fewer than four images and reports "NEW" through DataResponse when tapped.
 * Removal first deletes the image through CommonFunctions.deleteProductImageMethod when editing an
 * image that has an id, and otherwise drops the row at once, reporting "delete" afterwards.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CommonAddress;
import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.VBViewHolder> {
	ArrayList<String> arrayList;
	DataResponse dataResponse;
	/**
	 * True when adding a new product: removals then also update ProductAddActivity.productImages
	 * and skip the server delete.
	 */
	boolean isAddProduct;
	
	public ImageListAdapter(boolean isAddProduct, ArrayList<String> arrayList, DataResponse dataResponse) {
		this.arrayList = arrayList;
		this.dataResponse = dataResponse;
		this.isAddProduct = isAddProduct;
	}
	
	/**
	 * Set in onCreateViewHolder; Glide, resource lookups and the delete call read it, so they
	 * depend on a holder having been created first.
	 */
	private Context context;
	
	@Override
	public ImageListAdapter.VBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final Context context = parent.getContext();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.produt_image_item, parent, false);
		return new VBViewHolder(view);
	}
	
	/**
	 * Parses an entry such as {"image_id":…, "image_url":…} into a CommonAddress, reusing its id
	 * field for the image id and its name field for the URL. A parse error is swallowed, and the
	 * returned object then has no fields set by this method.
	 */
	private CommonAddress imageJSONConvert(String strResponse) {
		CommonAddress commonAddress = new CommonAddress();
		try {
			JSONObject value = new JSONObject(strResponse);
			String s = value.getString("image_id");
			String image_id = CommonFunctions.checkisEmptyIntValue(s);
			String image_url = CommonFunctions.checkString(value.getString("image_url"));
			commonAddress.setId(image_id);
			commonAddress.setName(image_url);
		} catch (Exception e) {
		}
		return commonAddress;
	}
	
	@Override
	public void onBindViewHolder(@NonNull ImageListAdapter.VBViewHolder holder,
								 final int position) {
		
		// A position below the list size is a real image; the position equal to the size is the
		// extra cell added by getItemCount.
		if (arrayList != null && arrayList.size() != 0 && position < arrayList.size()) {
			String url = arrayList.get(position);
			String image_id = "";
			holder.image_ImageView.setVisibility(View.VISIBLE);
			// Clears any listener this view held from an earlier bind as the add cell, so tapping
			// a real image never reports "NEW".
			holder.image_ImageView.setOnClickListener(null);
			if (!url.isEmpty()) {
				CommonFunctions.isLogPrintValue("PRODUCTIMAGEADAPTER", "URL: " + url);
				boolean jsonStatus = CommonFunctions.isJSONValid(url);
				// Plain URL strings keep an empty image_id, which makes their removal purely
				// local.
				if (jsonStatus) {
					CommonAddress address = this.imageJSONConvert(url);
					url = address.getName();
					image_id = address.getId();
				}
				// A failed load shows the placeholder drawable instead.
				Glide.with(context).load(url).error(R.drawable.placeholder)
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image_ImageView);
				holder.removeImage_ImageView.setVisibility(View.VISIBLE);
			}
			
			final String finalImage_id = image_id;
			holder.removeImage_ImageView.setOnClickListener(v -> {
				// Example: editing a product whose entry is JSON with image_id "57" calls the
				// server delete and removes the row in its callback; in add mode, or with no id,
				// the row goes at once.
				if (!isAddProduct && !finalImage_id.isEmpty()) {
					CommonFunctions.deleteProductImageMethod(context, finalImage_id, result -> removeItem(position));
				} else {
					removeItem(position);
				}
			});
		} else if (arrayList.size() < 4) {
			holder.image_ImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
			holder.image_ImageView.setVisibility(View.VISIBLE);
			holder.removeImage_ImageView.setVisibility(View.GONE);
			holder.image_ImageView.setOnClickListener(view -> dataResponse.onResponse("NEW"));
			CommonFunctions.isLogPrintValue("IMAGErARRAYLISTIf", arrayList.size() + "");
		} else {
			holder.image_ImageView.setVisibility(View.GONE);
			CommonFunctions.isLogPrintValue("IMAGErARRAYLISTelse", arrayList.size() + "");
		}
	}
	
	/*
	 * REMOVE ITEM FROM DATA SET
	 * */
	private void removeItem(int position) {
		try {
			if (arrayList.size() > 0) {
				if (isAddProduct) {
					// Assumes productImages holds the same images at the same indexes as arrayList
					// while adding a product.
					ProductAddActivity.productImages.remove(position);
				}
				arrayList.remove(position);
				dataResponse.onResponse("delete");
			}
			// Rebinds every row so each remove listener captures its shifted position.
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getItemCount() {
		// One more than the image count, for the trailing add cell.
		return arrayList.size() + 1;
	}
	
	class VBViewHolder extends RecyclerView.ViewHolder {
		ImageView image_ImageView;
		ImageView removeImage_ImageView;
		
		VBViewHolder(View itemView) {
			super(itemView);
			image_ImageView = itemView.findViewById(R.id.image_ImageView_ID);
			removeImage_ImageView = itemView.findViewById(R.id.removeImage_ImageView_ID);
		}
	}
}
