/*
 * Builds one tab of the tables screen as a two-column grid. onResume and swipe-to-refresh call
 * loadTables, which fills allTables from the server. Offline, the free page fills it from the
 * local database instead. showTables then copies the entries at selectedLocationId into
 * shownTables, the list the adapter was built on. The location spinner only re-runs showTables, so
 * changing location never calls the network. A tap on a card goes through the adapter's
 * trytoOccupyTable override: a card with an order id opens the cart at once, otherwise
 * askGuestsAndOccupy checks a guest count and occupyTable posts it, opening the cart with the
 * returned order id.
 */
package com.app.pogo91.billing.TableManagemetPackage.TableList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.adapter.RestaurentTableAdapter;
import com.app.alertdialog.EdittextDialog;
import com.app.beans.EngagedTableData;
import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.SpinnerAdapter;
import com.app.pogo91.billing.TableManagemetPackage.TableCartActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.AppDatabase;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the tables screen: position 0 lists the free tables, position 1 the occupied ones,
 * both narrowed by the location chosen at the top. The lists come from GET /v1/api/table/list/
 * with filter "available" or "occupied" (reply key "table"); offline, the free page falls back to
 * the tables saved on the device. A free table is taken with POST /v1/api/table/table-order/ after
 * asking how many guests sit at it, and its order opens in TableCartActivity; an occupied table
 * opens its running order directly.
 */
public class TablesListFragment extends Fragment {

    /**
     * Bundle key for the tab index. newInstance writes it and onCreateView reads it, treating 1 as
     * the occupied page and any other value, or missing arguments, as the free page.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Sent as the list request's filter and used in its log tag; isOccupiedPage picks which one.
     */
    public static final String FILTER_AVAILABLE = "available";
    public static final String FILTER_OCCUPIED = "occupied";

    private Activity mActivity;
    private boolean isOccupiedPage = false;
    private RecyclerView tablesRecyclerView;
    private LinearLayout loader, noTableLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StoreSettingDatabaseHandler storeSettingDB;
    /**
     * Spinner entries in spinner order, so a selected position indexes straight into this list;
     * entry 0 is the all-locations item.
     */
    private final ArrayList<Object> locationList = new ArrayList<>();
    /**
     * Every table of the page as the server sent it; the adapter shows the ones at the chosen
     * location.
     */
    private final List<Object> allTables = new ArrayList<>();
    /**
     * The subset of allTables at the chosen location. The adapter holds this same list object, so
     * it is cleared and refilled in place and never reassigned.
     */
    private final List<Object> shownTables = new ArrayList<>();
    private RestaurentTableAdapter tableAdapter;
    /**
     * 0 means no location filter; any other value shows only the tables whose location id equals
     * it.
     */
    private int selectedLocationId = 0;
    /**
     * Set while the occupy request is running and cleared in both of its callbacks; occupyTable
     * returns early while it is true, so repeated taps send one request.
     */
    private boolean isOccupying = false;

    public TablesListFragment() {
        // Required empty public constructor
    }

