/*
 * Lists supplier products page by page, filtered by the search text, and lets a barcode scan fill
 * the search box. intializeList empties the shared list and calls callProducts. That starts a
 * SupplierProductLoaderCallbacks task with the search text, the number of items already loaded and
 * the supplier id. Its onResponse appends the page, shows a message for empty results and
 * refreshes the adapter. The isLoading flag is set before a scroll load and cleared in setAdapter
 * after a response, so scrolling starts no new load while one is pending.
 */
package com.app.fragment.grn_module.frame;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.SupplierProductAdapter;
import com.app.fragment.grn_module.CreateSupplierActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SupplierAddNewProductsFragment extends Fragment {

	private View rootView;
	private RecyclerView recyclerProducts;
	private TextView txtSearch, txtSearchErrorMessage;
	private CreateSupplierActivity createSupplierActivity;
	private List<SupplierProductList> supplierProductLists;
	private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
	private SupplierProductAdapter supplierProductAdapter;
	/**
	 * Starts true, so no scroll load can begin before the first response arrives and setAdapter
	 * clears it.
	 */
	private boolean isLoading = true;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.create_supplier_products, container, false);
		createSupplierActivity = (CreateSupplierActivity) getActivity();
		intializeView();
		intializeList();
		return rootView;
	}

	private void intializeView() {
		recyclerProducts = rootView.findViewById(R.id.recycler_products);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerProducts.setLayoutManager(linearLayoutManager);
		ImageView imgBarcode = rootView.findViewById(R.id.img_barcode);
		imgBarcode.setOnClickListener(this::onClickBarcode);
		txtSearch = rootView.findViewById(R.id.edt_search);
		txtSearchErrorMessage = rootView.findViewById(R.id.txt_search_error);
		TextWatcherListener textWatcherListener = new TextWatcherListener();
		txtSearch.addTextChangedListener(textWatcherListener);
		// isLastPage and isLoading here return fixed values; whether a load is pending is tracked
		// by this fragment's isLoading flag, checked in loadMoreItems.
		recyclerProducts.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
			@Override
			protected void loadMoreItems() {
				if (isScollEnable()) {
					setScrollDisable();
					callProducts();
				}
			}

			@Override
			public int getTotalPageCount() {
				return 0;
			}

			@Override
			public boolean isLastPage() {
				return false;
			}

			@Override
			public boolean isLoading() {
				return false;
			}
		});
	}

	private void intializeList() {
		// Clearing in place keeps the same list object that is handed to the adapter, and the next
		// request then starts with a size of 0.
		if (supplierProductLists == null) {
			supplierProductLists = new ArrayList<>();
		} else {
			supplierProductLists.clear();
		}
		callProducts();
	}

	private void callProducts() {
		// A still-running earlier task is cancelled before the new one starts, since both would
		// append to the same list.
		if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
			supplierProductLoaderCallbacks.cancel(true);
		}
		supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(createSupplierActivity.getSupplierDatabaseHandler(), txtSearch.getText().toString(), supplierProductLists.size(), createSupplierActivity.getSupplierID()) {
			@Override
			protected void onResponse(List<SupplierProductList> supplierProductListss) {
				supplierProductLists.addAll(supplierProductListss);
				// With no items and search "abc" this shows "No result found for abc"; with no
				// items and a blank search it shows "No product found". The check uses the
				// accumulated list, so an empty later page after earlier results leaves the
				// message hidden.
				if (supplierProductLists.size() == 0 && txtSearch.getText().toString().trim().length() > 0) {
					txtSearchErrorMessage.setText("No result found for " + txtSearch.getText().toString().trim());
					txtSearchErrorMessage.setVisibility(View.VISIBLE);
				} else if (supplierProductLists.size() == 0) {
					txtSearchErrorMessage.setText("No product found");
					txtSearchErrorMessage.setVisibility(View.VISIBLE);
				} else {
					txtSearchErrorMessage.setVisibility(View.GONE);
				}
				setAdapter();
			}
		};
		supplierProductLoaderCallbacks.execute();
	}

	private void setAdapter() {
		// The first response creates and attaches the adapter (mode 2, with the activity's
		// supplier map); later responses hand the same list to notifyDataSetChanged.
		if (supplierProductAdapter == null) {
			supplierProductAdapter = new SupplierProductAdapter(supplierProductLists, createSupplierActivity.getSupplierMapProducts(), 2, getActivity()) {
				@Override
				protected void onClickItem(int position) {

				}
			};
			recyclerProducts.setAdapter(supplierProductAdapter);
		} else {
			supplierProductAdapter.notifyDataSetChanged(supplierProductLists);
		}
		// Re-opens scroll loading once a page has been shown.
		setScrollEnable();
	}

	/**
	 * The fragment registers itself as current on the activity before starting the scanner with
	 * request code 2.
	 */
	private void onClickBarcode(View v) {
		createSupplierActivity.setCurrentFragment(this);
		Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
		getActivity().startActivityForResult(intent, 2);
	}

	/**
	 * Setting the text fires TextWatcherListener, which reloads the list with the scanned code as
	 * the search.
	 */
	public void onBarcaodeScanCallback(String qrCodeString) {
		txtSearch.setText(qrCodeString);
	}

	private void setScrollDisable() {
		isLoading = true;
	}

	private void setScrollEnable() {
		isLoading = false;
	}

	private boolean isScollEnable() {
		return !isLoading;
	}

	class TextWatcherListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		/**
		 * Each text change blocks scroll loading and restarts from an empty list with the new
		 * text.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			setScrollDisable();
			intializeList();
		}
	}
}
