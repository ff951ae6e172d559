/*
 * Holds a settings entry's icon and label identifiers together with the screen event it carries.
 */
package app.profile2

import com.att.mobilesecurity.compose.profile.ProfileScreenEvent

data class SettingsActionItem(
    val iconId: Int,
    val labelId: Int,
    val actionEvent: ProfileScreenEvent,
)
