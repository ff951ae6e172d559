/*
 * Holds the UI state of the spam-text permission flow and picks which runtime permission to ask
 * for next. checkPermissions tests READ_SMS first, then READ_CONTACTS. It combines each result
 * with a per-permission flag in permissionsChangeStateStore to choose a request, a revoked state
 * or NONE. onPermissionNotGranted is what sets that flag. State lives in permissionState, exposed
 * read-only as uiState, and PermissionStateChangeHandler also writes to it. The class also sends
 * analytics click events.
 */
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
import androidx.core.content.ContextCompat as ServiceStarter
import app.devicepolicy.PreferenceStore
import app.navigation2.ActivityTracker
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import privacy.PrivacyPolicyTermsConditionsHandler
import rx.Scheduler
import app.reactive.ValueSubject
import settings.nav.SystemSettingsNavigator

internal class SpamTextPermissionViewModel(
    private val context: Context,
    private val permissionsChangeStateStore: PreferenceStore,
    internal val activityManager: ActivityTracker,
    internal val systemSettingsNavigator: SystemSettingsNavigator,
    internal val melvaRioAnalyticEvent: AnalyticsTracker,
    internal val isSpamTextEducationScreenShown: ValueSubject<Boolean>,
    internal val sharedPreferences: SharedPreferences,
    internal val permissionStateProvider: ValueSubject<SetupState>,
    internal val mainThreadScheduler: Scheduler,
    internal val backgroundScheduler: Scheduler,
    internal val privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler
) : BaseViewModel() {

    /**
     * Internal and mutable so PermissionStateChangeHandler can write isInitialSetUpFlow; each
     * update in this class goes through copy, so fields it does not name keep their values.
     */
    internal val permissionState =
        MutableStateFlow(
            SpamTextEducationScreenUiState()
        )
    val uiState = permissionState.asStateFlow()
    /**
     * PermissionStateChangeHandler also logs through this logger, which is named after this class.
     */
    internal val logger: Logger = LoggerProvider.getLogger(SpamTextPermissionViewModel::class.java.name)

    /**
     * Only screen and interaction vary. The flow step is always CALLS_AND_TEXTS and the element is
     * always a NEXT button. The event is turned into a map and sent as one UI interaction.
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
        ).toMap()
        melvaRioAnalyticEvent.analyticsHelper.trackUiInteraction(eventData, false)
    }

    /**
     * Clears only the request state; permissionsGranted keeps whatever the last checkPermissions
     * call stored.
     */
    fun resetState() {
        permissionState.value = permissionState.value.copy(
            permissionState = PermissionRequestState.NONE
        )
    }

    /**
     * A granted request moves on to the next missing permission, or to NONE once both are granted.
     */
    fun onPermissionGranted() = checkPermissions()

    /**
     * A refused request is recorded for the permission that was asked for, so the next check offers
     * the settings sheet (REVOKED) instead of another request; the sheet closes.
     */
    fun onPermissionNotGranted() {
        // Any state other than REQUEST_CONTACT_PERMISSION, NONE included, is treated as a refusal
        // of READ_SMS.
        val permission = if (permissionState.value.permissionState == PermissionRequestState.REQUEST_CONTACT_PERMISSION)
            "android.permission.READ_CONTACTS" else "android.permission.READ_SMS"
        // The flag is keyed by permission name, and nothing shown here sets it back to false.
        // checkPermissions reads it only while that permission is still missing, so a later grant
        // makes it irrelevant.
        permissionsChangeStateStore.setBoolean(permission, true)
        resetState()
    }

    fun checkPermissions() {
        // The intro "Get started" click is logged only while isSpamTextEducationScreenShown.value == true
        // is false, so later checks add no duplicate intro event.
        if (!isSpamTextEducationScreenShown.value == true) {
            melvaRioAnalyticEvent.trackElementClick(
                AppScreen.SPAM_TEXT_PROTECTION_INTRO_SCREEN.value,
                "Get started",
                UiElementType.BUTTON.type,
                "allow sms permission drawer"
            )
        }

        // SMS is checked first, so contacts are looked at only once SMS is granted. Example: SMS
        // granted, contacts missing and the contacts flag set gives CONTACT_PERMISSION_REVOKED.
        // SMS missing with no SMS flag gives REQUEST_SMS_PERMISSION, whatever the contacts state.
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
                    PermissionRequestState.NONE
                } else {
                    if (permissionsChangeStateStore.getBoolean(
                            "android.permission.READ_CONTACTS"
                        )
                    ) PermissionRequestState.CONTACT_PERMISSION_REVOKED else PermissionRequestState.REQUEST_CONTACT_PERMISSION
                }
            } else {
                if (permissionsChangeStateStore.getBoolean(
                        "android.permission.READ_SMS"
                    )
                ) PermissionRequestState.SMS_PERMISSION_REVOKED else PermissionRequestState.REQUEST_SMS_PERMISSION
            }

        )
        // This runs as a second update that reads the value just stored, so permissionsGranted is
        // true exactly when both permissions are granted.
        permissionState.value = permissionState.value.copy(
            permissionsGranted = permissionState.value.permissionState == PermissionRequestState.NONE
        )
    }
}
