/*
 * Backs a list of products, showing each product's name and the quantity from its first
 * price/stock entry in a grn_row_search row. getView reuses recycled rows through a ViewHolder
 * stored as the row tag. It alternates the name background between two drawables by position. When
 * the context is SearchActivity, tapping the quantity opens that activity's quantity keypad for
 * the row's product.
 */
package com.app.fragment.grn_module.adapter.grn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.beans.Products;
import com.app.pogo91.R;
import com.app.pogo91.SearchActivity;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

public class GRNSearchAdapter extends BaseAdapter {

	private final LayoutInflater layoutInflater;
	private final ArrayList<Products> productsArrayList;
	private final Context cnt;
	private Integer getPricePostion = 0;

	public GRNSearchAdapter(Context cnt, ArrayList<Products> productsArrayList) {
		this.productsArrayList = productsArrayList;
		this.layoutInflater = LayoutInflater.from(cnt);
		this.cnt=cnt;
	}

	@Override
	public int getCount() {
		return productsArrayList.size();

	}

	@Override
	public Object getItem(int position) {

		return productsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the position itself, so an id stops matching its product once the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Products products;
		// A row is inflated only when no recycled view is passed in; otherwise the holder kept in
		// the tag spares repeated findViewById calls.
		if (convertView == null) {
			final View view = layoutInflater.inflate(R.layout.grn_row_search, null);

			viewHolder = new ViewHolder();
			viewHolder.txtName = (TextView) view.findViewById(R.id.txtName);
			viewHolder.txtCnt = (TextView) view.findViewById(R.id.txtCnt);
			view.setTag(viewHolder);
			convertView = view;
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// get the position information
		products = productsArrayList.get(position);

		viewHolder.txtName.setText(products.getProduct_name());
		// Both branches show the quantity of the first price/stock entry, so each product needs at
		// least one entry. The else branch parses the quantity as an int first: "5" shows as "5",
		// but text such as "2.5" throws NumberFormatException.
		if (products.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type)) {

			viewHolder.txtCnt.setText(String.valueOf(products.getPriceStockArrayList().get(0).getQuantity()));
		} else {
			int quantity = Integer.parseInt(products.getPriceStockArrayList().get(0).getQuantity());
			viewHolder.txtCnt.setText(String.valueOf(quantity));
		}
		// Both backgrounds are set on every call because a recycled row would otherwise keep the
		// background of the row it last showed.
		if (position % 2 == 0) {
			viewHolder.txtName.setBackground(cnt.getResources().getDrawable(R.drawable.bluebg));
		} else {
			viewHolder.txtName.setBackground(cnt.getResources().getDrawable(R.drawable.edtbg));

		}
		if (cnt.getClass().getName().equals("com.app.pogo91.ContinuousCaptureActivity")) {
			viewHolder.txtCnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		// The check compares the exact runtime class name, so a subclass of SearchActivity gets no
		// keypad listener; the click uses the product captured for this position.
		if (cnt.getClass().getName().equals("com.app.pogo91.SearchActivity")) {
			viewHolder.txtCnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((SearchActivity) cnt).openKeyPadForQty(products);
				}
			});
		}

		return convertView;

	}

	/**
	 * Returns 0 when the product has exactly one price/stock entry, otherwise the index of the
	 * last entry (three entries give 2), and also stores the result in getPricePostion.
	 */
	private int priceStockPos(Products products) {
		getPricePostion = 0;
		if (products.getPriceStockArrayList().size() == 1) {
			return getPricePostion;
		} else {
			getPricePostion = products.getPriceStockArrayList().size() - 1;
			return getPricePostion;
		}
	}

	/**
	 * Caches a row's name and quantity views so a recycled row skips the lookups.
	 */
	class ViewHolder {
		TextView txtName, txtCnt;
	}
}
