/*
 * Shows a fixed list of six languages as tappable rows and switches the app locale through
 * CommonFunctions.setLocale when one is tapped. Both constructors build the same LanguageData list
 * and open the settings SharedPreferences. Each entry holds a glyph, a localized name read from
 * string resources, and a locale key. onBindViewHolder writes only the name to the row and
 * attaches a click handler. That handler highlights the row, checks its radio button, applies the
 * row's locale key and, if a DataResponse was supplied, reports "1" to it.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponse;
import com.app.fragment.store_settings.languagePackage.LanguageData;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class LangaugeSelectAdapter extends RecyclerView.Adapter<LangaugeSelectAdapter.MyViewHolder> {
    /**
     * Always holds six entries in construction order, and getItemCount and onBindViewHolder index
     * straight into it, so position 0 is English and position 5 is the str_hinglish entry.
     */
    List<LanguageData> languageDataList = new ArrayList<>();
    boolean isFromLogin;
    Activity mActivity;
    private int pos = -1;
    private SharedPreferences pref;
    private DataResponse dataResponse;


    /**
     * This constructor leaves dataResponse unset. Row clicks skip it when unset, so use the
     * three-argument constructor when a pick must be reported.
     */
    public LangaugeSelectAdapter(Activity activity, boolean isFromLogin) {
        mActivity = activity;
        this.isFromLogin = isFromLogin;
        // The third argument is the key passed to CommonFunctions.setLocale on a tap; the first, a
        // glyph, is never put on screen by the shown binding.
        languageDataList.add(new LanguageData("A", mActivity.getString(R.string.english_str), "en_US"));
        languageDataList.add(new LanguageData("अ", mActivity.getString(R.string.hindi_str), "hi"));
        languageDataList.add(new LanguageData("ಕ", mActivity.getString(R.string.kannad_str), "kn"));
        languageDataList.add(new LanguageData("த", mActivity.getString(R.string.tamil_str), "ta"));
        languageDataList.add(new LanguageData("ਪੰ", mActivity.getString(R.string.punjabi_str), "pa"));
        languageDataList.add(new LanguageData("H", mActivity.getString(R.string.str_hinglish), "hig"));
        pref = mActivity.getSharedPreferences(ConfigConstants.settingsMainpref, Activity.MODE_PRIVATE);

    }

    /**
     * Builds the same list and preferences as the two-argument constructor and also keeps the
     * callback that row taps notify after the locale is applied.
     */
    public LangaugeSelectAdapter(Activity activity, boolean isFromLogin, DataResponse dataResponse) {
        mActivity = activity;
        this.isFromLogin = isFromLogin;
        this.dataResponse=dataResponse;
        languageDataList.add(new LanguageData("A", mActivity.getString(R.string.english_str), "en_US"));
        languageDataList.add(new LanguageData("अ", mActivity.getString(R.string.hindi_str), "hi"));
        languageDataList.add(new LanguageData("ಕ", mActivity.getString(R.string.kannad_str), "kn"));
        languageDataList.add(new LanguageData("த", mActivity.getString(R.string.tamil_str), "ta"));
        languageDataList.add(new LanguageData("ਪੰ", mActivity.getString(R.string.punjabi_str), "pa"));
        languageDataList.add(new LanguageData("H", mActivity.getString(R.string.str_hinglish), "hig"));
        pref = mActivity.getSharedPreferences(ConfigConstants.settingsMainpref, Activity.MODE_PRIVATE);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_langauge_change, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving that row partly bound
        // instead of failing the whole list.
        try {
            //set data and list item fields
            final LanguageData languageData = languageDataList.get(position);
            String name = languageData.getLanguageName();
            holder.name.setText(name);

            // The listener is replaced on every bind, so a recycled row always applies the locale
            // of the item it currently shows, captured in languageData.
            holder.selectedBackground_rLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlight and check state are set only here; onBindViewHolder touches
                    // neither, so they are not restored from the data when rows are rebound.
                    holder.selectedBackground_rLay.setBackgroundResource(R.drawable.round_langauge_shape);
                    holder.radioButton.setChecked(true);
                    // setLocale runs before the callback, so the listener is notified only after
                    // the new key has been handed over.
                    CommonFunctions.setLocale(mActivity, languageData.getLangKey());
                    if (dataResponse != null) {
                        dataResponse.onResponse("1");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return languageDataList.size();
    }


    /**
     * Looks up the three views of a content_langauge_change row once, when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;
        private TextView name;
        private RelativeLayout selectedBackground_rLay;

        MyViewHolder(@NonNull View view) {
            super(view);
            selectedBackground_rLay = view.findViewById(R.id.selectedBackground_rLay_ID);
            name = view.findViewById(R.id.langauge_txt_id);
            radioButton = view.findViewById(R.id.check_box_radio);

        }
    }


}
