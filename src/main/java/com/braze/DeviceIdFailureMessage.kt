/*
 * Supplies the log text used when the device ID cannot be retrieved.
 */
package com.braze

internal object DeviceIdFailureMessage : () -> String {
    override fun invoke(): String = "Failed to retrieve the device id."
}
