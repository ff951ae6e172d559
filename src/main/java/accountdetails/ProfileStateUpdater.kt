/*
 * Replaces the whole UI state with the loaded settings and turns a null nickname or email into an
 * empty string. Each value is copied into both the current and the initial field, so later saves
 * can detect changes. All other fields return to their defaults.
 */
package accountdetails

import account2.AccountSettingsValue
import kotlin.Unit

class ProfileStateUpdater(
    val viewModel: AccountProfileViewModel,
) : (AccountSettingsValue) -> Unit {

    override fun invoke(settings: AccountSettingsValue) {
        viewModel.mutableUiState.value = EditAccountDetailScreenUiState(
            nickName = settings.settingsNickName() ?: "",
            email = settings.email() ?: "",
            initialEmail = settings.email() ?: "",
            initialNickName = settings.settingsNickName() ?: "",
        )
    }
}
