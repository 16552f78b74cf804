/*
 * First customer tab, holding mobile number, full name, gender and customer-type tags. The text
 * fields and the gender choice read from and write to public fields on the hosting
 * CustomerActivity. Gender is stored as "0" for male and "1" for female. Tags are fetched from the
 * API when the network is available, marked selected if their names appear in the activity's
 * comma-separated tagString, and shown in a horizontal list. Their selection lives in the
 * activity's tagsData_Arr, which this fragment resets each time its view is created.
 */
package com.app.pogo91.customerPack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TagsData;
import com.app.common.DataResponse;
import com.app.customerpack.newPack.CustomerActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicDetailsCustomerFragment extends Fragment {

    View rootView;
    CustomerActivity activity;
    TagsAdapter tagsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.basic_detail_customer_fragment, container, false);

        activity = (CustomerActivity) getActivity();
        // Reset on every view creation because the API response appends to this list; without the
        // reset, tags would be duplicated when the tab is rebuilt.
        activity.tagsData_Arr = new ArrayList<>();

        // The gender handlers run first, and the tag request is sent last; its result fills the
        // list later, on the callback.
        initGanderMethod();
        basicForminit();
        customerTypeTags();

        return rootView;
    }

    /**
     * Same pattern as the address tab: prefill from the activity, then copy every edit back.
     */
    private void basicForminit() {
        EditText mobileNumber_EditView_ID = rootView.findViewById(R.id.mobileNumber_EditView_ID);
        mobileNumber_EditView_ID.setText(CommonFunctions.checkString(activity.phnNumber));
        CommonFunctions.editTextWatcher(mobileNumber_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.phnNumber = data;
            }
        });

        EditText fullName_EditView_ID = rootView.findViewById(R.id.fullName_EditView_ID);
        fullName_EditView_ID.setText(CommonFunctions.checkString(activity.fullName));
        CommonFunctions.editTextWatcher(fullName_EditView_ID, new DataResponse() {
            @Override
            public void onResponse(String data) {
                activity.fullName = data;
            }
        });


    }

    /**
     * Both the row layouts and, after the first selection, the radio buttons route clicks to
     * selectionGander.
     */
    private void initGanderMethod() {

        rootView.findViewById(R.id.femaleGender_LL_ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionGander(false);
            }
        });

        rootView.findViewById(R.id.maleGender_LL_ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionGander(true);
            }
        });

        // An empty gender leaves both options unselected; "0" selects male and any other value
        // selects female.
        if (!activity.gender.isEmpty()) {
            selectionGander(activity.gender.equals("0") ? true : false);
        }
    }

    private void customerTypeTags() {
        // With no network no request is made, and the tag list stays empty.
        if (CommonFunctions.isNetworkAvailable(activity)) {

            // Authorization is sent as "Token " followed by the logged-in user's token.
            Call<ResponseBody> call = activity.apiInterface.customerTypeTagsAPI("Token " + activity.user.getToken());

            // Retrofit delivers these callbacks on the main thread, so the views can be touched
            // directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        String responseStr = "";

                        // A null body, as on an error response, leaves the string empty, and
                        // nothing is shown.
                        if (response.body() != null) {
                            responseStr = response.body().string();
                            CommonFunctions.isLogPrintValue("CustomerType_Response", responseStr);
                        }

                        if (!responseStr.isEmpty()) {

                            JSONObject jsonObject = new JSONObject(responseStr);
                            // This is the "code" field in the JSON body, not the HTTP status; only
                            // 200 builds the list.
                            int responceCode = jsonObject.getInt("code");

                            if (responceCode == 200) {

                                JSONArray jsonArray = jsonObject.getJSONArray("tag");
                                // With tagString "Regular,VIP", a tag named "vip" is selected
                                // because the comparison ignores case; spaces around commas are
                                // not trimmed, so " VIP" would not match.
                                String[] tagArr = activity.tagString.split(",");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    TagsData tagsData = new TagsData();

                                    String stringValue = CommonFunctions.checkString(object.getString("name"));

                                    tagsData.setTagTitle(stringValue);
                                    tagsData.setTagID(object.getInt("id"));

                                    try {

                                        for (int j = 0; j < tagArr.length; j++) {
                                            if (tagArr[j].equalsIgnoreCase(stringValue)) {
                                                tagsData.setSelected(true);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Tags are appended in response order, and adapter positions
                                    // match this order.
                                    activity.tagsData_Arr.add(tagsData);
                                }

                                RecyclerView rvFeedList = rootView.findViewById(R.id.tags_RecyclerView_ID);
                                rvFeedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                                // The click callback updates the shared list entry and redraws
                                // only that row.
                                tagsAdapter = new TagsAdapter(activity.tagsData_Arr) {
                                    @Override
                                    public void tagClick(int position, boolean state) {
                                        TagsData tagsData = activity.tagsData_Arr.get(position);
                                        tagsData.setSelected(state);
                                        activity.tagsData_Arr.set(position, tagsData);
                                        tagsAdapter.notifyItemChanged(position);
                                    }
                                };
                                rvFeedList.setAdapter(tagsAdapter);
                                tagsAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

    }

    /**
     * Shows exactly one option as checked, swaps the tick drawables, records the choice in the
     * activity, and sets the click listeners again on each call.
     */
    private void selectionGander(boolean state) {
        final RadioButton radioButton_male = rootView.findViewById(R.id.checkMale_radio_ID);
        final RadioButton radioButton_female = rootView.findViewById(R.id.checkFemale_radio_ID);

        radioButton_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionGander(true);
            }
        });

        radioButton_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionGander(false);
            }
        });

        radioButton_male.setChecked(state);
        radioButton_female.setChecked(!state);

        radioButton_male.setBackgroundResource(state ? R.drawable.ic_blue_tick : R.drawable.ic_radio_button_disable);
        radioButton_female.setBackgroundResource(state ? R.drawable.ic_radio_button_disable : R.drawable.ic_blue_tick);

        // Encoding: true (male) becomes "0", and false (female) becomes "1".
        activity.gender = state ? "0" : "1";
    }

}
