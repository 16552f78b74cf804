/*
 * Fills the navigation drawer list. Row 0 is a header showing the store name, phone and logo read
 * from local store settings, and each later row shows a title and an icon from the two arrays
 * given to the constructor. A concrete subclass supplies the click handling, through onClickData
 * for list rows and onHeaderClickData for header actions. The adapter tracks the current selection
 * in title and posission. A tap updates them and calls notifyDataSetChanged, so the chosen row, or
 * Home, is drawn bold when the rows are bound again.
 */
package com.app.fragment.drawer_menu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public abstract class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.ViewHolder> {
    /**
     * Titles and icons are matched by index, so imgArray must be at least as long as stringArray,
     * or binding a row throws ArrayIndexOutOfBoundsException.
     */
    private final String[] stringArray;
    private final Integer[] imgArray;
    private Context context;
    /**
     * Static, so the last phone number read survives across adapter instances and is shown again
     * when no settings row is found.
     */
    public static String storePhone = "";
    private String titleName = "", title;
    /**
     * Index into stringArray of the selected row, or -1 when Home is selected or no row has been
     * tapped.
     */
    public int posission = -1;
    private final String homeHeader ="Home";
    boolean clickBills=true;

    private class VIEW_TYPES {
        static final int Header = 1;
        static final int EXPANDABLEITEM = 2;
        static final int Normal = 3;
    }

    /**
     * title names the current page; passing "Home" (homeHeader) makes the header show its Home
     * entry in bold.
     */
    protected DrawerMenuAdapter(String[] stringArray, Integer[] imgArray,String title) {
        this.title = title;
        this.stringArray = stringArray;
        this.imgArray = imgArray;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, storeName_header_TextView, storePhone_header_TextView,homeTitle_TextView,versionName;
        ImageView img_logo, storeUrl_ImageView,notification_icon,arrow;
        View view_four;
        public LinearLayout userDetails_LinearLayout, home_LinearLayout,pastBillsMenu,salesReturnMenu,bills_LinearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            this.txt_title = itemView.findViewById(R.id.txt_title);
            this.img_logo = itemView.findViewById(R.id.img_logo);
            this.view_four = itemView.findViewById(R.id.view_four);
            this.home_LinearLayout = itemView.findViewById(R.id.home_LinearLayout_ID);
            this.homeTitle_TextView = itemView.findViewById(R.id.homeTitle_Drawer_TextView_ID);
            this.pastBillsMenu = itemView.findViewById(R.id.pastBills_LinearLayout_ID);
            this.salesReturnMenu = itemView.findViewById(R.id.salesReturn_LinearLayout_ID);
            this.arrow = itemView.findViewById(R.id.arrow_ID);
            this.notification_icon = itemView.findViewById(R.id.notificationIcon_ImageView_ID);
            this.versionName = itemView.findViewById(R.id.versionName);

            this.userDetails_LinearLayout = itemView.findViewById(R.id.userDetails_LinearLayout_ID);
            this.storeUrl_ImageView = itemView.findViewById(R.id.storeUrl_ImageView_ID);
            this.storeName_header_TextView = itemView.findViewById(R.id.storeName_header_TextView_ID);
            this.storePhone_header_TextView = itemView.findViewById(R.id.storePhone_header_TextView_ID);
            this.bills_LinearLayout = itemView.findViewById(R.id.bills_LinearLayout_ID);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here for use during binding, which RecyclerView runs only after
        // a holder has been created.
        context = parent.getContext();
        View view;
        switch (viewType) {
            case VIEW_TYPES.Header:
                view = LayoutInflater.from(context).inflate(R.layout.nav_header_main2, parent, false);
                break;
            case VIEW_TYPES.EXPANDABLEITEM:
                view = LayoutInflater.from(context).inflate(R.layout.menu_layout, parent, false);
                break;
            case VIEW_TYPES.Normal:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.menu_layout, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Row 0 is bound as the header. Every other row goes to bodyListFunction with its index
        // shifted by one to skip the header; for example, adapter row 3 shows stringArray[2].
        switch (getItemViewType(position)) {
            case VIEW_TYPES.Header:
                try {
                    StoreSettingDatabaseHandler handler = new StoreSettingDatabaseHandler(context);
                    StoreSettings storeGet = handler.getStoreSetting();
                    if (storeGet != null) {
                        // The phone and business name are updated only when a settings row exists;
                        // otherwise the phone view shows the previous static value.
                        storePhone = CommonFunctions.checkString(storeGet.getPhone_number());
                        holder.storeName_header_TextView.setText(String.format("%s", storeGet.getBusiness_name()));
                    }
                    holder.storePhone_header_TextView.setText(storePhone);
                    CommonFunctions.isLogPrintValue("FRAGMENTNAMEASD", "--"+titleName+"___CurrentPage: "+title);
                    holder.home_LinearLayout.setOnClickListener(v -> homeMethod());
                    // The logo is loaded only when there is network and a settings row. Glide's
                    // disk cache is skipped, the image is cropped to a circle, and a failed load
                    // shows the upload icon.
                    if (CommonFunctions.isInternetAvailableOrNot(context) && handler.getStoreSetting() != null) {
                        Glide.with(context).load(handler.getStoreSetting().getLogo_url())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(RequestOptions.circleCropTransform())
                                .error(R.drawable.ic_logo_upload_home_icon)
                                .into(holder.storeUrl_ImageView);
                    }
                    holder.notification_icon.setOnClickListener(v -> onHeaderClickData("Notification"));
                    holder.userDetails_LinearLayout.setOnClickListener(v -> onHeaderClickData("UserDetails"));
                    // The typeface is reset first because holders are reused. Home is then made
                    // bold when it is the current page, and posission is cleared so that no list
                    // row stays bold.
                    holder.homeTitle_TextView.setTypeface(null, Typeface.NORMAL);
                    if (homeHeader.equals(title)) {
                        posission = -1;
                        holder.homeTitle_TextView.setTypeface(holder.homeTitle_TextView.getTypeface(), Typeface.BOLD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VIEW_TYPES.Normal:
                bodyListFunction(holder, position - 1);
                break;
        }
    }

    /**
     * Marks Home as the current page, sends the HOMEDWAR action to the subclass, then rebinds all
     * rows so that only Home is bold.
     */
    public void homeMethod() {
        title=homeHeader;
        onHeaderClickData("HOMEDWAR");
        notifyDataSetChanged();
    }

    private void billsMethod(ViewHolder holder){
        holder.pastBillsMenu.setOnClickListener(v -> onHeaderClickData("PASTBILLs"));
        holder.salesReturnMenu.setOnClickListener(v -> onHeaderClickData("SALESRETURN"));
        holder.bills_LinearLayout.setOnClickListener(v -> {
            try {
                if(clickBills) {
                    clickBills=false;
                    holder.arrow.setRotation(0);
                    holder.pastBillsMenu.setVisibility(View.VISIBLE);
                    holder.salesReturnMenu.setVisibility(View.VISIBLE);
                }else{
                    clickBills=true;
                    holder.arrow.setRotation(-90);
                    holder.pastBillsMenu.setVisibility(View.GONE);
                    holder.salesReturnMenu.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    public void bodyListFunction(ViewHolder holder, final int position) {
        titleName = stringArray[position];
        holder.txt_title.setText(titleName);
        // Reset before the bold check, for the same reuse reason as in the header.
        holder.txt_title.setTypeface(null);
        if (position == posission) {
            holder.txt_title.setTypeface(holder.txt_title.getTypeface(), Typeface.BOLD);
        }
        holder.img_logo.setImageResource(imgArray[position]);
        // A tap records the row as selected, rebinds the list, then reports the title and index to
        // the subclass.
        holder.itemView.setOnClickListener(view -> {
            titleName = stringArray[position];
            title = titleName;
            posission = position;
            notifyDataSetChanged();
            onClickData(titleName,position);
        });

        // view_four is made visible for rows at these array indexes and hidden for the rest; for
        // example, index 1 (adapter row 2) shows it and index 2 hides it.
        if (position == 1 || position == 3 || position == 6 || position == 8 || position == 11 || position == 14) {
            holder.view_four.setVisibility(View.VISIBLE);
        } else {
            holder.view_four.setVisibility(View.GONE);
        }

    }

    protected abstract void onClickData(String title,int position);

    protected abstract void onHeaderClickData(String titleName);

    @Override
    public int getItemCount() {
        // One extra row for the header; for example, 15 titles give 16 rows.
        return stringArray.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is a header, and every other row uses the normal menu layout.
        if (position == 0)
            return VIEW_TYPES.Header;
        else {
            return VIEW_TYPES.Normal;
        }
    }
}
