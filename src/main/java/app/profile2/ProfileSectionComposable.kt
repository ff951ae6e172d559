/*
 * A composable lambda object that renders ProfileInfo for the ProfileUiState it captured.
 */
package app.profile2

import androidx.compose.runtime.Composable
import com.att.mobilesecurity.compose.profile.ProfileInfo

class ProfileSectionComposable(private val state: ProfileUiState) : @Composable () ->
Unit by {
ProfileInfo(state)
}
