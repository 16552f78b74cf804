/*
 * Drives the store profile screen under Robolectric against an in-process backend that every test
 * in the class shares. Each test creates a grocery store in the backend's data, logs in with its
 * phone, opens the profile card and waits for the server's copy to load. It then acts through the
 * screen's views. It checks the result in up to three places: the backend's store record, the
 * app's local store settings row and the screen's own text. The backend starts once before all
 * tests and stops after them, while the app database is closed after each test.
 */
package com.app.pogo91.settings;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.settings.SettingsFlow.dialogWith;
import static com.app.pogo91.settings.SettingsFlow.grocery;
import static com.app.pogo91.settings.SettingsFlow.openCard;
import static com.app.pogo91.settings.SettingsFlow.pickPicture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.storesetting.StoreLegalSettings;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.StoreSettingsApi;

/**
 * Job 65: the store's profile and legal details, its logo, and a new email address confirmed
 * with the OTP mailed to it; and the checks the profile form makes.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreProfileTest {

    /**
     * Shared by every test through the class-level setup; each test creates its store under its
     * own phone number, so their stores stay apart in the shared data.
     */
    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Started once for the whole class; tests read and change its data through backend.data().
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Closes the app's database after each test, before the next test logs in again.
        closeDatabase();
    }

    /**
     * Logs in with the store's phone and opens the profile from the home screen's store-setting
     * card. It returns only after the loading dialog has closed and the business name and phone
     * show the store's own values. That way a test never acts on the local copy that the server
     * reply would later overwrite.
     */
    private StoreLegalSettings openProfile(BackendData.Store store) {
        HomeActivity home = logIn(backend.data(), store.phone);
        StoreLegalSettings profile = openCard(home, R.id.card_store_setting, StoreLegalSettings.class);
        // The local copy shows at once; the server's copy replaces it when its wait dialog closes.
        Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Checking the name and phone as well as the dialog makes sure the server's values are
        // already in the fields, not just that the request finished.
        waitUntil("the store's profile", () -> !loading.isShowing()
                && store.businessName.equals(text(profile, R.id.edt_business_name))
                && store.phone.equals(text(profile, R.id.txt_phone_number)));
        return profile;
    }

    /**
     * Reads the current text of a TextView or EditText by id; the cast covers both because
     * EditText extends TextView.
     */
    private static String text(StoreLegalSettings screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerFillsInTheAddressAndUploadsALogo() throws Exception {
        // A fresh store with its own number; the assertions after the save read its backend
        // record.
        BackendData.Store store = grocery(backend.data(), "9811100001", "Asha Stores");
        StoreLegalSettings profile = openProfile(store);

        // Grants storage and camera to the app so the logo flow below is not held at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File logo = new File(context.getCacheDir(), "logo.png");
        // The same bytes go into the file and are later compared with what the backend serves, so
        // the upload must pass them on unchanged.
        byte[] png = png();
        Files.write(logo.toPath(), png);
        tap(profile, R.id.logo_layout);
        pickPicture(profile, logo);
        // The backend keeps the logo before it answers; the screen stores it once its wait dialog closes.
        Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil("the logo upload", () -> !uploading.isShowing() && !store.logoUrl.isEmpty());
        // Fetches the logo by its URL, so the check covers what the backend stores and serves, not
        // only that a URL was set.
        try (InputStream served = new URL(store.logoUrl).openStream()) {
            assertArrayEquals("the backend serves the uploaded logo", png, served.readAllBytes());
        }

        type(profile, R.id.edt_business_name, "Asha General Store");
        type(profile, R.id.edt_phone_no_to_show_invoice, "9811100002");
        type(profile, R.id.edt_address, "12 MG Road");
        type(profile, R.id.edt_city, "Bengaluru");
        type(profile, R.id.edt_pin_code, "560001");
        tap(profile, R.id.txt_state);
        // The state picker is a dialog with a searchable list; typing karna filters it so that its
        // first row is Karnataka, as the assertion after the tap confirms.
        Dialog states = dialogWith(null, R.id.recylcer_view);
        ((EditText) states.findViewById(R.id.edt_search)).setText("karna");
        tapRow(states.findViewById(R.id.recylcer_view), 0, 0);
        assertEquals("Karnataka", text(profile, R.id.txt_state));
        tap(profile, R.id.btn_save);

        // The screen finishes once the save succeeds, so waiting for isFinishing tells the saved
        // case apart from the refusals tested further down.
        waitUntil("the profile saved", profile::isFinishing);
        assertEquals("Asha General Store", store.businessName);
        assertEquals("9811100002", store.phoneOnInvoice);
        assertEquals("12 MG Road", store.address);
        assertEquals("Bengaluru", store.city);
        assertEquals("560001", store.pinCode);
        // The backend keeps a state id; mapping it back through the seeded state list checks that
        // the app sent the id for the chosen name.
        assertEquals("Karnataka", stub.backend.Seed.STATES.get(store.stateId));
        // The local settings row must match the backend after the save, including the uploaded
        // logo's URL.
        StoreSettings local = new StoreSettingDatabaseHandler(context).getStoreSetting();
        assertEquals("Asha General Store", local.getBusiness_name());
        assertEquals(store.logoUrl, local.getLogo_url());
        assertEquals("Karnataka", local.getState());
    }

    @Test
    public void aLogoIsTakenOrPickedWhereTheStorageIsNeverGranted() throws Exception {
        BackendData.Store store = grocery(backend.data(), "9811100005", "Camera Stores");
        StoreLegalSettings profile = openProfile(store);

        // Android 13 and later never grant the storage permission; the camera opens all the same.
        takeLogoPhoto(profile);
        // Only the camera was granted above, yet the gallery pick and the upload must still go
        // through.
        File logo = new File(context.getCacheDir(), "logo.png");
        Files.write(logo.toPath(), png());
        tap(profile, R.id.logo_layout);
        pickPicture(profile, logo);
        Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil("the logo upload", () -> !uploading.isShowing() && !store.logoUrl.isEmpty());
    }

    @Test
    public void aLogoPhotoIsTheFullPictureTheCameraWroteNotItsPreview() throws Exception {
        BackendData.Store store = grocery(backend.data(), "9811100006", "Photo Stores");
        StoreLegalSettings profile = openProfile(store);

        // Grants the camera, opens the photo option and returns the capture intent that the screen
        // asked the camera to handle.
        Intent camera = takeLogoPhoto(profile);
        // The camera app writes the full photo where it was asked to (the file behind the app's
        // FileProvider address, in its pictures folder), and hands back a small preview too.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Rebuilds the file from the output address's last segment inside the app's external
        // pictures folder, where the test expects the provider to map that name.
        Files.write(new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), png());
        // The preview goes back in the "data" extra, as camera apps return it; if the screen used
        // it, the cropper would not get the output address.
        Bitmap preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", preview));
        // The cropper is handed the full photo, not a copy of the preview.
        Intent crop = nextStarted();
        // Built from the intent the screen started, so its result reports which picture it was
        // handed.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        // getOriginalUri must equal the EXTRA_OUTPUT address that the camera was told to write.
        assertEquals(output, CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getOriginalUri());
    }

    @Test
    public void aNewEmailAddressCountsOnceItsOtpComesBack() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9811100003", "Mail Mart");
        StoreLegalSettings profile = openProfile(store);

        tap(profile, R.id.txt_change_email);
        Dialog email = dialogWith(null, R.id.edt_email_addres);
        // An address without its domain is refused before anything is mailed.
        ((EditText) email.findViewById(R.id.edt_email_addres)).setText("asha@shop");
        email.findViewById(R.id.btn_update).performClick();
        assertEquals("Please enter valid Email Address",
                ((TextInputLayout) email.findViewById(R.id.txt_input_layout)).getError().toString());
        // mailTo gives null when nothing was mailed to that address, which shows the refusal came
        // before any request.
        assertNull(StoreSettingsApi.mailTo(data, store, "asha@shop"));
        ((EditText) email.findViewById(R.id.edt_email_addres)).setText("asha@shop.example");
        email.findViewById(R.id.btn_update).performClick();
        Dialog otp = dialogWith(email, R.id.edt_otp);
        // Reads the code the backend mailed, as the user would from their inbox; it must be six
        // characters long.
        String mailed = StoreSettingsApi.mailTo(data, store, "asha@shop.example");
        assertEquals(6, mailed.length());

        // A wrong code is refused and changes nothing.
        String wrong = mailed.equals("111111") ? "222222" : "111111";
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(wrong);
        otp.findViewById(R.id.btn_update).performClick();
        // The refusal arrives as a toast once the check finishes, so the test waits for it instead
        // of checking at once.
        waitUntil("the refusal", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Invalid OTP"));
        assertTrue(otp.isShowing());
        // The email is still empty, so the wrong code left the stored address unchanged.
        assertEquals("", store.email);

        ((EditText) otp.findViewById(R.id.edt_otp)).setText(mailed);
        otp.findViewById(R.id.btn_update).performClick();
        // The dialog closes only after the right code is accepted; the new address must then show
        // in the backend, on the screen and in the local row.
        waitUntil("the new address", () -> !otp.isShowing());
        assertEquals("asha@shop.example", store.email);
        assertEquals("asha@shop.example", text(profile, R.id.txt_email));
        assertEquals("asha@shop.example", new StoreSettingDatabaseHandler(context).getStoreSetting().getEmail());
    }

    @Test
    public void theProfileFormRefusesAnEmptyNameAndAShortPinCode() {
        BackendData.Store store = grocery(backend.data(), "9811100004", "Form Store");
        StoreLegalSettings profile = openProfile(store);

        // Only spaces, which the form must treat as an empty name.
        type(profile, R.id.edt_business_name, "  ");
        tap(profile, R.id.btn_save);
        assertEquals(profile.getString(R.string.str_enter_business_name),
                ((EditText) profile.findViewById(R.id.edt_business_name)).getError().toString());

        type(profile, R.id.edt_business_name, "Form Store");
        type(profile, R.id.edt_address, "1 Market Street");
        type(profile, R.id.edt_city, "Pune");
        // Five digits, one short of a six-digit pin code such as the 560001 used in the first
        // test.
        type(profile, R.id.edt_pin_code, "41100");
        tap(profile, R.id.btn_save);
        // No state chosen yet: the form asks for it before anything is sent.
        assertEquals(profile.getString(R.string.str_select_state), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(profile, R.id.txt_state);
        // Picks row 20 of the unfiltered state list; any state will do, because this only lets the
        // next save get past the state check and stop at the pin code.
        tapRow(dialogWith(null, R.id.recylcer_view).findViewById(R.id.recylcer_view), 20, 0);
        tap(profile, R.id.btn_save);
        assertEquals(profile.getString(R.string.str_enter_valid_pin_code),
                ((EditText) profile.findViewById(R.id.edt_pin_code)).getError().toString());

        // None of the refused saves finished the screen or reached the backend: the store's
        // address and pin code are still empty.
        assertFalse(profile.isFinishing());
        assertEquals("", store.address);
        assertEquals("", store.pinCode);
    }

    /** A 16 x 16 picture. */
    /** The user grants the camera and takes the logo with it: the camera app's request. */
    private static Intent takeLogoPhoto(StoreLegalSettings profile) {
        // Grants only the camera, so callers see the camera path work without any storage
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(profile, R.id.logo_layout);
        // Tapping the logo area offers a chooser dialog; clicking its camera option starts the
        // capture.
        dialogWith(null, R.id.cameraDialog_Linear_ID).findViewById(R.id.cameraDialog_Linear_ID).performClick();
        // nextStarted gives the intent the screen launched, which must be an image capture.
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    /**
     * Encodes a 16 x 16 RGB image as PNG, with the pixel at (3, 3) set so the image is not one
     * flat colour.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xFF8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
