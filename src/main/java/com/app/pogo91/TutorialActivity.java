/*
 * Shows a list of tutorials that the user can narrow by language and category or search by text,
 * and opens a tutorial's detail screen when a row is tapped. initialViews wires the views and
 * spinner listeners, then callTutorial loads the dashboard response, which fills the tutorial list
 * and both spinners. Spinner picks go through callFilterTutorialWithCategory or
 * callFilterTutorialWithoutCategory, and the search box goes through callSearchTutorial; each
 * rebuilds the shared tutorial list and rebinds the list view. Each display list has a parallel
 * list of integer ids kept in the same order, so a row or spinner position maps straight to an id.
 * The spinnerTouched flag lets only user touches, not programmatic selections, start filter
 * requests.
 */
package com.app.pogo91;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.tutorials.TutorialTitleActivity;
import com.app.pogo91.tutorials.adapter.TutorialAdapter;
import com.app.pogo91.tutorials.adapter.TutorialSpinnerCategoryAdapter;
import com.app.pogo91.tutorials.adapter.TutorialSpinnerLanguageAdapter;
import com.app.pogo91.tutorials.beans.TutorialBeans;
import com.app.pogo91.tutorials.beans.TutorialSpinnerCategory;
import com.app.pogo91.tutorials.beans.TutorialSpinnerLanguage;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.NoDefaultSpinner;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener for the back and search-icon buttons; the other views use inline
 * listeners set up in initialViews.
 */
