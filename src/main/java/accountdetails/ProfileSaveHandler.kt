/*
 * Runs after a save. It marks the UI state to close and stop loading, updates the analytics user
 * attributes for email, sends change events for the nickname and email, then emits
 * BitmapConfigs.ScanStatus through the view model.
 */
package accountdetails

import app.analytics6.AnalyticsAttribute
import kotlin.Unit
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

class ProfileSaveHandler(
    val viewModel: AccountProfileViewModel,
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        val state = viewModel.mutableUiState
        // compareAndSet retries until the copy is applied to a state nobody else has changed in
        // the meantime, so a concurrent update is not overwritten.
        do {
            val current = state.value
        } while (!state.compareAndSet(
                current,
                current.copy(
                    nickName = state.value.nickName,
                    email = state.value.email,
                    shouldCloseScreen = true,
                    isLoading = false,
                ),
            )
        )

        // EMAIL_SET is recorded whether it is true or false, but the address itself only when it
        // is non-empty.
        val hasEmail = state.value.email.length > 0
        viewModel.userAttributeHelper.setAttribute(AnalyticsAttribute.EMAIL_SET, hasEmail)
        if (state.value.email.length > 0) {
            viewModel.userAttributeHelper.setAttribute(AnalyticsAttribute.EMAIL, state.value.email)
        }
        val oldEmail = state.value.initialEmail
        val oldNickName = state.value.initialNickName
        val newEmail = state.value.email
        val newNickName = state.value.nickName
        // Only the set and not-set transitions get their own labels. Every other case, including
        // both values empty, falls through to set/set. For example, initial "" and new "Sam" give
        // not set to set.
        val nickNameChanges = when {
            oldNickName.isEmpty() && newNickName.isNotEmpty() -> Pair("not set", "set")
            oldNickName.isNotEmpty() && newNickName.isEmpty() -> Pair("set", "not set")
            else -> Pair("set", "set")
        }
        val emailChanged = when {
            oldEmail.isEmpty() && newEmail.isNotEmpty() -> Pair("not set", "set")
            oldEmail.isNotEmpty() && newEmail.isEmpty() -> Pair("set", "not set")
            else -> Pair("set", "set")
        }
        // An event is sent only when the value actually changed. For example, "Sam" to "Alex"
        // sends set to set, and an unchanged value sends nothing.
        if (oldNickName != newNickName) {
            viewModel.settingsClickAndViewEvents.trackEvent(
                AppScreen.ACCOUNT_PROFILE.value,
                UiElementType.NICK_NAME.type,
                action = UserAction2.UPDATE_NICK_NAME.value,
                previousState = nickNameChanges.first,
                newState = nickNameChanges.second,
                attributes = viewModel.buildEventAttributes(state.value.isProfilePhotoSet.toString()),
            )
        }
        if (newEmail != oldEmail) {
            viewModel.settingsClickAndViewEvents.trackEvent(
                AppScreen.ACCOUNT_PROFILE.value,
                UiElementType.EMAIL.type,
                action = UserAction2.UPDATE_EMAIL.value,
                previousState = emailChanged.first,
                newState = emailChanged.second,
                attributes = viewModel.buildEventAttributes(state.value.isProfilePhotoSet.toString()),
            )
        }
        // Emitted after shouldCloseScreen is already true in state.
        viewModel.sendEvent(BitmapConfigs.ScanStatus)
    }
}
