/*
 * Lists online orders in a RecyclerView and fills rows only for status 4, shown as completed in
 * green, and status 5, shown as rejected in red. onBindViewHolder writes the order number, rounded
 * total, date, customer name and address, payment kind and delivery type. It then wires buttons
 * that dial, message on WhatsApp, send an SMS, open navigation to the address, or open
 * OrderDetailActivity with the order's details as extras. Row binding writes the instance field
 * firstName, which the SMS listener copies, and a detail tap writes the static customerName. Each
 * listener catches its own exceptions, so a missing customer or an absent app ends in a stack
 * trace or a toast.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PendingOrderDetail;
import com.app.fragment.myonlinestore.OrderDetailActivity;
import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonFunctions;

import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.PendingHolder> {
    List<PendingOrderDetail> allOrderList;
    Context context;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Because it is static, it holds the first name of the order most recently opened from any
     * instance of this adapter.
     */
    public static String customerName = "";
    public String firstName = "";

    public CompletedAdapter(Context context, List<PendingOrderDetail> allItemList) {
        this.context = context;
        this.allOrderList = allItemList;
        // The handler is opened once here, and the SMS handler reads the business name from it on
        // each tap.
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(context);
    }

    @NonNull
    @Override
    public PendingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_adapter_view, parent, false);

        return new PendingHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull PendingHolder holder, final int position) {
        // The list is held by reference, so the position indexes the caller's current list.
        final PendingOrderDetail orderBean = allOrderList.get(position);
        try {
            // Orders with any other status skip this block, and only the WhatsApp, SMS and
            // location listeners below are attached to their rows.
            if (orderBean.getStatus() == 4 || orderBean.getStatus() == 5) {
                holder.title.setText("Order - " + orderBean.getId());
                holder.totaltextView.setText(context.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(orderBean.getTotal()));
                holder.date.setText(CommonFunctions.getDatewithTime(orderBean.getBillDateTime()));

                if (orderBean.getStatus() == 4) {
                    holder.status.setText(context.getResources().getString(R.string.str_completed_title));
                    holder.status.setTextColor(context.getResources().getColor(R.color.green_color_invoice));
                } else if (orderBean.getStatus() == 5) {
                    holder.status.setText(context.getResources().getString(R.string.str_rejected));
                    holder.status.setTextColor(context.getResources().getColor(R.color.red_color_online));
                }

                // The name falls back to the literal "Customer" when the order has no customer or
                // no first name.
                if (orderBean.getCustomer() != null && orderBean.getCustomer().getFirstName() != null) {
                    firstName = orderBean.getCustomer().getFirstName();
                } else {
                    firstName = "Customer";
                }
                // The address gets a leading ", " only when a customer exists and the address is
                // non-empty, so a row can read "Customer", a new line, then ", 12 Main Street".
                String address = (orderBean.getCustomer() != null && !orderBean.getCustomerAddress().isEmpty()) ? ", " + orderBean.getCustomerAddress() : "";
                holder.customerDetails.setText(firstName + "\n" + address);

                // A true payment_status is labelled online payment in green; false is labelled
                // cash in grey.
                if (orderBean.isPayment_status()) {
                    holder.orderPaymentType.setText("Online Payment");
                    holder.orderPaymentType.setTextColor(context.getResources().getColor(R.color.green_color_invoice));
                } else {
                    holder.orderPaymentType.setText("Cash");
                    holder.orderPaymentType.setTextColor(context.getResources().getColor(R.color.grey));
                }


                holder.callBtn.setOnClickListener(v -> {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; a null customer throws here and ends in the toast.
                        Uri callUri = Uri.parse("tel:" + orderBean.getCustomer().getPhoneNumber());
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
                        context.startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.showAToast(context, "Some Error Found! Please try again");
                    }
                });

                // This tap and the card tap below start the same screen with the same extras:
                // invoiceId, total, date, status, phoneNumber, and a C_detail string of first
                // name, comma and address.
                holder.customerDetails.setOnClickListener(v -> {
                    try {
                        Intent intentOrder = new Intent(context, OrderDetailActivity.class);
                        intentOrder.putExtra("invoiceId", orderBean.getId());
                        intentOrder.putExtra("total", orderBean.getTotal());
                        intentOrder.putExtra("date", orderBean.getBillDateTime());
                        intentOrder.putExtra("status", orderBean.getStatus());
                        intentOrder.putExtra("phoneNumber", orderBean.getCustomer().getPhoneNumber());
                        // It is set just before the activity starts, so the static reflects the
                        // row tapped last.
                        customerName = orderBean.getCustomer().getFirstName();
                        intentOrder.putExtra("C_detail", orderBean.getCustomer().getFirstName() + ", " + orderBean.getCustomerAddress());
                        context.startActivity(intentOrder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                holder.cardView.setOnClickListener(v -> {
                    try {
                        Intent intentOrder = new Intent(context, OrderDetailActivity.class);
                        intentOrder.putExtra("invoiceId", orderBean.getId());
                        intentOrder.putExtra("total", orderBean.getTotal());
                        intentOrder.putExtra("date", orderBean.getBillDateTime());
                        intentOrder.putExtra("status", orderBean.getStatus());
                        intentOrder.putExtra("phoneNumber", orderBean.getCustomer().getPhoneNumber());
                        customerName = orderBean.getCustomer().getFirstName();
                        intentOrder.putExtra("C_detail", orderBean.getCustomer().getFirstName() + ", " + orderBean.getCustomerAddress());
                        context.startActivity(intentOrder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Type 1 shows the location icon with the home delivery label, and type 0 hides it
                // with the store pickup label; any other value leaves both unchanged.
                if (orderBean.getOrderType() == 1) {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.orderTypeTxt.setText(context.getString(R.string.home_delivery));
                } else if (orderBean.getOrderType() == 0) {
                    holder.location.setVisibility(View.GONE);
                    holder.orderTypeTxt.setText(context.getString(R.string.store_pickup));
                }
            }


        } catch (Exception e) {
            // Any exception while filling the row is printed, and binding carries on to attach the
            // listeners below.
            e.printStackTrace();
        }
        holder.whatsapp_icon.setOnClickListener(view -> {
            try {
                // The WhatsApp target is the stored phone number with "+91" put in front.
                CommonFunctions.sendWhatsAppMsg(context, "", "+91" + orderBean.getCustomer().getPhoneNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // the field changes with every bound row, so keep this row's name for its listener
        final String smsName = firstName;
        holder.ic_sms.setOnClickListener(v -> {
            try {
                // The text is built at tap time from the order id, the captured name and the
                // business name read from the settings database.
                String orderStaus = "Your Order Number " + orderBean.getId() + "\n";
                String msg = "Dear " + smsName + "\n" + "Thank you for shopping with " + storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() + "\n " + "\n" + "Thanks," + "\n" + storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() + "\n";
                CommonFunctions.sendSMS(context, String.valueOf(orderBean.getCustomer().getPhoneNumber()), orderStaus + msg);
            } catch (Exception e) {
                CommonFunctions.showAToast(context, "Some Error Found! Please try again");
            }
        });

        holder.location.setOnClickListener(v -> {
            try {
                // The raw address becomes the navigation query. setPackage limits the intent to
                // Google Maps, so startActivity throws ActivityNotFoundException when that app is
                // absent, and the toast shows instead.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + orderBean.getCustomerAddress());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunctions.showAToast(context, "Some Error Found! Please try again");
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts every order in the list, including those whose status the bind step leaves
        // unfilled.
        return this.allOrderList.size();
    }

    /**
     * Holds the row's views, looked up once when RecyclerView creates the holder, so each bind
     * reuses them.
     */
    class PendingHolder extends RecyclerView.ViewHolder {
        List<PendingOrderDetail> allOrderList;
        ImageView callBtn;
        LinearLayout cardView;
        ImageView whatsapp_icon;
        ImageView ic_sms;
        Button acceptBtn;
        Button rejectBtn;
        ImageView location;
        private TextView title;
        private TextView date;
        private TextView orderStausTxt;
        private TextView totaltextView;
        private TextView status;
        private TextView customerDetails;
        private TextView orderTypeTxt;
        private TextView orderPaymentType;

        public PendingHolder(View itemView) {
            super(itemView);
            callBtn = itemView.findViewById(R.id.callBtn);
            cardView = itemView.findViewById(R.id.card_view);
            title = itemView.findViewById(R.id.title);
            totaltextView = itemView.findViewById(R.id.totaltextView);
            date = itemView.findViewById(R.id.duration);
            status = itemView.findViewById(R.id.order_status);
            customerDetails = itemView.findViewById(R.id.customerDetails);
            acceptBtn = itemView.findViewById(R.id.acceptBtn);
            rejectBtn = itemView.findViewById(R.id.rejectBtn);
            whatsapp_icon = itemView.findViewById(R.id.whatsapp_imageView_ID);
            ic_sms = itemView.findViewById(R.id.ic_sms);
            location = itemView.findViewById(R.id.location_image);
            orderTypeTxt = itemView.findViewById(R.id.orderType);
            orderPaymentType = itemView.findViewById(R.id.order_payment_type);
        }
    }

}
