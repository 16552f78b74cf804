/*
 * A RecyclerView adapter for bulk product editing, where each row shows a product's name, HSN
 * code, cover image, tax spinner and a nested list of its variants. Edits are written straight
 * into the shared inventoryProductLists, and updateListing folds bursts of edits into a single
 * onListUpdate call one second later. The image picker and the HSN search store the row in the
 * static BulkEditProductsActivity.productIndex before they start. Subclasses decide what a list
 * update and a row deletion do.
 */
package com.app.fragment.productPackage.bulkeditPackage;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductTaxBeans;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Products;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BulkEditAdapter extends RecyclerView.Adapter<BulkEditAdapter.ViewDataHolder> {
    List<ProductList> inventoryProductLists;
    BulkEditProductsActivity activity;
    public BulkEditVariantAdapter variantListAdapter;
    ArrayList<String> taxArr;
    ArrayList<ViewDataHolder> dataHolderList = new ArrayList<>();

    BillingDatabaseHandler billingDatabaseHandler;
    Handler handler = null;
    /**
     * Static, so all adapter instances share it, and each constructor replaces it; maps adapter
     * position to the holder last bound there.
     */
    public static HashMap<Integer, ViewDataHolder> viewHolder;
    String rs;

    public BulkEditAdapter(List<ProductList> inventoryProductLists, BulkEditProductsActivity context) {
        CommonFunctions.iftaxArrIsEmpty(context);
        this.inventoryProductLists = inventoryProductLists;
        billingDatabaseHandler = new BillingDatabaseHandler(context);
        activity = context;
        rs = context.getString(R.string.str_rs);
        viewHolder = new HashMap<>();
    }

    @Override
    public ViewDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_edit_item, parent, false);
        return new ViewDataHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewDataHolder holder, int position) {
        // Keyed by adapter position, so a later bind at the same position replaces the earlier
        // holder.
        viewHolder.put(holder.getAdapterPosition(), holder);
        ProductList productList = inventoryProductLists.get(position);
        Products products = productList.getProducts();
        holder.productName_EditView.setText(CommonFunctions.checkString(products.getProduct_name()));

        holder.hsnCode_EditView.setText(products.getHsn_code());
        Glide.with(activity).load(CommonFunctions.getCoverImage(products.getImage_url()))
                .placeholder(R.drawable.placeholder).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.placeholder)
                .into(holder.productImage_ImageView);

        // A new ArrayAdapter is made on each bind, but it wraps the cached taxArr, so the tax
        // names are read only once.
        ArrayAdapter<String> dataAdapter_Tax_List = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, getTaxListMethod());
        dataAdapter_Tax_List.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.tax_Spinner.setAdapter(dataAdapter_Tax_List);

        // This field keeps only the variant adapter of the most recently bound row. The callback
        // captures the bind-time position, replaces that row's ProductList and schedules the
        // debounced update.
        variantListAdapter = new BulkEditVariantAdapter(activity, productList, position, (pos, productList1) -> {
            inventoryProductLists.set(position, productList1);
            updateListing(inventoryProductLists, position, position, "VarEdit");
        });
        holder.variants_RecyclerView.setAdapter(variantListAdapter);

        // Uses the bind-time position, not getAdapterPosition(), so it reflects the row's index
        // when it was last bound.
        holder.remove_item_ImageView.setOnClickListener(view -> onDeleteItem(position));

