/*
 * Full-screen result dialog for an Excel upload, driven by a server JSON response that the
 * constructor reads once. A positive count picks the success animation and any other count the
 * failure one, while the message field fills the status line. A non-empty error_messages array
 * hides the three success views and lists product/error pairs under a header row; otherwise the
 * success views show and the error list stays hidden. The dialog is built and shown immediately
 * and closes only through its OK button.
 */
package com.app.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.adapter.UploadExcelAdapter;
import com.app.beans.AddOn;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadExcelProcessDialog extends Dialog {

    Activity mActivity;
    RecyclerView productErrorList_RecyclerView;
    View topsuccess_View;
    LottieAnimationView animationLottie;
    View centerSuccess_View;
    View bottomSuccess_View;
    LinearLayout errorLayout;
    /**
     * Rows for the error list: a header row first, then one row per error entry; the field stays
     * null when no errors come back.
     */
    ArrayList<AddOn> addOns;

    public UploadExcelProcessDialog(Activity activity, JSONObject response) {
        super(activity, R.style.PauseDialog);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_excel_error_dialog);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        productErrorList_RecyclerView = (RecyclerView) findViewById(R.id.productErrorList_RecyclerView_ID);
        topsuccess_View = (View) findViewById(R.id.topsuccess_View_ID);
        animationLottie = findViewById(R.id.animation_sucess);
        centerSuccess_View = (View) findViewById(R.id.centerSuccess_View_ID);
        bottomSuccess_View = (View) findViewById(R.id.bottomSuccess_View_ID);
        errorLayout = findViewById(R.id.error_layout_ID);
        try {
            String status_message;
            int animationRes;
            // The count goes to a string and back through checkisEmptyIntValue; for example, 3
            // picks success and 0 picks failed. A missing count throws and skips the rest of the
            // try block.
            if (Integer.parseInt(CommonFunctions.checkisEmptyIntValue("" + response.getInt("count"))) > 0) {
                animationRes = R.raw.success;
            } else {
                animationRes = R.raw.failed;
            }
            animationLottie.setAnimation(animationRes);
            status_message = CommonFunctions.checkString(response.getString("message"));

            // has() guards the lookup, so a response without the array takes the success branch
            // instead of throwing.
            if (response.has("error_messages") && response.getJSONArray("error_messages").length() > 0) {
                addOns = new ArrayList<>();
                // The header row reuses AddOn, holding the product label string and the word Error
                // as its two values.
                AddOn addOn = new AddOn();
                addOn.setAddon(mActivity.getResources().getString(R.string.str_product));
                addOn.setAmount("Error");
                addOns.add(addOn);
                topsuccess_View.setVisibility(View.GONE);
                centerSuccess_View.setVisibility(View.GONE);
                bottomSuccess_View.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                JSONArray errorArray = response.getJSONArray("error_messages");
                // Each entry needs product and error keys, and getString throws on a missing one,
                // which ends the loop early. For example, two valid errors give three rows,
                // including the header.
                for (int i = 0; i < errorArray.length(); i++) {
                    JSONObject jsonObject = errorArray.getJSONObject(i);
                    AddOn addOns = new AddOn();
                    addOns.setAddon(CommonFunctions.checkString(jsonObject.getString("product")));
                    addOns.setAmount(CommonFunctions.checkString(jsonObject.getString("error")));
                    this.addOns.add(addOns);
                }
                errorFound();
            } else {
                topsuccess_View.setVisibility(View.VISIBLE);
                centerSuccess_View.setVisibility(View.VISIBLE);
                bottomSuccess_View.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.productStatusMsg_TextView_ID)).setText(status_message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.ok_TextView_ID).setOnClickListener(v -> {
            dismiss();
        });
        // Back presses and outside taps cannot close the dialog; only the OK button does.
        setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        show();
        getWindow().setAttributes(lp);
    }

    /**
     * Does not call super.cancel(); a cancel request only dismisses the dialog, and only while it
     * is showing.
     */
    @Override
    public void cancel() {
        if (isShowing())
            dismiss();
    }

    /**
     * Called once, after addOns holds the header and every error row, so the adapter receives the
     * complete list.
     */
    void errorFound() {
        UploadExcelAdapter uploadExcelAdapter = new UploadExcelAdapter(addOns);
        productErrorList_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        productErrorList_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        productErrorList_RecyclerView.setAdapter(uploadExcelAdapter);
    }
}
