/*
 * Backs the theft alert card. It publishes the trigger item list, permission flags, button text
 * and status messages through LiveData, and the bottom sheet's sending, UI and sample email form
 * state through StateFlows whose mutable halves stay private. On creation it subscribes to two Rx
 * streams, doing the work on ioScheduler and delivering on mainScheduler, and both streams write
 * into statusMessage. Email form changes should run validateConfirmEmail before
 * updateSubmitEnabled, because the submit flag reads the error that validation stores. setUiState
 * and onSendingStateChanged together move the sheet between states and reset the form when sending
 * ends.
 */
package app.fenrorel

import android.Manifest
import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import account.AccountRepository
import account2.AccountSettingsProvider
import analytics.events.DeviceFeatureTracker
import analytics.events.KpiEventData
import analytics.events.PermissionEvents
import app.analytics8.DeviceAnalyticsTracker
import app.device.SecuritySetting
import app.device.ThreatController
import app.device2.SdkVersion
import app.deviceadmin2.DeviceAdminManager
import app.devicepolicy.SharedPreferencesPermissionStore
import app.events3.PlanChargesProvider
import app.holder4.ConfigHolder
import app.sytara.TheftEventType
import app.navigation2.Navigator
import app.premium4.AccountStateManager
import app.theft.DalmeRoService
import app.util.LocationPermissionChecker
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.viewmodel.BaseViewModel
import camera.CameraHost
import com.att.mobilesecurity.R
import com.peltara.plugin.lmscommons.utils.SimInfoProvider
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONObject
import rx.Scheduler
import validation.EmailValidator2

/**
 * ViewModel for theft alert card.
 */
