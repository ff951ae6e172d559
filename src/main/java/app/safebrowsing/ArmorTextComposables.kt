/*
 * Holds the close and proceed-anyway button labels that the safe browsing allow-list sheet passes
 * as button content. Each is a RowScope lambda rendering one localized Text.
 */
package app.safebrowsing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.AppUtils
import com.att.mobilesecurity.R

object ArmorTextComposables {
    val closeButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.upgrade_failed_dialog_close_button))
    }

    val proceedButton: @Composable RowScope.() -> Unit = {
        Text(text = AppUtils.getString2(R.string.safe_browsing_proceed_anyway))
    }
}
