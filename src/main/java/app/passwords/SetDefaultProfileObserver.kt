/*
 * For a true input, marks the view model's emailState as having a default email set up and sends a
 * checkmark snackbar through UiEventBus. A false input changes nothing.
 */
package app.passwords

import alerts.UiEventBus
import app.ui2.SnackbarComposables
import com.att.mobilesecurity.R

class SetDefaultProfileObserver(
    private val viewModel: PasswordAccountViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isDefault: Boolean) {
        if (isDefault) {
            viewModel.emailState.value =
                viewModel.emailState.value.copy(isDefaultEmailSetup = true)
            UiEventBus.send(
                SnackbarComposables.createSnackbarData(
                    viewModel.stringProvider.getString(R.string.set_as_default_profile_snackbar_text),
                    icon = R.drawable.ic_checkmark,
                )
            )
        }
    }
}
