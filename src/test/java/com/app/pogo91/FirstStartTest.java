/*
 * Runs a fresh install under Robolectric. It starts the splash activity and advances the main
 * looper so the screen it starts can be read. It then builds the language screen from that intent,
 * binds every row of its list to read the six names, and follows the screens from the first row
 * through the AppFlow helpers. A second test checks that the first row of the welcome screen's
 * language dialog stores en_US in the settings preferences.
 */
package com.app.pogo91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.registration.EnterMobileNumber;
import com.app.pogo91.registration.LangaugeActivity;
import com.app.pogo91.registration.VerifyMobileNumber;
import com.app.pogo91.registration.WelcomeScreenActivity;
import com.app.util.ConfigConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of a fresh install: the splash screen hands over to the language screen, and the
 * language picked, the intro leads to the mobile number.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void freshInstallGoesFromTheLanguageChoiceThroughTheIntroToTheMobileNumber() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for one second runs work posted to run within that time, so a
        // start the splash schedules is recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen starts the next screen", next);
        assertEquals(LangaugeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LangaugeActivity> language = Robolectric.buildActivity(LangaugeActivity.class, next).setup();
        RecyclerView list = language.get().findViewById(R.id.languageList_RecyclerView_ID);
        // A list that has never been measured has no size, so it is measured and laid out at 1080
        // by 1920 before its rows are used.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Holders are created and bound straight from the adapter for every position, so every
            // row is read, not only those the layout shows.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            names.add(texts(holder.itemView));
        }
        assertEquals(6, names.size());
        assertTrue(names.toString(), names.get(0).contains("English"));
        assertTrue(names.toString(), String.join(" ", names).contains("Hindi"));

        AppFlow.tapRow(list, 0, R.id.selectedBackground_rLay_ID);
        AppFlow.tap(AppFlow.next(VerifyMobileNumber.class), R.id.verify_mobile_button);
        AppFlow.next(EnterMobileNumber.class);
    }

    @Test
    public void aLanguageIsPickedInTheWelcomeScreensLanguageDialog() {
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        Dialog languages = AppFlow.newDialog(null);
        AppFlow.tapRow(languages.findViewById(R.id.languageList_RecyclerView_ID), 0, R.id.selectedBackground_rLay_ID);
        // With the key absent, the empty-string default makes the failure show as an empty string
        // rather than null.
        assertEquals("en_US", welcome.getSharedPreferences(ConfigConstants.settingsMainpref, Activity.MODE_PRIVATE)
                .getString(ConfigConstants.appLanguage_pref, ""));
    }

    /**
     * Gathers the text of a view tree depth-first: a TextView gives its own text, and a ViewGroup
     * gives each child's text followed by a space. For example, a group holding TextViews "A" and
     * "B" yields "A B ".
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }
}
