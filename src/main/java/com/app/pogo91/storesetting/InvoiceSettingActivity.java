/*
 * Shows and saves a store's billing settings. On creation it reads the tab visibility flags from
 * Pref, and reads the invoice types and store settings from the local StoreSettingDatabaseHandler.
 * It then draws one switchable row per invoice type and a spinner for choosing the default type.
 * Toggles change the in-memory invoiceTypeArrayList and Pref at once, and nothing reaches the
 * server until save. Save runs three requests in order: the invoice-type update, then the
 * billing-mode update, then the store-settings update, whose answer reaches this class's own
 * onResponse, writes the local settings row and closes the screen.
 */
package com.app.pogo91.storesetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.store_settings.adapter.StoreLegalCommonSpinnerAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Billing settings screen: invoice types allowed by the user's subscription,
 * billing tabs, tax mode and other store settings.
 */

public class InvoiceSettingActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {

    /**
     * Tab visibility switches; each one mirrors a single Pref flag and writes it back whenever it
     * changes.
     */
    private CustomSwitch listTab_SwitchCompat,tableTab_SwitchCompat,saleRegisterTab_SwitchCompat,barcodeTab_SwitchCompat,cameraTab_SwitchCompat;
    private  CustomSwitch roundOffAmount_CustomSwitch;
    protected CustomSwitch sw_track_inventory, sw_del_charges, sw_img_billing, sw_rem_chkout, sw_mk_billing_offline;
    LinearLayout   const_rmk_chkout, const_dilvery_chkout;
    Spinner sp_billing_option ;
    private String default_invoice_name;
    Spinner nice_spinner_bussiness;
    TextView txt_bussinessType;
    View view_bussnessType;
    /**
     * Loaded from the local database in onCreate. The rows, the default spinner and the save
     * request all read and change this same list, so its order is also the row and spinner index.
     */
    private List<StoreInvoice> invoiceTypeArrayList = new ArrayList<>();
    private LinearLayout addLayout = null;
    Activity mActivity;
    MyApplication myApplication;
    private User user;
    /**
     * Comma separated id strings, rebuilt by setupdateValues just before each invoice update
     * request.
     */
    private String active_mode,deleted_mode,defualt_mode;
    private ApiInterface apiInterface;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    LinearLayout showproductImageCheck_LinearLayout;
    /**
     * Chooses the branch in this class's onResponse; storeUpdateApiRequest sets it to 2 before it
     * enqueues its call.
     */
    int  apiRequest;
    /**
     * Settings row read in intializValueSet; storeUpdateApiRequest sends nothing while this is
     * null.
     */
    StoreSettings storeSettingBeans;
    ImageView includeTax_ImageView,excludeTax_ImageView;

