/*
 * Renders one row of the calls log. The row shows a coloured caller badge, the caller name with
 * its phone tag and verified mark, and the date, time and call type on the right, then either a
 * block checkbox or a trailing icon. CallLogListItem lays out the row, draws the leading badge
 * through CallerIcon and draws BlockCheckBox when isSelectable is true. In selection mode, items
 * already in the block list are drawn at half opacity and a tap on the row body does nothing for
 * them. The badge colour, icon and test tag all use the same order: blocked first, then flagged,
 * then default.
 */
package app.calls.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.v0_2
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.withHorizontalPadding as itemPadding
import imageloading.AppIconComponent
import calllog2.NetworkCallLogRow
import outline.TextStyleHelpers

/**
 * Draws a single call entry. The onClick callback receives the item itself, whether the tap lands
 * on the row body or on the checkbox.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CallLogListItem(
    item: NetworkCallLogRow.NetworkCallItem,
    onClick: (NetworkCallLogRow.NetworkCallItem) -> Unit,
    modifier: Modifier = Modifier,
    isSelectable: Boolean = false,
) {
    // Items already in the block list are dimmed while selecting.
    val alpha = if (isSelectable && item.isInBlockList) {
        0.5f
    } else {
        1f
    }
    // A row tap is dropped only when both flags hold. For example, isSelectable=true with
    // isInBlockList=true gives no call, while isSelectable=false calls onClick even for a
    // blocked-list item.
    Surface(
        onClick = {
            if (!isSelectable || !item.isInBlockList) {
                onClick(item)
            }
        },
        modifier = modifier
            .testTag("ListItemCallsLogScreen")
            .alpha(alpha),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .itemPadding()
                .padding(vertical = Dimens.listItemVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CallerIcon(item)
            Spacer(Modifier.width(Dimens.listItemSpacing))
            // weight(1f) gives this column all the width left after the badge and the time column,
            // so a long name wraps instead of pushing the times out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = Dimens.listItemTextTopPadding,
                        bottom = Dimens.listItemTextBottomPadding,
                    ),
            ) {
                Text(
                    text = item.title.title,
                    modifier = Modifier.fillMaxWidth()
                        .testTag("CallerNameCallsLogScreen"),
                    style = TextStyleHelpers.getCallerNameTextStyle(MaterialTheme, currentComposer),
                )
                Spacer(Modifier.height(Dimens.listItemTagsSpacing))
                // FlowRow moves the verified mark to the next line when the tag and the mark
                // together do not fit the width.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.thinSpacing),
                ) {
                    Text(
                        text = item.phoneTag.title,
                        modifier = Modifier.testTag("PhoneTagCallsLogScreen"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Only verified titles get the positive mark. A null resource skips the let
                    // block below, so unverified rows add no image and no spacer.
                    val statusIcon = if (item.title.isVerified) {
                        R.drawable.active_armor_ic_positive
                    } else {
                        null
                    }
                    statusIcon?.let { icon ->
                        if (item.phoneTag.title.isNotEmpty()) {
                            Spacer(Modifier.width(Dimens.statusIconSpacing))
                        }
                        Image(
                            painter = painterResource(icon),
                            contentDescription = stringResource(R.string.content_description_calls_log_item_number_verified),
                            modifier = Modifier.size(Dimens.listItemSpacing)
                                .testTag("IconStatusListItemCallsLogScreen"),
                        )
                    }
                }
            }
            Spacer(Modifier.width(Dimens.timeColumnSpacing))
            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // When the date is empty, both the date and its spacer are left out, so the time
                // moves up to the top of the column.
                if (item.date.isNotEmpty()) {
                    Text(
                        text = item.date,
                        modifier = Modifier.testTag("DateTagCallsLogScreen"),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(Dimens.timeLineSpacing))
                }
                Text(
                    text = item.time,
                    modifier = Modifier.testTag("TimeTagCallsLogScreen"),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(Dimens.timeLineSpacing))
                Text(
                    text = item.callType,
                    modifier = Modifier.testTag("TypeCallCallsLogScreen"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(Dimens.listItemSpacing))
            // Selection mode swaps the trailing icon for the checkbox. Both forward the whole item
            // to the same onClick.
            if (isSelectable) {
                BlockCheckBox(
                    item = item,
                    onClick = { onClick(item) },
                )
            } else {
                // A null contentDescription marks this icon as decorative, so accessibility
                // services skip it.
                Icon(
                    imageVector = n0.b_2.a(),
                    contentDescription = null,
                    modifier = Modifier.testTag("OpenDetailsIconCallsLogScreen"),
                )
            }
        }
    }
}

/**
 * Draws the checkbox image for one item. isChecked wins over isInBlockList, so an item that is
 * both shows the selected icon. An item that is only block-listed shows the grey selected icon,
 * and any other item shows the unselected icon. Because it is declared on RowScope, it can centre
 * itself vertically inside the row.
 */
