/*
 * Shows the tables screen: a tab bar bound to a view pager with two pages, titled from the
 * available and occupied strings, plus a header with a back button and an overflow menu. Menu
 * choices either open the add-table dialog or a table-location dialog, or show help. For a new
 * location, the entered name is posted to the server, then a cached location refresh is started
 * and a success or warning dialog is shown. The fragment's dialog field connects the dialog it
 * creates to the callback that later closes it.
 */
package com.app.pogo91.billing.TableManagemetPackage.TableList;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.alertdialog.EdittextDialog;
import com.app.alertdialog.adapter.AddRestorentTableDialog;
import com.app.common.DataResponse;
import com.app.fragment.SubscriptionPack.ViewPager_Adapter;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import org.json.JSONObject;

public class TableMainFragment extends Fragment {
    private View view;
    private HomeActivity homeActivity;
    /**
     * Set only by the add-location menu branch and read only by that dialog's completion callback
     * to dismiss it; the callback cannot name the dialog before the constructor returns, so it
     * reads this field instead.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_tables_list, container, false);
        homeActivity = (HomeActivity) getActivity();
        // Order matters: index 0 titles the first pager page and index 1 the second.
        String[] title = {getString(R.string.str_available), getString(R.string.str_Occupied)};
        // Must run after inflation because headerMethod looks up views on the inflated layout.
        headerMethod();

        ViewPager_Adapter viewPager_adapter = new ViewPager_Adapter(false, getChildFragmentManager(), title);
        ViewPager viewPager = view.findViewById(R.id.table_ViewPager_ID);
        viewPager.setAdapter(viewPager_adapter);
        TabLayout tab_layout = view.findViewById(R.id.table_tab_layout_ID);
        // Binds tabs and pager together so selecting a tab or swiping the pager keeps the other in
        // step.
        tab_layout.setupWithViewPager(viewPager);

        return view;

    }

    private void headerMethod(){
        ImageView back_imgView = view.findViewById(R.id.img_back);
        back_imgView.setScaleX(1f);
        back_imgView.setImageResource(R.drawable.back_ic);
        TextView txt_header = view.findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_tables));
        back_imgView.setOnClickListener(v -> {
            homeActivity.changeFrameCallback(12,1);
        });

        moreOptionsMethod();
    }

    private void moreOptionsMethod() {
        ImageView more_imageView = view.findViewById(R.id.more_ImageView_ID);
        more_imageView.setVisibility(View.VISIBLE);
        more_imageView.setOnClickListener(v -> {
            // The popup reports the tapped menu item as a generic value, which is cast to Integer
            // and dispatched by item id.
            CommonFunctions.showPopUpFunction(homeActivity, more_imageView, R.menu.table_more_menu,
                    CommonFunctions.hasTutorial(getContext(), ConfigConstants.HELP_TABLE_BILLING),
                    response -> popupMenuCLick((Integer) response));
        });
    }

    /**
     * Ids other than the three handled cases fall through and do nothing.
     */
    private void popupMenuCLick(int itemId) {
        switch (itemId) {
            case R.id.add_table:
                new AddRestorentTableDialog(homeActivity, 0, null) {
                    @Override
                    protected void onClick(String data) {
                        CommonFunctions.isLogPrintValue("addstorentTable", "TableMainFragment");
                        // Runs after the table dialog completes, switching the host frame through
                        // the activity callback.
                        TableMainFragment.this.homeActivity.changeFrameCallback(14, 2);
                    }
                };
                break;

            case R.id.add_tableLocation:
                // The field is assigned here, before the user can submit, so dialog is non-null by
                // the time onResponse dismisses it.
                dialog = addTableList(homeActivity, new DataResponse() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.help_Table:
                CommonFunctions.helpButtonMethod(getChildFragmentManager(), ConfigConstants.HELP_TABLE_BILLING,"");
                break;
        }
    }

    /**
     * Builds, but does not itself close, the location dialog; the caller's DataResponse decides
     * that after the server replies.
     */
    private static Dialog addTableList(Activity mActivity, DataResponse dataResponse) {
        EdittextDialog addTableList = new EdittextDialog(mActivity, mActivity.getString(R.string.str_enterTableLocation),
                "Table Location", "Add") {
            @Override
            protected void onClick(String data) {
                HashMap map = new HashMap<>();
                map.put("name", data);
                // Each new location is sent with a display order of "1".
                map.put("display_order", "1");

                CommonFunctions.addTableLocationAPI(mActivity, map, response -> {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // getInt and getString throw if either key is missing or the body is not
                        // JSON; the catch then swallows it, so no dialog is shown and dataResponse
                        // is not called, leaving the input dialog open.
                        int code = responseObject.getInt("code");
                        String message = responseObject.getString("message");

                        CommonAPICalls commonAPICalls = new CommonAPICalls();
                        // Refresh the cached table locations; the result is not needed here
                        commonAPICalls.getTableLocationAPI(mActivity, locations -> {});
                        // Only a code of exactly 200 counts as success; any other code shows the
                        // server message with the warning icon.
                        CommonFunctions.showDIalogMethod(mActivity, (code == 200) ? "Success" : "Oops!", message, (code == 200) ? R.drawable.ic_blue_tick : R.drawable.ic_warning_red);
                        // Called for both success and failure codes, so the caller closes the
                        // input dialog either way.
                        dataResponse.onResponse(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        return addTableList;
    }

}
