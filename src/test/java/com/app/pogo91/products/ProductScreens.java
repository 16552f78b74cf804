package com.app.pogo91.products;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.FragmentProducts;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The products area as a user reaches it: the products hub (frame 26) and the screens it opens,
 * and the stand-ins of the camera, the gallery and the picture cropper.
 */
public final class ProductScreens {

    private ProductScreens() {
    }

    /**
     * The products hub, opened from home as frame (26 the hub, 17 its categories, 18 its product
     * database) once the first sync has brought the plan's features (a user waits for the home
     * screen to settle before going on).
     */
    public static ProductsFragment openHub(HomeActivity home, int frame) {
        Context context = RuntimeEnvironment.getApplication();
        waitUntil("the plan's features", () -> CommonFunctions.getSubscriptionPermissionNoMessage(context, "ProductManagement_List"));
        home.changeFrameCallback(frame, 1);
        idleFor(Duration.ofMillis(300));
        return (ProductsFragment) home.getCurrentFragment();
    }

    /** The screen the hub shows over itself (the product list, the categories). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shownInHub(ProductsFragment hub, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        waitUntil("the hub's inner screen", () -> type.isInstance(shown[0] = hub.getChildFragmentManager().findFragmentById(R.id.frame))
                && shown[0].getView() != null);
        return (T) shown[0];
    }

    /** The bottom sheet or dialog fragment shown with this tag. */
    /** The hub's product list, once it lists count products. */
    static FragmentProducts productList(ProductsFragment hub, int count) {
        hub.requireView().findViewById(R.id.productList_LinearLayout_ID).performClick();
        FragmentProducts list = shownInHub(hub, FragmentProducts.class);
        waitUntil("the products", () -> ((RecyclerView) list.requireView().findViewById(R.id.custom_list)).getAdapter().getItemCount() == count);
        return list;
    }

    public static DialogFragment sheet(FragmentManager manager, String tag) {
        DialogFragment[] sheet = new DialogFragment[1];
        waitUntil("the sheet " + tag, () -> (sheet[0] = (DialogFragment) manager.findFragmentByTag(tag)) != null
                && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        return sheet[0];
    }

    /** Lays a list out on a phone-sized screen so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1, list.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** The view with id in row position of a list. */
    static <T extends View> T inRow(RecyclerView list, int position, int id) {
        // A reply still on its way may fill the list again: it is laid out until the row is there.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitUntil("row " + position + " of the list", () -> {
            list.scrollToPosition(position);
            laidOut(list);
            return (row[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        T view = row[0].itemView.findViewById(id);
        assertNotNull("no view in row " + position, view);
        return view;
    }

    /** The position of the row of a list that shows text. */
    static int rowShowing(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            laidOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && com.app.pogo91.AppFlow.visibleTexts(holder.itemView).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text + " among " + list.getAdapter().getItemCount() + " rows: "
                + com.app.pogo91.AppFlow.visibleTexts(list).replace('\n', '|'));
    }

    /** The position of the row that shows text, once a list still loading shows it. */
    static int rowShowingSoon(RecyclerView list, String text) {
        int[] row = {-1};
        waitUntil("a row showing " + text, () -> {
            try {
                row[0] = rowShowing(list, text);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return row[0];
    }

    /** A finger's tap on row position of a list whose rows answer touches (not clicks). */
    static void tapRowByTouch(RecyclerView list, int position) {
        laidOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        View row = holder.itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeInRow(RecyclerView list, int position, int id, String text) {
        TextView field = inRow(list, position, id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry of a spinner that reads text. */
    static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                idleFor(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in the spinner");
    }

    /** The camera, gallery and storage permissions, as a user grants them when asked. */
    static void grantPictures(Activity screen) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A dialog's views laid out on the device's screen, as they are once it is drawn. */
    static void drawn(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        android.util.DisplayMetrics screen = dialog.getContext().getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, screen.widthPixels, decor.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture as the gallery holds one: a PNG in the app's cache folder. */
    static Uri galleryPicture(Context context, String name) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /**
     * The gallery the screen opened hands back picture, and the cropper (its stand-in answers at
     * once) crops it: the cropped picture goes back to the screen.
     */
    static void pickFromGallery(Activity screen, Uri picture) {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        crop(screen);
    }

    /** The camera the screen opened takes a photo into the file the screen named; the cropper crops it. */
    static void takePhoto(Activity screen) {
        Intent camera = nextStarted();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1565C0);
        // The file behind the app's FileProvider link (in its pictures folder).
        File folder = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(folder == null ? screen.getFilesDir() : folder, photo.getLastPathSegment()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        crop(screen);
    }

    /** The cropper's stand-in answers at once: the cropped picture goes back to the screen. */
    private static void crop(Activity screen) {
        Intent crop = nextStarted();
        Activity cropper = Robolectric.buildActivity(shadowOf(crop).getIntentClass().asSubclass(Activity.class), crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen started for a result finished: its result goes back to the screen that started it. */
    static void returnResult(Activity starter, Intent started, Activity finished) {
        assertEquals("the screen finished", true, finished.isFinishing());
        shadowOf(starter).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
