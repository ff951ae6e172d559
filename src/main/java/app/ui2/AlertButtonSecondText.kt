/*
 * Shows a string resource as the second text of an alert bottom-sheet button, written as a class
 * so it can be passed where a RowScope composable lambda is expected.
 */
package app.ui2

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

class AlertButtonSecondText (private val prefix: String, @param:StringRes private val textResId: Int): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
            // The tag is built from the prefix, so a prefix of "scan" gives the node tag
            // scan_alert_bottom_sheet_button_second_text for UI tests to look up.
            val modifier =
                Modifier.testTag("${prefix}_alert_bottom_sheet_button_second_text")
            Text(
                modifier = modifier,
                text = stringResource(textResId)
            )

        }
}
