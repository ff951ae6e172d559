/*
 * Lays out the content of a bottom sheet about turning off spam text alerts: a title, a
 * description, then a neutral cancel button and a positive disable button, both full width. Each
 * button's click is wrapped in a small callback class and remembered against the caller's lambda,
 * so a new wrapper is only built when that lambda changes.
 */
package app.welviro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui2.MivaLorButton
import app.ui2.Dimens
import app.ui2.Sentiment
import com.att.mobilesecurity.R
import theme.titleTextStyle

/**
 * As a ColumnScope extension it can only be called inside a column, such as a sheet's content
 * slot, and it adds one horizontally padded inner column there.
 */
@Composable
fun ColumnScope.DisableSpamTextAlertsBottomSheet(
    onNeutralClick: () -> Unit,
    onPositiveClick: () -> Unit
) {
    Column(modifier = Modifier.padding(horizontal = Dimens.Dp40Alt)) {
        Text(
            text = stringResource(R.string.disable_spam_text_alerts_title),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}Title"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.titleTextStyle
        )
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Text(
            text = stringResource(R.string.disable_spam_text_alerts_description),
            modifier = Modifier.testTag("{SpamTextAlertDisableBottomSheet}Description"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(Dimens.Dp40Alt))
        // Cancel comes first and disable last, so the positive action is the bottom button of the
        // sheet.
        MivaLorButton(
            onClick = remember(onNeutralClick) { NeutralButtonAction(onNeutralClick) },
            modifier = Modifier.fillMaxWidth(),
            sentiment = Sentiment.NEUTRAL
        ) {
            Text(text = stringResource(R.string.cancel))
        }
        Spacer(modifier = Modifier.height(Dimens.Dp12))
        MivaLorButton(
            onClick = remember(onPositiveClick) { PositiveButtonAction(onPositiveClick) },
            modifier = Modifier.fillMaxWidth(),
            sentiment = Sentiment.POSITIVE
        ) {
            Text(text = stringResource(R.string.disable))
        }
    }
}
