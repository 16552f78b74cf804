package com.app.pogo91.settings;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.store_settings.StoreFragment;
import com.app.pogo91.AppFlow;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import stub.backend.BackendData;
import stub.backend.Seed;

/**
 * The steps the settings tests share: a store in the backend, the settings frame of home, a card
 * of it, a dialog's view, and a picture picked from the gallery.
 */
public final class SettingsFlow {

    private SettingsFlow() {
    }

    /** A grocery with its first two master products. */
    static BackendData.Store grocery(BackendData data, String phone, String name) {
        // Every grocery gets the owner name and the number 1 for the last argument; only the
        // products differ from a bare store.
        BackendData.Store store = data.createStore(phone, name, "Asha", 1);
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, 2)) {
            data.addProductFromMaster(store, product);
        }
        return store;
    }

    /**
     * The owner buys the plan with every feature on the app's plans screen, with a payment the
     * test marks paid; home then shows its settings frame again.
     */
    static void buyPremium(HomeActivity home, BackendData data, BackendData.Store store) {
        AppFlow.buyPlan(home, data, store, Seed.PREMIUM_PLAN);
    }

    /** The settings frame of home, as the drawer's Settings row opens it. */
    public static StoreFragment openSettings(HomeActivity home) {
        home.changeFrameCallback(HomeActivity.FRAME_STORE_SETTINGS, 1);
        // Gives the frame time to be attached before the current fragment is read; the cast fails
        // if home shows another frame.
        idleFor(Duration.ofMillis(100));
        return (StoreFragment) home.getCurrentFragment();
    }

    /** Taps a card of the settings frame; the screen it opens, built. */
    static <T extends Activity> T openCard(HomeActivity home, int card, Class<T> screen) {
        StoreFragment settings = openSettings(home);
        String cards = visibleTexts(settings.requireView());
        View view = settings.requireView().findViewById(card);
        // The visible texts of the frame, read before the click, go into the failure message when
        // the card is hidden.
        assertTrue("the card is shown: " + cards, view.getVisibility() == View.VISIBLE);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(screen);
    }

    /** The view with id in the dialog on top, waiting for a dialog other than previous. */
    static Dialog dialogWith(Dialog previous, int id) {
        // A one-element array because the lambda may only capture effectively final locals; it
        // carries the matching dialog out of the wait.
        Dialog[] shown = new Dialog[1];
        waitUntil("a dialog", () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            // Passing the earlier dialog as previous skips it while it is still the latest, so a
            // dialog opened from another one is not mistaken for its parent. With null, any
            // showing dialog that holds the id will do.
            return shown[0] != null && shown[0] != previous && shown[0].isShowing() && shown[0].findViewById(id) != null;
        });
        return shown[0];
    }

    /**
     * The user picks picture from the gallery in the picture sheet the screen opened; the crop
     * screen hands it back as it is.
     */
    static void pickPicture(Activity screen, File picture) {
        Dialog sheet = dialogWith(null, R.id.chooseLibDialog_Linear_ID);
        sheet.findViewById(R.id.chooseLibDialog_Linear_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The result is handed back with the very intent the screen started, so it reaches the
        // request that asked for it; its data is a file URI of the picture.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextStarted();
        // The crop screen is only created, never shown; its result code and intent are read
        // straight after create and passed back as the crop's answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a phone-sized screen so its rows are bound. */
    static void layOut(RecyclerView list) {
        // Without a measure and layout pass a RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns nothing for them; 1080 by 1920 pixels is the
        // phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The texts of the view with id in each row of the list. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled to and laid out before it is read, so rows beyond the
            // first screen are bound too.
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Bills one of product from the list tab (when it is not on the bill yet) and opens the
     * checkout, once it knows the backend answers.
     */
    static CollectPaymentActivity checkout(HomeActivity home, String product) throws Exception {
        // A fresh start of the app has chosen no customer yet (the checkout keeps it in a static
        // field, which an earlier test of the same run may have left set).
        CollectPaymentActivity.customer_id = "";
        com.app.util.ConfigConstants.customer = null;
        home.findViewById(R.id.listTab_LinearLayout_ID).performClick();
        idleFor(Duration.ofMillis(200));
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> titles = rowTexts(list, R.id.txtTitle);
        int position = -1;
        for (int i = 0; i < titles.size(); i++) {
            // The last row whose title starts with product wins; -1 stays only when no title
            // matches.
            position = titles.get(i).startsWith(product) ? i : position;
        }
        assertTrue("no product " + product + " in " + titles, position >= 0);
        list.scrollToPosition(position);
        layOut(list);
        View add = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_add);
        // The add button shows only while the product is not on the bill, so calling this again
        // for the same product does not add it a second time.
        if (add.getVisibility() == View.VISIBLE) {
            add.performClick();
            idleFor(Duration.ofMillis(100));
        }
        home.findViewById(R.id.lin_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollectPaymentActivity checkout = next(CollectPaymentActivity.class);
        // The private flag is read by reflection; waiting until it is true means the checkout has
        // heard from the backend before the caller taps anything on it.
        Field serverWorking = CollectPaymentActivity.class.getDeclaredField("isServerWorking");
        serverWorking.setAccessible(true);
        waitUntil("the server check", () -> {
            try {
                return serverWorking.getBoolean(checkout);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return checkout;
    }
}
