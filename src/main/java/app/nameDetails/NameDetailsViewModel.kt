/*
 * Holds the screen state for viewing and deleting the basic identity document and starts the fetch
 * and delete work. UI state lives in one MutableStateFlow that the two coroutine classes update
 * directly. A separate flow carries a loading flag. getBasicInfo must run before deleteBasicInfo,
 * because the delete reads the document id that the fetch writes. Both jobs run in viewModelScope
 * on the injected dispatcher, so they end when the view model is cleared.
 */
package app.nameDetails

import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.UiElementType
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.ResourceProvider
import analytics.events.IdentityEvents
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * ViewModel for retrieving and deleting the information in the user's basic info document aka
 * "Personal identity document".
 */
class NameDetailsViewModel(
        val repository: ResourceProvider,
        val kpiEvent: IdentityEvents,
        val identityAndFinanceManager: DocumentStore,
        toastViewEvent: ToastReporter,
        private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
        private val networkConnectivityObserver: NetworkMonitor,
        private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<NavEvent>(networkConnectivityObserver) {

    /**
     * Internal rather than private so the coroutine classes in this package can write to it.
     */
    internal val _uiState = MutableStateFlow(NameDetailsUiState())
    val uiState = _uiState.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoadingState = _isLoading.asStateFlow()

    /**
     * The previous value is ignored; the new value simply replaces it.
     */
    fun setLoading(isLoading: Boolean) {
        _isLoading.update { isLoading }
    }

    /**
     * Always collapses the overflow menu; the argument only decides whether the delete dialog
     * shows.
     */
    fun setDeleting(isDeleting: Boolean) {
        _uiState.update { it.copy(isMenuExpanded = false, showDeleteDialog = isDeleting) }
    }

    fun deleteBasicInfo() {
        // Each call launches a new job, so repeated calls can run deletes at the same time.
        viewModelScope.launch(dispatcher) {
            DeleteBasicInfoCoroutine(viewModel = this@NameDetailsViewModel).invoke()
        }
    }

    fun getBasicInfo(identityId: String) {
        viewModelScope.launch(dispatcher) {
            GetBasicInfoCoroutine(viewModel = this@NameDetailsViewModel, identityId = identityId).invoke()
        }
    }

    /**
     * Screen name, element type and properties are fixed; only the button name and target screen
     * vary.
     */
    fun logButtonEvent(buttonName: String, destinationScreen: String) {
        idAndPasswordAnalyticsEvent.logClickEvent(
            screenName = AppScreen.BASIC_INFO_DETAILS.value,
            buttonName = buttonName,
            objectType = UiElementType.BUTTON.type,
            navigatedScreen = destinationScreen,
            properties = ElementAnalyticsLogger.DEFAULT_PROPERTIES
        )
    }

    companion object {
        val LOG: Logger = LoggerFactory.getLogger(NameDetailsViewModel.Companion::class.java.name)
    }
}