@Composable
fun RowScope.BlockCheckBox(
    item: NetworkCallLogRow.NetworkCallItem,
    onClick: (NetworkCallLogRow.NetworkCallItem) -> Unit,
) {
    val icon = if (item.isChecked) {
        R.drawable.ic_checkbox_selected
    } else if (item.isInBlockList) {
        R.drawable.ic_checkbox_selected_grey
    } else {
        R.drawable.ic_checkbox_unselected
    }
    Image(
        painter = painterResource(icon),
        contentDescription = stringResource(R.string.block_caller_from_calls_log_checkbox_description),
        modifier = v0_2.t(Modifier.testTag("BlockFromCallLogCheckBox").wrapContentHeight())
            .align(Alignment.CenterVertically)
            .clickable(onClick = { onClick(item) }),
    )
}

/**
 * Draws the square leading badge. The background comes from isBlocked, then isFlagged, then the
 * default colour. For example, an item that is both blocked and flagged gets the blocked colour
 * and the blocked icon.
 */
@Composable
fun CallerIcon(
    item: NetworkCallLogRow.NetworkCallItem,
) {
    val backgroundColor = when {
        item.isBlocked -> ColorPalette.blockedCallColor
        item.isFlagged -> ColorPalette.flaggedCallColor
        else -> ColorPalette.defaultCallColor
    }

    Box(
        modifier = Modifier
            .size(Dimens.callIconBoxSize)
            .clip(RoundedCornerShape(Dimens.callIconCornerRadius))
            .background(backgroundColor)
            .border(Dimens.thinSpacing, backgroundColor, RoundedCornerShape(Dimens.callIconCornerRadius))
            .testTag("BoxIconListItemCallsLogScreen"),
    ) {
        // A non-null contactIcon switches the badge to the contact picture. That picture is loaded
        // from contactIconUri at the full box size with ContentScale.None, so it is not scaled.
        // Otherwise the call-state icon is drawn centred at the smaller callIconSize.
        item.icon.contactIcon?.let {
            Image(
                painter = AppIconComponent(
                    imageUri = item.icon.contactIconUri,
                ),
                contentDescription = stringResource(R.string.content_description_calls_log_item_contact_image),
                modifier = Modifier
                    .size(Dimens.callIconBoxSize)
                    .clip(RoundedCornerShape(Dimens.callIconCornerRadius))
                    .testTag("ContactIconListItemCallsLogScreen"),
                contentScale = ContentScale.None,
            )
        } ?: run {
            Image(
                painter = painterResource(
                    when {
                        // The icon resource and the test tag below repeat the colour precedence,
                        // so each of the three states has its own icon and tag.
                        item.isBlocked -> R.drawable.active_armor_blocked_call_icon
                        item.isFlagged -> R.drawable.active_armor_flagged_call_icon
                        else -> R.drawable.active_armor_incoming_call_icon
                    },
                ),
                contentDescription = stringResource(R.string.content_description_calls_log_item_call_icon),
                modifier = Modifier
                    .size(Dimens.callIconSize)
                    .align(Alignment.Center)
                    .testTag(
                        when {
                            item.isBlocked -> "BlockedIconListItemCallsLogScreen"
                            item.isFlagged -> "FlaggedIconListItemCallsLogScreen"
                            else -> "DefaultIconListItemCallsLogScreen"
                        },
                    ),
            )
        }
    }
}
