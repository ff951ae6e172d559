/*
 * Serves a binder interface with one reputation call, which reads a callback, a URL and a boolean
 * from the parcel. The concrete instance must be a WebManager, because its enabled flag decides
 * how the request is handled. If disabled, the request is answered at once. If enabled, it is
 * queued as a ReputationRequest on the service's request subject, where RequestCallbackObserver
 * later relays the result to the callback.
 */
package com.telteno.ucf.services.browser.connection

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.result.Outcome
import app.parcel.ResponsePayload
import domain.ReputationRequest

abstract class WebReputationStub : Binder(), IInterface {

    init {
        attachInterface(this, "com.telteno.ucf.services.browser.connection.IWebReputation")
    }

    final override fun asBinder(): IBinder {
        return this
    }

    public final override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel,
            flags: Int): Boolean {
        if (code in 1..0xffffff) {
            data.enforceInterface("com.telteno.ucf.services.browser.connection.IWebReputation")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply.writeString("com.telteno.ucf.services.browser.connection.IWebReputation")
                return true
            }

            // reputation request: callback, url and a flag
            1 -> {
                val binder = data.readStrongBinder()
                val firstArg: RequestCallback? = if (binder == null) {
                    null
                } else {
                    val iin = binder.queryLocalInterface("com.telteno.ucf.services.browser.connection.IRequestCallback")
                    if ((iin != null) && (iin is RequestCallback)) {
                        iin
                    } else {
                        RequestCallbackProxy().apply { remote = binder }
                    }
                }
                // Arguments are read in the order the client wrote them: the binder, then the
                // string, then an int in which any nonzero value means true.
                val firstArg2 = data.readString()
                val firstArg3 = (0 != data.readInt())
                // Binder calls can arrive on several pool threads, and the lock makes each call's
                // enabled check and dispatch run one at a time.
                synchronized(this) {
                    if (!(this as WebManager).enabled) {
                        // reputation checking is disabled: answer the callback right away
                        firstArg!!.onResponse(ResponsePayload(5, -3, firstArg2, null, null, null, null, null, null, null))
                    } else {
                        val aInResponseHandlerObservable = (this as WebManager).service.requestSubject()
                        aInResponseHandlerObservable.onNext(Outcome.Success(
                                ReputationRequest(firstArg2, firstArg3,
                                        RequestCallbackObserver(firstArg))))
                    }
                }
                // No reply data is written; the result reaches the client only through the
                // callback.
                return true
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

}
