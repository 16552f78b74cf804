/*
 * Shows a store's invoice history in one list under up to three tabs: completed invoices paged
 * from the server, and held and offline invoices read from the local billing database.
 * onCreateView builds the tabs, with only the completed tab in sales-return mode, and
 * mappedAllViews wires the views, selects the default tab and sends each tab change through
 * tabchangeMethod to setComplete, setHold or setOffLine. Server pages come from callInvoiceList
 * for the plain list, or from searchInoiceApiList for phone-number and calendar-date searches.
 * Both parse JSON into CompleteInvocie rows appended to the shared completeInvocieArrayList behind
 * the completed adapter. A scroll listener asks updateListView for the next page while the page
 * counters stay within num_pages, and InvoiceObserver notifications rebuild the completed view.
 */
package com.app.pogo91.invoiceHistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.adapter.InvoiceCompleteAdapter;
import com.app.adapter.InvoiceHoldAdapter;
import com.app.adapter.InvoiceOfflineAdapter;
import com.app.beans.CompleteInvocie;
import com.app.beans.Customer;
import com.app.beans.User;
import com.app.fragment.homePackage.HomeFragment;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetPositionListener;
import com.app.interfaces.InvoiceListener;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.thread.InvoiceObserver;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.app.util.NetworkChangeReceiver;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The InvoiceListener methods other than invoiceId are left empty. Observer lets InvoiceObserver
 * push refreshes, and the connectivity listener only reports network changes as toasts.
 */
public class FragmentHoldInvoice extends Fragment implements View.OnClickListener, Observer, InvoiceListener, GetPositionListener, NetworkChangeReceiver.ConnectivityReceiverListener {
    /**
     * Rows behind the completed adapter, filled by both API callbacks and by setupSalesReturnData.
     * Every response appends to it, so it must be cleared before requesting page 1 or a new
     * search, or old rows stay above new ones. setCompletedInvoiceListclick casts entries back to
     * CompleteInvocie by position.
     */
    private final ArrayList<Object> completeInvocieArrayList = new ArrayList<>();
    private LinearLayout loader;
    private View rootView = null;
    private Activity mActivity;
    private TextView txtComplete, txtHold, txtOffline, noList;
    private ImageView calenderIcon, img_search, img_sync;
    private ListView invoice_custom_list;
    private BillingDatabaseHandler billingDatabaseHandler;
    private List<HoldInvoice> invoiceHoldArrayList = new ArrayList<>();
    private List<InvoiceOfflineBeans> invoiceoffLineArrayList = new ArrayList<>();
    private RelativeLayout layoutMain, rel_layout, relSearchProduct;
    /**
     * TYPEINVOICE marks the visible list (1 hold, 2 completed, 3 offline). cnt is the next page of
     * the plain list and searchCnt the next page of the current search; both start at 1. num is
     * num_pages from the last successful response of either kind, and is the upper bound for both
     * counters.
     */
    private int TYPEINVOICE, cnt = 1, searchCnt = 1, num = 0;
    /**
     * Set when an invoice row opens the detail screen and cleared in onResume, so repeated taps
     * before the screen changes launch only one detail activity.
     */
    private boolean mIsClicked;
    /**
     * Becomes true when a touch scroll starts and false once the end of the list triggers a page
     * load, so one gesture asks for at most one page.
     */
    private boolean userScrolled = false;
    private EditText edtSearch, edtSearchProduct;
    private TabLayout tab_invoice;
    private InvoiceOfflineAdapter invoiceOfflineAdapter;
    /**
     * True after a search page succeeded. updateListView uses it to continue the search instead of
     * the plain list. The search box, calendar and close actions reset it to false.
     */
    private boolean serarchInvoice = false;
    /**
     * The last phone number or date searched, reused when updateListView asks for the next search
     * page.
     */
    private String searchInvoiceData = "";
    private User user;
    /**
     * Chooses the search request: 2 for a typed phone search, 3 for a calendar date, -1 after the
     * search panel is closed. callInvoiceList has a parameter with the same name that hides this
     * field inside it.
     */
    private int typeRequest = -1;
    /**
     * True when the fragment was opened with BUNDLE_INVOICE_TYPE_SELECTED equal to 1. It switches
     * endpoints, parsing, titles and empty texts to sales returns.
     */
    boolean isSalesReturnList = false;
    private LinearLayout lin_search_barcode;
    private InvoiceCompleteAdapter invoiceCompleteAdapter;
    /**
     * Day label of the previous parsed row. A row gets a date header only when its label differs
     * from this one, and the value carries over between pages, so a day split across two pages
     * shows one header.
     */
    String saveTime = "";
    private HomeActivity homeActivity;
    /**
     * The pending plain-list request, kept so cancelAPICALL can stop it when the tab changes.
     * Search requests are not stored here.
     */
    private Call<ResponseBody> call2 = null;
    private InvoiceHoldAdapter invoiceHoldAdapter;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Views are inflated fresh each time the view is created. mappedAllViews later reads from
        // this rootView, including on resume.
        rootView = inflater.inflate(R.layout.fragment_hold_invoice, container, false);
        loader = rootView.findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        mActivity = getActivity();
        user = SharedPref.getUser(mActivity);
        // Only the value 1 turns on sales-return mode. A missing bundle or any other value keeps
        // the normal invoice history.
        if (getArguments() != null) {
            isSalesReturnList = getArguments().getInt("BUNDLE_INVOICE_TYPE_SELECTED") == 1;
        }
        // Registers for invoice change notifications (see update). onDestroyView removes the
        // registration, so a destroyed view is not rebuilt.
        InvoiceObserver.getInstance().addObserver(this);
        homeActivity = (HomeActivity) getActivity();
        LinearLayout linear_help = rootView.findViewById(R.id.help_Linear_Layout_ID);
        // The help strip is shown only when a tutorial exists for the past-bills category. Its
        // click opens that help through the child fragment manager.
        if (CommonFunctions.hasTutorialByCategory(mActivity, ConfigConstants.HELPCATEGORY_PASTBILLS)) {
            linear_help.setVisibility(View.VISIBLE);
        } else {
            linear_help.setVisibility(View.GONE);
        }
        linear_help.setOnClickListener(v -> CommonFunctions.helpButtonMethod(getChildFragmentManager(), "", ConfigConstants.HELPCATEGORY_PASTBILLS));
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        billingDatabaseHandler = new BillingDatabaseHandler(getActivity());


