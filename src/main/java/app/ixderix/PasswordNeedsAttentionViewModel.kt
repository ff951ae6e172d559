/*
 * Holds the needs-attention screen state in a mutable state flow that starts from a default
 * IxdeRixListState and is exposed read-only. LoadPasswordListsCoroutine reads passwordListSource
 * and writes _stateFlow, which is why both are internal.
 */
package app.ixderix

import app.analytics8.ElementAnalyticsLogger
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.navigation2.Navigator
import app.util.NetworkMonitor
import app.toast.analytics.ToastReporter
import kotlinx.coroutines.flow.asStateFlow
import app.viewmodel.BaseViewModel

class PasswordNeedsAttentionViewModel(
    private val appNavigator: Navigator,
    passwordListSource: ExistingUserPages,
    toastViewEvent: ToastReporter,
    idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * The assignment compiles only because ExistingUserPages is a subtype of
     * PasswordListRepository.
     */
    internal val passwordListSource: PasswordListRepository = passwordListSource
    private val idAndPasswordAnalytics = idAndPasswordAnalyticsEvent
    /**
     * Writes go through compareAndSet in LoadPasswordListsCoroutine, so concurrent updates retry
     * instead of overwriting each other.
     */
    internal val _stateFlow: MutableStateFlow<IxdeRixListState> =
        MutableStateFlow(IxdeRixListState())
    val viewModelScope: StateFlow<IxdeRixListState> = _stateFlow.asStateFlow()

    companion object {
        // Shared by every instance and by LoadPasswordListsCoroutine, and named after this class's
        // fully qualified name.
        val LOGGER: Logger = LoggerProvider.getLogger(PasswordNeedsAttentionViewModel::class.java.name)
    }
}
