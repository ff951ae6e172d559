/*
 * Shows the app's label as the toolbar title, with an opacity that bannerAlpha computes from the
 * scroll offset and from the toolbar height held in a float ref.
 */
package app.list

import android.content.pm.PackageInfo
import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import alerts.bannerAlpha
import androidx.compose.ui.draw.alpha
import kotlin.jvm.internal.Ref

class AppDetailsToolbarTitle(
    private val toolbarHeightRef: Ref.FloatRef,
    private val scrollState: ScrollState,
    private val packageInfo: PackageInfo,
    private val activity: Activity
) {
    @Composable
    operator fun invoke() {
        // Only scrollState.value is observable state here, so a change to the ref alone does not
        // redraw the title.
        val textAlpha = bannerAlpha(
            scrollState.value,
            toolbarHeightRef.element
        )
        Text(
            text = packageInfo.applicationInfo?.loadLabel(activity.packageManager).toString(),
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.testTag("AppDetailsScreenToolbarTitle").alpha(textAlpha),
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}
