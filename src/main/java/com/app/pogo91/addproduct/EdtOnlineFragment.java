/*
 * Online tab of the product edit screen: one switch that shows and changes whether the product is
 * sold online. The starting state comes from the local product database. Each toggle sends the new
 * state to the server, and on a success code the state is written to the local database and the
 * server's message is shown. The product id for both the lookup and the request comes from the
 * static field set by EditProductFragmentPager.
 */
package com.app.pogo91.addproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.join.ProductList;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EdtOnlineFragment extends Fragment {
    /**
     * Static, so it holds the switch of whichever instance ran initView last.
     */
    static SwitchCompat storePickUp;
    private ApiInterface apiInterface;
    private User user;

    public static EdtOnlineFragment newInstance(int sectionNumber) {
        EdtOnlineFragment fragment = new EdtOnlineFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_layout_online_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        storePickUp = view.findViewById(R.id.storePickUp);
        // Released when the screen is destroyed, not with this page: saving still reads the
        // switch after the pager has dropped the page.
        SwitchCompat shown = storePickUp;
        requireActivity().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The identity check keeps an older screen's destroy event from clearing a switch that
            // a newer page has since stored in the static field.
            if (event == Lifecycle.Event.ON_DESTROY && storePickUp == shown) {
                storePickUp = null;
            }
        });
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(getActivity());
        // Reads the stored state before the listener is attached, so setting the starting position
        // does not send a request to the server.
        getSignleProductDetail();
        storePickUp.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                apiRequest(1);
            } else {
                apiRequest(0);
            }
        });
    }

    /**
     * status is 1 for on and 0 for off, sent as "sell_online" together with the static product id
     * under a "Token " authorization header. With no network, a toast is shown and nothing is
     * sent.
     */
    private void apiRequest(int status) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("sell_online", String.valueOf(status));
            map.put("product_id", EditProductFragmentPager.productID + "");

            apiInterface.onlineSellProduct("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Responses other than HTTP 200 are ignored, and the switch keeps the position
                    // the user chose.
                    if (response.code() == 200) {

                        CommonFunctions.closeWaitDialog();
                        try {
                            String res = response.body().string();
                            CommonFunctions.isLogPrintValue("response=", res);
                            JSONObject jsonObject = new JSONObject(res);
                            // Success is judged by the "code" value inside the JSON body, not only
                            // the HTTP status. A body code of "200" updates the local row and
                            // shows the server's "message" text; any other code shows a toast.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals(
                                    "200")) {
                                HashMap<String, String> map = new HashMap<>();
                                // Stored locally as "true" or "false" from the requested state, not
                                // as the 1 or 0 sent to the server.
                                map.put("online", String.valueOf(
                                        status == 1));
                                map.put("product_id", EditProductFragmentPager.productID + "");
                                updateProductLocal(map);

                                CommonFunctions.getDialog(getActivity(),
                                        "", CommonFunctions.isTagExists(jsonObject
                                                , "message"));
                            } else {
                                CommonFunctions.toastShort(getActivity(), "Some problem in product.");
                            }
                        } catch (Exception er) {
                            // Errors reading or parsing the body are printed only, so neither the
                            // local update nor the dialog happens.
                            er.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures cancel the call without telling the user.
                    call.cancel();
                }
            });

        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Hides the soft keyboard once the database handler reports the update committed.
     */
    private void updateProductLocal(HashMap<String, String> map) {
        new ProductDatabaseHandler(getActivity()) {
            @Override
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.hideSoftKeyboard(EdtOnlineFragment.this.getActivity());

            }
        }.updateSingleProductOnlineOffline(map);
    }

    /**
     * Looks up the product by the pager's static id. Any exception during the lookup or while
     * reading its online flag leaves the switch unchecked.
     */
    public void getSignleProductDetail() {
        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(getActivity());
        try {
            ProductList productList = productDatabaseHandler.getSingleProduct(EditProductFragmentPager.productID);
            storePickUp.setChecked(productList.getProducts().isOnline());

        } catch (Exception e) {
            storePickUp.setChecked(false);
        }
    }
}
