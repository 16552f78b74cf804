/*
 * Shows the line items of one supplier's purchase order, all ticked at first. On Next it writes
 * the ticked ones as GRN rows and opens GRNCartActivity. The GRN supplier arrives as a serialized
 * extra and the store supplier id as an int extra. The store supplier id drives the server
 * request, the clearing of old GRN rows and the cart intent. When the request returns, each item
 * is matched to a local product by variant. The adapter's onClickItem callback hides Next once
 * nothing is ticked.
 */
package com.app.fragment.grn_module.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductPurchaseOrder;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.purchase.adapter.SelectPurchaseOrderProductAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.db.table.GrnSupplier;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.GeneralResponse;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPurchaseOrderProductListActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {
    /**
     * Keys shared by getIntent and the reads in this activity.
     */
    public static final String BUNDLE_STORE_ID = "ID";
    public static final String BUNDLE_GRN_SUPPLIER_INFO = "SUPPLIER_INFO";
    public static final String BUNDLE_STORE_SUPPLIER_ID = "SUPPLIER_ID";
    public static final String BUNDLE_STORE_PURCHASE_ID = "PURCHASE_ID";

    private RecyclerView recyclerView;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    private GrnSupplier grnSupplier;
    private List<ProductPurchaseOrder> productPurchaseOrderList;
    private TextView txtSupplierInfo;
    private TextView btnNext;

    public static Intent getIntent(Activity activity, int storeSupplierId, int PurchaseId, GrnSupplier grnSupplier, int id) {
        Intent intent = new Intent(activity, SelectPurchaseOrderProductListActivity.class);
        intent.putExtra(BUNDLE_STORE_SUPPLIER_ID, storeSupplierId);
        intent.putExtra(BUNDLE_STORE_PURCHASE_ID, PurchaseId);
        intent.putExtra(BUNDLE_STORE_ID, id);
        intent.putExtra(BUNDLE_GRN_SUPPLIER_INFO, grnSupplier);
        return intent;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        // The supplier extra is required: getId() on the next line runs without a null check.
        grnSupplier = (GrnSupplier) getIntent().getSerializableExtra(BUNDLE_GRN_SUPPLIER_INFO);
        supplierDatabaseHandler.deleteProductForParticularSupplier(grnSupplier.getId());
        setTitle();
        intializeView();
        apiRequest();
        CommonFunctions.iftaxArrIsEmpty(this);
    }

    @Override
    public int getContentId() {
        return R.layout.purchase_order_list_act;
    }

    private void setTitle() {
        final TextView txt_title = findViewById(R.id.txt_header);
        txt_title.setText("Purchase Order Product List");
    }

    private void intializeView() {
        btnNext = findViewById(R.id.btnNext);
        // Next is shown before any products arrive; onClick checks that the list exists and is
        // non-empty before acting.
        btnNext.setVisibility(View.VISIBLE);
        findViewById(R.id.lin_supplier_view).setVisibility(View.VISIBLE);
        txtSupplierInfo = findViewById(R.id.txt_supplier_info);
        String[] supplierName = {grnSupplier.getLegal_name(), grnSupplier.getAddress(), grnSupplier.getPin_code()};
        // Builds "name, address, pin", skipping an address or pin that is null or empty, so an
        // empty address with a pin gives "name, pin". The legal name is added without a check.
        StringBuilder supplierInfo = new StringBuilder().append(supplierName[0]);
        if (grnSupplier.getAddress() != null && grnSupplier.getAddress().length() != 0) {
            supplierInfo.append(", ").append(supplierName[1]);
        }
        if (grnSupplier.getPin_code() != null && grnSupplier.getPin_code().length() != 0) {
            supplierInfo.append(", ").append(supplierName[2]);
        }
        txtSupplierInfo.setText(supplierInfo.toString());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void apiRequest() {
        CommonFunctions.showWaitDialog(this, "Please wait...");
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // A missing supplier extra falls back to id 0.
        Call<ResponseBody> call = apiInterface.getSingleSupplierInfo("Token " + SharedPref.getPrefToken(SelectPurchaseOrderProductListActivity.this), getIntent().getIntExtra(BUNDLE_STORE_SUPPLIER_ID, 0));
        call.enqueue(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Does nothing until a response has filled the list with at least one item.
                if (productPurchaseOrderList != null && productPurchaseOrderList.size() > 0) {
                    GrnDatabaseHandler grnDatabaseHandler = new GrnDatabaseHandler(this, grnSupplier.getId());
                    // The handler is built with the GRN supplier id, while deleteAllProduct gets
                    // the store supplier id. Rows are deleted before the ticked items are written.
                    grnDatabaseHandler.deleteAllProduct(getIntent().getIntExtra(BUNDLE_STORE_SUPPLIER_ID, 0));
                    for (int i = 0; i < productPurchaseOrderList.size(); i++) {
                        // Skips items that are null, unticked, or unmatched, meaning no local
                        // product was found for the variant.
                        if (productPurchaseOrderList.get(i) != null && productPurchaseOrderList.get(i).isCheck() && productPurchaseOrderList.get(i).getSelectPurchaseOrderProducts() != null) {
                            Grn grn = new Grn();
                            grn.setSupplierID(grnSupplier.getId());
                            // The id goes through a string and roundTwoDemimalORInt before
                            // parseInt, which throws NumberFormatException if the returned text is
                            // not a plain integer.
                            grn.setProductID(Integer.parseInt(CommonFunctions.roundTwoDemimalORInt(productPurchaseOrderList.get(i).getSelectPurchaseOrderProducts().getProducts().getID() + "")));
                            grn.setVariantID(productPurchaseOrderList.get(i).getSelectPurchaseOrderProducts().getVariants().getVariant_id());
                            // Tax, prices and quantity come from the purchase-order line, not from
                            // the local product.
                            grn.setTaxID(productPurchaseOrderList.get(i).getTax_id());
                            grn.setSelling_price(productPurchaseOrderList.get(i).getSelling_price());
                            grn.setCost_price(productPurchaseOrderList.get(i).getCost_price());
                            grn.setMrp(productPurchaseOrderList.get(i).getMrp());
                            grn.setQuantity(productPurchaseOrderList.get(i).getQuantity());
                            grnDatabaseHandler.updateVariant(grn);
                        }
                    }
                    // The cart is opened without finishing this screen, so back returns here.
                    startActivity(GRNCartActivity.getIntent(this, getIntent().getIntExtra(BUNDLE_STORE_SUPPLIER_ID, 0), grnSupplier.getId(), GRNCartActivity.TYPE_SUPPLIER_GRN));
                }
                break;
            default:
                // Any other clicked view routed here closes the screen.
                finish();
                break;
        }

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonFunctions.closeWaitDialog();
        GeneralResponse generalResponse = new GeneralResponse(response);
        try {
            // When the check fails nothing is shown and the list stays null, so Next does nothing.
            if (generalResponse.checkResponse()) {
                productPurchaseOrderList = generalResponse.getDataAsList("products", ProductPurchaseOrder.class);

                for (int i = 0; i < productPurchaseOrderList.size(); i++) {
                    // Every item starts ticked, which matches Next being visible from the start.
                    productPurchaseOrderList.get(i).setSelectPurchaseOrderProducts(supplierDatabaseHandler.getSingleProducts(productPurchaseOrderList.get(i).getVariant()));
                    productPurchaseOrderList.get(i).setCheck(true);
                }
                SelectPurchaseOrderProductAdapter adapter = new SelectPurchaseOrderProductAdapter(productPurchaseOrderList) {
                    @Override
                    protected void onClickItem() {
                        // Scans for any ticked item. With three items all unticked, the loop ends
                        // with isClick false and Next is hidden; a single tick shows it again.
                        boolean isClick = false;
                        for (int i = 0, size = productPurchaseOrderList.size(); i < size; i++) {
                            if (productPurchaseOrderList.get(i).isCheck()) {
                                isClick = true;
                                break;
                            }
                        }
                        if (isClick) {
                            btnNext.setVisibility(View.VISIBLE);
                        } else {
                            btnNext.setVisibility(View.GONE);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            // A parse failure is only logged and no adapter is set.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure only closes the dialog.
        CommonFunctions.closeWaitDialog();
    }
}
