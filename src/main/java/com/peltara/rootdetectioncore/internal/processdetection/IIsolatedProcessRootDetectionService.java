/*
 * Binder IPC contract for a root-detection service, with a Stub that receives transactions in the
 * service's process and a Proxy that sends them from a client. Each call has a transaction code:
 * FIRST_CALL_TRANSACTION runs detectRoot, +1 removeLogger and +2 setLogger, and Proxy and Stub
 * must agree on the code and on the order of parcel writes and reads for each call. Logger
 * arguments travel as binders and are turned back into IsolatedProcessRootDetectionLogger objects
 * on the receiving side, either the local object or a proxy.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIsolatedProcessRootDetectionService extends IInterface {

    public void setLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException;
    public String detectRoot(boolean enabled) throws RemoteException;
    public void removeLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException;

    abstract class IsolatedProcessRootDetectionServiceStub extends Binder implements IIsolatedProcessRootDetectionService {

        public static final int NO_TRANSACTION;

        static {
            NO_TRANSACTION = 0;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface token is checked only for application call codes; enforceInterface
            // throws SecurityException when the caller wrote a different descriptor, so parcels
            // meant for another interface are not decoded here.
            if ((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION)) {
                data.enforceInterface("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionService");
            }
            switch (code) {
                // Answers the framework's descriptor query with the interface name; this code gets
                // no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionService");
                    return true;

                case FIRST_CALL_TRANSACTION: {
                    // The boolean arrives as an int that the Proxy writes as 1 or 0; any nonzero
                    // value reads as true.
                    final boolean enabled = data.readInt() != 0;
                    final String rootDetectionInfo = detectRoot(enabled);
                    // The status must be written before the result, because the Proxy calls
                    // readException first and readString after it.
                    reply.writeNoException();
                    reply.writeString(rootDetectionInfo);
                    return true;
                }

                case (FIRST_CALL_TRANSACTION + 1): {
                    IsolatedProcessRootDetectionLogger logger = null;
                    final IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // If the binder lives in this process, queryLocalInterface returns the
                        // logger object itself and calls on it skip IPC; otherwise a proxy wraps
                        // the remote binder.
                        final IInterface localInterface = binder.queryLocalInterface("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
                        if (localInterface != null && localInterface instanceof IsolatedProcessRootDetectionLogger) {
                            logger = (IsolatedProcessRootDetectionLogger) localInterface;
                        } else {
                            final IsolatedProcessRootDetectionLogger.IsolatedProcessRootDetectionLoggerStub.IsolatedProcessRootDetectionLoggerProxy proxy =
                                    new IsolatedProcessRootDetectionLogger.IsolatedProcessRootDetectionLoggerStub.IsolatedProcessRootDetectionLoggerProxy();
                            logger = proxy;
                            proxy.remote = binder;
                        }
                    }
                    // A null binder from the parcel reaches removeLogger as a null logger.
                    removeLogger(logger);
                    reply.writeNoException();
                    return true;
                }

                case (FIRST_CALL_TRANSACTION + 2): {
                    IsolatedProcessRootDetectionLogger loggerB = null;
                    // Same binder-to-logger conversion as the removal case, here feeding
                    // setLogger.
                    final IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        final IInterface localInterface = binder.queryLocalInterface("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
                        if (localInterface != null && localInterface instanceof IsolatedProcessRootDetectionLogger) {
                            loggerB = (IsolatedProcessRootDetectionLogger) localInterface;
                        } else {
                            final IsolatedProcessRootDetectionLogger.IsolatedProcessRootDetectionLoggerStub.IsolatedProcessRootDetectionLoggerProxy proxy =
                                    new IsolatedProcessRootDetectionLogger.IsolatedProcessRootDetectionLoggerStub.IsolatedProcessRootDetectionLoggerProxy();
                            loggerB = proxy;
                            proxy.remote = binder;
                        }
                    }
                    setLogger(loggerB);
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes other than the three handled ones, including framework codes such as ping,
            // fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class IsolatedProcessRootDetectionServiceProxy implements IIsolatedProcessRootDetectionService {

            /**
             * Must be assigned before any call, since each method calls transact on it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String detectRoot(boolean enabled) throws RemoteException {
                final Parcel dataParcel = Parcel.obtain();
                final Parcel replyParcel = Parcel.obtain();
                // Parcels come from a pool and are recycled in the finally block even when
                // transact or readException throws; in that case the exception propagates and
                // nothing is returned.
                String rootDetectionInfo = "";
                try {
                    dataParcel.writeInterfaceToken("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionService");

                    dataParcel.writeInt(enabled ? 1 : 0);
                    remote.transact(FIRST_CALL_TRANSACTION, dataParcel, replyParcel, 0);

                    // Rethrows locally any exception the Stub wrote in place of writeNoException,
                    // before the string is read.
                    replyParcel.readException();

                    rootDetectionInfo = replyParcel.readString();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }

                return rootDetectionInfo;
            }

            @Override
            public final void removeLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException {
                final Parcel dataParcel = Parcel.obtain();
                final Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionService");
                    // Writes the logger's binder, or null for a null logger, which the Stub reads
                    // back with readStrongBinder.
                    dataParcel.writeStrongInterface(logger);
                    // Code FIRST_CALL_TRANSACTION + 1 must match the Stub's removeLogger case.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public final void setLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException {
                final Parcel dataParcel = Parcel.obtain();
                final Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionService");
                    dataParcel.writeStrongInterface(logger);
                    // Code FIRST_CALL_TRANSACTION + 2 maps to setLogger on the Stub side.
                    remote.transact(FIRST_CALL_TRANSACTION + 2, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }

    }

}
