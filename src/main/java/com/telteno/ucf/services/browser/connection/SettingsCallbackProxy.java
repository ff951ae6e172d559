/*
 * Client-side proxy that writes a ParcelItem array into a parcel and sends it one-way to a remote
 * IBrowserSettingsCallback binder.
 */
package com.telteno.ucf.services.browser.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.ParcelItem;

public final class SettingsCallbackProxy implements SettingsCallback {
    public IBinder remote;

    @Override
    public final void updateSettings(ParcelItem[] values) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.telteno.ucf.services.browser.connection.IBrowserSettingsCallback");
            // writeTypedArray records the length, or -1 for a null array, before the items.
            data.writeTypedArray(values, 0);
            // One-way call with code 1: no reply parcel, and the caller does not block.
            this.remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