    /**
     * Keeps at least one of the five billing tabs enabled: when every Pref flag is false, it turns
     * the list tab back on in both Pref and the switch. Checking the switch fires its listener,
     * which calls this method again, but the list flag is then true, so it stops there.
     */
    private void checkAllTabs() {
        boolean istTableSelected = Pref.getBoolean(mActivity, ConfigConstants.LISTMENU_PREF),
                istTableSelect = Pref.getBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF),
                istTableSelectedTable = Pref.getBoolean(mActivity, ConfigConstants.TABLEMENU_PREF),
                istTableSelectedCamera = Pref.getBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF),
                istTableSelectedSaleRegister = Pref.getBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF);
        // Sets the shared static ConfigConstants.isViewClick flag on every call, whether or not a
        // tab is changed.
        ConfigConstants.isViewClick = true;
        if (!istTableSelected && !istTableSelectedTable && !istTableSelect && !istTableSelectedCamera && !istTableSelectedSaleRegister) {
            Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, true);
            listTab_SwitchCompat.setChecked(true);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_invoice_settings;
    }

    /**
     * Runs inside each tab listener before the new value is written, so it sees the previous
     * state. It checks only four flags and leaves out the sale register one. If all four are
     * false, it forces the list flag on and shows a toast; the listener's own putBoolean that
     * follows then writes its own key.
     */
    void savemenuTabs() {
        boolean istTableSelectedSale = Pref.getBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF),
                istTableSelected = Pref.getBoolean(mActivity, ConfigConstants.LISTMENU_PREF),
                istTableSelectedTable = Pref.getBoolean(mActivity, ConfigConstants.TABLEMENU_PREF),
                istTableSelect = Pref.getBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF);
        if (!istTableSelected && !istTableSelectedSale && !istTableSelectedTable && !istTableSelect) {
            Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, true);
            Toast.makeText(myApplication, "You can't hide all Tabs.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Order matters here. The round-off switch must be found before mappedAllViews attaches its
     * listener. mappedAllViews must run before setData and intializValueSet, which use the spinner
     * and settings switches. The invoice list must be loaded before setData draws it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        mActivity = this;
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        user = SharedPref.getUser(this);

        LinearLayout listTab_linearLayout_ID = (LinearLayout) findViewById(R.id.listTab_linearLayout_ID),
                tableTab_linearLayout_ID = (LinearLayout) findViewById(R.id.tableTab_linearLayout_ID),
                gridTab_linearLayout_ID = (LinearLayout) findViewById(R.id.gridTab_linearLayout_ID),
                cameraTab_linearLayout_ID = findViewById(R.id.cameraTab_linearLayout_ID),
                barcodeTab_linearLayout_ID = (LinearLayout) findViewById(R.id.barcodeTab_linearLayout_ID);
        LinearLayout   saleRegisterTab_linearLayout_ID = findViewById(R.id.saleRegisterTab_linearLayout_ID);

        findViewById(R.id.taxInclude_linear_ID).setOnClickListener(this);
        findViewById(R.id.taxExclude_linear_ID).setOnClickListener(this);
        includeTax_ImageView = findViewById(R.id.includeTax_ImageView_ID);
        excludeTax_ImageView = findViewById(R.id.excludeTax_ImageView_ID);

        const_dilvery_chkout = (LinearLayout) findViewById(R.id.const_dilvery_chkout);
        const_rmk_chkout = (LinearLayout) findViewById(R.id.const_rmk_chkout);
        listTab_SwitchCompat = (CustomSwitch) findViewById(R.id.listTab_SwitchCompat_ID);
        tableTab_SwitchCompat = (CustomSwitch) findViewById(R.id.tableTab_SwitchCompat_ID);
        saleRegisterTab_SwitchCompat = (CustomSwitch) findViewById(R.id.saleRegisterTab_SwitchCompat_ID);
        barcodeTab_SwitchCompat = (CustomSwitch) findViewById(R.id.barcodeTab_SwitchCompat_ID);
        cameraTab_SwitchCompat = (CustomSwitch) findViewById(R.id.cameraTab_SwitchCompat_ID);
        roundOffAmount_CustomSwitch = findViewById(R.id.roundOffAmount_CustomSwitch_ID);
        // The grid tab row is hidden here, and no switch is bound for it.
        gridTab_linearLayout_ID.setVisibility(View.GONE);

        // The switches are set from Pref before their listeners are attached, so this first state
        // does not run savemenuTabs or checkAllTabs.
        listTab_SwitchCompat.setChecked(Pref.getBoolean(mActivity, ConfigConstants.LISTMENU_PREF));
        tableTab_SwitchCompat.setChecked(Pref.getBoolean(mActivity, ConfigConstants.TABLEMENU_PREF));
        barcodeTab_SwitchCompat.setChecked(Pref.getBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF));
        cameraTab_SwitchCompat.setChecked(Pref.getBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF));
        saleRegisterTab_SwitchCompat.setChecked(Pref.getBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF));
        // Tapping anywhere on a row clicks its switch, which toggles it and runs the
        // checked-change listener set below.
        listTab_linearLayout_ID.setOnClickListener(view -> listTab_SwitchCompat.performClick());
        // Checked once at creation: if the table switch starts disabled, its row gets no click
        // handler.
        if (tableTab_SwitchCompat.isEnabled()) {
            tableTab_linearLayout_ID.setOnClickListener(view -> tableTab_SwitchCompat.performClick());
        }
        // sw_del_charges and sw_rem_chkout are only assigned later, in mappedAllViews; these
        // lambdas read the fields at click time, after that has run.
        const_dilvery_chkout.setOnClickListener(view -> sw_del_charges.performClick());
        const_rmk_chkout.setOnClickListener(view -> sw_rem_chkout.performClick());
        cameraTab_linearLayout_ID.setOnClickListener(view -> cameraTab_SwitchCompat.performClick());
        barcodeTab_linearLayout_ID.setOnClickListener(view -> barcodeTab_SwitchCompat.performClick());
        saleRegisterTab_linearLayout_ID.setOnClickListener(view -> saleRegisterTab_SwitchCompat.performClick());
        // Each tab listener takes three steps: check the previous state, store the new value, then
        // make sure one tab remains on. Example: with only the list tab on, switching it off
        // stores false; checkAllTabs then finds all five flags false and turns the list tab back
        // on.
        listTab_SwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            savemenuTabs();
            Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, b);
            checkAllTabs();
        });
        tableTab_SwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            savemenuTabs();
            Pref.putBoolean(mActivity, ConfigConstants.TABLEMENU_PREF, b);
            checkAllTabs();
        });
        barcodeTab_SwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            savemenuTabs();
            Pref.putBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF, b);
            checkAllTabs();
        });
        cameraTab_SwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            savemenuTabs();
            Pref.putBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF, b);
            checkAllTabs();
        });
        saleRegisterTab_SwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            savemenuTabs();
            Pref.putBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF, b);
            checkAllTabs();
        });
        addLayout = findViewById(R.id.dynamicLayoutParent);
        mappedAllViews();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // this is for get local database
        invoiceTypeArrayList = storeSettingDatabaseHandler.getStoreInvoice();
        // Draws the invoice rows and sets the spinner; with a null or empty list it only clears
        // the container.
        setData();
        // Loads the settings switches from the local row, which also writes the round-off flag
        // into Pref.
        intializValueSet();
        changeTaxSettings();
        checkAllTabs();
        // Re-applies the round-off flag from Pref, which intializValueSet has just matched to the
        // database row when one exists.
        roundOffAmount_CustomSwitch.setChecked(Pref.getBoolean(mActivity,ConfigConstants.ROUNDOFFAMOUNT_PREF));

    }

    /**
     * Finds the remaining settings views and attaches their listeners; if any step throws, the
     * exception is printed and the rest of this method is skipped.
     */
    private void mappedAllViews() {
        try {
            sw_track_inventory = findViewById(R.id.sw_track_inventory);
            sw_mk_billing_offline = findViewById(R.id.sw_mk_billing_offline);
            sw_rem_chkout = findViewById(R.id.sw_rem_chkout);
            sw_del_charges = findViewById(R.id.sw_del_charges);
            sw_img_billing = findViewById(R.id.showproductImageCheck_Switch_ID);
            showproductImageCheck_LinearLayout =  findViewById(R.id.showproductImageCheck_LinearLayout_ID);

            findViewById(R.id.img_backbtn).setOnClickListener(this);
            findViewById(R.id.img_save).setOnClickListener(this);
            List<String> list = new ArrayList<String>();
            list.add("Product Catalogue");
            list.add("Product Search");
            sp_billing_option = findViewById(R.id.sp_billing_option);
            TextView tvActionBarLeftText = findViewById(R.id.tvActionBarTitleText);
            tvActionBarLeftText.setText(getString(R.string.str_BillingSettings));
            nice_spinner_bussiness = findViewById(R.id.nice_spinner_bussiness);
            view_bussnessType = findViewById(R.id.view_1);
            txt_bussinessType = findViewById(R.id.txt_bussinessType);
            nice_spinner_bussiness.setEnabled(true);
            // Picking a type makes it the store's default in the in-memory list; it is only sent
            // to the server when the user taps save.
            nice_spinner_bussiness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first selection callback comes from setData setting the adapter and
                    // starting position, and it is swallowed so the loaded default is not
                    // rewritten. Every later pick calls updateDefault.
                    if (checkSpinnerValueIntialize) {
                        txt_bussinessType.setText(invoiceTypeArrayList.get(i).getMaster_name());
                        updateDefault(i);
                    } else {
                        checkSpinnerValueIntialize = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The row sets the switch to the opposite of the stored Pref value; the switch's own
            // listener then stores the new value.
            showproductImageCheck_LinearLayout.setOnClickListener(view -> sw_img_billing.setChecked(!Pref.getBoolean(getContext(), ConfigConstants.isSHOWProductImg)));
    // Writes the round-off flag on every change, including the setChecked calls made from onCreate
    // and intializValueSet.
    roundOffAmount_CustomSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
        Pref.putBoolean(mActivity,ConfigConstants.ROUNDOFFAMOUNT_PREF,b);
    });
            // Set before the listener is attached, so loading the stored value neither rewrites
            // nor logs it.
            sw_img_billing.setChecked(Pref.getBoolean(getContext(), ConfigConstants.isSHOWProductImg));
            sw_img_billing.setOnCheckedChangeListener((compoundButton, b) -> {
                Pref.putBoolean(getContext(), ConfigConstants.isSHOWProductImg, b);
                CommonFunctions.isLogPrintValue("isSHOWProductImg_INV", b + "__" + Pref.getBoolean(getContext(), ConfigConstants.isSHOWProductImg));
            });
            txt_bussinessType.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the published default invoice type found while drawing rows. Used as the spinner's
     * starting selection, and it stays 0 if no such type is found.
     */
    int pos = 0;
    /**
     * False until the spinner delivers its first selection callback; see the listener in
     * mappedAllViews.
     */
    boolean checkSpinnerValueIntialize = false;
    /**
     * this method is used for set local data in adapter
     */
    private void setData() {
        // Clears the earlier rows, so calling this again does not duplicate them.
        addLayout.removeAllViews();
        // With a null or empty list, only the clearing above happens and the spinner keeps
        // whatever adapter it had.
        if (invoiceTypeArrayList != null && invoiceTypeArrayList.size() != 0) {
            CommonFunctions.isLogPrintValue("Local in Database Inv", ":::" + invoiceTypeArrayList.size());
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < invoiceTypeArrayList.size(); i++) {
                    CommonFunctions.isLogPrintValue("Local in Database Inv", ":::" + invoiceTypeArrayList.get(i).isIs_published());
                    // Inflated without a parent, so the row's layout params are replaced by the
                    // ones set just below.
                    @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.list_row_select_payment_mode, null);
                    final CustomSwitch activeSwitch = view.findViewById(R.id.switchActive);
                    ImageView img = view.findViewById(R.id.img);
                    LinearLayout lin_row_view = view.findViewById(R.id.lin_row_view);
                    TextView subtxt_TextView_ID = view.findViewById(R.id.subtxt_TextView_ID);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, 25, 0, 25);
                    lin_row_view.setLayoutParams(linearParams);
                    // Only a type that is both published and default sets pos and
                    // default_invoice_name; if several qualify, the last one wins.
                    if (invoiceTypeArrayList.get(i).isIs_published()) {
                        CommonFunctions.isLogPrintValue("iSCheckIF323", invoiceTypeArrayList.get(i).getMaster_name());
                        activeSwitch.setChecked(true);
                        if (invoiceTypeArrayList.get(i).isIs_default()) {
                            pos = i;
                            default_invoice_name = invoiceTypeArrayList.get(i).getMaster_name();
                        }
                    }
                    TextView textPtype = view.findViewById(R.id.textPtype);
                    activeSwitch.setTag(i);
                    textPtype.setTag(i);
                    textPtype.setText(invoiceTypeArrayList.get(i).getMaster_name());
                    activeSwitch.setChecked(invoiceTypeArrayList.get(i).isIs_published());
                    if (!CommonFunctions.appInstalledOrNot("com.whatsapp",getPackageManager())&&invoiceTypeArrayList.get(i).getMaster_name().contains("WhatsApp")) {
                        subtxt_TextView_ID.setText("Allows you send invoice using WhatsApp.");
                    }
                    // Names are matched by substring, so any type whose name contains Email, SMS
                    // or WhatsApp gets that channel's icon, subtitle and subscription check.
                    if (invoiceTypeArrayList.get(i).getMaster_name().contains("Email")) {
                        img.setImageResource(R.drawable.ic_setting_email);
                        subtxt_TextView_ID.setText(getString(R.string.allow_tosendInvoiceonEmail));
                        // Without the subscription feature, the type loses its default flag and
                        // its switch is shown off. The listener is not attached yet, so this runs
                        // no toggle logic, and is_published in the list stays unchanged.
                        boolean isPermission = CommonFunctions.getSubscriptionPermissionNoMessage(mActivity, "billigsettings_email");
                        if (!isPermission) {
                            if (invoiceTypeArrayList.get(i).isIs_default()) {
                                invoiceTypeArrayList.get(i).setIs_default(false);
                            }
                            activeSwitch.setChecked(isPermission);
                        }
                    }

                    if (invoiceTypeArrayList.get(i).getMaster_name().contains(("SMS"))) {
                        img.setImageResource(R.drawable.ic_setting_sms);
                        subtxt_TextView_ID.setText(getString(R.string.sendInvoiceviaSMS_str));
                        boolean isPermission = CommonFunctions.getSubscriptionPermissionNoMessage(mActivity, "billigsettings_sms");
                        if (!isPermission) {
                            if (invoiceTypeArrayList.get(i).isIs_default()) {
                                invoiceTypeArrayList.get(i).setIs_default(false);
                            }
                            activeSwitch.setChecked(isPermission);
                        }
                    }
                    if (invoiceTypeArrayList.get(i).getMaster_name().contains("WhatsApp")) {
                        img.setImageResource(R.drawable.ic_seeting_whatsapp);
                        subtxt_TextView_ID.setText(getString(R.string.sendInvoicevieWhatsapp_str));
                        boolean isPermission = CommonFunctions.getSubscriptionPermissionNoMessage(mActivity, "billigsettings_whatsapp");
                        if (!isPermission) {
                            if (invoiceTypeArrayList.get(i).isIs_default()) {
                                invoiceTypeArrayList.get(i).setIs_default(false);
                            }
                            activeSwitch.setChecked(isPermission);
                        }

                    }
                    if (invoiceTypeArrayList.get(i).getMaster_name().contains("Print")) {
                        img.setImageResource(R.drawable.ic_printer_icon);
                    }
                    // Captured so that the listener edits the list entry for this row.
                    final int index = i;
                    // Handles a user toggle. Channel permission is checked again by exact name,
                    // and a denied channel is forced off. Turning a type on publishes it. Turning
                    // off the default type is refused: it stays published, and performClick flips
                    // the switch back on, which runs this listener again with isChecked2 true.
                    activeSwitch.setOnCheckedChangeListener((buttonView, isChecked2) -> {
                        String type = invoiceTypeArrayList.get(index).getMaster_name();
                        boolean isPermission = true;
                        switch (type) {
                            case "WhatsApp Invoice":
                                isPermission = CommonFunctions.getSubscriptionPermission(mActivity, "billigsettings_whatsapp");
                                if (!isPermission) {
                                    isChecked2 = false;
                                }
                                break;
                            case "Email Invoice":
                                isPermission = CommonFunctions.getSubscriptionPermission(mActivity, "billigsettings_email");
                                if (!isPermission) {
                                    isChecked2 = false;
                                }
                                break;
                            case "SMS Invoice":
                                isPermission = CommonFunctions.getSubscriptionPermission(mActivity, "billigsettings_sms");
                                if (!isPermission) {
                                    isChecked2 = false;
                                }
                                break;
                        }
                        // When a denied permission forced isChecked2 to false, the switch is still
                        // on, so this call fires the listener again with false, and that pass
                        // takes the turn-off branch.
                        activeSwitch.setChecked(isChecked2);
                        if (isChecked2) {
                            invoiceTypeArrayList.get(index).setIs_published(true);
                        } else {
                            if (invoiceTypeArrayList.get(index).isIs_default()) {
                                CommonFunctions.toastLong(getContext(), mActivity.getString(R.string.str_invoiceTypedefaultMsg));
                                invoiceTypeArrayList.get(index).setIs_published(true);
                                CommonFunctions.isLogPrintValue("iSCheckelse", type + "___" + isPermission + "_____" + index);
                                activeSwitch.performClick();
                            } else {
                                invoiceTypeArrayList.get(index).setIs_published(false);
                                // Reached after unpublishing when no type is published any more.
                                // isChecked2 is already false on this path, so the entry stays
                                // unpublished and the user sees the toast asking for at least one.
                                if (!checkifanyInvoiceExists()) {
                                    if (!isPermission) {
                                        isChecked2 = isPermission;
                                    }
                                    invoiceTypeArrayList.get(index).setIs_published(isChecked2);
                                    CommonFunctions.isLogPrintValue("iSCheckIF", type + "___" + isChecked2 + "_____" + index);
                                    activeSwitch.setChecked(isChecked2);
                                    CommonFunctions.toastLong(getContext(), getString(R.string.selectAtleastOneProduct_str));
                                }
                            }
                        }
                    });
                    // Print rows are built and kept in the list and the spinner adapter, but
                    // hidden from the switch list.
                    if (invoiceTypeArrayList.get(i).getMaster_name().contains(("Print"))) {
                        view.setVisibility(View.GONE);
                    }
                    addLayout.addView(view);
                }
                // The adapter wraps this same list, so spinner positions match the list indexes
                // that updateDefault uses.
                StoreLegalCommonSpinnerAdapter adapter = new StoreLegalCommonSpinnerAdapter(invoiceTypeArrayList, InvoiceSettingActivity.this);
                nice_spinner_bussiness.setAdapter(adapter);
                // pos is replaced by a lookup by name only when it is larger than the list size.
                if (pos > invoiceTypeArrayList.size()) {
                    pos = defualt_pos();
                }
                nice_spinner_bussiness.setSelection(pos);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                // When this activity is the only one in its task, it opens HomeActivity before
                // finishing, so going back does not leave the app.
                if (isTaskRoot()) {
                    startActivity(new Intent(InvoiceSettingActivity.this, HomeActivity.class));
                    finish();
                } else {
                    CommonFunctions.hideSoftKeyboard(InvoiceSettingActivity.this);
                    finish();
                }
                break;
            case R.id.img_billing:
                CommonFunctions.showDIalogMethod(mActivity, "", "If enabled the billing sections will work offline", 0);
                break;
            case R.id.img_save:
                // Starts the three-request save chain.
                updateInvoice();
                break;
            case R.id.tvActionBarLeftText:
                getContext().onBackPressed();
                break;
            // The tax mode is stored in Pref at once; the server only gets it when save reaches
            // storeUpdateApiRequest.
            case R.id.taxExclude_linear_ID:
                Pref.putBoolean(mActivity,ConfigConstants.isExcludeTAXTYPE_pref,true);
                changeTaxSettings();
                break;
            case R.id.taxInclude_linear_ID:
                Pref.putBoolean(mActivity,ConfigConstants.isExcludeTAXTYPE_pref,false);
                changeTaxSettings();
                break;
        }
    }

    /**
     * Draws the tax radio pair from the Pref flag. Both icons are first reset to inactive; then
     * the exclude icon is made active when the flag is true, and the include icon otherwise.
     */
    private void changeTaxSettings() {
        Glide.with(getContext()).load(R.drawable.ic_radio_deactive).into(includeTax_ImageView);
        Glide.with(getContext()).load(R.drawable.ic_radio_deactive).into(excludeTax_ImageView);

        if(Pref.getBoolean(mActivity,ConfigConstants.isExcludeTAXTYPE_pref)){
            Glide.with(getContext()).load(R.drawable.ic_radio_active).into(excludeTax_ImageView);
        }
        else {
            Glide.with(getContext()).load(R.drawable.ic_radio_active).into(includeTax_ImageView);
        }
    }

    /**
     * Counts the published entries and returns true when there is at least one; an empty list
     * gives false.
     */
    private boolean checkifanyInvoiceExists() {
        boolean iSExist = false;
        int isExist = 0;
        for (int i = 0; i < invoiceTypeArrayList.size(); i++) {
            if (invoiceTypeArrayList.get(i).isIs_published()) {
                isExist = isExist + 1;
            }
        }
        if (isExist != 0) {
            iSExist = true;
        }
        return iSExist;
    }


    /**
     * this method used for get default position of invoice type
     *
     * @return it return the position of default invoice
     */
    private int defualt_pos() {
        // Returns the last index whose name equals default_invoice_name ignoring case, skipping a
        // name that is exactly Print. Returns 0 when nothing matches, including when setData
        // recorded no default name.
        int defulatePostion = 0;
        for (int i = 0; i < invoiceTypeArrayList.size(); i++) {
            if (invoiceTypeArrayList.get(i).getMaster_name().equalsIgnoreCase(default_invoice_name)) {
                if (!invoiceTypeArrayList.get(i).getMaster_name().equalsIgnoreCase("Print")) {
                    defulatePostion = i;
                }
            }
        }
        return defulatePostion;
    }

    /**
     * Marks every entry that shares the chosen entry's master id as default and published, and
     * clears the default flag on all others, leaving their published flags alone. Example: picking
     * index 2 in a list of three entries with different ids leaves only the third one as default.
     */
    private void updateDefault(int pos) {
        for (int i = 0; i < invoiceTypeArrayList.size(); i++) {
            if (invoiceTypeArrayList.get(i).getMaster_id() == invoiceTypeArrayList.get(pos).getMaster_id()) {
                invoiceTypeArrayList.get(i).setIs_default(true);
                invoiceTypeArrayList.get(i).setIs_published(true);
            } else {
                invoiceTypeArrayList.get(i).setIs_default(false);
            }
        }
    }

    /**
     * this method builds the comma separated ids of the active, inactive and default invoice types
     */
    private void setupdateValues() {
        // Example: id 3 published, id 5 unpublished, id 7 published and default. Index 0 appends 3
        // and a comma to active; index 1 appends 5 and a comma to deleted; the last index appends
        // 7 to active with no comma. That gives active 3,7, default 7 and deleted 5 with a
        // trailing comma.
        active_mode = "";
        deleted_mode = "";
        defualt_mode = "";
        for (int index = 0; index < invoiceTypeArrayList.size(); index++) {
            if (index < invoiceTypeArrayList.size() - 1) {
                if (invoiceTypeArrayList.get(index).isIs_published()) {
                    active_mode = active_mode.trim() + invoiceTypeArrayList.get(index).getMaster_id() + ",";
                } else {
                    deleted_mode = deleted_mode.trim() + invoiceTypeArrayList.get(index).getMaster_id() + ",";
                }
            } else {
                if (invoiceTypeArrayList.get(index).isIs_published()) {
                    active_mode = active_mode.trim() + invoiceTypeArrayList.get(index).getMaster_id();
                } else {
                    deleted_mode = deleted_mode.trim() + invoiceTypeArrayList.get(index).getMaster_id();
                }
            }
            if (invoiceTypeArrayList.get(index).isIs_default()) {
                defualt_mode = defualt_mode.trim() + invoiceTypeArrayList.get(index).getMaster_id();
            }
        }

        // Only the final list element is appended without a comma, so the other string can end in
        // one; these blocks cut it, turning 5 with a comma into 5.
        if (active_mode.length() > 0) {
            if (active_mode.substring(active_mode.length() - 1).equalsIgnoreCase(",")) {
                active_mode = active_mode.substring(0, active_mode.length() - 1);
            }
        }
        if (deleted_mode.length() > 0) {
            if (deleted_mode.substring(deleted_mode.length() - 1).equalsIgnoreCase(",")) {
                deleted_mode = deleted_mode.substring(0, deleted_mode.length() - 1);
            }
        }
    }


    /**
     * this method used for update invoice type when any changes (Active invoice type, default invoice type, delete invoice type)
     * when user click on save button.
     * <p>
     * if response code is 200 then update the invoice type in local database.
     */
    private void updateInvoice() {
        // Without a network connection it only shows a toast and sends nothing.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, "");
            HashMap<String, String> map = new HashMap<>();
            map.put("store_id", user.getStore_id());
            // Rebuilds the id strings from the current list just before they are sent.
            setupdateValues();
            // Empty id strings are left out of the request rather than sent as empty values.
            if (!active_mode.equalsIgnoreCase("")) {
                map.put("active_type", this.active_mode);
            }
            // The default id is sent under two keys.
            map.put("default_id", this.defualt_mode);
            map.put("invoice_type_id", this.defualt_mode);

            if (!deleted_mode.equalsIgnoreCase("")) {
                map.put("inactive_type", deleted_mode);
            }
            // Uses its own anonymous callback, so this step does not touch apiRequest or this
            // class's onResponse.
            apiInterface.updateStoreInvoice("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        String json = "";
                        try {
                            json = Objects.requireNonNull(response.body()).string();
                        } catch (IOException e) {
                            // If reading the body fails, json stays empty and the local update and
                            // the next step are skipped.
                            e.printStackTrace();
                        }
                        CommonFunctions.isLogPrintValue("ShareInvoiceSettingsResponse", json);
                        try {
                            if (!json.equals("")) {
                                // The body must also carry code 200. Only then are the local
                                // invoice rows replaced from the list and the billing-mode step
                                // started.
                                if (CommonFunctions.isTagExists(new JSONObject(json), "code").equals("200")) {
                                    storeSettingDatabaseHandler.updateInvoice(invoiceTypeArrayList);
                                    editBillingMode();
                                }
                            }
                            // The dialog is closed once the JSON has been handled, while the later
                            // requests go on in the background.
                            CommonFunctions.closeWaitDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure the chain ends here and the dialog is closed.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.code() == 200) {
            if (apiRequest == 1) {
                try {
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("STORESettingsJSon", "" + responseJsonObject);
                    storeSettingDatabaseHandler.insertStores(responseJsonObject);
                    intializValueSet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (apiRequest == 2) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body().string());
                    // The settings row is written here, then the switch values are copied into the
                    // bean and the row is written again before the screen closes; the server's
                    // message is shown as a toast.
                    storeSettingDatabaseHandler.insertStoreSetting(storeSettingBeans);
                    CommonFunctions.toastLong(getContext(), CommonFunctions.isTagExists(jsonObject, "message"));
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

                // Copies the current switch states into the loaded settings bean, so the local row
                // matches what was sent.
                storeSettingBeans.setTrack_inventory(sw_track_inventory.isChecked());
                storeSettingBeans.setShow_images(sw_img_billing.isChecked());
                storeSettingBeans.setOffline(sw_mk_billing_offline.isChecked());
                storeSettingBeans.setDelivery_charges(sw_del_charges.isChecked());
                storeSettingBeans.setRemarks(sw_rem_chkout.isChecked());
                storeSettingBeans.setTotal_round(roundOffAmount_CustomSwitch.isChecked());

                // update setting
                storeSettingDatabaseHandler.insertStoreSetting(storeSettingBeans);
                finish();
            }
            CommonFunctions.closeWaitDialog();

        }
    }

    /**
     * Sends the switch states as 1 or 0, the tax mode from Pref as a boolean and the round-off
     * flag from Pref as 1 or 0, along with business fields from the loaded settings row. Setting
     * apiRequest to 2 first makes onResponse take the save-and-finish branch.
     */
    private void storeUpdateApiRequest() {
        apiRequest = 2;
        HashMap<String, Object> map = new HashMap<>();
        // Re-reads the user from SharedPref, so the store id and token come from the current
        // stored user.
        user = SharedPref.getUser(this);
        if (storeSettingBeans != null) {
            try {
                String business_category_id = "";
                // A missing business category is sent as an empty string.
                if (storeSettingBeans.getBusiness_category() != null  ) {
                    business_category_id = storeSettingBeans.getBusiness_category();
                }
                map.put("store_id", user.getStore_id());
                map.put("track_inventory", this.sw_track_inventory.isChecked() ? 1 : 0);
                map.put("show_images", this.sw_img_billing.isChecked() ? 1 : 0);
                map.put("delivery_charges", this.sw_del_charges.isChecked() ? 1 : 0);
                map.put("remarks", this.sw_rem_chkout.isChecked() ? 1 : 0);
                map.put("offline", this.sw_mk_billing_offline.isChecked() ? 1 : 0);
                map.put("authorized_signatory_pan", "");
                map.put("tax_setting", (Pref.getBoolean(mActivity,ConfigConstants.isExcludeTAXTYPE_pref))?true:false);
                map.put("authorized_signatory_name", "");
                // Sends the spinner's selected index, not its label.
                map.put("default_billing_option", this.sp_billing_option.getSelectedItemPosition());
                map.put("business_category_id", business_category_id);
                map.put("gst", storeSettingBeans.getGst());
                map.put("business_type",storeSettingBeans.getBusiness_type_id());
                map.put("total_round",(Pref.getBoolean(mActivity,ConfigConstants.ROUNDOFFAMOUNT_PREF))?1:0);
                myApplication.createService(ApiInterface.class, "Token " + user.getToken()).storeUpdate("Token " + user.getToken(), map).enqueue(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonFunctions.closeWaitDialog();
    }



    /**
     * this method is used for get other setting value like track inventory, delivery charges, remarks,
     * offline billing, product images and round off
     */
    protected void intializValueSet() {
        // When there is no local settings row nothing changes, and the switches keep their
        // existing state.
        storeSettingBeans = storeSettingDatabaseHandler.getStoreSetting();
        if (storeSettingBeans != null) {
            try {
                sw_track_inventory.setChecked(storeSettingBeans.isTrack_inventory());
                sw_del_charges.setChecked(storeSettingBeans.isDelivery_charges());
                sw_rem_chkout.setChecked(storeSettingBeans.isRemarks());
                sw_mk_billing_offline.setChecked(storeSettingBeans.isOffline());
                sw_img_billing.setChecked(storeSettingBeans.isShow_images());
                roundOffAmount_CustomSwitch.setChecked(storeSettingBeans.isTotal_round());
                // Keeps Pref's round-off flag equal to the database value, which onCreate reads
                // back afterwards.
                Pref.putBoolean(mActivity,ConfigConstants.ROUNDOFFAMOUNT_PREF,storeSettingBeans.isTotal_round());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Second step of the save chain: posts the five tab switches as the strings 1 or 0, then
     * stores the server's billing_mode flags in Pref. The store update starts whenever the body is
     * non-empty, even if its code is not 200, but a JSON error or a missing billing_mode key skips
     * it.
     */
    private void editBillingMode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("list_view", String.valueOf(listTab_SwitchCompat.isChecked() ? 1 : 0));
        map.put("camera_view", String.valueOf(cameraTab_SwitchCompat.isChecked() ? 1 : 0));
        map.put("barcode_view", String.valueOf(barcodeTab_SwitchCompat.isChecked() ? 1 : 0));
        map.put("table_view", String.valueOf(tableTab_SwitchCompat.isChecked() ? 1 : 0));
        map.put("sale_register", String.valueOf(saleRegisterTab_SwitchCompat.isChecked() ? 1 : 0));

        APIClient.getClient().create(ApiInterface.class).editBillingMode("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String json = response.body().string();
                        CommonFunctions.isLogPrintValue("response==", "--" + json);
                        if (!json.equals("")) {
                            JSONObject jsonObject = new JSONObject(json);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONObject billingModeJsonObject = jsonObject.getJSONObject("billing_mode");
                                boolean list_view = billingModeJsonObject.getBoolean("list_view");
                                boolean camera_view = billingModeJsonObject.getBoolean("camera_view");
                                boolean barcode_view = billingModeJsonObject.getBoolean("barcode_view");
                                boolean table_view = billingModeJsonObject.getBoolean("table_view");
                                boolean saleRegisterView = billingModeJsonObject.getBoolean("sale_register");
                                Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, list_view);
                                Pref.putBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF, camera_view);
                                Pref.putBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF, barcode_view);
                                Pref.putBoolean(mActivity, ConfigConstants.TABLEMENU_PREF, table_view);
                                Pref.putBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF, saleRegisterView);
                                // Same check as savemenuTabs: when the four tabs other than sale
                                // register are all off, the list tab is forced on.
                                if (!list_view && !camera_view && !barcode_view && !table_view) {
                                    Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, true);
                                }
                            }
                            storeUpdateApiRequest();

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the chain ends here without starting the store update.
                call.cancel();
            }

        });
    }

    /**
     * Returns this activity wherever a Context or Activity is needed.
     */
    private Activity getContext() {
        return this;
    }

}
