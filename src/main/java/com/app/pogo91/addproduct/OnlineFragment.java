/*
 * Inflates the online details layout and keeps its store pickup switch in a static field, so other
 * classes in the package can read its state. newInstance stores the section number under
 * "section_number" in the fragment arguments.
 */
package com.app.pogo91.addproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.app.pogo91.R;

public class OnlineFragment extends Fragment {

    public OnlineFragment() {
        // Required empty public constructor
    }

    /**
     * Static, so it refers to the switch from the most recently created view.
     */
    static SwitchCompat storePickUp;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static OnlineFragment newInstance(int sectionNumber) {
        OnlineFragment fragment = new OnlineFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.content_layout_online_details, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        storePickUp = (SwitchCompat) v.findViewById(R.id.storePickUp);

        // The listener sets the switch to the state it has just reported.
        storePickUp.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b)
                storePickUp.setChecked(true);
            else
                storePickUp.setChecked(false);
        });
    }
}
