/*
 * Draws the rows of a dashboard alert list with Jetpack Compose: a section header, and clickable
 * item rows, each with a leading badge, a title, a one-line subtitle with an optional count, and a
 * trailing arrow. AlertListItem picks one of two badge composables: a bordered box of initials
 * taken from the title, or a framed icon resource. Both badges lay a small status image over their
 * top-end corner. Every element gets a test tag made by appending a fixed suffix to the caller's
 * testTag. No state is kept here; the row reports taps only through onItemClick.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.util.getInitials

/**
 * Shows a section title below a fixed gap, tagged with the caller's testTag plus
 * "AlertListHeaderTitle".
 */
@Composable
fun ListHeader(
    header: String,
    testTag: String,
) {

    // The spacer stacks with the text's own top padding, so the gap above a header is Dp28 plus
    // HeaderTopPadding.
    Spacer(modifier = Modifier.height(Dimens.Dp28))

    Text(
        text = header,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium,
        modifier =
        Modifier
            .padding(
                start = Dimens.Dp18,
                top = Dimens.HeaderTopPadding,
                end = Dimens.Dp18,
                bottom = Dimens.Dp2,
            ).testTag(testTag + "AlertListHeaderTitle"),
    )
}

@Composable
fun AlertListItem(
    state: AlertListItemModel,
    testTag: String,
    modifier: Modifier = Modifier,
    onItemClick: (AlertListItemModel) -> Unit,
) {
    // The caller's modifier comes first; padding is applied before clickable, so the Dp24 strips
    // on each side fall outside the tappable area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.Dp24)
                .clickable {
                    // The whole model is handed back, so the caller decides what a tap does from
                    // its fields.
                    onItemClick(state)
                },
    ) {
        // App Name and Icon
        if ((state.type is DashboardAlert.MaliciousAppAlert || state.type is DashboardAlert.DataBreachReportAlert) || state.iconResId == 0) {
            // Initials are used for MaliciousAppAlert and DataBreachReportAlert, or whenever
            // iconResId is 0; for example, any other type with iconResId 0 still gets initials.
            // Only other types with a nonzero id reach ThreatIconWithStatus.
            val appName = getInitials(state.title)

            AppNameWithStatusIcon(
                testTag = testTag + "AlertListItemImage",
                appName = appName,
                iconResId = R.drawable.ic_alert_29,
            )
        } else {
            // Both branches pass the same status drawable and the same tag prefix, so tests find
            // the badge by one tag whichever branch runs.
            ThreatIconWithStatus(
                testTag = testTag + "AlertListItemImage",
                iconResId = state.iconResId,
                statusIconResId = R.drawable.ic_alert_29,
            )
        }

        // Title and Subtitle
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp18)
                .weight(1f)
        ) {
            // The enclosing Column has weight 1f, so it takes the width left by the badge and
            // arrow, which keeps the arrow at the row's end.
            Text(
                text = state.title,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                modifier =
                Modifier
                    .testTag(
                        testTag + "AlertListItemTitle",
                    ).align(Alignment.Start),
            )

            Row(
                modifier = Modifier.align(Alignment.Start),
            ) {
                // The subtitle is cut to one ellipsized line, so long descriptions never push the
                // row taller.
                Text(
                    text = state.subTitle,
                    modifier =
                    Modifier.testTag(
                        testTag +
                                "AlertListItemDescription",
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A count is shown only when breachCount is above 1; 0 or 1 adds nothing.
                // breachCount is passed twice: as count, to choose the plural form, and as the
                // format argument. For example, 3 gives that form filled with 3, wrapped in
                // parentheses.
                if(state.breachCount>1){
                    val threatCountString = pluralStringResource(
                        id = R.plurals.x_threats,
                        count = state.breachCount,
                        state.breachCount
                    )
                    Text(
                        text = "($threatCountString)",
                        modifier = Modifier
                            .testTag(
                                testTag + "ThreatListItemBreachesCount",
                            )
                            .padding(horizontal = Dimens.Dp2),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

            }

        }
        // ContentScale.None draws the arrow at its intrinsic size, not scaled to a box.
        Image(
            painter = painterResource(id = R.drawable.active_armor_arrow_next),
            contentDescription =
            stringResource(
                R.string.forward_arrow_icon,
            ),
            modifier =
            Modifier.testTag(
                testTag + "AlertListItemArrow",
            ),
            contentScale = ContentScale.None,
        )
    }
}

@Composable
fun AppNameWithStatusIcon(
    testTag: String,
    appName: String,
    iconResId: Int,
) {
    Box {
        // Padding comes after border, so the initials sit CornerRadius inside the 48dp outline.
        Box(
            contentAlignment = Alignment.Center,
            modifier =
                Modifier
                    .testTag(testTag + "Container")
                    .size(Dimens.Dp48)
                    .border(
                        width = Dimens.BorderWidth,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(Dimens.CornerRadius),
                    ).padding(Dimens.CornerRadius),
        ) {
            Text(
                modifier =
                    Modifier.testTag(testTag + "Text"),
                text = appName,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // offset takes pixels, so the dp offset is converted with the current density. A positive
        // x and a negative y push the status image right and up, so it overhangs the top-end
        // corner.
        val cornerOffSet = with(LocalDensity.current) { Dimens.StatusIconOffset.roundToPx() }
        // Declared after the badge box, so it draws on top of it within the outer Box.
        Image(
            modifier =
                Modifier
                    .size(Dimens.StatusIconSize)
                    .offset { IntOffset(cornerOffSet, -cornerOffSet) }
                    .align(Alignment.TopEnd)
                    .testTag(
                        testTag + "AlertListItemImageStatus",
                    ),
            painter = painterResource(id = iconResId),
            contentDescription = stringResource(R.string.calls_log_screen_menu_icon),
        )
    }
}

/**
 * The same badge layout as AppNameWithStatusIcon, but it shows a drawable instead of initials, and
 * the caller chooses the status drawable.
 */
@Composable
fun ThreatIconWithStatus(
    testTag: String,
    iconResId: Int,
    statusIconResId: Int,
) {
    Box {
        // Clipping comes before background, so the surface fill follows the rounded corners. The
        // border uses the same surface colour, so it blends with the fill.
        Box(
            modifier =
                Modifier
                    .size(Dimens.Dp48)
                    .clip(RoundedCornerShape(Dimens.CornerRadius))
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                    ).border(
                        width = Dimens.BorderWidth,
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(Dimens.CornerRadius),
                    ),
        ) {
            // A 24dp icon centred in the 48dp box leaves 12dp on every side. The caller already
            // passes a tag ending in "AlertListItemImage", so this tag carries that suffix twice.
            Image(
                modifier =
                    Modifier
                        .size(Dimens.Dp24)
                        .align(Alignment.Center)
                        .testTag(
                            testTag + "AlertListItemImage",
                        ),
                painter = painterResource(id = iconResId),
                contentDescription = stringResource(R.string.calls_log_screen_menu_icon),
            )
        }
        // The pixel offset is computed as in AppNameWithStatusIcon, so both badge types place
        // their status image the same way.
        val cornerOffSet = with(LocalDensity.current) { Dimens.StatusIconOffset.roundToPx() }
        // Uses the statusIconResId parameter, so callers can vary this overlay, unlike the fixed
        // iconResId that AlertListItem passes to the initials badge.
        Image(
            modifier =
                Modifier
                    .size(Dimens.StatusIconSize)
                    .offset { IntOffset(cornerOffSet, -cornerOffSet) }
                    .align(Alignment.TopEnd)
                    .testTag(
                        testTag + "AlertListItemImageStatus",
                    ),
            painter = painterResource(id = statusIconResId),
            contentDescription = stringResource(R.string.calls_log_screen_menu_icon),
        )
    }
}
