/*
 * Defines a binder callback that reports how a delete operation ends. The abstract stub receives
 * incoming transactions and dispatches them to onResult, onFailure or onFinished. The nested proxy
 * packs the same calls into parcels for a remote binder. Both sides share the descriptor string
 * and the transaction codes 1 for a result, 2 for a failure and 3 for finished. The field order
 * the proxy writes must match the order the stub reads. Every proxy call is one-way, so the caller
 * never waits and no reply parcel is used.
 */
package com.telteno.ufo;

import android.os.RemoteException;

public interface DeleteStatusCallback extends android.os.IInterface {
    void onFailure(int reason, String description) throws RemoteException;

    void onFinished() throws RemoteException;

    void onResult(int string) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class DeleteStatusCallbackStub extends android.os.Binder implements DeleteStatusCallback {
        /**
         * Construct the stub at attach it to the interface.
         */
        public DeleteStatusCallbackStub() {
            // Registers this object under the descriptor, so a query from the same process for
            // that descriptor returns it directly instead of a proxy.
            this.attachInterface(this, "com.telteno.ufo.IDeleteStatusCallback");
        }

        @Override
        public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only application call codes carry an interface token to check; system codes such as
            // INTERFACE_TRANSACTION are sent without one.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.telteno.ufo.IDeleteStatusCallback");
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    // Answers a descriptor query with the same string the proxy writes as its
                    // token.
                    reply.writeString("com.telteno.ufo.IDeleteStatusCallback");
                    return true;
                }
                case 1: {
                    int result = data.readInt();
                    onResult(result);
                    break;
                }
                case 2: {
                    // The description is read before the reason because the proxy's onFailure
                    // writes them in that order.
                    String description = data.readString();
                    int reason = data.readInt();
                    onFailure(reason, description);
                    break;
                }
                case 3: {
                    onFinished();
                    break;
                }
                // Unknown codes go to Binder, which handles the system transactions.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        public static final class DeleteStatusCallbackProxy implements DeleteStatusCallback {
            /**
             * Must be set to the remote callback binder before any call; every method sends
             * through it.
             */
            public android.os.IBinder remote;

            @Override
            public final void onResult(int string) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.telteno.ufo.IDeleteStatusCallback");
                    _data.writeInt(string);
                    // Passing a null reply with FLAG_ONEWAY makes the transaction asynchronous, so
                    // a slow receiver never blocks the reporting side.
                    remote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void onFailure(int reason, String description) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.telteno.ufo.IDeleteStatusCallback");
                    // String first, then int, mirroring the read order in onTransact for code 2.
                    _data.writeString(description);
                    _data.writeInt(reason);
                    remote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onFinished() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.telteno.ufo.IDeleteStatusCallback");
                    // Carries only the interface token, because finishing has no arguments.
                    remote.transact(3, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
