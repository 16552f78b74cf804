/*
 * Shows a paged, searchable list of supplier products, loaded together with the activity's
 * supplier-map data, and lets a barcode scan set the search. intializeList resets the shared
 * productList and calls callProducts. That starts a SupplierProductLoaderCallbacks task, also
 * given a GrnDatabaseHandler for the current supplier. Its onResponse appends the page, refreshes
 * the adapter and shows a message for empty results. The list reloads on each onResume, on each
 * search edit and after a scan, while isLoading blocks scroll loads until a response arrives.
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
import com.app.room.GrnDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SupplierMappedProductFragment extends Fragment {

	private View rootView;
	private CreateSupplierActivity createSupplierActivity;
	private RecyclerView recyclerProducts;
	private List<SupplierProductList> productList;
	private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
	private SupplierProductAdapter supplierProductAdapter;
	private TextView txtSearch, txtSearchMessage;
	/**
	 * Set before a scroll load and cleared by setAdapter after each response; loadMoreItems reads
	 * it.
	 */
	private boolean isLoading;
	/**
	 * Kept in a field so onBarcaodeScanCallback can detach and reattach this same watcher.
	 */
	private TextWatcher txtSearchWatcher;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.create_supplier_products, container, false);
		createSupplierActivity = (CreateSupplierActivity) getActivity();
		intializeView();
		return rootView;
	}

	/**
	 * Loading here rather than in onCreateView rebuilds the list each time the fragment resumes,
	 * such as after the scanner activity closes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		intializeList();
	}

	private void intializeView() {
		recyclerProducts = rootView.findViewById(R.id.recycler_products);
		txtSearchMessage = rootView.findViewById(R.id.txt_search_error);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerProducts.setLayoutManager(linearLayoutManager);
		txtSearch = rootView.findViewById(R.id.edt_search);
		txtSearchWatcher = new TextWatcherListener();
		txtSearch.addTextChangedListener(txtSearchWatcher);
		ImageView imgBarcode = rootView.findViewById(R.id.img_barcode);
		imgBarcode.setOnClickListener(this::onClickBarcode);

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

	private void onClickBarcode(View v) {
		// The fragment registers itself as current on the activity before starting the scanner
		// with request code 2.
		createSupplierActivity.setCurrentFragment(this);
		Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
		getActivity().startActivityForResult(intent, 2);
	}

	private void intializeList() {
		if (productList == null) {
			productList = new ArrayList<>();
		} else {
			// Clearing in place keeps the list object handed to the adapter, and the next request
			// starts with a size of 0.
			productList.clear();
		}
		callProducts();
	}

	private void callProducts() {
		// A still-running earlier task is cancelled first, since both would append to productList.
		if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
			supplierProductLoaderCallbacks.cancel(true);
		}
		// A new handler is built for each request, using the activity's supplier id at that
		// moment.
		GrnDatabaseHandler grnDatabaseHandler = new GrnDatabaseHandler(getActivity(), createSupplierActivity.getSupplierID());
		supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(createSupplierActivity.getSupplierDatabaseHandler(), txtSearch.getText().toString(), productList.size(), createSupplierActivity.getSupplierMapProducts(), createSupplierActivity.getSupplierID(), grnDatabaseHandler) {
			@Override
			protected void onResponse(List<SupplierProductList> supplierProductListss) {
				productList.addAll(supplierProductListss);
				setAdapter();
				// Here the adapter is refreshed before the message is chosen. With no items and a
				// non-blank search the message is "No result found for" plus the trimmed text;
				// with no items otherwise it is "No product found"; with items it is hidden.
				if (productList.size() == 0 && txtSearch.getText().toString().trim().length() != 0) {
					txtSearchMessage.setText("No result found for " + txtSearch.getText().toString().trim());
					txtSearchMessage.setVisibility(View.VISIBLE);
				} else {
					if (productList.size() == 0) {
						txtSearchMessage.setText("No product found");
						txtSearchMessage.setVisibility(View.VISIBLE);
					} else {
						txtSearchMessage.setVisibility(View.GONE);
					}
				}
			}
		};
		supplierProductLoaderCallbacks.execute();
	}

	private void setAdapter() {
		if (supplierProductAdapter == null) {
			// Mode 3 and the activity's supplier map are passed to the shared product adapter.
			supplierProductAdapter = new SupplierProductAdapter(productList, createSupplierActivity.getSupplierMapProducts(), 3, getActivity()) {
				@Override
				protected void onClickItem(int position) {
				}
			};
			recyclerProducts.setAdapter(supplierProductAdapter);
		} else {
			supplierProductAdapter.notifyDataSetChanged(productList);
		}
		setScrollEnable();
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

	/**
	 * The watcher is removed while the text is set so that the change causes no reload of its own;
	 * intializeList then runs once directly, and the watcher is reattached for later typing.
	 */
	public void onBarcaodeScanCallback(String qrCodeString) {
		txtSearch.removeTextChangedListener(txtSearchWatcher);
		txtSearch.setText(qrCodeString);
		intializeList();
		txtSearch.addTextChangedListener(txtSearchWatcher);
	}

	class TextWatcherListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		/**
		 * Every change, including each typed character, clears the list and reloads it from the
		 * start.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			intializeList();
		}
	}
}
