/*
 * Screen that lists store coupons fetched from the server and lets the user check a coupon code,
 * either typed in or picked from the list. onCreate builds the API client and reads the saved
 * user, then init wires the views, starts the coupon list request and attaches the click handlers.
 * Both requests run asynchronously through Retrofit's enqueue, and their callbacks switch between
 * the loading, list and no-data views. A checked code swaps the check text for the clear button
 * and shows the server's message in green or red; clearing puts the field and the check text back.
 */
package com.app.pogo91.marketing

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.beans.User
import com.app.common.DataResult
import com.app.interfaces.ApiInterface
import com.app.pogo91.R
import com.app.pogo91.custom.SharedPref
import com.app.pogo91.marketing.adapter.OfferListAdapter
import com.app.pogo91.marketing.bean.StoreCouponBean
import com.app.util.APIClient
import com.app.util.CommonFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Views are held in nullable fields filled in init; apiInterface and user are set in onCreate
 * before init runs, which getOfferListing relies on because it dereferences both with !!.
 */
class ApplyCouponActivity : AppCompatActivity() {

    private var progressBar: ProgressBar? = null
    private var noDataFound: TextView? = null
    private var txtMessage: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var apiInterface: ApiInterface? = null
    private var user: User? = null
    private var loadingLayout: LinearLayout? = null
    /**
     * The activity itself, used as the context for the helper calls, the adapter and the toasts;
     * it is lateinit and is assigned in onCreate before anything reads it.
     */
    private lateinit var mActivity: Activity
    private var checkCouponTextView: TextView? = null
    /**
     * Replaced with a new list on each successful listing response; an adapter that already exists
     * keeps the list it was built with.
     */
    private var storeCouponBeanList: List<StoreCouponBean>? = null
    private var offerListAdapter: OfferListAdapter? = null
    private var textApplyCouponCode: TextView? = null
    private var edtCouponCode: EditText? = null
    private var clearBtn: ImageButton? = null

