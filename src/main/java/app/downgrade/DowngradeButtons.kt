/*
 * Holds the downgrade screen's button labels as composable lambdas, each rendering one Text with a
 * string resource. The RowScope receiver matches the content slot of Material 3 buttons, so each
 * lambda can be passed straight in as a button's content.
 */
package app.downgrade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object DowngradeButtons {
    /**
     * The string is fetched inside the lambda each time it composes, not once when the object
     * initializes.
     */
    val keepAdvancedButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.downgrade_account_screen_keep_advanced_button),
        )
    }

    val downgradeAnywayButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.downgrade_account_screen_downgrade_anyway_button),
        )
    }

    val downgradeButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.downgrade_account_screen_downgrade_button),
        )
    }

    val removeButton: (@Composable RowScope.() -> Unit) = {
        Text(
            text = AppUtils.getString(R.string.downgrade_account_screen_remove_button),
        )
    }
}
