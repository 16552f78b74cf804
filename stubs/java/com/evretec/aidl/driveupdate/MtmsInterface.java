// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the AIDL interface of the
// MTMS terminal-management service (package com.evretec.mtms), which only the vendor's terminals have.
package com.evretec.aidl.driveupdate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads and sets whether the terminal-management (MTMS) functions are enabled. Shaped as
 * aidl writes it: a Stub for the service side, asInterface for the client side.
 */
public interface MtmsInterface extends IInterface {

    /** 1 when the MTMS functions are enabled, 0 when not. */
    int getMTMSEnableVal() throws RemoteException;

    /** Sets the MTMS enable value (1 on, 0 off); returns 0 on success. */
    int setMTMSEnableVal(int val) throws RemoteException;

    abstract class Stub extends Binder implements MtmsInterface {
        static final String DESCRIPTOR = "com.evretec.aidl.driveupdate.MtmsInterface";
        static final int TRANSACTION_getMTMSEnableVal = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMTMSEnableVal = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from onServiceConnected: the local object in the same
         * process, a proxy otherwise, null for a null binder.
         */
        public static MtmsInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MtmsInterface) {
                return (MtmsInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMTMSEnableVal:
                    data.enforceInterface(DESCRIPTOR);
                    int val = getMTMSEnableVal();
                    reply.writeNoException();
                    reply.writeInt(val);
                    return true;
                case TRANSACTION_setMTMSEnableVal:
                    data.enforceInterface(DESCRIPTOR);
                    int res = setMTMSEnableVal(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(res);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MtmsInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getMTMSEnableVal() throws RemoteException {
                return call(TRANSACTION_getMTMSEnableVal, null);
            }

            @Override
            public int setMTMSEnableVal(int val) throws RemoteException {
                return call(TRANSACTION_setMTMSEnableVal, val);
            }

            private int call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
