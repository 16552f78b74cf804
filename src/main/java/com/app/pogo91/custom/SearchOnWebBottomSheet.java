/*
 * Bottom sheet that searches the web for images by name and shows the thumbnails in a three-column
 * grid. Tapping a thumbnail downloads the full image and opens it for cropping. A search runs once
 * when the view is built, using searchingFor, and again when the keyboard's done action is pressed
 * with non-empty text. The grid adapter reads imagesList directly, so each search clears and
 * refills that one list before the adapter is notified.
 */
package com.app.pogo91.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.beans.NameValueClass;
import com.app.common.DataResponse;
import com.app.fileDownload.FileDownloadClass;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOnWebBottomSheet extends BottomSheetDialogFragment {
    String title, searchingFor = "";
    FragmentActivity as;
    TextView noImagefound_TextView;
    LinearLayout loader;

    public SearchOnWebBottomSheet() {

    }

    SearchOnWebBottomSheet(String title, String searchingFor) {
        this.title = title;
        this.searchingFor = searchingFor;
    }

    public static SearchOnWebBottomSheet newInstance(String title, String searchingFor) {
        return new SearchOnWebBottomSheet(title, searchingFor);
    }

    ImageView clearValue_ImageView;
    ArrayList<NameValueClass> imagesList;

    ImageGridAdapter imageGridAdapter;
    /**
     * Set when a grid cell is tapped and cleared when the download callback finishes, so further
     * taps in between are ignored.
     */
    public boolean imageLoadeding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_searchonweb_bottom_sheet, container, false);
        this.as = getActivity();
        imagesList = new ArrayList<>();

        ((TextView) v.findViewById(R.id.titlesearchonWeb_TextView_ID)).setText(title);
        EditText searchonWeb_Edittext_ID = v.findViewById(R.id.searchonWeb_Edittext_ID);
        clearValue_ImageView = v.findViewById(R.id.clearValue_ImageView_ID);
        noImagefound_TextView = v.findViewById(R.id.noImagefound_TextView_ID);
        noImagefound_TextView.setVisibility(View.GONE);

        loader = v.findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);

        searchonWeb_Edittext_ID.setText(searchingFor);
        searchonWeb_Edittext_ID.setHint("Search Image by Name");

        RecyclerView imageGrid_RecyclerView = v.findViewById(R.id.imageGrid_RecyclerView_ID);
        imageGrid_RecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Positions arrive as strings through DataResponse and are parsed back into an index into
        // imagesList. The entry's value is the full-size link, and its name is the thumbnail.
        imageGridAdapter = new ImageGridAdapter(imagesList, position -> {
            String fileLink = imagesList.get(Integer.parseInt(position)).getValue();
            if (fileLink != null && !fileLink.isEmpty()) {
                // The file name is the text after the last slash, with spaces turned into
                // underscores: a link ending in photos/my pic.jpg gives my_pic.jpg. A link with no
                // slash gives index -1, so the whole link is used.
                int rl_index = fileLink.lastIndexOf("/");
                String fileName = fileLink.substring((rl_index + 1));
                fileName = fileName.replace(" ", "_");
                fileName = CommonFunctions.checkString(fileName);
                // When the download reports a local link, cropping is started. Even if cropping
                // throws, the tap guard is reset and the sheet is dismissed.
                new FileDownloadClass(getActivity(), fileLink, fileName, "Products").localLink(localURL -> {
                    CommonFunctions.isLogPrintValue("LocalIMAGEURLs", localURL + "");
                    try {
                        CommonFunctions.cropImageMethod(localURL, getActivity());
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }
                    imageLoadeding = false;
                    dismiss();
                });
            }
        });
        imageGrid_RecyclerView.setAdapter(imageGridAdapter);

        searchonWeb_Edittext_ID.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // If the input is empty after checkString, no search starts and the grid keeps its
                // current results.
                String search = CommonFunctions.checkString(v1.getText().toString());
                if (!search.isEmpty()) {
                    clearValue_ImageView.setVisibility(View.VISIBLE);
                    getImagesFromWeb(search);
                }
            }
            // Returning false leaves the action unconsumed, so the edit text's own handling of it
            // still runs.
            return false;
        });

        // The first search runs at once with the text passed in, before the user edits anything.
        getImagesFromWeb(searchingFor);

        v.findViewById(R.id.cancelDialog_ImageView_ID).setOnClickListener(view -> dismiss());
        // Clearing only empties the field; the grid keeps the last results.
        clearValue_ImageView.setOnClickListener(view -> {
            searchonWeb_Edittext_ID.setText("");
            clearValue_ImageView.setVisibility(View.GONE);
        });
        return v;
    }

    /**
     * Shows the loader and queues the request asynchronously; both callbacks hide the loader
     * again. Retrofit on Android delivers these callbacks on the main thread, which lets them
     * update views directly.
     */
    private void getImagesFromWeb(String searchingFor) {
        loader.setVisibility(View.VISIBLE);
        Call<ResponseBody> call1 = APIClient.getClient().create(ApiInterface.class).searchBingImagesAPI("YOUR_BING_SEARCH_API_KEY", CommonFunctions.checkString(searchingFor), "Medium");
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);

                // The previous results are cleared before parsing, so a failed parse leaves the
                // grid empty. The adapter is then notified from the catch block.
                imagesList.clear();
                try {
                    // An unsuccessful HTTP response has a null body, so this line throws and
                    // control passes to the catch, leaving the list empty.
                    String responseString = response.body().string();
                    JSONObject jsonObject = null;

                    jsonObject = new JSONObject(responseString);

                    // Each entry in the value array must carry thumbnailUrl and contentUrl. A
                    // missing key throws, but the entries added before it stay in the list and are
                    // still shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    // The no-images label is only updated after a successful parse; after a failed
                    // parse or request it keeps its previous state.
                    if (jsonArray.length() > 0) {
                        noImagefound_TextView.setVisibility(View.GONE);
                    } else {
                        noImagefound_TextView.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        NameValueClass mData = new NameValueClass();
                        mData.setName(CommonFunctions.checkString(jsonObject2.getString("thumbnailUrl")));
                        mData.setValue(CommonFunctions.checkString(jsonObject2.getString("contentUrl")));
                        imagesList.add(mData);
                    }
                    imageGridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    imageGridAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the previous results stay in the grid, because the list is
                // only cleared in onResponse.
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter over the fragment's own imagesList. It draws each entry's name link and reports taps
     * by position through dataResponse.
     */
    class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.VBViewHolder> {
        private final ArrayList<NameValueClass> arrayList;
        private final DataResponse dataResponse;
        private Context context;

        public ImageGridAdapter(ArrayList<NameValueClass> arrayList, DataResponse dataResponse) {
            this.arrayList = arrayList;
            this.dataResponse = dataResponse;
        }

        class VBViewHolder extends RecyclerView.ViewHolder {
            ImageView image_ImageView;
            LinearLayout loading;
            RelativeLayout layout_image_view;

            VBViewHolder(View itemView) {
                super(itemView);
                layout_image_view = itemView.findViewById(R.id.layout_image_view);
                image_ImageView = itemView.findViewById(R.id.image_ImageView_ID);
                loading = itemView.findViewById(R.id.loadingInView_LinearLayout_ID);
            }
        }

        @Override
        public ImageGridAdapter.VBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured here and reused by Glide in onBindViewHolder, which always
            // runs after a holder has been created.
            context = parent.getContext();
            View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.search_onweb_image_item, parent, false);
            return new VBViewHolder(inflatedLayout);
        }

        @Override
        public void onBindViewHolder(ImageGridAdapter.VBViewHolder holder, int position) {
            try {
                // Thumbnails are not written to Glide's disk cache, so reopening the sheet loads
                // them again.
                Glide.with(context).load(arrayList.get(position).getName()).placeholder(R.drawable.placeholder).error(R.drawable.error_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image_ImageView);

                holder.layout_image_view.setOnClickListener(view -> {
                    if (imageLoadeding == false) {
                        imageLoadeding = true;
                        holder.loading.setVisibility(View.VISIBLE);
                        // The loading overlay on the tapped cell is shown here and not hidden
                        // again; the sheet closes when the download completes.
                        dataResponse.onResponse(position + "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Empty override: nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