    /**
     * Set from the response's num_pages field after a listing response with code 200.
     */
    private var pageNum: Int = 0
    /**
     * Sent as the page argument of the listing request; nothing here changes it from 1.
     */
    private var countPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_apply_coupon_discount)
        mActivity = this
        // Built once here for the listing call; couponAppliedAPI creates its own service each time
        // it runs.
        apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        user = SharedPref.getUser(mActivity)
        // init has to run after setContentView because every view it looks up belongs to that
        // layout.
        init()
    }


    fun init() {
        txtMessage = findViewById(R.id.txt_message_View_ID) as TextView?
        noDataFound = findViewById(R.id.noCategory_TextVIew_ID) as TextView?
        recyclerView = findViewById(R.id.recycler_Layout_ID) as RecyclerView?
        textApplyCouponCode = findViewById(R.id.txt_apply_coupon_code_ID) as TextView?
        recyclerView!!.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        loadingLayout = findViewById(R.id.loadingInView_LinearLayout_ID) as LinearLayout?

        val arrow: ImageView = findViewById(R.id.img_backbtn) as ImageView
        arrow.setOnClickListener {
            finish()
        }
        val buttonClose: Button = findViewById(R.id.close_button_ID) as Button
        buttonClose.setOnClickListener {
            finish()
        }
        val imgSave: ImageView = findViewById(R.id.img_save) as ImageView
        imgSave.visibility = View.GONE
        clearBtn = findViewById(R.id.close_button) as ImageButton?
        val txtActionTitle: TextView = findViewById(R.id.tvActionBarTitleText) as TextView
        txtActionTitle.text = "Apply Coupon"
        edtCouponCode = findViewById(R.id.edt_coupon_code_view_ID) as EditText?
        progressBar = findViewById(R.id.progress_bar)


        // The listing callback is delivered later on the main thread, so the click handlers below
        // are already attached by the time the list can show.
        getOfferListing()
        // Uses the same view id as textApplyCouponCode, so both fields refer to one view; this
        // field is the one the check flow shows and hides.
        checkCouponTextView = findViewById(R.id.txt_apply_coupon_code_ID) as TextView?
        checkCouponTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An empty field shows an inline error and takes focus, and no request is sent;
                // the text is not trimmed, so a code made only of spaces still goes to the server.
                if (edtCouponCode?.text?.isEmpty()!!) {
                    edtCouponCode?.error = "Please enter coupon code"
                    edtCouponCode!!.requestFocus()
                } else {
                    CommonFunctions.hideKeyboard(mActivity, edtCouponCode)
                    couponAppliedAPI()
                }
            }
        })
        // Resets to the state before a check: the field is emptied, the message is hidden, the
        // clear button is hidden and the check text is shown again.
        clearBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                edtCouponCode?.setText("")
                txtMessage?.visibility = View.GONE
                clearBtn?.visibility = View.GONE
                checkCouponTextView?.visibility = View.VISIBLE
            }
        })
    }

    private fun getOfferListing() {
        // With no connection, no request is made and no view is changed.
        if (CommonFunctions.isInternetAvailable(mActivity)) {

            loadingLayout?.visibility = View.VISIBLE

            // The auth header is the word Token, a space, then the saved user's token.
            val imgCallList: Call<ResponseBody> = apiInterface!!.getOfferListing("Token " + user!!.token, countPages)

            imgCallList.enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        call.cancel()
                        loadingLayout?.visibility = View.GONE
                        recyclerView?.visibility = View.GONE
                        noDataFound?.visibility = View.VISIBLE
                    }

                    override fun onResponse(call: Call<ResponseBody>, offerResponses: Response<ResponseBody>) {
                        try {
                            CommonFunctions.isLogPrintValue("Coupon code: ", "")
                            // A null body, which Retrofit gives for non-2xx responses, falls
                            // through to the else branch and shows the no-data view.
                            if (offerResponses.body() != null) {
                                val responseString = offerResponses.body()!!.string()
                                val jsonObject = JSONObject(responseString)
                                // The value of the code tag is compared with the string "200"; any
                                // other value shows the no-data view instead of the list.
                                val resultCode = CommonFunctions.isTagExists(jsonObject, "code")
                                loadingLayout!!.visibility = View.GONE
                                if (resultCode == "200") {
                                    // getInt throws if num_pages is missing; the catch below only
                                    // logs it, and the loading view has already been hidden on the
                                    // line above.
                                    pageNum = jsonObject.getInt("num_pages")
                                    val syncoffers: JSONArray = jsonObject.getJSONArray("store_coupon")
                                    storeCouponBeanList = ArrayList<StoreCouponBean>()
                                    if (syncoffers.length() > 0) {
                                        val gson = Gson()
                                        // The anonymous TypeToken subclass keeps the generic type
                                        // List<StoreCouponBean>, so Gson builds StoreCouponBean
                                        // items instead of plain maps.
                                        val listType = object : TypeToken<List<StoreCouponBean>>() {

                                        }.type
                                        storeCouponBeanList = gson.fromJson(syncoffers.toString(), listType)
                                        recyclerView!!.visibility = View.VISIBLE
                                        noDataFound!!.visibility = View.GONE
                                        // The adapter is built only when none exists yet, so later
                                        // responses do not replace the adapter or the list it
                                        // holds.
                                        if (offerListAdapter == null) {
                                            // A ticked coupon is put in the field and checked; an
                                            // unticked one is cleared as the clear button does.
                                            offerListAdapter = OfferListAdapter(mActivity, storeCouponBeanList, DataResult { value, _, status ->
                                                if (!status) {
                                                    clearBtn?.performClick()
                                                } else if (!value.isNullOrEmpty()) {
                                                    edtCouponCode?.setText(value)
                                                    // The field is filled first because couponAppliedAPI
                                                    // reads the code from it.
                                                    couponAppliedAPI()
                                                }
                                            })
                                            recyclerView!!.adapter = offerListAdapter
                                        }

                                    } else {
                                        recyclerView!!.visibility = View.GONE
                                        noDataFound!!.visibility = View.VISIBLE
                                    }
                                } else {
                                    recyclerView!!.visibility = View.GONE
                                    noDataFound!!.visibility = View.VISIBLE
                                }
                                loadingLayout!!.visibility = View.GONE
                            } else {
                                loadingLayout!!.visibility = View.GONE
                                recyclerView!!.visibility = View.GONE
                                noDataFound!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            // A parse failure is only logged, and the views keep whatever state
                            // was set before the exception.
                            call.cancel()
                            e.printStackTrace()

                        }
                    }
                }
            )
        }

    }

    private fun couponAppliedAPI() {
        // Uses isNetworkAvailable rather than the isInternetAvailable check used for the listing;
        // when offline, only a toast is shown.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            progressBar!!.visibility = View.VISIBLE

            val param: HashMap<String, String> = HashMap<String, String>()
            // The code is sent as the coupon_code entry of the request map.
            param["coupon_code"] = edtCouponCode?.text.toString()
            CommonFunctions.isLogPrintValue("Param", "" + param.toString())
            val service = APIClient.getClient().create(ApiInterface::class.java)
            // The user is read again from SharedPref on each check and its token is used for the
            // header.
            val user: User = SharedPref.getUser(mActivity)
            val getWalletBalanceResponseCall: Call<ResponseBody> =
                service.couponApplyDetails("Token " + user.token, param)
            getWalletBalanceResponseCall.enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        call.cancel()
                        progressBar?.visibility = View.GONE
                    }

                    override fun onResponse(call: Call<ResponseBody>, offerResponses: Response<ResponseBody>) {
                        CommonFunctions.closeWaitDialog()
                        progressBar?.visibility = View.GONE
                        // The empty string means no body was read; it stays empty when the body is
                        // null or reading it fails, which leads to the toast below.
                        var offerResponse = ""
                        try {
                            if (offerResponses.body() != null) {
                                offerResponse = offerResponses.body()!!.string()
                                try {
                                    CommonFunctions.isLogPrintValue("offer_Response", offerResponse)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            if (offerResponse != "") {
                                val jsonObject = JSONObject(offerResponse)
                                val resultCode = CommonFunctions.isTagExists(jsonObject, "code")
                                val message = CommonFunctions.isTagExists(jsonObject, "message")
                                // Both branches show the clear button and hide the check text, so
                                // the user must clear before checking another code; only the
                                // message colour differs, green for 200 and red for any other
                                // code.
                                if (resultCode == "200") {
                                    clearBtn?.visibility = View.VISIBLE
                                    checkCouponTextView?.visibility = View.GONE
                                    // getJSONObject throws if data is missing or is not an object,
                                    // which skips the green message and lands in the catch that
                                    // shows the toast.
                                    jsonObject.getJSONObject("data")
                                    txtMessage?.visibility = View.VISIBLE
                                    txtMessage?.text = message
                                    txtMessage?.setTextColor(resources.getColor(R.color.green_color_invoice))
                                } else {
                                    clearBtn?.visibility = View.VISIBLE
                                    checkCouponTextView?.visibility = View.GONE
                                    txtMessage?.visibility = View.VISIBLE
                                    txtMessage?.text = message
                                    txtMessage?.setTextColor(resources.getColor(R.color.red_color_online))
                                }
                                // Hides the progress bar again after a parsed response; onResponse
                                // already hid it before parsing began.
                                progressBar?.visibility = View.GONE
                            } else {
                                // Reached when no body text could be read.
                                CommonFunctions.toastShort(mActivity, "Unable to check coupon code")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CommonFunctions.toastShort(mActivity, "Unable to check coupon code")
                        }
                    }
                }
            )
        } else {
            // Shown when the network check fails; no request is made and the views stay as they
            // were.
            CommonFunctions.toastShort(mActivity, "No Internet Connection")
        }
    }


}
