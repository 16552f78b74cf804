/*
 * Checks whether the device's GPS provider is on and, if it is not, asks Google Play services
 * location settings to resolve it, reporting the outcome through OnGpsListener. The constructor
 * builds one high-accuracy settings request, and turnGPSOn reuses it on every call. If the
 * provider is already enabled, the listener gets true at once. Otherwise the settings check either
 * succeeds with true, starts the system resolution dialog whose answer goes to the hosting
 * Activity under ConfigConstants.GPS_REQUEST, or shows a toast. The Context passed in must be an
 * Activity, because the task listeners and the resolution call cast it.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

public class GpsLocationUtils {

    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private Context context;
    private LocationManager locationManager;
    String TAG = "GpsLocationUtils";


    public GpsLocationUtils(Context con) {
        this.context = con;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSettingsClient = LocationServices.getSettingsClient(con);
        // The request only describes the settings needed and starts no location updates. Intervals
        // are in milliseconds: 10000 is 10 s between updates, and 2000 caps the fastest rate at
        // one every 2 s.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(2000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The listener is not called when a resolution dialog is started, or for any failure status
     * other than the two handled below.
     */
    public void turnGPSOn(OnGpsListener onGpsListener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener.gpsStatus(true);
        } else {

            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener((Activity) context, locationSettingsResponse -> {
                        if (onGpsListener != null) {
                            onGpsListener.gpsStatus(true);
                        }
                    }).addOnFailureListener((Activity) context, e -> {
                        // The failure is assumed to be an ApiException that carries a
                        // LocationSettingsStatusCodes value.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Shows the system dialog. Its result goes to the Activity's
                                    // onActivityResult with this request code, not to
                                    // onGpsListener.
                                    rae.startResolutionForResult((Activity) context, ConfigConstants.GPS_REQUEST);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                CommonFunctions.isLogPrintValue(TAG,errorMessage);
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }

    public interface OnGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }


}
