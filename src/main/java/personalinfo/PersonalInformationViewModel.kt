/*
 * Keeps the state for a personal-information screen and its email sub-screens in separate
 * StateFlows, each read by the UI through a read-only view. loadEmails reads the stored email
 * documents on the injected dispatcher, wraps each one as a monitored item, and replaces the email
 * list. Changes to the count trigger a snackbar, and the list size picks the SingletonSource
 * label. The companion functions take the view model as an argument and reach its private flows
 * and collaborators. Most of them reset a list or run the email save flow. The analytics helpers
 * forward screen, element and breach data to the injected loggers.
 */
package personalinfo

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.Logger

import snackbar.snackbarData

import analytics.events.IdentityEvents
import analytics.events.ThreatAnalytics

import app.account.AppScreen
import app.account.FlowStep
import app.account.SensitiveDataType
import app.account.UiElementType

import app.analytics8.ElementAnalyticsLogger

import app.toast.analytics.ToastReporter
import app.toast.analytics.ToastViewRequiredData

import app.util.DateFormatter
import app.util.PhoneDialer
import app.util.ResourceProvider
import app.util.EmailValidationResult
import app.util.NetworkMonitor
import util.maskEmail

import support.trackIdentityThreatAction
import app.vault3.AddResult
import app.vault3.GetResult
import app.errors3.ErrorCode
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.UserInfoType
import app.login.email.EmailDetailsUiState
import app.addemail.AddEmailScreenUiState

import alerts.SingletonSource
import alerts.UiEventBus
import alerts.identityMessage
import alerts.labelFor

import app.network.viewmodel.BaseViewModel
import breach4.BreachManager
import identity.data.DocumentStore
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Connectivity checks go through the NetworkMonitor passed to BaseViewModel. All document reads
 * and writes go through DocumentStore. Analytics and toast reporting go only to the injected
 * loggers and reporters.
 */
