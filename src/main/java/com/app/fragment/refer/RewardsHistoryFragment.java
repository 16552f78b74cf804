/*
 * Shows the signed-in user's reward points history. When the view is created, it requests the
 * history from the server using the stored user token and turns each JSON entry into a Category
 * object. The list goes to a RecyclerView adapter. A loading panel is visible while the request
 * runs. Once a successful response is parsed, either the list or a no-data message is shown. The
 * nested adapter binds each entry's description, points or balance value, and date into one row.
 */
package com.app.fragment.refer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.Category;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsHistoryFragment extends Fragment {
    ApiInterface apiInterface;
    /**
     * Category is reused as a plain holder. is_published carries the transaction id, store_id the
     * earned points, name the description, and id the date.
     */
    ArrayList<Category> historyArrayList;
    TextView historyNoData_TextView;
    RecyclerView history_RecyclerView;
    LinearLayout loading;
    String rs = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_rewards_history, viewGroup, false);
        // A fresh list is made each time the view is created, and each parsed response appends to
        // it.
        this.historyArrayList = new ArrayList<>();
        this.rs = getString(R.string.str_rs);
        this.apiInterface = APIClient.getClient().create(ApiInterface.class);
        this.loading = (LinearLayout) view.findViewById(R.id.loadingInView_LinearLayout_ID);
        // The loading panel and the no-data text start hidden. The request shows the loading panel
        // and the response decides which of the list and the no-data text appears.
        this.loading.setVisibility(View.GONE);
        this.history_RecyclerView = (RecyclerView) view.findViewById(R.id.history_RecyclerView_ID);
        this.historyNoData_TextView = (TextView) view.findViewById(R.id.historyNoData_TextView_ID);
        this.historyNoData_TextView.setVisibility(View.GONE);
        this.history_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request runs here, after the views and layout manager are set up, because its
        // callback writes to these views.
        getRewardGridHistory(getActivity());
        ((TextView) view.findViewById(R.id.txt_header)).setText(getString(R.string.str_History));
        view.findViewById(R.id.img_back).setOnClickListener(view2 -> {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        });
        return view;
    }

    /**
     * Sends the history request asynchronously. Parsing and all view updates happen in the
     * callback.
     */
    private void getRewardGridHistory(FragmentActivity fragmentActivity) {
        if (!CommonFunctions.isInternetAvailable(getActivity()) && getActivity() == null) {
            return;
        }
        // The token from the saved user is sent as "Token <value>" in the authorization argument
        // of the call.
        Call<ResponseBody> rewardGridHistoryAPI = this.apiInterface.getRewardGridHistoryAPI("Token " + SharedPref.getUser(fragmentActivity).getToken());
        this.loading.setVisibility(View.VISIBLE);
        rewardGridHistoryAPI.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading panel is hidden before parsing, so it disappears even when the body
                // cannot be parsed.
                RewardsHistoryFragment.this.loading.setVisibility(View.GONE);
                try {
                    String str = "";
                    try {
                        // If reading the body fails, str stays empty, the JSONObject constructor
                        // throws, and the outer catch logs it without changing the views.
                        str = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    // Entries are read only when the JSON "code" field is 200.
                    if (jSONObject.getInt("code") == 200) {
                        JSONArray jSONArray = jSONObject.getJSONArray("history");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            Category category = new Category();
                            // transaction_id is optional. Without it is_published stays unset, and
                            // the adapter treats the entry as having no transaction.
                            if (jSONObject2.has("transaction_id")) {
                                category.setIs_published(CommonFunctions.checkString(jSONObject2.getString("transaction_id")));
                            }
                            // earn_points, description and date are read with getString, so an
                            // entry missing any of them throws and stops the loop. Entries already
                            // added stay in the list.
                            category.setStore_id(jSONObject2.getString("earn_points"));
                            category.setName(jSONObject2.getString("description"));
                            category.setId(jSONObject2.getString("date"));
                            RewardsHistoryFragment.this.historyArrayList.add(category);
                        }
                        // The adapter is given the fragment's own list object rather than a copy
                        // of its contents.
                        RewardsHistoryFragment.this.history_RecyclerView.setAdapter(new RewardsHistoryAdapter(RewardsHistoryFragment.this.historyArrayList));
                    }
                    // An adapter with zero items shows the no-data text instead of the list.
                    if (RewardsHistoryFragment.this.history_RecyclerView.getAdapter().getItemCount() > 0) {
                        RewardsHistoryFragment.this.historyNoData_TextView.setVisibility(View.GONE);
                        RewardsHistoryFragment.this.history_RecyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    RewardsHistoryFragment.this.history_RecyclerView.setVisibility(View.GONE);
                    RewardsHistoryFragment.this.historyNoData_TextView.setVisibility(View.VISIBLE);
                } catch (Exception e2) {
                    CommonFunctions.printStackTrace(e2);
                }
            }

            // On a network failure only the loading panel is hidden. The list and no-data text
            // stay hidden as set in onCreateView.
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                RewardsHistoryFragment.this.loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. It reads only the list passed to its
     * constructor.
     */
    private static class RewardsHistoryAdapter extends RecyclerView.Adapter<RewardsHistoryAdapter.ViewHolder> {
        ArrayList<Category> historyArrayList;

        public RewardsHistoryAdapter(ArrayList<Category> arrayList) {
            this.historyArrayList = arrayList;
        }

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rewards_history_item, viewGroup, false));
        }

        /**
         * For example, an entry with transaction id "T1" and earn_points "50" shows "50" under
         * points and "-" under balance. With no transaction id, it shows "-" under points and "50"
         * under balance.
         */
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            Category category = this.historyArrayList.get(i);
            String name = category.getName();
            // checkString is applied before isEmpty, the same way it is used on the other fields
            // bound here.
            boolean empty = CommonFunctions.checkString(category.getIs_published()).isEmpty();
            String id = category.getId();
            viewHolder.details_TextView.setText(CommonFunctions.checkString(name));
            // Entries with a transaction id show their points in the points column, others in the balance column
            String balance = CommonFunctions.checkString(category.getStore_id());
            String points = "-";
            if (!empty) {
                points = balance;
                balance = "-";
            }
            viewHolder.balance_TextView.setText(balance);
            viewHolder.points_TextView.setText(points);
            viewHolder.date_TextView.setText(CommonFunctions.checkString(id));
        }

        public int getItemCount() {
            return this.historyArrayList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView details_TextView;
            TextView points_TextView,
                    balance_TextView,
                    date_TextView;

            public ViewHolder(View view) {
                super(view);
                this.details_TextView = view.findViewById(R.id.details_TextView_ID);
                this.points_TextView = view.findViewById(R.id.points_TextView_ID);
                this.balance_TextView = view.findViewById(R.id.balance_TextView_ID);
                this.date_TextView = view.findViewById(R.id.date_TextView_ID);
            }
        }
    }
}
