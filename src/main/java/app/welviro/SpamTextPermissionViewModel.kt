package app.welviro

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText
import app.account.UserAction2
import app.analytics8.AnalyticsTracker
import app.callback2.ServiceStarter
import app.devicepolicy.PreferenceStore
import app.navigation2.ActivityTracker
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import privacy.PrivacyPolicyTermsConditionsHandler
import rx.Scheduler
import settings.nav.SystemSettingsNavigator

internal class SpamTextPermissionViewModel(
    private val context: Context,
    private val permissionsChangeStateStore: PreferenceStore,
    internal val activityManager: ActivityTracker,
    private val systemSettingsNavigator: SystemSettingsNavigator,
    private val melvaRioAnalyticEvent: AnalyticsTracker,
    private val isSpamTextEducationScreenShown: i11.a_2<Boolean>,
    private val sharedPreferences: SharedPreferences,
    private val permissionStateProvider: i11.a_2<SetupState>,
    private val mainThreadScheduler: Scheduler,
    private val backgroundScheduler: Scheduler,
    private val privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler
) : BaseViewModel() {

    /**
     * This is internal and writable so handlers in this package can update it. The UI reads the
     * read-only uiState view.
     */
    internal val permissionState =
        MutableStateFlow(
            SpamTextEducationScreenUiState()
        )
    val uiState = permissionState.asStateFlow()
    internal val logger: Logger = LoggerProvider.getLogger(SpamTextPermissionViewModel::class.java.name)

    /**
     * Element text is always NEXT and the flow step is always CALLS_AND_TEXTS. Only the screen and
     * the action vary between calls.
     */
    fun trackButtonClick(
        screen: AppScreen,
        interaction: UserAction2
    ) {
        val screenName = screen.value
        val elementText = UiText.NEXT.value
        val objectType = UiElementType.BUTTON.type
        val eventData = ViewsClickEventData(
            screenName,
            FlowStep.CALLS_AND_TEXTS.value,
            objectType,
            elementText,
            interaction.value
        ).toEventMap()
        melvaRioAnalyticEvent.eventLogger.logEvent(eventData, false)
    }

    /**
     * Only the permission state is cleared to NONE. copy keeps isInitialSetUpFlow and every other
     * field as they are.
     */
    fun resetState() {
        permissionState.value = permissionState.value.copy(
            permissionState = SpamTextPermissionState.NONE
        )
    }

    fun checkPermissions() {
        // The intro "Get started" click is logged only while isSpamTextEducationScreenShown.h0()
        // is false, so later checks add no duplicate intro event.
        if (!isSpamTextEducationScreenShown.h0()) {
            melvaRioAnalyticEvent.trackClickEvent(
                AppScreen.SPAM_TEXT_PROTECTION_INTRO_SCREEN.value,
                "Get started",
                UiElementType.BUTTON.type,
                "allow sms permission drawer"
            )
        }

        // SMS is checked first, so contact access matters only once SMS is granted. NONE means
        // both are granted. A missing permission maps to the REVOKED state when the store records
        // that it changed, else to the REQUEST state.
        permissionState.value = permissionState.value.copy(
            permissionState = if (ServiceStarter.checkSelfPermission(
                    context,
                    "android.permission.READ_SMS"
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (ServiceStarter.checkSelfPermission(
                        context,
                        "android.permission.READ_CONTACTS"
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    SpamTextPermissionState.NONE
                } else {
                    if (permissionsChangeStateStore.isPermissionChanged(
                            "android.permission.READ_CONTACTS"
                        )
                    ) SpamTextPermissionState.CONTACT_PERMISSION_REVOKED else SpamTextPermissionState.REQUEST_CONTACT_PERMISSION
                }
            } else {
                if (permissionsChangeStateStore.isPermissionChanged(
                        "android.permission.READ_SMS"
                    )
                ) SpamTextPermissionState.SMS_PERMISSION_REVOKED else SpamTextPermissionState.REQUEST_SMS_PERMISSION
            }

        )
    }
}
