/*
 * Binder callback interface through which scan status, start, progress, results, warnings, errors
 * and completion for a job are reported across processes. The sending side wraps a remote IBinder
 * in ScanStatusCallbackProxy, whose methods flatten their arguments into a Parcel and send a
 * one-way transaction. The receiving side subclasses ScanStatusCallbackStub, whose onTransact
 * reads the Parcel back and calls the matching abstract method. Proxy and stub share the
 * descriptor string, the transaction codes and, for each method, the exact order in which fields
 * are written, so any change to these must be made on both sides together.
 */
package com.telteno.ufo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScanStatusCallback extends IInterface {
    /**
     * Wire layout for code 7: status int, includeStats int, jobUid long, then a 0/1 flag followed
     * by the Bundle only when the flag is 1.
     */
    void onStatusChanged(int status, int includeStats, long jobUid, Bundle resourceData) throws RemoteException;

    /**
     * Code 1: the count int, jobUid long, then the flagged Bundle.
     */
    void onStarted(int statisticsFinishedCount, long jobUid, Bundle resourceData) throws RemoteException;

    /**
     * Code 3: the resourceId string is written first, before the count, although it is the third
     * parameter.
     */
    void onProgress(int statFinishedCount, Bundle resourceData, String resourceId, long jobUid) throws RemoteException;

    /**
     * Code 2: same layout as onStarted.
     */
    void onFinished(int statFinishedCount, long jobUid, Bundle resourceData) throws RemoteException;

    /**
     * Code 4: the error string, then jobUid, then the flagged Bundle.
     */
    void onError(long jobUid, Bundle resourceData, String error) throws RemoteException;

    /**
     * Code 5: a 0/1 flag followed by the ScanTarget's parcel form, then jobUid, then the flagged
     * Bundle, so ScanTarget must supply both writeToParcel and a CREATOR.
     */
    void onScanResult(ScanTarget target, long jobUid, Bundle resourceData) throws RemoteException;

    /**
     * Code 6: same layout as onProgress.
     */
    void onWarning(int statFinishedCount, Bundle resourceData, String resourceId, long jobUid) throws RemoteException;

    /**
     * Receiving side: subclass it and implement the seven callbacks, which incoming binder
     * transactions reach through onTransact.
     */
    public abstract class ScanStatusCallbackStub extends Binder implements ScanStatusCallback {

        /**
         * Written as the interface token by each proxy call and checked by onTransact, so both
         * ends must use the identical string or the check fails.
         */
        private static final String DESCRIPTOR = "com.telteno.ufo.IScanStatusCallback";

        /**
         * Each code pairs one proxy method with one onTransact case. They are not in declaration
         * order, and all lie within FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, so the
         * interface token is checked for each.
         */
        private static final int TRANSACTION_onFinished = 2;
        private static final int TRANSACTION_onError = 4;
        private static final int TRANSACTION_onProgress = 3;
        private static final int TRANSACTION_onSTarted = 1;
        private static final int TRANSACTION_onScanResult = 5;
        private static final int TRANSACTION_onWarning = 6;
        private static final int TRANSACTION_onStatusChanged = 7;

        /**
         * Construct the stub and attach it to the interface.
         */
        public ScanStatusCallbackStub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself, so in-process callers can skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            // A stub is its own binder.
            return this;
        }

        /**
         * Sending side. remote must be set to the peer's IBinder before any callback is invoked,
         * since no constructor assigns it.
         */
        public static final class ScanStatusCallbackProxy implements ScanStatusCallback {
            public IBinder remote;

            @Override
            public final void onStatusChanged(int status, int includeStats, long jobUid, Bundle resourceData) throws android.os.RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                // Stays null because one-way calls get no reply.
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(includeStats);
                    _data.writeLong(jobUid);
                    // The presence flag lets the reader tell a null Bundle from an empty one: 1 is
                    // followed by the Bundle's contents, 0 by nothing.
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver to run
                    // the callback, so exceptions thrown by the receiver never reach this caller.
                    remote.transact(TRANSACTION_onStatusChanged, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onStarted(int includeOrResultCount, long jobUid, Bundle resourceData) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(includeOrResultCount);
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onSTarted, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onProgress(int infections, Bundle resourceData, String progress, long jobUid) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes first to match the read order in onTransact's onProgress
                    // case, not the parameter order.
                    _data.writeString(progress);
                    _data.writeInt(infections);
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onProgress, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onFinished(int includeOrResultCount, long jobUid, Bundle resourceData) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(includeOrResultCount);
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onFinished, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onError(long jobUid, Bundle resourceData, String errorInformation) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The error text comes before jobUid here, although the interface lists it
                    // last.
                    _data.writeString(errorInformation);
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onError, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onScanResult(ScanTarget target, long jobUid, Bundle resourceData) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag scheme as the Bundle, applied to the ScanTarget.
                    if (null != target) {
                        _data.writeInt(1);
                        // ScanTarget.CREATOR on the receiving side must read back exactly what
                        // writeToParcel writes here.
                        target.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onScanResult, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onWarning(int statFinishedCount, Bundle resourceData, String warningInformation, long jobUid) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Layout identical to onProgress: string, int, long, then the flagged Bundle.
                    _data.writeString(warningInformation);
                    _data.writeInt(statFinishedCount);
                    _data.writeLong(jobUid);
                    if (null != resourceData) {
                        _data.writeInt(1);
                        resourceData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onWarning, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the peer binder, not this proxy.
                return remote;
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry a token. enforceInterface reads it and throws
            // SecurityException on a mismatch, while system codes such as INTERFACE_TRANSACTION
            // skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // These locals are shared across cases, and each case assigns the ones it uses before
            // reading them.
            int _arg0;
            int _arg1;
            String _arg2;
            long _arg3;
            Bundle _arg4;
            ScanTarget target;
            switch (code) {
                case TRANSACTION_onStatusChanged:
                    _arg0 = data.readInt();
                    _arg1 = data.readInt();
                    _arg3 = data.readLong();
                    // Reads the presence flag written by the proxy; a nonzero value means a Bundle
                    // follows.
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.onStatusChanged(_arg0, _arg1, _arg3, _arg4);
                    // Returning true marks the code as handled. Nothing is written to reply,
                    // matching the proxy's one-way send.
                    return true;
                case TRANSACTION_onSTarted:
                    _arg0 = data.readInt();
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.onStarted(_arg0, _arg3, _arg4);
                    return true;
                case TRANSACTION_onProgress:
                    _arg2 = data.readString();
                    _arg0 = data.readInt();
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    // Values are read in wire order (string, int, long) but passed back in
                    // parameter order: count, bundle, id, jobUid.
                    this.onProgress(_arg0, _arg4, _arg2, _arg3);
                    return true;
                case TRANSACTION_onFinished:
                    _arg0 = data.readInt();
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.onFinished(_arg0, _arg3, _arg4);
                    return true;
                case TRANSACTION_onError:
                    _arg2 = data.readString();
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    // jobUid, read after the string, still becomes the first argument.
                    this.onError(_arg3, _arg4, _arg2);
                    return true;
                case TRANSACTION_onScanResult:
                    if (data.readInt() != 0) {
                        // The target is rebuilt through its CREATOR only when the flag is nonzero;
                        // otherwise the callback receives null.
                        target = ScanTarget.CREATOR.createFromParcel(data);
                    } else {
                        target = null;
                    }
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.onScanResult(target, _arg3, _arg4);
                    return true;
                case TRANSACTION_onWarning:
                    _arg2 = data.readString();
                    _arg0 = data.readInt();
                    _arg3 = data.readLong();
                    if (data.readInt() != 0) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.onWarning(_arg0, _arg4, _arg2, _arg3);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers a descriptor query with DESCRIPTOR, which lets a client confirm
                    // which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
