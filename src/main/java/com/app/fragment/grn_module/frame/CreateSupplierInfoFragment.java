/*
 * Edits the contact and address details of the supplier object held by the hosting
 * CreateSupplierActivity. onCreateView binds the views, loads states into a spinner, fills the
 * fields from that supplier and only then attaches watchers, so the initial setText calls do not
 * write back. After that, every field edit copies all fields into the supplier through setValue.
 * Picking a state loads its cities and stores the state id. The activity's supplier is the only
 * place the entered values are kept.
 */
package com.app.fragment.grn_module.frame;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.fragment.grn_module.CreateSupplierActivity;
import com.app.fragment.store_settings.adapter.CitySpinnerAdapter;
import com.app.fragment.store_settings.adapter.StateSpinnerAdapter;
import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.City;
import com.app.room.db.table.State;

import java.util.ArrayList;
import java.util.List;

public class CreateSupplierInfoFragment extends Fragment {

	private View rootView;
	private TextView edtFullName, edtGst, edtContactPhone, edtEmail, edt_legal_name, edtPin, edtMobileNumber;
	private Spinner spinner_state;
	private List<State> stateList;
	private CitySpinnerAdapter cityAdapter;
	private CreateSupplierActivity createSupplierActivity;
	/**
	 * Copied into the supplier's city by setValue only when non-empty; setCityAdapter resets it
	 * when a state has no cities.
	 */
	private String cityId = "";
	private List<City> cities = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.create_supplier_user_details, container, false);
		// The cast requires the host to be a CreateSupplierActivity; any other host throws
		// ClassCastException.
		createSupplierActivity = (CreateSupplierActivity) getActivity();
		initializeView();
		intializedata();
		addTextWatcher();
		return rootView;
	}

	private void initializeView() {
		edtFullName = rootView.findViewById(R.id.edtFullName);
		edt_legal_name = rootView.findViewById(R.id.edt_legal_name);
		edtGst = rootView.findViewById(R.id.edtGst);
		edtContactPhone = rootView.findViewById(R.id.edtContactPhone);
		edtMobileNumber = rootView.findViewById(R.id.edtMobileNumber);
		edtEmail = rootView.findViewById(R.id.edtEmail);
		spinner_state = rootView.findViewById(R.id.spinner_state);
		edtPin = rootView.findViewById(R.id.edtPin);
		// The handler is captured by the spinner listener below, so city lookups on each state
		// change reuse it.
		StoreSettingDatabaseHandler storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(getActivity());
		stateList = storeSettingDatabaseHandler.getAllState();
		StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), stateList);
		spinner_state.setAdapter(stateSpinnerAdapter);
		// Android also calls this for the spinner's initial selection, so the city list and state
		// id are set without any user action.
		spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				cities = storeSettingDatabaseHandler.getCity(stateList.get(position).getState_id());
				createSupplierActivity.getGrnSupplier().setState_id(String.valueOf(stateList.get(position).getState_id()));
				setCityAdapter(cities);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void intializedata() {
		edtFullName.setText(createSupplierActivity.getGrnSupplier().getFull_name());
		edtGst.setText(createSupplierActivity.getGrnSupplier().getGst_number());
		edtContactPhone.setText(createSupplierActivity.getGrnSupplier().getLandline());
		edtMobileNumber.setText(createSupplierActivity.getGrnSupplier().getPhone_number());
		edtEmail.setText(createSupplierActivity.getGrnSupplier().getEmail());
		edt_legal_name.setText(createSupplierActivity.getGrnSupplier().getLegal_name());
		edtPin.setText(createSupplierActivity.getGrnSupplier().getPin_code());
		// Selects the first state whose id, as a string, equals the supplier's stored state id;
		// with no match the spinner keeps its default first item.
		for (int i = 0; i < stateList.size(); i++) {
			if (String.valueOf(stateList.get(i).getState_id()).equals(createSupplierActivity.getGrnSupplier().getState_id())) {
				spinner_state.setSelection(i);
				break;
			}
		}

	}

	private void addTextWatcher() {
		edtFullName.addTextChangedListener(new TextWatcher(edtFullName));
		edt_legal_name.addTextChangedListener(new TextWatcher(edt_legal_name));
		edtGst.addTextChangedListener(new TextWatcher(edtGst));
		edtContactPhone.addTextChangedListener(new TextWatcher(edtContactPhone));
		edtEmail.addTextChangedListener(new TextWatcher(edtEmail));
		edtPin.addTextChangedListener(new TextWatcher(edtPin));
		edtMobileNumber.addTextChangedListener(new TextWatcher(edtMobileNumber));
	}

	/**
	 * Each field gets its own watcher. afterTextChanged detaches the watcher while setValue runs
	 * and reattaches it afterwards, so a text change made during the copy would not call it again.
	 */
	class TextWatcher implements android.text.TextWatcher {
		TextView editText;

		public TextWatcher(TextView editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			editText.removeTextChangedListener(this);
			setValue();
			editText.addTextChangedListener(this);
		}
	}

	/**
	 * Copies every field into the supplier, not just the one that changed; typing in the PIN
	 * field, for example, also rewrites name, email and phones. The state id comes from the
	 * spinner's selected position, so stateList must hold an item at that position or get throws.
	 */
	private void setValue() {
		createSupplierActivity.getGrnSupplier().setFull_name(edtFullName.getText().toString());
		createSupplierActivity.getGrnSupplier().setGst_number(edtGst.getText().toString());
		createSupplierActivity.getGrnSupplier().setLandline(edtContactPhone.getText().toString());
		createSupplierActivity.getGrnSupplier().setEmail(edtEmail.getText().toString());
		if (!cityId.isEmpty()) {
			createSupplierActivity.getGrnSupplier().setCity(cityId);
		}
		createSupplierActivity.getGrnSupplier().setPin_code(edtPin.getText().toString());
		createSupplierActivity.getGrnSupplier().setPhone_number(edtMobileNumber.getText().toString());
		createSupplierActivity.getGrnSupplier().setLegal_name(edt_legal_name.getText().toString());
		createSupplierActivity.getGrnSupplier().setState_id(String.valueOf(stateList.get(spinner_state.getSelectedItemPosition()).getState_id()));

	}

	/**
	 * For an empty city list, both cityId and the supplier's city are set to empty. A new
	 * CitySpinnerAdapter is built for the given list in either case.
	 */
	public void setCityAdapter(List<City> cityList) {
		if (cityList.size() == 0) {
			cityId = "";
			createSupplierActivity.getGrnSupplier().setCity("");
		}
		cityAdapter = new CitySpinnerAdapter(getActivity(), cityList);
	}
}
