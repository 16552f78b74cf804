package com.app.mswipe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.pogo91.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the Mswipe card reader needs (microphone for the audio-jack
 * reader, phone state, location for Bluetooth scanning, storage for receipts), as MswipeSettings
 * checks them. It explains why, requests the missing ones and answers RESULT_OK when all are
 * granted, RESULT_CANCELED otherwise. A permission denied for good is left to the app's system
 * settings page, which the screen can open.
 */
public class PermissionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onRequestPermissionsResult ignores answers under any other request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2002;

    /**
     * Package visible. On Android 10 and later the two storage entries are never checked or
     * requested.
     */
    static final String[] MSWIPE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private TextView txt_message, btn_allow;
    /**
     * True after a denial that the system will not ask about again. The allow button then opens
     * the settings page, and onResume checks the grants on return.
     */
    private boolean openSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mswipe_permissions);
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_permissions_required);
        findViewById(R.id.img_back).setOnClickListener(this);
        txt_message = findViewById(R.id.txt_message);
        btn_allow = findViewById(R.id.btn_allow);
        btn_allow.setOnClickListener(this);
        findViewById(R.id.btn_not_now).setOnClickListener(this);
        // When nothing is missing, the screen answers RESULT_OK at once, before the user has to
        // act.
        if (getMissingPermissions().isEmpty())
            finishWith(RESULT_OK);
        else
            requestMissingPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system settings page: done once everything is granted there.
        if (openSettings && getMissingPermissions().isEmpty())
            finishWith(RESULT_OK);
    }

    /**
     * Lists only the permissions still not granted. An empty list means the reader has everything
     * it needs.
     */
    private List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : MSWIPE_PERMISSIONS) {
            // Scoped storage (Android 10 on) no longer grants the storage permissions, and the
            // receipts do not need them there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                continue;
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        return missing;
    }

    private void requestMissingPermissions() {
        List<String> missing = getMissingPermissions();
        // Keeps requestPermissions from being called with an empty array, for example after a
        // second tap when everything was granted in between.
        if (missing.isEmpty()) {
            finishWith(RESULT_OK);
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS)
            return;
        // The live grant state is read instead of grantResults. That way, permissions granted
        // earlier and the skipped storage pair both count.
        if (getMissingPermissions().isEmpty()) {
            finishWith(RESULT_OK);
            return;
        }
        // A permission that may not be asked again can only be granted from the settings page.
        boolean deniedForGood = false;
        // Both lengths bound the loop, because the arrays can be empty when the request was
        // interrupted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                deniedForGood = true;
                break;
            }
        }
        // Set on every answer, so a later ordinary denial turns the button back into a new
        // request.
        openSettings = deniedForGood;
        txt_message.setText(deniedForGood ? R.string.str_mswipe_permissions_settings : R.string.str_mswipe_permissions_message);
        btn_allow.setText(deniedForGood ? R.string.str_open_settings : R.string.str_allow);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back answers by the grant state at that moment, so permissions granted on the settings
        // page still give RESULT_OK.
        finishWith(getMissingPermissions().isEmpty() ? RESULT_OK : RESULT_CANCELED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_allow:
                if (openSettings) {
                    // The app's own details page in the system settings, where a permission denied
                    // for good can still be granted.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    requestMissingPermissions();
                }
                break;
            case R.id.img_back:
            case R.id.btn_not_now:
                onBackPressed();
                break;
        }
    }
}
