/*
 * Client-side proxy that sends a ResponsePayload to a remote IRequestCallback binder as a one-way
 * transaction; remote must be assigned before sendRequest is called.
 */
package com.telteno.ucf.services.browser.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.ResponsePayload;

public final class RequestCallbackProxy implements RequestCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendRequest(ResponsePayload payload) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.telteno.ucf.services.browser.connection.IRequestCallback");
            // A leading int marks presence: 1 followed by the payload's parcel form, or 0 for
            // null, so the receiver can tell the two apart.
            if (payload != null) {
                data.writeInt(1);
                ResponsePayload payload2 = payload;
                payload2.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 1 selects the single method; flag 1 is FLAG_ONEWAY, so no reply parcel is
            // passed and the call does not wait for the receiver.
            this.remote.transact(1, data, null, 1);
        } finally {
            // The parcel goes back to the pool on success or failure.
            data.recycle();
        }
    }
}
