/*
 * Closes the profile screen as a no-argument callback: it reports CloseScreen to the event sink
 * first, then finishes the activity.
 */
package com.att.mobilesecurity.compose.profile

import androidx.activity.ComponentActivity

internal class CloseScreenAction(
    private val onEvent: (ProfileScreenEvent) -> Unit,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileScreenEvent.CloseScreen)
        activity.finish()
    }
}
