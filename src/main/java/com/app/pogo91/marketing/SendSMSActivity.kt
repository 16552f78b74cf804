/*
 * Shows an offer SMS template with a promotion's credit balance and customer count, and sends that
 * promotion's SMS on a tap. initView reads promotionID and couponID from the launching intent,
 * then starts two independent requests: one for the template text, one for the promotion detail.
 * The raw template is kept in text for the send request. The credit figure decides whether the
 * recharge view or the send view shows. updateCredits lets other code re-run the promotion detail
 * request, and onActivityResult hands request code 100 on to the fragments.
 */
package com.app.pogo91.marketing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.app.beans.User
import com.app.interfaces.ApiInterface
import com.app.pogo91.R
import com.app.pogo91.custom.SharedPref
import com.app.util.APIClient
import com.app.util.CommonFunctions
import com.app.util.ConfigConstants
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendSMSActivity : AppCompatActivity() {

    private var totalCredits: TextView? = null
    private var totalCustomers: TextView? = null
    private var tempeleteTxt: TextView? = null
    private var notEnoughBalance: TextView? = null
    private var rechargeLayout: RelativeLayout? = null
    /**
     * balanceAvaliable and sendSmsLayoutId both look up R.id.sms_layout_ID, so the tappable send
     * view is the one callPromotionDetail hides when credits read "0".
     */
    private var balanceAvaliable: RelativeLayout? = null
    private var sendSmsLayoutId: RelativeLayout? = null
    private var apiInterface: ApiInterface? = null
    /**
     * Holds the raw template from the last "200" template response and stays empty until one
     * arrives; sendSMStoCustomer posts whatever it holds at tap time.
     */
    private var text = ""
    private var loadingLayout: LinearLayout? = null
    private var check: Boolean = false
    private var mActivity: Activity? = null
    private var user: User? = null
    private var couponID: String? = null
    /**
     * Keeps 0 until initView parses the promotionID extra; both callPromotionDetail and
     * sendSMStoCustomer send this value.
     */
    private var promotionID = 0
    /**
     * Kept as the server's string and compared to "0" by text, so a value such as "0.0" counts as
     * a positive balance.
     */
    private var strTotalCredits: String? = null
    private var strTotalCustomer: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_layout_send_sms_activity)
        initView()

    }

    /**
     * The intent extras are read before the two requests at the end, because those requests send
     * couponID and promotionID.
     */
    private fun initView() {
        mActivity = this;
        apiInterface = APIClient.getClient().create(ApiInterface::class.java)
        totalCredits = findViewById(R.id.total_sms_credits)
        totalCustomers = findViewById(R.id.total_customers)
        balanceAvaliable = findViewById(R.id.sms_layout_ID)
        rechargeLayout = findViewById(R.id.recharge_Layout_ID)
        loadingLayout = findViewById(R.id.loadingInView_LinearLayout_ID)
        // The loading overlay stays up until the template request ends; callTemplateData hides it
        // on every outcome.
        loadingLayout!!.visibility = View.VISIBLE
        user = SharedPref.getUser(mActivity)
        val intent = intent
        if (intent != null) {
            // The caller must pass promotionID as a numeric string; a missing or non-numeric extra
            // throws in toInt before any request starts.
            val id = intent.getStringExtra("promotionID")
            promotionID = id!!.toInt()
            // couponID may be null here and is passed unchanged to getTempeleteMsg.
            couponID = intent.getStringExtra("couponID")
        }
        val header_txt = findViewById<TextView>(R.id.txt_header)
        header_txt.text = "Send Offer SMS"
        tempeleteTxt = findViewById(R.id.templeteText)
        findViewById<View>(R.id.img_back).setOnClickListener {
            finish()
        }

        notEnoughBalance = findViewById(R.id.not_enough_balance_ID)

        // The recharge view gets a listener only if the layout has it; callPromotionDetail still
        // dereferences it with !! when it switches visibility.
        if (rechargeLayout != null) {
            rechargeLayout!!.setOnClickListener {
                val smsDialogFragment = RechargeBottomSheet(this@SendSMSActivity)
                smsDialogFragment.show(supportFragmentManager, "SMS_Dialog_Fragment")

            }
        }
        sendSmsLayoutId = findViewById(R.id.sms_layout_ID)
        sendSmsLayoutId!!.setOnClickListener {
            sendSMStoCustomer()
        }
        // The two requests run at the same time with no order between their replies; only the
        // template request hides the loading overlay.
        callTemplateData()
        callPromotionDetail()
    }

    /**
     * Re-fetches the credit and customer counts and redoes the recharge/send switch. It shows no
     * loading overlay.
     */
    fun updateCredits() {
        callPromotionDetail()
    }

    private fun callTemplateData() {
        // When offline, no request starts, so the overlay made visible in initView is never hidden
        // and the template stays blank.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            val call_archive = apiInterface!!.getTempeleteMsg("Token " + user!!.token, couponID)
            call_archive.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    var `object` = ""
                    try {
                        // A null body, as Retrofit gives for a non-2xx reply, throws at !! and is
                        // caught, so the body stays "" and the overlay is hidden below.
                        `object` = response.body()!!.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        if (`object` != "") {
                            val jsonObject = JSONObject(`object`)
                            // The code tag is read as a string and matched to "200" by text.
                            val code: String = CommonFunctions.isTagExists(jsonObject, "code")
                            if (code == "200") {
                                text = CommonFunctions.isTagExists(jsonObject, "message")
                                // The field text keeps the template as received, and
                                // sendSMStoCustomer posts it as promo_message with its name
                                // placeholder. Only the shown copy is replaced and converted.
                                var shownText = text.replace("<CustomerFirstName>", "Customer")
                                // Example: "Hi <CustomerFirstName>,\nSave 10%" is shown as "Hi
                                // Customer,<br />Save 10%", so Html.fromHtml renders a real line
                                // break.
                                shownText = shownText.replace("(\r\n|\n)".toRegex(), "<br />")
                                tempeleteTxt!!.setText(Html.fromHtml(shownText))

                            }
                        }
                        // This runs for any parsed body, including a non-200 code, and when the
                        // body was empty.
                        loadingLayout!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadingLayout!!.visibility = View.GONE
                    }

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    call.cancel()
                    CommonFunctions.closeWaitDialog()
                    loadingLayout!!.visibility = View.GONE
                }
            })

        }

    }

    /**
     * Uses the stored user's token and promotionID. It refreshes the two count views and picks
     * which of the recharge and send views is visible.
     */
    private fun callPromotionDetail() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {

            val calltax = apiInterface!!.promotionDetail("Token " + user!!.token, promotionID)
            calltax.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    var `object` = ""
                    try {
                        `object` = response.body()!!.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        if (`object` != "") {
                            val jsonObject = JSONObject(`object`)
                            val code: String = CommonFunctions.isTagExists(jsonObject, "code")
                            if (code == "200") {
                                strTotalCredits = CommonFunctions.isTagExists(jsonObject, "available_credit")
                                totalCredits!!.text = strTotalCredits
                                strTotalCustomer = CommonFunctions.isTagExists(jsonObject, "total_customer")
                                totalCustomers!!.text = strTotalCustomer
                                // Example: "0" shows the low-balance text and recharge view and
                                // hides the send view; "25" hides both and shows the send view.
                                if (strTotalCredits == "0") {
                                    notEnoughBalance!!.visibility = View.VISIBLE
                                    rechargeLayout!!.visibility = View.VISIBLE
                                    balanceAvaliable!!.visibility = View.GONE
                                } else {
                                    notEnoughBalance!!.visibility = View.GONE
                                    balanceAvaliable!!.visibility = View.VISIBLE
                                    rechargeLayout!!.visibility = View.GONE
                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }

                }

                // On a failed call the counts and the layout visibility stay as the layout file or
                // a previous reply left them.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    call.cancel()
                    CommonFunctions.closeWaitDialog()
                }
            })
        }
    }

    /**
     * Builds a string map for sendPromotionSms with a fixed "30" for days. The template is sent in
     * the server's placeholder form rather than the preview form shown on screen.
     */
    private fun sendSMStoCustomer() {
        val jsonParam = HashMap<String, String>()
        jsonParam["promotion_id"] = promotionID.toString()
        jsonParam["days"] = "30"
        // The server puts each customer's first name in place of message_change_param.
        jsonParam["promo_message"] = text.replace("<CustomerFirstName>", "<CustomerName>")
        jsonParam["message_change_param"] = "<CustomerName>"
        jsonParam["promo_credit_id"] = ConfigConstants.PromoCreditID
        // Nothing is sent and no message appears when offline.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            loadingLayout!!.visibility = View.VISIBLE
            // Authorizes with ConfigConstants.token, not the stored user's token that the two read
            // requests use.
            val callToken = apiInterface!!.sendPromotionSms("Token " + ConfigConstants.token, jsonParam)
            callToken.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    var `object` = ""
                    try {
                        `object` = response.body()!!.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        if (`object` != "") {
                            val jsonObject = JSONObject(`object`)
                            val code: String = CommonFunctions.isTagExists(jsonObject, "code")
                            val message: String = CommonFunctions.isTagExists(jsonObject, "message")
                            // The confirmation screen opens only on a "200" code and shows how many
                            // were sent. Any other code (too few credits, no customer) is told in a
                            // toast and leaves this screen as it is.
                            if (code == "200") {
                                try {
                                    val activity = Intent(mActivity, SMSPurchaseSendActivity::class.java)
                                    // The server's message is handed to the confirmation screen
                                    // under the key "text".
                                    activity.putExtra("text", message)
                                    startActivity(activity)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                CommonFunctions.toastShort(mActivity, message)
                            }
                        }
                        loadingLayout!!.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadingLayout!!.visibility = View.GONE
                    }

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    call.cancel()
                    loadingLayout!!.visibility = View.GONE
                }
            })

        }

    }

    /**
     * Only request code 100 is forwarded. It goes to every fragment the support fragment manager
     * currently holds, each getting the same result and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            val fragmentManager: FragmentManager = supportFragmentManager
            val allFragments = fragmentManager.fragments
            for (frag in allFragments) {
                frag.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
