/*
 * Reacts to a new spam text setup state by storing it in spamTextStateFlow. Once setup is ALL_SET,
 * it also updates protection settings, enables spam text and starts permission collection. It
 * always finishes by refreshing the view model's spam text state.
 */
package app.calls.dashboard

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.welviro.SetupState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnPermissionStatusUpdated(
    private val viewModel: ElroRioViewModel,
) : (SetupState?) -> Unit {

    override fun invoke(setupState: SetupState?) {
        // A null state throws here, before any state is changed.
        val newState = setupState!!

        viewModel.spamTextStateFlow.update {
            it.copy(textsState = it.textsState.copy(spamTextProtectionState = newState))
        }

        if (viewModel.spamTextState.value.textsState.spamTextProtectionState == SetupState.ALL_SET) {
            val isAvailable = viewModel.spamTextAvailability.isAvailable()
            val hasNotificationPermission =
                viewModel.spamTextPrefsStore.hasPermission(Manifest.permission.POST_NOTIFICATIONS)

            viewModel.spamTextProtectionSettings.update(isAvailable, hasNotificationPermission)

            viewModel.setSpamTextEnabledState(true)

            // Each ALL_SET call launches another collector on the main dispatcher; it runs until
            // the flow completes or viewModelScope is cancelled.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.collectPermissionChanges()
            }
        }
        ElroRioViewModel.refreshSpamTextState(viewModel)
    }
}
