/*
 * Shows a progress screen with localized setting-up title, message and progress text, and tracks a
 * "Pre-Auth Screen" analytics event tagged with the provisioning flow, pre-auth area and screen
 * object type.
 */
package intro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.att.mobilesecurity.R
import components.ProgressContent
import coroutineutils.yieldExecution
import strings.localizedString
import tracking.TrackingAttributes
import trackingvalues.TrackingAppArea
import trackingvalues.TrackingFlow
import trackingvalues.TrackingObjectType

@Composable
fun IntroScreenProgressDrawer(
    testTag: String,
    viewModel: IntroViewModel,
) {

    // Keyed on Unit, the effect runs once each time the composable enters composition, not on
    // recomposition; leaving and re-entering composition tracks the screen again.
    LaunchedEffect(Unit){
        yieldExecution()
        val screenEvent = viewModel.appIntroScreenViewEvent
        val map = TrackingAttributes(
            TrackingFlow.USER_PROVISIONING_PROCESS.value,
            TrackingAppArea.PRE_AUTH.value,
            TrackingObjectType.SCREEN.type
        ).toMap()
        screenEvent.analytics.trackEvent("Pre-Auth Screen", map, false)
    }
    ProgressContent(
        progressTestTag = testTag,
        title = localizedString(R.string.hang_tight_screen_setting_up_title),
        showProgressBar = true,
        message = localizedString(R.string.hang_tight_screen_setting_up_message),
        progressText = localizedString(R.string.hang_tight_screen_hang_tight),
    )
}
