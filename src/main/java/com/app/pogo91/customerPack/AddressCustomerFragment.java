/*
 * Second customer tab ("Advance"), holding GST number, address, city, PIN, birth and anniversary
 * dates, a promotions switch and a state. Every widget is first filled from public fields on the
 * hosting CustomerActivity, and every change is written straight back to those fields. This lets
 * the activity hold the form's values while the pager swaps tabs. Date fields open a picker
 * instead of the keyboard. The state spinner lists a placeholder followed by the states stored in
 * the store-settings database, and in edit mode it preselects the saved customer's state.
 */
package com.app.pogo91.customerPack;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.app.common.DataResponse;
import com.app.customerpack.newPack.CustomerActivity;
import com.app.fragment.store_settings.adapter.StateSpinnerAdapter;
import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.State;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddressCustomerFragment extends Fragment {

    View rootView;
    /**
     * Set in onCreateView by casting the host, so this fragment can only live inside
     * CustomerActivity; any other host throws ClassCastException.
     */
    CustomerActivity activity;
    Spinner spinner_state;

    /**
     * Index 0 is always the placeholder with id -1, and the database rows follow it, so spinner
     * positions equal list indices.
     */
    private List<State> stateList;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.address_customer_fragment, container, false);

        activity = (CustomerActivity) getActivity();
        // Must exist before addressForminit runs, because the state list and setState both read
        // from it.
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(activity);

        addressForminit();

        return rootView;
    }

    private void addressForminit() {

        EditText gstNumber_EditView_ID = rootView.findViewById(R.id.gstNumber_EditView_ID);
        // Prefilling from the activity restores values typed earlier when the pager recreates this
        // view.
        gstNumber_EditView_ID.setText(CommonFunctions.checkString(activity.gstNumber));
        // Each text change overwrites the activity field, so the activity, not this fragment, owns
        // the entered values.
        CommonFunctions.editTextWatcher(gstNumber_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.gstNumber = data;
            }
        });

        EditText address_EditView_ID = rootView.findViewById(R.id.address_EditView_ID);
        address_EditView_ID.setText(CommonFunctions.checkString(activity.address));
        CommonFunctions.editTextWatcher(address_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.address = data;
            }
        });

        EditText city_EditView_ID = rootView.findViewById(R.id.city_EditView_ID);
        city_EditView_ID.setText(CommonFunctions.checkString(activity.city));
        CommonFunctions.editTextWatcher(city_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.city = data;
            }
        });

        EditText pin_EditView_ID = rootView.findViewById(R.id.pin_EditView_ID);
        pin_EditView_ID.setText(CommonFunctions.checkString(activity.pinCode));
        CommonFunctions.editTextWatcher(pin_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.pinCode = data;
            }
        });

        EditText dob_EditView_ID = rootView.findViewById(R.id.dob_EditView_ID);
        dob_EditView_ID.setText(CommonFunctions.checkString(activity.dob));
        // With focus disabled the field cannot be typed into, so the value only comes from the
        // date picker.
        dob_EditView_ID.setFocusable(false);
        dob_EditView_ID.setClickable(true);
        dob_EditView_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date to both the field and the activity's dob.
                datePicker(dob_EditView_ID, new DataResponse() {
                    @Override
                    public void onResponse(String data) {
                        activity.dob = data;
                    }
                });
            }
        });

        EditText anniversary_EditView_ID = rootView.findViewById(R.id.anniversary_EditView_ID);
        anniversary_EditView_ID.setText(CommonFunctions.checkString(activity.anniversary));
        anniversary_EditView_ID.setFocusable(false);
        anniversary_EditView_ID.setClickable(true);
        anniversary_EditView_ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(anniversary_EditView_ID, new DataResponse() {
                    @Override
                    public void onResponse(String data) {
                        activity.anniversary = data;
                    }
                });
            }
        });

        SwitchCompat allowPromotions_switch_ID = rootView.findViewById(R.id.allowPromotions_switch_ID);
        // Starts from the activity's flag, so a toggled value survives a view rebuild.
        allowPromotions_switch_ID.setChecked(activity.allowPromotion);
        allowPromotions_switch_ID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activity.allowPromotion = isChecked;
            }
        });

        spinner_state = rootView.findViewById(R.id.spinner_state);
        stateList = new ArrayList<>();
        // The placeholder uses id -1, so it never matches a real state id in setState.
        stateList.add(new State(-1, getResources().getString(R.string.str_select_state)));
        stateList.addAll(storeSettingDatabaseHandler.getAllState());

        spinner_state.setAdapter(new StateSpinnerAdapter(activity, stateList));
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinners also report the initial position 0, so the placeholder path below runs
                // on first layout and leaves stateName empty.
                activity.stateName = CommonFunctions.checkString(stateList.get(pos).getState_name());
                // The match is on text, ignoring case: choosing the placeholder stores "", while
                // any real state stores its name.
                if (activity.stateName.equalsIgnoreCase(getResources().getString(R.string.str_select_state))) {
                    activity.stateName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only in edit mode. If no stored customer is found for customerID, the spinner stays on
        // the placeholder.
        if (activity.isEditCustomer) {
            CustomerDetails customerDetails = activity.productDatabaseHandler.getSingleCustomerDetails(activity.customerID);
            if (customerDetails != null) {
                setState(customerDetails.getState_id());
            }
        }

    }

    /**
     * Reads the state row for the id, then finds the first list index with the same id; for ids
     * [-1, 5, 9] and stateID 9 it selects position 2. If there is no match it selects 0, and any
     * exception during lookup also falls back to 0.
     */
    public void setState(int stateID) {
        try {
            CommonFunctions.isLogPrintValue("State==", "--" + stateID);
            int state_id = storeSettingDatabaseHandler.getState(stateID).getState_id();

            int pos = 0;
            for (int i = 0; i < stateList.size(); i++) {
                if (state_id == stateList.get(i).getState_id()) {
                    pos = i;
                    break;
                }
            }
            // Changing the selection fires the item listener, which then stores the state name in
            // the activity.
            spinner_state.setSelection(pos, true);
        } catch (Exception e) {
            spinner_state.setSelection(0, true);
        }
    }

    /**
     * Opens a date dialog on today's date and caps it at now, so future dates cannot be chosen;
     * the result goes to the field and the callback.
     */
    private void datePicker(final EditText editText, final DataResponse dataResponse) {
        // Hides the soft keyboard first so it does not cover the dialog.
        CommonFunctions.hideKeyboard(activity, editText);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int j, int k) {
                // The picker's month is zero-based, hence j + 1; month index 2 and day 5 give
                // "<year>-3-5", with no zero padding.
                String date = String.format("%d-%d-%d", i, j + 1, k);
                editText.setText(date);
                dataResponse.onResponse(date);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
