/*
 * Loads and shows a plan-charges screen. onCreate sets the layout, and initViews wires the header,
 * back button, list and two footers before calling getChargesDetails. The request goes out with
 * the saved user's token only when CommonFunctions reports internet. A response with code "200"
 * and a non-empty data array fills or hides each footer from its terms string. That array then
 * becomes ChargesBean items for ChargesAdapter. Parsing errors and network failures hide the
 * loading view and show a toast.
 */
package com.app.pogo91.reports.payments

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.interfaces.ApiInterface
import com.app.pogo91.R
import com.app.pogo91.custom.SharedPref
import com.app.util.APIClient
import com.app.util.CommonFunctions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChargesDetailsActivity : AppCompatActivity() {
    /**
     * Set to this activity in initViews. Used as the context for the layout manager and for the
     * error toasts.
     */
    private var mActivity: Activity? = null
    private var recyclerView: RecyclerView? = null
    private var apiInterface: ApiInterface? = null
    private var chargesDetailsTxt: TextView? = null
    private var minAmountTxt: TextView? = null
    private var loadingView: LinearLayout? = null
    private var redLayout: LinearLayout? = null
    private var greenLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_layout_charges_layout)
        initViews()
    }

    private fun initViews() {
        mActivity = this
        // Must be assigned before getChargesDetails runs, since that method dereferences it with
        // !!.
        apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        val txtTitle: TextView = findViewById(R.id.txt_header)
        loadingView = findViewById(R.id.loadingInView_LinearLayout_ID)
        txtTitle.text = getString(R.string.str_view_charges_amp_other_details)

        findViewById<View>(R.id.img_back).setOnClickListener { finish() }

        recyclerView = findViewById(R.id.recycler_Layout_ID)
        recyclerView?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        minAmountTxt = findViewById(R.id.min_amount_settlement_ID)
        chargesDetailsTxt = findViewById(R.id.term_conditions)

        // redLayout is hidden when terms_and_condition2 is empty, and greenLayout when
        // terms_and_condition1 is empty.
        redLayout = findViewById(R.id.footer_Layout_ID)
        greenLayout = findViewById(R.id.footer_layout)

        // Called last, so every view field is already assigned when the response callback uses it.
        getChargesDetails()
    }

    fun getChargesDetails() {
        // Without internet nothing is requested and no message is shown.
        if (CommonFunctions.isInternetAvailable(this)) {
            loadingView!!.visibility = View.VISIBLE
            // The header is "Token " followed by the stored token. enqueue runs the call off the
            // main thread, and Retrofit on Android delivers the callback on the main thread, so
            // views can be touched directly.
            apiInterface!!.getBankChargesDetails("Token ${SharedPref.getUser(this).token}").enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    try {

                        if (response.body() != null) {
                            // string() consumes the body, so it is read once and kept in result.
                            val result = response.body()!!.string()
                            CommonFunctions.isLogPrintValue("response==", result)
                            val resultObj = JSONObject(result)
                            val code = CommonFunctions.isTagExists(resultObj, "code")
                            // Any other code, or an empty data array, skips every branch below and
                            // leaves the loading view as it is.
                            if (code == "200") {
                                val data = resultObj.getJSONArray("data")
                                if (data.length() > 0) {
                                    loadingView!!.visibility = View.GONE

                                    // Both terms strings are read from the top-level object, not
                                    // from the data array.
                                    val minAmounttc = CommonFunctions.isTagExists(resultObj, "terms_and_condition1")
                                    // A null or empty value hides the green footer instead of
                                    // showing blank text.
                                    if (minAmounttc != null && minAmounttc.isNotEmpty()) {
                                        minAmountTxt?.let {
                                            it.text = Html.fromHtml(minAmounttc)
                                        }
                                    } else {
                                        if (greenLayout != null) {
                                            greenLayout?.visibility = View.GONE
                                        }
                                    }

                                    val chargesTC = CommonFunctions.isTagExists(resultObj, "terms_and_condition2")
                                    if (chargesTC != null && chargesTC.isNotEmpty()) {
                                        chargesDetailsTxt?.let {
                                            it.text = Html.fromHtml(chargesTC)
                                        }
                                    } else {
                                        if (redLayout != null) {
                                            redLayout?.visibility = View.GONE
                                        }
                                    }
                                    val gson = Gson()
                                    // The TypeToken keeps the generic List<ChargesBean> type that
                                    // erasure would drop, so Gson builds ChargesBean objects.
                                    val stype = object : TypeToken<List<ChargesBean>>() {}.type
                                    // The array is turned back into text because Gson parses text,
                                    // not org.json objects. For example, [{"plan_name":"Basic"}]
                                    // yields one bean with only planName set.
                                    val listData: List<ChargesBean> = gson.fromJson(data.toString(), stype)

                                    val adapter = ChargesAdapter(listData)
                                    recyclerView?.let {
                                        it.adapter = adapter
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        loadingView!!.visibility = View.GONE
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again")
                    }
                }

                // Called when no HTTP response arrives, such as on a connection error.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    t.printStackTrace()
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again")
                    loadingView!!.visibility = View.GONE
                }
            })
        }
    }
}