public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView custom_list;
    private TutorialAdapter tutorialAdapter;
    /**
     * Shared by every TutorialAdapter created here and filled in place by the response callbacks;
     * TutorialId must hold one id per entry in the same order.
     */
    private final ArrayList<TutorialBeans> tutorialBeansList = new ArrayList<>();
    /**
     * When built by initialViews, the close button or callFilterTutorialWithCategory, entry 0 is
     * the "All" item with id "0" and server categories follow it.
     */
    private final ArrayList<TutorialSpinnerCategory> tutorialSpinnerCategoryArrayList = new ArrayList<>();
    private TutorialSpinnerCategoryAdapter tutorialSpinnerCategoryAdapter;
    private Spinner spinner_tutorial_language, spinner_filter_category;
    /**
     * Parallel to tutorialSpinnerCategoryArrayList: CategoryId.get(p) is the id of the category
     * shown at spinner position p, so both lists are cleared and refilled together.
     */
    ArrayList<Integer> CategoryId = new ArrayList<>();
    /**
     * Parallel to tutorialSpinnerLanguageArrayList; the language list has no "All" item, so
     * position 0 is the first language from the server.
     */
    ArrayList<Integer> LanguageId = new ArrayList<>();
    /**
     * Parallel to tutorialBeansList; the list click handler reads TutorialId.get(i) for row i.
     */
    ArrayList<Integer> TutorialId = new ArrayList<>();
    /**
     * Last language and category ids the user chose; 0 means none chosen, and a language id of 0
     * is sent to the server as 1.
     */
    private int cat_id, lang_id;
    /**
     * Spinner positions saved on user picks and restored after the spinners are rebuilt from a new
     * response.
     */
    private int position_category, position_language;

    private final ArrayList<TutorialSpinnerLanguage> tutorialSpinnerLanguageArrayList = new ArrayList<>();
    private TutorialSpinnerLanguageAdapter tutorialSpinnerLanguageAdapter;

    private TextView txt_header, filter_category;
    private User user;
    private ApiInterface apiInterface;
    /**
     * category_id, language_id and tutorial_id are scratch values that hold the id of the entry
     * just added while a response is parsed.
     */
    private String category_id;
    private String language_id;
    private ImageView img_back, img_search;
    private HomeActivity homeActivity;
    private LinearLayout layoutTop;
    private ImageView imgclose, imgsearch;
    private EditText edtSearch;
    private String tut_id;
    private String tutorial_id;
    private RelativeLayout rel_layout;
    /**
     * Set to true by a touch on either spinner and reset after each selection callback, so
     * selections made by code start no request.
     */
    private Boolean spinnerTouched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // All view wiring and the first data load happen in initialViews.
        initialViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only defers to the superclass; the new intent is not stored, so getIntent keeps
        // returning the one that started the activity.
        super.onNewIntent(intent);
    }


    /**
     * Must run after setContentView, since each findViewById here reads the activity_tutorial
     * layout; the network setup near the end must precede callTutorial.
     */
    public void initialViews() {
        // The casts require both spinners to be NoDefaultSpinner views in the layout, although the
        // fields are typed as Spinner.
        spinner_tutorial_language = (NoDefaultSpinner) findViewById(R.id.spinner_tutorial_language);
        spinner_filter_category = (NoDefaultSpinner) findViewById(R.id.spinner_filter_category);
        custom_list = findViewById(R.id.custom_list);
        txt_header = findViewById(R.id.txt_header);
        rel_layout = findViewById(R.id.rel_layout);
        // The header row starts visible and the search bar (layoutTop) starts hidden; the search
        // icon and close button switch between them.
        rel_layout.setVisibility(View.VISIBLE);
        layoutTop = findViewById(R.id.layoutTop);
        layoutTop.setVisibility(View.GONE);
        filter_category = findViewById(R.id.filter_category);
        img_search = findViewById(R.id.img_search);
        // imageButton2 runs the search and imageButton1 closes the search bar.
        imgsearch = (ImageButton) findViewById(R.id.imageButton2);
        imgclose = (ImageButton) findViewById(R.id.imageButton1);
        img_search.setVisibility(View.VISIBLE);
        img_search.setOnClickListener(this);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(R.string.str_search_tutorial);
        //Back button
        img_back = findViewById(R.id.img_back);
        img_back.setImageResource(R.drawable.back_ic);
        img_back.setScaleX(1.0f);
        img_back.setOnClickListener(this);
        //Title
        txt_header = findViewById(R.id.txt_header);
        txt_header.setGravity(Gravity.LEFT);
        txt_header.setText("Tutorials");
        //Search Button
        imgsearch.setOnClickListener(view -> callSearchTutorial(edtSearch.getText().toString()));
        //Close Button
        imgclose.setOnClickListener(view -> {
            // Closing the search restores the header row and reloads the unfiltered dashboard.
            img_search.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.GONE);
            edtSearch.setText("");
            CommonFunctions.hideSoftKeyboard(TutorialActivity.this);
            // callTutorial appends to these lists without clearing them, so all three display
            // lists and their id lists are emptied here first.
            tutorialBeansList.clear();
            TutorialId.clear();
            tutorialSpinnerLanguageArrayList.clear();
            LanguageId.clear();
            tutorialSpinnerCategoryArrayList.clear();
            CategoryId.clear();
            // The "All" item goes back at index 0 with id 0 in CategoryId before callTutorial
            // appends server categories, which keeps spinner positions matched to CategoryId.
            TutorialSpinnerCategory allCategory = new TutorialSpinnerCategory();
            allCategory.setId("0");
            allCategory.setName("All");
            CategoryId.add(0);
            tutorialSpinnerCategoryArrayList.add(allCategory);
            callTutorial();
        });
        // Returning false lets the spinner still handle the touch and open its dropdown; the
        // listener only records that the next selection came from the user.
        spinner_filter_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                spinnerTouched = true;
                return false;
            }
        });
        spinner_tutorial_language.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                spinnerTouched = true;
                return false;
            }
        });
        // Both selection listeners are installed before any adapter is set; a selection callback
        // caused by the adapter set-up below finds spinnerTouched false and starts no request.
        FilterCategorySpinner();
        FilterLanguageSpinner();

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; an empty query sends nothing, but
                // the action is still consumed and the keyboard hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideSoftKeyboard(TutorialActivity.this);
                    String s = TutorialActivity.this.edtSearch.getText().toString();
                    if (s.length() != 0) {
                        callSearchTutorial(s);
                    }
                    return true;
                }
                return false;
            }
        });

        // user and apiInterface must be set before callTutorial, which reads the token and builds
        // the request synchronously.
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Retrofit on Android posts the callback to the main thread, so it runs only after this
        // method returns; by then the adapter below is bound and "All" sits at index 0 of the
        // category list.
        callTutorial();
        tutorialAdapter = new TutorialAdapter(getApplicationContext(), tutorialBeansList);
        custom_list.setAdapter(tutorialAdapter);


        // Seeds the category spinner with "All" (id 0) at position 0 and the matching 0 in
        // CategoryId, before any server categories arrive.
        TutorialSpinnerCategory tutorialSpinnerCategory = new TutorialSpinnerCategory();
        tutorialSpinnerCategory.setId("0");
        tutorialSpinnerCategory.setName("All");
        CategoryId.add(0);
        tutorialSpinnerCategoryArrayList.add(tutorialSpinnerCategory);
        tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(getApplicationContext(), tutorialSpinnerCategoryArrayList);
        spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
        custom_list.setOnItemClickListener((adapterView, view, i, l) -> {
            // Row i indexes both tutorialBeansList and TutorialId, so the id passed to
            // TutorialTitleActivity under "tutorial_id" is the tapped tutorial's id as text.
            tut_id = String.valueOf(TutorialId.get(i));
            Intent intent = new Intent(getApplicationContext(), TutorialTitleActivity.class);
            intent.putExtra("tutorial_id", tut_id);
            startActivity(intent);
        });
    }

    /**
     * Loads the full dashboard: tutorials, languages and categories. Without a network connection
     * it only shows a toast. It sends the saved token as "Token <token>" and appends what it
     * parses to the current lists without clearing them, so callers either start from empty lists
     * or clear them first, as the close button does.
     */
    private void callTutorial() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.tutorialsDashboard("Token " + user.getToken());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Stays empty when the body cannot be read, which skips all parsing; the wait
                    // dialog is still closed below.
                    String strResponse = "";
                    try {
                        strResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!strResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            // Nothing is changed unless the response's "code" value, read through
                            // isTagExists, equals the text "200".
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("tutorials");
                                // Each tutorial is appended and then its id is added to
                                // TutorialId, one id per tutorial, which keeps the click lookup
                                // aligned.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    TutorialBeans tutorialBeans = new TutorialBeans();
                                    tutorialBeans.setId(CommonFunctions.isTagExists(jObject, "id"));
                                    tutorialBeans.setTutorial_type_name(CommonFunctions.isTagExists(jObject, "tutorial_type__name"));
                                    tutorialBeans.setTitle(CommonFunctions.isTagExists(jObject, "title"));
                                    tutorialBeansList.add(tutorialBeans);
                                    if (tutorialBeansList.size() == 0 && tutorialBeansList != null) {
                                        CommonFunctions.toastShort(TutorialActivity.this, "Sorry,No Tutorials Found!");
                                    } else {
                                        // The loop ends on the last list entry, the one just
                                        // appended: with three tutorials already listed and one
                                        // added, o runs 0 to 3 and tutorial_id is entry 3's id.
                                        for (int o = 0; o < tutorialBeansList.size(); o++) {
                                            tutorial_id = tutorialBeansList.get(o).getId();
                                        }
                                        // Integer.valueOf requires the tutorial id text to be a
                                        // decimal integer.
                                        TutorialId.add(Integer.valueOf(tutorial_id));
                                        // The adapter is recreated and rebound after each
                                        // tutorial, so once the loop ends the list view shows
                                        // every parsed tutorial.
                                        tutorialAdapter = new TutorialAdapter(TutorialActivity.this, tutorialBeansList);
                                        custom_list.setAdapter(tutorialAdapter);
                                    }
                                }
                                // Languages are optional here; if the array is absent or empty the
                                // language spinner keeps its current adapter and entries.
                                JSONArray jsonArray1 = jsonObject.optJSONArray("languages");
                                if (jsonArray1 != null && jsonArray1.length() > 0) {
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject jObject = jsonArray1.getJSONObject(i);
                                        TutorialSpinnerLanguage spinnerLanguageData = new TutorialSpinnerLanguage();
                                        spinnerLanguageData.setId(CommonFunctions.isTagExists(jObject, "id"));
                                        spinnerLanguageData.setName(CommonFunctions.isTagExists(jObject, "name"));
                                        tutorialSpinnerLanguageArrayList.add(spinnerLanguageData);
                                        for (int i1 = 0; i1 < tutorialSpinnerLanguageArrayList.size(); i1++) {
                                            language_id = tutorialSpinnerLanguageArrayList.get(i1).getId();
                                        }
                                        // As with tutorials, language_id ends as the id of the
                                        // language just appended, so LanguageId gets one id per
                                        // spinner entry.
                                        LanguageId.add(Integer.valueOf(language_id));

                                    }
                                    tutorialSpinnerLanguageAdapter = new TutorialSpinnerLanguageAdapter(getApplicationContext(), tutorialSpinnerLanguageArrayList);
                                    spinner_tutorial_language.setAdapter(tutorialSpinnerLanguageAdapter);
                                    // Restores the language the user last picked; spinnerTouched
                                    // is false here, so the restore starts no filter request.
                                    spinner_tutorial_language.setSelection(position_language);
                                }
                                JSONArray jsonArray2 = jsonObject.optJSONArray("categories");
                                if (jsonArray2 != null && jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject jObject = jsonArray2.getJSONObject(i);
                                        TutorialSpinnerCategory spinnerCategoryData = new TutorialSpinnerCategory();
                                        spinnerCategoryData.setId(CommonFunctions.isTagExists(jObject, "id"));
                                        spinnerCategoryData.setName(CommonFunctions.isTagExists(jObject, "name"));
                                        tutorialSpinnerCategoryArrayList.add(spinnerCategoryData);
                                        for (int u = 0; u < tutorialSpinnerCategoryArrayList.size(); u++) {
                                            category_id = tutorialSpinnerCategoryArrayList.get(u).getId();
                                        }
                                        // Because "All" already holds index 0, the k-th server
                                        // category lands at spinner position k+1: with server ids
                                        // 5 and 9, CategoryId becomes [0, 5, 9].
                                        CategoryId.add(Integer.valueOf(category_id));
                                    }
                                    if (tutorialSpinnerCategoryArrayList.size() != 0) {
                                        spinner_filter_category.setVisibility(View.VISIBLE);
                                        filter_category.setVisibility(View.VISIBLE);
                                        tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(TutorialActivity.this, tutorialSpinnerCategoryArrayList);
                                        spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
                                        // This restores the last category the user picked. The
                                        // restore fires no filter request because spinnerTouched
                                        // is false. A shorter list keeps it on its last entry.
                                        spinner_filter_category.setSelection(Math.min(position_category, tutorialSpinnerCategoryArrayList.size() - 1));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only this loader shows a toast on malformed JSON; the filter and search
                        // loaders just log it.
                        CommonFunctions.toastShort(TutorialActivity.this, "Something went wrong");
                    }
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the lists and spinners are left as they were and only
                    // the wait dialog is closed.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            // No request is made offline, so the list keeps whatever it showed before.
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Fetches the tutorials of one language with no category filter and replaces the tutorial
     * list; the category and language spinners are left unchanged.
     */
    private void callFilterTutorialWithoutCategory(int lang) {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.tutorialFilteredWithoutCategory("Token " + user.getToken(), lang);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String strResponse = "";
                    try {
                        strResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!strResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Both lists are cleared together so that TutorialId stays aligned
                                // with the rows rebuilt below.
                                tutorialBeansList.clear();
                                TutorialId.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("tutorials");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    TutorialBeans tutorialBeans = new TutorialBeans();
                                    tutorialBeans.setId(CommonFunctions.isTagExists(jObject, "id"));
                                    tutorialBeans.setTutorial_type_name(CommonFunctions.isTagExists(jObject, "tutorial_type__name"));
                                    tutorialBeans.setTitle(CommonFunctions.isTagExists(jObject, "title"));
                                    if (tutorialBeans.equals("")) {
                                        CommonFunctions.toastShort(TutorialActivity.this, "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialBeansList.add(tutorialBeans);
                                    }
                                    // Leaves tutorial_id as the id of the last list entry, which
                                    // is then appended to TutorialId.
                                    for (int o = 0; o < tutorialBeansList.size(); o++) {
                                        tutorial_id = tutorialBeansList.get(o).getId();
                                    }
                                    TutorialId.add(Integer.valueOf(tutorial_id));
                                }
                                // A new adapter is bound once after the loop, so an empty result
                                // leaves an empty list view.
                                tutorialAdapter = new TutorialAdapter(TutorialActivity.this, tutorialBeansList);
                                custom_list.setAdapter(tutorialAdapter);
                                tutorialAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; lists cleared above stay cleared.
                        e.printStackTrace();
                    }
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Fetches tutorials for a language and category, replaces the tutorial list, and rebuilds the
     * category spinner from the categories returned in the same response. Language entries are not
     * touched.
     */
    private void callFilterTutorialWithCategory(int lang, int cat) {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.tutorialFilteredWithCategory("Token " + user.getToken(), lang, cat);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String strResponse = "";
                    try {
                        strResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!strResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Tutorials and categories are cleared with their id lists, and
                                // "All" is put back at index 0 with id 0 so that positions and
                                // CategoryId stay in step.
                                tutorialBeansList.clear();
                                tutorialSpinnerCategoryArrayList.clear();
                                TutorialId.clear();
                                CategoryId.clear();
                                TutorialSpinnerCategory tutorialSpinnerCategory = new TutorialSpinnerCategory();
                                tutorialSpinnerCategory.setId("0");
                                tutorialSpinnerCategory.setName("All");
                                CategoryId.add(0);
                                tutorialSpinnerCategoryArrayList.add(tutorialSpinnerCategory);
                                JSONArray jsonArray = jsonObject.optJSONArray("tutorials");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    TutorialBeans tutorialBeans = new TutorialBeans();
                                    tutorialBeans.setId(CommonFunctions.isTagExists(jObject, "id"));
                                    tutorialBeans.setTutorial_type_name(CommonFunctions.isTagExists(jObject, "tutorial_type__name"));
                                    tutorialBeans.setTitle(CommonFunctions.isTagExists(jObject, "title"));
                                    if (tutorialBeans.equals("")) {
                                        CommonFunctions.toastShort(TutorialActivity.this, "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialBeansList.add(tutorialBeans);
                                    }
                                    for (int o = 0; o < tutorialBeansList.size(); o++) {
                                        tutorial_id = tutorialBeansList.get(o).getId();
                                    }
                                    TutorialId.add(Integer.valueOf(tutorial_id));
                                }
                                tutorialAdapter = new TutorialAdapter(TutorialActivity.this, tutorialBeansList);
                                custom_list.setAdapter(tutorialAdapter);
                                tutorialAdapter.notifyDataSetChanged();
                                // Unlike callTutorial, this loop requires a "categories" array in
                                // the response.
                                JSONArray jsonArray1 = jsonObject.optJSONArray("categories");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jObject = jsonArray1.getJSONObject(i);
                                    TutorialSpinnerCategory spinnerCategoryData = new TutorialSpinnerCategory();
                                    spinnerCategoryData.setId(CommonFunctions.isTagExists(jObject, "id"));
                                    spinnerCategoryData.setName(CommonFunctions.isTagExists(jObject, "name"));
                                    if (spinnerCategoryData.equals("")) {
                                        CommonFunctions.toastShort(TutorialActivity.this, "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialSpinnerCategoryArrayList.add(spinnerCategoryData);
                                    }
                                    // Leaves category_id as the id of the last category in the
                                    // list, which CategoryId then records for that position.
                                    for (int u = 0; u < tutorialSpinnerCategoryArrayList.size(); u++) {
                                        category_id = tutorialSpinnerCategoryArrayList.get(u).getId();
                                    }
                                    CategoryId.add(Integer.valueOf(category_id));
                                }
                                // The list always holds at least "All" at this point, so the
                                // spinner and its label are shown.
                                if (tutorialSpinnerCategoryArrayList.size() != 0) {
                                    spinner_filter_category.setVisibility(View.VISIBLE);
                                    filter_category.setVisibility(View.VISIBLE);
                                    tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(TutorialActivity.this, tutorialSpinnerCategoryArrayList);
                                    spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
                                    tutorialAdapter.notifyDataSetChanged();
                                } else {
                                    spinner_filter_category.setVisibility(View.GONE);
                                    filter_category.setVisibility(View.GONE);
                                }
                                // Refreshes the category adapter just bound above.
                                tutorialSpinnerCategoryAdapter.notifyDataSetChanged();
                                // The category position is restored after the rebuild. If the new
                                // category list is shorter, its last entry is selected instead.
                                spinner_filter_category.setSelection(Math.min(position_category, tutorialSpinnerCategoryArrayList.size() - 1));
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the spinners may be left partly rebuilt.
                        e.printStackTrace();
                    }
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // When this screen is the only one in its task, HomeActivity is started with
                // "toHome" set before finishing, so going back opens the home screen rather than
                // leaving the app.
                if (TutorialActivity.this.isTaskRoot()) {
                    Intent intent = new Intent(TutorialActivity.this, HomeActivity.class);
                    intent.putExtra("toHome", true);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.img_search:
                // Opening the search shows the search bar and close button, hides the search icon
                // without freeing its space, and puts the cursor and keyboard in the text field.
                layoutTop.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.INVISIBLE);
                edtSearch.requestFocus();
                CommonFunctions.shoKeyboardWithoutView(TutorialActivity.this);
                break;
        }
    }


    /**
     * Installs the language spinner's selection listener; it is called once from initialViews.
     */
    private void FilterLanguageSpinner() {
        spinner_tutorial_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Only a selection made after a touch starts a request; selections made by
                // setAdapter or setSelection are ignored.
                if (spinnerTouched) {
                    // The language spinner has no "All" item, so position p maps straight to
                    // LanguageId.get(p).
                    lang_id = LanguageId.get(position);
                    // No language chosen is sent as language 1. One request asks for the
                    // language's tutorials of the chosen category (0 is all) and its categories.
                    callFilterTutorialWithCategory(lang_id == 0 ? 1 : lang_id, cat_id);
                    // Saved so that callTutorial can restore this language after the spinner is
                    // rebuilt.
                    position_language = position;
                }
                // Reset on every callback, so a later programmatic selection cannot reuse an
                // earlier touch.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Installs the category spinner's selection listener; picking "All" drops the category filter,
     * and any other pick filters by that category.
     */
    private void FilterCategorySpinner() {
        spinner_filter_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if (spinnerTouched) {
                    // Position 0 is "All", so the request drops the category filter.
                    // cat_id and position_category are reset to the "All" entry.
                    if (position == 0) {
                        cat_id = 0;
                        position_category = 0;
                        // With no language chosen yet, language 1 is sent, the same default the
                        // language spinner uses.
                        if (lang_id == 0) {
                            callFilterTutorialWithoutCategory(1);
                        } else {
                            callFilterTutorialWithoutCategory(lang_id);
                        }
                    } else {
                        // CategoryId shares positions with the category list, so position p gives
                        // the chosen category's id, for example 9 at position 2 for CategoryId [0,
                        // 5, 9].
                        cat_id = CategoryId.get(position);
                        if (lang_id == 0) {
                            callFilterTutorialWithCategory(1, cat_id);
                        } else {
                            callFilterTutorialWithCategory(lang_id, cat_id);
                        }
                        // Saved after the request is queued; both loaders restore this position
                        // when they rebuild the category spinner.
                        position_category = position;
                    }
                }
                // Reset whether or not a request was made, so only the next touch can start
                // another one.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Searches tutorials by free text and replaces the tutorial list with the results; the
     * spinners are left unchanged. The search button sends the text as it is, even when empty,
     * while the keyboard action skips empty text.
     */
    private void callSearchTutorial(String searchtext) {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.tutorialSearch("Token " + user.getToken(), searchtext);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String strResponse = "";
                    try {
                        strResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!strResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Clearing both lists before the loop keeps TutorialId aligned
                                // with the result rows.
                                tutorialBeansList.clear();
                                TutorialId.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("tutorials");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObject = jsonArray.getJSONObject(i);
                                    TutorialBeans tutorialBeans = new TutorialBeans();
                                    tutorialBeans.setId(CommonFunctions.isTagExists(jObject, "id"));
                                    tutorialBeans.setTutorial_type_name(CommonFunctions.isTagExists(jObject, "tutorial_type__name"));
                                    tutorialBeans.setTitle(CommonFunctions.isTagExists(jObject, "title"));
                                    tutorialBeansList.add(tutorialBeans);
                                    if (tutorialBeansList.size() == 0 && tutorialBeansList != null) {
                                        CommonFunctions.toastShort(TutorialActivity.this, "Sorry,No Tutorials Found!");
                                    } else {
                                        // The inner loop leaves tutorial_id as the id of the
                                        // result just appended, which is then recorded in
                                        // TutorialId.
                                        for (int o = 0; o < tutorialBeansList.size(); o++) {
                                            tutorial_id = tutorialBeansList.get(o).getId();
                                        }
                                        TutorialId.add(Integer.valueOf(tutorial_id));
                                        // A new adapter is bound after each result, so after the
                                        // loop the list view shows every result.
                                        tutorialAdapter = new TutorialAdapter(TutorialActivity.this, tutorialBeansList);
                                        custom_list.setAdapter(tutorialAdapter);
                                    }
                                }
                                // With zero results the loop never rebinds, so only this call
                                // refreshes the adapter already bound.
                                tutorialAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the cleared lists are not refilled.
                        e.printStackTrace();
                    }
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the previous results stay on screen and only the wait dialog
                    // closes.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }
}
