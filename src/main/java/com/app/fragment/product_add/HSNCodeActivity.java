/*
 * Lets the user search HSN codes and pick one. A search runs once on open with the passed text,
 * again on each edit of two or more characters, and on the search key or search icon. Each search
 * cancels the previous call, and cancelled replies are ignored. onResponse rebuilds hsnList, which
 * the adapter shares, and toggles the empty-state text. A row tap passes the picked item to
 * returnHsnCode, which sets the result and finishes. onDestroy cancels any call still running.
 */
package com.app.fragment.product_add;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.HSNProductBeans;
import com.app.fragment.product_add.adapter.HSNCodeAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.MyApplication;
import com.app.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HSN code picker. It is opened with the code typed so far ("search_string") and searches the HSN
 * master list (GET /api/product/hsn/) by code or by description. Tapping a row returns RESULT_OK
 * with the code as an int under BUNDLE_HSN and its id under BUNDLE_HSN_ID; every caller opens it
 * with request code 1001.
 */
public class HSNCodeActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {

    public static final String BUNDLE_HSN = "BUNDLE_HSN";
    public static final String BUNDLE_HSN_ID = "BUNDLE_HSN_ID";

    private EditText edt_search;
    private ProgressBar progressBar;
    private TextView txt_no_data;
    /**
     * This is the same list instance given to HSNCodeAdapter. It is cleared and refilled in place,
     * then the adapter is notified.
     */
    private final List<HSNProductBeans> hsnList = new ArrayList<>();
    private HSNCodeAdapter hsnCodeAdapter;
    /**
     * Each search cancels the one still running, so a slow reply for old text cannot replace the
     * list of a newer search.
     */
    private Call<ResponseBody> runningCall;

    @Override
    public int getContentId() {
        return R.layout.activity_hsn_code;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_search_hsn_code);
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        txt_no_data = findViewById(R.id.txt_no_data);
        txt_no_data.setVisibility(View.GONE);

        RecyclerView recycler_item = findViewById(R.id.recycler_item);
        recycler_item.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        hsnCodeAdapter = new HSNCodeAdapter(hsnList);
        recycler_item.setAdapter(hsnCodeAdapter);
        // HSNCodeAdapter has no click callback of its own, so the row tap is caught on the list.
        recycler_item.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            // Positions outside the current list, such as -1, are ignored, so a tap during a
            // refresh cannot index past the end.
            if (position >= 0 && position < hsnList.size())
                returnHsnCode(hsnList.get(position));
        }));

        edt_search = findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search and done actions start a search; any other action is
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchHsn();
                    return true;
                }
                return false;
            }
        });
        String searchString = CommonFunctions.checkString(getIntent().getStringExtra("search_string")).trim();
        // A code the caller shows as "0" means no code was chosen yet.
        if (searchString.equals("0"))
            searchString = "";
        // The text watcher is attached after this call, so filling in the passed text does not
        // start a search; the single search below covers it.
        edt_search.setText(searchString);
        edt_search.setSelection(edt_search.getText().length());
        // Searching again while the user types keeps the list in step with the field; short
        // inputs are left until the search button is pressed.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "8" does nothing, and "84" searches. Deleting back to one
                // character keeps the previous results on screen.
                if (s.toString().trim().length() >= 2)
                    searchHsn();
            }
        });

        // This first search uses the passed text, or lists the default codes when the field is
        // empty.
        searchHsn();
    }

    /**
     * Asks the HSN list for the field's text; an empty field lists the codes the backend offers
     * first. The endpoint is public, so no token is sent.
     */
    private void searchHsn() {
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastShort(this, getString(R.string.networkError));
            return;
        }
        // Without network the method returns before this point, so a running call is left
        // untouched.
        if (runningCall != null)
            runningCall.cancel();
        HashMap<String, String> params = new HashMap<>();
        params.put("search", edt_search.getText().toString().trim());
        progressBar.setVisibility(View.VISIBLE);
        // The empty string is passed as the token for this public endpoint.
        runningCall = MyApplication.getInstance().createService(ApiInterface.class, "").getProductHSN(params);
        runningCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A reply to a cancelled call is dropped, so only the newest search hides the progress bar
        // and fills the list.
        if (call.isCanceled())
            return;
        progressBar.setVisibility(View.GONE);
        String data = "";
        try {
            if (response.body() != null)
                data = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is cleared before parsing, so an empty body, a non-200 code or malformed JSON
        // leaves an empty list and shows the no-data text.
        hsnList.clear();
        try {
            if (!data.equals("")) {
                JSONObject jsonObject = new JSONObject(data);
                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                    JSONArray hsnArray = jsonObject.optJSONArray("hsn");
                    if (hsnArray != null) {
                        for (int i = 0; i < hsnArray.length(); i++) {
                            JSONObject hsnObject = hsnArray.getJSONObject(i);
                            HSNProductBeans beans = new HSNProductBeans();
                            // The id and hsn_code come back as text and are converted to ints with
                            // checkisEmpty_IntValue before they are stored.
                            beans.setId(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(hsnObject, "id")));
                            beans.setHsn_code(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(hsnObject, "hsn_code")));
                            beans.setHsn_code_type(CommonFunctions.isTagExists(hsnObject, "hsn_code_type"));
                            beans.setSearch_tags(CommonFunctions.isTagExists(hsnObject, "search_tags"));
                            hsnList.add(beans);
                        }
                    }
                } else {
                    // On a non-200 code, the server's message is shown and the list stays empty.
                    CommonFunctions.toastShort(this, CommonFunctions.isTagExists(jsonObject, "message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is notified on every path after the clear, so stale rows never stay on
        // screen.
        hsnCodeAdapter.notifyDataSetChanged();
        txt_no_data.setVisibility(hsnList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A cancelled call reaches here after a newer search or onDestroy. Showing an error then
        // would be misleading, so it returns silently.
        if (call.isCanceled())
            return;
        progressBar.setVisibility(View.GONE);
        CommonFunctions.toastShort(this, getString(R.string.networkError));
    }

    private void returnHsnCode(HSNProductBeans beans) {
        CommonFunctions.hideSoftKeyboard(this);
        Intent data = new Intent();
        // The code and id are returned as ints. The caller reads them from the result it receives
        // for request code 1001.
        data.putExtra(BUNDLE_HSN, beans.getHsn_code());
        data.putExtra(BUNDLE_HSN_ID, beans.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                CommonFunctions.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.img_search:
                CommonFunctions.hideSoftKeyboard(this);
                searchHsn();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means any late reply sees isCanceled and returns before touching the
        // views of the closed screen.
        if (runningCall != null)
            runningCall.cancel();
        super.onDestroy();
    }
}
