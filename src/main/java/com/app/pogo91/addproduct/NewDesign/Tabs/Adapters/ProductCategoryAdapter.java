/*
 * Shows a searchable, checkable list of categories for the product pID. Each row shows the
 * category image, cropped to a circle by Glide, or, when there is no usable image URL, the name's
 * first letter on a colour chosen by row position. The checkbox state comes from
 * ProductDatabaseHandler.statusCheckCategory for the category and pID, and each toggle marks the
 * CategoryData and reports "1" or "0" to SelectBusinessListener. getFilter narrows
 * catDataArrListFiltered by a case-insensitive name match while catDataArrList keeps the full
 * list, and view holders are marked not recyclable, so no holder is reused for another category.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.interfaces.SelectBusinessListener;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.ProductDatabaseHandler;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyAdapter>
		implements Filterable {
	
	/**
	 * When true the checkbox is first set from CategoryData.isCategoryStatus, but the database
	 * status set right after decides the final state.
	 */
	private boolean checkStatus = false;
	private final DataResponseObj dataResponse;
	private final SelectBusinessListener listener;
	private Context context;
	private ProductDatabaseHandler productDBHandler;
	/**
	 * Full list given to the constructor; filtering reads it and never changes it.
	 */
	private final ArrayList<CategoryData> catDataArrList;
	/**
	 * Rows being shown; starts as the same object as catDataArrList and is replaced by each filter
	 * result.
	 */
	private ArrayList<CategoryData> catDataArrListFiltered;
	/**
	 * Product id passed to statusCheckCategory for every row.
	 */
	int pID;
	
	public ProductCategoryAdapter(Activity context,int pID, ArrayList<CategoryData> catDataArrList,
								  boolean checkStatus, SelectBusinessListener listener, DataResponseObj dataResponse) {
		this.catDataArrList = catDataArrList;
		this.catDataArrListFiltered = catDataArrList;
		this.dataResponse = dataResponse;
		this.listener = listener;
		this.pID=pID;
		this.checkStatus = checkStatus;
		// Built from the Activity in the constructor, unlike context, which is taken from the
		// parent view in onCreateViewHolder.
		this.productDBHandler=new ProductDatabaseHandler(context);
	}
	
	@NonNull
	@Override
	public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.content_layout_map_category, parent,
				false);
		return new MyAdapter(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull MyAdapter holder, int position) {
		CategoryData attr = catDataArrListFiltered.get(position);
		String name = attr.getName();
		holder.categoryName.setText(name);
		String image = attr.getImage();
		CommonFunctions.isLogPrintValue("CategoryListing", name + "__" + image + "<-");
		// The literal text "null", in any case, is treated like a missing image.
		if (image != null && !image.isEmpty() && !image.equalsIgnoreCase("null")) {
			// The image view is made visible only in onResourceReady; a failed load shows the
			// error drawable without changing visibility, while the letter view stays hidden.
			holder.categoryImage_TextView.setVisibility(View.GONE);
			Glide.with(context)
					.load(image)
					.error(R.drawable.placeholder)
					.placeholder(R.drawable.placeholder)
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.apply(new RequestOptions().circleCrop())
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							holder.categoryImage_ImageView.setVisibility(View.VISIBLE);
							return false;
						}
						
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}
					})
					.into(holder.categoryImage_ImageView);
		} else {
			holder.categoryImage_ImageView.setVisibility(View.GONE);
			holder.categoryImage_TextView.setVisibility(View.VISIBLE);
			try {
				// An empty or null name throws here; the exception is caught and the letter view
				// gets no text or colour.
				String firstLetter = name.substring(0, 1).toUpperCase();
				holder.categoryImage_TextView.setText(firstLetter);
				CommonFunctions.randomColor(context, holder.categoryImage_TextView, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dataResponse != null)
			holder.categoryName.setOnClickListener(v -> dataResponse.onResponse(attr));
		// Attached before the setChecked calls below, so when those change the box during binding,
		// the CategoryData flag and selectBusiness are updated too.
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (holder.checkBox.isChecked()) {
				attr.setChecked(true);
				listener.selectBusiness(attr.getCategory_id(), "1");
			} else {
				attr.setChecked(false);
				listener.selectBusiness(attr.getCategory_id(), "0");
			}
		});
		if (checkStatus)
			holder.checkBox.setChecked(attr.isCategoryStatus());
		// Database status is the final checked state for this category and product.
		holder.checkBox.setChecked(productDBHandler.statusCheckCategory(attr.getCategory_id(),pID));
		// performClick toggles the box, which runs the change listener above.
		holder.layout.setOnClickListener(v -> holder.checkBox.performClick());
		// Replaces the dataResponse click listener set earlier: tapping the name toggles the
		// checkbox and then reports the category to dataResponse.
		holder.categoryName.setOnClickListener(v -> {
			holder.checkBox.performClick();
			if (dataResponse != null)
				dataResponse.onResponse(attr);
		});
	}
	
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				// Example: typing "veg" keeps "Vegetables" and "VEG Snacks"; empty text returns
				// the full list itself, not a copy.
				String charString = charSequence.toString();
				ArrayList<CategoryData> result;
				if (charString.isEmpty()) {
					result = catDataArrList;
				} else {
					ArrayList<CategoryData> filteredList = new ArrayList<>();
					for (CategoryData data : catDataArrList) {
						if (data.getName().toLowerCase().contains(charString.toLowerCase())) {
							filteredList.add(data);
						}
					}
					result = filteredList;
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = result;
				return filterResults;
			}
			
			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// The change of list takes effect for the RecyclerView through
				// notifyDataSetChanged, which rebinds every row.
				catDataArrListFiltered = (ArrayList<CategoryData>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}
	
	@Override
	public int getItemCount() {
		return catDataArrListFiltered.size();
	}
	
	static class MyAdapter extends RecyclerView.ViewHolder {
		ImageView categoryImage_ImageView;
		TextView categoryName, categoryImage_TextView;
		CheckBox checkBox;
		LinearLayout layout;
		
		MyAdapter(View itemView) {
			super(itemView);
			// Each row gets a fresh holder, so listeners and visibility set during one bind are
			// never carried over to another category.
			setIsRecyclable(false);
			categoryImage_ImageView = itemView.findViewById(R.id.thumbImage);
			categoryImage_TextView = itemView.findViewById(R.id.categoryImage_TextView_ID);
			categoryName = itemView.findViewById(R.id.txtTitle);
			checkBox = itemView.findViewById(R.id.select_check);
			layout = itemView.findViewById(R.id.rel_title);
		}
	}
}
