/*
 * Shows a list of tutorials with language and category spinners and a text search, and opens
 * TutorialTitleActivity for the tapped tutorial. onCreateView loads the dashboard, which fills the
 * tutorial list and both spinners; after that, spinner choices and searches replace the list with
 * results from other endpoints. Each request shows a wait dialog, runs through Retrofit, and
 * parses the JSON body into bean lists. Id lists grow alongside the bean lists, so a row or
 * spinner position maps straight to a server id. A shared spinnerTouched flag lets only selections
 * the user touched start a request, so adapter swaps and restored selections stay quiet.
 */
package com.app.pogo91.tutorials;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.tutorials.adapter.TutorialAdapter;
import com.app.pogo91.tutorials.adapter.TutorialSpinnerCategoryAdapter;
import com.app.pogo91.tutorials.adapter.TutorialSpinnerLanguageAdapter;
import com.app.pogo91.tutorials.beans.TutorialBeans;
import com.app.pogo91.tutorials.beans.TutorialSpinnerCategory;
import com.app.pogo91.tutorials.beans.TutorialSpinnerLanguage;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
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
 * All state lives in fields shared by the callbacks. Each request replaces the bean lists, their
 * parallel id lists and the adapters bound to the list and spinners. The position and id fields
 * carry the current filter from one request to the next.
 */
public class FragmentTutorial extends Fragment implements View.OnClickListener {

