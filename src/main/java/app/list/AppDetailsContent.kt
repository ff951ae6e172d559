/*
 * Wraps the app details screen in the app theme, then renders the surface content for the given
 * fragment and package inside it.
 */
package app.list

import android.content.pm.PackageInfo
import androidx.compose.runtime.Composable
import app.ui2.AppTheme

class AppDetailsContent(
    private val owner: AppPermissionDetailsFragment,
    private val packageInfo: PackageInfo
) {
    @Composable
    operator fun invoke() {
        AppTheme.ThemedContent {
            AppDetailsSurfaceContent(
                owner,
                packageInfo
            )()
        }
    }
}
