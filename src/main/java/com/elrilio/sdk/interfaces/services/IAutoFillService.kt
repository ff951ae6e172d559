package com.elrilio.sdk.interfaces.services

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

/**
 * enableAutoFill only opens the settings screen, and its listener fires when the user returns.
 * Call isAutoFillEnabled to read the resulting state.
 */
interface IAutoFillService {
    /**
     * Checks if auto-fill is supported on the current device.
     */
    fun isAutoFillSupported(): Boolean

    /**
     * Checks if auto-fill is enabled.
     */
    fun isAutoFillEnabled(): Boolean

    /**
     * Open settings to enable auto-fill.
     * @param activity [FragmentActivity] used to open the settings screen.
     * @param listener callback that is fired when user returns from settings screen.
     */
    fun enableAutoFill(activity: FragmentActivity, listener: (ActivityResult) -> Unit)

    /**
     * Disable auto-fill service.
     */
    fun disableAutoFill()
}
