package app.list

import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import alerts.bannerAlpha
import app.di.components.applyAlpha
import app.animation.StringHelpers
import kotlin.jvm.internal.Ref

class AppDetailsToolbarTitle(
    private val toolbarHeightRef: Ref.FloatRef,
    private val scrollState: ScrollState,
    private val packageInfo: PackageInfo,
    private val activity: ComponentActivity
) : Function0<Unit> {
    @Composable
    override fun invoke() {
        // The title fades with scroll: alpha comes from the scroll position against the toolbar
        // height held in the shared ref.
        val textAlpha = bannerAlpha(
            scrollState.h(),
            toolbarHeightRef.element
        )
        Text(
            text = packageInfo.applicationInfo?.loadLabel(activity.packageManager).toString(),
            style = StringHelpers.getLabelTextStyle(
                MaterialTheme
            ),
            modifier = Modifier.testTag("AppDetailsScreenToolbarTitle").applyAlpha(textAlpha),
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}
