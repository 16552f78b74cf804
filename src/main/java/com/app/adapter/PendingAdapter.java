/*
 * Shows online orders as cards in a RecyclerView, with one card per entry of allOrderList. Each
 * bind maps the order's numeric status, order type and payment state to labels, colours and
 * visible icons, and fills in the customer's name and address. It also wires call, WhatsApp, map
 * and open-order click handlers. Opening an order writes its id both to the static
 * ConfigConstants.invoice_id and to the "invoiceId" intent extra before starting
 * OrderDetailActivity or OnlineOrderCartActivity. PendingHolder looks up every view once, when the
 * holder is created. addList appends rows to the same list and rebinds everything.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PendingOrderDetail;
import com.app.common.Pref;
import com.app.fragment.myonlinestore.OnlineOrderCartActivity;
import com.app.fragment.myonlinestore.OrderDetailActivity;
import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.List;

/**
 * Binds pending online orders into cards; rows with status 4 are left unbound and their card is
 * hidden, so a recycled holder shows nothing another order set on it.
 */
public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.PendingHolder> {
    public static String customerName = "";
    /**
     * Overwritten on every bind, so afterwards it holds the name of whichever row was bound last,
     * not of any particular position.
     */
    public String firstName = "";
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    private Context context;
    /**
     * Held by reference, so addList grows the caller's list as well, and getItemCount reflects any
     * change the caller makes to it.
     */
    private List<PendingOrderDetail> allOrderList;

    public PendingAdapter(Context context, List<PendingOrderDetail> allOrderList) {
        this.context = context;
        this.allOrderList = allOrderList;
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(context);

    }

    @Override
    public PendingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.pending_adapter_view, parent, false);
        return new PendingHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingHolder holder, int position) {
        // Positions index allOrderList directly, so the list's order is the display order.
        PendingOrderDetail pendingOrderDetail = allOrderList.get(position);
        // Status 4 skips all binding, including click listeners, so its card is hidden rather
        // than showing the stale text and handlers of a reused holder.
        holder.cardView.setVisibility(pendingOrderDetail.getStatus() != 4 ? View.VISIBLE : View.GONE);
        if (pendingOrderDetail.getStatus() != 4) {
            holder.title.setText("Order - " + pendingOrderDetail.getId());
            // The currency string from resources is prefixed to the rounded total;
            // roundTwoDemimalORInt presumably drops the decimals for whole amounts, judging by its
            // name.
            holder.totaltextView.setText("" + context.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(
                    pendingOrderDetail.getTotal().doubleValue()));
            holder.date.setText(CommonFunctions.getDatewithTime(pendingOrderDetail.getBillDateTime()));

            // Only statuses 0, 1, 2 and 5 set a label: 0 is pending (orange), 1 is ready for
            // delivery, 2 is accepted (green) and 5 is rejected (grey). Any other value that
            // reaches this point, such as 3, leaves the status view's text and colour as the
            // holder last had them.
            if (pendingOrderDetail.getStatus() == 0) {
                holder.status.setText(context.getResources().getString(R.string.str_pending_txt));
                holder.status.setTextColor(context.getResources().getColor(R.color.orange_200));
            } else if (pendingOrderDetail.getStatus() == 1) {
                holder.status.setText(context.getResources().getString(R.string.str_readyforDelivery));
                holder.status.setTextColor(context.getResources().getColor(R.color.orange_color_code));

            } else if (pendingOrderDetail.getStatus() == 2) {
                holder.status.setText(context.getResources().getString(R.string.str_accepted));
                holder.status.setTextColor(context.getResources().getColor(R.color.green_color_invoice));
            } else if (pendingOrderDetail.getStatus() == 5) {
                holder.status.setText(context.getResources().getString(R.string.str_rejected));
                holder.status.setTextColor(context.getResources().getColor(R.color.light_grey));
            }

            // Falls back to "Customer" when there is no customer object or it has no first name.
            if (pendingOrderDetail.getCustomer() != null && pendingOrderDetail.getCustomer().getFirstName() != null) {
                firstName = pendingOrderDetail.getCustomer().getFirstName();
            } else {
                firstName = "Customer";
            }

            String address = "";
            // The address is taken from the order itself, but only when a customer object is
            // present; otherwise the second line stays empty.
            if (pendingOrderDetail.getCustomer() != null && !pendingOrderDetail.getCustomerAddress().isEmpty()) {
                address = pendingOrderDetail.getCustomerAddress();
            }
            // With no customer, this yields "Customer" followed by a newline and a blank second
            // line.
            holder.customerDetails.setText(String.format("%s\n%s", firstName, address));
            try {
                // The call listener is set only when a customer exists; otherwise it is cleared.
                if (pendingOrderDetail.getCustomer() != null) {
                    holder.callBtn.setOnClickListener(view -> {
                        CommonFunctions.dialPhone(context, pendingOrderDetail.getCustomer().getPhoneNumber());
                    });
                } else {
                    holder.callBtn.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }

            // Tapping the customer text opens the cart screen for every accepted order (status 2),
            // with no preference check. Any other status opens the detail screen.
            holder.customerDetails.setOnClickListener(view -> {
                // The static id is set before the activity starts, so the opened screen can read
                // it either from ConfigConstants or from the extra.
                ConfigConstants.invoice_id = pendingOrderDetail.getId().toString();
                Intent intent;
                if (pendingOrderDetail.getStatus() == 2) {
                    intent = new Intent(context, OnlineOrderCartActivity.class);
                } else {
                    intent = new Intent(context, OrderDetailActivity.class);
                }
                intent.putExtra("invoiceId", pendingOrderDetail.getId());
                context.startActivity(intent);
            });

            holder.cardView.setOnClickListener(view -> {
                ConfigConstants.invoice_id = pendingOrderDetail.getId().toString();
                Intent intent;
                // Unlike the customer-text handler, a card tap opens the cart screen for status 2
                // only when the online-store billing preference is on. Otherwise it falls back to
                // the detail screen.
                if (pendingOrderDetail.getStatus() == 2 && Pref.getBoolean(context, ConfigConstants.ONLINESTOREBILLING_PREF)) {
                    intent = new Intent(context, OnlineOrderCartActivity.class);
                } else {
                    intent = new Intent(context, OrderDetailActivity.class);
                }
                intent.putExtra("invoiceId", pendingOrderDetail.getId());
                context.startActivity(intent);
            });

            // Type 1 (home delivery) shows the map icon and type 0 (store pickup) hides it. Any
            // other type leaves the icon visibility and the label unchanged.
            if (pendingOrderDetail.getOrderType() == 1) {
                holder.location.setVisibility(View.VISIBLE);
                holder.orderTypeTxt.setText(context.getString(R.string.home_delivery));
            } else if (pendingOrderDetail.getOrderType() == 0) {
                holder.location.setVisibility(View.GONE);
                holder.orderTypeTxt.setText(context.getString(R.string.store_pickup));
            }

            // checkString normalises the payment-mode text, judging by its name. The colour marks
            // payment state: green when paid, grey otherwise.
            String type = CommonFunctions.checkString(pendingOrderDetail.getPayment_mode());
            holder.orderPaymentType.setText(type);
            if (pendingOrderDetail.isPayment_status()) {
                holder.orderPaymentType.setTextColor(context.getResources().getColor(R.color.green_color_invoice));
            } else {
                holder.orderPaymentType.setTextColor(context.getResources().getColor(R.color.grey));
            }

            // The map is opened with the order's address string, even when that string is empty.
            holder.location.setOnClickListener(view -> {
                CommonFunctions.openGoogleMap(context, pendingOrderDetail.getCustomerAddress());
            });

            try {
                // The WhatsApp listener is set only when a customer with a phone number exists;
                // otherwise it is cleared.
                if (pendingOrderDetail.getCustomer() != null && pendingOrderDetail.getCustomer().getPhoneNumber() != null) {
                    holder.whatsapp_icon.setOnClickListener(view -> {
                        // The stored phone number is sent with the "+91" prefix and an empty
                        // message body.
                        CommonFunctions.sendWhatsAppMsg(context, "", "+91" + pendingOrderDetail.getCustomer().getPhoneNumber());
                    });
                } else {
                    holder.whatsapp_icon.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }
        }
    }

    @Override
    public int getItemCount() {
        return allOrderList.size();
    }

    public void addList(List<PendingOrderDetail> allOrderList1) {
        allOrderList.addAll(allOrderList1);
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        notifyDataSetChanged();
    }

    /**
     * Caches the card's views so that binding does no lookups.
     */
    class PendingHolder extends RecyclerView.ViewHolder {

        LinearLayout cardView;
        TextView title;
        TextView totaltextView;
        TextView status;
        TextView date;
        Button acceptBtn, rejectBtn;
        ImageView callBtn, location, whatsapp_icon, ic_sms;
        TextView customerDetails, orderTypeTxt, orderPaymentType;

        public PendingHolder(View view) {
            super(view);

            callBtn = view.findViewById(R.id.callBtn);
            cardView = view.findViewById(R.id.card_view);
            title = view.findViewById(R.id.title);
            totaltextView = view.findViewById(R.id.totaltextView);
            date = view.findViewById(R.id.duration);
            status = view.findViewById(R.id.order_status);
            customerDetails = view.findViewById(R.id.customerDetails);
            acceptBtn = view.findViewById(R.id.acceptBtn);
            rejectBtn = view.findViewById(R.id.rejectBtn);
            location = view.findViewById(R.id.location_image);
            whatsapp_icon = view.findViewById(R.id.whatsapp_imageView_ID);
            ic_sms = view.findViewById(R.id.ic_sms);
            orderTypeTxt = view.findViewById(R.id.orderType);
            orderPaymentType = view.findViewById(R.id.order_payment_type);
        }
    }
}