        // Tabs must exist before mappedAllViews runs, because it selects a tab by index.
        tab_invoice = rootView.findViewById(R.id.tab_invoice);
        // TYPEINVOICE 1->hold,2->complete,3->offline invoicedata
        tab_invoice.addTab(tab_invoice.newTab().setText(getString(R.string.str_completed)));
        // Tab positions match the cases in tabchangeMethod: 0 completed, 1 hold, 2 offline. In
        // sales-return mode only position 0 exists and the tab bar is hidden.
        if (!isSalesReturnList) {
            tab_invoice.addTab(tab_invoice.newTab().setText(getString(R.string.str_hold)));
            tab_invoice.addTab(tab_invoice.newTab().setText(getString(R.string.str_offline)));
            tab_invoice.setVisibility(View.VISIBLE);
        } else {
            tab_invoice.setVisibility(View.GONE);
        }
        mappedAllViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsClicked = false;
        // When HomeActivity reports isInvoiceCancel as 2, the database handler is recreated and
        // all views are rewired. This reselects the default tab and reloads its data, so a change
        // made on another screen shows up.
        if (HomeActivity.isInvoiceCancel == 2) {
            billingDatabaseHandler = new BillingDatabaseHandler(getActivity());
            mappedAllViews(rootView);
        }
        // The connectivity listener is set to this fragment on every resume, so network change
        // toasts come here while it is visible.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onDestroyView() {
        InvoiceObserver.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Binds the header, search, sync and tab controls and their listeners. It is called from
     * onCreateView and again from onResume after an invoice cancel, and it ends by loading the
     * default tab.
     */
    public void mappedAllViews(View rootView) {
        txtComplete = rootView.findViewById(R.id.txtComplete);
        txtHold = rootView.findViewById(R.id.txtHold);
        txtOffline = rootView.findViewById(R.id.txtoffline);
        invoice_custom_list = rootView.findViewById(R.id.invoice_custom_list_ID);
        noList = rootView.findViewById(R.id.noList);
        TextView txtHeader = rootView.findViewById(R.id.txt_header);
        txtHeader.setGravity(Gravity.LEFT);
        ImageView img_back = rootView.findViewById(R.id.img_back);
        String invoiceHistory = getString(R.string.str_invoiceHistory);
        // The title reads sales return in sales-return mode and invoice history otherwise.
        txtHeader.setText(isSalesReturnList ? getString(R.string.str_salesreturn) : invoiceHistory);

        img_back.setOnClickListener(this);
        rel_layout = rootView.findViewById(R.id.rel_layout);
        rel_layout.setVisibility(View.VISIBLE);
        calenderIcon = rootView.findViewById(R.id.img_calender);
        calenderIcon.setVisibility(View.VISIBLE);
        calenderIcon.setOnClickListener(this);
        img_search = rootView.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        img_sync = rootView.findViewById(R.id.img_sync);
        // Sync is hidden here. Only setOffLine shows it, because it uploads offline invoices.
        img_sync.setVisibility(View.GONE);
        img_sync.setOnClickListener(this);
        layoutMain = rootView.findViewById(R.id.layoutTop);
        layoutMain.setVisibility(View.GONE);
        edtSearch = rootView.findViewById(R.id.edtSearch);
        edtSearch.setHint(R.string.str_search_invoice);
        if (isSalesReturnList) {
            img_search.setVisibility(View.GONE);
        }
        ImageView imageButton2 = rootView.findViewById(R.id.imageButton2);
        imageButton2.setVisibility(View.GONE);
        ImageView img_back_act = rootView.findViewById(R.id.back_ImageView_ID);
        // checkBackStatus 1 means the screen was reached from home, so both icons show a back
        // arrow. Any other value shows a mirrored, tinted menu icon, and backBtn reads the same
        // flag to choose between returning and opening the drawer.
        if (HomeFragment.checkBackStatus == 1) {
            img_back_act.setScaleX(1);
            img_back_act.setImageResource(R.drawable.back_ic);
            img_back.setImageResource(R.drawable.back_ic);
        } else {
            img_back_act.setImageResource(R.drawable.ic_menu);
            img_back_act.setScaleX(-1);
            img_back.setImageResource(R.drawable.ic_menu);
            img_back.setColorFilter(ContextCompat.getColor(getActivity(), R.color.blue_200), android.graphics.PorterDuff.Mode.SRC_IN);
            img_back_act.setColorFilter(ContextCompat.getColor(getActivity(), R.color.blue_200), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        img_back_act.setOnClickListener(this);

        /*Serach Product*/
        lin_search_barcode = rootView.findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);

        relSearchProduct = rootView.findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = rootView.findViewById(R.id.edtSearchProduct);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);


        // HomeActivity.defaultInvoiceOpen must be a valid tab index, and only 0 exists in
        // sales-return mode. Selecting before the listener is attached fires no callback.
        tab_invoice.getTabAt(HomeActivity.defaultInvoiceOpen).select();
        // Called directly because the tab was selected before the listener below existed, so
        // nothing else would load the first list.
        tabchangeMethod(HomeActivity.defaultInvoiceOpen);
        tab_invoice.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabchangeMethod(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The keyboard search action starts a phone-number search from page 1. typeRequest 2 makes
        // searchInoiceApiList use the phone parameter or the search endpoint. Clearing the list
        // and serarchInvoice first means the results replace the plain list rather than follow it.
        edtSearchProduct.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final String searchStr = edtSearchProduct.getText().toString();
                typeRequest = 2;
                if (searchStr.isEmpty()) {
                    imageButton2.setVisibility(View.GONE);
                } else {
                    imageButton2.setVisibility(View.VISIBLE);
                }
                completeInvocieArrayList.clear();
                serarchInvoice = false;
                searchInoiceApiList(searchStr, 1);
                CommonFunctions.hideKeyboard(mActivity, edtSearchProduct);
                return true;
            }
            return false;
        });

        // Clears the search box and resets the plain-list page to 1, emptying the rows without
        // requesting data again.
        imageButton2.setOnClickListener(v -> {
            img_search.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            imageButton2.setVisibility(View.GONE);
            edtSearch.setText("");
            CommonFunctions.hideKeyboard(mActivity, img_search);
            cnt = 1;
            completeInvocieArrayList.clear();
        });
        // These text buttons switch lists directly, without going through the tab bar, and set
        // TYPEINVOICE to match the list shown.
        txtComplete.setOnClickListener(v -> {
            // Complete invoice bills
            TYPEINVOICE = 2;
            setComplete(invoice_custom_list);
        });
        txtHold.setOnClickListener(v -> {
            // Hold invoice bills
            TYPEINVOICE = 1;
            setHold(invoice_custom_list);
        });
        txtOffline.setOnClickListener(v -> {
            // Offline invoice bills
            TYPEINVOICE = 3;
            setOffLine(invoice_custom_list);
        });
    }

    /**
     * Opens the detail screen for the completed row at this position. The mIsClicked guard allows
     * one launch until onResume clears it. An out-of-range position or a row that is not a
     * CompleteInvocie throws inside the try and is only logged.
     */
    void setCompletedInvoiceListclick(final int position) {
        try {
            CommonFunctions.isLogPrintValue("click=", "" + position);
            if (!mIsClicked) {
                mIsClicked = true;
                final Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                final CompleteInvocie completeInvocie = (CompleteInvocie) completeInvocieArrayList.get(position);
                // Rows whose local id contains INVSaleReg are flagged as sale-register invoices.
                // Sales-return rows get an SR- prefix in setupSalesReturnData, so they are not
                // flagged.
                boolean localSalesReturn = completeInvocie.getLocal_invoice_id().contains("INVSaleReg");
                intent.putExtra("invoice_id", completeInvocie.getInvoice_id());
                intent.putExtra("isSaleRegisterInvoice", localSalesReturn);
                intent.putExtra("fromSalesReturn", isSalesReturnList);
                intent.putExtra("sub_total", completeInvocie.getSub_total());
                intent.putExtra("cancel_invoice_id", completeInvocie.getId());
                intent.putExtra("check_invoice", completeInvocie.isIs_deleted());
                intent.putExtra("billed_by", completeInvocie.getBilledBy());
                intent.putExtra("salesReturnURL", completeInvocie.getCreditNoteURL());
                // Rows without a customer send an empty phone number instead of failing on the
                // null customer.
                intent.putExtra("phn_number", completeInvocie.getCustomer() != null ? completeInvocie.getCustomer().getPhone_number() : "");
                intent.putExtra("isOffline", false);
                // Request code 1 is the code onActivityResult below checks before refreshing the
                // list.
                getActivity().startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the offline invoices kept in the local database. Every call reloads them, builds a new
     * adapter and attaches the pagination listener, and the sync icon appears only in this view.
     */
    private void setOffLine(ListView invoiceList) {
        TYPEINVOICE = 3;
        noList.setVisibility(View.GONE);
        img_search.setVisibility(View.GONE);
        img_sync.setVisibility(View.VISIBLE);
        layoutMain.setVisibility(View.GONE);
        txtOffline.setTextColor(getActivity().getResources().getColor(R.color.blue_color));
        txtOffline.setBackground(getActivity().getResources().getDrawable(R.drawable.invoice_button));
        txtHold.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        txtHold.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgr));
        txtComplete.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        txtComplete.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgr));
        // The old list is emptied, then the field is pointed at the list the database returns.
        // Later code, including the sync refresh, works on that new list.
        invoiceoffLineArrayList.clear();
        invoiceoffLineArrayList = billingDatabaseHandler.getAllInvoiceList();
        // An empty database result shows the no-offline-invoices text but still attaches an empty
        // adapter.
        if (invoiceoffLineArrayList.size() == 0) {
            noList.setVisibility(View.VISIBLE);
            noList.setText(getString(R.string.str_CurrentlyNoOfflineInvoices));
        }
        // The adapter is rebuilt on each visit. The img_sync handler in onClick refreshes this
        // instance.
        invoiceOfflineAdapter = new InvoiceOfflineAdapter(getActivity(), invoiceoffLineArrayList);
        invoiceList.setAdapter(invoiceOfflineAdapter);
        invoiceOfflineAdapter.notifyDataSetChanged();
        implementScrollListener(invoiceList);
    }

    /**
     * Prepares the completed view but fetches nothing itself. tabchangeMethod enqueues the first
     * page just before calling this. Because Retrofit delivers the response later on the main
     * thread, the clear here runs before that page is appended. The callbacks also need
     * invoiceCompleteAdapter to exist, which this method provides.
     */
    private void setComplete(ListView invoiceList) {
        TYPEINVOICE = 2;
        if (isSalesReturnList) {
            img_search.setVisibility(View.GONE);
        } else {
            img_search.setVisibility(View.VISIBLE);
        }
        img_sync.setVisibility(View.GONE);
        completeInvocieArrayList.clear();

        txtComplete.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
        txtComplete.setBackground(mActivity.getResources().getDrawable(R.drawable.invoice_button));
        txtHold.setTextColor(mActivity.getResources().getColor(R.color.grey));
        txtHold.setBackgroundColor(mActivity.getResources().getColor(R.color.lightgr));
        txtOffline.setTextColor(mActivity.getResources().getColor(R.color.grey));
        txtOffline.setBackgroundColor(mActivity.getResources().getColor(R.color.lightgr));
        // Selecting tab 0 while it is already selected fires only the empty reselect callback, so
        // this does not call tabchangeMethod again.
        tab_invoice.getTabAt(0).select();
        // A new adapter over the shared list is made on each call. Row taps pass only the position
        // on to setCompletedInvoiceListclick.
        invoiceCompleteAdapter = new InvoiceCompleteAdapter(getActivity(), completeInvocieArrayList, isSalesReturnList, (invoice, position, invoiceId) -> {
            CommonFunctions.isLogPrintValue("InvoiceCompleteAdapterClick", "position: " + position + ", InvoiceID: " + invoiceId);
            setCompletedInvoiceListclick(position);
        });
        noList.setText(R.string.str_complete_nolist);
        if (completeInvocieArrayList.size() == 0) {
            noList.setVisibility(View.VISIBLE);
            noList.setText(R.string.str_complete_nolist);
            invoiceList.setAdapter(invoiceCompleteAdapter);
        } else {
            noList.setVisibility(View.GONE);
        }
        implementScrollListener(invoiceList);
    }

    /**
     * Stops any pending plain-list request first, so a late page from the completed tab is not
     * appended after another tab is chosen.
     */
    private void tabchangeMethod(int position) {
        cancelAPICALL();
        switch (position) {
            // The completed tab always restarts at page 1 with an empty list. The request is
            // enqueued before setComplete builds the adapter that its response refreshes.
            case 0:
                calenderIcon.setVisibility(View.VISIBLE);
                TYPEINVOICE = 2;
                cnt = 1;
                completeInvocieArrayList.clear();
                callInvoiceList(cnt, 1);
                setComplete(invoice_custom_list);
                break;
            case 1:
                calenderIcon.setVisibility(View.GONE);
                // TYPEINVOICE = 1 for hold invoice.
                TYPEINVOICE = 1;
                setHold(invoice_custom_list);
                break;
            case 2:
                calenderIcon.setVisibility(View.GONE);
                // TYPEINVOICE = 3 for Offline invoice.
                TYPEINVOICE = 3;
                setOffLine(invoice_custom_list);
                break;
        }
    }

    /**
     * Shows the invoices on hold from the local database, with a custom adapter whose row actions
     * delete a hold or bring it back into billing.
     */
    private void setHold(ListView invoiceList) {
        TYPEINVOICE = 1;
        noList.setVisibility(View.GONE);
        img_search.setVisibility(View.GONE);
        img_sync.setVisibility(View.GONE);
        layoutMain.setVisibility(View.GONE);
        txtHold.setBackground(getActivity().getResources().getDrawable(R.drawable.invoice_button));
        txtHold.setTextColor(getActivity().getResources().getColor(R.color.blue_color));
        txtComplete.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        txtComplete.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgr));
        txtOffline.setTextColor(getActivity().getResources().getColor(R.color.blackColor));
        txtOffline.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgr));
        // As in setOffLine, the field is replaced by the list the database returns, and the delete
        // and unhold handlers below work on that list.
        invoiceHoldArrayList.clear();
        invoiceHoldArrayList = billingDatabaseHandler.getHoldInvoice();
        if (invoiceHoldArrayList.size() == 0) {
            noList.setVisibility(View.VISIBLE);
            noList.setText(R.string.str_hold_nolist);
        }
        // Cancelled again here because this method is also reached from the hold text button,
        // without tabchangeMethod.
        cancelAPICALL();
        invoiceHoldAdapter = new InvoiceHoldAdapter(getActivity(), invoiceHoldArrayList) {
            @Override
            protected void onDelete(final int delPosition) {
                CommonFunctions.showDialogMethod(mActivity, "Delete Hold Invoice",
                        getString(R.string.str_deletethisInvoice), getString(R.string.str_yes), getString(R.string.str_no),
                        R.drawable.delete_red, true, result -> {
                            if (result.equalsIgnoreCase("TRUE")) {
                                try {
                                    if (invoiceHoldArrayList.size() > 0) {
                                        if (invoiceHoldArrayList.size() > delPosition) {
                                            billingDatabaseHandler.deleteSingleHoldInvoice(invoiceHoldArrayList.get(delPosition).getId());
                                            invoiceHoldArrayList.remove(delPosition);
                                        }
                                    }
                                    invoiceHoldAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            protected void onUnHoldInvoice(final int position) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(getResources().getString(R.string.str_invoice_unhold))
                        .setPositiveButton("YES", (dialog, id) -> {
                            try {
                                if (billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id).getTotal_quantity() > 0) {
                                    HoldInvoice holdInvoice = billingDatabaseHandler.addHoldInvoice();
                                    // The new hold gets the selected hold's id plus one; for
                                    // example, selected id 5 gives 6. It is appended at the end,
                                    // so position still points at the hold the user picked.
                                    holdInvoice.setId(invoiceHoldArrayList.get(position).getId() + 1);
                                    invoiceHoldArrayList.add(holdInvoice);
                                }
                                billingDatabaseHandler.unholdInvoice(invoiceHoldArrayList.get(position));
                                billingDatabaseHandler.deleteSingleHoldInvoice(invoiceHoldArrayList.get(position).getId());
                                invoiceHoldArrayList.remove(position);
                                invoiceHoldAdapter.notifyDataSetChanged();
                                homeActivity.changeFrameCallback(13, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .setNegativeButton(getString(R.string.str_cancel), null).show();
            }
        };
        invoiceList.setAdapter(invoiceHoldAdapter);
    }

    /**
     * Cancels only the plain-list request in call2, and only when it is not already cancelled. Its
     * empty-state text is hidden at the same time.
     */
    private void cancelAPICALL() {
        if (call2 != null && !call2.isCanceled()) {
            call2.cancel();
            noList.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the end-of-list pagination listener, replacing any listener set earlier on the same
     * ListView.
     */
    private void implementScrollListener(ListView mListView) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                /*
                 * when user start scrolling userScrolled will move to true
                 * */
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                /*
                 * checking userScrolled if user is scrolling and the listview reached to last item
                 * then we will call the updateListView method.
                 * */
                if (userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    userScrolled = false;
                    updateListView();
                }
            }
        });
    }

    /**
     * pagination calling method. for display data into listview
     */
    private void updateListView() {
        // No page is loaded while the top search box holds text. The 200 ms delay runs the check
        // after the current scroll callback has finished.
        if (edtSearch.getText().toString().trim().length() == 0) {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                // A page is requested only while its counter is within num. For example, with num
                // 3 and cnt 4 nothing is requested. serarchInvoice decides whether the plain list
                // or the saved search continues, and nothing is requested while offline.
                if (cnt <= num && !serarchInvoice) {
                    if (CommonFunctions.isInternetAvailable(getActivity())) {
                        callInvoiceList(cnt, 1);
                    }
                } else if (searchCnt <= num && serarchInvoice) {
                    if (CommonFunctions.isInternetAvailable(getActivity())) {
                        searchInoiceApiList(searchInvoiceData, searchCnt);
                    }
                }
            }, 200);
        }
    }

    //back button method
    public void backBtn() {
        // Flag 1 means home opened this screen. The flag is reset and frame 12 is requested;
        // otherwise the navigation drawer opens.
        if (HomeFragment.checkBackStatus == 1) {
            HomeFragment.checkBackStatus = 0;
            homeActivity.changeFrameCallback(12, 1);
        } else {
            homeActivity.drawerMenu();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.back_ImageView_ID:
                backBtn();
                break;
            case R.id.img_calender:
                // A picked date starts a date search from page 1. typeRequest 3 sends it as a date
                // rather than a phone number. A null date, as when the picker returns without a
                // date, does nothing.
                CommonFunctions.showDatePickerDialog(mActivity, date -> {
                    if (date != null) {
                        typeRequest = 3;
                        completeInvocieArrayList.clear();
                        serarchInvoice = false;
                        searchInoiceApiList(date, 1);
                        CommonFunctions.hideSoftKeyboard(getActivity());
                    }
                });
                break;
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(getActivity(), edtSearchProduct);
                break;
            // Closing the search panel restores the list header and resets all search state. It
            // then reloads the plain list from page 1 into the cleared list.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(homeActivity);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                rootView.findViewById(R.id.cardView).setVisibility(View.GONE);
                rel_layout.setVisibility(View.VISIBLE);
                completeInvocieArrayList.clear();
                typeRequest = -1;
                serarchInvoice = false;
                cnt = 1;
                callInvoiceList(cnt, 1);
                break;
            // Opens the phone search panel in place of the header and focuses its field with the
            // keyboard shown.
            case R.id.img_search:
                rel_layout.setVisibility(View.GONE);
                rootView.findViewById(R.id.cardView).setVisibility(View.VISIBLE);
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(getActivity(), edtSearchProduct);
                break;
            // Sync runs only with a connection and passes whether the saved user is logged in
            // (IsLogin 1). The adapter refresh runs right after the sync method returns.
            case R.id.img_sync:
                if (CommonFunctions.isInternetAvailable(mActivity)) {
                    boolean isLogin = SharedPref.getUser(mActivity).getIsLogin() == 1;
                    CommonFunctions.syncInvoiceMethod(getActivity(), isLogin);
                    invoiceOfflineAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Requests one page of the plain list and appends it. The parameter cnt is the page sent. On a
     * 200 response the field cnt is advanced, so the next scroll asks for the following page. The
     * loader is shown only for the first page, so later pages load quietly below the rows already
     * shown.
     */
    private void callInvoiceList(final int cnt, final int typeRequest) {
        if (CommonFunctions.isInternetAvailableOrNot(getActivity())) {
            if (typeRequest == 1 && cnt == 1)
                loader.setVisibility(View.VISIBLE);
            // Normal mode uses the invoice list endpoint and sales-return mode the sales-return
            // list. Both take the store id and page.
            if (!isSalesReturnList) {
                call2 = apiInterface.doGetInvoiceList("Token " + ConfigConstants.token, user.getStore_id(), cnt);
            } else {
                call2 = apiInterface.salesReturnListAPI("Token " + ConfigConstants.token, user.getStore_id(), cnt);
            }
            call2.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    String data = "";
                    JSONObject jsonRootObject = null;
                    try {
                        if (response.body() != null)
                            data = response.body().string();
                        noList.setVisibility(View.GONE);
                    } catch (final Exception e) {
                        noList.setVisibility(View.VISIBLE);
                        noList.setText(R.string.str_complete_nolist);
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("invoice list : ", data);
                    try {
                        if (!data.equals("")) {
                            jsonRootObject = new JSONObject(data);
                            final String code = CommonFunctions.isTagExists(jsonRootObject, "code");
                            CommonFunctions.isLogPrintValue("invoice list : ", data);
                            // Any code other than 200 shows a generic error toast and leaves the
                            // list unchanged.
                            if (code.equals("200")) {
                                // The field, not the parameter, is advanced. For example, a
                                // successful page 1 leaves cnt at 2.
                                FragmentHoldInvoice.this.cnt = FragmentHoldInvoice.this.cnt + 1;
                                // A missing or non-numeric num_pages throws here. The outer catch
                                // then only hides the loader, and no rows of this page are added.
                                num = Integer.parseInt(CommonFunctions.isTagExists(jsonRootObject, "num_pages"));
                                if (isSalesReturnList) {
                                    setupSalesReturnData(jsonRootObject);
                                } else {
                                    JSONArray jsonArray = jsonRootObject.optJSONArray("invoice");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            CompleteInvocie completeInvocie = new CompleteInvocie();
                                            completeInvocie.setId(CommonFunctions.isTagExists(jsonObject1, "id"));
                                            completeInvocie.setLocal_invoice_id(CommonFunctions.isTagExists(jsonObject1, "local_invoice_id"));
                                            completeInvocie.setInvoice_id(CommonFunctions.isTagExists(jsonObject1, "invoice_id"));
                                            completeInvocie.setSub_total(CommonFunctions.isTagExists(jsonObject1, "sub_total"));
                                            completeInvocie.setTotal(CommonFunctions.isTagExists(jsonObject1, "total"));
                                            completeInvocie.setdisc_total(CommonFunctions.isTagExists(jsonObject1, "total_discount"));
                                            String created_date = CommonFunctions.isTagExists(jsonObject1, "created_date");
                                            completeInvocie.setInvoice_payment_status(CommonFunctions.isTagExists(jsonObject1, "invoice_payment_status"));
                                            try {
                                                JSONObject billedBy = jsonObject1.getJSONObject("bill_by");
                                                completeInvocie.setBilledBy(CommonFunctions.isTagExists(billedBy, "name"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            completeInvocie.setinvoice_date(created_date);
                                            // The day label is reduced to the bare words Today or
                                            // Yesterday when the helper's text contains them, so
                                            // every row of those days shares one header. For
                                            // example, rows dated today, today, yesterday get the
                                            // headers Today, none, Yesterday.
                                            String time = CommonFunctions.getDateTodayOrYesterday(created_date);
                                            if (time.contains("Today")) {
                                                time = "Today";
                                            }
                                            if (time.contains("Yesterday")) {
                                                time = "Yesterday";
                                            }
                                            if (!saveTime.equalsIgnoreCase(time)) {
                                                completeInvocie.setHeaderOfDate(time);
                                            } else {
                                                completeInvocie.setHeaderOfDate("");
                                            }
                                            saveTime = time;
                                            CommonFunctions.isLogPrintValue("time", time);
                                            completeInvocie.setBill_url(CommonFunctions.isTagExists(jsonObject1, "bill_url"));
                                            // is_deleted is read strictly, so a row without it
                                            // throws and stops the rest of the page. Rows already
                                            // appended stay, and the loader is hidden in the
                                            // catch.
                                            completeInvocie.setIs_deleted(jsonObject1.getBoolean("is_deleted"));
                                            Customer customer = new Customer();
                                            String customerData = CommonFunctions.isTagExists(jsonObject1, "customer");
                                            // The customer comes back as text. A JSON null or an
                                            // empty value leaves the row without a customer, which
                                            // the detail launch tolerates.
                                            if (customerData.equalsIgnoreCase("null") || customerData.equalsIgnoreCase("")) {
                                                customer = null;
                                            } else {
                                                JSONObject customerObject = new JSONObject(customerData);
                                                customer.setFirst_name(CommonFunctions.isTagExists(customerObject, "first_name"));
                                                customer.setLast_name(CommonFunctions.isTagExists(customerObject, "last_name"));
                                                customer.setEmail(CommonFunctions.isTagExists(customerObject, "email"));
                                                customer.setPhone_number(CommonFunctions.isTagExists(customerObject, "phone_number"));
                                                customer.setCustomer_id(CommonFunctions.isTagExists(customerObject, "customer_id"));
                                            }
                                            completeInvocie.setCustomer(customer);
                                            completeInvocieArrayList.add(completeInvocie);
                                        }
                                    }
                                }
                                // After a successful response with no rows at all, an empty text
                                // is shown that differs between invoices and sales returns.
                                if (completeInvocieArrayList.size() == 0) {
                                    noList.setVisibility(View.VISIBLE);
                                    if (!isSalesReturnList)
                                        noList.setText(R.string.str_complete_no);
                                    else
                                        noList.setText(R.string.str_noRecordFound);
                                }
                                // This depends on setComplete having created
                                // invoiceCompleteAdapter before the response arrived.
                                invoiceCompleteAdapter.notifyDataSetChanged();
                            } else {
                                CommonFunctions.toastShort(getActivity(), "Some Error Found! Please try again");
                            }
                        }
                        loader.setVisibility(View.GONE);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                    if (typeRequest == 1) {
                        loader.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            try {
                if (invoiceCompleteAdapter != null)
                    invoiceCompleteAdapter.notifyDataSetChanged();
                if (invoiceoffLineArrayList.size() == 0) {
                    noList.setVisibility(View.VISIBLE);
                } else {
                    noList.setVisibility(View.GONE);
                }
                noList.setText("No Internet Connection");
                CommonFunctions.toastLong(getActivity(), getString(R.string.slow_internet_msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                setComplete(invoice_custom_list);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    invoiceCompleteAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addEditStock(Object object, int code, int position, boolean whichService) {

    }

    @Override
    public void invoiceHold(int pos) {

    }

    @Override
    public void invoiceHold(int action, int pos) {

    }

    @Override
    public void invoiceHold(Object object, int action, int pos) {

    }

    @Override
    public void invoiceAddProduct() {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Toast.makeText(homeActivity, "Internet not connected", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(homeActivity, "Internet connected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invoiceId(int printAction, int position, String InvoiceID) {
        if (position >= 0) {
            setCompletedInvoiceListclick(position);
        }
    }

    /**
     * Runs a search page for a phone number or a date and appends the results. The term is saved
     * for pagination, and the request is not kept in call2, so tab changes do not cancel it.
     */
    private void searchInoiceApiList(String data, int cnt) {
        if (CommonFunctions.isInternetAvailableOrNot(getActivity())) {
            searchInvoiceData = data;
            Call<ResponseBody> call;
            // Sales-return search sends one map: date for typeRequest 3, otherwise
            // customer_phone_number, plus the page. Normal mode picks the date-wise or the search
            // endpoint the same way.
            if (isSalesReturnList) {
                final HashMap<String, Object> params = new HashMap<>();
                if (typeRequest == 3) {
                    params.put("date", data);
                } else {
                    params.put("customer_phone_number", data);
                }
                params.put("page", cnt);
                call = apiInterface.salesReturnSearchAPI("Token " + user.getToken(), params);
            } else {
                // typeRequest 3 for calendar date
                if (typeRequest == 3) {
                    call = apiInterface.dateWiseInvoice("Token " + user.getToken(), data, cnt);
                } else {
                    call = apiInterface.searchInoice("Token " + user.getToken(), data, cnt);
                }
            }
            loader.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonRootObject = null;
                    String data = "";
                    try {
                        if (response.body() != null)
                            data = response.body().string();
                        noList.setVisibility(View.GONE);
                    } catch (final Exception e) {
                        noList.setVisibility(View.VISIBLE);
                        noList.setText(R.string.str_complete_nolist);
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("invoice list : ", data);
                    try {
                        if (!data.equals("")) {
                            jsonRootObject = new JSONObject(data);
                            final String code = CommonFunctions.isTagExists(jsonRootObject, "code");
                            CommonFunctions.isLogPrintValue("invoice list : ", data);
                            if (code.equals("200")) {
                                // Unlike callInvoiceList, the next search page is derived from the
                                // page just asked for. For example, page 1 sets searchCnt to 2.
                                // Marking serarchInvoice makes later scrolls continue this search.
                                FragmentHoldInvoice.this.searchCnt = cnt + 1;
                                serarchInvoice = true;
                                num = Integer.parseInt(CommonFunctions.isTagExists(jsonRootObject, "num_pages"));
                                if (isSalesReturnList) {
                                    setupSalesReturnData(jsonRootObject);
                                } else {
                                    JSONArray jsonArray = jsonRootObject.optJSONArray("invoice");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            CompleteInvocie completeInvocie = new CompleteInvocie();
                                            completeInvocie.setId(CommonFunctions.isTagExists(jsonObject1, "id"));
                                            completeInvocie.setInvoice_id(CommonFunctions.isTagExists(jsonObject1, "invoice_id"));
                                            completeInvocie.setSub_total(CommonFunctions.isTagExists(jsonObject1, "sub_total"));
                                            completeInvocie.setTotal(CommonFunctions.isTagExists(jsonObject1, "total"));
                                            completeInvocie.setdisc_total(CommonFunctions.isTagExists(jsonObject1, "total_discount"));
                                            completeInvocie.setInvoice_payment_status(CommonFunctions.isTagExists(jsonObject1, "invoice_payment_status"));
                                            String date = CommonFunctions.isTagExists(jsonObject1, "created_date");
                                            completeInvocie.setinvoice_date(date);
                                            String time = CommonFunctions.getDateTodayOrYesterday(date);
                                            if (!saveTime.equalsIgnoreCase(time)) {
                                                completeInvocie.setHeaderOfDate(time);
                                            } else {
                                                completeInvocie.setHeaderOfDate("");
                                            }
                                            saveTime = time;
                                            CommonFunctions.isLogPrintValue("time", time);

                                            try {
                                                JSONObject billedBy = jsonObject1.getJSONObject("bill_by");
                                                completeInvocie.setBilledBy(CommonFunctions.isTagExists(billedBy, "name"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            completeInvocie.setBill_url(CommonFunctions.isTagExists(jsonObject1, "bill_url"));
                                            completeInvocie.setIs_deleted(jsonObject1.getBoolean("is_deleted"));
                                            String customerData = CommonFunctions.isTagExists(jsonObject1, "customer");
                                            CommonFunctions.isLogPrintValue("Print Customer", customerData);
                                            Customer customer = new Customer();
                                            // A JSON null or empty customer leaves the row without
                                            // a customer, as in the plain list.
                                            if (customerData.equalsIgnoreCase("null") || customerData.equalsIgnoreCase("")) {
                                                customer = null;
                                            } else {
                                                JSONObject customerObject = new JSONObject(customerData);
                                                customer.setFirst_name(CommonFunctions.isTagExists(customerObject, "first_name"));
                                                customer.setLast_name(CommonFunctions.isTagExists(customerObject, "last_name"));
                                                customer.setEmail(CommonFunctions.isTagExists(customerObject, "email"));
                                                customer.setPhone_number(CommonFunctions.isTagExists(customerObject, "phone_number"));
                                                customer.setCustomer_id(CommonFunctions.isTagExists(customerObject, "customer_id"));
                                            }
                                            completeInvocie.setCustomer(customer);
                                            completeInvocieArrayList.add(completeInvocie);
                                        }
                                    }
                                }
                                // An empty result shows no-record text in sales-return mode and
                                // the completed empty text otherwise.
                                if (completeInvocieArrayList.size() == 0) {
                                    noList.setVisibility(View.VISIBLE);
                                    if (isSalesReturnList)
                                        noList.setText(R.string.str_noRecordFound);
                                    else
                                        noList.setText(R.string.str_complete_no);
                                }
                                invoiceCompleteAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });

        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }

    }

    /**
     * Maps each sales_return entry onto a CompleteInvocie so sales returns share the completed
     * adapter. The refund amount becomes the total and updated_on the date. Headers come from the
     * shared saveTime, and any failure stops the remaining entries of the page.
     */
    private void setupSalesReturnData(JSONObject jsonRootObject) {
        try {
            JSONArray jsonArray = jsonRootObject.optJSONArray("sales_return");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    CompleteInvocie completeInvocie = new CompleteInvocie();
                    // The row id is the linked invoice. The local id is SR- plus sales_return_id,
                    // which never contains INVSaleReg.
                    completeInvocie.setId(CommonFunctions.isTagExists(jsonObject1, "invoice"));
                    completeInvocie.setLocal_invoice_id("SR-" + CommonFunctions.isTagExists(jsonObject1, "sales_return_id"));
                    completeInvocie.setInvoice_id(CommonFunctions.isTagExists(jsonObject1, "store_invoice_id"));
                    completeInvocie.setTotal(CommonFunctions.isTagExists(jsonObject1, "refund_amount"));

                    String updated_on = CommonFunctions.isTagExists(jsonObject1, "updated_on");
                    String salesReturnURL = "";
                    try {
                        // getString throws when the key is missing. The catch then leaves the
                        // credit note URL empty.
                        if (jsonObject1.getString("sales_unique_number") != null)
                            salesReturnURL = CommonFunctions.isTagExists(jsonObject1, "sales_unique_number");
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }
                    completeInvocie.setCreditNoteURL(salesReturnURL);
                    try {
                        // Entries without a user object get an empty billed-by name instead of
                        // failing the page.
                        JSONObject user = jsonObject1.getJSONObject("user");
                        completeInvocie.setBilledBy(user.getString("name"));
                    } catch (Exception e) {
                        completeInvocie.setBilledBy("");
                        CommonFunctions.printStackTrace(e);
                    }
                    completeInvocie.setinvoice_date(updated_on);
                    // Day labels follow the same Today and Yesterday reduction and header rule as
                    // the plain list.
                    String time = CommonFunctions.getDateTodayOrYesterday(updated_on);
                    if (time.contains("Today")) {
                        time = "Today";
                    }
                    if (time.contains("Yesterday")) {
                        time = "Yesterday";
                    }
                    if (!saveTime.equalsIgnoreCase(time)) {
                        completeInvocie.setHeaderOfDate(time);
                    } else {
                        completeInvocie.setHeaderOfDate("");
                    }
                    saveTime = time;
                    completeInvocieArrayList.add(completeInvocie);
                }
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }
}
