/*
 * Draws the body of the texts-from-email card from a FenvoZoState. The status picks the layout.
 * NOT_AVAILABLE shows a warning icon beside the message and no action. Any other status hides the
 * icon and adds a divider and an action card, which is disabled while the status is PENDING. Taps
 * on the card go to PermissionCheckAction, which is given the caller's expanded state and
 * presenter.
 */
package app.fenvozo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.withStartPadding
import app.calls.dashboard.ActionCard
import app.calls.dashboard.ElroRioDashboardPresenter

/**
 * Content of the "texts from email" expandable card: the message row, and the
 * action item once the feature is available.
 */
@Composable
fun ColumnScope.FenvoZoFromEmailCardContent(
    state: FenvoZoState,
    itemKey: String?,
    text: AnnotatedString,
    onClick: ElroRioDashboardPresenter,
    expanded: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.withStartPadding(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This test is the exact opposite of the one below, so each status shows either the
        // warning icon or the action section, never both.
        if (state.status == FenvoZoState.FenvoZoStatus.NOT_AVAILABLE) {
            // The contentDescription is null, so accessibility services skip the icon.
            // Color.Unspecified keeps the drawable's own colours instead of tinting it.
            Icon(
                painter = painterResource(id = R.drawable.ic_device_scan_file_setup_alert),
                contentDescription = null,
                modifier = Modifier.testTag("FenvoZoCardFromEmailCardWarningIcon"),
                tint = Color.Unspecified,
            )
        }

        // weight(1f) makes the message take the width left after the optional icon, so the text
        // wraps instead of pushing the icon off the row.
        Text(
            text = text,
            modifier =
                Modifier
                    .weight(1f)
                    .testTag(
                        "FenvoZoCardFromEmailCardMessage",
                    ),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // For example, BLOCKED or ALLOWED shows an enabled card, PENDING shows it disabled, and
    // NOT_AVAILABLE leaves out the divider and card.
    if (state.status != FenvoZoState.FenvoZoStatus.NOT_AVAILABLE) {
        HorizontalDivider(modifier = Modifier.withStartPadding())

        // itemKey goes straight in as the subtitle and may be null. The presenter and expanded
        // state pass through unchanged to PermissionCheckAction.
        ActionCard(
            onClick = {
                PermissionCheckAction(
                    expanded = expanded,
                    onClick = onClick,
                )
            },
            title = stringResource(R.string.texts_feature_texts_from_email),
            subtitle = itemKey,
            tag = "FenvoZoCardFromEmailCardActionItem",
            modifier = Modifier.fillMaxWidth(1f),
            enabled = state.status != FenvoZoState.FenvoZoStatus.PENDING,
            content = {
                ActionItemContent(
                    state = state,
                )
            },
        )
    }
}
