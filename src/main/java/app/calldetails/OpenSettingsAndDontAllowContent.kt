/*
 * Holds composable row content for the two actions of the permission-needed sheet. Each action is
 * a localized text label, and the two labels use different text styles.
 */
package app.calldetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R
import theme.bodyTextStyle
import theme.captionTextStyle

object OpenSettingsAndDontAllowContent {

    val openSettingsButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_permission_open_settings),
            style = MaterialTheme.bodyTextStyle
        )
    }

    /**
     * Caption style sets this secondary label apart from the body-styled open settings label.
     */
    val dontAllowButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString2(R.string.my_contacts_permission_dont_allow),
            style = MaterialTheme.captionTextStyle

        )
    }

}
