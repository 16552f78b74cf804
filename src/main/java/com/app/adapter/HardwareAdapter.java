/*
 * Shows the hardware settings list as expandable cards that share one layout. Row 0 is the printer
 * card; row 1 is reworked into the mSwipe card, with its own icon, title and login form. Tapping a
 * card toggles its expanded section. The buttons and images forward to PrinterListener.barCodePos
 * with an int code and either a view or the credentials, so the listener does the actual work. A
 * switch stores the native printing choice in Pref and, when turned on, requests storage and
 * location permissions from the Activity.
 */
package com.app.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.PrinterListener;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class HardwareAdapter extends RecyclerView.Adapter<HardwareAdapter.ItemHolder> {

    /**
     * Must be an Activity, not a plain Context, because it is used for the permission request and
     * the dialogs.
     */
    Activity context;
    List<String> list;
    /**
     * Only one printer type is offered, and the printer spinner is disabled, so it always shows
     * this entry.
     */
    ArrayList<String> printStringArrayList = new ArrayList<>();
    /**
     * The first entry is a prompt, followed by the two paper widths.
     */
    ArrayList<String> paperList = new ArrayList<>();
    PrinterListener barCodeListener;

    public HardwareAdapter(List<String> list, Activity activity, PrinterListener barCodeListener) {
        this.list = list;
        this.context = activity;
        this.barCodeListener = barCodeListener;
        printStringArrayList.add(context.getString(R.string.str_thermal_printer));

        paperList.add("Choose ");
        paperList.add("2 inch (58 mm)");
        paperList.add("3 inch (80 mm)");

    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.titleName.setText(list.get(position));
        // Row 1 replaces the title from the list and the icon; other rows keep the list text.
        if (position == 1) {
            holder.barcodeIcon.setImageResource(R.drawable.ms_wisepad);
            holder.titleName.setText("mSwipe Settings");
        }
        // 180 degrees marks the collapsed state and 0 the expanded one; each bind starts at the
        // collapsed rotation.
        holder.ic_arrow_round.setRotation(180);

        holder.cardView.setOnClickListener(v -> {
            if (position == 0) {
                // Collapsing row 0 also hides the login section.
                if (holder.layout.getVisibility() == View.VISIBLE) {
                    holder.layout.setVisibility(View.GONE);
                    holder.ic_arrow_round.setRotation(180);
                    holder.rel_mswipe_login.setVisibility(View.GONE);
                } else {
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.ic_arrow_round.setRotation(0);
                }

            } else if (position == 1) {

                if (holder.layout.getVisibility() == View.VISIBLE) {
                    holder.layout.setVisibility(View.GONE);
                    holder.ic_arrow_round.setRotation(180);
                } else {
                    // Expanding row 1 turns the shared printer layout into the mSwipe form. The
                    // printer-type, default-printer, paper-size and label views are hidden, and
                    // the connection and login sections are shown.
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.ic_arrow_round.setRotation(0);
                    holder.txtView.setVisibility(View.GONE);
                    holder.rel_default_printer_type.setVisibility(View.GONE);
                    holder.rel_connection_type.setVisibility(View.VISIBLE);
                    holder.rel_paper_size.setVisibility(View.GONE);
                    holder.title_txt.setText("Default Mswipe  set");
                    holder.img_default_printer.setVisibility(View.GONE);
                    holder.rel_mswipe_login.setVisibility(View.VISIBLE);
                }
            }
        });
        // Code 0 is sent with the card view; PrinterListener decides what each code does.
        holder.btnNext.setOnClickListener(v -> barCodeListener.barCodePos(0, holder.cardView));

        // The checks run in order and stop at the first failure: empty id, empty password, then an
        // id shorter than 10 characters. For example, an 8-digit id with a password passes the
        // first two checks and gets the correct user-Id message. Only an id of 10 or more
        // characters with a password reaches barCodePos with code 100.
        holder.btnNextLogin.setOnClickListener(v -> {
            if (TextUtils.isEmpty(holder.input_mswipe_id.getText().toString())) {
                CommonFunctions.getDialog(context, "", "Please enter Mswipe user-Id or mobile Number");
            } else if (TextUtils.isEmpty(holder.input_pin.getText().toString())) {

                CommonFunctions.getDialog(context, "", "Please enter Mswipe password");

            } else if (holder.input_mswipe_id.getText().toString().length() < 10) {

                CommonFunctions.getDialog(context, "Message", "Please enter your correct user-Id (Mobile no)");

            } else {
                barCodeListener.barCodePos(100, holder.input_mswipe_id.getText().toString(), holder.input_pin.getText().toString());
            }
        });

        // Permissions are requested only when the switch is turned on, and only on Android 6.0 (M)
        // or later, where runtime permissions exist. The grant result goes to the Activity under
        // request code 301, and the preference is written whether or not they are granted.
        holder.native_print_CustomSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 301);
            }
            Pref.putBoolean(context, "invoice_langauge_printing", isChecked);
        });
        // Restores the saved choice each time the row is bound.
        holder.native_print_CustomSwitch.setChecked(Pref.getBoolean(context, "invoice_langauge_printing"));

        // Codes 1, 2 and 3 tell the listener which image was tapped, and each is sent with the
        // tapped view.
        holder.img_printer_type.setOnClickListener(v -> {
            barCodeListener.barCodePos(1, holder.img_printer_type);

        });

        holder.img_default_printer.setOnClickListener((v) -> {
            barCodeListener.barCodePos(2, holder.img_default_printer);
        });

        holder.img_paper_size.setOnClickListener((v) -> {
            barCodeListener.barCodePos(3, holder.img_paper_size);
        });
    }


    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_printe, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleName;
        private CardView cardView;
        private LinearLayout layout;
        CustomSwitch native_print_CustomSwitch;
        View itemView;
        private LinearLayout rel_connection_type, rel_default_printer_type, rel_paper_size;
        private TextView txtView, title_txt;
        private ImageView ic_arrow_round, img_printer_type, img_default_printer, img_paper_size, barcodeIcon;
        private Spinner printerTypeSp, paper_size_sp;
        private Button btnNext, btnNextLogin;
        private EditText input_mswipe_id, input_pin;
        private LinearLayout rel_mswipe_login;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleName = (TextView) itemView.findViewById(R.id.titleName);
            cardView = itemView.findViewById(R.id.cardView);
            layout = itemView.findViewById(R.id.printer_expandable_layout);
            native_print_CustomSwitch = itemView.findViewById(R.id.native_print_CustomSwitch_ID);
            rel_connection_type = itemView.findViewById(R.id.rel_connection_type);
            rel_default_printer_type = itemView.findViewById(R.id.rel_default_printer_type);
            rel_paper_size = itemView.findViewById(R.id.rel_paper_size);
            txtView = itemView.findViewById(R.id.txtView);
            title_txt = itemView.findViewById(R.id.title_txt);
            ic_arrow_round = itemView.findViewById(R.id.ic_arrow_round);
            img_printer_type = itemView.findViewById(R.id.img_printer_type);
            img_default_printer = itemView.findViewById(R.id.img_default_printer);
            img_paper_size = itemView.findViewById(R.id.img_paper_size);
            barcodeIcon = itemView.findViewById(R.id.printer_icon);
            printerTypeSp = itemView.findViewById(R.id.printer_type);
            printerTypeSp.setEnabled(false);
            paper_size_sp = itemView.findViewById(R.id.paper_spinner);
            btnNext = itemView.findViewById(R.id.btnNext);
            btnNextLogin = itemView.findViewById(R.id.btnNextLogin);
            input_mswipe_id = itemView.findViewById(R.id.input_mswipe_id);
            input_pin = itemView.findViewById(R.id.input_pin);
            rel_mswipe_login = itemView.findViewById(R.id.rel_mswipe_login);
            // Each holder gets its own spinner adapters over the shared lists built in the
            // constructor.
            ArrayAdapter<String> printerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, printStringArrayList);
            printerTypeSp.setAdapter(printerAdapter);

            ArrayAdapter<String> paperAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, paperList);
            paper_size_sp.setAdapter(paperAdapter);

        }

    }

}
