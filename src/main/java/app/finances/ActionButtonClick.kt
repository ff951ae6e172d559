/*
 * Moves the bank account action button to its next state on each click, and resets its label with
 * labelFor in the same step. While offline it only calls setUpdating(true). FirstImpl navigates
 * home, ThirdImpl moves to SecondImpl, and SecondImpl moves on according to how many accounts are
 * listed.
 */
package app.finances

import alerts.SingletonSource
import app.alerts.labelFor
import kotlinx.coroutines.flow.update

class ActionButtonClick(
    private val viewModel: IdentityViewModel
) : () -> Unit {
        override fun invoke() {
        if (!viewModel.getNetworkConnectivityObserver().isConnected()) {
            viewModel.setUpdating(true)
            // Returning here leaves the button state unchanged while there is no connection.
            return
        }
        val statefun = viewModel.idAndPasswordState
        val buttonState = statefun.value.bankAccountActionButtonState
        if (buttonState == SingletonSource.FirstImpl) {
            viewModel.sendEvent(FinancesDestination.HomeDestination)
            return
        }
        if (buttonState == SingletonSource.ThirdImpl) {
            // State and label are written in one update call, so both change together from the
            // same snapshot.
            statefun.update { it.copy(bankAccountActionButtonState = SingletonSource.SecondImpl, bankAccountActionButtonText = labelFor(SingletonSource.SecondImpl, viewModel.settings)) }
        } else if (buttonState == SingletonSource.SecondImpl) {
            // Five or more listed accounts switch to ThirdImpl, fewer back to FirstImpl
            statefun.update {
                val bankAccountActionButtonState = if (it.bankAccountList.size >= 5) SingletonSource.ThirdImpl else SingletonSource.FirstImpl
                it.copy(bankAccountActionButtonState = bankAccountActionButtonState, bankAccountActionButtonText = labelFor(bankAccountActionButtonState, viewModel.settings))
            }
        }
    }
}
