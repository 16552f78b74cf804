/*
 * Lists orders in a RecyclerView as one collapsible card per order, each with a nested list of
 * that order's products. A card's header shows the order id, and tapping the header shows or hides
 * the nested list and turns the arrow. PickWiseOrderDetailAdapter fills the nested list, using the
 * context captured when the card's view is created. addList appends more orders to the same
 * backing list.
 */
package com.app.fragment.myonlinestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.pickListOrder.PickListOrderWiseBean;
import com.app.pogo91.R;

import java.util.List;

public class PickOrderWiseAdapter extends RecyclerView.Adapter<PickOrderWiseAdapter.MyViewHolder> {

   /**
    * The list given to the constructor is kept by reference, so addList appends into the caller's
    * own list.
    */
   List<PickListOrderWiseBean> pickOrderWiseList;
   private Context context;
   String rs="";

    public PickOrderWiseAdapter(List<PickListOrderWiseBean> pickOrderWiseList) {
        this.pickOrderWiseList = pickOrderWiseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_pick_list_wise, parent, false);
        // This context is kept for binding, because the nested adapter and its layout manager are
        // created with it.
        context = parent.getContext();
        rs=context.getResources().getString(R.string.str_rs);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PickListOrderWiseBean pickListOrderWiseBean = pickOrderWiseList.get(position);
        holder.orderID.setText("Order ID - "+ pickListOrderWiseBean.getOrder_id());
        holder.rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are handled, so a nested list in any other state is left
                // as it is. Collapsing also hides item_layout_ID and turns the arrow to 180
                // degrees; expanding shows it again and puts the arrow back to 0.
                if (holder.recyclerView.getVisibility()==View.VISIBLE){
                    holder.item_layout_ID.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.rotateDropDown.setRotation(180);
                }else if (holder.recyclerView.getVisibility() == View.GONE){
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.item_layout_ID.setVisibility(View.VISIBLE);
                    holder.rotateDropDown.setRotation(0);
                }
            }
        });
        // An order with no products gets no nested adapter, so its card shows an empty nested
        // list.
        if (pickListOrderWiseBean != null && pickListOrderWiseBean.getProducts().size() > 0){
            PickWiseOrderDetailAdapter adapter = new PickWiseOrderDetailAdapter(context,pickListOrderWiseBean.getProducts());
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return pickOrderWiseList.size();
    }

    public void addList(List<PickListOrderWiseBean> list) {
        pickOrderWiseList.addAll(list);
        // Every row is redrawn, because the appended range is not reported separately.
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView orderID;
        private RecyclerView recyclerView;
        private RelativeLayout rotateLayout;
        private ImageView rotateDropDown;
        private LinearLayout item_layout_ID;
        MyViewHolder(View view) {
            super(view);
            // Each holder stays with one order and is never reused. This keeps a card's expanded
            // or collapsed state from carrying over to another order's card.
            setIsRecyclable(false);
            recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_ID);
            orderID = view.findViewById(R.id.order_View_ID);
            rotateLayout = view.findViewById(R.id.relative_layout_ID);
            rotateDropDown = view.findViewById(R.id.img_drop_down);
            item_layout_ID = view.findViewById(R.id.item_layout_ID);
        }
    }


}
