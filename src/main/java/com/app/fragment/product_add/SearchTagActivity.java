package com.app.fragment.product_add;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.product_add.adapter.SearchTagAdapter;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Edits a product's search tags (the extra words billing search also matches). It is opened with
 * the current tags as a JSON array string under "search_keyword"; each tag can be edited in place,
 * new ones are added from the field at the top, and Save returns RESULT_OK with the cleaned list
 * (empty and repeated tags dropped) as a JSON array string under the same key. The caller opens it
 * with request code 1340 and replaces all its tags with the result.
 */
public class SearchTagActivity extends CommonActivity implements View.OnClickListener {

    public static final String BUNDLE_SEARCH_KEYWORD = "search_keyword";

    /**
     * The adapter edits this array in place, so it always holds what the rows show.
     */
    private JSONArray tagArray = new JSONArray();
    private SearchTagAdapter searchTagAdapter;
    private RecyclerView recycler_tags;
    private EditText edt_new_tag;
    private TextView txt_no_data;

    @Override
    public int getContentId() {
        return R.layout.activity_search_tag;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_search_tags);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_add_tag).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        txt_no_data = findViewById(R.id.txt_no_data);
        edt_new_tag = findViewById(R.id.edt_new_tag);
        edt_new_tag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTag();
                    return true;
                }
                return false;
            }
        });

        try {
            String keywords = getIntent().getStringExtra(BUNDLE_SEARCH_KEYWORD);
            // A missing or blank extra starts with no tags. A non-array string falls through to
            // the comma split below.
            if (keywords != null && !keywords.trim().isEmpty())
                tagArray = new JSONArray(keywords);
        } catch (JSONException e) {
            // A caller that sent plain text instead of an array still gets its words as tags.
            tagArray = new JSONArray();
            String keywords = CommonFunctions.checkString(getIntent().getStringExtra(BUNDLE_SEARCH_KEYWORD));
            // Example: "rice, basmati,," becomes ["rice","basmati"]. Repeats are not removed here;
            // saveTags drops them.
            for (String tag : keywords.split(",")) {
                if (!tag.trim().isEmpty())
                    tagArray.put(tag.trim());
            }
        }

        recycler_tags = findViewById(R.id.recycler_tags);
        recycler_tags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter shares tagArray, so row edits land in the same array that saveTags reads.
        searchTagAdapter = new SearchTagAdapter(tagArray);
        recycler_tags.setAdapter(searchTagAdapter);
        showEmptyState();
    }

    private void showEmptyState() {
        txt_no_data.setVisibility(tagArray.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the typed tag unless it is empty or already in the list (compared without case).
     */
    private void addTag() {
        String tag = edt_new_tag.getText().toString().trim();
        if (tag.isEmpty()) {
            CommonFunctions.shakeAnimation(this, edt_new_tag);
            edt_new_tag.setError(getString(R.string.str_enter_search_tag));
            return;
        }
        // "Rice" counts as already present when "rice" is in the list.
        if (containsTag(tag)) {
            CommonFunctions.toastShort(this, getString(R.string.str_search_tag_exists));
            return;
        }
        tagArray.put(tag);
        edt_new_tag.setText("");
        // The new tag is always appended at the end, so only that last row is inserted and
        // scrolled to.
        searchTagAdapter.notifyItemInserted(tagArray.length() - 1);
        recycler_tags.scrollToPosition(tagArray.length() - 1);
        showEmptyState();
    }

    private boolean containsTag(String tag) {
        for (int i = 0; i < tagArray.length(); i++) {
            if (tagArray.optString(i, "").trim().equalsIgnoreCase(tag))
                return true;
        }
        return false;
    }

    /**
     * Returns the tags as the rows show them now, trimmed, without empty entries (a row cleared
     * by the user) and without repeats.
     */
    private void saveTags() {
        // A tag still in the add field counts as added, so it is not lost on Save.
        if (!edt_new_tag.getText().toString().trim().isEmpty() && !containsTag(edt_new_tag.getText().toString().trim()))
            tagArray.put(edt_new_tag.getText().toString().trim());

        // Rows can be edited into blanks or duplicates after adding, so the list is cleaned here
        // rather than trusting addTag's checks.
        JSONArray result = new JSONArray();
        for (int i = 0; i < tagArray.length(); i++) {
            String tag = tagArray.optString(i, "").trim();
            if (tag.isEmpty())
                continue;
            boolean repeated = false;
            for (int j = 0; j < result.length(); j++) {
                // Only the first spelling of a repeat is kept. For example, ["Rice","rice"," "]
                // becomes ["Rice"].
                if (result.optString(j).equalsIgnoreCase(tag)) {
                    repeated = true;
                    break;
                }
            }
            if (!repeated)
                result.put(tag);
        }
        CommonFunctions.hideSoftKeyboard(this);
        Intent data = new Intent();
        data.putExtra(BUNDLE_SEARCH_KEYWORD, result.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back sets no result, so the caller gets RESULT_CANCELED and keeps its old tags.
            case R.id.img_back:
                CommonFunctions.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.btn_add_tag:
                addTag();
                break;
            case R.id.btn_save:
                saveTags();
                break;
        }
    }
}
