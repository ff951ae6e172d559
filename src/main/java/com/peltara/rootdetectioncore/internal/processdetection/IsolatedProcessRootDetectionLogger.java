/*
 * Binder IPC contract for a logging callback with one call, log(level, entry), implemented by a
 * Stub that unpacks incoming transactions and a Proxy that packs them for a remote binder. The
 * root-detection service receives instances of it through setLogger and removeLogger.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IsolatedProcessRootDetectionLogger extends IInterface {
    public void log(int level, String entry) throws RemoteException;

    abstract class IsolatedProcessRootDetectionLoggerStub extends Binder implements IsolatedProcessRootDetectionLogger {

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies only to call codes; the descriptor must match the one the
            // Proxy writes.
            if ((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION)) {
                data.enforceInterface("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    // Reads the int and then the string, the same order the Proxy writes them;
                    // changing the order on either side would misread the parcel.
                    final int level = data.readInt();
                    final String entry = data.readString();
                    log(level, entry);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class IsolatedProcessRootDetectionLoggerProxy implements IsolatedProcessRootDetectionLogger {

            /**
             * Must be set before log is called; the service Stub assigns it right after creating
             * the proxy.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void log(int level, String entry) throws RemoteException {

                final Parcel dataParcel = Parcel.obtain();
                final Parcel replyParcel = Parcel.obtain();

                try {
                    dataParcel.writeInterfaceToken("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
                    dataParcel.writeInt(level);
                    dataParcel.writeString(entry);

                    // Flags of 0 make this a two-way call, so the caller waits for the reply and
                    // readException can surface an exception the Stub wrote.
                    remote.transact(FIRST_CALL_TRANSACTION, dataParcel, replyParcel, 0);

                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }
    }
}
