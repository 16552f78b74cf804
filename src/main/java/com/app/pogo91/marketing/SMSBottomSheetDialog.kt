/*
 * Shows a bottom sheet that loads promotion criteria from the server and lists them, so the user
 * can pick which customers get an SMS. onCreateView sets up the header, the spinner and a vertical
 * list, then starts the request. The response callback parses the "promotions" array with Gson
 * into promotionsList and attaches an SMSAdapter. Choosing an item closes the sheet and opens
 * SendSMSActivity with the coupon id and the chosen promotion's id. The context and coupon id come
 * from the two-argument constructor; with the empty one, the context falls back to the fragment's
 * own and couponID stays null.
 */
package com.app.pogo91.marketing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.common.DataResponse
import com.app.common.DataResponseObj
import com.app.interfaces.ApiInterface
import com.app.pogo91.R
import com.app.pogo91.custom.SharedPref
import com.app.pogo91.marketing.adapter.SMSAdapter
import com.app.pogo91.promotions.beans.Promotion
import com.app.util.APIClient
import com.app.util.CommonFunctions.closeWaitDialog
import com.app.util.CommonFunctions.isInternetAvailable
import com.app.util.CommonFunctions.isTagExists
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SMSBottomSheetDialog : BottomSheetDialogFragment {
    /**
     * Context used for the network check, the stored user and the launch intent; it may be null
     * until callPromotionCriteria fills it from the fragment context.
     */
    var mActivity: Context? = null
    private var headerText: TextView? = null
    private var activateBtn: LinearLayout? = null
    var progressBar: ProgressBar? = null
    private var dataResponse: DataResponse? = null
    /**
     * Passed on unchanged as the "couponID" extra when a promotion is picked.
     */
    var couponID: String? = null
    var promotionsList: List<Promotion>? = null
    var recyclerView: RecyclerView? = null

    constructor() {}
    constructor(activity: Context?, couponId: String?) {
        mActivity = activity
        couponID = couponId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! assumes the fragment's dialog already exists when its view is created, and the
        // title bar is removed from its window.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.content_share_link_content, container, false)
        view.findViewById<View>(R.id.closeDialog_ImageView_ID).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        headerText = view.findViewById<View>(R.id.barcodeTxt_TextView_ID) as TextView?
        if (headerText != null) {
            headerText!!.text = getString(R.string.please_select_customers_to_whom_you_want_to_send)
        }
        progressBar = view.findViewById<View>(R.id.progressBar_cyclic) as ProgressBar?
        if (progressBar != null) {
            // The spinner is visible from the start, and the response callback hides it once a
            // non-empty body has arrived.
            progressBar!!.visibility = View.VISIBLE
        }
        recyclerView = view.findViewById<View>(R.id.recycler_item) as RecyclerView?
        if (recyclerView != null) {
            recyclerView!!.visibility = View.VISIBLE
        }
        if (recyclerView != null) {
            recyclerView!!.isNestedScrollingEnabled = false
        }
        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
        }
        if (recyclerView != null) {
            // Items are laid out top to bottom, not reversed.
            recyclerView!!.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        }
        // The request starts each time the view is created, so the list is loaded fresh every time
        // the sheet opens.
        callPromotionCriteria()
        return view
    }

    private fun callPromotionCriteria() {
        // Covers the no-argument constructor, where no context was passed in.
        if (mActivity == null) mActivity = context
        if (isInternetAvailable(mActivity)) {
            val apiService = APIClient.getClient().create(ApiInterface::class.java)
            val user = SharedPref.getUser(mActivity)
            val call = apiService.promotionCriteria("Token " + user!!.token)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    var resStr = ""
                    try {
                        // A null body makes the !! throw; that is caught here, resStr stays empty
                        // and the parsing block below is skipped.
                        resStr = response.body()!!.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        if (resStr != "") {
                            val jsonObject = JSONObject(resStr)
                            if (isTagExists(jsonObject, "code") == "200") {
                                // optJSONArray gives null when the key is missing, so the length
                                // call would throw, and the outer catch handles it.
                                val promotionsArray = jsonObject.optJSONArray("promotions")
                                // An empty array attaches no adapter, so the list stays blank
                                // while the spinner is still hidden below.
                                if (promotionsArray.length() > 0) {
                                    val gson = Gson()
                                    // A TypeToken keeps the generic element type, which Gson
                                    // cannot read from List alone because of type erasure.
                                    val listType = object : TypeToken<List<Promotion?>?>() {}.type
                                    promotionsList = gson.fromJson(promotionsArray.toString(), listType)

                                    //set the promotions adapter here; picking one opens SendSMSActivity
                                    val adapter = SMSAdapter(promotionsList, object : DataResponseObj {
                                        override fun onResponse(rsp: Any?) {
                                            // The adapter hands back the tapped item as Any, and
                                            // it is cast to Promotion to read its id.
                                            val promotion: Promotion = rsp as Promotion
                                            // The sheet is dismissed before SendSMSActivity is
                                            // started with the coupon and promotion ids.
                                            dismiss()
                                            startActivity(Intent(mActivity, SendSMSActivity::class.java).putExtra("couponID", couponID).putExtra("promotionID", promotion.id))
                                        }
                                    })
                                    recyclerView!!.adapter = adapter
                                }
                            }
                            // Runs for any non-empty body, whether or not the code was "200".
                            progressBar!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Cancels the call and closes the wait dialog kept by CommonFunctions; the
                    // sheet's own spinner is left as it is.
                    call.cancel()
                    closeWaitDialog()
                }
            })
        }
    }
}
