/*
 * Wraps a bound Android AIDL service so callers can read and change its enable flag through one
 * shared driver. getInstance hands out the driver, init binds the service with the driver's
 * connection object, and releases unbinds it. The getter and setter return false until isBinded is
 * true.
 */
package com.evretec.smartposapi.systemdriver;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.aidl.driveupdate.MtmsInterface;

public class MtmsInterfaceDriver {
    private static MtmsInterfaceDriver instance;
    private static Context mContext;
    boolean isBinded = false;
    MtmsInterface engine;
    private static final String TAG = "MtmsInterfaceDriver";
    /**
     * A null context gives null; later calls ignore their context and return the first instance,
     * which keeps the first context.
     */
    public static MtmsInterfaceDriver getInstance(Context context) {
        if (context == null)
            return null;
        if (instance == null) {
            instance = new MtmsInterfaceDriver();
            mContext = context;
        }
        return instance;
    }


    /**
     * The same connection object is passed to both bindService and unbindService, so unbinding
     * matches the binding made in init.
     */
    private ServiceConnection serviceConnection = new MtmsServiceConnection(this);

    private void unBind() {
        if (isBinded) {
            Log.d(TAG, "unBind-----");
            if (mContext != null)
                mContext.unbindService(serviceConnection);
            isBinded = false;
            // Clearing engine lets a later init bind again, because init skips binding while
            // engine is non-null.
            engine = null;
        }

    }

    /**
     *
     * @return true:使能可用；false:使能不可用或接口功能未初始化
     */
    public boolean getMtmsEnableVal() {
        if (!isBinded) {
            Log.e(TAG, "MtmsInterface 接口功能未初始化");
            return false;
        }
        try {
            int val = engine.getMTMSEnableVal();
            // Only a remote value of 1 means enabled; any other value, or a RemoteException,
            // yields false.
            return val == 1;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean init() {
        try {
            if (engine != null)
                return true;
            // 激活服务
            Intent intent = new Intent("com.evretec.aidl.MtmsInterface");
            intent.setPackage("com.evretec.mtms");//这里写接口app的包名
            // A true result only means the bind request was accepted, and the connection arrives
            // later through serviceConnection.
            boolean bindRes = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "MtmsInterface bindRes:" + bindRes);
            return bindRes;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public void releases() {
        unBind();
    }

    /**
     * 设置 mtms 接口功能的使能状态
     *
     * @param enableOrNot true:使能；false:失能
     * @return true:操作成功；false:操作失败
     */
    public boolean setMtmsEnableVal(boolean enableOrNot) {
        if (!isBinded) {
            Log.e(TAG, "MtmsInterface 接口功能未初始化");
            return false;
        }
        try {
            int val = 0;
            if (enableOrNot) {
                val = 1;//使能
            }
            // Success is only a returned code of 0; any other code yields false.
            int code = engine.setMTMSEnableVal(val);
            if (code == 0)
                return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

}
