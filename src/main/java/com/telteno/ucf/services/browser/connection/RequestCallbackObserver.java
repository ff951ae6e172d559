/*
 * Observer that forwards the data of a successful Outcome to a RequestCallback and then disposes
 * itself after the first item, whatever that item was.
 */
package com.telteno.ucf.services.browser.connection;

import android.os.RemoteException;

import app.parcel.ResponsePayload;
import app.result.Outcome;

public final class RequestCallbackObserver extends gp0.a_2 {
    public final RequestCallback callback;

    public RequestCallbackObserver(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onNext(Object obj) {
        Outcome outcome = (Outcome) obj;
        try {
            // Any other Outcome is dropped without notifying the callback.
            if ((outcome instanceof Outcome.Success)) {
                callback.sendRequest((ResponsePayload) ((Outcome.Success) outcome).data);
            }
        } catch (RemoteException ignored) {
        } finally {
            // This runs in finally, so a non-success item or a RemoteException still ends the
            // subscription; onError and onComplete do nothing.
            dispose();
        }
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
