/*
 * Holds and updates the state of the ID documents list screen. A private MutableStateFlow of
 * IdDocumentsScreenUiState is exposed read-only as uiStateFlow, and each mutator replaces it
 * atomically with update and copy. Delete dialog visibility lives in a separate flow. Click
 * tracking goes to the element analytics logger. Result feedback goes out as a snackbar through
 * UiEventBus, plus a toast analytics event when asked for.
 */
package app.compose.screens

import alerts.SingletonSource
import alerts.UiEventBus
import alerts.applyStatusChangeRule
import alerts.buildResultMessage
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.ElementAnalyticsLogger
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.UserInfoType
import app.network.viewmodel.BaseViewModel
import app.toast.analytics.ToastReporter
import app.toast.analytics.ToastViewRequiredData
import app.ui2.SnackbarComposables.createSnackbarData
import app.util.NetworkMonitor
import app.util.ResourceProvider
import analytics.events.IdentityEvents
import breach4.BreachManager
import identity.data.DocumentStore
import app.navigation2.Navigator
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory
import com.att.mobilesecurity.R

class IdDocumentsViewModel constructor(
    private val identityAndFinanceManager: DocumentStore,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val breachManager: BreachManager,
    private val networkStatus: ResourceProvider,
    private val networkConnectivityObserver: NetworkMonitor,
    private val appNavigator  : Navigator,
    private val toastViewEvent: ToastReporter,
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val dispatcher: CoroutineDispatcher) :
    BaseViewModel<NavigationEvent>(networkConnectivityObserver)
{
    /**
     * Only this class writes the state; the screen observes it through uiStateFlow.
     */
    private val uiState = MutableStateFlow(IdDocumentsScreenUiState())
    val uiStateFlow      = uiState.asStateFlow()

    /**
     * Kept apart from IdDocumentsScreenUiState, so toggling the dialog does not emit a new screen
     * state.
     */
    private val deleteDialogVisibility = MutableStateFlow(false)
    val deleteDialogVisibilityFlow  = deleteDialogVisibility.asStateFlow()
    companion object {
        // The logger is named after the nested HealthInsuranceMarker class.
        val LOGGER: Logger =
            LoggerFactory.getLogger(HealthInsuranceMarker::class.java.getName())
    }

    /**
     * Clears the driver license profile and resets its breach count to zero.
     */
    private fun hideDeleteDialog() {
        uiState.update {
            it.copy(driverLicenseProfile = null, driverLicenseBreachCount = 0)
        }
    }

    /**
     * Empties the health insurance list and puts the action button back to FirstImpl, with its
     * text taken from applyStatusChangeRule for that state.
     */
    private fun refreshHealthInsurance() {
        val list = ArrayList<MivaLorBaseMonitoredItem>()
        val actionState = SingletonSource.FirstImpl
        val actionText = applyStatusChangeRule(actionState, networkStatus)

        uiState.update {
            it.copy(
                healthInsuranceList = list,
                healthInsuranceActionButtonState = actionState,
                healthInsuranceActionButtonText = actionText
            )
        }
    }

    /**
     * Clears the passport profile and passport breach count; SSN fields stay as they are.
     */
    private fun resetSsnState() {
        uiState.update {
            it.copy(passportProfile = null, passportNumberBreachCount = 0)
        }
    }
    /**
     * Clears the SSN profile and SSN breach count.
     */
    private fun resetDocumentState() {
        uiState.update {
            it.copy(ssnProfile = null, ssnBreachCount = 0)
        }
    }

    fun setDeleteDialogVisible(visible: Boolean) {
        deleteDialogVisibility.update {
            visible
        }
    }
    /**
     * Logs the Add new button click on the main ID documents list, with screenName passed as the
     * last argument.
     */
    fun trackAddNewClick(screenName: String) {
        idAndPasswordAnalyticsEvent .logElementClick(
                AppScreen.ID_DOCUMENTS_LIST_MAIN.value,
                "Add new",
                UiElementType.BUTTON.type,
                screenName)
    }
    fun setShowNoNetwork(showNoNetwork: Boolean) {
        uiState.update {
            it.copy(showNoNetwork = showNoNetwork)
        }
    }

    /**
     * The snackbar is always sent, and its message also depends on isShowToast; only the toast
     * analytics event below depends on that flag.
     */
    fun showIdDocumentResult (userInfoType: UserInfoType , isRemovalSuccess: Boolean,isShowToast:Boolean) {
        UiEventBus.send(
            createSnackbarData(
                message = buildResultMessage(networkStatus, userInfoType, isRemovalSuccess, isShowToast),
                iconId = R.drawable.active_armor_call_checkmark_icon,
            )
        )
        if (isShowToast){
            val  toastData = ToastViewRequiredData(
                screenName = AppScreen.ID_DOCUMENTS.value,
                appArea = FlowStep.ID_AND_PASSWORD.value)
                toastViewEvent.sendToastEvent(toastData)
        }
    }
    /**
     * Has no members; only its class name is used, to name LOGGER.
     */
    class HealthInsuranceMarker

}