    public static TablesListFragment newInstance(int position) {
        TablesListFragment fragment = new TablesListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables_list, container, false);
        mActivity = getActivity();
        if (getArguments() != null) {
            isOccupiedPage = getArguments().getInt(ARG_POSITION, 0) == 1;
        }
        storeSettingDB = new StoreSettingDatabaseHandler(mActivity);
        loader = view.findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        noTableLayout = view.findViewById(R.id.noTable_LinearLayout_ID);
        noTableLayout.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.tables_SwipeRefreshLayout_ID);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull spinner is dismissed at once; the loader view that loadTables turns on
            // shows progress instead.
            swipeRefreshLayout.setRefreshing(false);
            loadTables();
        });
        tablesRecyclerView = view.findViewById(R.id.tables_RecyclerView_ID);
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Built over shownTables and the page type; card taps come back through trytoOccupyTable
        // below.
        tableAdapter = new RestaurentTableAdapter(shownTables, isOccupiedPage) {
            @Override
            public void trytoOccupyTable(int tableID, String tableName, int serverID, int availTable,
                                         int order_id, int seatCapacity, int tableLocID, String duration) {
                // A non-zero order id means the table already has a running order, so there is no
                // guest prompt or post. availTable is passed on as the guest count in the cart's
                // members extra.
                if (order_id != 0) {
                    openTableCart(order_id, tableID, tableName, availTable, seatCapacity, tableLocID, duration);
                } else {
                    askGuestsAndOccupy(tableID, tableName, serverID, seatCapacity, tableLocID);
                }
            }
        };
        tablesRecyclerView.setAdapter(tableAdapter);
        setupLocationSpinner(view.findViewById(R.id.location_Spinner_ID));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A table taken, billed or freed in the cart changes both pages.
        loadTables();
    }

    /**
     * Entry 0, "All locations", shows every table; the others are the saved table locations.
     */
    private void setupLocationSpinner(Spinner locationSpinner) {
        locationList.clear();
        // Id 0 makes this entry clear the filter in showTables.
        locationList.add(new TableLocationData(0, getString(R.string.str_AllLocations), 0));
        locationList.addAll(storeSettingDB.getTableLocationDB());
        locationSpinner.setAdapter(new SpinnerAdapter(mActivity, locationList));
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = locationList.get(position);
                // Any item that is not a TableLocationData also falls back to 0, showing every
                // table.
                selectedLocationId = item instanceof TableLocationData ? ((TableLocationData) item).getId() : 0;
                showTables();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the location from either bean type; anything else counts as location 0, which is shown
     * only under All locations.
     */
    private int locationOf(Object table) {
        if (table instanceof EngagedTableData) {
            return ((EngagedTableData) table).getLocation_id();
        } else if (table instanceof TableInfoData) {
            return ((TableInfoData) table).getLocation_id();
        }
        return 0;
    }

    /**
     * Example: tables at locations 1, 2 and 1 with location 1 chosen leave two entries. When none
     * match, the empty-state layout replaces the grid.
     */
    private void showTables() {
        shownTables.clear();
        for (Object table : allTables) {
            if (selectedLocationId == 0 || locationOf(table) == selectedLocationId) {
                shownTables.add(table);
            }
        }
        tableAdapter.notifyDataSetChanged();
        noTableLayout.setVisibility(shownTables.isEmpty() ? View.VISIBLE : View.GONE);
        tablesRecyclerView.setVisibility(shownTables.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadTables() {
        // Returns when onCreateView has not yet stored the activity, since every step below needs
        // it.
        if (mActivity == null) return;
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            // Free tables can still be shown from the device; occupied ones exist only on the
            // server.
            allTables.clear();
            if (!isOccupiedPage) {
                List<TableInfoData> localTables = AppDatabase.getAppDatabase(mActivity).storeDao().getTableRestaurentDB();
                if (localTables != null) {
                    allTables.addAll(localTables);
                }
            }
            // On the occupied page this leaves the list empty offline, so the empty state shows.
            showTables();
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        User user = SharedPref.getUser(mActivity);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.getTableListAPI("Token " + user.getToken(), isOccupiedPage ? FILTER_OCCUPIED : FILTER_AVAILABLE).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Drops replies that arrive after the fragment has left its activity, before any
                // view is touched.
                if (!isAdded()) return;
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("TableList_" + (isOccupiedPage ? FILTER_OCCUPIED : FILTER_AVAILABLE), result);
                    // An empty, non-JSON or non-200 reply returns before allTables is cleared, so
                    // the tables already on screen stay.
                    if (result.isEmpty() || !CommonFunctions.isJSONValid(result)) return;
                    JSONObject jsonObject = new JSONObject(result);
                    if (!CommonFunctions.isTagExists(jsonObject, "code").equals("200")) return;
                    JSONArray tables = jsonObject.optJSONArray("table");
                    allTables.clear();
                    if (tables != null) {
                        for (int i = 0; i < tables.length(); i++) {
                            JSONObject table = tables.getJSONObject(i);
                            // Each page holds one bean type: EngagedTableData on the occupied
                            // page, TableInfoData on the free page.
                            allTables.add(isOccupiedPage ? parseEngagedTable(table) : parseFreeTable(table));
                        }
                    }
                    showTables();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                // Only the loader is hidden; the previous list stays as it was.
                if (isAdded()) loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same keys as the table object the add-table reply carries.
     */
    private TableInfoData parseFreeTable(JSONObject table) {
        TableInfoData tableInfoData = new TableInfoData();
        // optInt yields 0 for a missing key, so a table without location_id shows only under All
        // locations; is_published defaults to true.
        tableInfoData.setId(table.optInt("id"));
        tableInfoData.setTableName(CommonFunctions.isTagExists(table, "name"));
        tableInfoData.setDisplay_order(table.optInt("display_order"));
        tableInfoData.setSeat_capacity(table.optInt("seat_capacity"));
        tableInfoData.setLocation_id(table.optInt("location_id"));
        tableInfoData.setIs_published(table.optBoolean("is_published", true));
        return tableInfoData;
    }

    private EngagedTableData parseEngagedTable(JSONObject table) {
        EngagedTableData engagedTableData = new EngagedTableData();
        // Missing numbers become 0 and a missing total 0.0, so an incomplete entry still yields a
        // card rather than an error.
        engagedTableData.setTableOrderID(table.optInt("table_order_id"));
        engagedTableData.setTableID(table.optInt("table_id"));
        engagedTableData.setTableName(CommonFunctions.isTagExists(table, "name"));
        engagedTableData.setSeat_capacity(table.optInt("seat_capacity"));
        engagedTableData.setLocation_id(table.optInt("location_id"));
        engagedTableData.setDisplay_order(table.optInt("display_order"));
        engagedTableData.setOnTableMembers(table.optInt("members"));
        engagedTableData.setTotal_amount(table.optDouble("total_amount", 0));
        engagedTableData.setItemCount(table.optInt("item_count"));
        engagedTableData.setCreated_date(CommonFunctions.isTagExists(table, "created_date"));
        engagedTableData.setLast_updatedDate(CommonFunctions.isTagExists(table, "last_updated"));
        engagedTableData.setBill_generated(table.optBoolean("is_bill_generated", false));
        engagedTableData.setServerID(table.optInt("server_id"));
        return engagedTableData;
    }

    private void askGuestsAndOccupy(int tableID, String tableName, int serverID, int seatCapacity, int tableLocID) {
        new EdittextDialog(mActivity, getString(R.string.str_NumberOfGuests) + " - " + tableName,
                getString(R.string.str_NumberOfGuests), getString(R.string.str_StartOrder)) {
            @Override
            protected void onClick(String editTextString) {
                // Example with seatCapacity 4: 6 shows the seats-only toast, 0 or below shows the
                // enter-guests toast, and 3 goes on to occupyTable. A capacity of 0 skips the
                // upper check.
                int members = CommonFunctions.checkisEmpty_IntValue(editTextString.trim());
                if (members <= 0) {
                    CommonFunctions.toastShort(mActivity, getString(R.string.str_EnterNumberOfGuests));
                } else if (seatCapacity > 0 && members > seatCapacity) {
                    CommonFunctions.toastShort(mActivity, getString(R.string.str_TableSeatsOnly, seatCapacity));
                } else {
                    occupyTable(tableID, tableName, serverID, members, seatCapacity, tableLocID);
                }
            }
        };
    }

    /**
     * The reply's "table_order" holds the new order's id, which the cart screen works with.
     */
    private void occupyTable(int tableID, String tableName, int serverID, int members, int seatCapacity, int tableLocID) {
        if (isOccupying) return;
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        isOccupying = true;
        loader.setVisibility(View.VISIBLE);
        // All values go as strings; location_id is the table's own location, not the spinner
        // filter.
        HashMap<String, String> params = new HashMap<>();
        params.put("table_id", String.valueOf(tableID));
        params.put("members", String.valueOf(members));
        params.put("server_id", String.valueOf(serverID));
        params.put("location_id", String.valueOf(tableLocID));
        User user = SharedPref.getUser(mActivity);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.occupieTableAPI("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Cleared before the isAdded check, so the flag is reset even when the reply comes
                // after the fragment has left its activity.
                isOccupying = false;
                if (!isAdded()) return;
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("OccupyTable", result);
                    if (result.isEmpty() || !CommonFunctions.isJSONValid(result)) {
                        CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        // getJSONObject and getInt throw when table_order or its id is missing;
                        // the catch below only prints it, so no cart opens.
                        JSONObject tableOrder = jsonObject.getJSONObject("table_order");
                        // Passes on the guest count just entered, with the duration starting as
                        // Just Now.
                        openTableCart(tableOrder.getInt("id"), tableID, tableName, members, seatCapacity, tableLocID, "Just Now");
                    } else {
                        String message = CommonFunctions.isTagExists(jsonObject, "message");
                        // Shows the server's message when present, else a generic error.
                        CommonFunctions.showDIalogMethod(mActivity, "Oops!", message.isEmpty() ? "Some Error Found! Please try again" : message, R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                isOccupying = false;
                call.cancel();
                if (isAdded()) loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Extras are read by TableCartActivity under these keys; the first argument is the table order
     * id, not the table id.
     */
    private void openTableCart(int tableOrderID, int tableID, String tableName, int members, int seatCapacity, int tableLocID, String duration) {
        Intent intent = new Intent(mActivity, TableCartActivity.class);
        intent.putExtra("tableOrderID", tableOrderID);
        intent.putExtra("tableID", tableID);
        intent.putExtra("tableName", tableName);
        intent.putExtra("members", members);
        intent.putExtra("seatCapacity", seatCapacity);
        intent.putExtra("locationID", tableLocID);
        intent.putExtra("duration", duration);
        startActivity(intent);
    }
}
