/*
 * Supplies the log text used when logging a location-recorded event fails.
 */
package com.braze

internal object LocationEventFailureMessage : () -> String {
    override fun invoke(): String = "Failed to log location recorded event."
}
