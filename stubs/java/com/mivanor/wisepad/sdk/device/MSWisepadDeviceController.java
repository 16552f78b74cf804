// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the controller service that talks to the reader.
package com.mivanor.wisepad.sdk.device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The bound service that drives a WisePad over Bluetooth. Bind it with
 * {@code new Intent(context, MSWisepadDeviceController.class)}; the binder is a LocalBinder.
 * No WisePad is paired with this device: connect() reports CONNECTING and then NOT_CONNECTED,
 * and print() answers PRINT_PRINTER_ERROR. Events arrive on the main thread after the call.
 */
public class MSWisepadDeviceController extends Service {

    /** getDeviceType() while no reader is connected. */
    public static final String DEVICE_TYPE_NONE = "NONE";

    private final IBinder binder = new LocalBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MSWisepadDeviceControllerResponseListener listener;

    /** The binder handed to bound clients. */
    public class LocalBinder extends Binder {
        public MSWisepadDeviceController getService() {
            return MSWisepadDeviceController.this;
        }
    }

    /** The model of the connected reader: DEVICE_TYPE_NONE, as none ever connects here. */
    public static String getDeviceType() {
        return DEVICE_TYPE_NONE;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listener = null;
        return false;
    }

    /** Where the events go (null for nowhere). */
    public void setResponseListener(MSWisepadDeviceControllerResponseListener listener) {
        this.listener = listener;
    }

    /** Looks for the paired reader: CONNECTING, then NOT_CONNECTED (none is paired). */
    public void connect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReturnWisepadConnection(WisePadConnection.WisePadConnection_CONNECTING, null);
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReturnWisepadConnection(WisePadConnection.WisePadConnection_NOT_CONNECTED, null);
                }
            }
        });
    }

    /**
     * Sends printer command images (see BBDeviceController.getImageCommand) to the reader's
     * printer. No reader is connected: the answer is PRINT_PRINTER_ERROR.
     */
    public void print(ArrayList<byte[]> printImages) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrintResult(MSWisepadDeviceControllerResponseListener.PrintResult.PRINT_PRINTER_ERROR);
                }
            }
        });
    }
}
