/*
 * Binder interface through which a remote side receives a ResponsePayload via sendRequest, which
 * may throw RemoteException.
 */
package com.telteno.ucf.services.browser.connection;

import android.os.IInterface;
import android.os.RemoteException;

import app.parcel.ResponsePayload;

public interface RequestCallback extends IInterface {

    void sendRequest(ResponsePayload responsePayload) throws RemoteException;
}
