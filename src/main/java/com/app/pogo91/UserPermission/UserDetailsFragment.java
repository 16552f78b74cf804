/*
 * Shows the name, mobile, email and employee-code inputs for a staff user inside AddUserActivity,
 * and copies each edit into that activity's param map. The host is cast to AddUserActivity, and
 * its isEdit flag, stored employee fields and param map are read directly, so the fragment must be
 * hosted there. When editing, the fields are prefilled from the activity and locked.
 */
package com.app.pogo91.UserPermission;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class UserDetailsFragment extends Fragment {
    AddUserActivity activity;

    /**
     * Factory that stores the section number in the fragment's arguments bundle.
     */
    public static UserDetailsFragment newInstance(int sectionNumber) {
        UserDetailsFragment fragment = new UserDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_supplier_user_details, container, false);

        LinearLayout linearLayout = rootView.findViewById(R.id.header);
        linearLayout.setVisibility(View.GONE);

        activity = (AddUserActivity) getActivity();

        initVeiw(rootView);
        return rootView;
    }

    /**
     * Hides the sections of the shared supplier form that do not apply to staff users. This
     * includes the employee-code row, whose field is still bound below.
     */
    private void initVeiw(View v) {
        v.findViewById(R.id.linear_legal_name).setVisibility(View.GONE);
        v.findViewById(R.id.address_LinearLayout_ID).setVisibility(View.GONE);
        v.findViewById(R.id.gst_number_Linearlayout_ID).setVisibility(View.GONE);
        v.findViewById(R.id.layoutCustomerDetail).setVisibility(View.GONE);

        v.findViewById(R.id.employeeCode_LinearLayout_ID).setVisibility(View.GONE);


        EditText edtFullName = v.findViewById(R.id.edtFullName);
        // The name input rejects emoji and special characters with no exceptions. The employee
        // code gets the same two filters but also allows underscore and hyphen.
        edtFullName.setFilters(new InputFilter[]{CommonFunctions.EMOJI_FILTER, CommonFunctions.restrictSpacialChartFilter(edtFullName, "")});
        EditText edtMobileNumber = v.findViewById(R.id.edtMobileNumber);
        EditText edtEmail = v.findViewById(R.id.edtEmail);
        EditText employeeCode_EditText = v.findViewById(R.id.employeeCode_EditText_ID);
        employeeCode_EditText.setFilters(new InputFilter[]{CommonFunctions.EMOJI_FILTER, CommonFunctions.restrictSpacialChartFilter(employeeCode_EditText, "_-")});

        if (activity.isEdit) {
            edtFullName.setText(activity.empName);
            edtMobileNumber.setText(activity.empPhone);
            edtEmail.setText(activity.empEmail);
            employeeCode_EditText.setText(activity.emp_ID);
            edtFullName.setEnabled(false);
            edtMobileNumber.setEnabled(false);
            edtEmail.setEnabled(false);
            employeeCode_EditText.setEnabled(false);
        }
        // Each watcher writes the current text into activity.param under the keys name,
        // phone_number, email and emp_id. Only the name passes through isEmptyValue first.
        CommonFunctions.editTextWatcher(edtFullName, edtText -> activity.param.put("name", CommonFunctions.isEmptyValue(edtText)));
        CommonFunctions.editTextWatcher(edtMobileNumber, edtText -> activity.param.put("phone_number", edtText));
        CommonFunctions.editTextWatcher(edtEmail, edtText -> activity.param.put("email", edtText));
        CommonFunctions.editTextWatcher(employeeCode_EditText, edtText -> activity.param.put("emp_id", edtText));
    }
}
