package com.att.mobilesecurity.ui.permissions.location

import rx.Observable

/**
 * Tells whether the device's location providers are switched off, now and as they change.
 */
interface LocationProviderHandler {
    fun observeLocationProviderDisabled(): Observable<Boolean>

    fun isLocationProviderDisabled(): Boolean
}
