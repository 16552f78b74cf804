/*
 * Shows a marketing dashboard that fetches coupon summary figures from the server and fills four
 * text views, with three tiles that open the offers list, promotions and coupon-check screens.
 * onCreate inflates the layout, caches the currency prefix in rs and binds the views in initView.
 * onResume then calls dashBoardData, whose asynchronous callback writes into those views, so
 * initView has to run before the first request. The loading overlay is shown before each request
 * and is hidden only after a non-null response body has been read.
 */
package com.app.pogo91.marketing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.interfaces.ApiInterface
import com.app.pogo91.R
import com.app.pogo91.custom.SharedPref
import com.app.pogo91.promotions.Promotions
import com.app.util.APIClient
import com.app.util.CommonFunctions
import com.app.util.CommonFunctions.isLogPrintValue
import com.app.util.CommonFunctions.isTagExists
import com.app.util.CommonFunctions.roundTwoDemimalORInt
import com.app.util.CommonFunctions.toastShort

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MarketingAndPromotions : AppCompatActivity(), View.OnClickListener {
    private lateinit var mActivity: Activity
    private var salesFromMarketingTextView: TextView? = null
    private var couponUsedTextView: TextView? = null
    private var activeOffersTextView: TextView? = null
    private var smsCreditsTextView: TextView? = null
    /**
     * Currency prefix read from resources in onCreate and put in front of the total sale figure;
     * it is empty until onCreate sets it.
     */
    private var rs = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_marketing_promotions_layout)
        mActivity = this
        rs = getString(R.string.str_rs)
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.img_backbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // The shared action bar layout has a save icon that is hidden on this screen, and its
        // title is set in code.
        findViewById<View>(R.id.img_save).visibility = View.GONE
        (findViewById<View>(R.id.tvActionBarTitleText) as TextView).text = "Marketing & Promotions"
        findViewById<View>(R.id.offers_ID).setOnClickListener(this)
        findViewById<View>(R.id.promotions_ID).setOnClickListener(this)
        findViewById<View>(R.id.check_coupon_ID).setOnClickListener(this)
        salesFromMarketingTextView = findViewById<View>(R.id.sales_from_marketings_ID) as TextView?
        couponUsedTextView = findViewById<View>(R.id.coupon_used_TextView_ID) as TextView?
        activeOffersTextView = findViewById<View>(R.id.active_offers_ID) as TextView?
        smsCreditsTextView = findViewById<View>(R.id.sms_credits_TEXT_View_ID) as TextView?
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, not only on create, so the figures are fetched again
        // when the user returns from any of the screens opened here.
        dashBoardData()
    }

    /**
     * Handles the three tile clicks registered in initView, and each one starts its own screen;
     * any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.offers_ID -> startActivity(Intent(mActivity, OffersListingActivity::class.java))
            R.id.promotions_ID -> startActivity(Intent(mActivity, Promotions::class.java))
            R.id.check_coupon_ID -> startActivity(Intent(mActivity, ApplyCouponActivity::class.java))
        }
    }

    private fun dashBoardData() {
        // Without a connection nothing is requested, and the views keep their layout defaults or
        // the values from the last fetch.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            findViewById<View>(R.id.loadingInView_LinearLayout_ID).visibility = View.VISIBLE
            val apiService = APIClient.getClient().create(ApiInterface::class.java)
            val user = SharedPref.getUser(mActivity)
            // The !! throws if no user is stored; the header is built as "Token " followed by the
            // stored token.
            val call = apiService.couponHomeData("Token " + user!!.token)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        isLogPrintValue("DashBoard Data: ", "")
                        if (response.body() != null) {
                            val resStr = response.body()!!.string()
                            val jsonObject = JSONObject(resStr)
                            // The code tag is compared as a string; any value other than "200"
                            // shows the toast and leaves the figures unchanged.
                            if (isTagExists(jsonObject, "code") == "200") {
                                val dashBoardData = jsonObject.getJSONObject("data")
                                smsCreditsTextView?.text = isTagExists(dashBoardData, "sms_credit")
                                // getJSONObject throws a JSONException when total_sale is absent,
                                // and the catch below handles it.
                                val total = dashBoardData.getJSONObject("total_sale")
                                salesFromMarketingTextView?.text = rs + roundTwoDemimalORInt(isTagExists(total, "total"))
                                couponUsedTextView?.text = isTagExists(dashBoardData, "coupon_used")
                                activeOffersTextView?.text = isTagExists(dashBoardData, "active_coupon")
                            } else {
                                toastShort(mActivity, "Server Error! Please try again after some time")
                            }
                            findViewById<View>(R.id.loadingInView_LinearLayout_ID).visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
        }
    }
}
