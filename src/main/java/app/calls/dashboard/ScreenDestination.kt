/*
 * Sealed set of navigation targets sent as CallsScreenEvent: app settings plus system dial, SMS,
 * email, map, and contact save or edit screens, each carrying the data its intent needs.
 */
package app.calls.dashboard

import android.net.Uri

sealed class ScreenDestination : CallsScreenEvent {
    object Settings2 : ScreenDestination()
    data class SystemCallApp(val phoneNumber: String) : ScreenDestination()
    data class SystemSmsApp(val phoneNumber: String) : ScreenDestination()
    data class SystemEmailApp(val email: String) : ScreenDestination()
    data class SystemMapApp(val address: String) : ScreenDestination()
    data class SystemContactSave(val phoneNumber: String, val email: String) : ScreenDestination()
    data class SystemContactEdit(val contactUri: Uri) : ScreenDestination()
}
