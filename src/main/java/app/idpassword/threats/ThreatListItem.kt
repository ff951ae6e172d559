/*
 * Draws one threat list row from an IdPasswordThreatsItem: a leading badge with an alert marker,
 * the title, a one-line subtitle, an optional pluralised threat count, and a trailing arrow.
 * DescriptionRow is a separate helper that shows an icon beside either plain text or clickable
 * annotated text. The row and its arrow both call the same onItemClick. Every test tag is the
 * caller's testTag with a fixed suffix appended, so a distinct prefix per row keeps the tags
 * distinct.
 */
package app.idpassword.threats

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.alert.AppNameWithStatusIcon
import com.att.mobilesecurity.ui.dashboard.alert.ThreatIconWithStatus
import resources.AppUtils
import app.ui2.Dimens
import util.getInitials

@Composable
fun ThreatListItem(
    state: IdPasswordThreatsItem,
    testTag: String,
    onItemClick: () -> Unit
) {
    // Horizontal padding is applied before fillMaxWidth, so the padded area is also part of the
    // clickable region.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.Dp24)
            .fillMaxWidth()
            .clickable {
                onItemClick.invoke()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passwords and data breach alerts, or items without an icon, show the title's initials.
        if (state.type == ItemCategory.PASSWORDS ||
            state.type == ItemCategory.DATA_BREACH_ALERT ||
            state.iconResId == 0
        ) {
            // The badge for these rows is text derived from the title, not an image, so a zero
            // iconResId is never passed to ThreatIconWithStatus.
            val initials = state.title.getInitials()
            AppNameWithStatusIcon(
                testTag = testTag + "ThreatListItemImage",
                appName = initials,
                alertIcon = R.drawable.ic_alert_29
            )

        } else
            ThreatIconWithStatus(
                testTag = testTag + "ThreatListItemImage",
                icon = state.iconResId,
                alertIcon = R.drawable.ic_alert_29
            )

        // weight(1f, true) gives the text column all the width the badge and arrow leave, which
        // keeps the arrow pinned to the row's end.
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp18)
                .weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = state.title,
                modifier = Modifier
                    .testTag(testTag + "ThreatListItemTitle")
                    .align(alignment = Alignment.Start),
                color = androidx.browser.browseractions.a_2.d(MaterialTheme, currentComposer),
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier.align(alignment = Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The subtitle is held to one line with an ellipsis, so a long subtitle cannot
                // push the count text onto a new line.
                Text(
                    text = state.subTitle,
                    modifier = Modifier.testTag(testTag + "ThreatListItemDescription"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                val breachesCount = state.breachCount
                // The count appears only when there is more than one breach, so counts of 0 and 1
                // hide it. For 3, the value is passed twice: once as the quantity that selects the
                // plural form and once as the format argument, and the result is then shown inside
                // parentheses.
                if (breachesCount > 1) {
                    val threatCountText = AppUtils.getPluralString(
                        R.plurals.x_threats,
                        breachesCount,
                        breachesCount
                    )
                    Text(
                        text = "($threatCountText)",
                        modifier = Modifier
                            .testTag(testTag + "ThreatListItemBreachesCount")
                            .padding(horizontal = Dimens.Dp10),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // The arrow has its own clickable that calls the same callback as the row, so tapping it
        // behaves like tapping the row.
        Image(
            painter = painterResource(id = R.drawable.active_armor_arrow_next),
            contentDescription = AppUtils.getString2(R.string.forward_arrow_icon),
            modifier = Modifier
                .testTag(testTag + "ThreatListItemArrow")
                .clickable {
                    onItemClick.invoke()
                },
            contentScale = ContentScale.None,
        )
    }
}

/**
 * Shows a small leading icon next to a description. When annotatedText is supplied, it replaces
 * text entirely.
 */
@Composable
fun DescriptionRow(
    modifier: Modifier = Modifier,
    testTag: String,
    @DrawableRes iconResId: Int,
    text: String,
    annotatedText: AnnotatedString? = null,
    onLinkClick: (Int) -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.Dp12, Alignment.Start),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has a null contentDescription, so accessibility services treat it as
        // decorative. Its size is 20 with padding of 1.
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(Dimens.Dp1)
                .size(Dimens.Dp20)
                .testTag(testTag + "DescriptionIcon")
        )
        if (annotatedText != null) {
            // The callback receives the character offset of the tap within annotatedText,
            // unchanged. The caller must map that offset to whatever annotation or link sits
            // there.
            ClickableText(
                text = annotatedText,
                modifier = Modifier.testTag(testTag + "DescriptionText"),
                style = MaterialTheme.typography.bodyMedium,
                onClick = { offset -> onLinkClick(offset) }
            )
        } else {
            // This plain-text branch is used only when annotatedText is null, and it has no click
            // handling.
            Text(
                text = text,
                modifier = Modifier.testTag(testTag + "DescriptionText"),
                color = androidx.browser.browseractions.a_2.d(MaterialTheme, currentComposer),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
