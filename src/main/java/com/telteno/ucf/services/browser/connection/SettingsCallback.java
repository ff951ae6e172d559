/*
 * Binder interface that receives an array of ParcelItem settings through updateSettings, possibly
 * throwing RemoteException.
 */
package com.telteno.ucf.services.browser.connection;

import android.os.IInterface;
import android.os.RemoteException;

import app.parcel.ParcelItem;

public interface SettingsCallback extends IInterface {

    void updateSettings(ParcelItem[] parcelItemArr) throws RemoteException;
}
