package com.app.pogo91.stock;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.CameraSourcePreview;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stub.backend.BackendData;

/**
 * What the stock tests share: the store's products and suppliers made in the backend's data, the
 * products and stock hub, the keypad sheet of the checkouts, dialogs, list rows, and a phone
 * camera with a barcode held up to it.
 */
public final class StockFlow {

    private StockFlow() {
    }

    /** A product of the store with one variant ("1 pc") at these prices and this stock. */
    static BackendData.Product product(BackendData data, BackendData.Store store, String name, int taxId,
                                       double cost, double mrp, double sellingPrice, double stock, String barcode) {
        BackendData.Product product = data.newProduct(store);
        product.name = name;
        product.taxId = taxId;
        BackendData.Variant variant = data.addVariant(product, "1 pc", barcode);
        data.addPriceStock(variant, cost, mrp, sellingPrice, stock);
        return product;
    }

    /**
     * A supplier of the store that delivers the given products, kept as product ids in the order
     * given. With no products, it delivers nothing yet.
     */
    static BackendData.Supplier supplier(BackendData data, BackendData.Store store, String legalName, String fullName,
                                         String phone, BackendData.Product... delivers) {
        BackendData.Supplier supplier = data.addSupplier(store);
        supplier.legalName = legalName;
        supplier.fullName = fullName;
        supplier.phone = phone;
        for (BackendData.Product product : delivers) {
            supplier.productIds.add(product.id);
        }
        return supplier;
    }

    /** The backend's stock of the product's first variant, over all its prices. */
    static double stockInBackend(BackendData.Product product) {
        // Each batch is a price entry of its own, so the variant's stock is their sum: 10 opening
        // plus a GRN's 24 gives 34.
        double stock = 0;
        for (BackendData.PriceStock priceStock : product.variants.get(0).priceStocks) {
            stock += priceStock.stock;
        }
        return stock;
    }

    /** The stock of the product's first variant on the device, which billing and the product list read. */
    static double stockOnDevice(BackendData.Product product) {
        // Reads the device's tables afresh on each call. A variant with no price entries there
        // counts as 0.
        double stock = 0;
        for (PriceStock priceStock : new ProductDatabaseHandler(RuntimeEnvironment.getApplication())
                .getPriceStock(product.variants.get(0).id)) {
            stock += priceStock.getStock_quantity();
        }
        return stock;
    }

    /** Home's products and stock screen (frame 26), then a tap on one of its entries. */
    static void openFromStockHub(HomeActivity home, int entry) {
        // The 100 ms idle lets the frame change settle before the current fragment is read. If any
        // other fragment is current, the cast fails.
        home.changeFrameCallback(HomeActivity.FRAME_PRODUCTS, 1);
        idleFor(Duration.ofMillis(100));
        ProductsFragment hub = (ProductsFragment) home.getCurrentFragment();
        hub.requireView().findViewById(entry).performClick();
        // Runs what the click posted, so the caller finds the next screen or dialog already
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plan notice a shut feature shows. */
    static void planNoticeShown() {
        dialogShowing("not part of your current plan");
    }

    /**
     * Types an amount on the open keypad sheet in percent or in rupees and presses its done
     * tick.
     */
    static void keypad(FragmentActivity screen, String amount, boolean percent) {
        // The tag must match the one the checkout shows the sheet under; otherwise the sheet is
        // not found and the assertion fails.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        assertNotNull("no keypad", sheet);
        Dialog pad = sheet.requireDialog();
        // The unit is chosen before any digit is typed.
        pad.findViewById(percent ? R.id.txtPercentage : R.id.txtRs).performClick();
        for (char key : amount.toCharArray()) {
            // Digit keys are looked up by resource name, "button" plus the digit, and '.' presses
            // button01. Only digits and '.' map to keys.
            pad.findViewById(screen.getResources().getIdentifier(key == '.' ? "button01" : "button" + key, "id",
                    screen.getPackageName())).performClick();
        }
        pad.findViewById(R.id.img_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog whose texts hold text, waiting for it. */
    static Dialog dialogShowing(String text) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog saying " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The shadow's list keeps every dialog once shown, so only one still showing
                // counts. The text is matched as a substring of all its visible texts.
                if (dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The list once it holds count rows. */
    static RecyclerView rows(RecyclerView list, int count) {
        // The adapter may be set after the screen opens, so a null adapter means not yet. The
        // count must match exactly.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Row position of the list, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed phone-sized 1080 x 1920 so that rows get views. The scroll
        // only takes effect on the next layout, hence the second pass. Without it, a row off
        // screen has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The user comes back to screen from the one opened over it: it is paused and resumed. */
    static void backTo(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, then resume, so the screen's resume code runs again, as when the screen opened
        // over it closes.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the first row of the list that shows text. */
    static int rowShowing(RecyclerView list, String text) {
        // Lays out each row in turn and returns the first match. It fails rather than returning
        // -1.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (visibleTexts(row(list, position)).contains(text)) {
                return position;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Types text into the field of a row (replacing what it held). */
    static void typeInRow(View row, int field, String text) {
        ((TextView) row.findViewById(field)).setText(text);
        // Runs the work the field's text watchers posted before the next step reads the row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone has a back camera, and the app may use it. */
    public static void cameraAllowed() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is a back camera, and the permission is granted up front, so the app asks
        // nothing.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Holds code up to the camera shown under root: its preview surface comes up (the phone would
     * create it), the camera sends a frame, and the detector finds the code in it.
     */
    public static void scan(View root, String code) {
        CameraSourcePreview preview = find(root, CameraSourcePreview.class);
        assertNotNull("no camera view", preview);
        SurfaceView surface = find(preview, SurfaceView.class);
        assertNotNull("no camera surface", surface);
        // The fake holder never creates its surface itself, so its callbacks are told by hand.
        // That is what lets the preview start its camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera[] camera = new Camera[1];
        // Waits until the camera is open and has a callback buffer, because a preview frame is
        // delivered in such a buffer.
        waitUntil("the camera", () -> (camera[0] = openCamera(preview)) != null
                && !shadowOf(camera[0]).getAddedCallbackBuffers().isEmpty());
        // The code is set before the frame goes in, so the detector finds it when that frame
        // reaches it.
        FirebaseVisionBarcodeDetector.presentBarcode(code);
        shadowOf(camera[0]).invokePreviewCallback(shadowOf(camera[0]).getAddedCallbackBuffers().get(0));
    }

    /** The camera the preview's camera source opened, or null while none is open. */
    private static Camera openCamera(CameraSourcePreview preview) {
        // Reads private fields by name; renaming either field in the preview or the camera source
        // breaks this. It stays null until the source is made.
        Object source = field(preview, "cameraSource");
        return source == null ? null : (Camera) field(source, "camera");
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses. A
            // missing field fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth first, the view itself included; it returns the first match, or null when none is
     * found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
