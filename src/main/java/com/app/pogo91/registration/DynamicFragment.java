/*
 * Shows a paged list of products for one category, or for the user's store catalogue when the
 * category id is "-1", and lets the user add them to a store. onCreate reads the arguments packed
 * by newInstance and requests page 1. getData's callback creates or extends the
 * RecommendedAdapter, and the scroll listener added in resetData asks for further pages while the
 * loading flag and the server's page count allow. The adapter is handed this fragment as its
 * GetStatusListener, and statusCheck switches the bottom bar between its idle and add-selected
 * states from the quantity it receives. The check argument chooses between a mode with a skip path
 * to AllowPermissionActivity and a mode offering manual product entry.
 */
package com.app.pogo91.registration;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.RecommendedAdapter;
import com.app.beans.CategoryProducts;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.AllowPermissionActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicFragment extends Fragment implements GetStatusListener, View.OnClickListener {
    private static final String CAT_ID = "cat_id";
    private static final String STORE_ID = "store_id";
    private static final String CHECK = "check";
    /**
     * Mode flag read from the arguments: 0 shows the skip option and triggers the tax setup in
     * onCreate, while 1 hides skip and can show the manual add-product entry.
     */
    private int check = 0;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ApiInterface apiInterface;
    private User user;
    private RecyclerView recyclerView;
    private RecommendedAdapter recommendedAdapter;
    private TextView noItemTextView, total_products;
    private String store_Id;
    private LinearLayout lin_add_new_grey, lin_sort,skipLayout,addproductlayout,
            addSlectedLayout,addProducts, bottom;
    private Button addAllBtn;
    private String catId;
    /**
     * List first handed to the adapter. The sort methods reorder it in place, and addAllBtn and
     * getDialog use its size.
     */
    private List<CategoryProducts> categoryProductsList;
    /**
     * Copy of categoryProductsList rebuilt after each non-empty page; the sort sheet's cancel
     * option hands it back to the adapter to undo a sort.
     */
    private List<CategoryProducts> categoryProductsList2;
    private BottomSheetDialog dialog;
     /**
      * Static, so every instance shares it. onResume consumes it by clearing it before asking
      * HomeActivity to switch frames.
      */
     static boolean CHECK_PRODUCT_ADDED = false;
     private TextView add_selected_txt,addSelectText;
     View greyLine;
     private ImageView add_selected_icon;



    /**
     * pageNum holds the server's num_pages and stays 0 until a response parses it. countPages is
     * the last page requested and starts at 1 for the request made in onCreate.
     */
    private int pageNum = 0, countPages = 1;
    /**
     * Lets only one page request run at a time: the scroll listener clears it before fetching, and
     * a non-empty page or a failed call sets it again.
     */
    private boolean loading = true;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    ProgressBar bottomLoader;
    /**
     * Assigned to this fragment in onResume and given to the adapter when the first page creates
     * it.
     */
    private GetStatusListener mListener;

    /**
     * Latest quantity passed to statusCheck.
     */
    int totalQty = 0;
    private final HashMap<Integer, String> selectedMapProduct = new HashMap<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance. The first page is requested before onCreateView has created any views.
        this.catId = getArguments().getString(CAT_ID);
        this.store_Id = getArguments().getString(STORE_ID);
        this.check =getArguments().getInt(CHECK);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(getActivity());
        getData(countPages);
        // Only mode 0 triggers the tax setup.
        if(check==0)
        {
            CommonFunctions.callSetTax(getActivity());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        noItemTextView = rootView.findViewById(R.id.txtTabItemNumber);
        total_products = rootView.findViewById(R.id.total_products);
        bottomLoader = rootView.findViewById(R.id.bottomLoader_ProgressBar_ID);
        // The footer spinner stays hidden until the scroll listener requests another page.
        bottomLoader.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        addAllBtn=rootView.findViewById(R.id.addAllBtn);
        addAllBtn.setOnClickListener(this);
        addProducts=rootView.findViewById(R.id.lin_checkout);
        addProducts.setOnClickListener(this);
        addProducts.setClickable(false);
        addSelectText=rootView.findViewById(R.id.txt_add_new_product);
        addSelectText.setText(getString(R.string.txt_add_selected));
        lin_add_new_grey=rootView.findViewById(R.id.lin_add_new);
        addSlectedLayout=rootView.findViewById(R.id.addSlectedLayout);
        addSlectedLayout.setOnClickListener(this);
        lin_sort=(LinearLayout)rootView.findViewById(R.id.lin_filter);
        lin_sort.setOnClickListener(this);
        greyLine=rootView.findViewById(R.id.gray_line);
        skipLayout=rootView.findViewById(R.id.lin_skip_layout);
        skipLayout.setOnClickListener(this);
        addproductlayout=rootView.findViewById(R.id.lin_add);
        addproductlayout.setOnClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        // The list is laid out vertically with nested scrolling off; fixed size tells RecyclerView
        // that adapter changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        bottom=rootView.findViewById(R.id.layoutBottomBar);
        add_selected_txt=rootView.findViewById(R.id.add_selected_txt);
        add_selected_icon=rootView.findViewById(R.id.add_selected_icon);
        // resetData must run after the layout manager is set, because its scroll listener captures
        // that manager.
        resetData();
        return rootView;
    }

    //=====Func to set Base data again/Pagination ke time reset krne ke liye
    private void resetData() {
        noItemTextView.setVisibility(View.GONE);
        // Mode 1 keeps the manual add entry's space reserved but hidden until statusCheck shows
        // it, while mode 0 shows the skip option instead.
        if (check == 1) {
            skipLayout.setVisibility(View.GONE);
            addproductlayout.setVisibility(View.INVISIBLE);
            addProducts.setVisibility(View.VISIBLE);
        } else {
            skipLayout.setVisibility(View.VISIBLE);
            addproductlayout.setVisibility(View.GONE);
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Each downward scroll that reaches the bottom advances countPages once. For example, with
        // pageNum 3, page 1 comes from onCreate and the next two bottom hits fetch pages 2 and 3.
        // The third moves countPages to 4, which exceeds pageNum, so nothing is fetched and
        // loading stays false, ending paging.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // The last item counts as on screen when the first visible position plus the
                    // visible child count reaches the item count, e.g. 7 + 3 >= 10.
                    if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                        if (loading) {
                            loading = false;
                            countPages = countPages + 1;
                            if (countPages <= pageNum) {
                              bottomLoader.setVisibility(View.VISIBLE);
                              getData(countPages);
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages + "");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener = this;
        // The flag is cleared before the frame change so it acts only once. The cast expects a
        // HomeActivity host, and any exception, including a failed cast, is only printed.
        try
        {
            if(CHECK_PRODUCT_ADDED){
                CHECK_PRODUCT_ADDED=false;
                ((HomeActivity)getActivity()).changeFrameCallback(18,1);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    //Function to create object of modal  of this class and asign values.
    public static DynamicFragment newInstance(int sectionNumber, String cat_id, String storeId, int check) {
        // Packs the section number, category id, store id and mode into the arguments bundle that
        // onCreate reads back.
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(CAT_ID, cat_id);
        args.putString(STORE_ID, storeId);
        args.putInt(CHECK, check);
        fragment.setArguments(args);
        return fragment;
    }


    //=========Func for get all product data as per paginaTION IN HOME BY default callss.
    private void getData(int page_num) {
        // Without a connection only a toast is shown and no request is made.
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
          String auth = user.getToken();
            Call<ResponseBody> call;
            // Category id "-1" selects the master catalogue for the user's own store and
            // overwrites store_Id with the saved user's store id. Any other id fetches that
            // category's products. Both calls send the saved token prefixed with "Token ".
            if (catId.equals("-1"))
            {
                store_Id = user.getStore_id();
                call = apiInterface.getMasterProduct("Token " + auth, store_Id, "", page_num);
            } else {
                call = apiInterface.getCategoryData("Token " + auth, catId, page_num);
            }

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The footer spinner and the wait dialog are hidden first, whatever the
                        // response holds.
                        bottomLoader.setVisibility(View.GONE);
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String s = "";
                    try {
                        // A null body throws here; the exception is printed and s stays empty, so
                        // the parsing below is skipped. Only master catalogue responses are cached
                        // in preferences under "response".
                        s = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", s);
                        if (catId.equals("-1")) {
                            CommonFunctions.setPrefsData(getActivity(), "response", s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!s.equals("")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");

                            try {
                                // A missing or non-numeric num_pages leaves pageNum at its
                                // previous value. Before any successful parse that value is 0,
                                // which blocks further paging.
                                String page = CommonFunctions.isTagExists(jsonObject, "num_pages");
                                pageNum = Integer.parseInt(page);
                            } catch (Exception e) {
                            }
                            switch (code) {
                                case "200":
                                    JSONArray jsonArray = jsonObject.getJSONArray("products");
                                    // An empty product array shows the no-items text and disables
                                    // sorting, and it does not re-arm loading.
                                    if (jsonArray.length() > 0) {
                                        loading = true;
                                        Gson gson = new Gson();
                                        // The anonymous TypeToken subclass carries the generic
                                        // List<CategoryProducts> type to Gson, which erasure would
                                        // otherwise hide.
                                        Type listType = new TypeToken<List<CategoryProducts>>() {
                                        }.getType();
                                        List<CategoryProducts> categoryProductsListt = gson.fromJson(jsonArray.toString(), listType);
                                        // The first non-empty page creates the adapter around the
                                        // list kept in categoryProductsList; later pages go
                                        // through addList.
                                        if (recommendedAdapter != null) {
                                            recommendedAdapter.addList(categoryProductsListt);
                                        } else {
                                            categoryProductsList = categoryProductsListt;
                                            recommendedAdapter = new RecommendedAdapter(getActivity(), categoryProductsList, mListener);
                                            recyclerView.setAdapter(recommendedAdapter);
                                        }
                                        // Rebuilt after every non-empty page, so cancel restores
                                        // the order of categoryProductsList as it stood after the
                                        // latest load.
                                        categoryProductsList2 = new ArrayList<>(categoryProductsList);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        lin_sort.setEnabled(true);
                                    } else {
                                        noItemTextView.setVisibility(View.VISIBLE);
                                        lin_sort.setEnabled(false);
                                    }
                                    break;
                                // Any code other than "200" hides the list, the product total and
                                // the add-all button, then shows an error toast.
                                default:
                                    recyclerView.setVisibility(View.GONE);
                                    total_products.setVisibility(View.GONE);
                                    addAllBtn.setVisibility(View.GONE);
                                    CommonFunctions.toastShort(getActivity(), "Some Error Found! Please try again");
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                  bottomLoader.setVisibility(View.GONE);
                    // Cancels the call after failure and re-arms loading, so the failed page is
                    // requested again on the next scroll.
                    call.cancel();
                    countPages = page_num - 1;
                    loading = true;
                }
            });
        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }


    /**
     * Only qty is used; the two frame arguments are ignored. Above zero, the add-selected layout
     * bounces in with an orange icon and text, the bottom bar appears, and skip and its divider
     * are hidden. At zero, the grey add layout returns and, in mode 0, skip and the divider come
     * back. Any exception is caught and printed.
     */
    @Override
    public void statusCheck(int currentFrame, int totalFrame,int qty)
    {
        try
        {
            totalQty=qty;
            Animation bounce = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.bounce);
          if(qty>0)
          {
              lin_add_new_grey.setVisibility(View.GONE);
              addSlectedLayout.setVisibility(View.VISIBLE);
              addSlectedLayout.setAnimation(bounce);
              bottom.setVisibility(View.VISIBLE);
              add_selected_icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange_color_code), PorterDuff.Mode.SRC_IN);
              add_selected_txt.setTextColor(getResources().getColor(R.color.orange_color_code));
              addSelectText.setClickable(true);


              // Manual add entry appears next to the selection only in mode 1.
              if(check == 1)
              {
                  addproductlayout.setVisibility(View.VISIBLE);
              }
              else
              {
                  addproductlayout.setVisibility(View.GONE);
              }
              skipLayout.setVisibility(View.GONE);
              greyLine.setVisibility(View.GONE);
          }
          else {

              lin_add_new_grey.setVisibility(View.VISIBLE);
              lin_add_new_grey.setAnimation(bounce);
              addSlectedLayout.setVisibility(View.GONE);
              add_selected_txt.setTextColor(getResources().getColor(R.color.grey_color_border));
              if(check==0)
              {
                  skipLayout.setVisibility(View.VISIBLE);
                  greyLine.setVisibility(View.VISIBLE);}
          }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAllBtn:
                // A null list means no page has loaded yet, so the button does nothing. Otherwise
                // the confirmation quotes categoryProductsList's size.
                if (categoryProductsList == null) {
                    break;
                }
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.areyouSure))
                        .setMessage("Do you want to add "+ categoryProductsList.size()+ " products into store?")
                        .setPositiveButton("YES", (dialog1, which) -> {
                         List <String> listprods = new ArrayList<>();
                            for (CategoryProducts trans : categoryProductsList) {
                                listprods.add(trans.getId())  ;
                            }
                              // List.toString gives "[12, 15]" for ids 12 and 15, and the regex
                              // strips the brackets to "12, 15", which is sent as one
                              // comma-separated value.
                              String  allSelectedProdIds=listprods.toString().replaceAll("[\\[\\]]", "");
                            addProductByIds(allSelectedProdIds);

                        })
                        .setNegativeButton(getString(R.string.str_cancel), null).show();
                break;
            case R.id.addSlectedLayout:
                // The whole loaded list is stored as JSON under masterDataBaseProduct.
                // AddProductsFromRegistration is then started with the store id and mode as
                // extras, under request code 1.
                String productJSONT = new Gson().toJson(categoryProductsList);
                CommonFunctions.setPrefsData(getActivity(), ConfigConstants.masterDataBaseProduct, productJSONT);
                Intent newIntent = new Intent(getActivity(), AddProductsFromRegistration.class);
                newIntent.putExtra("storeId", store_Id);
                newIntent.putExtra(CHECK, check);
                startActivityForResult(newIntent, 1);
                break;
            case R.id.lin_add:

                // ProductAddActivity opens only when the stored product permission is granted;
                // otherwise the tap does nothing.
                boolean isAddProduct = CommonFunctions.getUserPermission(getActivity(), ConfigConstants.product_USERPERMISSION);
                if (isAddProduct) {
                    Intent i = new Intent(getActivity(), ProductAddActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.lin_filter:
                showBottomSheetDialog();
                break;
            case R.id.lin_skip_layout:
                // Skipping opens AllowPermissionActivity as if coming from login. finishAffinity
                // then closes this activity and those below it in the same task, so back cannot
                // return here.
                Intent allowPermission = new Intent(getContext(), AllowPermissionActivity.class);
                allowPermission.putExtra("Callingfrom", "LOGIN");
                allowPermission.putExtra("FFLoader", "0");
                startActivity(allowPermission);
                getActivity().finishAffinity();
                break;
        }
    }

    /**
     * Reports success using categoryProductsList's size. In mode 0, OK moves on to
     * AllowPermissionActivity and clears the task; in mode 1, OK only dismisses the dialog.
     */
    public void getDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(categoryProductsList.size()+ " " +"products added into your store successfully." + " " +
                        "You can add stock by going to stock" + " "+ "Management")
                .setPositiveButton("OK", (dialog, id) -> {
                   if (check == 0){
                    Intent allowPermission = new Intent(getActivity(), AllowPermissionActivity.class);
                    allowPermission.putExtra("Callingfrom", "LOGIN");
                    allowPermission.putExtra("FFLoader", "0");
                    startActivity(allowPermission);
                    getActivity().finishAffinity();}
                }).show();
    }


    public void showBottomSheetDialog() {
        // A new sheet is built on every open and kept in the dialog field so the option listeners
        // can dismiss it.
        View view = getLayoutInflater().inflate(R.layout.dialog_sheet_sortfilter_content, null);
        dialog = new BottomSheetDialog(getActivity());
        mapView(view);
        dialog.setContentView(view);
        dialog.show();
    }

    private void mapView(View view) {
        // Only the sort section of the shared sheet layout is used; the filter section and the
        // unpublished option are hidden.
        view.findViewById(R.id.layoutFilterType).setVisibility(View.GONE);
        view.findViewById(R.id.layoutSortType).setVisibility(View.VISIBLE);

        TextView txtAtoZ = view.findViewById(R.id.txtAtZ);
        TextView txtZtoA = view.findViewById(R.id.txtZtA);

        TextView txt_unpublished = view.findViewById(R.id.txt_unpublished);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        txt_unpublished.setVisibility(View.GONE);

        //high/low price sort
        TextView txt_price_high = view.findViewById(R.id.txt_price_high_txt);
        TextView txt_price_low = view.findViewById(R.id.txt_price_low_txt);
        txt_price_high.setVisibility(View.VISIBLE);
        txt_price_low.setVisibility(View.VISIBLE);
        // Price options and cancel go through filetrBy, and the name options go through sortBy.
        // Flag 3 restores the saved order.
        setOnClickListnerFilter(txt_price_high, 1);
        setOnClickListnerFilter(txt_price_low, 2);

        setOnClickListnerSort(txtAtoZ, 1);
        setOnClickListnerSort(txtZtoA, 2);

        setOnClickListnerFilter(txtCancel, 3);
    }

    private void setOnClickListnerSort(TextView view, int flag_click) {
        // Each option applies its order and then closes the sheet stored by showBottomSheetDialog.
        view.setOnClickListener(v -> {
            sortBy(flag_click);
            dialog.dismiss();
        });
    }

    private void setOnClickListnerFilter(TextView view, int flag_click) {
        view.setOnClickListener(v -> {
            filetrBy(flag_click);
            dialog.dismiss();
        });
    }


    public void sortAscendingOrder() {
        try {
            if (categoryProductsList.size() != 0) {
                // Names are compared after lowercasing, so "banana", "Apple", "cherry" sorts to
                // Apple, banana, cherry. A null list or name throws, and the exception is only
                // printed.
                Collections.sort(categoryProductsList, (Product, product1) -> Product.getName().toLowerCase()
                        .compareTo(product1.getName().toLowerCase()));
                recommendedAdapter.filter(categoryProductsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortDescendingOrder() {
        try {
            if (categoryProductsList.size() != 0) {
                // The comparator arguments are swapped to reverse the name order.
                Collections.sort(categoryProductsList, (Product, product1) -> product1.getName().toLowerCase()
                        .compareTo(Product.getName().toLowerCase()));
                recommendedAdapter.filter(categoryProductsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortByPriceLowtoHigh() {
        try {
            if (categoryProductsList != null && categoryProductsList.size() != 0) {
                // Orders by the first variant's selling price. Collections.sort is stable, so
                // prices 50, 20, 50 become 20, 50, 50 with the two 50s in their earlier order. A
                // product without variants makes get(0) throw, which is caught and skips the
                // adapter refresh.
                Collections.sort(categoryProductsList, (Product, product1) -> {
                    if (categoryProductsList.size() > 0) {
                        if (Product.getVariant().get(0).getSelling_price() < product1.getVariant().get(0).getSelling_price())
                        {
                            return -1;
                        } else if (Product.getVariant().get(0).getSelling_price() > product1.getVariant().get(0).getSelling_price()) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } else {
                        return 0;
                    }
                });

            }

            // Unlike the other sorts, this refresh also runs when the list is empty.
            recommendedAdapter.filter(categoryProductsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortByPriceHightoLow() {
        try {
            if (categoryProductsList.size() != 0) {
                Collections.sort(categoryProductsList, new Comparator<CategoryProducts>() {
                    @Override
                    public int compare(CategoryProducts Product, CategoryProducts product1) {
                        if (categoryProductsList.size() > 0) {
                            // Same comparison as low-to-high with the return values swapped, so
                            // prices 20, 50, 35 become 50, 35, 20.
                            if (Product.getVariant().get(0).getSelling_price() > product1.getVariant().get(0).getSelling_price())
                            {
                                return -1;
                            } else if (Product.getVariant().get(0).getSelling_price() < product1.getVariant().get(0).getSelling_price()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                });

                recommendedAdapter.filter(categoryProductsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortBy(int value) {
        // Values other than 1 and 2 are ignored.
        switch (value) {
            case 1:
                sortAscendingOrder();
                break;
            case 2:
                sortDescendingOrder();
                break;
        }

    }

    private void filetrBy(int value) {
        switch (value) {
            case 1:
                sortByPriceLowtoHigh();
                break;
            case 2:
                sortByPriceHightoLow();
                break;
            case 3:
                // Hands the adapter the copy taken at the last non-empty page load, undoing any
                // sort made since.
                try {
                    recommendedAdapter.filter(categoryProductsList2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    //==func to add selected products directly by ids comma seprated from this scren
    private void addProductByIds(String allIdssaperateByCommas) {
        // Posts the store id, plus the ids as master_product_id, while a wait dialog shows. A
        // "200" code opens the success dialog. The wait dialog is closed on every path: other
        // codes, an empty or null body, bad JSON and network failure.
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            String authToken = user.getToken();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("store_id", store_Id);
            hashMap.put("master_product_id", allIdssaperateByCommas);
            Call<ResponseBody> callApi = apiInterface.addMasterProduct("Token " + authToken, hashMap);
            callApi.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String s = "";
                    try {
                        s = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!s.equals("")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {

                                getDialog();

                            }
                            CommonFunctions.closeWaitDialog();

                        } else {
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.closeWaitDialog();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }


    /**
     * The result from AddProductsFromRegistration under request code 1 only reaches the
     * superclass; nothing here acts on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Logs the loaded list as JSON; both frame arguments are ignored.
     */
    public void selectedProduct(int currentFrame, int totalFrame) {
        Log.e("jsonCartList: ", "---" + new Gson().toJson(categoryProductsList));
    }


}
