/*
 * Binds store coupons in one of two modes, chosen by testing the host context's class both when
 * views are created and when they are bound. In checkbox mode the shared selectedPosition holds
 * the one ticked row. Taps, searchCoupon and refreshAdapter change it, and each change is followed
 * by a full rebind. In manage mode each row sends the offer id as a string: to dataResponse for
 * delete, and to itemClicklistener.offerDataClick with codes 0 (toggle), -1 (SMS), -2 (WhatsApp)
 * and -3 (share). Tapping the view area opens CreateOfferActivity with the row's position and
 * bean.
 */
package com.app.pogo91.marketing.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponse;
import com.app.common.DataResult;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ItemClickListener;
import com.app.pogo91.R;
import com.app.pogo91.marketing.ApplyCouponActivity;
import com.app.pogo91.marketing.ApplyCouponClass;
import com.app.pogo91.marketing.CreateOfferActivity;
import com.app.pogo91.marketing.bean.StoreCouponBean;
import com.app.util.CommonFunctions;

import java.util.List;

/**
 * Serves the offer screens: under ApplyCouponClass and ApplyCouponActivity rows are single-select
 * checkboxes reported to dataResult; elsewhere rows are manageable offers that report actions to
 * itemClicklistener and dataResponse.
 */
public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.OfferListHolder> {
    /**
     * Used for the mode test, the currency string and starting CreateOfferActivity.
     */
    private Context context;
    private List<StoreCouponBean> storeCouponBeanList;
    private DataResponse dataResponse;
    private DataResult dataResult;
    private ItemClickListener itemClicklistener;
    FragmentManager fragmentManager;
    private String currencySymbol = "";
    /**
     * List index of the checked coupon, or -1 when none is selected.
     */
    private int selectedPosition = -1;


    /**
     * Checkbox-mode constructor; dataResponse, itemClicklistener and fragmentManager stay null, so
     * only the ApplyCouponClass and ApplyCouponActivity branch may be used with it.
     */
    public OfferListAdapter(Activity context, List<StoreCouponBean> storeCouponBeanList, DataResult dataResult) {
        this.context = context;
        this.storeCouponBeanList = storeCouponBeanList;
        this.dataResult = dataResult;
    }

    /**
     * Manage-mode constructor; dataResult stays null here, so only the manage branch can be used
     * with it.
     */
    public OfferListAdapter(Activity context, List<StoreCouponBean> storeCouponBeanList, ItemClickListener itemClicklistener, DataResponse dataResponse) {
        this.context = context;
        this.storeCouponBeanList = storeCouponBeanList;
        this.dataResponse = dataResponse;
        this.itemClicklistener = itemClicklistener;
        this.fragmentManager = context.getFragmentManager();
    }

    @NonNull
    @Override
    public OfferListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Uses the same test as onBindViewHolder, so each mode's holder is bound against its own
        // layout.
        if (context instanceof ApplyCouponClass || context instanceof ApplyCouponActivity) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_apply_offers, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_offers_list_adapter, parent, false);
        }
        return new OfferListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OfferListHolder holder, final int position) {
        try {
            final StoreCouponBean storeCouponBean = storeCouponBeanList.get(position);
            if (storeCouponBean != null) {
                // Reloaded on every bind and then used as the prefix of the sales figure.
                currencySymbol = context.getString(R.string.str_rs);
                holder.couponCode.setText(storeCouponBean.getCouponCode());
                holder.offerTitle.setText("" + storeCouponBean.getTitle());


                if (context instanceof ApplyCouponClass || context instanceof ApplyCouponActivity) {
                    holder.shareLayout.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.onOffOffer.setVisibility(View.GONE);

                    // A tap anywhere on the row goes through performClick, so it reaches the same
                    // checked-change listener as a direct checkbox tap.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.checkBox.performClick();
                        }
                    });


                    // setChecked below runs after this listener is attached, but binding sets the
                    // state that selectedPosition already implies, so such changes are ignored.
                    // Each report rebinds every row and moves or clears selectedPosition, so at
                    // most one row stays checked.
                    holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        try {
                            // Example: row 2 is selected and the user ticks row 4. Then true
                            // differs from (2 == 4), so selectedPosition becomes 4 and (code, 4,
                            // true) is reported. When row 2 rebinds unchecked, false equals (4 ==
                            // 2), so it returns early. Unticking row 4 sets -1 and reports false.
                            if (isChecked == (selectedPosition == position)) {
                                return;
                            }
                            notifyDataSetChanged();
                            selectedPosition = isChecked ? position : -1;
                            dataResult.onResponse(storeCouponBean.getCouponCode(), position, isChecked);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                    if (selectedPosition == position) {
                        holder.checkBox.setChecked(true);

                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {


                    // getSale() may be null; such an offer shows a zero total.
                    try {
                        // Both the sale and its total are null-checked, so an offer without sale
                        // data falls to the "0" text.
                        if (storeCouponBean.getSale() != null && storeCouponBean.getSale().getTotal() != null) {
                            holder.salesGenerated.setText(currencySymbol + CommonFunctions.roundTwoDemimalORInt(storeCouponBean.getSale().getTotal().doubleValue()));
                        } else {
                            holder.salesGenerated.setText(currencySymbol + "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.timeUsed.setText("" + storeCouponBean.getTotalUses());
                    holder.onOffOffer.setChecked(storeCouponBean.getActive());

                    holder.deleteID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Only the id is handed over; the adapter does not remove the row
                                // itself.
                                dataResponse.onResponse(String.valueOf(storeCouponBean.getId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.onOffOffer.setOnCheckedChangeListener(new CustomSwitch.OnToggledListener() {
                        @Override
                        public void onSwitched(CustomSwitch toggleableView, boolean isOn) {
                            // Code 0 marks a toggle, and isOn carries the switch's new state.
                            itemClicklistener.offerDataClick(0, String.valueOf(storeCouponBean.getId()), isOn);
                        }

                    });
                    holder.smsId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(context!=null) {
                                // Code -1 marks the SMS action; the boolean is unused for it and
                                // always false.
                                itemClicklistener.offerDataClick(-1, String.valueOf(storeCouponBean.getId()), false);
                            }
                        }
                    });

                    holder.whatsAppId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Hides the WhatsApp button and shows progress until the row is
                                // rebound; binding restores it.
                                holder.whatsAppLayoutId.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                // Code -2 marks the WhatsApp action; the progress state lasts
                                // until the holder is bound again.
                                itemClicklistener.offerDataClick(-2, String.valueOf(storeCouponBean.getId()), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    holder.shareID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Code -3 marks the share action.
                                itemClicklistener.offerDataClick(-3, String.valueOf(storeCouponBean.getId()), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Every bind resets these views because a recycled holder may still show the
                    // progress state left by a WhatsApp tap.
                    holder.shareLayout.setVisibility(View.VISIBLE);
                    holder.whatsAppLayoutId.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.onOffOffer.setVisibility(View.VISIBLE);
                    // The editor receives the row's list position under "position" and the bean as
                    // a Parcelable under "data".
                    holder.viewLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(context, CreateOfferActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putParcelable("data", storeCouponBean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.storeCouponBeanList.size();
    }

    /**
     * Appends to the list object given to the constructor, so the caller's list grows too;
     * selectedPosition is kept as it is.
     */
    public void addList(List<StoreCouponBean> storeCouponBeanList) {
        this.storeCouponBeanList.addAll(storeCouponBeanList);
        notifyDataSetChanged();
    }
    /**
     * A null argument changes nothing. Otherwise the selection is cleared, because old indices
     * would no longer point at the same coupons.
     */
    public void refreshAdapter(List<StoreCouponBean> storeCouponBeanList) {
        if (storeCouponBeanList != null) {
            this.storeCouponBeanList.clear();
            this.selectedPosition = -1;
            this.storeCouponBeanList.addAll(storeCouponBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Matching ignores case, and if several codes match, the last one wins. With no match the
     * previous selection stays. The rebind checks the row to match selectedPosition, so the
     * listener returns early and dataResult is not called.
     */
    public void searchCoupon(String couponCode){
        for(int i = 0; i<this.storeCouponBeanList.size(); i++){
            if(this.storeCouponBeanList.get(i).getCouponCode().equalsIgnoreCase(couponCode)){
                    this.selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the views of both layouts; ids missing from the inflated layout give null from
     * findViewById, and each bind branch touches only its own views.
     */
    public static class OfferListHolder extends RecyclerView.ViewHolder {
        private TextView couponCode;
        private TextView salesGenerated;
        private TextView timeUsed;
        private TextView maxUseCoupon;
        private RelativeLayout smsId;
        private RelativeLayout whatsAppId;
        private RelativeLayout shareID;
        private TextView offerTitle;
        private CustomSwitch onOffOffer;
        private CheckBox checkBox;
        private RelativeLayout deleteID;
        private LinearLayout viewLayout;
        private RelativeLayout shareLayout;
        public ProgressBar progressBar;
        public RelativeLayout whatsAppLayoutId;

        public OfferListHolder(View itemView) {
            super(itemView);
            couponCode = itemView.findViewById(R.id.offer_value_ID);
            salesGenerated = itemView.findViewById(R.id.sales_generated_ID);
            timeUsed = itemView.findViewById(R.id.total_time);
            maxUseCoupon = itemView.findViewById(R.id.max_use_per_customer_ID);
            smsId = itemView.findViewById(R.id.sms_layout_ID);
            whatsAppId = itemView.findViewById(R.id.whatsApp_layout_ID);
            shareID = itemView.findViewById(R.id.share_LinearLayout_ID);
            offerTitle = itemView.findViewById(R.id.offer_text_value_ID);
            onOffOffer = itemView.findViewById(R.id.switch_track_order);
            checkBox = itemView.findViewById(R.id.check_box_ID);
            deleteID = itemView.findViewById(R.id.delete_LinearLayout_ID);
            viewLayout = itemView.findViewById(R.id.view_ID);
            shareLayout = itemView.findViewById(R.id.share_Layout_ID);
            progressBar= itemView.findViewById(R.id.progress_bar_ID);
            whatsAppLayoutId= itemView.findViewById(R.id.relative_layout_ID);
        }
    }
}
