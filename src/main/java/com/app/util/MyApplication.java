package com.app.util;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * The application object. It hands out Retrofit services that carry the store's Authorization
 * header (for the ApiInterface calls that declare none), the shared "please wait" dialog, and it
 * listens for connectivity changes on behalf of the screens that want to know.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate; getInstance returns null until this runs.
        mInstance = this;
        registerNetworkReceiver();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * A Retrofit service on the backend root whose every request carries "Authorization:
     * authorization". An empty or null authorization sends no header (the public calls, e.g. the
     * business types before registration).
     */
    public <S> S createService(Class<S> serviceClass, final String authorization) {
        // newBuilder keeps the shared client's connection pool and settings; this client only adds
        // the header.
        OkHttpClient.Builder httpClient = APIClient.getHttpClient().newBuilder();
        if (!TextUtils.isEmpty(authorization)) {
            // A new client and Retrofit are built on every call, and the service is bound to this
            // authorization value.
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                // header() replaces any Authorization already on the request, including one that a
                // call declares itself.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", authorization)
                        .method(original.method(), original.body());
                return chain.proceed(requestBuilder.build());
            });
        }
        Retrofit retrofit = APIClient.build(APIClient.getBaseUrl(), httpClient.build());
        return retrofit.create(serviceClass);
    }

    /**
     * Shows a non-cancelable "Please wait..." dialog on context and returns it; the caller
     * dismisses it when the reply is in.
     */
    public ProgressDialog getProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            // A finishing activity cannot show a window; the caller still gets a dialog it can
            // dismiss.
            CommonFunctions.printStackTrace(e);
        }
        return progressDialog;
    }

    /**
     * The listener is told about every later connectivity change; there is one listener at a
     * time.
     */
    public void setConnectivityListener(NetworkChangeReceiver.ConnectivityReceiverListener listener) {
        // The field is static, so a later call replaces the previous listener. Passing null stops
        // all notifications.
        NetworkChangeReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Connectivity broadcasts are not delivered to receivers declared in the manifest any more,
     * so the receiver is registered here, for the life of the process.
     */
    @SuppressWarnings("deprecation")
    private void registerNetworkReceiver() {
        try {
            networkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From Android 13 the exported flag is required; system broadcasts still reach a
            // not-exported receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(networkChangeReceiver, filter);
            }
        } catch (Exception e) {
            // A failed registration is only logged; listeners then never hear about changes.
            CommonFunctions.printStackTrace(e);
        }
    }
}
