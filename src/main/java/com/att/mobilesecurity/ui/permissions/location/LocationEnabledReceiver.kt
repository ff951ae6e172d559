/*
 * Broadcast receiver that, on every broadcast, tells the emitter whether the system location
 * switch is off.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import rx.Emitter

class LocationEnabledReceiver(
    private val emitter: Emitter<Boolean>,
    private val provider: LocationProviderHandlerImpl
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The service comes from the handler's context, so the nullable context argument is never
        // used.
        val locationManager = provider.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        emitter.onNext(!locationManager.isLocationEnabled)
    }
}
