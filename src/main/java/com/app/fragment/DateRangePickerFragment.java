/*
 * Shows a dialog with two tabs, each holding a date picker for the start or end of a range, and
 * both pickers are capped at the current time. "Next" switches to the end tab; "Done" dismisses
 * the dialog and reports both dates as six ints. The listener can be passed through newInstance,
 * initialize or the setter. If none is set, it is found when "Done" is pressed from the target
 * fragment, then the parent fragment, then the activity.
 */
package com.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class DateRangePickerFragment extends DialogFragment implements View.OnClickListener {

    // The callback interface for sending the selected date range to the caller
    public interface OnDateRangeSelectedListener {
        /**
         * Months come straight from DatePicker.getMonth and are zero-based, so day 5 of the third
         * month arrives as (5, 2, year).
         */
        void onDateRangeSelected(int startDay, int startMonth, int startYear,
                                 int endDay, int endMonth, int endYear);
    }


    private DatePicker startDatePicker;
    private DatePicker endDatePicker;
    private OnDateRangeSelectedListener onDateRangeSelectedListener;
    TabHost tabHost;

    // Get a new instance of this fragment and return it
    public static DateRangePickerFragment newInstance(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        DateRangePickerFragment fragment = new DateRangePickerFragment();
        fragment.initialize(onDateRangeSelectedListener);
        return fragment;
    }

    public void initialize(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.onDateRangeSelectedListener = onDateRangeSelectedListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.date_range_picker, container, false);

        // Remove the fragment default title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        tabHost = (TabHost)root.findViewById(R.id.tabHost);

        Button nextbtn = (Button) root.findViewById(R.id.next_StartDate_BTN);
        Button donebtn = (Button) root.findViewById(R.id.done_StartDate_BTN);
        nextbtn.setOnClickListener(this);
        donebtn.setOnClickListener(this);

        startDatePicker = (DatePicker) root.findViewById(R.id.start_date_picker);
        endDatePicker = (DatePicker) root.findViewById(R.id.end_date_picker);

        // limit both date ranges till today
        startDatePicker.setMaxDate(System.currentTimeMillis());
        endDatePicker.setMaxDate(System.currentTimeMillis());

        nextbtn.setOnClickListener(this);

        tabHost = root.findViewById(R.id.tabHost);
        // setup() is required before adding tabs to a TabHost that is not hosted by a TabActivity.
        tabHost.setup();

        // Added first, this becomes tab index 0; the end tab is index 1, which the "Next" button
        // selects.
        TabHost.TabSpec spec1= tabHost.newTabSpec("start");
        spec1.setContent(R.id.start_date_group);
        spec1.setIndicator(getString(R.string.title_tab_start_date));

        TabHost.TabSpec spec2 = tabHost.newTabSpec("end");
        spec2.setContent(R.id.end_date_group);
        spec2.setIndicator(getString(R.string.ttile_tab_end_date));

        tabHost.addTab(spec1);
        tabHost.addTab(spec2);


        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // getDialog() is null when the fragment is shown embedded instead of as a dialog.
        if (dialog == null) {
            return;
        }

    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
        this.onDateRangeSelectedListener = onDateRangeSelectedListener;
    }

    /**
     * Searches only when no listener is set and caches what it finds; returns null if neither the
     * target fragment, the parent fragment nor the activity implements the interface.
     */
    private OnDateRangeSelectedListener resolveListener() {
        if (onDateRangeSelectedListener == null) {
            if (getTargetFragment() instanceof OnDateRangeSelectedListener) {
                onDateRangeSelectedListener = (OnDateRangeSelectedListener) getTargetFragment();
            } else if (getParentFragment() instanceof OnDateRangeSelectedListener) {
                onDateRangeSelectedListener = (OnDateRangeSelectedListener) getParentFragment();
            } else if (getActivity() instanceof OnDateRangeSelectedListener) {
                onDateRangeSelectedListener = (OnDateRangeSelectedListener) getActivity();
            }
        }
        return onDateRangeSelectedListener;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.next_StartDate_BTN:
                    tabHost.setCurrentTab(1);
                    break;

                case R.id.done_StartDate_BTN:
                    // The listener is resolved before dismiss(), while the fragment is still
                    // attached to its parent and activity.
                    OnDateRangeSelectedListener listener = resolveListener();
                    dismiss();
                    // If no listener was found, the resulting exception is caught and logged below
                    // after the dialog has already closed.
                    listener.onDateRangeSelected(startDatePicker.getDayOfMonth()
                            , startDatePicker.getMonth()
                            , startDatePicker.getYear()
                            , endDatePicker.getDayOfMonth()
                            , endDatePicker.getMonth()
                            , endDatePicker.getYear()
                    );
                    break;
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }
}
