/*
 * Reports whether device location is off, both as a one-time check and as a stream fed by
 * provider-change broadcasts.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager

import com.peltara.shaded.slf4j.Logger

import rx.Emitter
import rx.Observable

class LocationProviderHandlerImpl(
    val context: Context,
    private val logger: Logger
) : LocationProviderHandler {

    /**
     * Each subscriber registers its own receiver, which is unregistered on cancellation; LATEST
     * keeps only the newest value under backpressure, distinctUntilChanged drops repeats, and
     * nothing is emitted before the first broadcast.
     */
    override fun observeLocationProviderDisabled(): Observable<Boolean> = Observable.create<Boolean>(
        { emitter ->
            val receiver = LocationEnabledReceiver(emitter, this)
            context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            emitter.setCancellation { context.unregisterReceiver(receiver) }
        }, Emitter.BackpressureMode.LATEST
    )
        .distinctUntilChanged()

    override fun isLocationProviderDisabled(): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationProviders = arrayOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER
        )

        // True only when GPS and network are both off; for example, GPS off with network on gives
        // false.
        return locationProviders.all { provider ->
            !lm.isProviderEnabled(provider)
        }
    }
}
