/*
 * Callable that reports an Open Settings button click through the supplied four-string callback,
 * then runs the completion callback.
 */
package com.att.mobilesecurity.ui.devicescan

import app.account.UiElementType
import app.account.UserAction2

class OpenSettingsAction(
    private val onOpenSettingsClick: (String, String, String, String) -> Unit,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onOpenSettingsClick(
            UiElementType.BUTTON.type,
            "Open Settings",
            UserAction2.OPEN_OS_SETTINGS.value,
            "passcode setup instructions drawer"
        )
        // onDone runs only after the click has been reported.
        onDone()
    }
}
