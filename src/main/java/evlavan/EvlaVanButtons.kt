package evlavan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import resources.getString
import theme.titleSmallEmphasized

/**
 * Label contents for the social media watch buttons, each with a [RowScope] receiver.
 */
object EvlaVanButtons {

    /**
     * Primary action button for linking a social media account.
     */
    val LinkPrimaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.social_media_monitoring_link_bottom_sheet_continue_button),
            modifier = Modifier.testTag("EvlaVanBtmSheet_link_primary_button_text"),
            style = MaterialTheme.titleSmallEmphasized,
        )
    }

    /**
     * Secondary action button (Not Now) for social media link bottom sheet.
     */
    val LinkSecondaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.social_media_monitoring_link_bottom_sheet_not_now_button),
            modifier = Modifier.testTag("EvlaVanBtmSheet_link_secondary_button_text"),
            style = MaterialTheme.typography.l(),
        )
    }

    /**
     * Remove button
     */
    val RemoveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(
                id = R.string.social_media_monitoring_remove_bottom_sheet_remove_button,
            ),
            modifier = Modifier.testTag("EvlaVanBtmSheet_remove_button_text"),
            style = MaterialTheme.titleSmallEmphasized,
        )
    }

    /**
     * Primary action button for reconnecting.
     */
    val ReconnectingButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.social_media_monitoring_refresh_bottom_sheet_error_button),
            modifier = Modifier.testTag("EvlaVanBtmSheet_generic_reconnecting_button_text"),
        )
    }

    /**
     * Primary action button for error screens.
     */
    val ErrorButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.dialog_positive_button),
            modifier = Modifier.testTag("EvlaVanBtmSheet_generic_error_button_text"),
            style = MaterialTheme.titleSmallEmphasized,
        )
    }

    /**
     * Button for the link result error screen.
     */
    val LinkResultErrorButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.social_media_monitoring_refresh_bottom_sheet_error_button),
            modifier = Modifier.testTag("EvlaVanBtmSheet_link_result_error_button_text"),
        )
    }
}
