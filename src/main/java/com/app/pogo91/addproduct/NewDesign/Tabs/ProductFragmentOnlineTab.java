/*
 * Builds the online tab of the product add screen. It binds two switches to the online flag and
 * the top-offer flag of the product held by the hosting ProductAddActivity, and fills a vertical
 * list through OnlinePricingAdapter. The host must be a ProductAddActivity whose productList is
 * already set, because the view code casts getActivity() and reads productList.getProducts()
 * directly. In add mode the online flag is forced on before the switches are bound.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.custom_view.CustomSwitch;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.OnlinePricingAdapter;

public class ProductFragmentOnlineTab extends Fragment {

    /**
     * The index is stored under "section_number", but nothing in this class reads it back.
     */
    public static ProductFragmentOnlineTab newInstance(int index) {
        ProductFragmentOnlineTab fragment = new ProductFragmentOnlineTab();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CustomSwitch showOnline_Switch, offerProduct_Switch;
    private ProductAddActivity productAddActivity;

    public ProductFragmentOnlineTab() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_fragment_online_tab, container, false);
        FragmentActivity activity = getActivity();


        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        productAddActivity = ((ProductAddActivity) getActivity());

        LinearLayout showOnline_LinearLayout = rootView.findViewById(R.id.showOnline_LinearL_Online_ID);
        LinearLayout offerProduct_LinearLayout = rootView.findViewById(R.id.offerProduct_LinearL_Online_ID);
        showOnline_Switch = rootView.findViewById(R.id.showOnline_Switch_Online_ID);
        offerProduct_Switch = rootView.findViewById(R.id.offerProduct_Switch_Online_ID);

        // isAddProduct is a static flag on the activity. A new product starts out online, and the
        // model and the switch are set together.
        if (ProductAddActivity.isAddProduct) {
            productAddActivity.productList.getProducts().setOnline(true);
            showOnline_Switch.setChecked(true);
        }

        RecyclerView online_pricing_RecyclerView = rootView.findViewById(R.id.online_pricing_RecyclerView_ID);
        OnlinePricingAdapter onlinePricingAdapter = new OnlinePricingAdapter( productAddActivity );
        online_pricing_RecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        online_pricing_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        online_pricing_RecyclerView.setAdapter(onlinePricingAdapter);

        // Tapping the whole row goes through performClick, so the change reaches the same
        // checked-change listener as a direct tap on the switch.
        showOnline_LinearLayout.setOnClickListener(v -> showOnline_Switch.performClick());
        offerProduct_LinearLayout.setOnClickListener(v -> offerProduct_Switch.performClick());

        // The listener is attached before the switch is set from the model, so the model is the
        // source of the initial state. Any listener call made by the next line only writes back
        // the value that was just read.
        showOnline_Switch.setOnCheckedChangeListener((compoundButton, b) ->
                productAddActivity.productList.getProducts().setOnline(b));
        showOnline_Switch.setChecked(productAddActivity.productList.getProducts().isOnline());


        offerProduct_Switch.setOnCheckedChangeListener((compoundButton, b) ->
                productAddActivity.productList.getProducts().setTop_offer(b));
        offerProduct_Switch.setChecked(productAddActivity.productList.getProducts().isTop_offer());


        return rootView;

    }


}
