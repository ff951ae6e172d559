/*
 * Handles the Boolean outcome of the device settings send: on true it stores the current formatted
 * locale and time zone ID so DeviceSettingsUpdater's change check treats them as already sent; on
 * false it only logs.
 */
package app.notifications

import java.util.Calendar
import localization.ComposeErrorHandler

class ResultHandler(private val receiver : DeviceSettingsUpdater) : (Boolean) -> Unit {
    override fun invoke(result : Boolean) {
        receiver.logger.run {
            if (result) {
                info("Device settings was successfully updated")
                val locale = ComposeErrorHandler.getFormattedLocale(DeviceSettingsUpdater.locale)
                val timeZone = Calendar.getInstance().timeZone.id
                receiver.deviceSettingsStorage.write(locale)
                receiver.deviceSettingsStorage.writeSecondary(timeZone)
            } else {
                info("Unable to send device settings to sytara. Reason: conditions are not met")
            }
        }
    }
}
