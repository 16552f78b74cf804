/*
 * Lists store purchase orders in a RecyclerView, one row per order with a supplier line, date,
 * amount, PO number and status. The supplier line comes from a local lookup by supplier ID through
 * SupplierDatabaseHandler on every bind. Tapping a row sets the static openedFromPurchaseOrder
 * flag and opens SelectPurchaseOrderProductListActivity for that order.
 */
package com.app.fragment.grn_module.purchase.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.StorePurchaseOrder;
import com.app.fragment.grn_module.purchase.SelectPurchaseOrderProductListActivity;
import com.app.pogo91.R;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.util.CommonFunctions;

import java.util.List;

public class PurchaseOrderListAdapter extends RecyclerView.Adapter<PurchaseOrderListAdapter.PurchaseOrderListHolder> {

    List<StorePurchaseOrder> storePurchaseOrderList;
    Activity activity;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    /**
     * Static, so one value is shared by every adapter instance and can be read from other screens.
     * This class only ever sets it to true, on a row tap.
     */
    public static boolean openedFromPurchaseOrder;

    public PurchaseOrderListAdapter(List<StorePurchaseOrder> storePurchaseOrderList, Activity activity) {
        this.storePurchaseOrderList = storePurchaseOrderList;
        this.activity = activity;
        // One handler per adapter, used for the supplier lookup in each bind.
        this.supplierDatabaseHandler = new SupplierDatabaseHandler(activity) ;
    }

    @NonNull
    @Override
    public PurchaseOrderListAdapter.PurchaseOrderListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_order_view,parent,false);
        return new PurchaseOrderListAdapter.PurchaseOrderListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseOrderListAdapter.PurchaseOrderListHolder holder, int position) {
      StorePurchaseOrder storePurchaseOrder = storePurchaseOrderList.get(position);
        String suppliername = null;
        GrnSupplier grnSupplier = supplierDatabaseHandler.getSingleSupplier(storePurchaseOrder.getSupplier_id());
        // The supplier line is built only when a non-blank legal name exists, as name, then ",
        // address", then ", pin code", each part added only when not empty. Rows without one show
        // an empty name.
        if (grnSupplier != null && grnSupplier.getLegal_name() != null && !grnSupplier.getLegal_name().trim().isEmpty()) {
            String firstname = grnSupplier.getLegal_name();
            String address = (grnSupplier.getAddress() != null && grnSupplier.getAddress().length() != 0 ? ", " + grnSupplier.getAddress() : "");
            String city = (grnSupplier.getPin_code() != null && grnSupplier.getPin_code().length() != 0 ? ", " + grnSupplier.getPin_code() : "");
            // For example, legal name "Name", address "Road 5" and pin code "400001" give "Name,
            // Road 5, 400001", while an empty address gives "Name, 400001".
            suppliername = firstname + address + city;
            holder.txtName.setText(suppliername);
        } else {
            holder.txtName.setText("");
        }

        if(storePurchaseOrder != null){
            holder.txtDate.setText(CommonFunctions.timeFormatStr(storePurchaseOrder.getCreated_date()));
            // The amount line is "Amount: ", then the R.string.str_rs text, then the final amount
            // passed through roundTwoDemimalORInt.
            holder.txtTotal.setText("Amount: "+activity.getResources().getString(R.string.str_rs)+ CommonFunctions.roundTwoDemimalORInt(storePurchaseOrder.getFinal_amount()));
            holder.txtPONumber.setText("PO - "+storePurchaseOrder.getStore_purchase_order_id());
            // getStatusOfOrders gets the button as well as the status converted to Long, and the
            // text it returns becomes the button label.
            holder.btnStatus.setText(CommonFunctions.getStatusOfOrders(activity, holder.btnStatus,
                    Long.valueOf(storePurchaseOrder.getStatus())));
            // The listener is set again on each bind, so a recycled row opens the order it now
            // shows.
            holder.itemView.setOnClickListener(v -> {
                openedFromPurchaseOrder = true;
                Intent intentProductList = SelectPurchaseOrderProductListActivity.getIntent(activity,storePurchaseOrder.getId(),storePurchaseOrder.getStore_purchase_order_id(),
                        storePurchaseOrder.getSupplier(),storePurchaseOrder.getId());

                activity.startActivity(intentProductList);
            });
        }

    }


    @Override
    public int getItemCount() {
        return storePurchaseOrderList.size();
    }

    /**
     * Holds the five row views found in purchase_order_view. check_status is held as a TextView.
     */
    class PurchaseOrderListHolder extends RecyclerView.ViewHolder {

        TextView txtName,txtTotal,txtDate,txtPONumber;
        TextView btnStatus;


        public PurchaseOrderListHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtTotal = itemView.findViewById(R.id.txtTotal);
            txtDate= itemView.findViewById(R.id.txt_date);
            txtPONumber = itemView.findViewById(R.id.txt_po_number);
            btnStatus = itemView.findViewById(R.id.check_status);

        }
    }
}
