/*
 * Basic tab of the product edit screen: it shows and edits the product name, product type and
 * variant rows of the product held by the host EdtProductActivity. Every edit writes directly into
 * that activity's products object, so the activity sees the changes without a save step here.
 * Variant rows are drawn by an AddProductAdapter that is rebuilt whenever the layout type changes
 * or a row is deleted, and the tab keeps at least one variant row by adding an empty one. Barcode
 * scanning for a row runs through barCodePos, the scanner activity and onActivityResult, which
 * puts the scanned text into that row.
 */
package com.app.pogo91.addproduct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.AddProductAdapter;
import com.app.adapter.ProductTypeListAdapter;
import com.app.beans.ProductAddSearchBeans;
import com.app.interfaces.BarCodeListener;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class EdtBasicDetailFragment extends Fragment implements GetPositionListener, BarCodeListener, View.OnClickListener {

    private ProductTypeListAdapter adapter;
    private RecyclerView dynamicLayout;
    private EdtProductActivity edtProductActivity;
    private EditText edtProductName;
    public ProductList productList;
    private LinearLayout layout_weight;
    private Button btn_add_prdt_type;
    private List<ProductType> productTypeArrayList;
    /**
     * Index of the variant row whose scan button was pressed last; onActivityResult writes the
     * scanned code into that row.
     */
    private int posBarcode = 0;
    private AddProductAdapter updateProductAdapter;
    /**
     * The same list instance is handed to every AddProductAdapter this tab builds, so its contents
     * outlive adapter rebuilds.
     */
    private final ArrayList<ProductAddSearchBeans> stringBarcodeList = new ArrayList<>();

    public static EdtBasicDetailFragment newInstance(int sectionNumber) {
        EdtBasicDetailFragment fragment = new EdtBasicDetailFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_layout_basic_details, container, false);
        // The cast fails with ClassCastException under any host other than EdtProductActivity,
        // whose products and productTypeList fields this tab reads and writes throughout.
        edtProductActivity = (EdtProductActivity) getActivity();

        // initView must run first because setData writes into edtProductName, which initView looks
        // up.
        initView(view);
        setData();
        return view;
    }

    /**
     * Copies the product's stored inventory flags into the activity's fields and shows the stored
     * name; the name watcher added in initView then writes it straight back.
     */
    private void setData() {
        productList = edtProductActivity.products;
        Products products = productList.getProducts();
        edtProductActivity.isTrackInvdefault = products.isTrack_inventory();
        edtProductActivity.isLowStockAlertDefault = products.isSend_low_stock_alert();
        edtProductActivity.isAllowBelowZeroDefault = products.isAllow_quantity_below_zero();

        edtProductName.setText(productList.getProducts().getProduct_name());
    }

    public void initView(View view) {
        // Edit mode shows the product type as a single ticked radio button with a name label, and
        // keeps the type selection grid hidden.
        view.findViewById(R.id.textView4).setVisibility(View.GONE);

        AppCompatRadioButton edtRadioButton = view.findViewById(R.id.radioButon);
        TextView edtType = view.findViewById(R.id.name);
        edtRadioButton.setChecked(true);
        btn_add_prdt_type = view.findViewById(R.id.btn_add_prdt_type);
        btn_add_prdt_type.setOnClickListener(this);
        View lin_type = view.findViewById(R.id.lin_type);
        lin_type.setVisibility(View.VISIBLE);

        productTypeArrayList = edtProductActivity.productTypeList;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewProductType);
        recyclerView.setVisibility(View.GONE);
        int numberOfColumns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        edtRadioButton.setBackgroundResource(R.drawable.ic_blue_tick);

        // Selecting a type in the grid writes its id straight into the shared product; the label
        // text is not refreshed here.
        adapter = new ProductTypeListAdapter(getActivity(), productTypeArrayList, EdtBasicDetailFragment.this, true) {
            @Override
            protected void onClickItem(int productTypeId) {
                edtProductActivity.products.getProducts().setProduct_type(productTypeId);

            }

        };
        // Seeds the adapter's selection from the product's current type, then scans the type list
        // for the matching id to fill the label. If no id matches, the label keeps its layout
        // text.
        adapter.lastSelectID = edtProductActivity.products.getProducts().getProduct_type();

        CommonFunctions.isLogPrintValue("adapterLastSelectID", "---" + adapter.lastSelectID);
        for (int i = 0; i < productTypeArrayList.size(); i++) {
            ProductType productType = productTypeArrayList.get(i);
            if (productType.getId() == adapter.lastSelectID) {
                CommonFunctions.isLogPrintValue("adapterLastSelectIDif", "" + productType.getId() + "---" + adapter.lastSelectID);
                edtType.setText(productType.getName());
                break;
            }
        }
        recyclerView.setAdapter(adapter);

        dynamicLayout = view.findViewById(R.id.recyclerViewDynamic);
        layout_weight = (LinearLayout) view.findViewById(R.id.layout_weight);

        edtProductName = view.findViewById(R.id.edtProductName);
        ConstraintLayout constraintLayout = view.findViewById(R.id.cor_header);

        // Starts with layout id 0. A product with no variants gets one empty variant holding one
        // PriceStock, added through the same click handler as the add button, so the list is never
        // shown empty.
        setTypeProductAdapter(0);
        if (edtProductActivity.products.getVariants().size() == 0) {

            onClick(btn_add_prdt_type);
        }


        List<View> children = new ArrayList<>();
        for (Integer integer : viewArray()) {
            children.add(view.findViewById(integer));
        }
        edtProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes on every change, so the product name in the activity always matches the
                // field, including while it is invalid; isValid is the only check.
                edtProductActivity.products.getProducts().setProduct_name(s.toString());
            }
        });
    }

    /**
     * Builds a new adapter over the product's variants list, passing the product type as a string,
     * the layout id, this fragment as listener and the shared barcode list. Adding a row appends a
     * variant with one PriceStock; deleting removes it from the product and rebuilds the adapter.
     */
    private void setTypeProductAdapter(int id) {
        List<Variants> variantsList = edtProductActivity.products.getVariants();
        updateProductAdapter = new AddProductAdapter(variantsList, getActivity(),
                String.valueOf(edtProductActivity.products.getProducts().getProduct_type()), id, this, stringBarcodeList) {
            @Override
            protected void addOnClick() {
                ArrayList<PriceStock> priceStockList = new ArrayList<>();
                priceStockList.add(new PriceStock());
                Variants variants = new Variants();
                variants.setPriceStocks(priceStockList);
                variantsList.add(variants);

                updateProductAdapter.notifyItemInserted(variantsList.size());
            }

            @Override
            protected void onClickDeleteItem(int position) {
                edtProductActivity.products.getVariants().remove(position);
                // EdtBasicDetailFragment.this.id reads the field that changeLayout stores, not
                // this method's parameter, so a rebuild after a delete keeps the current layout.
                setTypeProductAdapter(EdtBasicDetailFragment.this.id);
            }
        };
        dynamicLayout.setAdapter(updateProductAdapter);
        dynamicLayout.setNestedScrollingEnabled(false);
        dynamicLayout.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
    }

    private Integer[] viewArray() {
        return new Integer[]{
                R.id.edtProductName,
                R.id.edt_weight,
                R.id.edtcost,
                R.id.edt_barcode,
                R.id.edtDescription,
                R.id.edtcost,
                R.id.edtSelling,
                R.id.edtmrp
                , R.id.edtStock
        };
    }

    /**
     * Called by the type adapter with a layout id. Id 2 shows the weight section and any other id
     * hides it, and the variant list is then rebuilt for that id.
     */
    @Override
    public void invoiceHold(int position, int layoutId) {
        if (2 == layoutId) {
            layout_weight.setVisibility(View.VISIBLE);
        } else {
            layout_weight.setVisibility(View.GONE);
        }


        changeLayout(layoutId);
    }

    @Override
    public void invoiceHold(int position) {

    }

    @Override
    public void addEditStock(Object resources, int pos, int qnty, boolean isnew) {

    }

    private int id = 0;

    /**
     * Stores the id so later deletions rebuild with the same layout, rebuilds the adapter, and
     * adds an empty variant if none remain before refreshing.
     */
    public void changeLayout(int id) {
        this.id = id;
        setTypeProductAdapter(id);
        if (edtProductActivity.products.getVariants().size() == 0) {
            onClick(btn_add_prdt_type);
        }
        updateProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void invoiceAddProduct() {

    }


    /**
     * Same steps as the adapter's addOnClick: one new variant holding one blank PriceStock,
     * appended to the product's variants list.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_prdt_type) {
            ArrayList<PriceStock> priceStockList = new ArrayList<>();
            priceStockList.add(new PriceStock());
            Variants variants = new Variants();
            variants.setPriceStocks(priceStockList);
            edtProductActivity.products.getVariants().add(variants);
            updateProductAdapter.notifyItemInserted(edtProductActivity.products.getVariants().size());
        }
    }

    @Override
    public void invoiceHold(Object resources, int pos, int qnty) {

    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on the name field and
     * focuses it. Empty text fails first; then the trimmed length must be at least 3, so " ab "
     * (trimmed "ab", length 2) fails. Last, a true result from CommonFunctions.isValidString
     * counts as a rejection.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtProductName.getText().toString())) {
            edtProductName.setError(getString(R.string.str_addValidproductName));
            edtProductName.requestFocus();
            return false;
        }
        if (edtProductName.getText().toString().trim().length() < 3) {
            edtProductName.setError("Product Name must be atleast 3 character.");
            edtProductName.requestFocus();
            return false;
        }
        if (CommonFunctions.isValidString(edtProductName.getText().toString())) {
            edtProductName.setError(getString(R.string.str_addValidproductName));
            edtProductName.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Request code 2 is the only code that onActivityResult handles.
     */
    public void scanBarcode() {
        Intent i = new Intent(getActivity(), BarcodeScannerActivity.class);
        startActivityForResult(i, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing data or a missing "MESSAGE" extra is ignored silently. An empty string shows
        // "Product Not Found", and any other text goes into the row at posBarcode before the whole
        // list refreshes.
        if (requestCode == 2) {
            if (data != null) {
                String stringExtra = data.getStringExtra("MESSAGE");
                if (stringExtra != null) {
                    if (TextUtils.isEmpty(stringExtra)) {
                        CommonFunctions.toastShort(getActivity(), "Product Not Found");
                    } else {
                        updateProductAdapter.addProduct(posBarcode, stringExtra);
                        updateProductAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * startActivityForResult returns before the scanner result arrives, so storing pos after the
     * call still has it in place by the time onActivityResult runs.
     */
    @Override
    public void barCodePos(int pos) {
        scanBarcode();
        posBarcode = pos;
    }

}
