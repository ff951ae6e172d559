/*
 * Runs onClose first, then reports through onResult that the user chose the OS deep link to the
 * app's notification settings from a button, passing the literal "settings".
 */
package app.contacts.ui

import app.account.UiElementType
import app.account.UserAction2

class OpenNotificationSettingsAction(
    private val onClose: () -> Unit,
    private val onResult: (String, String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
        onResult(
            "settings",
            UserAction2.OPEN_OS_SETTINGS_DEEP_LINK_TO_APP_NOTIFICATIONS.value,
            UiElementType.BUTTON.type
        )
    }
}
