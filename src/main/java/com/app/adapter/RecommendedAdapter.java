/*
 * Binds a list of recommended products into RecyclerView rows. Each row has a thumbnail, title,
 * MRP and selling price, a checkbox and, when a product has more than one variant, a horizontal
 * strip of variants. Ticking or unticking a row, directly or by tapping the row, updates the
 * product's selected flag and quantity and reports the change through GetStatusListener. Variant
 * taps go through a nested RecommandedVariantAdapter whose onClick stores the chosen index on the
 * product and rewrites the row's title and prices. filter swaps the backing list and addList
 * appends to it; both then refresh the whole list.
 */
package com.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CategoryProducts;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.RecommendedHolder> {
    //List of data to display
    private List<CategoryProducts> categoryProductsList;
    private final GetStatusListener listener;
    private final Context context;
    /**
     * One running total for the whole adapter, not one per product: every tick adds one, every
     * untick subtracts one, and the current total is stored on the clicked product and sent to the
     * listener.
     */
    private int count = 0;
    /**
     * Static, so each RecommendedHolder constructor overwrites them; onBindViewHolder enables or
     * disables whichever lin_layout the most recently created holder found.
     */
    public static LinearLayout lin_layout;
    public static LinearLayout progressBar;

    /**
     * The list is kept by reference, so addList appends to the caller's own list.
     */
    public RecommendedAdapter(Context context, List<CategoryProducts> categoryProductsList, GetStatusListener listener1) {
        this.categoryProductsList = categoryProductsList;
        this.context = context;
        this.listener = listener1;
    }



    @Override
    public RecommendedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_recommended_adapter_view, parent, false);
        return new RecommendedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendedHolder holder, final int position) {

        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        CategoryProducts categoryProducts = categoryProductsList.get(position);
        String imageUrl = categoryProducts.getImageUrl();

        holder.txtTitle.setText(categoryProducts.getName());
        // Each price line is the label string followed by the value formatted by
        // roundTwoDemimalORInt.
        holder.mrpTxt.setText(String.format("%s%s", context.getString(R.string.str_mrp_list), CommonFunctions.roundTwoDemimalORInt(categoryProducts.getMrp())));
        holder.selling_price.setText(String.format("%s%s", context.getString(R.string.str_sp_list), CommonFunctions.roundTwoDemimalORInt(categoryProducts.getSellingPrice())));

        // The state is read after the click has toggled it, so isChecked() being true means the
        // user just ticked the row.
        holder.checkBox.setOnClickListener(v -> {
            try {
                if (holder.checkBox.isChecked())
                {
                    categoryProducts.setItemSelected(true);
                    // Example: with count at 2, ticking another row makes it 3, stores 3 as that
                    // product's total quantity and calls statusCheck(1, position, 3); unticking
                    // any row then drops it back to 2 and sends status 0.
                    count=count+1;
                    categoryProducts.setTotalQty(count);
                    listener.statusCheck(1,position,count);
                }
                else
                {
                    count= count - 1;
                    categoryProducts.setTotalQty(count);
                    categoryProducts.setItemSelected(false);
                    listener.statusCheck(0,position,count);
                }
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        });

        // A product's stored variant choice (the first variant when none is stored) overrides the
        // prices and title set above. Products with no variants keep the product-level values.
        if (categoryProducts.getVariant().size() > 0) {
            int selPos = categoryProducts.getVariantSelectPos();
            // An out-of-range stored index falls back to the first variant, e.g. a stored index of
            // 5 (or -1) on a three-variant product selects variant 0.
            CategoryProducts.Variant selVariant = categoryProducts.getVariant().get(selPos >= 0 && selPos < categoryProducts.getVariant().size() ? selPos : 0);

            holder.mrpTxt.setText(String.format("%s%s", context.getString(R.string.str_mrp_list), CommonFunctions.roundTwoDemimalORInt(selVariant.getMrp())));
            holder.selling_price.setText(String
                    .format("%s%s", context.getString(R.string.str_sp_list), CommonFunctions.roundTwoDemimalORInt(selVariant.getSelling_price())));
            holder.txtTitle.setText(CommonFunctions.removeRegularText(categoryProducts.getName(), selVariant.getVariant_id()));

            // A lone variant needs no picker, so the strip and its view_1 companion are hidden.
            if (categoryProducts.getVariant().size() == 1) {
                holder.recy_item.setVisibility(View.GONE);
                holder.view.setVisibility(View.GONE);
            } else {
                holder.recy_item.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
                // A new variant adapter is built on every bind; its onClick saves the tapped index
                // on the product so the choice survives rebinding, then repaints this holder's
                // title and prices directly without a list refresh.
                RecommandedVariantAdapter mAdapter = new RecommandedVariantAdapter(categoryProducts.getVariant()) {
                    @Override
                    protected void onClick(int pos) {
                        categoryProducts.setVariantSelectPos(pos);
                        CategoryProducts.Variant item = categoryProducts.getVariant().get(pos);
                        holder.mrpTxt.setText(String.format("%s%s", context.getString(R.string.str_mrp_list), CommonFunctions.roundTwoDemimalORInt(item.getMrp())));
                        holder.selling_price.setText(String
                                .format("%s%s", context.getString(R.string.str_sp_list), CommonFunctions.roundTwoDemimalORInt(item.getSelling_price())));
                        holder.txtTitle.setText(CommonFunctions.removeRegularText(categoryProducts.getName(), item.getVariant_id()));
                    }
                };
                // The stored index is passed as is so the strip can mark the current variant.
                mAdapter.selectPos = categoryProducts.getVariantSelectPos();
                holder.recy_item.setAdapter(mAdapter);
                holder.recy_item.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            }
        }


        // Order matters: ColorStateList uses the first state set that matches, and the empty set
        // matches everything, so checked boxes are orange and all others gray.
        int[][] states = {{android.R.attr.state_checked}, // checked
                {}                              // default
        };
        int[] colors = {context.getResources().getColor(R.color.menu_orange_color), context.getResources().getColor(R.color.check_box_gray)};
        CompoundButtonCompat.setButtonTintList(holder.checkBox, new ColorStateList(states, colors));

        // Products whose getAlreadyMapped() is 0 get a visible, unticked checkbox, and any other
        // value hides it; the selection check below runs afterwards and can override this.
        if (categoryProducts.getAlreadyMapped()==0)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            lin_layout.setEnabled(true);
        }
       else
   {
            holder.checkBox.setVisibility(View.GONE);
            lin_layout.setEnabled(false);

        }

        // A selected product ends with a visible, ticked checkbox even when it is already mapped;
        // an unselected one is unticked and keeps whatever visibility the mapping check chose.
        if (categoryProducts.isItemSelected()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            lin_layout.setEnabled(true);
        }
        else if (!categoryProducts.isItemSelected())
        {
            holder.checkBox.setChecked(false);
            lin_layout.setEnabled(false);
        }
        // Reads variant 0 when there is one; a product with an empty variant list logs its name.
        CommonFunctions.isLogPrintValue("PRODUCTDBIMAGE", (categoryProducts.getVariant().isEmpty() ? categoryProducts.getName() : CommonFunctions.removeRegularText(categoryProducts.getName(), categoryProducts.getVariant().get(0).getVariant_id()))
                + "__________" + imageUrl);
        // Nothing is requested for an empty URL; otherwise Glide shows ic_product_icon while
        // loading and on failure.
        if (!imageUrl.isEmpty()) {
            Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_product_icon)
                    .error(R.drawable.ic_product_icon)
                    .into(holder.imageView);
        }

        // Tapping the row counts as tapping the checkbox, but only for unmapped products;
        // performClick toggles the box and runs the checkbox listener above.
        holder.itemView.setOnClickListener(v -> {
            if (categoryProducts.getAlreadyMapped()==0)
            {
                holder.checkBox.performClick();
            }
        });


    }

    @Override
    public int getItemCount() {
        return categoryProductsList.size();
    }

    // method to filter list
    public void filter(List<CategoryProducts> categoryProductsNew) {
        // Replaces the list reference rather than copying it, so later addList calls append to
        // this new list.
        this.categoryProductsList = categoryProductsNew;
        notifyDataSetChanged();
    }

    public void addList(List<CategoryProducts> topProductListNew) {

        // Appends to whichever list is current, which may be a list the caller also holds.
        categoryProductsList.addAll(topProductListNew);
        notifyDataSetChanged();

    }


    static class RecommendedHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView txtTitle;
        private final TextView mrpTxt;
        private final TextView selling_price;
        private final RecyclerView recy_item;
        private final View view;
        private final CheckBox checkBox;




        RecommendedHolder(View itemView) {
            super(itemView);
            // Marks the holder as not recyclable, so RecyclerView does not hand it to another
            // position and a row does not carry listeners or a variant adapter over from another
            // product.
            setIsRecyclable(false);
            imageView = itemView.findViewById(R.id.thumbImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            recy_item = itemView.findViewById(R.id.recy_item);
            mrpTxt = itemView.findViewById(R.id.txt_mrp);
            selling_price = itemView.findViewById(R.id.selling_price);
            // The selling price is hidden from the start but still takes up space and still
            // receives text on every bind.
            selling_price.setVisibility(View.INVISIBLE);
            view = itemView.findViewById(R.id.view_1);
            checkBox = itemView.findViewById(R.id.checkBox);
            // These assign the adapter's static fields and replace the views stored by any earlier
            // holder.
            lin_layout=itemView.findViewById(R.id.lin_layout);
            progressBar=itemView.findViewById(R.id.progressBar);


        }
    }


















}
