/*
 * Stores a Google Advertising ID and its tracking flag in device data once blank IDs have been
 * rejected, logging both values at debug level first.
 */
package com.braze

import com.braze.support.BrazeLogger.Priority.D
import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog

internal class SetGoogleAdIdAction(
    private val adId: String,
    private val braze: Braze,
    private val limitAdTracking: Boolean
) : () -> Unit {

    fun setGoogleAdvertisingId() {
        // A blank ID, including one of only whitespace, returns here with a warning and leaves
        // device data unchanged.
        if (adId.isBlank()) {
            braze.brazelog(W) { GoogleAdIdBlankMessage() }
            return
        }

        braze.brazelog(D) {
            // The trailing call invokes the message object, so the lambda yields its String rather
            // than the function itself.
            SettingGoogleAdIdMessage(adId, limitAdTracking)()
        }

        braze.udm.getDeviceData().setGoogleAdvertisingId(adId)
        braze.udm.getDeviceData().setAdTrackingEnabled(limitAdTracking)
    }

    override fun invoke() = setGoogleAdvertisingId()
}
