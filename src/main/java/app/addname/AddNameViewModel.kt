/*
 * Holds the add-name screen state in a MutableStateFlow, with a separate flow for progress. Text
 * events update the names, and validate recomputes the last-name error and whether saving is
 * allowed. The load and save coroutine classes read the injected store, loggers and string
 * provider from here. They also write to uiState directly.
 */
package app.addname

import analytics.events.IdentityEvents
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import app.util.ResourceProvider
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory

class AddNameViewModel(
    val stringProvider : ResourceProvider,
    val kpiEventIdentityChanged : IdentityEvents,
    val identityAndFinanceManager : DocumentStore,
    val idAndPasswordAnalyticsEvent : ElementAnalyticsLogger,
    private val networkConnectivityObserver : NetworkMonitor,
    val dispatcher : CoroutineDispatcher) : BaseViewModel<AddNameEvent>(networkConnectivityObserver) {
    /**
     * The starting state has every field blank, no document id and all flags false. Validate then
     * runs in init.
     */
    private val _uiState : MutableStateFlow<AddNameScreenUiState> = MutableStateFlow<AddNameScreenUiState>(AddNameScreenUiState("", "", "", "", null, false, false, false, false))
    public val uiStateFlow : StateFlow<AddNameScreenUiState> = _uiState.asStateFlow()
    /**
     * Unlike uiStateFlow, this exposes the mutable flow, so the coroutine classes can assign or
     * update state.
     */
    public val uiState : MutableStateFlow<AddNameScreenUiState>
        public get() = _uiState
    private val _progressState : MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    public val progressStateFlow : StateFlow<Boolean> = _progressState.asStateFlow()
    
    /**
     * Runs at construction, so the screen starts with the last-name error shown and saving
     * disabled.
     */
    init {
        validate()
    }
    
    public fun setProgress(isProgress : Boolean) {
        _progressState.update { isProgress }
    }
    
    /**
     * ScanItem sets firstName without revalidating. NameItem sets lastName and then revalidates. A
     * null or any other event is ignored.
     */
    public fun onEvent(event : AddNameImeActions?) {
        when (event) {
            is AddNameImeActions.ScanItem -> uiState.value = uiState.value.copy(firstName = event.value)
            is AddNameImeActions.NameItem -> {
                uiState.value = uiState.value.copy(lastName = event.value)
                validate()
            }
            else -> {}
        }
    }
    
    public fun setShowNoNetworkAlert(showAlert : Boolean) {
        _uiState.update { uiState : AddNameScreenUiState -> uiState.copy(showNoNetworkAlert = showAlert) }
    }
    
    /**
     * Validation depends only on lastName. For example, "" gives the add_last_name_error string
     * and disables the button, while "Li" clears the error and enables it.
     */
    public fun validate() {
        uiState.value = uiState.value.copy(lastNameError = if (uiState.value.lastName.length > 0) "" else stringProvider.getString(R.string.add_last_name_error))
        var isLastNameOk : Boolean = uiState.value.lastName.length > 0
        var isErrorCleared : Boolean = uiState.value.lastNameError.length == 0
        uiState.value = uiState.value.copy(saveButtonEnabled = isLastNameOk && isErrorCleared)
    }
    
    public companion object {
        /**
         * The logger is named after the companion class.
         */
        public val LOG : Logger = LoggerFactory.getLogger(Companion::class.java.name)
    }
}