class DalmeRoCardViewModel(
    private val context: Application,
    private val emailRepository: AccountSettingsProvider,
    private val resources: ResourceProvider,
    private val deviceCapabilities: LocationPermissionChecker,
    private val deviceAdminUtils: DeviceAdminManager,
    private val telephonyUtils: SimInfoProvider,
    private val accountSettingsStorage: AccountStateManager,
    private val theftCameraController: CameraHost,
    private val solmeTiaSettings: ThreatController,
    private val dalmeRoListener: DalmeRoService,
    dalmeRoModels: ArrayList<DalmeRoItemModel>,
    configHolder: ConfigHolder, private val alertTracker: AccountRepository,
    private val networkConnectivityObserver: NetworkMonitor,
    private val analytics: SharedPreferencesPermissionStore,
    private val appNavigator: Navigator,
    private val prefs: SharedPreferences,
    sdkVersion: SdkVersion,
    private val emailValidator: EmailValidator2,
    private val kpiEventDeviceFeature: DeviceFeatureTracker,
    private val kpiEventPermissionChanged: PermissionEvents,
    val deviceAnalyticsEvent: DeviceAnalyticsTracker,
    private val deviceStatusProvider: PlanChargesProvider,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * LOG is public and shared with other classes. EMPTY_INPUT_STATE is both the starting UI state
     * and the state restored when sending ends.
     */
    companion object {
        val LOG: Logger = LoggerFactory.getLogger("DalmeRoCardViewModel")
        private val EMPTY_INPUT_STATE: DalmeRoUiState = DalmeRoUiState.EmailInput
    }

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var dalmeRoItems: List<DalmeRoItemModel>

    val dalmeRoModels = MutableLiveData<List<DalmeRoItemModel>>()
    val buttonText = MutableLiveData<String>()
    val isDalmeRoEnabled = MutableLiveData<Boolean>()
    val lastTrigger = MutableLiveData<SecuritySetting>()

    val selectedAlert = MutableLiveData<DalmeRoItemModel>()
    val isSendingReport = MutableLiveData<Boolean>()

    val isCameraPermissionMissing = MutableLiveData<Boolean>()
    val isPermissionRequestPending = MutableLiveData<Boolean>()

    /**
     * Each private MutableStateFlow is exposed only as a read-only StateFlow, so collectors can
     * observe these values but never write them.
     */
    private val alertEnabledState = MutableStateFlow(false)
    val alertEnabledFlow = alertEnabledState.asStateFlow()
    private val sendingState = MutableStateFlow(false)
    val sendingFlow = sendingState.asStateFlow()
    private val adminState = MutableStateFlow(false)
    val adminFlow = adminState.asStateFlow()
    private val cameraState = MutableStateFlow(false)

    private val cameraFlow = cameraState.asStateFlow()
    private val emailInputState = MutableStateFlow(SampleEmailInputUiState())
    val emailInputFlow = emailInputState.asStateFlow()

    private val uiStateHolder = MutableStateFlow(EMPTY_INPUT_STATE)
    val uiStateFlow = uiStateHolder.asStateFlow()

    val statusMessage = MutableLiveData<String>()

    val isDeviceUnlocked = MutableLiveData<Boolean>()

    /**
     * True only when SdkVersion reports the running SDK below Q; the next two flags test for
     * exactly Q and exactly R.
     */
    val isAndroidQ = sdkVersion.isSdkBelow(Build.VERSION_CODES.Q)

    val isAndroidQOrAbove = sdkVersion.isSdkExactly(Build.VERSION_CODES.Q)

    val isAndroidROrAbove = sdkVersion.isSdkExactly(Build.VERSION_CODES.R)

    init {
        dalmeRoModels.forEach {
            if (isDalmeRoEnabled.value == true) {
                it.isChecked =
                    isTriggerAvailable(it) && solmeTiaSettings.isSupported(it.dalmeRoTrigger)
            }
        }
        // This uses setValue rather than postValue, so the ViewModel must be created on the main
        // thread or LiveData throws.
        this.dalmeRoModels.value = dalmeRoModels
        // StatusMessageHandler posts each PlanCharges' premiumPlanCharge into statusMessage.
        val statusMessageHandler = StatusMessageHandler(this)
        // Events are fetched on ioScheduler and handled on mainScheduler. Errors are only logged
        // at warn level, and the subscription is kept in the inherited disposables.
        disposables.add(deviceStatusProvider.events()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ statusMessageHandler(it) }, { LOG.warn("error:", it) }))
        disposables.add(emailRepository.observeSettings()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { response ->
                val isSuccess = response != null && response.isSuccessful()
                statusMessage.postValue("Account Status: Success - $isSuccess")
            })
        if (deviceAdminUtils.isAdminActive2(context)) {
            prefs.edit {
                putBoolean("device_admin_granted_key", false)
            }
        }
    }

    fun updateSubmitEnabled() {
        val currentSendingState = emailInputState.value
        val isButtonEnabled =
            currentSendingState.emailId.isNotEmpty() && currentSendingState.confirmEmailId.isNotEmpty() && currentSendingState.confirmEmailIdError.isEmpty()
        emailInputState.value =
            emailInputState.value.copy(isButtonEnabled = isButtonEnabled)
    }

    /**
     * Mismatch is checked before format, so differing fields report the mismatch error even if the
     * first address is also invalid. If either field is empty, the error is cleared to an empty
     * string.
     */
    fun validateConfirmEmail() {
        val currentState = emailInputState.value
        val emailId = if (currentState.emailId.isNotEmpty() && currentState.confirmEmailId.isNotEmpty()) {
            if (currentState.emailId != currentState.confirmEmailId) {
                resources.getString(R.string.send_sample_email_input_error)
            } else if (!emailValidator.isValidEmail(currentState.emailId)) {
                resources.getString(R.string.reg_email_is_not_valid_error)
            } else {
                ""
            }
        } else {
            ""
        }
        // Retries compareAndSet until it succeeds, so only confirmEmailIdError is replaced and a
        // concurrent change to the other fields is not overwritten.
        while (true) {
            val state = emailInputState.value
            if (emailInputState.compareAndSet(
                    state,
                    state.copy(confirmEmailIdError = emailId)
                )
            ) {
                break
            }
        }
    }

    /**
     * The feature is reported enabled only when location permission is granted and the settings
     * report enabled. Camera is flagged missing only when location is already granted and camera
     * is not.
     */
    fun refreshPermissions() {
        val hasLocationPermission = deviceCapabilities.hasLocationPermissions2()
        isDalmeRoEnabled.value = hasLocationPermission && solmeTiaSettings.isEnabled()
        val isCameraMissing =
            (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.CAMERA)
                    && hasLocationPermission)
        isCameraPermissionMissing.value = isCameraMissing
        // This uses postValue, unlike the setValue calls above, so this update reaches observers
        // asynchronously on the main thread.
        isPermissionRequestPending.postValue(false)
    }

    /**
     * Maps the trigger's enum ordinal to a check. Ordinals 2 and 3 are always available, 0 depends
     * on telephony or a readable SIM serial, and 1 and 4 need active device admin; any other
     * ordinal throws.
     */
    fun isTriggerAvailable(dalmeRoModel: DalmeRoItemModel): Boolean {
        // Availability is decided by the trigger's position in SecuritySetting
        return when (dalmeRoModel.dalmeRoTrigger.ordinal) {
            2, 3 -> true
            // Check for device telephone feature, otherwise for a readable SIM serial number
            0 -> {
                if (telephonyUtils.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    true
                } else {
                    // Without the telephony feature, a SecurityException from reading the SIM
                    // serial is logged and treated as unavailable instead of propagating.
                    try {
                        telephonyUtils.telephony.getSimSerialNumber() != null
                    } catch (e: SecurityException) {
                        SimInfoProvider.LOG.error(
                            "unable to getSimSerialNumber due to SecurityException, this result to hasSimCardCapabilities() return false",
                            e
                        )
                        false
                    }
                }
            }
            1, 4 -> deviceAdminUtils.isAdminActive2(
                context
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }


    /**
     * Both logging methods pass their arguments unchanged to deviceAnalyticsEvent; the interaction
     * variant uses named arguments.
     */
    fun logElementClick(
        elementName: String?,
        objectType: String,
        elementLocation: String?,
        linkDestination: String,
    ) {
        deviceAnalyticsEvent.trackElementClick(
            elementName,
            objectType,
            elementLocation,
            linkDestination
        )
    }

    fun logElementInteraction(
        objectType: String,
        elementText: String,
        elementLocation: String?,
        elementInteraction: String?
    ) {
        deviceAnalyticsEvent.trackElementInteraction(
            objectType = objectType,
            elementText = elementText,
            elementLocation = elementLocation,
            elementInteraction = elementInteraction
        )
    }

    /**
     * Any explicit UI state change also marks sending as true. It stays true until
     * onSendingStateChanged(false) is called.
     */
    fun setUiState(uiState: DalmeRoUiState) {
        sendingState.value = true
        uiStateHolder.value = uiState
    }

    fun onSendingStateChanged(sending: Boolean) {
        sendingState.value = sending
        // When sending stops, the sheet goes back to EmailInput and the form is replaced with a
        // blank SampleEmailInputUiState, which drops any typed addresses and errors.
        if (!sending) {
            uiStateHolder.value = EMPTY_INPUT_STATE
            emailInputState.value = SampleEmailInputUiState()
        }
    }

    fun sendTestDalmeRo() {

        // Runs only while the camera host reports not ready; otherwise the call does nothing.
        if (!theftCameraController.isReady) {
            solmeTiaSettings.start()
            notifyTestDalmeRoDetected()
        }
    }

    private fun notifyTestDalmeRoDetected() {
        // Posts a TESTED_THEFT_ALERT event with an empty JSON payload and false as the last
        // argument.
        dalmeRoListener.postEvent(
            context,
            TheftEventType.TESTED_THEFT_ALERT,
            JSONObject(),
            false
        )
        DalmeRoService.LOG.info("test theft alert")
    }

    fun updateButtonText() {
        // Checks run in order. An explicit false for isDeviceUnlocked wins, while null falls
        // through. Then only an explicit true for isDalmeRoEnabled picks the send report text, and
        // null or false picks enable now.
        when {
            isDeviceUnlocked.value == false -> {
                buttonText.value = resources.getString(R.string.basic_unlock_btn)
            }
            isDalmeRoEnabled.value == true -> {
                buttonText.value = resources.getString(R.string.theft_alert_send_report_button_text)
            }
            else -> {
                buttonText.value = resources.getString(R.string.enable_now)
            }
        }
    }

    fun logFeatureStateChanged(dalmeRoModel: DalmeRoItemModel, enabled: Boolean) {
        // Triggers outside these five get an empty sub-name but are still tracked and applied.
        val featureSubName = when (dalmeRoModel.dalmeRoTrigger) {
            SecuritySetting.AIRPLANE_MODE -> "airplane mode"
            SecuritySetting.SIM_CARD -> "sim card removed"
            SecuritySetting.POWER_OFF -> "device turned off"
            SecuritySetting.PASSCODE -> "failed passcode"
            SecuritySetting.DEVICE_ADMIN -> "app uninstall"
            else -> ""
        }

        // The previous state is inferred as the opposite of the new one, and responseCode is
        // always "200". For example, enabled=true gives previous "disabled" and new "enabled".
        val kpiEventData = KpiEventData(
            featureCategory = "device",
            featureName = "theft alert",
            featureSubName = featureSubName,
            previousState = if (enabled) "disabled" else "enabled",
            newState = if (enabled) "enabled" else "disabled",
            responseCode = "200"
        )
        kpiEventDeviceFeature.analytics.trackEvent("Feature State Changed", kpiEventData.toMap())
        // The setting is written after the analytics event, so the event is sent even if this call
        // fails.
        solmeTiaSettings.setEnabled(dalmeRoModel.dalmeRoTrigger, enabled)
    }

  }
