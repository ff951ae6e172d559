/*
 * Saves account settings when the email toggle changes. When enabled it keeps the email from
 * state, and when disabled it saves an empty email; the nickname comes from state either way. The
 * toggle value is returned unchanged.
 */
package accountdetails

import accountsettings.AccountSettingsUpdate

class ProfileEmailToggleHandler(
    val viewModel: AccountProfileViewModel,
) : (Boolean) -> Boolean {

    override fun invoke(enabled: Boolean): Boolean {
        val state = viewModel.mutableUiState
        val email = if (enabled) state.value.email else ""
        val nickName = state.value.nickName
        viewModel.accountSettingsRepository.setSettings(
            AccountSettingsUpdate(
                null, null, null, null, email, nickName, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
            ),
        )
        return enabled
    }
}
