/*
 * When invoked, records a click event for the manage-permissions button, with the view model's
 * permission labels, and then emits a route for the given app's package.
 */
package app.list

import android.content.pm.PackageInfo
import android.net.Uri
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.navigation2.ActionRoute

class OpenAppSettingsAction(
    val fragment: AppPermissionDetailsFragment,
    val packageInfo: PackageInfo
) : () -> Unit {

    override fun invoke() {
        with(fragment.viewModel) {
            deviceAnalyticsEvent.trackElementClick(
                UiElementType.BUTTON.type,
                AppScreen.PRIVACY_ADVISOR_APP_ACCESS_DETAILS.value,
                "Manage permissions",
                null,
                UserAction2.DEEPLINK_TO_OS_PERMISSION_SETTINGS_FOR_MONITORED_APP.value,
                buildPermissionLabels()
            )
        }
        // When packageName is null only the analytics event happens. Otherwise the URI takes the
        // form package:<name>.
        packageInfo.packageName?.let {
            fragment.viewModel.emitEvent(ActionRoute(Uri.parse("package:$it")))
        }
    }
}
