package app.welviro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.StyleHelpers
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Button contents for the disable-alerts sheet; UI tests locate these texts by their test tags, so
 * keep the tags unchanged.
 */
object MivaLorButtons {
    val disableButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.yes_disable),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}DisableButton"),
            color = MaterialTheme.colorScheme.l(),
            style = StyleHelpers.getBodyTextStyle(MaterialTheme)
        )
    }

    /**
     * Uses the same text style as the disable button, so both buttons read alike.
     */
    val keepEnabledButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.getString2(R.string.keep_the_alerts_enabled),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}KeepItEnableButton"),
            color = MaterialTheme.colorScheme.k(),
            style = StyleHelpers.getBodyTextStyle(MaterialTheme)
        )
    }
}
