/*
 * Shows a non-cancelable form for adding a restaurant table, or for editing one when a map of its
 * current values is passed in. The constructor fills the fields, loads the stored locations into a
 * spinner through setupSpinner and wires the buttons. Confirming runs addRestaurantTable, which
 * validates the form, sends an add or edit request and, on a code-200 reply, stores the returned
 * table in the local database. Shared state is location_id, which the spinner updates, and
 * tableID, which decides between the edit and add calls. The subclass learns of success through
 * onClick("200").
 */
package com.app.alertdialog.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.SpinnerAdapter;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AddRestorentTableDialog extends Dialog {
    private Activity mActivity;
    private StoreSettingDatabaseHandler sSDBHandler;
    private Dialog dialog;
    private EditText tableName_EditView, tableLocation_Table_EditView, seatCapacity_EditView;
    private Spinner location_Spinner;

    private boolean isLocationClick = false;

    /**
     * location_id 0 means no location chosen, tableID 0 means a new table, and selectedMemberCount
     * is the lower bound for seat capacity.
     */
    private int location_id = 0, selectedMemberCount = 0, tableID = 0;


    private ArrayList<Object> tableLocationDataArrList;

    /**
     * mapTable, when not null, must hold Integer values under location_id and table_id because
     * they are cast to int; seat_capacity and name are shown as text.
     */
    protected AddRestorentTableDialog(Activity activity, int selectedMemberCount, HashMap<String, Object> mapTable) {
        super(activity);
        this.mActivity = activity;
        this.selectedMemberCount = selectedMemberCount;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_table_dialog);
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);
        sSDBHandler = new StoreSettingDatabaseHandler(activity);
        tableName_EditView = (EditText) findViewById(R.id.tableName_Table_EditView_ID);
        seatCapacity_EditView = (EditText) findViewById(R.id.seatCapacity_Table_EditView_ID);
        LinearLayout confirm_LinearLayout_ID = (LinearLayout) findViewById(R.id.confirm_LinearLayout_ID);
        LinearLayout cancel_LinearLayout_ID = (LinearLayout) findViewById(R.id.cancel_LinearLayout_ID);
        tableLocation_Table_EditView = (EditText) findViewById(R.id.tableLocation_Table_EditView_ID);
        location_Spinner = (Spinner) findViewById(R.id.location_Table_Spinner_ID);
        TextView dialogTitle_TextView_ID = (TextView) findViewById(R.id.dialogTitle_TextView_ID);
        tableLocationDataArrList = new ArrayList<>();
        dialogTitle_TextView_ID.setText(activity.getString(R.string.str_AddNewTable));
        // Filling location_id before setupSpinner runs lets the spinner preselect the table's
        // current location.
        if (mapTable != null) {
            seatCapacity_EditView.setText(String.format("%s", mapTable.get("seat_capacity")));
            tableName_EditView.setText(mapTable.get("name").toString());
            location_id = (int) mapTable.get("location_id");
            tableID = (int) mapTable.get("table_id");
            // Cleared here; setupSpinner writes the matching location name back in.
            tableLocation_Table_EditView.setText("");
            mapTable.get("display_order");
            dialogTitle_TextView_ID.setText(activity.getString(R.string.str_editCurrentTable));
        }
        // Only warns while typing; the hard check happens on confirm. An empty field reads as 0
        // seats here.
        CommonFunctions.editTextWatcher(seatCapacity_EditView, s -> {
            if (this.selectedMemberCount > Integer.parseInt(CommonFunctions.roundTwoDemimalORInt(s))) {
                Toast.makeText(mActivity, "This table has " + this.selectedMemberCount + " occupied seats", Toast.LENGTH_SHORT).show();
            }
        });
        setupSpinner();
        // Tapping the location field opens the spinner's dropdown, and the chosen entry then
        // writes its name back into this field.
        tableLocation_Table_EditView.setOnClickListener(v -> {
            isLocationClick = true;
            location_Spinner.performClick();
        });
        cancel_LinearLayout_ID.setOnClickListener(v -> dismiss());
        confirm_LinearLayout_ID.setOnClickListener(v -> addRestaurantTable());
        // Back presses and outside taps do not close it; only the cancel button or a successful
        // save dismiss it.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        show();
        getWindow().setAttributes(layoutParams);
    }

    /*
     * This method is used to set table location in spinner
     * */
    private void setupSpinner() {
        // Index 0 is a placeholder with id 0, so stored locations sit one position after it in the
        // spinner.
        tableLocationDataArrList.clear();
        tableLocationDataArrList.add(new TableLocationData(0, mActivity.getString(R.string.str_SelectLocation), 1));
        tableLocationDataArrList.addAll(sSDBHandler.getTableLocationDB());
        SpinnerAdapter adapter = new SpinnerAdapter(mActivity, tableLocationDataArrList);
        location_Spinner.setAdapter(adapter);
        location_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonFunctions.hideKeyboard(mActivity, location_Spinner);
                TableLocationData tld = (TableLocationData) tableLocationDataArrList.get(i);
                tableLocation_Table_EditView.setText(tld.getLocationName());
                // Picking the placeholder shows its text but keeps the earlier location_id, so a
                // previous choice is not reset to 0.
                if (tld.getId() != 0)
                    location_id = tld.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                CommonFunctions.isLogPrintValue("ITemonItemSelectedPOsNoth", "_onNothingSelected");
            }
        });

        adapter.notifyDataSetChanged();
        // Selects the first entry whose id equals location_id; for a new table that is the
        // placeholder at index 0. If no entry matches, the selection and text are left as they
        // were.
        for (int i = 0; i < tableLocationDataArrList.size(); i++) {
            TableLocationData tld = (TableLocationData) tableLocationDataArrList.get(i);
            if (tld.getId() == location_id) {
                location_Spinner.setSelection(i);
                tableLocation_Table_EditView.setText(tld.getLocationName());
                break;
            }
        }
    }

    private void addRestaurantTable() {


        // Hiding the keyboard is wrapped so a failure there does not stop the save.
        try {
            CommonFunctions.hideKeyboard(mActivity, tableName_EditView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in order and stop at the first failure: empty name, empty or "0" capacity,
        // capacity below the occupied seats, then no location.
        String tName = this.tableName_EditView.getText().toString();
        String seatCapacityValue = this.seatCapacity_EditView.getText().toString();
        if (tName.isEmpty())
            tableName_EditView.setError("Table Name can't be empty.");
        else if (seatCapacityValue.isEmpty() || seatCapacityValue.equalsIgnoreCase("0"))
            seatCapacity_EditView.setError("Value should be more then zero.");
        else {
            // Example: with 4 seats occupied, a capacity of 3 sets an error and returns, while 6
            // passes on to the location check.
            if (selectedMemberCount > Integer.parseInt(CommonFunctions.roundTwoDemimalORInt(seatCapacityValue))) {
                seatCapacity_EditView.setError("Seat should be more then " + selectedMemberCount);
                return;
            }
        // Sits inside the else branch above, so it only runs once the name and capacity checks
        // pass.
        if (location_id == 0) {
            Toast.makeText(mActivity, mActivity.getString(R.string.str_PleaseSelectTableLocation), Toast.LENGTH_SHORT).show();
        } else {
            int seat_capacityValue = Integer.parseInt(seatCapacityValue);
            HashMap<String, Object> mapTable = new HashMap<>();
            mapTable.put("seat_capacity", seat_capacityValue);
            mapTable.put("name", tName);
            mapTable.put("location_id", location_id);
            // display_order is always sent as 1.
            mapTable.put("display_order", 1);
            User user = SharedPref.getUser(mActivity);
            Call<ResponseBody> call;

            // A non-zero tableID switches to the edit call and adds table_id to the body; both
            // calls send the saved user's token as "Token " followed by the token.
            if (tableID != 0) {
                mapTable.put("table_id", tableID);
                call = APIClient.getClient().create(ApiInterface.class).edittableAPI("Token " + user.getToken(), mapTable);
            } else
                call = APIClient.getClient().create(ApiInterface.class).addtableAPI("Token " + user.getToken(), mapTable);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // With no body the message depends on mode: an edit shows the
                        // duplicate-name text, an add shows a server error.
                        if (response.body() == null) {
                            String error = tableID != 0 ? "Try to add duplicate table Name." : "Server Error";
                            Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                        } else {
                            // The response body can be read only once, so the string is kept and
                            // reused for the validity check and the parsing.
                            String responseJsoString = response.body().string();
                            if (CommonFunctions.isJSONValid(responseJsoString)) {
                                JSONObject main = new JSONObject(responseJsoString);
                                // Only code 200 saves: the server's copy of the table, not the
                                // form values, is written to the local database, then the subclass
                                // is told and the dialog closes.
                                if (main.getInt("code") == 200) {
                                    JSONObject jUser = main.getJSONObject("table");
                                    int id = jUser.getInt("id");
                                    String tableName = jUser.getString("name");
                                    int display_order = jUser.getInt("display_order");
                                    int seat_capacity = jUser.getInt("seat_capacity");
                                    // This local location_id shadows the field, so the dialog's
                                    // own selection is untouched.
                                    int location_id = jUser.getInt("location_id");
                                    boolean is_published = jUser.getBoolean("is_published");

                                    TableInfoData tblInfo = new TableInfoData();
                                    tblInfo.setId(id);
                                    tblInfo.setTableName(tableName);
                                    tblInfo.setSeat_capacity(seat_capacity);
                                    tblInfo.setDisplay_order(display_order);
                                    tblInfo.setLocation_id(location_id);
                                    tblInfo.setIs_published(is_published);

                                    sSDBHandler.insertRestaurentTableDB(tblInfo);
                                    onClick("200");
                                    dismiss();
                                } else if (tableID == 0) {
                                    CommonFunctions.showDIalogMethod(mActivity, "Oops!", main.getString("message"), R.drawable.ic_warning_red);
                                }
                            } else
                                Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        // JSON or read errors fall back to a generic toast, and the dialog stays
                        // open for another try.
                        Toast.makeText(mActivity, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only printed; the dialog stays open.
                    t.printStackTrace();
                }
            });
        }
    }
}

    /**
     * Called with "200" after a table has been saved locally, just before the dialog dismisses.
     */
    protected abstract void onClick(String value);

}
