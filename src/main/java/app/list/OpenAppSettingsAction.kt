package app.list

import analytics.AnalyticsInteraction
import analytics.AnalyticsObjectType
import analytics.AnalyticsScreen
import android.content.pm.PackageInfo
import android.net.Uri
import kotlin.jvm.functions.Function0
import navigation.OpenPermissionSettingsEvent

/**
 * Click action for managing permissions. It always records the analytics click first. When
 * packageName is null, no settings event is sent.
 */
class OpenAppSettingsAction(
    val fragment: AppPermissionDetailsFragment,
    val packageInfo: PackageInfo
) : Function0<Unit> {

    override fun invoke() {
        with(fragment.getViewModel()) {
            deviceAnalyticsEvent.trackClick(
                AnalyticsObjectType.BUTTON.type,
                AnalyticsScreen.PRIVACY_ADVISOR_APP_ACCESS_DETAILS.value,
                "Manage permissions",
                null,
                AnalyticsInteraction.DEEPLINK_TO_OS_PERMISSION_SETTINGS_FOR_MONITORED_APP.value,
                buildPermissionLabels()
            )
        }
        packageInfo.packageName?.let {
            // A "package:<name>" URI identifies the app whose settings page should open.
            fragment.getViewModel().sendEvent(OpenPermissionSettingsEvent(uri = Uri.parse("package:$it")))
        }
    }
}