class PersonalInformationViewModel(
    private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val kpiEventIdentityChanged: IdentityEvents,
    private val kpiEventIdentityThreat: ThreatAnalytics,
    private val toastViewEvent: ToastReporter,
    private val breachManager: BreachManager,
    private val dateFormatter: DateFormatter,
    private val appUtils: PhoneDialer,
    private val networkConnectivityObserver: NetworkMonitor,
    private val stringProvider: ResourceProvider,
    private val identityAndFinanceManager: DocumentStore,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<NavEvent>(networkConnectivityObserver) {

    /**
     * Each private MutableStateFlow is written only inside this class and its companion. The
     * public asStateFlow view lets the UI collect it without being able to write to it.
     */
    private val _personalInformationScreenState =
        MutableStateFlow(PersonalInformationScreenUiState())
    val personalInformationScreenState =
        _personalInformationScreenState.asStateFlow()

    private val _addressState = MutableStateFlow(AddressUiState())
    val addressState: StateFlow<AddressUiState> = _addressState.asStateFlow()

    private val _emailState = MutableStateFlow(EmailUiState())
    val emailState: StateFlow<EmailUiState> = _emailState.asStateFlow()

    /**
     * This flow holds NameUiState and backs nameState. The phone-list reset in resetBreach writes
     * to _nameState, which holds PhoneUiState, not to this flow.
     */
    private val _phoneState = MutableStateFlow(NameUiState())
    val nameState: StateFlow<NameUiState> = _phoneState.asStateFlow()

    private val _addEmailState = MutableStateFlow(AddEmailScreenUiState())
    val addEmailState: StateFlow<AddEmailScreenUiState> = _addEmailState.asStateFlow()

    private val _nameState = MutableStateFlow(PhoneUiState())
    val phoneState: StateFlow<PhoneUiState> = _nameState.asStateFlow()

    private val _emailDetailsState = MutableStateFlow(EmailDetailsUiState())
    val emailDetailsState: StateFlow<EmailDetailsUiState> = _emailDetailsState.asStateFlow()

    /**
     * Set to true at the start of saveEmail and back to false on success, on error and on timeout.
     */
    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    /**
     * Applies one loading flag to three screens at once. Only the email-details state also clears
     * showError, so an old error is hidden whenever loading starts or stops.
     */
    fun setLoading(loading: Boolean) {
        _emailDetailsState.update {
            it.copy(showError = false, isLoading = loading)
        }
        _personalInformationScreenState.update {
            it.copy(isLoading = loading)
        }
        _addEmailState.update {
            it.copy(isLoading = loading)
        }
    }

    /**
     * The snackbar is always posted through UiEventBus with the checkmark icon. The toast
     * analytics event is sent only when showToastView is true. loadEmails always passes false, so
     * list changes never report a toast event.
     */
    fun showToast(message: String, showToastView: Boolean) {
        UiEventBus.sendSnackBar(
            snackbarData(
                message = message,
                icon = R.drawable.active_armor_call_checkmark_icon,
            )
        )

        if (showToastView) {
            val data = ToastViewRequiredData(
                AppScreen.PERSONAL_INFORMATION.value,
                FlowStep.ID_AND_PASSWORD.value
            )

            toastViewEvent.sendToastEvent(data)
        }
    }

    /**
     * Replaces the flag outright and ignores the previous value.
     */
    fun setSaving(saving: Boolean) {
        _saving.update {
            saving
        }
    }

    /**
     * Runs on the injected dispatcher, not the main thread. A failed read or an empty result
     * clears the list back to the FirstImpl label without any snackbar.
     */
    fun loadEmails() {
        viewModelScope.launch(dispatcher) {
            val response = identityAndFinanceManager.getDocumentCount(
                SdkDVSecurityPersonalDocumentType.EMAIL
            )

            // For example, going from one email to none takes the empty branch below, so no
            // removal snackbar is shown.
            when (response) {
                is GetResult.Error -> {
                    resetEmailList(this@PersonalInformationViewModel)
                    logger.info("error while getting email data or there is no emails: {}", response.errorCode)
                }

                is GetResult.Success -> {
                    // A null result is treated as an empty list and gets the same reset as a
                    // failed read.
                    val list = response.result?.emailAddressProfileList ?: mutableListOf()
                    if (list.isEmpty()) {
                        resetEmailList(this@PersonalInformationViewModel)
                    } else {
                        // Every profile maps to one item with the PERSONAL_INFO / EMAIL category
                        // and the email icon. The masked form of the address is kept next to the
                        // raw one.
                        val monitored = list.map { baseEmailProfile ->
                            // No breach items are matched for the listed emails, so this stays empty
                            val breaches = ArrayList<Any>()
                            // The breaches list is always empty, so DocumentBreachInfo always gets
                            // a count of 0 and a false flag here.
                            MivaLorBaseMonitoredItem(
                                info = DocumentInfo(
                                    id = baseEmailProfile.mId,
                                    email = baseEmailProfile.mEmailAddress,
                                    maskedEmail = baseEmailProfile.mEmailAddress.maskEmail(),
                                ),
                                categoryInfo = CategoryInfo(
                                    DataCategory.PERSONAL_INFO,
                                    UserInfoType.EMAIL
                                ),
                                breachInfo = DocumentBreachInfo(
                                    breaches.size,
                                    4,
                                    breaches.isNotEmpty(),
                                ),
                                categoryIcon = R.drawable.ic_email_message,
                                monitoringGuid = baseEmailProfile.mMonitoringGuid
                            )
                        }.toMutableList()

                        // Both counts must be read before the update below replaces the list. If
                        // they were read after it, they would always be equal and no snackbar
                        // would ever fire.
                        val previousCount = _emailState.value.emailAddressList.size
                        val currentCount = monitored.size

                        // Announce a removed or added email when the list was already shown
                        if (previousCount > currentCount
                            && _emailState.value.emailAddressList.isNotEmpty()
                        ) {
                            // For example, going from 3 emails to 2 shows this message, built with
                            // false as the third identityMessage argument. Going from 0 to 2 shows
                            // nothing because the old list is empty.
                            showToast(
                                identityMessage(
                                    stringProvider,
                                    UserInfoType.EMAIL,
                                    false,
                                    false,
                                ),
                                false
                            )

                        } else if (
                            _emailState.value.emailAddressList.size < monitored.size
                            && _emailState.value.emailAddressList.isNotEmpty()
                        ) {
                            // Reached when the list grows from a non-empty one, for example from 2
                            // to 3. It is built the same way as the removal message but with true
                            // as the third argument. Equal counts fall through with no snackbar.
                            showToast(
                                identityMessage(
                                    stringProvider,
                                    UserInfoType.EMAIL,
                                    true,
                                    false,
                                ),
                                false
                            )
                        }

                        // With 10 or more emails the ThirdImpl label is used; with 9 or fewer,
                        // FirstImpl.
                        val singleton =
                            if (monitored.size >= 10) SingletonSource.ThirdImpl
                            else SingletonSource.FirstImpl


                        // The list, the source and its label text are written in one copy, so a
                        // collector never sees a list paired with a stale label.
                        _emailState.update {
                            it.copy(
                                emailAddressList = monitored,
                                scannerSingletonSource = singleton,
                                singletonText = labelFor(singleton, stringProvider),
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Only the email-details screen gets extra parameters: "breach_alert" is set to the string
     * "true" or "false" from hasBreachGuid. Every other screen returns null.
     */
    private fun analyticsParams(screen: String) =
        when (screen) {
            AppScreen.EMAIL_DETAILS.value -> mapOf(
                "breach_alert" to _emailDetailsState.value.hasBreachGuid().toString()
            )

            else -> null
        }

    fun trackEvent(
        screenName: String,
        objectType: String,
        elementText: String,
        destination: String
    ) {
        // Parameters are computed at call time, so they reflect the current email-details state.
        idAndPasswordAnalyticsEvent.logEvent(
            flow = screenName,
            text = elementText,
            objectType = objectType,
            destination = destination,
            analyticsParams = analyticsParams(screenName)
        )
    }

    fun trackBreachAction(
        action: String,
        breachLastTime: String,
        trigger: Boolean,
    ) {
        // The breach date is passed through sanitizeDate before it reaches the threat analytics
        // helper.
        trackIdentityThreatAction(
            action,
            trigger,
            dateFormatter.sanitizeDate(breachLastTime),
            kpiEventIdentityThreat,
        )
    }

    /**
     * Asks the monitor fresh on each call and does not cache the result.
     */
    fun isOffline(): Boolean {
        return !networkConnectivityObserver.isConnected()
    }

    /**
     * These functions live in the companion but take the view model explicitly. That lets them
     * update its private flows and use its private collaborators.
     */
    companion object {
        /**
         * This is a suspend function, so the caller decides the coroutine context. The request
         * uses the current addEmailState snapshot, so that state must be filled in before the
         * call.
         */
        suspend fun saveEmail(viewModel: PersonalInformationViewModel) {
            viewModel.setSaving(true)
            // The request is cancelled after 60 seconds. On timeout, withTimeoutOrNull returns
            // null, which goes to the last branch.
            val response =
                withTimeoutOrNull(EMAIL_TIME_OUT_MS) {
                    viewModel.identityAndFinanceManager.addOrUpdateEmail(viewModel.addEmailState.value)
                }

            when (response) {
                is AddResult.Success -> {
                    viewModel.setSaving(false)
                    // If documentId is non-blank the action is logged as "edited", otherwise as
                    // "added". The same rule is used in the error branch.
                    viewModel.kpiEventIdentityChanged.logIdentityChanged(
                        fieldType = SensitiveDataType.EMAIL,
                        userAction = if (!viewModel.addEmailState.value.documentId
                                .isNullOrBlank()
                        ) {
                            "edited"
                        } else {
                            "added"
                        },
                        success = true
                    )
                    // The bottom sheet stays shown and the progress bar is hidden before
                    // navigating back.
                    viewModel._addEmailState.update {
                        it.copy(
                            showBottomSheet = true,
                            progressBar = false,
                        )
                    }

                    val toastMessage = identityMessage(
                        stringProvider = viewModel.stringProvider,
                        itemType = UserInfoType.EMAIL,
                        edit = true,
                        isMonitored = false,
                    )
                    // The success message is built with edit = true. NavigateBackOnResult carries
                    // that text to whoever handles the navigation event.
                    viewModel.sendEvent(NavEvent.NavigateBackOnResult(toastMessage))
                }

                is AddResult.Error -> {
                    // The code is turned into a string once so the same text goes to the analytics
                    // exception and to the log.
                    val errorCode = response.errorCode.toString()
                    viewModel.setSaving(false)
                    // A duplicated address gets its own alert texts; every other error code gets
                    // the generic save-failed texts.
                    if (response.errorCode ==
                        ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATED_EMAIL_ADDRESS
                    ) {
                        viewModel._addEmailState.update {
                            it.copy(
                                alertTitle = R.string.save_failed_duplicate_alert_title,
                                alertDescription = R.string.save_failed_duplicate_alert_description,
                            )
                        }
                    } else {
                        viewModel._addEmailState.update {
                            it.copy(
                                alertTitle = R.string.save_failed_alert_title,
                                alertDescription = R.string.save_failed_alert_desc,
                            )
                        }
                    }
                    // This runs after the texts are chosen, so the dialog opens with the right
                    // title and description already set.
                    viewModel._addEmailState.update {
                        it.copy(
                            showBottomSheet = true,
                            progressBar = false,
                            showAlertDialog = true
                        )
                    }

                    // Logged with success = false and the error code in the exception text, using
                    // the same edited/added rule as on success.
                    viewModel.kpiEventIdentityChanged.logIdentityChanged(
                        fieldType = SensitiveDataType.EMAIL,
                        userAction = if (!viewModel.addEmailState.value.documentId
                                .isNullOrBlank()
                        ) {
                            "edited"
                        } else {
                            "added"
                        },
                        success = false,
                        exception = "error while adding email: $errorCode"
                    )
                    logger.info("error while adding email: {}", errorCode)
                }

                // On timeout only the saving flag is cleared. No alert, analytics event or
                // navigation follows, and the add-email state is left as it was.
                null -> {
                    viewModel.setSaving(false)
                }
            }
        }

        /**
         * Empties the address list and returns its label to the FirstImpl source, leaving all
         * other address fields as they were.
         */
        fun resetMain(viewModel: PersonalInformationViewModel) {
            viewModel._addressState.update {
                it.copy(
                    mainAddressesList = mutableListOf(),
                    scannerSingletonSource = SingletonSource.FirstImpl,
                    singletonText = labelFor(
                        SingletonSource.FirstImpl,
                        viewModel.stringProvider
                    ),
                )
            }
        }

        /**
         * Used by loadEmails for both a failed read and an empty result. It does not change the
         * count used for the next snackbar comparison other than setting it to zero.
         */
        fun resetEmailList(viewModel: PersonalInformationViewModel) {
            viewModel._emailState.update {
                it.copy(
                    emailAddressList = mutableListOf(),
                    scannerSingletonSource = SingletonSource.FirstImpl,
                    singletonText = labelFor(
                        SingletonSource.FirstImpl,
                        viewModel.stringProvider
                    ),
                )
            }
        }

        /**
         * Despite its name, this clears the phone-number list in _nameState, which holds
         * PhoneUiState, and resets its label to FirstImpl.
         */
        fun resetBreach(viewModel: PersonalInformationViewModel) {
            viewModel._nameState.update {
                it.copy(
                    phoneNumberList = mutableListOf(),
                    scannerSingletonSource = SingletonSource.FirstImpl,
                    singletonText = labelFor(
                        SingletonSource.FirstImpl,
                        viewModel.stringProvider
                    ),
                )
            }
        }

        /**
         * The validator may run twice: once for EMAIL_EMPTY, and again only if the first result
         * was not empty. Empty or invalid input returns the localized error text. Any other result
         * returns an empty string.
         */
        fun validateEmail(viewModel: PersonalInformationViewModel, email: String): String {
            return if (viewModel.appUtils.validateEmail(email) == EmailValidationResult.EMAIL_EMPTY
                || viewModel.appUtils.validateEmail(email) == EmailValidationResult.EMAIL_INVALID
            ) {
                viewModel.stringProvider.getString(R.string.invalid_email_error)
            } else {
                ""
            }
        }

        /**
         * The screen is always PERSONAL_DATA_LIST_MAIN and the element is a button labelled "Add
         * new"; only the destination varies with the caller.
         */
        fun trackAddNewClick(viewModel: PersonalInformationViewModel, action: String) {
            viewModel.trackEvent(
                AppScreen.PERSONAL_DATA_LIST_MAIN.value,
                UiElementType.BUTTON.type,
                "Add new",
                action
            )
        }

        /**
         * Timeout for the save call in milliseconds, which is 60 seconds.
         */
        const val EMAIL_TIME_OUT_MS = 60000L
        /**
         * Named after the companion class and shared by the instance code in loadEmails and by the
         * save flow.
         */
        val logger: Logger = LoggerProvider.getLogger(Companion::class.java.name)
    }

}
