package com.telteno.ufo;

import android.os.RemoteException;

/**
 * Uses descriptor com.telteno.ufo.ILogger and a single transaction code, 1, for log.
 */
public interface Logger2 extends android.os.IInterface {
    /**
     * @param priority Priority of the logged message
     * @param tag      Tag for the logged message
     * @param message  Message that will be logged
     */
    void log(int priority, String tag, String message) throws RemoteException;

    public static abstract class LoggerStub extends android.os.Binder implements Logger2 {
        public LoggerStub() {
            this.attachInterface(this, "com.telteno.ufo.ILogger");
        }

        @Override
        public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // A parcel with a different interface token is rejected before log runs.
                data.enforceInterface("com.telteno.ufo.ILogger");
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.telteno.ufo.ILogger");
                    return true;
                }
                case 1: {
                    // The read order is priority, tag, message, and it must match the order
                    // LoggerProxy.log writes them.
                    int priority = data.readInt();
                    String tag = data.readString();
                    String message = data.readString();
                    this.log(priority, tag, message);
                    break;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        public static final class LoggerProxy implements Logger2 {
            /**
             * Must be set before log is called, or log throws NullPointerException.
             */
            public android.os.IBinder remote;

            /**
             * @param priority Priority of the logged message
             * @param tag      Tag for the logged message
             * @param message  Message that will be logged
             */
            @Override
            public final void log(int priority, String tag, String message) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.telteno.ufo.ILogger");
                    _data.writeInt(priority);
                    _data.writeString(tag);
                    _data.writeString(message);
                    // One-way, so log returns at once and delivery is never confirmed.
                    remote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }
        }
    }
}
