/*
 * Supplies four ready-made label contents for bottom-sheet buttons, each a Text with its own
 * string resource and the theme's bodyTextStyle. Private singleton objects implement the
 * composable function type that takes a RowScope. The public vals expose them as RowScope-receiver
 * lambdas, so a caller can pass one straight to a slot that expects that receiver type. The labels
 * share no state and need no call order.
 */
package app.fenrorel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import theme.bodyTextStyle

object BottomSheetButtons {

    /**
     * In Kotlin, a function type with a receiver and one that takes that receiver as its first
     * parameter are the same type, so each object can be assigned here without wrapping.
     */
    val sendSampleEmailButton: @Composable (RowScope.() -> Unit) = SendSampleEmailPrimaryButton
    val sendSampleSuccessButton: @Composable (RowScope.() -> Unit) = SendSampleSuccessButton
    val negativeButton: @Composable (RowScope.() -> Unit) = EnabledNegativeButton
    val enabledSendSampleEmailButton: @Composable (RowScope.() -> Unit) = EnabledSendSampleEmailButton

    /**
     * Because each label is an object, it has a single instance, and every read of the matching
     * val returns that same reference.
     */
    private object SendSampleEmailPrimaryButton : @Composable (RowScope) -> Unit {

        @Composable
        override fun invoke(
            scope: RowScope,
        ) {
            // stringResource resolves the text during composition, so a configuration change such
            // as a new locale makes it read the text again.
            Text(
                text = stringResource(R.string.send_sample_email_primary_button),
                modifier = Modifier.testTag("theft_alert_sample_report_bottom_sheet_primary_button_text"),
                style = MaterialTheme.bodyTextStyle,
            )
        }
    }

    private object SendSampleSuccessButton : @Composable (RowScope) -> Unit {

        @Composable
        override fun invoke(
            scope: RowScope,
        ) {
            Text(
                text = stringResource(R.string.send_sample_success_primary_button),
                modifier = Modifier.testTag("theft_alert_sample_report_bottom_sheet_primary_button_text"),
                style = MaterialTheme.bodyTextStyle,
            )
        }
    }

    private object EnabledNegativeButton : @Composable (RowScope) -> Unit {

        @Composable
        override fun invoke(
            scope: RowScope,
        ) {
            Text(
                text = stringResource(R.string.theft_alert_enabled_bottom_sheet_negative_btn),
                modifier = Modifier.testTag("theft_alert_sample_report_bottom_sheet_primary_button_text"),
                style = MaterialTheme.bodyTextStyle,
            )
        }
    }

    private object EnabledSendSampleEmailButton : @Composable (RowScope) -> Unit {

        @Composable
        override fun invoke(
            scope: RowScope,
        ) {
            Text(
                text = stringResource(R.string.theft_alert_enabled_bottom_sheet_send_sample_email_btn_text),
                modifier = Modifier.testTag("theft_alert_sample_report_bottom_sheet_primary_button_text"),
                style = MaterialTheme.bodyTextStyle,
            )
        }
    }
}
