/*
 * Shows a menu of two rows, item-wise and order-wise, each built at runtime from one row template.
 * Tapping the first row opens ItemWisePickListActivity and tapping the second opens
 * OrderWisePickListActivity. Each screen receives the row's label and its index as extras. All
 * setup runs once from onCreate. Any exception during setup is only logged, which can leave the
 * menu partly built.
 */
package com.app.fragment.myonlinestore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;

import java.util.ArrayList;
import java.util.List;

public class PickListOrderActvity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_my_pick_list_layout);
        initView();
    }

    private void initView(){
        try {
            // The shared layout's save button has no use on this screen, so it is hidden, and the
            // back button just closes the screen.
            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
            ((TextView)findViewById(R.id.tvActionBarTitleText)).setText(getString(R.string.order_pick_nlist).replace("\n",""));
           // Row order matters: index 0 is the item-wise label and index 1 is the order-wise
           // label, and the click handler below chooses the screen by that index.
           final List<String> list= new ArrayList<>();
            list.add(getString(R.string.str_item_wise));
            list.add(getString(R.string.str_order_wise));
            LinearLayout dynamicLayoutParent=findViewById(R.id.dynamicLayoutParent);
            dynamicLayoutParent.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for(int i=0;i<list.size();i++) {
                // The row is inflated with no parent, so the template's own layout params are not
                // applied; the row's width is set to match the parent just below.
                @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.business_category_layout, null);
                RelativeLayout linearLayout = layout.findViewById(R.id.layout);
                RelativeLayout.LayoutParams linearLayoutParam;
                linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParam.setMargins(0, 0, 0, 0);
                linearLayout.setLayoutParams(linearLayoutParam);
                ((TextView) layout.findViewById(R.id.txtName)).setText(list.get(i));
                // The divider is hidden on the last row only, so with two rows only the first
                // shows a line under it.
                if(i==(list.size()-1))
                {
                    layout.findViewById(R.id.view_line).setVisibility(View.GONE);
                }
                // The lambda needs a final copy of the loop index. The same value is sent as the
                // checkStatus extra: 0 for item-wise, 1 for order-wise.
                final int index=i;
                linearLayout.setOnClickListener(v -> {
                    if(index==0) {
                        Intent intent= new Intent(PickListOrderActvity.this, ItemWisePickListActivity.class);
                        intent.putExtra("headerName",list.get(index));
                        intent.putExtra("checkStatus",index);
                        startActivity(intent);
                    }else {
                        Intent intent= new Intent(PickListOrderActvity.this, OrderWisePickListActivity.class);
                        intent.putExtra("headerName",list.get(index));
                        intent.putExtra("checkStatus",index);
                        startActivity(intent);
                    }
                });
                dynamicLayoutParent.addView(layout);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
