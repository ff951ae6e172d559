/*
 * Forwards each settings update in two steps. It first sends the paid flag to the view model's
 * isPagerEnabled, then launches AccountSettingsUpdateCoroutine on the view model's scope and
 * dispatcher, so the send finishes before the coroutine is launched.
 */
package obvevio

import account2.AccountSettings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class IdentityEventHandler(
    private val viewModel: ObveVioViewModel
) : Function1<AccountSettings, Unit> {

    override fun invoke(settings: AccountSettings) {
        viewModel.isPagerEnabled.send(settings.isPaid)

        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            AccountSettingsUpdateCoroutine(settings, viewModel).invoke()
        }
    }
}
