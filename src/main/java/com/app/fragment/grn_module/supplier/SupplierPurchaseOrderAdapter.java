/*
 * Shows store purchase orders as list rows with supplier name and address, creation date, final
 * amount, PO number and a status label. The adapter holds the order list, the host activity, a
 * click listener and a supplier database handler built from the activity. Each bind looks the
 * supplier up by the order's supplier id. Row clicks and delete-icon clicks go to the listener
 * with the row position and an action string.
 */
package com.app.fragment.grn_module.supplier;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PurchaseOrderStoreBeans;
import com.app.interfaces.SupplierPurchaseListner;
import com.app.pogo91.R;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.util.CommonFunctions;

import java.util.List;

public class SupplierPurchaseOrderAdapter extends RecyclerView.Adapter<SupplierPurchaseOrderAdapter.PurchaseOrderListHolder> {
    private final List<PurchaseOrderStoreBeans> storePurchaseOrderList;
    private final Activity activity;
    private final SupplierPurchaseListner listener;
    /**
     * Created once in the constructor and queried on every bind, so each bound row costs one
     * supplier lookup.
     */
    private final SupplierDatabaseHandler supplierDatabaseHandler;

    public SupplierPurchaseOrderAdapter(List<PurchaseOrderStoreBeans> storePurchaseOrderList, Activity activity, SupplierPurchaseListner listener) {
        this.storePurchaseOrderList = storePurchaseOrderList;
        this.activity = activity;
        this.listener = listener;
        supplierDatabaseHandler = new SupplierDatabaseHandler(activity);
    }

    @Override
    public PurchaseOrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_order_view, parent, false);
        return new PurchaseOrderListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PurchaseOrderListHolder holder, final int position) {
        PurchaseOrderStoreBeans orderBean = storePurchaseOrderList.get(position);
        // A null result skips the whole name step.
        GrnSupplier supplierList = supplierDatabaseHandler.getSingleSupplier(orderBean.getPurchaseOrder().getSupplier_id());
        if (supplierList != null) {
            String name = CommonFunctions.checkString(supplierList.getLegal_name());
            // Address and pin code each get a ", " prefix only when non-null and non-empty; legal
            // name "Acme", address "Main Rd" and an empty pin give "Acme, Main Rd".
            String address = (supplierList.getAddress() == null || supplierList.getAddress().length() == 0 ? "" : ", " + supplierList.getAddress()) +
                    (supplierList.getPin_code() == null || supplierList.getPin_code().length() == 0 ? "" : ", " + supplierList.getPin_code());
            String completeAddress = name + address;
            // The label is set only when the legal name, after CommonFunctions.checkString, is
            // non-empty, so an address is never shown without a name.
            if (!name.isEmpty()) {
                holder.txtName.setText(completeAddress);
            }
        }
        holder.txtDate.setText(CommonFunctions.timeFormatStr(orderBean.getPurchaseOrder().getCreatedDate()));

        holder.txtTotal.setText(activity.getString(R.string.str_amount) + ": " + activity.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(orderBean.getPurchaseOrder().getFinalAmount().doubleValue()));
        holder.txtPONumber.setText("PO - " + orderBean.getPurchaseOrder().getStorePurchaseOrderId());

        // Only status 1 shows the delete icon; any other status hides it with GONE so it takes no
        // space in the row.
        if (orderBean.getPurchaseOrder().getStatus() == 1) {
            holder.deletebtn.setEnabled(true);
            holder.deletebtn.setVisibility(View.VISIBLE);
        } else {
            holder.deletebtn.setVisibility(View.GONE);
        }

        // Both listeners report the position captured at bind time; "delete" marks a tap on the
        // icon, and a tap on the row sends an empty string.
        holder.deletebtn.setOnClickListener(view -> listener.onClick(holder.itemView, position, "delete"));

        holder.itemView.setOnClickListener(view -> listener.onClick(holder.itemView, position, ""));

        // getStatusOfOrders receives the status view as well as the status code, and the text it
        // returns becomes the label.
        holder.btnStatus.setText(CommonFunctions.getStatusOfOrders(activity, holder.btnStatus, orderBean.getPurchaseOrder().getStatus()));
    }

    @Override
    public int getItemCount() {
        return storePurchaseOrderList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binds only set their content.
     */
    class PurchaseOrderListHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;
        private final TextView txtTotal, txtDate;
        private final TextView txtPONumber, btnStatus;
        private final ImageView deletebtn;

        public PurchaseOrderListHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtTotal = itemView.findViewById(R.id.txtTotal);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtPONumber = itemView.findViewById(R.id.txt_po_number);
            btnStatus = itemView.findViewById(R.id.check_status);
            deletebtn = itemView.findViewById(R.id.cancel_ImageView_invoice_ID);
        }
    }
}