    private ListView custom_list;
    private HomeActivity homeActivity;
    private ApiInterface apiInterface;
    /**
     * Scratch holders for the id of the entry most recently appended while parsing, which is then
     * converted to an Integer for the matching id list.
     */
    private String tutorial_id, tut_id, category_id, language_id;
    private Spinner spinner_filter_category, spinner_tutorial_language;
    /**
     * position_category and position_language remember the spinner positions last chosen by the
     * user, so that reloads can restore them. cat_id and lang_id hold the current filter ids, and
     * 0 means no category or no language has been chosen yet.
     */
    private int position_category, position_language, cat_id, lang_id;
    /**
     * Rows of the tutorial list. TutorialId must stay the same length and order, because a row
     * click reads TutorialId at the clicked position.
     */
    private final ArrayList<TutorialBeans> tutorialBeansList = new ArrayList<>();
    /**
     * Entries of the category spinner, with "All" (id 0) always placed first by whoever rebuilds
     * it. CategoryId mirrors it index for index.
     */
    private final ArrayList<TutorialSpinnerCategory> tutorialSpinnerCategoryArrayList = new ArrayList<>();
    private final ArrayList<Integer> CategoryId = new ArrayList<>();
    private final ArrayList<Integer> LanguageId = new ArrayList<>();
    /**
     * Server ids of the tutorial rows, indexed like tutorialBeansList.
     */
    private final ArrayList<Integer> TutorialId = new ArrayList<>();
    /**
     * Entries of the language spinner, indexed like LanguageId.
     */
    private final ArrayList<TutorialSpinnerLanguage> tutorialSpinnerLanguageArrayList = new ArrayList<>();
    private TextView filter_category;
    private ImageView img_search, imgclose;
    private EditText edtSearch;
    private LinearLayout layoutTop;
    private TutorialAdapter tutorialAdapter;
    private TutorialSpinnerCategoryAdapter tutorialSpinnerCategoryAdapter;
    private TutorialSpinnerLanguageAdapter tutorialSpinnerLanguageAdapter;
    /**
     * Set by a touch on either spinner and cleared after every selection callback. Only a
     * selection that follows a real touch issues a request.
     */
    private Boolean spinnerTouched = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it, as Fragment requires, and the returned view
        // is attached by the fragment manager.
        View view = inflater.inflate(R.layout.activity_tutorial, container, false);
        homeActivity = (HomeActivity) getActivity();
        // mappedAllViews registers the spinner listeners and search handlers. It has to run before
        // the adapters are set below so those fields are not null.
        mappedAllViews(view);
        SharedPref.getUser(getActivity());
        // apiInterface must exist before callTutorial, which uses it straight away to enqueue the
        // dashboard request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The request runs asynchronously, so the adapter and the "All" category below are in
        // place before its callback appends to the same lists.
        callTutorial();
        tutorialAdapter = new TutorialAdapter(getActivity(), tutorialBeansList);
        custom_list.setAdapter(tutorialAdapter);
        // Seeds the category spinner with an "All" entry at position 0 with id 0, and CategoryId
        // gets a matching 0. The dashboard response then appends the server categories after it.
        TutorialSpinnerCategory tutorialSpinnerCategory = new TutorialSpinnerCategory();
        tutorialSpinnerCategory.setId("0");
        tutorialSpinnerCategory.setName("All");
        CategoryId.add(0);
        tutorialSpinnerCategoryArrayList.add(tutorialSpinnerCategory);
        tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(getActivity(), tutorialSpinnerCategoryArrayList);
        spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
        custom_list.setOnItemClickListener((parent, view1, position, id) -> {
            // Relies on TutorialId being indexed like the list rows. For example, rows with ids 7
            // and 9 give TutorialId [7, 9], so tapping the second row sends "9".
            tut_id = String.valueOf(TutorialId.get(position));
            Intent i = new Intent(getActivity(), TutorialTitleActivity.class);
            i.putExtra("tutorial_id", tut_id);
            startActivity(i);
        });
        return view;
    }

    private void mappedAllViews(View view) {

        // Both spinners are looked up as NoDefaultSpinner and stored in the Spinner-typed fields.
        spinner_tutorial_language = (NoDefaultSpinner) view.findViewById(R.id.spinner_tutorial_language);
        spinner_filter_category = (NoDefaultSpinner) view.findViewById(R.id.spinner_filter_category);
        custom_list = view.findViewById(R.id.custom_list);
        TextView txt_header = view.findViewById(R.id.txt_header);
        RelativeLayout rel_layout = view.findViewById(R.id.rel_layout);
        // Starts with the header row visible and the search bar (layoutTop) hidden. The search
        // icon reveals the bar through onClick.
        rel_layout.setVisibility(View.VISIBLE);
        layoutTop = view.findViewById(R.id.layoutTop);
        layoutTop.setVisibility(View.GONE);
        filter_category = view.findViewById(R.id.filter_category);
        img_search = view.findViewById(R.id.img_search);
        ImageButton imgserch = view.findViewById(R.id.imageButton2);
        imgclose = view.findViewById(R.id.imageButton1);
        img_search.setVisibility(View.VISIBLE);
        img_search.setOnClickListener(this);
        edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.setHint(R.string.str_search_tutorial);
        ImageView img_back = view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // Looks up the same header view as txt_header, left-aligns it and sets the screen title.
        TextView txt_web = view.findViewById(R.id.txt_header);
        txt_web.setGravity(Gravity.LEFT);
        txt_web.setText(getString(R.string.str_Tutorials));
        // This search button sends the current text as it is, even when it is empty. The keyboard
        // action below skips empty text.
        imgserch.setOnClickListener(v -> callSearchTutorial(edtSearch.getText().toString()));
        // Closing the search hides the bar, clears every list and reloads the dashboard. "All" is
        // re-added first because callTutorial only appends categories after whatever the list
        // holds. The saved spinner positions are not reset, so the reload restores the user's
        // previous choices.
        imgclose.setOnClickListener(v -> {
            img_search.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.GONE);
            edtSearch.setText("");
            CommonFunctions.hideSoftKeyboard(getActivity());
            tutorialBeansList.clear();
            TutorialId.clear();
            tutorialSpinnerLanguageArrayList.clear();
            LanguageId.clear();
            tutorialSpinnerCategoryArrayList.clear();
            CategoryId.clear();
            TutorialSpinnerCategory allCategory = new TutorialSpinnerCategory();
            allCategory.setId("0");
            allCategory.setName("All");
            CategoryId.add(0);
            tutorialSpinnerCategoryArrayList.add(allCategory);
            callTutorial();
        });
        spinner_filter_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the spinner's own handling, so the dropdown
                // still opens. The flag only marks the next selection as user-made.
                spinnerTouched = true;
                return false;
            }
        });
        spinner_tutorial_language.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerTouched = true;
                return false;
            }
        });
        // The selection listeners are attached after the touch listeners. The flag they check
        // starts out false, so selections fired by setting adapters are ignored.
        FilterCategorySpinner();
        FilterLanguageSpinner();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Other actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideSoftKeyboard(getActivity());
                    String searchKey = edtSearch.getText().toString();
                    if (searchKey.length() != 0) {
                        callSearchTutorial(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Loads the dashboard: tutorials, languages and categories in one response. Results are
     * appended to the current lists, which the callers leave empty except for the leading "All"
     * category.
     */
    private void callTutorial() {

        // Without a network connection, nothing is requested and only a toast is shown.
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            // The server expects the stored token with a "Token " prefix in the authorization
            // argument.
            apiInterface.tutorialsDashboard("Token " + ConfigConstants.token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // When the body cannot be read, for example because Retrofit gives a null body
                    // for an unsuccessful HTTP status, the exception is printed and resp stays
                    // empty, so nothing is parsed.
                    String resp = "";
                    try {
                        resp = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // An empty body skips all parsing; the wait dialog is closed below on
                        // every path.
                        if (!resp.equals("")) {
                            JSONObject jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // Only a response whose "code" tag reads "200" updates the list and
                            // spinners.
                            if (code.equals("200")) {
                                JSONArray dataArray = jsonObject.optJSONArray("tutorials");
                                for (int k = 0; k < dataArray.length(); k++) {
                                    JSONObject tutorial = dataArray.getJSONObject(k);
                                    TutorialBeans item = new TutorialBeans();
                                    item.setId(CommonFunctions.isTagExists(tutorial, "id"));
                                    item.setTutorial_type_name(CommonFunctions.isTagExists(tutorial, "tutorial_type__name"));
                                    item.setTitle(CommonFunctions.isTagExists(tutorial, "title"));
                                    tutorialBeansList.add(item);
                                    if (tutorialBeansList.size() == 0 && tutorialBeansList != null) {
                                        CommonFunctions.toastShort(getActivity(), "Sorry,No Tutorials Found!");
                                    } else {
                                        // Leaves tutorial_id holding the id of the last entry,
                                        // which is the item just added. TutorialId therefore grows
                                        // in the same order as tutorialBeansList.
                                        for (int i = 0; i < tutorialBeansList.size(); i++) {
                                            tutorial_id = tutorialBeansList.get(i).getId();
                                        }
                                        TutorialId.add(Integer.valueOf(tutorial_id));
                                        // The list view is rebound to a fresh adapter after each
                                        // parsed tutorial, so once the loop ends it shows every
                                        // entry.
                                        tutorialAdapter = new TutorialAdapter(getActivity(), tutorialBeansList);
                                        custom_list.setAdapter(tutorialAdapter);
                                    }
                                }
                                JSONArray languageArray = jsonObject.optJSONArray("languages");
                                // optJSONArray gives null for a missing key, and an absent or
                                // empty language array leaves the language spinner as it was.
                                if (languageArray != null && languageArray.length() > 0) {
                                    for (int j = 0; j < languageArray.length(); j++) {
                                        JSONObject language = languageArray.getJSONObject(j);
                                        TutorialSpinnerLanguage tutorialSpinnerLanguage = new TutorialSpinnerLanguage();
                                        tutorialSpinnerLanguage.setId(CommonFunctions.isTagExists(language, "id"));
                                        tutorialSpinnerLanguage.setName(CommonFunctions.isTagExists(language, "name"));
                                        // Languages are appended; a reload from the close button
                                        // clears them first. LanguageId grows in step, so
                                        // positions stay aligned.
                                        tutorialSpinnerLanguageArrayList.add(tutorialSpinnerLanguage);
                                        for (int i = 0; i < tutorialSpinnerLanguageArrayList.size(); i++) {
                                            language_id = tutorialSpinnerLanguageArrayList.get(i).getId();
                                        }
                                        LanguageId.add(Integer.valueOf(language_id));
                                    }
                                    // A new adapter is bound, and the selection it fires is
                                    // ignored unless the user has just touched a spinner.
                                    tutorialSpinnerLanguageAdapter = new TutorialSpinnerLanguageAdapter(getActivity(), tutorialSpinnerLanguageArrayList);
                                    spinner_tutorial_language.setAdapter(tutorialSpinnerLanguageAdapter);
                                    // Restores the language position that was saved when the user
                                    // last chose one. On the first load this is 0.
                                    spinner_tutorial_language.setSelection(position_language);
                                }
                                // Categories use the same null and empty checks as languages. With
                                // none, the spinner keeps only what it already had.
                                JSONArray categoryArray = jsonObject.optJSONArray("categories");
                                if (categoryArray != null && categoryArray.length() > 0) {
                                    for (int i = 0; i < categoryArray.length(); i++) {
                                        JSONObject object = categoryArray.getJSONObject(i);
                                        TutorialSpinnerCategory tutorialSpinnerCategory = new TutorialSpinnerCategory();
                                        tutorialSpinnerCategory.setId(CommonFunctions.isTagExists(object, "id"));
                                        tutorialSpinnerCategory.setName(CommonFunctions.isTagExists(object, "name"));
                                        // Categories are appended after the "All" entry; a reload
                                        // from the close button clears them first.
                                        tutorialSpinnerCategoryArrayList.add(tutorialSpinnerCategory);
                                        for (int j = 0; j < tutorialSpinnerCategoryArrayList.size(); j++) {
                                            // Reads the id of the last category, which is the one
                                            // just added. Because "All" sits at index 0, the first
                                            // server category lands at index 1 in both lists.
                                            category_id = tutorialSpinnerCategoryArrayList.get(j).getId();
                                        }
                                        CategoryId.add(Integer.valueOf(category_id));
                                    }
                                    if (tutorialSpinnerCategoryArrayList.size() != 0) {
                                        spinner_filter_category.setVisibility(View.VISIBLE);
                                        filter_category.setVisibility(View.VISIBLE);
                                        tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(getActivity(), tutorialSpinnerCategoryArrayList);
                                        spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
                                        // Restores the category that was chosen before the reload,
                                        // for the same reason as the language spinner above, or
                                        // the last entry when the list is shorter.
                                        spinner_filter_category.setSelection(Math.min(position_category, tutorialSpinnerCategoryArrayList.size() - 1));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.toastShort(getActivity(), "Something went wrong");
                    }
                    // Closing the dialog after the try block covers success, a non-200 code, an
                    // empty body and a JSON parse error alike.
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure the dialog is closed and the list is left unchanged,
                    // with no message.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }

    /**
     * Replaces the tutorial list with the given language's tutorials without a category filter.
     * The category and language spinners are left as they were.
     */
    private void callFilterTutorialWithoutCategory(int lang_id) {
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            // The language id is passed unchanged. The spinner listener maps 0 to 1 before
            // calling.
            apiInterface.tutorialFilteredWithoutCategory("Token " + ConfigConstants.token, lang_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String resp = "";
                    try {
                        resp = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!resp.equals("")) {
                            JSONObject jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // Clearing only after a "200" response keeps the old rows when the
                                // request fails or returns another code.
                                tutorialBeansList.clear();
                                TutorialId.clear();
                                JSONArray dataArray = jsonObject.optJSONArray("tutorials");
                                for (int k = 0; k < dataArray.length(); k++) {
                                    JSONObject tutorial = dataArray.getJSONObject(k);
                                    TutorialBeans item = new TutorialBeans();
                                    item.setId(CommonFunctions.isTagExists(tutorial, "id"));
                                    item.setTutorial_type_name(CommonFunctions.isTagExists(tutorial, "tutorial_type__name"));
                                    item.setTitle(CommonFunctions.isTagExists(tutorial, "title"));
                                    if (item.equals("")) {
                                        CommonFunctions.toastShort(getActivity(), "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialBeansList.add(item);
                                    }
                                    // As in the dashboard parse, this picks up the id of the entry
                                    // just added, keeping TutorialId in step with the rows.
                                    for (int i = 0; i < tutorialBeansList.size(); i++) {
                                        tutorial_id = tutorialBeansList.get(i).getId();
                                    }
                                    TutorialId.add(Integer.valueOf(tutorial_id));
                                }
                                // A new adapter is bound over the refilled list, and
                                // notifyDataSetChanged then refreshes the same data.
                                tutorialAdapter = new TutorialAdapter(getActivity(), tutorialBeansList);
                                custom_list.setAdapter(tutorialAdapter);
                                tutorialAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    // The dialog closes on every path through onResponse, including a JSON error,
                    // which is only printed here.
                    CommonFunctions.closeWaitDialog();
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
     * Replaces the tutorial list with the tutorials for a language and category, and rebuilds the
     * category spinner from the categories in the same response. The language spinner is not
     * changed.
     */
    private void callFilterTutorialWithCategory(int lang_id, int cat_id) {
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            // The caller passes a category id of 0 when "All" is chosen and a language id of at
            // least 1.
            apiInterface.tutorialFilteredWithCategory("Token " + ConfigConstants.token, lang_id, cat_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String resp = "";
                    try {
                        resp = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!resp.equals("")) {
                            JSONObject jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // Both lists and their id lists are cleared together, and "All" is
                                // put back at position 0 with id 0. This keeps CategoryId aligned
                                // with the spinner entries appended below.
                                tutorialBeansList.clear();
                                tutorialSpinnerCategoryArrayList.clear();
                                TutorialId.clear();
                                CategoryId.clear();
                                TutorialSpinnerCategory tutorialSpinnerCategory = new TutorialSpinnerCategory();
                                tutorialSpinnerCategory.setId("0");
                                tutorialSpinnerCategory.setName("All");
                                CategoryId.add(0);
                                tutorialSpinnerCategoryArrayList.add(tutorialSpinnerCategory);
                                JSONArray dataArray = jsonObject.optJSONArray("tutorials");
                                for (int k = 0; k < dataArray.length(); k++) {
                                    JSONObject tutorial = dataArray.getJSONObject(k);
                                    TutorialBeans items = new TutorialBeans();
                                    items.setId(CommonFunctions.isTagExists(tutorial, "id"));
                                    items.setTutorial_type_name(CommonFunctions.isTagExists(tutorial, "tutorial_type__name"));
                                    items.setTitle(CommonFunctions.isTagExists(tutorial, "title"));
                                    if (items.equals("")) {
                                        CommonFunctions.toastShort(getActivity(), "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialBeansList.add(items);
                                    }
                                    // Takes the id of the tutorial just added, so TutorialId[n]
                                    // matches row n.
                                    for (int l = 0; l < tutorialBeansList.size(); l++) {
                                        tutorial_id = tutorialBeansList.get(l).getId();
                                    }
                                    TutorialId.add(Integer.valueOf(tutorial_id));
                                }
                                tutorialAdapter = new TutorialAdapter(getActivity(), tutorialBeansList);
                                custom_list.setAdapter(tutorialAdapter);
                                tutorialAdapter.notifyDataSetChanged();
                                // Every category from the response is appended after "All". For
                                // example, server ids 4 and 6 give the list [All, 4, 6] and
                                // CategoryId [0, 4, 6].
                                JSONArray categoryArray = jsonObject.optJSONArray("categories");
                                for (int m = 0; m < categoryArray.length(); m++) {
                                    JSONObject object = categoryArray.getJSONObject(m);
                                    TutorialSpinnerCategory items = new TutorialSpinnerCategory();
                                    items.setId(CommonFunctions.isTagExists(object, "id"));
                                    items.setName(CommonFunctions.isTagExists(object, "name"));
                                    if (items.equals("")) {
                                        CommonFunctions.toastShort(getActivity(), "Sorry,No Tutorials Found!");
                                    } else {
                                        tutorialSpinnerCategoryArrayList.add(items);
                                    }
                                    // Reads the last category's id, which belongs to the entry
                                    // just appended.
                                    for (int i = 0; i < tutorialSpinnerCategoryArrayList.size(); i++) {
                                        category_id = tutorialSpinnerCategoryArrayList.get(i).getId();
                                    }
                                    CategoryId.add(Integer.valueOf(category_id));
                                }
                                // The list holds at least the "All" entry added above, so this
                                // branch shows the spinner and its label and binds a new adapter.
                                if (tutorialSpinnerCategoryArrayList.size() != 0) {
                                    spinner_filter_category.setVisibility(View.VISIBLE);
                                    filter_category.setVisibility(View.VISIBLE);
                                    tutorialSpinnerCategoryAdapter = new TutorialSpinnerCategoryAdapter(getActivity(), tutorialSpinnerCategoryArrayList);
                                    spinner_filter_category.setAdapter(tutorialSpinnerCategoryAdapter);
                                    tutorialAdapter.notifyDataSetChanged();
                                } else {
                                    spinner_filter_category.setVisibility(View.GONE);
                                    filter_category.setVisibility(View.GONE);
                                }
                                // The spinner adapter was created in the branch above or during an
                                // earlier load, so this refresh applies to the current category
                                // list.
                                tutorialSpinnerCategoryAdapter.notifyDataSetChanged();
                                // Restores the user's previous category after the adapter swap.
                                // Because spinnerTouched is false by this point, the restore does
                                // not trigger another request. A shorter list keeps it on its
                                // last entry.
                                spinner_filter_category.setSelection(Math.min(position_category, tutorialSpinnerCategoryArrayList.size() - 1));
                            }
                        }
                    } catch (JSONException e) {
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
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. Only the back arrow and the search icon are registered with this
        // listener.
        switch (v.getId()) {
            case R.id.img_back:
                // The back arrow calls the host activity's drawerMenu; homeActivity was taken from
                // getActivity in onCreateView.
                homeActivity.drawerMenu();
                break;
            case R.id.img_search:
                // Shows the search bar and its close button, and hides the icon with INVISIBLE so
                // it keeps its place in the layout. The field is then focused and the keyboard
                // raised.
                layoutTop.setVisibility(View.VISIBLE);
                imgclose.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.INVISIBLE);
                edtSearch.requestFocus();
                CommonFunctions.shoKeyboardWithoutView(getActivity());
                break;
        }
    }

    /**
     * Language selection re-queries with the current category, so switching language keeps the
     * chosen category filter.
     */
    private void FilterLanguageSpinner() {

        spinner_tutorial_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerTouched) {
                    // LanguageId is indexed like the language spinner, so the position maps
                    // straight to the server id.
                    lang_id = LanguageId.get(position);
                    // A language id of 0 is sent to the server as 1. One request asks for the
                    // language's tutorials of the chosen category (0 is all) and its categories.
                    callFilterTutorialWithCategory(lang_id == 0 ? 1 : lang_id, cat_id);
                    // Saved so that a later dashboard reload can restore this language position.
                    position_language = position;
                }
                // Cleared after every callback, touched or not, so the next programmatic selection
                // does not trigger a request.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Category selection re-queries using the current language. "All" uses the endpoint without a
     * category.
     */
    private void FilterCategorySpinner() {

        spinner_filter_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerTouched) {
                    // Position 0 is "All": it asks for tutorials of the current language with no
                    // category, and resets cat_id and position_category to it.
                    if (position == 0) {
                        cat_id = 0;
                        position_category = 0;
                        // A lang_id of 0 means no language has been chosen yet, and 1 is sent in
                        // its place. For example, choosing "All" before any language requests
                        // language 1.
                        if (lang_id == 0) {
                            callFilterTutorialWithoutCategory(1);
                        } else {
                            callFilterTutorialWithoutCategory(lang_id);
                        }
                    } else {
                        // CategoryId mirrors the spinner list, so position 2 of [All, 4, 6] gives
                        // category 4's neighbour 6.
                        cat_id = CategoryId.get(position);
                        if (lang_id == 0) {
                            callFilterTutorialWithCategory(1, cat_id);
                        } else {
                            callFilterTutorialWithCategory(lang_id, cat_id);
                        }
                        // Stored after the request is started; the response restores the spinner
                        // to this position after its adapter is rebuilt.
                        position_category = position;
                    }
                }
                // Reset on every callback so adapter swaps and restored selections that follow do
                // not start new requests.
                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Replaces the tutorial list with the tutorials matching the search key. The spinners are left
     * unchanged.
     */
    private void callSearchTutorial(String key) {

        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            apiInterface.tutorialSearch("Token " + ConfigConstants.token, key).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String resp = "";
                    try {
                        resp = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!resp.equals("")) {
                            JSONObject jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // The old rows and ids are cleared only once a "200" response
                                // arrives, and are then refilled from the results.
                                tutorialBeansList.clear();
                                TutorialId.clear();
                                JSONArray dataArray = jsonObject.optJSONArray("tutorials");
                                for (int k = 0; k < dataArray.length(); k++) {
                                    JSONObject tutorial = dataArray.getJSONObject(k);
                                    TutorialBeans item = new TutorialBeans();
                                    item.setId(CommonFunctions.isTagExists(tutorial, "id"));
                                    item.setTutorial_type_name(CommonFunctions.isTagExists(tutorial, "tutorial_type__name"));
                                    item.setTitle(CommonFunctions.isTagExists(tutorial, "title"));
                                    tutorialBeansList.add(item);
                                    if (tutorialBeansList.size() == 0 && tutorialBeansList != null) {
                                        CommonFunctions.toastShort(getActivity(), "Sorry,No Tutorials Found!");
                                    } else {
                                        // Takes the id of the item just added, so that
                                        // TutorialId[n] stays matched with row n for the click
                                        // handler.
                                        for (int i = 0; i < tutorialBeansList.size(); i++) {
                                            tutorial_id = tutorialBeansList.get(i).getId();
                                        }
                                        TutorialId.add(Integer.valueOf(tutorial_id));
                                        // Rebinds the list to a new adapter after each result, so
                                        // once the loop ends it shows every match.
                                        tutorialAdapter = new TutorialAdapter(getActivity(), tutorialBeansList);
                                        custom_list.setAdapter(tutorialAdapter);
                                    }
                                }
                                // tutorialAdapter is never null here, because onCreateView creates
                                // it before any search can run.
                                tutorialAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    CommonFunctions.closeWaitDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures close the dialog and keep the current rows, with no
                    // message to the user.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }
}
