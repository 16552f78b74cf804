/*
 * Shows the phone's bonded Bluetooth devices in a list and stores the address of the one tapped.
 * onCreate builds the views, then either loads the list or first asks for the connect permission
 * and, through enableOrList, for Bluetooth to be switched on. The answers come back in
 * onRequestPermissionsResult and onActivityResult, which pick up the same path. onResume reloads
 * the list each time the screen returns. showMessage replaces the list with a text line, and an
 * optional settings button, whenever nothing can be listed.
 */
package com.app.printer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the Bluetooth devices paired with the phone, printers first, and saves the one the user
 * taps as the receipt printer: its MAC address goes to the "mDeviceAddress" preference, which
 * PrintInvoiceClass, PrintReceiptActivity and the invoice screens connect to. Asks to switch
 * Bluetooth on (and, from Android 12, for the nearby devices permission) when needed.
 */
public class BluetoothConnectList extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read by loadPairedDevices to mark the current choice and written by onDeviceClick, so
     * changing it moves where the choice is kept.
     */
    public static final String PREF_DEVICE_ADDRESS = "mDeviceAddress";
    /**
     * Also put in the result intent.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "DeviceAddress";

    /**
     * Request codes that keep the enable-Bluetooth answer in onActivityResult apart from the
     * permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 301;
    private static final int REQUEST_BLUETOOTH_PERMISSION = 302;

    private BluetoothAdapter bluetoothAdapter;
    private ListView listPairedDevices;
    private TextView txtNoDevice;
    private Button btnBluetoothSettings;
    /**
     * Parallel with deviceLabels: the label at position i describes the device at i, which is how
     * onDeviceClick maps a tapped row back to its device.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<String> deviceLabels = new ArrayList<>();
    private ArrayAdapter<String> devicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect_list);

        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText("Select Printer");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        listPairedDevices = findViewById(R.id.list_paired_devices);
        txtNoDevice = findViewById(R.id.txt_no_device);
        btnBluetoothSettings = findViewById(R.id.btn_bluetooth_settings);
        btnBluetoothSettings.setOnClickListener(this);

        // The adapter wraps deviceLabels itself, so loadPairedDevices refills that list in place
        // and only calls notifyDataSetChanged, with no new adapter.
        devicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceLabels);
        listPairedDevices.setAdapter(devicesAdapter);
        listPairedDevices.setOnItemClickListener(this::onDeviceClick);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware the screen stays on this message, and onResume skips loading
        // because it also checks the adapter for null.
        if (bluetoothAdapter == null) {
            showMessage("Bluetooth is not available on this device.", false);
            return;
        }
        if (hasConnectPermission()) {
            enableOrList();
        } else {
            // Reached only from Android 12 up, since hasConnectPermission is true on older
            // versions; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the Bluetooth settings a new pairing may be there.
        if (bluetoothAdapter != null && hasConnectPermission() && bluetoothAdapter.isEnabled()) {
            // On the first start this repeats the load onCreate just did, which does no harm
            // because loadPairedDevices clears both lists before filling them.
            loadPairedDevices();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.btn_bluetooth_settings) {
            // If no activity handles the settings action, startActivity throws; the error is only
            // logged and the screen stays as it is.
            try {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        }
    }

    private boolean hasConnectPermission() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so older
        // versions pass this check at once.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private void enableOrList() {
        if (bluetoothAdapter.isEnabled()) {
            loadPairedDevices();
        } else {
            showMessage("Bluetooth is off. Switch it on to pick a printer.", false);
            try {
                // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT; if
                // nothing handles the request the error is only logged and the message stays.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        }
    }

    /**
     * Paired devices, printers (imaging class) first; the saved printer is marked.
     */
    @SuppressLint("MissingPermission")
    private void loadPairedDevices() {
        // Both lists are cleared together so they stay the same length and a reload never shows a
        // device twice.
        devices.clear();
        deviceLabels.clear();
        Set<BluetoothDevice> bonded;
        try {
            bonded = bluetoothAdapter.getBondedDevices();
        } catch (SecurityException e) {
            CommonFunctions.printStackTrace(e);
            bonded = null;
        }
        if (bonded != null) {
            // Two groups keep printers ahead of other devices; within each group the order is that
            // of the bonded set, which nothing here sorts.
            List<BluetoothDevice> others = new ArrayList<>();
            for (BluetoothDevice device : bonded) {
                if (isPrinter(device)) {
                    devices.add(device);
                } else {
                    others.add(device);
                }
            }
            devices.addAll(others);
        }
        // With no saved address this is null, and equalsIgnoreCase(null) is false, so no row is
        // marked.
        String savedAddress = CommonFunctions.getPrefsData(this, PREF_DEVICE_ADDRESS, null);
        for (BluetoothDevice device : devices) {
            String name = device.getName() == null ? "Unknown device" : device.getName();
            String label = name + "\n" + device.getAddress();
            if (device.getAddress().equalsIgnoreCase(savedAddress)) {
                label += "  (selected)";
            }
            deviceLabels.add(label);
        }
        devicesAdapter.notifyDataSetChanged();
        if (devices.isEmpty()) {
            showMessage("No paired printer found. Pair your Bluetooth printer in the phone's Bluetooth settings, then come back.", true);
        } else {
            txtNoDevice.setVisibility(View.GONE);
            btnBluetoothSettings.setVisibility(View.VISIBLE);
            listPairedDevices.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("MissingPermission")
    private static boolean isPrinter(BluetoothDevice device) {
        try {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // A device that reports no class gives null and is listed with the others; only the
            // imaging major class counts as a printer.
            return bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
        } catch (SecurityException e) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void onDeviceClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap on a row beyond the current list, for example after a reload made
        // it shorter.
        if (position < 0 || position >= devices.size()) {
            return;
        }
        BluetoothDevice device = devices.get(position);
        // Saved before finish, so the address is in the preferences whether or not the caller
        // reads the result intent.
        CommonFunctions.setPrefsData(this, PREF_DEVICE_ADDRESS, device.getAddress());
        String name = device.getName() == null ? device.getAddress() : device.getName();
        CommonFunctions.toastShort(this, "Printer selected: " + name);
        Intent data = new Intent();
        data.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        setResult(RESULT_OK, data);
        finish();
    }

    private void showMessage(String message, boolean offerSettings) {
        listPairedDevices.setVisibility(View.GONE);
        txtNoDevice.setText(message);
        txtNoDevice.setVisibility(View.VISIBLE);
        // The settings button appears only where pairing or switching on in settings can help; for
        // missing hardware or a refused permission it is hidden.
        btnBluetoothSettings.setVisibility(offerSettings ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                loadPairedDevices();
            } else {
                // The user declined to switch Bluetooth on; unlike the first message in
                // enableOrList, this one offers the settings button.
                showMessage("Bluetooth is off. Switch it on to pick a printer.", true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLUETOOTH_PERMISSION) {
            // grantResults is empty when the request was interrupted, and that case is handled
            // like a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableOrList();
            } else {
                showMessage("Allow the nearby devices permission to connect to a Bluetooth printer.", false);
            }
        }
    }
}
