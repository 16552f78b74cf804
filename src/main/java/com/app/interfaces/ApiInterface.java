/*
 * Declares, for Retrofit to implement at run time, the HTTP calls the app makes for login and OTP,
 * staff, customers, suppliers, products, categories, invoices, reports, the online store, coupons,
 * tables, subscriptions, coins and payments. Each method only describes a request: the returned
 * Call does nothing until execute or enqueue runs it, and one Call runs once, so clone it to
 * repeat. Most methods send a token in the Authorization header and return the raw ResponseBody,
 * which leaves JSON parsing to the caller; three read the reply into a Map through a converter.
 * Paths that start with a slash resolve against the host of the base URL, paths without one
 * resolve against the base URL's path, and a full URL replaces the base URL.
 */
package com.app.interfaces;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {



    /**
     * No Authorization header is sent. Username and password go as form fields in the POST body,
     * and a null argument drops its field from the form instead of failing.
     */
    @FormUrlEncoded
    @POST("/api/store/login/")
    Call<ResponseBody> loginPost(@Field("username") String username,
                              @Field("password") String password);

    /**
     * No token is sent and the phone number travels in the query string. doGetResetPasswordApi
     * sends the same parameter to the v2 path, so the chosen method alone decides which endpoint
     * answers.
     */
    @GET("/api/product/reset-password/")
    Call<ResponseBody> doGetResetPassword( @Query("phone_number") String newPhoneNumber);

    @GET("/api/product/v2/reset-password/")
    Call<ResponseBody> doGetResetPasswordApi(@Query("phone_number") String newPhoneNumber);

    /**
     * Both dates are plain strings and are sent unchanged, so the caller must already hold them in
     * the format the server expects. A null date is left out of the query, while page is a
     * primitive int and is always sent, even as 0.
     */
    @GET("/api/product/store-customer-report-active-inactive-since/")
    Call<ResponseBody> customerNotVisited(@Header("Authorization") String authorization,
                                          @Query("store_id") String store_id,
                                          @Query("start_date") String start_date,
                                          @Query("end_date") String end_date,
                                          @Query("page") int page);

    /**
     * This overload sends only store_id. The next one uses the same path and adds start_date,
     * end_date and page, so pick it whenever a range or a page is needed.
     */
    @GET("/api/product/store-customer-report-top-spenders_cost/")
    Call<ResponseBody> customerTopSpenders(@Header("Authorization") String authorization,
                                           @Query("store_id") String store_id);
    @GET("/api/product/store-customer-report-top-spenders_cost/")
    Call<ResponseBody> customerTopSpenders(@Header("Authorization") String authorization,
                                           @Query("store_id") String store_id,
                                           @Query("start_date") String start_date,
                                           @Query("end_date") String end_date,
                                           @Query("page") int page);

    /**
     * The form body is built from the map, one field per entry. Retrofit throws
     * IllegalArgumentException while building the request if any key or value is null, so leave
     * out empty entries rather than storing null.
     */
    @FormUrlEncoded
    @PUT("/v1/api/staff/staff-user/")
    Call<ResponseBody> editStaffUser(@Header("Authorization") String authorization,
                                     @FieldMap HashMap<String, String> hashMap);


    /**
     * Listing, adding (POST), editing (PUT) and deleting (DELETE) staff all share this path and
     * differ only by HTTP method.
     */
    @GET("/v1/api/staff/staff-user/")
    Call<ResponseBody> staffUserListAPI(@Header("Authorization") String authorization);


    @FormUrlEncoded
    @POST("/v1/api/staff/staff-user/")
    Call<ResponseBody> addStaffUser(@Header("Authorization") String authorization,
                                    @FieldMap HashMap<String, String> hashMap);


    /**
     * The user to delete is named only by the user_id query value. A null user_id drops the
     * parameter, and the DELETE then goes to the bare collection path.
     */
    @DELETE("/v1/api/staff/staff-user/")
    Call<ResponseBody> deletestaffUserAPI(@Header("Authorization") String authorization,
                                          @Query("user_id") String user_id);


    /**
     * Fetches the permissions of one user_id and returns them as raw JSON for the caller to parse.
     */
    @GET("/v1/api/staff/permission/")
    Call<ResponseBody> userPermissionAPI(@Header("Authorization") String authorization,
                                         @Query("user_id") String user_id);



    /**
     * Sends only store_id, with no paging, so the whole stock-out report comes back in one
     * response.
     */
    @GET("/api/product/store-inventory-report-stock-out/")
    Call<ResponseBody> productOutOfStock(@Header("Authorization") String authorization,
                                         @Query("store_id") String store_id);

    /**
     * Paged with the int page, which is always present. A null store_id is dropped from the query.
     */
    @GET("/api/product/store-inventory-report-unsold-since/")
    Call<ResponseBody> inventoryNotSold(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id,
                                        @Query("page") int page);

    /**
     * All filters come from the map, one query parameter per entry, encoded by Retrofit. A null
     * key or value throws when the request is built, and an empty map sends the request with no
     * query at all.
     */
    @GET("/api/product/store-inventory-report-product-sell-quantity-new/")
    Call<ResponseBody> inventoryReportCount(@Header("Authorization") String authorization,
                                            @QueryMap HashMap<String, String> hashMap);
    /**
     * There are two overloads on this path. This one has no page and the next one adds the int
     * page.
     */
    @GET("/api/product/store-inventory-report-product-margin/")
    Call<ResponseBody> inventoryReportMargin(@Header("Authorization") String authorization,
                                             @Query("store_id") String store_id);
    @GET("/api/product/store-inventory-report-product-margin/")
    Call<ResponseBody> inventoryReportMargin(@Header("Authorization") String authorization,
                                             @Query("store_id") String store_id,
                                             @Query("page") int page);

    @FormUrlEncoded
    @POST("/api/product/store-payment-mode-add-update/")
    Call<ResponseBody> storeUpdatePaymentType(@Header("Authorization") String authorization,
                                              @FieldMap Map<String, String> hashMap);

    /**
     * Add-ons are created and updated through one POST. The map carries every field, so its keys
     * must match the form names the server reads.
     */
    @FormUrlEncoded
    @POST("/api/product/store-add-on-add-update/")
    Call<ResponseBody> storeManageAddOnUpdate(@Header("Authorization") String authorization,
                                              @FieldMap HashMap<String, String> hashMap);

    /**
     * Posts the product type change as form fields taken from the map.
     */
    @FormUrlEncoded
    @POST("/api/product/update-product-type/")
    Call<ResponseBody> storeUpdateProductType(@Header("Authorization") String authorization,
                                              @FieldMap HashMap<String, String> hashMap);

    /**
     * The map values are Object. Retrofit turns each one into text, by default with toString
     * unless a converter factory supplies its own string conversion. For example, Boolean true is
     * sent as true and Integer 2 as 2.
     */
    @FormUrlEncoded
    @POST("/api/store/update/payment-mode/")
    Call<ResponseBody> changePaymentMode(@Header("Authorization") String authorization,
                                              @FieldMap HashMap<String, Object> hashMap);

    /**
     * Reads the report overview for one store_id as raw JSON.
     */
    @GET("/api/product/store-report-overview/")
    Call<ResponseBody> doGetStoreReport(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id);

    /**
     * Lists the store's invoice types. updateStoreInvoice writes them through the add-update path
     * below.
     */
    @GET("/api/product/store-invoice-type-get/")
    Call<ResponseBody> doGetInvoiceTypeList(@Header("Authorization") String authorization,
                                            @Query("store_id") String store_id);

    @FormUrlEncoded
    @POST("/api/product/store-invoice-type-add-update/")
    Call<ResponseBody> updateStoreInvoice(@Header("Authorization") String authorization,
                                          @FieldMap HashMap<String, String> hashMap);


    /**
     * Reads the customer report dashboard of one store.
     */
    @GET("/api/product/store-customer-report-dashboard/")
    Call<ResponseBody> doGetCustomerReport(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id);


    /**
     * Reads the inventory report dashboard of one store.
     */
    @GET("/api/product/store-inventory-report-dashboard/")
    Call<ResponseBody> doGetStoreInventory(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. No Authorization header is sent.
     */
    @GET("api/product/master-add-product/")
    Call<ResponseBody> doGetBusinessTypeProduct(@Query("store_id") String store_id);


    /**
     * Takes only the token, and the request names no store.
     */
    @GET("/api/online-store/home/")
    Call<ResponseBody> getOnlineStoreSale(@Header("Authorization") String authorization);

    /**
     * Lists the GRNs of a store. doGetGRNDetail reads one of them by grn_id.
     */
    @GET("/api/product/grn-list/")
    Call<ResponseBody> doGetGRNList(@Header("Authorization") String authorization,
                                    @Query("store_id") String store_id);

    /**
     * A null grn_id is dropped from the query, and the request then goes out without an id.
     */
    @GET("/api/product/grn-details/")
    Call<ResponseBody> doGetGRNDetail(@Header("Authorization") String authorization,
                                            @Query("grn_id") String grn_id);

    /**
     * Three methods share this path and send store_id with one more filter: invoice_id here,
     * customer_phone_number next, page after that. A null filter is omitted, so the request would
     * carry only store_id.
     */
    @GET("/api/store/get-invoice/")
    Call<ResponseBody> doGetSearchInvoiceList(@Header("Authorization") String authorization,
                                              @Query("store_id") String store_id,
                                              @Query("invoice_id") String invoice_id);

    /**
     * Same path as doGetSearchInvoiceList, but it searches by the customer's phone number instead
     * of the invoice id.
     */
    @GET("/api/store/get-invoice/")
    Call<ResponseBody> doGetSearchInvoiceListWithPhoneNumber(@Header("Authorization") String authorization,
                                              @Query("store_id") String store_id,
                                              @Query("customer_phone_number") String customer_phone_number);

    /**
     * page is an int and is therefore always sent, so this form always asks for a specific page.
     */
    @GET("/api/store/get-invoice/")
    Call<ResponseBody> doGetInvoiceList(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id,
                                        @Query("page") int pageIndex);


    /**
     * Reads the line detail of one invoice and needs both store_id and invoice_id.
     */
    @GET("/api/store/detail-invoice/")
    Call<ResponseBody> doGetInvoiceDetailList(@Header("Authorization") String authorization,
                                              @Query("store_id") String store_id,
                                              @Query("invoice_id") String invoice_id);

    /**
     * Relative path under v2. The cancel goes out as a GET with invoice_id in the query.
     */
    @GET("api/store/v2/cancel-invoice/")
    Call<ResponseBody> doGetCancelInvoice(@Header("Authorization") String authorization,
                                          @Query("invoice_id") String invoice_id);


    /**
     * Lists the suppliers of a store through the same path that createSupplier and editSupplier
     * write to.
     */
    @GET("/api/supplier/supplier/")
    Call<ResponseBody> getAllSupplier(@Header("Authorization") String authorization,
                                      @Query("store_id") String store_id);

    /**
     * Two forms, for the text fields of the supplier form and the mixed ones of the supplier
     * screen with tabs: Retrofit takes no wildcard map.
     */
    @FormUrlEncoded
    @POST("/api/supplier/supplier/")
    Call<ResponseBody> createSupplier(@Header("Authorization") String authorization,
                                      @Query("store_id") String store_id,
                                      @FieldMap HashMap<String, String> hashMap);

    /**
     * Object-valued form. Each value is turned into text, by default with toString, and store_id
     * stays in the query string rather than in the form body.
     */
    @FormUrlEncoded
    @POST("/api/supplier/supplier/")
    Call<ResponseBody> createSupplier(@Header("Authorization") String authorization,
                                      @Query("store_id") String store_id,
                                      @FieldMap Map<String, Object> hashMap);

    /**
     * Edits use PUT on the same path as creation. store_id travels in the query and the changed
     * fields go in the form body.
     */
    @FormUrlEncoded
    @PUT("/api/supplier/supplier/")
    Call<ResponseBody> editSupplier(@Header("Authorization") String authorization,
                                    @Query("store_id") String store_id,
                                    @FieldMap HashMap<String, String> hashMap);


    /**
     * Object values are sent as their text form, so a List put in the map would go out as its
     * toString text, such as [1, 2].
     */
    @FormUrlEncoded
    @POST("/api/supplier/product/")
    Call<ResponseBody> addSupplierProducts(@Header("Authorization") String authorization,
                                           @Query("store_id") String store_id,
                                      @FieldMap HashMap<String, Object> hashMap);


    /**
     * Needs both store_id and store_supplier_id. A null for either is dropped from the query
     * rather than rejected.
     */
    @GET("/api/add-on/get-supplier-purchase-order/")
    Call<ResponseBody> getSingleSupplier(@Header("Authorization") String authorization,
                                         @Query("store_id") String store_id,
                                         @Query("store_supplier_id") String store_supplier_id);

    /**
     * Keyed by supplier_id alone, with no store_id.
     */
    @GET("/api/store/supplier-product/")
    Call<ResponseBody> doGetSupplierProductList(@Header("Authorization") String authorization,
                                                @Query("supplier_id") String supplier_id);


    /**
     * Lists suppliers from /api/store/supplier/, a different path from getAllSupplier's
     * /api/supplier/supplier/.
     */
    @GET("/api/store/supplier/")
    Call<ResponseBody> doGetSupplierList(@Header("Authorization") String authorization,
                                         @Query("store_id") String store_id);

    /**
     * Posts to the store supplier path with no store_id query, so any store id has to be inside
     * the map.
     */
    @FormUrlEncoded
    @POST("/api/store/supplier/")
    Call<ResponseBody> saveSupplier(@Header("Authorization") String authorization,
                                    @FieldMap Map<String, String> hashMap);

    /**
     * Reads the product categories of a store.
     */
    @GET("/api/product/category/")
    Call<ResponseBody> doGetCategory(@Header("Authorization") String authorization,
                                     @Query("store_id") String store_id);


    /**
     * Reads the brands of a store.
     */
    @GET("/api/product/brand/")
    Call<ResponseBody> doGetBrand(@Header("Authorization") String authorization,
                                     @Query("store_id") String store_id);


    /**
     * Relative path. store_purchase_order_id is an int, so it is always sent.
     */
    @GET("api/add-on/get-purchase-order/")
    Call<ResponseBody> getSingleSupplierInfo(@Header("Authorization") String authorization,
                                             @Query("store_purchase_order_id") int store_purchase_order_id);

    /**
     * Takes no parameters besides the token.
     */
    @GET("/api/add-on/get-purchase-order-all/")
    Call<ResponseBody> getAllPurchaseOrders(@Header("Authorization") String authorization);

    /**
     * Takes no parameters besides the token.
     */
    @GET("/api/add-on/purchase-order-history/")
    Call<ResponseBody> getAllPurchaseHistory(@Header("Authorization") String authorization);

    /**
     * The purchase order is flattened into one form map. Each Object value is sent as its text
     * form.
     */
    @FormUrlEncoded
    @POST("/api/add-on/generate-purchase-order/")
    Call<ResponseBody> generatePurchaseOrder(@Header("Authorization") String authorization,
                                             @FieldMap HashMap<String, Object> hashMap);

    /**
     * Removes a purchase order through a GET with id in the query. A null id drops the parameter.
     */
    @GET("/api/add-on/delete/purchase-order/")
    Call<ResponseBody> deletePurchaseOrder(@Header("Authorization") String authorization,
                                             @Query("id") String id);


    @GET("api/category/online/")
    Call<ResponseBody> ShowCategoryOnlineAPI(@Header("Authorization") String authorization,
                                             @QueryMap HashMap<String, Object> hashMap);

    /**
     * Multipart create without an image. Each map entry becomes a form-data part named by its key,
     * so text values must first be wrapped as RequestBody.
     */
    @Multipart
    @POST("/api/category/")
    Call<ResponseBody> AddCategoryAPI(@Header("Authorization") String authorization,
                                      @PartMap HashMap<String, RequestBody> hashMap);

    @Multipart
    @POST("/api/category/")
    Call<ResponseBody> AddCategoryAPI(@Header("Authorization") String authorization,
                                      @PartMap HashMap<String, RequestBody> hashMap,
                                      @Part MultipartBody.Part file);

    /**
     * Edits use PUT on the category path, with the fields as multipart parts from the map.
     */
    @Multipart
    @PUT("/api/category/")
    Call<ResponseBody> editCategoryAPI(@Header("Authorization") String authorization,
                                      @PartMap HashMap<String, RequestBody> hashMap);

    /**
     * Same as the overload above plus a file part, which is skipped when null.
     */
    @Multipart
    @PUT("/api/category/")
    Call<ResponseBody> editCategoryAPI(@Header("Authorization") String authorization,
                                       @PartMap HashMap<String, RequestBody> hashMap,
                                       @Part MultipartBody.Part file);


    /**
     * Unmaps one product from one category through a GET with both ids in the query.
     */
    @GET("/api/category/delete-product/")
    Call<ResponseBody> deleteCategoryMappedProduct(@Header("Authorization") String authorization,
                                                @Query("category_id") String category_id,
                                                   @Query("product_id") String product_id);


    /**
     * Reads a category together with the products mapped to it.
     */
    @GET("/api/category/category-detail/")
    Call<ResponseBody> getCategoryMappedProduct(@Header("Authorization") String authorization,
                                                      @Query("category_id") String category_id);

    /**
     * DELETE with the category id in the query, since the request carries no body.
     */
    @DELETE("/api/category/")
    Call<ResponseBody> deleteCategoryAPI(@Header("Authorization") String authorization,
                                         @Query("category_id") String category_id);

    /**
     * Lists categories filtered by name. A null name omits the filter.
     */
    @GET("/api/category/")
    Call<ResponseBody> categoryListAPI(@Header("Authorization") String authorization,
                                       @Query("name") String name);


    /**
     * This path ends without a slash while updatedLastBalanceCustomers uses /api/customer/.
     * Retrofit sends each exactly as written, so the two reach different URLs.
     */
    @GET("/api/customer")
    Call<ResponseBody> doGetCustomerList(@Header("Authorization") String authorization,
                                         @Query("store_id") String store_id,
                                         @Query("page") int page);

    /**
     * Sends only last_update, as the string given, with no store_id or page.
     */
    @GET("/api/customer/")
    Call<ResponseBody> updatedLastBalanceCustomers(@Header("Authorization") String authorization,
                                         @Query("last_update") String last_update);


    /**
     * Same path as doGetCustomerList, but every query value comes from the map, so the map decides
     * which customer is meant.
     */
    @GET("/api/customer")
    Call<ResponseBody> doGetSingleCustomer(@Header("Authorization") String authorization,
                                         @QueryMap HashMap<String, String> hashMap);


    /**
     * Neither salesman path ends with a slash.
     */
    @GET("/api/add-on/get-salesman")
    Call<ResponseBody> doGetSalesList(@Header("Authorization") String authorization,
                                      @Query("store_id") String store_id);

    /**
     * Creates a salesman from form fields in the map.
     */
    @FormUrlEncoded
    @POST("/api/add-on/create-salesman")
    Call<ResponseBody> saveSales(@Header("Authorization") String authorization,
                                          @FieldMap HashMap<String, String> hashMap);


    /**
     * Reads the payment modes of one store.
     */
    @GET("/api/store/payment-mode/")
    Call<ResponseBody> doGetPaymentList(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id);


    /**
     * Relative path, resolved against the base URL's path.
     */
    @GET("api/store/last-invoice/")
    Call<ResponseBody> doGetLastInvoice(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id);


    /**
     * Takes only the token.
     */
    @GET("/api/product/tax/")
    Call<ResponseBody> getTaxApi(@Header("Authorization") String authorization);

    /**
     * The whole sale invoice goes as one flat form map. A nested value such as a List is sent as
     * its toString text, so structured data has to be turned into a string before it goes in.
     */
    @FormUrlEncoded
    @POST("/api/store/v3/sale-invoice/")
    Call<ResponseBody> postSaleRegister(@Header("Authorization") String authorization,
                                        @FieldMap HashMap<String, Object> map);

    /**
     * customer_id is an int and always sent. The overload below adds paging.
     */
    @GET("/api/customer/transaction/")
    Call<ResponseBody> getStatements(@Header("Authorization") String authorization,
                                     @Query("customer_id") int customer_id);

    /**
     * Paged overload of the method above.
     */
    @GET("/api/customer/transaction/")
    Call<ResponseBody> getStatements(@Header("Authorization") String authorization,
                                     @Query("customer_id") int customer_id,
                                     @Query("page") int page);


    /**
     * Posts the map as form-data parts plus one file part. A null file is left out, so the payment
     * can be sent without an attachment.
     */
    @Multipart
    @POST("/api/customer/payment/")
    Call<ResponseBody> getcustomerAmountIN(@Header("Authorization") String authorization,
                                           @PartMap HashMap<String, RequestBody> hashMap,
                                           @Part MultipartBody.Part file);


    /**
     * Registers a customer from form fields.
     */
    @FormUrlEncoded
    @POST("/api/customer/register/")
    Call<ResponseBody> saveCustomer(@Header("Authorization") String authorization,
                                    @FieldMap HashMap<String, String> hashMap);

    /**
     * Updates a customer on a separate path from registration, again with form fields.
     */
    @FormUrlEncoded
    @POST("/api/customer/update/")
    Call<ResponseBody> updateCustomer(@Header("Authorization") String authorization,
                                      @FieldMap HashMap<String, String> hashMap);



    /**
     * customer_id is an int and is always in the query.
     */
    @GET("/api/customer/unique-number/")
    Call<ResponseBody> getShareStatementsLink(@Header("Authorization") String authorization,
                                              @Query("customer_id") int customer_id);

    /**
     * Takes only the token.
     */
    @GET("/api/reports/home/")
    Call<ResponseBody> gethomeReport(@Header("Authorization") String authorization);

    /**
     * start_date and end_date are raw strings, and a null one is left out of the query.
     */
    @GET("/api/reports/reports_day_wise_sale/")
    Call<ResponseBody> getDayWiseSaleReport(@Header("Authorization") String authorization,
                                            @Query("start_date") String start_date,
                                            @Query("end_date") String end_date);


    /**
     * Same date pair as the day-wise report, plus an int page that is always sent.
     */
    @GET("/api/reports/reports_invoice_wise_sale/")
    Call<ResponseBody> getInvoiceWiseSaleReport(@Header("Authorization") String authorization,
                                                @Query("start_date") String start_date,
                                                @Query("end_date") String end_date,
                                                @Query("page") int page);

    /**
     * Paged item sale report for the given date range.
     */
    @GET("/api/reports/item-sale-report/")
    Call<ResponseBody> getSalesReports(@Header("Authorization") String authorization,
                                       @Query("start_date") String start_date,
                                       @Query("end_date") String end_date,
                                       @Query("page") int page);

    /**
     * Adds a user filter. A null user is omitted, while page is always present.
     */
    @GET("/api/reports/invoice-sale-report/")
    Call<ResponseBody> getInvoiceWiseSalesReportDetails(@Header("Authorization") String authorization,
                                       @Query("start_date") String start_date,
                                       @Query("end_date") String end_date,
                                       @Query("user") String user,
                                       @Query("page") int page);

    /**
     * The path has no trailing slash, and the request carries no page.
     */
    @GET("/api/reports/sales-report-details")
    Call<ResponseBody> getSalesReportDetails(@Header("Authorization") String authorization,
                                        @Query("start_date") String start_date,
                                        @Query("end_date") String end_date);

    /**
     * Paged with the int page.
     */
    @GET("/api/reports/products_never_sold/")
    Call<ResponseBody> getProductNeverSold(@Header("Authorization") String authorization,
                                           @Query("page") int page);

    /**
     * The Java parameter prodct_id is sent under the query key product_id. Only the annotation
     * value appears on the wire.
     */
    @GET("/api/reports/detail_product_stock_timeline/")
    Call<ResponseBody> getProductStockTimeLine(@Header("Authorization") String authorization,
                                               @Query("product_id") int prodct_id,
                                           @Query("page") int page);


    /**
     * Relative path that takes only the token.
     */
    @GET("api/online-store/get_online_store_payment_modes/")
    Call<ResponseBody> getOnlinePaymentModesstatusAPI(@Header("Authorization") String authorization);

    /**
     * Both ints are always sent as their decimal text, for example value 1 becomes value=1.
     */
    @GET("api/online-store/online_store_enable_disable_payment_modes/")
    Call<ResponseBody> onlinestorePaymentModeAPI(@Header("Authorization") String authorization,
                                                 @Query("payment_mode_id") int payment_mode_id,
                                                 @Query("value") int value);


    /**
     * Relative path. view is an int and is sent as its decimal text.
     */
    @GET("api/online-store/online_store_update_default_view/")
    Call<ResponseBody> onlinestoreViewAPI(@Header("Authorization") String authorization,
                                          @Query("view") int view);




    /**
     * Paged with the int page.
     */
    @GET("/api/reports/stock_in_hand/")
    Call<ResponseBody> getReportsStockInHand(@Header("Authorization") String authorization,
                                             @Query("page") int page);

    /**
     * strValue is sent under the query key value, and a null one is omitted.
     */
    @GET("/api/reports/stock_summary_list/")
    Call<ResponseBody> getReportsStockSummary(@Header("Authorization") String authorization,
                                              @Query("value") String strValue,
                                              @Query("page") int page);

    /**
     * Paged out-of-stock report.
     */
    @GET("/api/reports/out_of_stock/")
    Call<ResponseBody> productReportsOutOfStock(@Header("Authorization") String authorization,
                                                @Query("page") int page);

    /**
     * Dashboard for a date range given as two strings.
     */
    @GET("/api/reports/reports_dashboard_home/")
    Call<ResponseBody> getReportsDashBoard(@Header("Authorization") String authorization,
                                           @Query("start_date") String start_date,
                                           @Query("end_date") String end_date);

    /**
     * Every filter comes from the map, and a null key or value throws when the request is built.
     */
    @GET("/api/product/sale_report/")
    Call<ResponseBody> getReports(@Header("Authorization") String authorization,
                                  @QueryMap HashMap<String, String> hashMap);

    /**
     * Detail version of getReports, built from a query map in the same way.
     */
    @GET("/api/product/sale_report_detail/")
    Call<ResponseBody> getReportsDetail(@Header("Authorization") String authorization,
                                        @QueryMap HashMap<String, String> hashMap);


    /**
     * date is a string sent unchanged, and page is always present.
     */
    @GET("/v1/api/invoice/filter/")
    Call<ResponseBody> dateWiseInvoice(@Header("Authorization") String authorization,
                                       @Query("date") String date,
                                       @Query("page") int page);

    /**
     * Shares its relative path with doGetBusinessTypeProduct but adds the token, business_type and
     * page.
     */
    @GET("api/product/master-add-product/")
    Call<ResponseBody> getMasterProduct(@Header("Authorization") String authorization,
                                        @Query("store_id") String store_id,
                                        @Query("business_type") String business_type,
                                        @Query("page") int page);

    /**
     * This path begins with a slash and emailVerification's does not, so with a base URL that has
     * a path the two resolve under different prefixes.
     */
    @GET("/api/store/email-otp/")
    Call<ResponseBody> emailOtp(@Header("Authorization") String authorization,
                                @Query("email") String email);

    /**
     * Sends the email together with the otp typed by the user as query values.
     */
    @GET("api/store/email-verification/")
    Call<ResponseBody> emailVerification(@Header("Authorization") String authorization,
                                         @Query("email") String email,
                                         @Query("otp") String otp);


    /**
     * The header parameter is named api_key but is still sent as Authorization.
     */
    @GET("/api/store/city-list/")
    Call<ResponseBody> getCityByCityId(@Header("Authorization") String api_key,
                                      @Query("city_id") String city_id);

    /**
     * Looks up states by state_id on the state-list path.
     */
    @GET("/api/store/state-list/")
    Call<ResponseBody> getStateByStateId(@Header("Authorization") String api_key,
                                        @Query("state_id") String state_id);

    /**
     * getCountryList, getCountryById and getCountry all use the country-list path and differ only
     * in whether a token and a country_id are sent. This one sends neither.
     */
    @GET("/api/store/country-list/")
    Call<ResponseBody> getCountryList();

    /**
     * Adds country_id and the Authorization header.
     */
    @GET("/api/store/country-list/")
    Call<ResponseBody> getCountryById(@Header("Authorization") String api_key,
                                      @Query("country_id") String country_id);

    /**
     * Token-only form of the country list.
     */
    @GET("/api/store/country-list/")
    Call<ResponseBody> getCountry(@Header("Authorization") String authorization);

    /**
     * Lists the states of one country with a token. getStateApi below sends the same query without
     * one.
     */
    @GET("/api/store/state-list/")
    Call<ResponseBody> getStateByCountryId(@Header("Authorization") String api_key,
                                           @Query("country_id") String country_id);

    /**
     * No Authorization header, for use before a token exists.
     */
    @GET("/api/store/state-list/")
    Call<ResponseBody> getStateApi(@Query("country_id") String country_id);


    /**
     * Lists the cities of one state with a token.
     */
    @GET("/api/store/city-list/")
    Call<ResponseBody> getCityByStateId(@Header("Authorization") String api_key,
                                      @Query("state_id") String state_id);

    /**
     * No header, the same query as getCityByStateId.
     */
    @GET("/api/store/city-list/")
    Call<ResponseBody> getCityApi(@Query("state_id") String state_id);



    /**
     * Same path as getBusinessType, which sends no token.
     */
    @GET("/api/store/business-type/")
    Call<ResponseBody> getBusinessTypes(@Header("Authorization") String api_key);

    /**
     * Tokenless form of getBusinessTypes.
     */
    @GET("/api/store/business-type/")
    Call<ResponseBody> getBusinessType();


    /**
     * Registration sends no Authorization header. Every store field comes from the map.
     */
    @FormUrlEncoded
    @POST("/api/store/register/")
    Call<ResponseBody> createStore(@FieldMap HashMap<String, String> params);

    /**
     * Lists brands for one business_type_id.
     */
    @GET("/api/registration/registration_brand_list/")
    Call<ResponseBody> getBrandCategory(@Header("Authorization") String Authorization,
                                        @Query("business_type_id") String business_type_id);


    /**
     * Relative path, paged by brand_id and page.
     */
    @GET("api/registration/registration_brand_product/")
    Call<ResponseBody> getBrandProductData(@Header("Authorization") String Authorization,
                                           @Query("brand_id") String brand_id,
                                           @Query("page") int page);




    /**
     * POST writes the billing mode. getBillingMode reads it back from the same path.
     */
    @FormUrlEncoded
    @POST("/api/registration/billing-mode/")
    Call<ResponseBody> editBillingMode(@Header("Authorization") String Authorization,
                                       @FieldMap Map<String, String> hashMap);

    /**
     * Read side of editBillingMode.
     */
    @GET("/api/registration/billing-mode/")
    Call<ResponseBody> getBillingMode(@Header("Authorization") String Authorization);


    /**
     * Read side of the print settings. invoicePrintSettings posts to the same path.
     */
    @GET("/api/registration/print-settings/")
    Call<ResponseBody> getInvoicePrintSettings(@Header("Authorization") String authorization);

    /**
     * business_type is a string query value.
     */
    @GET("/api/registration/category/")
    Call<ResponseBody> getCategory(@Header("Authorization") String Authorization,
                                   @Query("business_type") String business_type);

    /**
     * Takes only the token.
     */
    @GET("/api/common/banner/")
    Call<ResponseBody> getBannerImages(@Header("Authorization") String Authorization);

    /**
     * No header and no parameters.
     */
    @GET("/api/common/agreement/")
    Call<ResponseBody> agreementData();


    /**
     * Paged products of one cat_id.
     */
    @GET("/api/registration/category-product/")
    Call<ResponseBody> getCategoryData(@Header("Authorization") String Authorization,
                                          @Query("cat_id") String cat_id,
                                          @Query("page") int page);



    /**
     * GET reads the online store settings. getUpdateOnlineStore posts to the same path.
     */
    @GET("/api/online-store/online-store/")
    Call<ResponseBody> getOnlineStoreSetting(@Header("Authorization") String Authorization);

    /**
     * GET reads the request status. requestForStore posts to the same path.
     */
    @GET("/api/online-store/request-status/")
    Call<ResponseBody> getOnlineStoreStatus(@Header("Authorization") String Authorization);

    /**
     * Sends a single username form field.
     */
    @FormUrlEncoded
    @POST("/api/online-store/request-status/")
    Call<ResponseBody> requestForStore(@Header("Authorization") String Authorization,
                                       @Field("username") String username);

    /**
     * store_id goes in the query and the settings go in the form body.
     */
    @FormUrlEncoded
    @POST("/api/online-store/online-store/")
    Call<ResponseBody> getUpdateOnlineStore(@Header("Authorization") String Authorization,
                                            @Query("store_id") String store_id,
                                            @FieldMap HashMap<String,String> requestParams
    );

    /**
     * The Java parameter payment_mode_id is sent under the query key payment_mode.
     */
    @GET("/api/online-store/update_store_payment/")
    Call<ResponseBody> enableOnlinePaymentMode(@Header("Authorization") String Authorization,
                                               @Query("payment_mode") int payment_mode_id
    );

    /**
     * PUT with map parts only and no file part.
     */
    @Multipart
    @PUT("/api/online-store/store-banner/")
    Call<ResponseBody> editBannerAPI(@Header("Authorization") String Authorization,
                                            @PartMap HashMap<String, RequestBody> requestParams
    );

    /**
     * Two file parts, and a null one is skipped. Each part must carry its own form-data name, for
     * example one built with MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("/api/online-store/store-banner/")
    Call<ResponseBody> addBannerAPI(@Header("Authorization") String Authorization,
                                    @PartMap HashMap<String, RequestBody> requestParams,
                                    @Part MultipartBody.Part filePart,
                                    @Part MultipartBody.Part filePart2
    );


    /**
     * Takes only the token.
     */
    @GET("/api/online-store/store-banner/")
    Call<ResponseBody> activeBannerAPI(@Header("Authorization") String Authorization);

    /**
     * banner_id is an int query value on a DELETE.
     */
    @DELETE("/api/online-store/store-banner/")
    Call<ResponseBody> deleteBannerAPI(@Header("Authorization") String Authorization,
                                       @Query("banner_id") int banner_id);

    /**
     * Paged master banner list.
     */
    @GET("/api/online-store/master-banner/")
    Call<ResponseBody> masterBannerAPI(@Header("Authorization") String Authorization,
                                       @Query("page") int page);

    /**
     * Same path as masterBannerAPI with a search term added. A null search gives the plain paged
     * list.
     */
    @GET("/api/online-store/master-banner/")
    Call<ResponseBody> searchBannerAPI(@Header("Authorization") String Authorization,
                                       @Query("search") String search,
                                       @Query("page") int page);


    /**
     * The coupon paths sit at the root, outside /api.
     */
    @FormUrlEncoded
    @POST("/coupon/redeem/")
    Call<ResponseBody> couponApplyDetails(@Header("Authorization") String Authorization,
                                          @FieldMap Map<String, String> requestParams
    );



    /**
     * Takes only the token.
     */
    @GET("/coupon/dashboard/")
    Call<ResponseBody> couponHomeData(@Header("Authorization") String Authorization);


    /**
     * offline is sent as a string. page is always sent.
     */
    @GET("/coupon/list/")
    Call<ResponseBody> getAllActiveCoupon(@Header("Authorization") String Authorization,
                                          @Query("offline") String offline,@Query("page") int page
    );

    /**
     * Both values are strings, so is_active goes out as whatever text the caller supplies.
     */
    @GET("/coupon/status_update/")
    Call<ResponseBody> offerStatusUpdate(@Header("Authorization") String Authorization,
                                         @Query("coupon_id") String coupon_id,
                                         @Query("is_active") String is_active
    );


    /**
     * Same path as getAllActiveCoupon without the offline value.
     */
    @GET("/coupon/list/")
    Call<ResponseBody> getOfferListing(@Header("Authorization") String Authorization,@Query("page") int page
    );

    /**
     * coupon is sent as a query string.
     */
    @GET("/coupon/get-msg/")
    Call<ResponseBody> getTempeleteMsg(@Header("Authorization") String Authorization,
                                       @Query("coupon") String coupon
    );

    /**
     * Updates a coupon from form fields.
     */
    @FormUrlEncoded
    @POST("/coupon/update_coupons/")
    Call<ResponseBody> updateOffer(@Header("Authorization") String Authorization,
                                          @FieldMap HashMap<String,String> requestParams
    );

    /**
     * Creates a coupon from form fields on its own path.
     */
    @FormUrlEncoded
    @POST("/coupon/add_coupon/")
    Call<ResponseBody> createOffer(@Header("Authorization") String Authorization,
                                   @FieldMap HashMap<String,String> requestParams
    );

    /**
     * coupon_ids is one query value, so several ids must be joined into a single string by the
     * caller.
     */
    @DELETE("/coupon/delete_coupons/")
    Call<ResponseBody> deleteCoupon(@Header("Authorization") String Authorization,
                                    @Query("coupon_ids") String coupon_ids
    );


    /**
     * Relative path with Object values sent as text.
     */
    @FormUrlEncoded
    @POST("api/online-store/update/settings/")
    Call<ResponseBody> postOnlineStoreSettingsAPI(@Header("Authorization") String Authorization,
                                                  @FieldMap HashMap<String,Object> hashMap
           );

    /**
     * status is a string query value.
     */
    @GET("/api/online-store/store/order/delivered/")
    Call<ResponseBody> getCompletedOrder(@Header("Authorization") String Authorization,
                                         @Query("status") String status);



    /**
     * Item-wise list. The next method is the order-wise list with the same parameters.
     */
    @GET("/api/online-store/item_list/")
    Call<ResponseBody> getPenidngOrderPickUpList(@Header("Authorization") String Authorization,
                                                @Query("page") int page,
                                                @Query("status") String status
                                                );

    /**
     * Order-wise counterpart of getPenidngOrderPickUpList.
     */
    @GET("/api/online-store/order_item_list/")
    Call<ResponseBody> getPenidngOrderPickUpOrderWiseList(@Header("Authorization") String Authorization,
                                                 @Query("page") int page,
                                                 @Query("status") String status
    );

    /**
     * getAcceptOrder and getRejectOrderWith use the same update path. The reject form adds
     * remarks.
     */
    @GET("/api/online-store/update-order/")
    Call<ResponseBody> getAcceptOrder(@Header("Authorization") String Authorization,
                                          @Query("invoice_id") int invoice_id,
                                          @Query("status") String status);


    /**
     * Relative path that takes only the token.
     */
    @GET("api/customer/tags/")
    Call<ResponseBody> customerTypeTagsAPI(@Header("Authorization") String Authorization);

    /**
     * A null remarks is dropped, which makes the request the same as getAcceptOrder's.
     */
    @GET("/api/online-store/update-order/")
    Call<ResponseBody> getRejectOrderWith(@Header("Authorization") String Authorization,
                                          @Query("invoice_id") int invoice_id,
                                          @Query("status") String status,
                                          @Query("remarks") String remarks);



    /**
     * Relative path. The on or off state travels in the Object map.
     */
    @FormUrlEncoded
    @POST("api/online-store/online_order_enable_disable/")
    Call<ResponseBody> onOffOnlinestore(@Header("Authorization") String Authorization,
                                          @FieldMap HashMap<String,Object> hashMap);

    /**
     * Relative path. Quantity changes travel in the Object map.
     */
    @FormUrlEncoded
    @POST("api/online-store/update_online_order/")
    Call<ResponseBody> updateOnlineOrderQTYAPI(@Header("Authorization") String Authorization,
                                               @FieldMap HashMap<String,Object> hashMap);

    /**
     * getPendingOrders filters by store_prefix and page. The next method uses the same path with
     * int status and order_type, which are always sent.
     */
    @GET("/api/online-store/store/orderV2/")
    Call<ResponseBody> getPendingOrders(@Header("Authorization") String Authorization,
                                        @Query("store_prefix") String store_prefix,
                                        @Query("page") int page

    );

    /**
     * Both ints go in the query as decimal text.
     */
    @GET("/api/online-store/store/orderV2/")
    Call<ResponseBody> getOnlineBillGeneratedAPI(@Header("Authorization") String Authorization,
                                        @Query("status") int status,
                                        @Query("order_type") int order_type

    );

    /**
     * invoice_id is an int and is always sent.
     */
    @GET("/api/online-store/customer/order/details/")
    Call<ResponseBody> getOnlineOrderDetail(@Header("Authorization") String Authorization,
                                            @Query("invoice_id") int invoice_id

    );

    /**
     * Form map posted to the v3 invoice path.
     */
    @FormUrlEncoded
    @POST("/api/store/v3/invoice/")
    Call<ResponseBody> invoicePost(@Header("Authorization") String Authorization,
                                   @FieldMap HashMap<String,String> requestParams
    );

    /**
     * Posts a single local_id field.
     */
    @FormUrlEncoded
    @POST("/api/store/v2/get-bill-status/")
    Call<ResponseBody> getInvoiceUrl(@Header("Authorization") String Authorization,
                                     @Field("local_id") String local_id);

    /**
     * GET reads the refer data. The two POSTs below send one field each to the same path.
     */
    @GET("/api/common/refer/")
    Call<ResponseBody> getreferAPI(@Header("Authorization") String Authorization

    );

    /**
     * Sends refer_upi as a form field.
     */
    @FormUrlEncoded
    @POST("/api/common/refer/")
    Call<ResponseBody> saveReferUPIID(@Header("Authorization") String Authorization,
                                      @Field("refer_upi") String referupi);

    /**
     * encoded = true tells Retrofit the value is already form-encoded, so it goes out as given. A
     * raw & or = would split it into extra fields, so escape it first, for example A&B as A%26B.
     */
    @FormUrlEncoded
    @POST("/api/common/refer/")
    Call<ResponseBody> saveReferCodeAPI(@Header("Authorization") String Authorization,
                                        @Field(encoded = true, value="refer_code") String refer_code);

    
    /**
     * Takes only the token.
     */
    @GET("/api/common/notification/")
    Call<ResponseBody> getNotificationList(@Header("Authorization") String Authorization
    );

    /**
     * Relative path. The map is written as the JSON body and the reply is read into a Map, so the
     * Retrofit instance needs a converter that does both. A null value for any of the four headers
     * is skipped.
     */
    @POST("api/Values/generateDynamicQR")
    Call<Map<String, Object>> generateDynamicQR(@Header("ClientKey") String clientKey
            , @Header("AccessToken")String AccessToken
            , @Header("Authorization")String auth
            , @Header("RequestID")String RequestID
            , @Body Map<String, Object> params
    );

    /**
     * Same headers and body as generateDynamicQR.
     */
    @POST("api/Values/checkStatus")
    Call<Map<String, Object>> checkStatus(@Header("ClientKey") String clientKey
            , @Header("AccessToken")String AccessToken
            , @Header("Authorization")String auth
            , @Header("RequestID")String RequestID
            , @Body Map<String, Object> params
    );

    /**
     * Relative path. The string map is written as the JSON body.
     */
    @POST("api/Values/login")
    Call<Map<String, Object>> callLoginApi (@Body Map<String, String> body);


    /**
     * No header. Every query value comes from the map.
     */
    @GET("/api/product/hsn/")
    Call<ResponseBody> getProductHSN(@QueryMap HashMap<String, String> hashMap
    ) ;

    /**
     * A full URL in the annotation replaces the base URL, so this call goes to that host. The
     * fixed parameters already in the string are kept, and input is appended after them, encoded
     * by Retrofit.
     */
    @GET("https://maps.googleapis.com/maps/api/place/autocomplete/json?&components=country:IN&language=en&key=YOUR_GOOGLE_MAPS_API_KEY")
    Call<ResponseBody> getGooglePlaceSearchApi(@Query("input") String searchKey
    ) ;

    /**
     * Also a full URL. The key goes in its own header rather than in Authorization, and q and size
     * are query values.
     */
    @GET("https://api.bing.microsoft.com/v7.0/images/search")
    Call<ResponseBody> searchBingImagesAPI(@Header("Ocp-Apim-Subscription-Key") String subscriptionKey,
                                           @Query("q") String query,
                                           @Query("size") String size
    ) ;


    /**
     * Reads stored payment credentials for one store_id.
     */
    @GET("/api/add-on/m-swipe-cred/")
    Call<ResponseBody> getmSipeDetail(@Header("Authorization") String Authorization,
                                      @Query("store_id") String store_id);


    /**
     * Reads stored credentials for one store_id on another add-on path.
     */
    @GET("/api/add-on/phonepe-cred/")
    Call<ResponseBody> getPhonePeDetail(@Header("Authorization") String Authorization,
                                      @Query("store_id") String store_id);


    /**
     * Saves credentials to the same path that getPhonePeDetail reads.
     */
    @FormUrlEncoded
    @POST("/api/add-on/phonepe-cred/")
    Call<ResponseBody> savePhonePeMerchantDetail(@Header("Authorization") String Authorization,
                                                 @FieldMap HashMap<String,String> requestParams
    );

    /**
     * Posts the map to the path that getmSipeDetail reads.
     */
    @FormUrlEncoded
    @POST("/api/add-on/m-swipe-cred/")
    Call<ResponseBody> loginMswipe(@Header("Authorization") String Authorization,
                                   @FieldMap HashMap<String,String> hashMap);

    /**
     * Sends no header and a single part. A null part is skipped, which leaves the multipart body
     * empty, and OkHttp refuses to build an empty one.
     */
    @Multipart
    @POST("/api/store/v1/update-logo/")
    Call<ResponseBody> updateStoreLogo(
                                       @Part MultipartBody.Part file_logo);

    /**
     * Takes only the token.
     */
    @GET("/api/common/store_link_msg/")
    Call<ResponseBody> getShareMessage(@Header("Authorization") String Authorization
    );




    /**
     * The GST report is requested by POST with its filters as form fields.
     */
    @FormUrlEncoded
    @POST("/api/reports/gst/")
    Call<ResponseBody> getGSTReports(@Header("Authorization") String Authorization,
                                      @FieldMap Map<String, String> hashMap
    );


    /**
     * doGetSupport and getCustomerSupport share this path. Only the second sends the token.
     */
    @GET("api/common/customer-support/")
    Call<ResponseBody> doGetSupport(
    );

    @GET("api/common/customer-support/")
    Call<ResponseBody> getCustomerSupport(@Header("Authorization") String Authorization
    );

    /**
     * No header. The query goes in as form fields.
     */
    @FormUrlEncoded
    @POST("api/common/support-query/")
    Call<ResponseBody> generateCustomerSupport(@FieldMap HashMap<String,String> hashMap);

    /**
     * screen is a string query value.
     */
    @GET("/api/common/terms_and_conditions/")
    Call<ResponseBody> getTermConditionAPI(@Header("Authorization") String Authorization,
                                           @Query("screen") String screen);


    /**
     * No header and no parameters.
     */
    @GET("/api/common/faq/")
    Call<ResponseBody> getFAQs();


    /**
     * Takes only the token.
     */
    @GET("/api/common/tutorials_details/")
    Call<ResponseBody> youtubeVideosAPI(@Header("Authorization") String Authorization);


    /**
     * Sends the chosen language as a query value on a GET.
     */
    @GET("/api/common/language/")
    Call<ResponseBody> updateLaguageAPI(@Header("Authorization") String Authorization,
                                        @Query("language") String language);





    /*-----------------------------------tutorial APIs--------------------------------*/
    @GET("/api/tutorials/tutorials-dashboard/")
    Call<ResponseBody> tutorialsDashboard(@Header("Authorization") String Authorization);

    /**
     * tag is sent as a query string.
     */
    @GET("/api/tutorials/search-tutorial/")
    Call<ResponseBody> tutorialSearch(@Header("Authorization") String Authorization,
                                      @Query("tag") String tag
    );


    /**
     * Both ints are always sent. Use tutorialFilteredWithoutCategory to leave the category out.
     */
    @GET("/api/tutorials/filtered-tutorials/")
    Call<ResponseBody> tutorialFilteredWithCategory(@Header("Authorization") String Authorization,
                                                    @Query("language_id") int language_id,
                                                    @Query("category_id") int category_id
                                                    );

    /**
     * Sends language_id only.
     */
    @GET("/api/tutorials/filtered-tutorials/")
    Call<ResponseBody> tutorialFilteredWithoutCategory(@Header("Authorization") String Authorization,
                                                       @Query("language_id") int language_id
    );


    /**
     * tutorial_id is sent as a string.
     */
    @GET("/api/tutorials/tutorial-detail/")
    Call<ResponseBody> tutorialDetail(@Header("Authorization") String Authorization,
                                      @Query("tutorial_id") String tutorial_id);

    /**
     * No header. The OTP and password fields come from the map.
     */
    @FormUrlEncoded
    @POST("/api/product/confirm-otp/")
    Call<ResponseBody> confirmPassword(
            @FieldMap HashMap<String,String> requestParams
    );


    /**
     * phone_number and otp both go in the query string.
     */
    @GET("/api/registration/otp-verification/")
    Call<ResponseBody> getOtpVerification(@Query("phone_number") String phone_number,
                                          @Query("otp") String otp);

    /**
     * addProductImages and the two addProduct overloads all POST to this path with no token. They
     * differ only in whether an image part is attached.
     */
    @Multipart
    @POST("/api/v2/product/add-product/")
    Call<ResponseBody> addProductImages(@PartMap HashMap<String,RequestBody> requestParams,
                                        @Part MultipartBody.Part image
                                        );




    /**
     * No header. The verification data comes as form fields.
     */
    @FormUrlEncoded
    @POST("/api/registration/truecaller-login/")
    Call<ResponseBody> truecallerVerification(@FieldMap HashMap<String,String> hashMap);

    /**
     * Takes only the token.
     */
    @GET("/api/registration/home/")
    Call<ResponseBody> checkTodayReportAndTrial(@Header("Authorization") String authorization);

    /**
     * Paged product list. The two methods below page variants and price-stock lists the same way.
     */
    @GET("/api/registration/product-list/")
    Call<ResponseBody> onlyProductList(@Header("Authorization") String authorization,
                                           @Query("store_id") String store_id,
                                           @Query("page") int pageNo);

    /**
     * Paged variant list.
     */
    @GET("/api/registration/variant-list/")
    Call<ResponseBody> onlyVariantList(@Header("Authorization") String authorization,
                                         @Query("store_id") String store_id,
                                         @Query("page") int pageNo);

    /**
     * Paged price and stock list.
     */
    @GET("/api/registration/price-stock-list/")
    Call<ResponseBody> onlyPriceStockList(@Header("Authorization") String authorization,
                                           @Query("store_id") String store_id,
                                           @Query("page") int pageNo);

    /**
     * POST writes the print settings that getInvoicePrintSettings reads.
     */
    @FormUrlEncoded
    @POST("/api/registration/print-settings/")
    Call<ResponseBody> invoicePrintSettings(@Header("Authorization") String authorization,
                                        @FieldMap HashMap<String,String> hashMap);

    /**
     * Map parts only, with no image.
     */
    @Multipart
    @POST("/api/v2/product/add-product/")
    Call<ResponseBody> addProduct(@PartMap HashMap<String,RequestBody> requestParams);

    /**
     * Adds an image part, which is skipped when null.
     */
    @Multipart
    @POST("/api/v2/product/add-product/")
    Call<ResponseBody> addProduct(@PartMap HashMap<String,RequestBody> requestParams,
                                  @Part MultipartBody.Part image);

    /**
     * Relative-free path under registration v2, with map parts only.
     */
    @Multipart
    @POST("/api/registration/v2/add-product-all/")
    Call<ResponseBody> addProductFromRegister(@PartMap Map<String, RequestBody> requestParams);


    /*----------------------------------file uploading api----------------------------------*/
    @Multipart
    @POST("/api/product/update-others/")
    Call<ResponseBody> postFile(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part other,
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part thumbnail);

    /**
     * Four-part overload that adds major_unit_image. Each part may be null and is then skipped,
     * but at least one part must be non-null because OkHttp rejects an empty multipart body.
     */
    @Multipart
    @POST("/api/product/update-others/")
    Call<ResponseBody> postFile(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part other,
            @Part MultipartBody.Part major_unit_image,
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part thumbnail);

    /*----------------------- file uploading api------------------------------------------*/
    @Multipart
    @POST("/api/product/update-others/")
    Call<ResponseBody> upload(@Header("Authorization") String authorization,
                              @Part MultipartBody.Part other,
                              @PartMap HashMap<String, RequestBody> hashMap);




    /**
     * No header. The phone number goes in the query.
     */
    @GET("/api/store/otp/")
    Call<ResponseBody> sendOTP(@Query("phone_number") String phone_number
    );

    /**
     * OTP for login on the v2 path.
     */
    @GET("/api/store/v2/otp-login/")
    Call<ResponseBody> sendOtpLogin(@Query("phone_number") String phone_number
    );

    /**
     * Saves credentials from the map. getMosambeeDetail reads the same path.
     */
    @FormUrlEncoded
    @POST("/api/add-on/mosambee-cred/")
    Call<ResponseBody> saveMosambeeDetail(@Header("Authorization") String Authorization,
                                          @FieldMap HashMap<String,String> hashMap
    );

    /**
     * Read side of saveMosambeeDetail.
     */
    @GET("/api/add-on/mosambee-cred/")
    Call<ResponseBody> getMosambeeDetail(@Header("Authorization") String Authorization,
                                          @Query("store_id") String store_id
    );

    /**
     * Sends the upi value as a single form field.
     */
    @FormUrlEncoded
    @POST("/v1/api/store/setting/upi/")
    Call<ResponseBody> saveUPIID(@Header("Authorization") String Authorization,
                          @Field("upi") String upi);



    /**
     * POST saves the sender id. The GET on the same path reads it back.
     */
    @FormUrlEncoded
    @POST("/v1/api/store/sender-id/")
    Call<ResponseBody> saveSMSSenderID(@Header("Authorization") String Authorization,
                          @FieldMap Map<String, String> hashMap
                          );


    /**
     * Checks one sender_id before it is saved.
     */
    @GET("/v1/api/store/sender-id/check/")
    Call<ResponseBody> checkSmsSenderID(@Header("Authorization") String Authorization,
                          @Query("sender_id") String sender_id
    );


    /**
     * Read side of saveSMSSenderID.
     */
    @GET("/v1/api/store/sender-id/")
    Call<ResponseBody> getSmsSenderID(@Header("Authorization") String Authorization);


    /**
     * DELETE on the path that the uploads POST to, keyed by image_id.
     */
    @DELETE("/api/product/update-others/")
    Call<ResponseBody> deleteImageAPI(@Header("Authorization") String Authorization,
                                      @Query("image_id") String image_id
    );

    /**
     * No header, only store_id.
     */
    @GET("/api/product/inventory-home/")
    Call<ResponseBody> invGetData(@Query("store_id") String store_id);

    /**
     * Sends the SMS through a GET with invoice_id in the query.
     */
    @GET("/api/store/sms-invoice/")
    Call<ResponseBody> sendSMSToCustomer(@Header("Authorization") String Authorization,
                                                 @Query("invoice_id") String invoice_id);

    /**
     * No header and no trailing slash.
     */
    @FormUrlEncoded
    @POST("/api/add-on/wastage")
    Call<ResponseBody> inventoryWastageProduct(
                                           @FieldMap HashMap<String, Object> hashMap);

    /**
     * Form map with the token.
     */
    @FormUrlEncoded
    @POST("/api/product/resend-invoice-link/")
    Call<ResponseBody> resendInvoice(@Header("Authorization") String Authorization, @FieldMap HashMap<String,String> hashMap);

    /**
     * Relative path, PUT with Object values sent as text.
     */
    @FormUrlEncoded
    @PUT("api/store/v2/update-store/")
    Call<ResponseBody> storeUpdate(@Header("Authorization") String Authorization,
                                     @FieldMap HashMap<String,Object> hashMap);

    /**
     * version is a single form field sent by PUT.
     */
    @FormUrlEncoded
    @PUT("/api/store/v1/update-version/")
    Call<ResponseBody> versionUpdate(@Header("Authorization") String Authorization,
                                   @Field("version") String version);

    /**
     * GET reads and the multipart POST below saves on the same path.
     */
    @GET("/payment/apply-digital-payment/")
    Call<ResponseBody> getPaymentAccountDetails(@Header("Authorization") String Authorization);

    /**
     * Each map entry becomes a form-data part named by its key.
     */
    @Multipart
    @POST("/payment/apply-digital-payment/")
    Call<ResponseBody> saveBankDetails(@Header("Authorization") String Authorization,
                                           @PartMap HashMap<String,RequestBody> hashMap);


    /**
     * Relative path with a fixed JSON content type. The string map is written as the JSON body,
     * and the two headers are supplied per call.
     */
    @POST("qr/init")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> generatePhonePeDynamicQRcode(@Header("X-CALLBACK-URL") String X_CALLBACK_URL, @Header("X-VERIFY") String X_VERIFY,
                                                           @Body HashMap<String, String> payload_json_string);


    /**
     * Takes only the token.
     */
    @GET("/rewards/metrics/")
    Call<ResponseBody> getRewardGridAPI(@Header("Authorization") String Authorization);

    /**
     * Takes only the token.
     */
    @GET("/rewards/history/")
    Call<ResponseBody> getRewardGridHistoryAPI(@Header("Authorization") String Authorization);

    /**
     * Takes only the token.
     */
    @GET("/rewards/product_catalog/")
    Call<ResponseBody> getRedeemBrandsAPI(@Header("Authorization") String Authorization);

    /**
     * Sends product_id as a single form field.
     */
    @FormUrlEncoded
    @POST("/rewards/redeem-points/")
    Call<ResponseBody> redeemRewardsAPI(@Header("Authorization") String Authorization,
                                        @Field("product_id") String product_id);

    /**
     * Six methods share /v1/api/store/setting/: GET with and without a token, DELETE, PUT and
     * POST. getStoreSetting and getStorenewSetting send the same request.
     */
    @GET("/v1/api/store/setting/")
    Call<ResponseBody> doGetstoreSetting(@Header("Authorization") String Authorization, @Query("store_id") String store_id
    );

    /**
     * DELETE with only store_id in the query.
     */
    @DELETE("/v1/api/store/setting/")
    Call<ResponseBody> deleteStoreSettingImage(@Header("Authorization") String Authorization, @Query("store_id") String store_id
    );

    /**
     * No header.
     */
    @GET("/v1/api/store/setting/")
    Call<ResponseBody> getStoreSetting(@Query("store_id") String store_id

    );
    /**
     * Same request as getStoreSetting.
     */
    @GET("/v1/api/store/setting/")
    Call<ResponseBody> getStorenewSetting(@Query("store_id") String store_id

    );

    /**
     * saveStoreSetting sends no Authorization header, while updateStoreSetting, a POST on the same
     * path, does.
     */
    @FormUrlEncoded
    @PUT("/v1/api/store/setting/")
    Call<ResponseBody> saveStoreSetting(@FieldMap HashMap<String,Object> hashMap

    );
    /**
     * POST form with the token.
     */
    @FormUrlEncoded
    @POST("/v1/api/store/setting/")
    Call<ResponseBody> updateStoreSetting(
            @Header("Authorization") String Authorization,
                                          @FieldMap HashMap<String,String> hashMap

    );

    /**
     * The three flags are strings, and a null one is omitted from the query.
     */
    @GET("/v1/api/store/setting/reset_my_account/")
    Call<ResponseBody> getResetMyAccount(@Header("Authorization") String Authorization,
                                         @Query("product") String product,
                                         @Query("invoice") String invoice,
                                         @Query("customer") String customer
    );

    /**
     * Same path as getOnlineStoreSubscriptions but with a different query key.
     */
    @GET("/v1/api/subscription/")
    Call<ResponseBody> getSubcriptionStatus(@Header("Authorization") String Authorization,
                                            @Query("current_sub") String current_sub);

    /**
     * Filters by subscription_type.
     */
    @GET("/v1/api/subscription/")
    Call<ResponseBody> getOnlineStoreSubscriptions(@Header("Authorization") String Authorization,
                                                   @Query("subscription_type") String subscription_type);

    /**
     * Relative path that uploads one file part. A null part leaves the body empty, which OkHttp
     * refuses.
     */
    @Multipart
    @POST("v1/api/product/upload/")
    Call<ResponseBody> uploadProductExcelAPI(@Header("Authorization") String Authorization,
                                             @Part MultipartBody.Part other);


    /**
     * Relative path, GET on the same path as the upload.
     */
    @GET("v1/api/product/upload/")
    Call<ResponseBody> downloadproductExcelAPI(@Header("Authorization") String Authorization);


    /**
     * This overload sends the token. The one below sends the same query without it.
     */
    @GET("/api/product/master-find-product/")
    Call<ResponseBody> searchProductList(@Header("Authorization") String Authorization,
                                         @QueryMap Map<String, String> hashMap
    );

    /**
     * Relative path with no header.
     */
    @FormUrlEncoded
    @POST("api/v2/product/bulk-add-master-product/")
    Call<ResponseBody> productMapping(
            @FieldMap HashMap<String,String> hashMap
    );
    /**
     * Tokenless form of searchProductList.
     */
    @GET("/api/product/master-find-product/")
    Call<ResponseBody> searchProductList(@QueryMap Map<String, String> hashMap
    );

    /**
     * updateProduct and editProductAPI send the same request to the same path.
     */
    @FormUrlEncoded
    @POST("/api/v2/product/update-product/")
    Call<ResponseBody> updateProduct(
            @FieldMap HashMap<String,Object> hashMap
    );

    /**
     * product_id fills the {product_id} segment and is URL-encoded. A null value throws
     * IllegalArgumentException when the request is built.
     */
    @DELETE("/api/v2/product/delete/{product_id}")
    Call<ResponseBody> unpublishProductAPI(
            @Path("product_id") String product_id
    );

    /**
     * Same request as updateProduct.
     */
    @FormUrlEncoded
    @POST("/api/v2/product/update-product/")
    Call<ResponseBody> editProductAPI(
            @FieldMap HashMap<String,Object> hashMap
    );

    /**
     * onlineSellProduct and onlineProductPriceAPI post to one path, with string and Object maps
     * respectively.
     */
    @FormUrlEncoded
    @POST("/api/v2/product/online/")
    Call<ResponseBody> onlineSellProduct(@Header("Authorization") String api_key,
                                         @FieldMap HashMap<String,String> hashMap
                                         );

    /**
     * Object values are sent as their text form.
     */
    @FormUrlEncoded
    @POST("/api/v2/product/online/")
    Call<ResponseBody> onlineProductPriceAPI(@Header("Authorization") String api_key,
                                             @FieldMap HashMap<String,Object> hashMap
                                             );


    /**
     * Relative path. Three methods read it, by page, by transaction_id, and by status plus page.
     */
    @GET("payment/transaction/")
    Call<ResponseBody> getTransactionReports(@Header("Authorization") String Authorization,
                                             @Query("page") int page
    );

    /**
     * transaction_id as a string, with no page.
     */
    @GET("payment/transaction/")
    Call<ResponseBody> getTransactionReportsDetails(@Header("Authorization") String Authorization,
                                             @Query("transaction_id") String transaction_id
    );


    /**
     * Relative path, paged.
     */
    @GET("payment/settlement/")
    Call<ResponseBody> getSettlementsReports(@Header("Authorization") String Authorization,
                                             @Query("page") int page
    );


    /**
     * Same path as getSettlementsReports, keyed by transaction_id.
     */
    @GET("payment/settlement/")
    Call<ResponseBody> getSettlementsData(@Header("Authorization") String Authorization,
                                          @Query("transaction_id") String transaction_id
    );


    /**
     * Lists the transactions of one settlement_id.
     */
    @GET("payment/settlement/txn/")
    Call<ResponseBody> getAllSettlementTransactionReports(@Header("Authorization") String Authorization,
                                             @Query("settlement_id") String settlement_id
    );

    /**
     * status and page are ints and always sent.
     */
    @GET("payment/transaction/")
    Call<ResponseBody> getAllTransactionReports(@Header("Authorization") String Authorization,
                                           @Query("status") int status,
                                           @Query("page") int page
    );

    /**
     * Posts one transaction_id form field.
     */
    @FormUrlEncoded
    @POST("payment/status/")
    Call<ResponseBody> getRefreshPayment(@Header("Authorization") String Authorization,
                                         @Field("transaction_id") String transaction_id
    );



    /**
     * The whole set of products goes as one form value, so the caller serialises it beforehand.
     */
    @FormUrlEncoded
    @POST("/v1/api/product/bulk_product_edit/")
    Call<ResponseBody> productBulkEditAPI(@Header("Authorization") String Authorization,
                               @Field("products") String products
     );


    /**
     * Same shape as productBulkEditAPI on a different path.
     */
    @FormUrlEncoded
    @POST("/v1/api/product/bulk-edit/")
    Call<ResponseBody> bulkEditAPI(@Header("Authorization") String Authorization,
                                   @Field("products") String products
    );


    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/product/bulk_product_unpublish_delete/")
    Call<ResponseBody> bulkPublishProductAPI(@Header("Authorization") String Authorization,
                               @FieldMap HashMap<String,Object> hashMap
     );

    /**
     * Toggles one product's publish state from an Object map.
     */
    @FormUrlEncoded
    @POST("/v1/api/product/product_online_publish_toggle/")
    Call<ResponseBody> changeSinglePublishProductAPI(@Header("Authorization") String Authorization,
                               @FieldMap HashMap<String,Object> hashMap
     );


    /**
     * GET lists table locations. addtableLoationAPI posts to the same path.
     */
    @GET("/v1/api/table/location/")
    Call<ResponseBody> tableLoationListAPI(@Header("Authorization") String Authorization);



    /**
     * Form map with the token.
     */
    @FormUrlEncoded
    @POST("/v1/api/table/location/")
    Call<ResponseBody> addtableLoationAPI(@Header("Authorization") String Authorization,
                                          @FieldMap HashMap<String,String> hashMap);


    /**
     * GET, PUT, POST and DELETE on /v1/api/table/ read, edit, add and remove tables.
     */
    @GET("/v1/api/table/")
    Call<ResponseBody> getTableAPI(@Header("Authorization") String Authorization);

    /**
     * PUT with Object values sent as text.
     */
    @FormUrlEncoded
    @PUT("/v1/api/table/")
    Call<ResponseBody> edittableAPI(@Header("Authorization") String Authorization,
                                    @FieldMap HashMap<String,Object> hashMap);

    /**
     * POST with Object values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/table/")
    Call<ResponseBody> addtableAPI(@Header("Authorization") String Authorization,
                                   @FieldMap HashMap<String,Object> hashMap);

    /**
     * table_id goes in the query on the DELETE.
     */
    @DELETE("/v1/api/table/")
    Call<ResponseBody> deleteTableAPI(@Header("Authorization") String Authorization,
                                    @Query("table_id") String table_id);

    /**
     * A null filter is omitted.
     */
    @GET("/v1/api/table/list/")
    Call<ResponseBody> getTableListAPI(@Header("Authorization") String Authorization,
                                       @Query("filter") String filter);

    /**
     * POST occupies a table. The PUT below edits that order on the same path.
     */
    @FormUrlEncoded
    @POST("/v1/api/table/table-order/")
    Call<ResponseBody> occupieTableAPI(@Header("Authorization") String Authorization,
                                       @FieldMap HashMap<String,String> hashMap);

    /**
     * PUT form on the table-order path.
     */
    @FormUrlEncoded
    @PUT("/v1/api/table/table-order/")
    Call<ResponseBody> occupieTableEditAPI(@Header("Authorization") String Authorization,
                                       @FieldMap HashMap<String,String> hashMap);

    /**
     * Keyed by store_table_order_id.
     */
    @GET("/v1/api/table/table-product/")
    Call<ResponseBody> getTableOrderListAPI(@Header("Authorization") String Authorization,
                                       @Query("store_table_order_id") String store_table_order_id);

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/table/order-item/")
    Call<ResponseBody> addproductToTableAPI(@Header("Authorization") String Authorization,
                                       @FieldMap HashMap<String,Object> hashMap);

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/table/edit-cart/")
    Call<ResponseBody> editTableCartAPI(@Header("Authorization") String Authorization,
                                            @FieldMap HashMap<String,Object> hashMap);

    /**
     * A GET with store_table_order_id in the query.
     */
    @GET("/v1/api/table/cancel-table-order/")
    Call<ResponseBody> deleteProductTableAPI(@Header("Authorization") String Authorization,
                                              @Query("store_table_order_id") String store_table_order_id);

    /**
     * A GET with order_item_id in the query.
     */
    @GET("/v1/api/table/kot/")
    Call<ResponseBody> updateKOTproductprintStatusAPI(@Header("Authorization") String Authorization,
                                              @Query("order_item_id") String order_item_id);


    /**
     * Takes only the token.
     */
    @GET("/api/promotions/list/")
    Call<ResponseBody> promotionCriteria(@Header("Authorization") String Authorization);

    /**
     * promotion_id is an int and always sent.
     */
    @GET("/api/promotions/details/")
    Call<ResponseBody> promotionDetail(@Header("Authorization") String Authorization,
                                       @Query("promotion_id") int promotion_id);

    /**
     * Adds days as a long, for example 30 is sent as days=30.
     */
    @GET("/api/promotions/details/")
    Call<ResponseBody> promotionDetailWithDate(@Header("Authorization") String Authorization,
                                       @Query("promotion_id") int promotion_id,
                                       @Query("days") long days);



    /**
     * GET form that sends only promotion_id. The POST overload below sends a form map.
     */
    @GET("/api/promotions/send-promo-sms/")
    Call<ResponseBody> sendPromotionSms(@Header("Authorization") String Authorization,
                                                   @Query("promotion_id") String promotion_id);


    /**
     * Form map POSTed to the same path.
     */
    @FormUrlEncoded
    @POST("/api/promotions/send-promo-sms/")
    Call<ResponseBody> sendPromotionSms(@Header("Authorization") String Authorization,
                                        @FieldMap HashMap<String,String> hashMap);




    /**
     * Takes only the token.
     */
    @GET("/payment/payment-details/")
    Call<ResponseBody> getBankCharges(@Header("Authorization") String Authorization);

    /**
     * The path has no trailing slash.
     */
    @GET("/payment/payment-details_v1")
    Call<ResponseBody> getBankChargesDetails(@Header("Authorization") String Authorization);

    /**
     * Relative path that takes only the token.
     */
    @GET("payment/home/")
    Call<ResponseBody> getTotalAmountData(@Header("Authorization") String Authorization);


    /**
     * Relative path. transaction_id fills the path segment and must not be null. amount is a boxed
     * Integer, so a null amount leaves the form empty.
     */
    @POST("payments/{transaction_id}/capture")
    @FormUrlEncoded
    Call<ResponseBody> rajorPayCollectPaymentApi(@Path("transaction_id") String transaction_id,
                                                 @Field("amount") Integer amount);


    /**
     * Relative path keyed by transaction_id in the path.
     */
    @GET("payments/{transaction_id}")
    Call<ResponseBody> rajorPayGetPaymentApi(@Path("transaction_id") String transaction_id);


    /**
     * Both path segments must be non-null.
     */
    @GET("transaction/{merchantId}/{transactionId}/status")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getPaymentStatus(@Header("X-VERIFY") String X_VERIFY,
                                        @Path("merchantId") String merchantId,
                                        @Path("transactionId") String transactionId);


    /**
     * Takes only the token.
     */
    @GET("/api/credits/credits-rates-get/")
    Call<ResponseBody> sendCreditRates(@Header("Authorization") String Authorization
    );


    /**
     * No header. The Object query map is sent as text.
     */
    @GET("/api/v2/product/mobile/v3/")
    Call<ResponseBody> getUnpublishedData(@QueryMap Map<String, Object> hashMap
    );

    /**
     * Same path with explicit parameters. is_published and page are ints and always sent, and a
     * null last_update is omitted.
     */
    @GET("/api/v2/product/mobile/v3/")
    Call<ResponseBody> doGetProductListWithTimeStamp(@Header("Authorization") String Authorization,
                                                     @Query("store_id") String store_id,
                                                     @Query("page") int page,
                                                     @Query("is_published") int is_published,
                                                     @Query("last_update") String last_update
    );

    /**
     * Relative path. status is an int and always sent.
     */
    @GET("v1/api/invoice/update/payment/status/")
    Call<ResponseBody> refreshPaymentMode(@Header("Authorization") String Authorization,@Query("invoice_id") String invoice_id,
                                               @Query("status") int status
    );

    /**
     * Takes only the token.
     */
    @GET("/v2/api/coins/history/")
    Call<ResponseBody> getCoinsHistory(@Header("Authorization") String Authorization
    );

    /**
     * Takes only the token.
     */
    @GET("/v2/api/coins/")
    Call<ResponseBody> getCurrentCoins(@Header("Authorization") String Authorization
    );


    /**
     * Form map with the token.
     */
    @FormUrlEncoded
    @POST("/v2/api/coins/recharge/")
    Call<ResponseBody> rechargeCoins(@Header("Authorization") String Authorization,
                                     @FieldMap HashMap<String,String> hashMap
    );


    /**
     * Map parts only. The overload below adds an array of file parts.
     */
    @Multipart
    @POST("/api/v2/product/new/add-product/")
    Call<ResponseBody> addProductAPI(@Header("Authorization") String Authorization,
                                     @PartMap Map<String, RequestBody> hashMap
                                     );

    /**
     * Form map posted to a separate master-add path.
     */
    @FormUrlEncoded
    @POST("/api/v2/product/master-add-product-all/")
    Call<ResponseBody> addMasterProduct(@Header("Authorization") String Authorization,
                                     @FieldMap HashMap<String,String> hashMap
    );

    /**
     * Each element of the array is added as its own part, and null elements are skipped. An empty
     * array leaves only the map's parts.
     */
    @Multipart
    @POST("/api/v2/product/new/add-product/")
    Call<ResponseBody> addProductAPI(@Header("Authorization") String Authorization,
                                     @PartMap Map<String, RequestBody> hashMap,
                                     @Part MultipartBody.Part[] file
                                     );


    /**
     * PUT on the add-product path with map parts.
     */
    @Multipart
    @PUT("/api/v2/product/new/add-product/")
    Call<ResponseBody> updateProductAPI(@Header("Authorization") String Authorization,
                                     @PartMap Map<String, RequestBody> hashMap
                                     );

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v2/api/coins/payu/")
    Call<ResponseBody> getHashKeyFromServer(@Header("Authorization") String Authorization,
                                            @FieldMap HashMap<String,Object> hashMap);



    /**
     * Takes only the token.
     */
    @GET("/api/add-on/active/subscription/")
    Call<ResponseBody> getSubscriptionActive(@Header("Authorization") String Authorization
    );


    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/api/add-on/buy/subscription/")
    Call<ResponseBody> buySubscription(@Header("Authorization") String Authorization,@FieldMap HashMap<String,Object> hashMap
    );

    @GET(" /v1/api/subscription/v2/")
    Call<ResponseBody> getSubscriptions(@Header("Authorization") String Authorization
    );


    /**
     * Same path as the one-argument getSubscriptions, with subscription_type added.
     */
    @GET(" /v1/api/subscription/v2/")
    Call<ResponseBody> getSubscriptions(@Header("Authorization") String Authorization,
                                        @Query("subscription_type") String subscription_type
    );

    /**
     * The same method name serves two paths. This form reads /api/add-on/subscription/ and the
     * next reads /v1/api/subscription/details/ for one subscription_id.
     */
    @GET("/api/add-on/subscription/")
    Call<ResponseBody> getSubscriptionDetails(@Header("Authorization") String Authorization
    );

    /**
     * subscription_id is an int and always sent.
     */
    @GET("/v1/api/subscription/details/")
    Call<ResponseBody> getSubscriptionDetails(@Header("Authorization") String Authorization,
                                              @Query("subscription_id") int subscription_id
    );

    /**
     * Takes only the token.
     */
    @GET("/v1/api/subscription/v2/trial/")
    Call<ResponseBody> getTrailStatus(@Header("Authorization") String Authorization
    );

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/subscription/purchase/")
    Call<ResponseBody> getSubscriptionPurchase(@Header("Authorization") String Authorization,
                                               @FieldMap HashMap<String, Object> params
    );

    /**
     * Takes only the token.
     */
    @GET( "/v1/api/subscription/permission/")
    Call<ResponseBody> getSubscriptionPermissions(@Header("Authorization") String Authorization
    );

    /**
     * Form map with the token.
     */
    @FormUrlEncoded
    @POST("/api/online-store/update_store_domain/")
    Call<ResponseBody> mapMyDomain(@Header("Authorization") String Authorization,
                                   @FieldMap Map<String, String> hashMap
    );

    /**
     * supplier and page are ints and always sent.
     */
    @GET("/api/supplier/product/")
    Call<ResponseBody> getSupplierProduct(@Header("Authorization") String Authorization,
                                          @Query("supplier") int supplier,
                                          @Query("page") int page
    );

    /**
     * Paged list for a store_id. The search form below uses a query map on the same path.
     */
    @GET("/v1/api/invoice/sales_return/list/")
    Call<ResponseBody> salesReturnListAPI(@Header("Authorization") String Authorization,
                                          @Query("store_id") String store_id,
                                          @Query("page") int Page
    );

    /**
     * Object query values are sent as text.
     */
    @GET("/v1/api/invoice/sales_return/list/")
    Call<ResponseBody> salesReturnSearchAPI(@Header("Authorization") String Authorization,
                                            @QueryMap HashMap<String, Object> hashMap
    );

    /**
     * Two overloads post to the GRN path. Only this one sends the token.
     */
    @FormUrlEncoded
    @POST("/api/product/grn/")
    Call<ResponseBody> getProductGRN(@Header("Authorization") String Authorization,
                                     @FieldMap HashMap<String,Object> hashMap);

    /**
     * Tokenless form of getProductGRN.
     */
    @FormUrlEncoded
    @POST("/api/product/grn/")
    Call<ResponseBody> getProductGRN(@FieldMap HashMap<String,Object> hashMap);

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/v1/api/invoice/sales_return/")
    Call<ResponseBody> saleReturnAPI(@Header("Authorization") String Authorization,
                                     @FieldMap HashMap<String,Object> hashMap
    );

    /**
     * search_field is a string, and page is always sent.
     */
    @GET("/api/store/v1/invoice-search/")
    Call<ResponseBody> searchInoice(@Header("Authorization") String Authorization,
                                    @Query("search_field") String search_field,
                                    @Query("page") int Page
    );

    /**
     * Posts the token data as form fields.
     */
    @FormUrlEncoded
    @POST("/api/customer/token/")
    Call<ResponseBody> sendFcmTokenToServer(@Header("Authorization") String Authorization,
                                            @FieldMap HashMap<String, String> hashMap);


    /**
     * Form map with the token.
     */
    @POST("/api/credits/store-credit-add/")
    @FormUrlEncoded
    Call<ResponseBody> updateCreditValues(@Header("Authorization") String Authorization,
                                           @FieldMap Map<String, String> params
    );

    /**
     * Keyed by store_id.
     */
    @GET("/api/credits/store-credit-get/")
    Call<ResponseBody> storeCreditValues(@Header("Authorization") String Authorization,
                                             @Query("store_id") String store_id
    );

    /**
     * Form map with the token.
     */
    @POST("/api/v2/product/update-billing-product/")
    @FormUrlEncoded
    Call<ResponseBody> updateBillingProduct(@Header("Authorization") String Authorization,
                                              @FieldMap HashMap<String, String> params
    );

    /**
     * The Java parameter businessTypeID is sent as business_type_id.
     */
    @GET("/api/product/store-add-on-get/")
    Call<ResponseBody> doGetStoreAddOn(@Header("Authorization") String Authorization,
                                     @Query("store_id") String store_id,
                                      @Query("business_type_id") String businessTypeID
    );

    /**
     * Takes only the token.
     */
    @GET("/api/online-store/rejection-reason/")
    Call<ResponseBody> getOrderRejectOption(@Header("Authorization") String Authorizaton);

    /**
     * Object map with its values sent as text.
     */
    @FormUrlEncoded
    @POST("/api/category/map-product/")
    Call<ResponseBody> addCategoryMappedProduct(@Header("Authorization") String Authorization,
                                                @FieldMap HashMap<String, Object> params
    );

}
