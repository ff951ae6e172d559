/*
 * Fills all available space with a transparent surface and renders the app's permission content
 * inside it, passing the fragment and package through unchanged.
 */
package app.list

import android.content.pm.PackageInfo
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class AppDetailsSurfaceContent(
    private val owner: AppPermissionDetailsFragment,
    private val packageInfo: PackageInfo
) {
    @Composable
    operator fun invoke() {
        // With a transparent color, the surface paints no background of its own.
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = Color.Transparent
        ) {
            AppPermissionsContent(owner, packageInfo)
        }
    }
}
