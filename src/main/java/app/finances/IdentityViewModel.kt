/*
 * Holds the state for the financial accounts lists: a BankAccountScreenUiState flow, a
 * CreditCardScreenUiState flow and a loading flag, each exposed read-only. startDataCollection
 * starts the DocumentStore's identity and finance collectors in parallel coroutines. The update
 * methods take item lists and derive an action-button state and label from the list size. Network
 * flags and success snackbars, optionally with a toast analytics event, are pushed through the
 * same class.
 */
package app.finances

import alerts.ActionButtonState
import alerts.labelFor
import alerts.sendSnackbarEvent
import analytics.events.IdentityEvents
import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.FlowStep
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.toast.analytics.ToastReporter
import app.toast.analytics.ToastViewRequiredData
import app.ui2.SnackbarComposables.createSnackbarData
import app.util.NetworkMonitor
import app.util.ResourceProvider
import breach4.BreachManager
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory

class IdentityViewModel
constructor(
    private val identityAndFinanceManager: DocumentStore,
    private val breachManager: BreachManager,
    private val resourceProvider: ResourceProvider,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    private val toastViewEvent: ToastReporter,
    val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val useAlternateFlow: Boolean,
    private val dispatcher: CoroutineDispatcher
) :
    BaseViewModel<FinancesEvent>(networkConnectivityObserver) {
    companion object {
        val LOGGER: Logger = LoggerFactory.getLogger(Companion::class.java.name)
    }

    // Each write below goes through update, which retries its copy on contention, so concurrent
    // callers cannot overwrite each other's changes to other fields.
    private val _idAndPasswordState = MutableStateFlow(BankAccountScreenUiState())
    val idAndPasswordStateFlow = _idAndPasswordState.asStateFlow()

    private val _financeState = MutableStateFlow(CreditCardScreenUiState())
    val financeStateFlow = _financeState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingStateFlow = _loadingState.asStateFlow()

    // Each collector runs in its own coroutine on the injected dispatcher, so one never waits for
    // the other; in the alternate flow, viewModelScope is also passed to the store.
    fun startDataCollection() {
        if (useAlternateFlow) {
            viewModelScope.launch(dispatcher) {
                identityAndFinanceManager.collectIdentity(viewModelScope)
            }
            viewModelScope.launch(dispatcher) {
                identityAndFinanceManager.collectFinance(viewModelScope)
            }
        } else {
            viewModelScope.launch(dispatcher) {
                identityAndFinanceManager.collectIdentity()
            }
            viewModelScope.launch(dispatcher) {
                identityAndFinanceManager.collectFinance()
            }
        }
    }

    fun updateIdentityItems(items: ArrayList<Any>) {
        // Five or more items enable the button, so 5 gives Enabled and 4 gives Disabled; the label
        // comes from labelFor with the resource provider, and the items go into bankAccountList.
        val buttonState = if (items.size >= 5) {
            ActionButtonState.Enabled
        } else {
            ActionButtonState.Disabled
        }

        _idAndPasswordState.update {
            it.copy(bankAccountList = items,
                bankAccountActionButtonState = buttonState,
                bankAccountActionButtonText = buttonState.labelFor(resourceProvider)
            )
        }
    }

    // Uses the same size rule as updateIdentityItems, applied to the credit card fields of the
    // finance state.
    fun updateFinanceItems(items: ArrayList<Any>) {
        val buttonState = if (items.size >= 5) {
            ActionButtonState.Enabled
        } else {
            ActionButtonState.Disabled
        }

        _financeState.update {
            it.copy(creditCardList = items,
                creditCardActionButtonState = buttonState,
                creditCardActionButtonText = buttonState.labelFor(resourceProvider)
            )
        }
    }

    // Sets the plain loading flag exposed as loadingStateFlow.
    fun setLoading(isLoad: Boolean) {
        _loadingState.update { isLoad }
    }

    // Writes the same value into showNoNetwork of both screen states, so the two lists never
    // disagree about it.
    fun setUpdating(isUpdating: Boolean) {
        _idAndPasswordState.update { it.copy(showNoNetwork = isUpdating) }
        _financeState.update { it.copy(showNoNetwork = isUpdating) }
    }

    // The checkmark snackbar is sent on every call; the toast event, tagged with the financial
    // accounts screen and the ID and password area, is sent only when needTrack is true.
    fun showMessage(message: String, needTrack: Boolean) {
        val snackbarData = createSnackbarData(
            message = message,
            imageID = R.drawable.ic_checkmark
        )
        sendSnackbarEvent(snackbarData)
        if (needTrack) {
            val toastRequiredData = ToastViewRequiredData(
                screenName = AppScreen.FINANCIAL_ACCOUNTS.value,
                appArea = FlowStep.ID_AND_PASSWORD.value
            )
            toastViewEvent.sendToastEvent(toastRequiredData)
        }
    }
}
