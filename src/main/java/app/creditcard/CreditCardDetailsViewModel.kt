/*
 * Drives the credit card detail screen through one state flow: loadCardDetails fills it from a
 * card profile with masked copies of sensitive fields, then matches the profile's monitoring guid
 * against the breach list. Click and view analytics read that state to attach a breach_alert flag.
 * Deleting first checks connectivity and raises the no-network flag instead of the dialog when
 * offline. Deletion progress lives in a separate flow.
 */
package app.creditcard

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.analytics8.ElementAnalyticsLogger
import app.network.viewmodel.BaseViewModel
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.DateFormatter
import app.util.DateFormatter2
import app.util.PhoneDialer
import app.util.ResourceProvider
import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics
import breach.matching.findFirstWithValue
import breach.matching.maskAll
import breach.matching.maskExceptLast
import breach4.BreachManager
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import scheduler.CoroutineContext2

class CreditCardDetailsViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    toastViewEvent: ToastReporter,
    private val breachManager: BreachManager,
    networkStatus: DateFormatter2,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val resourceManager: ResourceProvider,
    private val identityAndFinanceManager: DocumentStore,
    ioDispatcher: CoroutineContext2,
) : BaseViewModel<CardDetailsEvent>(networkConnectivityObserver) {

    private companion object LogTag {
        private val logger: Logger = LoggerProvider.getLogger(LogTag::class.java.name)
    }

    /**
     * Used only for dates: sanitizing the breach time for threat tracking and shortening the
     * breach date in loadCardDetails.
     */
    private val networkStatus: DateFormatter = networkStatus
    private val ioDispatcher: CoroutineDispatcher = ioDispatcher

    private val _uiState = MutableStateFlow(CreditCardDetailsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Separate from isDeleteProgress in uiState; only setDeleteInProgress changes it.
     */
    private val _deleteInProgress = MutableStateFlow<Boolean>(false)
    val deleteInProgress = _deleteInProgress.asStateFlow()

    fun onDeleteClick() {
        // When offline the method returns after setting showNoNetwork, so neither the analytics
        // event nor the dialog happens.
        if (!networkConnectivityObserver.isConnected()) {
            setNoNetwork(true)
            return
        }
        logIdentityDeleteConfirmationPopup()
        _uiState.value = _uiState.value.copy(showDeleteDialog = true)
    }

    private fun logIdentityDeleteConfirmationPopup() {
        idAndPasswordAnalyticsEvent.logScreenEvent(
            screenName = AppScreen.CREDIT_CARD_DETAIL.value,
            eventName = "delete credit card confirmation prompt",
            eventPayload = null
        )
    }

    fun trackBreachAction(action: String, breachLastTime: String, hasBreachGuid: Boolean) {
        // The breach time is passed through sanitizeDate before it reaches the threat tracking
        // call.
        AppUtils.trackIdentityThreatAction(
            action,
            hasBreachGuid,
            networkStatus.sanitizeDate(breachLastTime),
            kpiEventIdentityThreat
        )
    }

    fun setDeleteInProgress(state: Boolean) {
        _deleteInProgress.update { state }
    }

    fun setNoNetwork(state: Boolean) {
        _uiState.update { it.copy(showNoNetwork = state) }
    }

    private fun trackClick(field: String, ctaText: String) {
        // The payload is built at call time, so it reflects whatever breach state is loaded at
        // that moment.
        idAndPasswordAnalyticsEvent.logClickEvent(
            screenName = AppScreen.CREDIT_CARD_DETAIL.value,
            elementId = field,
            elementType = UiElementType.BUTTON.type,
            ctaText = ctaText,
            eventPayload = breachAnalyticsParams()
        )
    }

    private fun trackView(field: String) {
        idAndPasswordAnalyticsEvent.logViewEvent(
            screenName = AppScreen.CREDIT_CARD_DETAIL.value,
            elementId = field,
            actionItemName = "null",
            actionItem = UserAction2.VIEW_DATA.value,
            eventPayload = breachAnalyticsParams()
        )
    }

    /**
     * The value is the string "true" or "false"; for example, an empty breachGuid yields
     * "breach_alert" to "false".
     */
    fun breachAnalyticsParams(): Map<String, String> {
        return mapOf(
            "breach_alert" to _uiState.value.hasBreachGuid().toString()
        )
    }

    fun clearDialogs() {
        // Resets only the archive-failed drawer; the other dialog flags keep their values.
        _uiState.update {
            it.copy(showArchiveFailedDrawer = false)
        }
    }

    /**
     * With a null profile every string field becomes empty except dateOfExpiry, which the template
     * renders as "null/null", and the breach lookup is skipped.
     */
    suspend fun loadCardDetails(profile: SdkDVSecurityCreditOrDebitCardProfile?) {
        val current = _uiState.value
        // Each masked value is computed from the same raw value stored beside it, and label falls
        // back to the card number when no label is set.
        _uiState.value = current.copy(
            monitoringGuid = profile?.mMonitoringGuid,
            creditCardNumber = profile?.mCardNumber.orEmpty(),
            maskedCreditCardNumber = maskExceptLast(4, profile?.mCardNumber.orEmpty()),
            pin = profile?.mPin.orEmpty(),
            maskedPin = maskAll(profile?.mPin.orEmpty()),
            cardHolder = profile?.mCardHolderName.orEmpty(),
            dateOfExpiry = "${profile?.mExpiryMonth}/${profile?.mExpiryYear}",
            label = profile?.mLabel ?: profile?.mCardNumber.orEmpty(),
            securityCode = profile?.mSecurityCode.orEmpty(),
            maskedSecurityCode = maskAll(profile?.mSecurityCode.orEmpty())
        )
        // Without a monitoring guid the breach fields keep whatever values the state already held.
        val guid = profile?.mMonitoringGuid ?: return
        // breachInfo is null when no entry matches the guid.
        val breachInfo = findFirstWithValue(guid, breachManager.getBreachesList())
        // When nothing matched, breachGuid becomes empty, which makes hasBreachGuid false, and
        // toShortDate receives null.
        _uiState.update {
            it.copy(
                breachGuid = breachInfo?.breachGuid.orEmpty(),
                breachLastTime = networkStatus.toShortDate(breachInfo?.resolveBreachDate())
            )
        }
    }
}
