// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): MtmsInterfaceDriver's
// connection to the MTMS terminal-management service (package com.evretec.mtms, only on the vendor's terminals).
package com.evretec.smartposapi.systemdriver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.evretec.aidl.driveupdate.MtmsInterface;

/**
 * Hands the bound MTMS service to its driver. The driver counts as bound only when the binder
 * really is an MtmsInterface: on a device without the MTMS app bindService fails and this is
 * never called, and a null binder (what a test harness may hand over) leaves the driver unbound.
 */
class MtmsServiceConnection implements ServiceConnection {

    private static final String TAG = "MtmsInterfaceDriver";

    private final MtmsInterfaceDriver driver;

    MtmsServiceConnection(MtmsInterfaceDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        driver.engine = MtmsInterface.Stub.asInterface(service);
        driver.isBinded = driver.engine != null;
        Log.d(TAG, "onServiceConnected: " + name + " bound=" + driver.isBinded);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected: " + name);
        driver.engine = null;
        driver.isBinded = false;
    }
}
