package com.app.fragment.CoinPackage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the tab index of a paged details screen (coins: 0 details, 1 history; subscriptions: 1
 * all plans, ...). The fragment sets its index once and observes getText(), which gives the index
 * as text ("0", "1", ...) so the observer can switch on it.
 */
public class PageViewModel extends ViewModel {

    /**
     * Holds no value until setIndex, so observers receive nothing before then.
     */
    private final MutableLiveData<String> mText = new MutableLiveData<>();

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setIndex(int index) {
        // Observers that attach after this still receive the last value.
        mText.setValue(String.valueOf(index));
    }

    public LiveData<String> getText() {
        return mText;
    }
}
