/*
 * Copies the value held in drawerCloseState into the account state's password, logs a use-password
 * click on the add/edit screen, then sets the shared flag to false.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import analytics.views.AnalyticsEvent
import app.navigation.Screen
import kotlinx.coroutines.flow.update

internal class UsePasswordAction(
    private val viewModel: PasswordAccountViewModel,
    private val mutableState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        with(viewModel) {
            // update swaps in a copy atomically, so all account fields other than the password
            // stay unchanged.
            accountState.update {
                it.copy(
                    password = drawerCloseState.value
                )
            }

            trackActionClick(
                screen = Screen.PasswordAccountAddEditScreen,
                event = AnalyticsEvent.USE_PASSWORD,
                null,
            )

            mutableState.value = false
        }
    }
}
