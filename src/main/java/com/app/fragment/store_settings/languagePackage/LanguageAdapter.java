/*
 * Lists six fixed app languages in a RecyclerView and switches the app locale when one is tapped.
 * Each LanguageData gives the glyph, the localized name and the locale key. Binding fills a row
 * and hooks a click handler. On a tap the handler applies the key through
 * CommonFunctions.setLocale and then calls refreshActivity(true) on the host, so the host must be
 * a LanguageSettingsActivity. The isFromLogin flag picks a grid cell or a list row layout and
 * hides the tick image in the login flow.
 */
package com.app.fragment.store_settings.languagePackage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    /**
     * Filled once in the constructor; adapter positions index straight into it, so the order of
     * adds is the order on screen.
     */
    List<LanguageData> languageDataList = new ArrayList<>();
    Activity mActivity;
    boolean isFromLogin;

    LanguageAdapter(Activity mActivity, boolean isFromLogin) {
        this.mActivity = mActivity;
        this.isFromLogin = isFromLogin;
            // Each entry pairs a glyph, a name from string resources in the current locale, and
            // the locale key later handed to setLocale.
            LanguageData ld = new LanguageData("A", mActivity.getString(R.string.english_str), "en_US");
            languageDataList.add(ld);
            ld = new LanguageData("अ", mActivity.getString(R.string.hindi_str), "hi");
            languageDataList.add(ld);
            ld = new LanguageData("ಕ", mActivity.getString(R.string.kannad_str), "kn");
            languageDataList.add(ld);
            ld = new LanguageData("த", mActivity.getString(R.string.tamil_str), "ta");
            languageDataList.add(ld);
            ld = new LanguageData("ਪੰ", mActivity.getString(R.string.punjabi_str), "pa");
            languageDataList.add(ld);
            ld = new LanguageData("H", mActivity.getString(R.string.str_hinglish), "hig");
            languageDataList.add(ld);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The login flow uses a grid cell layout; the settings flow uses a list row that carries a
        // tick image.
        int res = isFromLogin ? R.layout.grid_language_item : R.layout.language_item_layout;
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LanguageData languageData = languageDataList.get(position);
        holder.icon_TextView.setText(languageData.getLanguageIcon());
        CommonFunctions.randomColor(mActivity, holder.icon_TextView, position);
        holder.languageName_TextView.setText(languageData.getLanguageName());
        if(isFromLogin)
            holder.selectLanguageImg.setVisibility(View.GONE);
        // The lambda captures this bind's languageData and position, so a rebind replaces the
        // listener with one for the new item.
        holder.languageItem_ll.setOnClickListener(view -> {
            if (!isFromLogin) {
                // In the settings flow the tick is shown only when the tapped key equals the
                // stored language.
                changeCheckFunction(holder, languageData.getLangKey());
            } else {
                holder.selectedBackground_rLay.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.language_grid_bg_alpha));
                // Rebinds this row after its background is changed.
                notifyItemChanged(position);
            }
            // The locale is applied first and the host refresh follows; the cast throws
            // ClassCastException if the adapter was built with any other Activity.
            CommonFunctions.setLocale(mActivity, languageData.getLangKey());
            ((LanguageSettingsActivity) mActivity).refreshActivity(true);
        });
    }

    private void changeCheckFunction(final MyViewHolder holder, String langKey) {
        SharedPreferences preferences = mActivity.getSharedPreferences(ConfigConstants.settingsMainpref, Activity.MODE_PRIVATE);
             // A missing preference reads as "en_US", so a first run counts English as selected.
             String languageCode = preferences.getString(ConfigConstants.appLanguage_pref, "en_US");
        // A stored empty string still resets the locale to en_US, but languageCode stays empty, so
        // the comparison below matches no key; for example "hi" against "" is false and the tick
        // is hidden.
        if (languageCode.isEmpty()) {
            CommonFunctions.setLocale(mActivity, "en_US");
        }
        // Case is ignored, so a stored "EN_US" matches the key "en_US".
        if (langKey.equalsIgnoreCase(languageCode)) {
            holder.selectLanguageImg.setVisibility(View.VISIBLE);
            CommonFunctions.setLocale(mActivity, languageCode);
            ifSelected(holder.selectedBackground_rLay);
        } else holder.selectLanguageImg.setVisibility(View.GONE);
        if(isFromLogin) holder.selectLanguageImg.setVisibility(View.GONE);
    }

    private void ifSelected(View viewById) {
        if(isFromLogin)
        viewById.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.language_grid_bg_alpha));
    }

    @Override
    public int getItemCount() {
        return languageDataList.size();
    }

    /**
     * Holds the view lookups for one row; both row layouts must define all five ids, or the
     * missing fields are left null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout selectedBackground_rLay;
        TextView icon_TextView, languageName_TextView;
        ImageView selectLanguageImg;
        CardView languageItem_ll;

        MyViewHolder(View view) {
            super(view);
            selectedBackground_rLay = view.findViewById(R.id.selectedBackground_rLay_ID);
            icon_TextView = view.findViewById(R.id.icon_TextView_ID);
            languageName_TextView = view.findViewById(R.id.languageName_TextView_ID);
            selectLanguageImg = view.findViewById(R.id.selectlanguage_ImageView_ID);
            languageItem_ll = view.findViewById(R.id.languageItem_linearLayout_ID);
        }
    }


}
