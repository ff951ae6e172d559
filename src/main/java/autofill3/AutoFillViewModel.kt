package autofill3

import android.os.Build
import android.service.autofill.Dataset
import android.service.autofill.Field
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

import androidx.lifecycle.viewModelScope

import com.peltara.shaded.slf4j.Logger

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import evrato.adapter.webaccount.AccountListItem
import app.analytics8.AnalyticsHelperImpl
import biometric.BiometricAuthManager
import analytics.views.ViewsClickEventData
import analytics.events.AutofillEvents
import analytics.events.AutofillEvents.AutofillSource
import analytics.events.VaultUnlockEvents
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.navigation2.Navigator
import app.util.NetworkMonitor
import app.flow2.VaultUnlockRetryMessages
import app.analytics.events3.ScreenViewEventData
import app.account.AppScreen
import app.account.UiElementType
import app.evrato.AlteFenHelper
import vault.VaultUnlockRetryManager
import selsabex.biometric.BiometricAlteFenHelper
import app.network.viewmodel.BaseViewModel
import identity.data.ImportRepository

/**
 * ViewModel for managing the state and logic of the AutoFill feature.
 */
class AutoFillViewModel @Inject constructor(
    private val passwordVault: AlteFenHelper,
    private val biometricAuthManager: BiometricAuthManager,
    private val webAccountManager: ImportRepository,
    private val autofillRepository: BiometricAlteFenHelper,
    private val kpiEventVaultUnlock: VaultUnlockEvents,
    private val appNavigator: Navigator,
    private val kpiEventAutoFill: AutofillEvents,
    private val autofillClickAndViewEvent: AnalyticsHelperImpl,
    private val networkConnectivityObserver: NetworkMonitor,
    private val vaultUnlockRetryManager: VaultUnlockRetryManager,
    private val reminderScheduler: VaultUnlockRetryMessages,
    val ioDispatcher: yt0.b_2,
) : BaseViewModel<MasterKeySetupViewModel>(networkConnectivityObserver) {

    /**
     * Nothing in this class reads or writes this flag.
     */
    var autoFillTriggered: Boolean = false
    /**
     * Selecting an account looks it up here by accountId, not in the filtered or searched lists.
     */
    val allAccounts = arrayListOf<AccountListItem>()
    var selectedAccount = AccountListItem()
    var filteredAccounts = emptyList<AccountListItem>()

    val mutableScreenState = MutableStateFlow(AutoFillVaultUiState())
    val screenState = mutableScreenState.asStateFlow()

    /**
     * Exposed as mutable because the screen writes searchQuery straight into it. All search
     * analytics read their counts from its current value.
     */
    val mutableSearchState = MutableStateFlow(AutoFillPasswordAccountUIState())
    val searchState = mutableSearchState.asStateFlow()

    /**
     * toList() copies the list once, so accounts added to allAccounts later do not show up in
     * filteredAccounts.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            filteredAccounts = allAccounts.toList()
        }
    }

    /**
     * Constructs and returns a map of analytics data related to the current search state.
     *
     * This includes the number of matched domains, the total number of accounts,
     * the number of filtered search results, and the source of the filter.
     * If a search has been performed, it also includes the length of the search query.
     */
    private fun getSearchAnalytics(isSearchPerformed: Boolean): HashMap<String, String> = hashMapOf(
        "domain_matches.count" to mutableSearchState.value.domainMatchesCount.toString(),
        "accounts.count" to mutableSearchState.value.allAccountList.size.toString(),
        "filtered_list.count" to mutableSearchState.value.searchAccountList.size.toString(),
        "filter_source" to mutableSearchState.value.filterSource.value,
    ).also { metaData ->
        if (isSearchPerformed) {
            // Only the query length is sent, never its text: the query "mail" is sent as "4".
            metaData["search_string_length"] = mutableSearchState.value.searchQuery.length.toString()
        }
    }

    /**
     * Triggers an analytics event for a search interaction, capturing the specified UI action and element type.
     *
     * The event is sent to the analytics layer with the screen name, the element location
     * and the current search metrics.
     *
     * @param interaction The type of user action performed.
     * @param objectType The type of UI element involved in the interaction.
     */
    fun trackSearchInteraction(interaction: String, objectType: String) {
        // The search length is always attached here, even when the query is empty, in which case
        // it is "0".
        val clickEventData = ViewsClickEventData(
            screenName = AppScreen.AUTOFILL_ATTEMPT_SUGGESTED_ACCOUNTS_SCREEN.value,
            objectType = objectType,
            interaction = interaction,
            elementLocation = "autofill attempt - suggested accounts screen",
            metadata = getSearchAnalytics(true)
        ).toMap()
        autofillClickAndViewEvent.tracker.trackClickEvent(clickEventData, false)
    }

    fun trackAutofillAttempt(shouldShowSignInPage: Boolean? = null, applicationID: String, fromAccountMatch: Boolean = false) {
        // fromAccountMatch wins over shouldShowSignInPage. A null or false sign-in flag falls
        // through to the master-password-not-setup screen.
        val (screenName, elementName) = when {
            fromAccountMatch -> AppScreen.AUTOFILL_ATTEMPT_SUGGESTED_ACCOUNTS.value to "autofill attempt - suggested accounts"
            shouldShowSignInPage == true -> AppScreen.AUTOFILL_ATTEMPT_SIGN_IN_PROMPT.value to "autofill attempt - sign in prompt"
            else -> AppScreen.AUTOFILL_ATTEMPT_MASTER_PASSWORD_NOT_SETUP.value to "autofill attempt - master password not setup"
        }

        val autofillLocation = getAutofillLocation(applicationID)
        // Search counts go only with the suggested-accounts view, and without the query length.
        val metaData = if (fromAccountMatch) getSearchAnalytics(isSearchPerformed = false) else null

        val screenViewData = ScreenViewEventData(
            screenName = screenName,
            objectType = UiElementType.SCREEN.type,
            autofillLocation = autofillLocation,
            elementName = elementName,
            metaData = metaData
        ).toMap()
        autofillClickAndViewEvent.tracker.trackEvent("Autofill Flow", screenViewData, false)
    }

    /**
     * Holds the logger tagged "AutoFillViewModel" and the autofill helpers shared by this screen.
     */
    companion object {
        val LOGGER: Logger = Loggers.getLogger("AutoFillViewModel")
        /**
         * Matched on the exact package name, so any other browser is reported as native.
         */
        val BROWSER_PACKAGES = listOf(
            "com.android.chrome",
            "org.mozilla.firefox",
            "com.microsoft.emmx"
        )

        /**
         * Returns the browser location for known browser packages and the native location otherwise.
         */
        fun getAutofillLocation(applicationID: String): String =
            if (BROWSER_PACKAGES.contains(applicationID)) AutofillSource.BROWSER.type else AutofillSource.NATIVE.type

        /**
         * Sets autofill value with backwards compatibility.
         * Uses Field.Builder on Android 13+ (API 33+), falls back to deprecated method on older versions.
         */
        fun setAutofillTextValue(
            builder: Dataset.Builder,
            id: AutofillId,
            value: String
        ) {
            // TIRAMISU is API 33, the first level with Dataset.Builder.setField.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                builder.setField(
                    id,
                    Field.Builder().setValue(AutofillValue.forText(value)).build()
                )
            } else {
                // Older levels only have setValue, which is deprecated on newer ones but still
                // needed here.
                @Suppress("DEPRECATION")
                builder.setValue(id, AutofillValue.forText(value))
            }
        }
    }
}
