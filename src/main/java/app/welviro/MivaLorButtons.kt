/*
 * Holds two row-scoped composables that supply button labels for a sheet about disabling spam text
 * alerts. Both labels use the shared body text style and fixed test tags.
 */
package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import com.att.mobilesecurity.R
import androidx.compose.foundation.background
import theme.bodyTextStyle

object MivaLorButtons {
    val disableButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.yes_disable),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}DisableButton"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.bodyTextStyle
        )
    }

    /**
     * Draws its text in the background colour rather than onBackground, unlike the disable label.
     */
    val keepEnabledButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.keep_the_alerts_enabled),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}KeepItEnableButton"),
            color = MaterialTheme.colorScheme.background,
            style = MaterialTheme.bodyTextStyle
        )
    }
}
