/*
 * Lets the user edit the online MRP and online selling price of each variant of the product held
 * in ProductAddActivity.productList, one row per variant and always using the variant's first
 * PriceStock. Rows are pre-filled with the online values, or with the regular MRP and selling
 * price when the online value is zero. Each row's two TextWatchers write edits straight back into
 * productActivity.productList and clear the static ProductAddActivity.isPriceChange flag. Binding
 * reads the product and variant list captured in the constructor, while getItemCount and the
 * watchers read productList afresh on each call.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;

import java.util.List;

public class OnlinePricingAdapter extends RecyclerView.Adapter<OnlinePricingAdapter.VBViewHolder> {
	private ProductAddActivity productActivity;
	/**
	 * Read once from productList in the constructor and used only for the row heading.
	 */
	private Products productData;
	/**
	 * Read once in the constructor; binding takes the variant at each position from this list.
	 */
	private List<Variants> variantsList;
	
	public OnlinePricingAdapter(ProductAddActivity productActivity) {
		this.productActivity = productActivity;
		productData = productActivity.productList.getProducts();
		variantsList = productActivity.productList.getVariants();
		
	}
	
	@Override
	public OnlinePricingAdapter.VBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_price_item, parent, false);
		return new VBViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull OnlinePricingAdapter.VBViewHolder holder, final int position) {
		Variants variants = variantsList.get(position);
		// Removal must come before the setText calls below, or they would fire the watchers of the
		// row's previous position and write this variant's pre-filled prices into that other
		// variant.
		holder.onlineMRP_EditText.removeTextChangedListener(holder.mrpWatcher);
		holder.onlineSelingPrice_EditText.removeTextChangedListener(holder.priceWatcher);
		
		// A variant with no price stock returns here, its fields left without watchers since both
		// were just removed.
		if (variants.getPriceStocks().size() == 0) return;
		PriceStock priceStocks = variants.getPriceStocks().get(0);
		String productVariants = CommonFunctions.checkString(variants.getName());
		String product_name = CommonFunctions.checkString(productData.getProduct_name());
		// Example: product "Shirt" with variant "Red" gives "Online Price for Shirt, Red"; with no
		// variant name "Online Price for Shirt"; with no product name the heading is empty and the
		// label reads "Online Price ".
		String heading = "";
		if (!product_name.isEmpty() && !productVariants.isEmpty()) {
			heading
					= "for " + product_name + ", " + productVariants;
		} else if (!product_name.isEmpty()) {
			heading
					= "for " + product_name;
		}
		
		holder.variantNameOnlineTab_TextView.setText(String.format("Online Price %s", heading));
		String mrpOnline;
		// Example: online MRP 0 with MRP 499 fills the field from the MRP, 499.
		if (CommonFunctions.checkisEmptyDoubleValue(priceStocks.getOnlineMrp() + "") == 0) {
			mrpOnline = CommonFunctions.checkisEmptyDoubleValue(priceStocks.getMrp() + "") + "";
		} else {
			mrpOnline = priceStocks.getOnlineMrp() + "";
		}
		
		String priceOnline;
		if (CommonFunctions.checkisEmptyDoubleValue(priceStocks.getOnlineSellingPrice() + "") == 0) {
			priceOnline = CommonFunctions.checkisEmptyDoubleValue(priceStocks.getSp() + "") + "";
		} else {
			priceOnline = priceStocks.getOnlineSellingPrice() + "";
		}
		
		// Text is set before the new watchers are attached, so pre-filling writes nothing back to
		// the product.
		holder.onlineMRP_EditText.setText(CommonFunctions.roundTwoDemimalORInt(mrpOnline));
		holder.onlineSelingPrice_EditText.setText(CommonFunctions.roundTwoDemimalORInt(priceOnline));
		
		// The previous bind's watchers are removed above, so a recycled holder only keeps
		// listeners bound to its current position.
		holder.mrpWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is still written, converted by checkisEmptyDoubleValue, unlike
				// the price watcher below.
				String onlineMrp = s.toString();
				ProductAddActivity.isPriceChange = false;
				productActivity.productList.getVariants().get(position).getPriceStocks().get(0)
						.setOnlineMrp(CommonFunctions.checkisEmptyDoubleValue(onlineMrp));
			}
		};
		holder.onlineMRP_EditText.addTextChangedListener(holder.mrpWatcher);
		
		holder.priceWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String online_price = s.toString();
				
				try {
					// Empty text is skipped, so clearing the field keeps the last stored online
					// selling price.
					if (!online_price.isEmpty()) {
						productActivity.productList.getVariants().get(position).getPriceStocks().get(0)
								.setOnlineSellingPrice(CommonFunctions.checkisEmptyDoubleValue(online_price));
					}
				} catch (Exception e) {
					e.printStackTrace();
					productActivity.productList.getVariants().get(position).getPriceStocks().get(0)
							.setOnlineSellingPrice(CommonFunctions.checkisEmptyDoubleValue(online_price));
				}
				
				ProductAddActivity.isPriceChange = false;
			}
		};
		holder.onlineSelingPrice_EditText.addTextChangedListener(holder.priceWatcher);
		
		// Example with 3 variants: the divider shows under positions 0 and 1 and is hidden under
		// the last one, position 2.
		int currentVaraitnsLsitsize = productActivity.productList.getVariants().size();
		holder.divider_View.setVisibility(currentVaraitnsLsitsize == 1 ? View.GONE :
				currentVaraitnsLsitsize - 1 == position ? View.GONE : View.VISIBLE);
		
	}
	
	@Override
	public int getItemCount() {
		// Read live from the activity rather than from variantsList.
		return productActivity.productList.getVariants().size();
	}
	
	class VBViewHolder extends RecyclerView.ViewHolder {
		TextView variantNameOnlineTab_TextView;
		EditText onlineMRP_EditText;
		View divider_View;
		EditText onlineSelingPrice_EditText;
		/**
		 * Kept on the holder so the next bind can detach them before setting new text.
		 */
		TextWatcher mrpWatcher;
		TextWatcher priceWatcher;
		
		VBViewHolder(View itemView) {
			super(itemView);
			variantNameOnlineTab_TextView = itemView.findViewById(R.id.variantNameOnlineTab_TextView_ID);
			onlineMRP_EditText = itemView.findViewById(R.id.onlineMRP_EditText_ID);
			divider_View = itemView.findViewById(R.id.variantsDivider_View_ID);
			onlineSelingPrice_EditText = itemView.findViewById(R.id.onlineSelingPrice_EditText_ID);
		}
	}
}
