// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the printer screen's connection to the controller service.
package com.mivanor.wisepad.sdk.view.print;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivanor.wisepad.sdk.device.MSWisepadDeviceController;

/**
 * Gives MSNEOPrinterActivity its controller once the service is bound, registers the screen's
 * event listener and asks the controller to connect to the reader. A binder that is not the
 * controller's (or none) leaves the screen without a controller.
 */
class ControllerServiceConnection implements ServiceConnection {

    final MSNEOPrinterActivity activity;

    ControllerServiceConnection(MSNEOPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof MSWisepadDeviceController.LocalBinder)) {
            return;
        }
        MSWisepadDeviceController controller = ((MSWisepadDeviceController.LocalBinder) service).getService();
        activity.controller = controller;
        controller.setResponseListener(activity.new DeviceResponseListener());
        controller.connect();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.controller = null;
    }
}
