/*
 * Shows one invoice in a title-less popup whose invoice id arrives as an intent extra, and a
 * single call to the invoice detail endpoint supplies the header, payment rows and product rows.
 * onCreate loads the user and API client, then mappedAllViews binds the product ListView to
 * completeProducts and starts the request. The Retrofit callback parses the response into
 * invoicedetail, invoicePayment and completeProducts. Only the product list is redrawn, through
 * notifyDataSetChanged on the adapter that shares that list. Without a network connection a toast
 * is shown and nothing is fetched.
 */
package com.app.pogo91;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.adapter.CompleteProductAdapter;
import com.app.beans.CompleteProduct;
import com.app.beans.InvoiceDetail;
import com.app.beans.InvoicePayment;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceDetailPopupActivity extends BaseActivity {
    private CompleteProductAdapter completeProductAdapter;
    private ApiInterface apiInterface;
    private User user;
    private ListView listView;
    private TextView txtInvoiceNo;
    private ImageView imgClose;
    /**
     * Set once in onCreate from the "invoice_id" extra, and used both in the title and as the
     * request parameter.
     */
    private String invoice_id = "";
    /**
     * Stays null until a 200 response carries a non-empty invoice_details object.
     */
    private InvoiceDetail invoicedetail = null;
    private final ArrayList<InvoicePayment>
            invoicePayment = new ArrayList<>();
    /**
     * Backing list of completeProductAdapter; it is refilled in place and never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private final ArrayList<CompleteProduct> completeProducts = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invoice_detail_popup);
        // The stored user supplies the store id sent with the request.
        user = SharedPref.getUser(InvoiceDetailPopupActivity.this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        invoice_id = getIntent().getExtras().getString("invoice_id");
        CommonFunctions.toCheckLeak();
        mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            listView = findViewById(R.id.custom_list);
            completeProductAdapter = new CompleteProductAdapter(getContext(),completeProducts);
            listView.setAdapter(completeProductAdapter);
            txtInvoiceNo = findViewById(R.id.txtInvoiceNumber);
            imgClose = findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            txtInvoiceNo.setText("Invoice - "+ invoice_id);
            callInvoiceDetailList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void callInvoiceDetailList() {
        // Checked before the wait dialog is shown, so an offline device gets a toast instead of a
        // dialog that no callback would close.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(InvoiceDetailPopupActivity.this, getString(R.string.please_wait));
            // The auth header is the literal prefix "Token " followed by the static token; the
            // store id and invoice id select the invoice.
            Call<ResponseBody> call = apiInterface.doGetInvoiceDetailList("Token " + ConfigConstants.token, user.getStore_id(), invoice_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is closed before parsing so it goes away even when the body is
                    // empty or malformed.
                    CommonFunctions.closeWaitDialog();
                    String strData = "";
                    try {
                        // A response body can be read only once, so its text is kept in strData. A
                        // null body or a read error leaves the empty string, which skips all
                        // parsing below.
                        strData = (response.body() != null) ? response.body().string() : "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("invoicedetaillist_Response", strData);
                    try {

                        if (!strData.equals("")) {

                            JSONObject mainObject = new JSONObject(strData);
                            // The status is compared as text, so only the exact string "200"
                            // counts as success; any other code leaves every field and list
                            // untouched.
                            String strCode = CommonFunctions.isTagExists(mainObject, "code");
                            {
                                if (strCode.equals("200")) {
                                    // getJSONObject throws when invoice_details is missing or not
                                    // an object. The outer catch then skips the payment and
                                    // product parsing as well, so the list stays as it was.
                                    JSONObject objInvoiceDetail = mainObject.getJSONObject("invoice_details");
                                    {
                                        if (objInvoiceDetail != null && objInvoiceDetail.length() > 0) {
                                            InvoiceDetail invoicedetail = new InvoiceDetail();
                                            invoicedetail.setInvoice_id(CommonFunctions.isTagExists(objInvoiceDetail, "invoice_id"));
                                            invoicedetail.setSub_total(CommonFunctions.isTagExists(objInvoiceDetail, "invoice_id"));
                                            invoicedetail.setTotal_tax(CommonFunctions.isTagExists(objInvoiceDetail, "total_tax"));
                                            invoicedetail.setTotal_discount(CommonFunctions.isTagExists(objInvoiceDetail, "total_discount"));
                                            invoicedetail.setCreated_date(CommonFunctions.isTagExists(objInvoiceDetail, "created_date"));
                                            invoicedetail.setBill_by(CommonFunctions.isTagExists(objInvoiceDetail, "bill_by"));
                                            invoicedetail.setCustomer(CommonFunctions.isTagExists(objInvoiceDetail, "customer"));
                                            invoicedetail.setCustomer_gst(CommonFunctions.isTagExists(objInvoiceDetail, "customer_gst"));
                                            // The local variable of the same name shadows the
                                            // field, so the result is stored on the field
                                            // explicitly.
                                            InvoiceDetailPopupActivity.this.invoicedetail = invoicedetail;
                                        }
                                    }
                                    // optJSONArray yields null for a missing or non-array key, so
                                    // absent payment details just skip the loop.
                                    JSONArray objPaymentDetailsArray = mainObject.optJSONArray("payment_details");
                                    {
                                        if (objPaymentDetailsArray != null && objPaymentDetailsArray.length() > 0) {
                                            for (int i = 0; i < objPaymentDetailsArray.length(); i++) {
                                                JSONObject objPaymentDetails = objPaymentDetailsArray.getJSONObject(i);
                                                CommonFunctions.isLogPrintValue("Lohahdh", CommonFunctions.isTagExists(objPaymentDetails, "payment_mode"));
                                                InvoicePayment invoicePaymentInfo = new InvoicePayment();
                                                invoicePaymentInfo.setName(CommonFunctions.isTagExists(objPaymentDetails, "payment_mode"));
                                                invoicePaymentInfo.setAmount(CommonFunctions.isTagExists(objPaymentDetails, "amount"));
                                                invoicePayment.add(invoicePaymentInfo);
                                            }
                                        }
                                    }
                                        // Cleared before refilling so the list holds only this
                                        // response's rows; a 200 response with no products leaves
                                        // it empty.
                                        completeProducts.clear();
                                        JSONArray objProductsArray = mainObject.optJSONArray("products");
                                        if (objProductsArray != null && objProductsArray.length() > 0) {
                                            for (int i = 0; i < objProductsArray.length(); i++) {
                                                JSONObject objProductsDetails = objProductsArray.getJSONObject(i);
                                                CompleteProduct completeProduct = new CompleteProduct();
                                                completeProduct.setId(CommonFunctions.isTagExists(objProductsDetails, "id"));
                                                completeProduct.setProduct_name(CommonFunctions.isTagExists(objProductsDetails, "product_name"));
                                                completeProduct.setMrp(CommonFunctions.isTagExists(objProductsDetails, "mrp"));
                                                completeProduct.setSelling_price(CommonFunctions.isTagExists(objProductsDetails, "selling_price"));
                                                completeProduct.setDiscount(CommonFunctions.isTagExists(objProductsDetails, "discount"));
                                                completeProduct.setQuantity(CommonFunctions.isTagExists(objProductsDetails, "quantity"));
                                                completeProduct.setTax_percentage(CommonFunctions.isTagExists(objProductsDetails, "tax_percentage"));
                                                completeProduct.setTax_value(CommonFunctions.isTagExists(objProductsDetails, "tax_value"));
                                                completeProduct.setIs_deleted(CommonFunctions.isTagExists(objProductsDetails, "is_deleted"));
                                                completeProduct.setCreated_date(CommonFunctions.isTagExists(objProductsDetails, "created_date"));
                                                completeProduct.setStore_invoice(CommonFunctions.isTagExists(objProductsDetails, "store_invoice"));
                                                completeProduct.setStore_product_mapping(CommonFunctions.isTagExists(objProductsDetails, "store_product_mapping"));

                                                try {
                                                    // product_type sits inside store_product_mapping. If
                                                    // either object is missing, the JSONException is
                                                    // caught here, so the product is still added, just
                                                    // without a product type being set.
                                                    JSONObject objproduct_typeList = objProductsDetails.getJSONObject("store_product_mapping").getJSONObject("product_type");
                                                    if (objproduct_typeList != null && objproduct_typeList.length() > 0) {
                                                        // The type id text is parsed as an int, so "2"
                                                        // becomes 2.
                                                        completeProduct.setproduct_type(Integer.parseInt(CommonFunctions.isTagExists(objproduct_typeList, "id")));
                                                        CommonFunctions.isLogPrintValue("Product Type",CommonFunctions.isTagExists(objproduct_typeList, "id"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                completeProducts.add(completeProduct);
                                            }
                                        }
                                        // Redraws the products once after all rows are added; the
                                        // header and payments are stored but not displayed by this
                                        // method.
                                        completeProductAdapter.notifyDataSetChanged();
                                    }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the wait dialog is closed and nothing else is shown, so the popup
                    // stays open with an empty product list.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Gives the anonymous callback and the helper calls this activity as their context.
     */
    private Activity getContext() {
        return InvoiceDetailPopupActivity.this;
    }
}
