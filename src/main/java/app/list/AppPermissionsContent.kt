package app.list

import android.content.pm.PackageInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Routes the up button and the settings action through the fragment. The same packageInfo goes to
 * the screen and to the settings action.
 */
@Composable
fun AppPermissionsContent(
    presenter: AppPermissionDetailsFragment,
    packageInfo: PackageInfo
) {
    AppDetailsScreen(
        viewModel = presenter.viewModel,
        onUpClick = BackNavigationAction(presenter),
        onManagePermissionClicked = OpenAppSettingsAction(
            fragment = presenter,
            packageInfo = packageInfo
        ),
        modifier = Modifier,
        packageInfo = packageInfo,
        permissionGroupModels = presenter.permissionGroupModels
    )
}