// Spinner item selection Listener
        if (products.getTax_id() != null && !products.getTax_id().isEmpty()) {
            // The stored tax_id must be numeric text; taxPossition turns the id into a spinner
            // index. The selection is set before the listener is attached.
            holder.tax_Spinner.setSelection(CommonFunctions.taxPossition(Integer.parseInt(products.getTax_id())));
        } else {
            holder.tax_Spinner.setSelection(0);
        }
        // A Spinner can report its current item once it is laid out, so binding a row alone may
        // schedule an update.
        holder.tax_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position1, long arg3) {
                try {
                    Products products1 = inventoryProductLists.get(position).getProducts();
                    // position1 indexes ConfigConstants.taxList directly, which works because the
                    // spinner items were built from that list in the same order.
                    ProductTaxBeans beans = ConfigConstants.taxList.get(position1);
                    products1.setTax_id("" + beans.getId());
                    products1.setTax(CommonFunctions.checkisEmptyDoubleValue(beans.getPercentage()));
                    products1.setTax_percentage(beans.getPercentage());
                    inventoryProductLists.get(position).setProducts(products1);
                    // productIndex, position and the "Tax" tag are used only for the log line in
                    // updateListing.
                    updateListing(inventoryProductLists, BulkEditProductsActivity.productIndex, position, "Tax");
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Debounces edits. The first call posts a one-second task, and calls made while it is pending
     * are dropped. Because every edit changes the same list, the delayed onListUpdate still sees
     * them all. Example: edits at 0.0s, 0.4s and 0.9s give one onListUpdate at 1.0s; an edit at
     * 1.2s schedules another at 2.2s.
     */
    private void updateListing(List<ProductList> inventoryProductLists, int productIndex, int position, String tax) {
        CommonFunctions.isLogPrintValue("CHanged_Pos_Update@@@@@@@", productIndex + "____" + position + "____" + tax);
       if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                onListUpdate(inventoryProductLists);
               // Clearing the handler after the callback runs lets the next edit schedule a new
               // update.
               handler = null;
            }, 1000);
        }
    }

    /**
     * Listeners are attached once per holder and look up the row through getAdapterPosition() when
     * they fire, so they follow the holder as it is recycled.
     */
    public class ViewDataHolder extends RecyclerView.ViewHolder {
        EditText productName_EditView;
        Spinner tax_Spinner;
        EditText hsnCode_EditView;
        ImageView remove_item_ImageView;
        ImageView productImage_ImageView;
        RecyclerView variants_RecyclerView;

        ViewDataHolder(View v) {
            super(v);
            productName_EditView = (EditText) v.findViewById(R.id.productName_EditView_ID);
            tax_Spinner = (Spinner) v.findViewById(R.id.tax_Spinner_ID);
            hsnCode_EditView = (EditText) v.findViewById(R.id.hsnCode_EditView_ID);
            remove_item_ImageView = (ImageView) v.findViewById(R.id.remove_item_ImageView_ID);
            productImage_ImageView = v.findViewById(R.id.productImage_ImageView_ID);
            variants_RecyclerView = v.findViewById(R.id.variants_RecyclerView_ID);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            variants_RecyclerView.setLayoutManager(linearLayoutManager);
            variants_RecyclerView.setItemAnimator(new DefaultItemAnimator());

            productImage_ImageView.setOnClickListener(view -> {
                selectImage(getAdapterPosition());
            });
            v.findViewById(R.id.hsnCode_ImageView_ID).setOnClickListener(view -> {
                // Stores the row before starting the HSN search (request code 1001), with the
                // current field text as the initial search_string.
                BulkEditProductsActivity.productIndex = getAdapterPosition();
                Intent intent = new Intent(activity, HSNCodeActivity.class);
                intent.putExtra("search_string", hsnCode_EditView.getText().toString());
                activity.startActivityForResult(intent, 1001);
            });
            CommonFunctions.editTextWatcher(productName_EditView, s -> {
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition() returns -1 while the holder has no row, for example during
                // recycling, and writing then would throw on the list.
                if (adapterPosition >= 0) {
                    inventoryProductLists.get(adapterPosition).getProducts().setProduct_name(s);
                    updateListing(inventoryProductLists, BulkEditProductsActivity.productIndex, adapterPosition, "pName");
                }
            });
            CommonFunctions.editTextWatcher(hsnCode_EditView, s -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {
                    inventoryProductLists.get(getAdapterPosition()).getProducts().setHsn_code(s);
                    updateListing(inventoryProductLists, BulkEditProductsActivity.productIndex, adapterPosition, "pName");
                }
            });
        }
    }

    /**
     * Receives the same list instance the adapter edits in place, not a copy.
     */
    protected abstract void onListUpdate(List<ProductList> inventoryProductLists);
    protected abstract void  onDeleteItem(int p);

    @Override
    public int getItemCount() {
        return inventoryProductLists.size();
    }

    private ArrayList<String> getTaxListMethod() {
        // Built once from ConfigConstants.taxList and rebuilt only if it is null or empty.
        if (taxArr == null || taxArr.size() <= 0) {
            taxArr = new ArrayList<>();
            CommonFunctions.iftaxArrIsEmpty(activity);
            List<ProductTaxBeans> taxList = ConfigConstants.taxList;
            for (ProductTaxBeans beans : taxList) {
                taxArr.add(beans.getName());
            }
        }
        return taxArr;
    }

    private void selectImage(int pos) {
        try {
            CommonFunctions.isLogPrintValue("IMAGE_POS", pos + "");
            BulkEditProductsActivity.productIndex = pos;
            // From Android 13 (TIRAMISU) only the camera permission is requested; older versions
            // also request external storage read and write.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA} : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (CommonFunctions.checkPermissionArr(permissions, activity)) {
                // The product name is passed to the picker and crop dialog along with its title.
                CommonFunctions.imageSelectAndCrop(activity.getSupportFragmentManager(), "Choose Product Image", CommonFunctions.checkString(inventoryProductLists.get(pos).getProducts().getProduct_name()));
            } else {
                // The permission dialog is shown only on Android M and above, where runtime
                // permissions exist; below M a failed check does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonFunctions.showScanPermissionDialog(activity, ContextCompat.getDrawable(activity, R.drawable.ic_billing_camera), activity.getString(R.string.cameraStorage_permission), permissions);
                }
            }
        } catch (Exception e) {
            // Any failure while picking is printed and not rethrown, so the tap simply has no
            // effect.
            e.printStackTrace();
        }
    }

}
