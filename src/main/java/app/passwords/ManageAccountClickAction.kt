/*
 * When online, marks the autofill prompt as shown, logs a modal analytics event, shows the detail
 * screen's progress bar and removes the current account on the view model's dispatcher. When
 * offline it only sets loading.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics4.ModalEventData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ManageAccountClickAction(
    private val viewModel: PasswordAccountViewModel
) : () -> Unit {

    override fun invoke() {
        with(viewModel) {
            when {
                // When offline nothing is removed and no event is logged; the loading flag is the
                // only change.
                isOffline() -> setLoading(true)
                else -> {
                    setAutofillPromptShown(true)

                    val map = ModalEventData(
                        context = AppScreen.ACCOUNT_DETAILS.value,
                        flowStep = FlowStep.ID_AND_PASSWORD.value,
                        elementType = UiElementType.MODAL.type,
                        elementText = AppScreen.DELETE_ACCOUNT.value
                    ).toMap()
                    modalScreenViewEvent.analytics.trackEvent("Modal", map, false)

                    // The progress flag is set before the removal starts, so the UI shows it while
                    // the removal runs.
                    passwordListState.update {
                        it.copy(
                            showProgressBarOnPasswordDetailScreen = true
                        )
                    }

                    // The id is read before launching, so the removal targets the account that was
                    // current at click time even if the state changes later.
                    val currentDocumentId = passwordListState.value.currentDocumentId
                    viewModelScope.launch(dispatcher) {
                        removeAccountById(currentDocumentId)
                    }
                }
            }
        }
    }
}
