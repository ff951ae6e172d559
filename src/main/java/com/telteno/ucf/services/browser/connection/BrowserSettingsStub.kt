/*
 * Serves a binder interface whose transaction codes 1 to 5 read settings held in static fields of
 * BrowserSettingsService. Codes 1 to 4 write those settings back as int flags or a typed array.
 * Each call is answered synchronously from those fields, so a client sees whatever was last
 * assigned there. Code 5 stores the client's callback in the same service so that later settings
 * updates can reach it, and it immediately pushes the current safe search settings.
 */
package com.telteno.ucf.services.browser.connection

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import app.result.Outcome

abstract class BrowserSettingsStub : Binder(), IInterface {

    init {
        attachInterface(this, "com.telteno.ucf.services.browser.connection.IBrowserSettings")
    }

    final override fun asBinder(): IBinder {
        return this
    }

    public final override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel,
            flags: Int): Boolean {
        // Codes in the user transaction range carry the interface token written by the client, and
        // enforceInterface throws SecurityException if the token does not match.
        // INTERFACE_TRANSACTION lies outside this range, so it is answered without a token check.
        if (code in 1..0xffffff) {
            data.enforceInterface("com.telteno.ucf.services.browser.connection.IBrowserSettings")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply.writeString("com.telteno.ucf.services.browser.connection.IBrowserSettings")
                return true
            }

            // whether browsing data should be cleared
            1 -> {
                // If the flag is true, a Success event is also emitted on sBrowsingDataCleared, so
                // every query made while the flag is set produces one event before the reply.
                if(BrowserSettingsService.sShouldClearBrowsingData) {
                    BrowserSettingsService.sBrowsingDataCleared.onNext(Outcome.Success(Unit))
                }
                val _result = if(BrowserSettingsService.sShouldClearBrowsingData) {
                   1
                }else{
                   0
                }
                reply.writeNoException()
                reply.writeInt(_result)
                return true
            }

            // whether safe banking is available
            2 -> {
                val _result = if (BrowserSettingsService.sSafeBankingAvailable) {
                    1
                } else {
                    0
                }
                reply.writeNoException()
                reply.writeInt(_result)
                return true
            }

            // whether the F-Secure branding should be shown
            3 -> {
                val _result = if (BrowserSettingsService.sShouldShowByTelteNo) {
                    1
                } else {
                    0
                }
                reply.writeNoException()
                reply.writeInt(_result)
                return true
            }

            // current safe search settings
            4 -> {
                val _result = BrowserSettingsService.sSafeSearchSetting
                reply.writeNoException()
                // A null array is written with a length of -1, so the client reads it back as
                // null.
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                return true
            }

            // register the settings callback
            5 -> {
                val binder = data.readStrongBinder()
                BrowserSettingsService.sBrowserSettingsCallback = if (binder == null) {
                    null
                } else {
                    val iin = binder.queryLocalInterface("com.telteno.ucf.services.browser.connection.IBrowserSettingsCallback")
                    // A binder from this same process yields its local SettingsCallback directly.
                    // A remote binder is wrapped in a proxy that forwards calls across processes.
                    if ((iin != null) && (iin is SettingsCallback)) {
                        iin
                    } else {
                        SettingsCallbackProxy().apply { remote = binder }
                    }
                }
                // push the current safe search settings to the new callback
                if(BrowserSettingsService.sSafeSearchSetting != null){
                    BrowserSettingsService.sBrowserSettingsCallback!!.updateSettings(BrowserSettingsService.sSafeSearchSetting)
                }
                reply.writeNoException()
                return true
            }
        }
        // Codes not handled above fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags)
    }
}
