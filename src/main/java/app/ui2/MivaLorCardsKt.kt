/*
 * Jetpack Compose builders for the cards of a monitoring screen: a card that promotes a browser
 * extension, a summary card for one asset, a list card of monitored assets, and the row that the
 * list card repeats for each asset. The three cards wrap their content in MivaLorBaseCard and lay
 * it out as a vertical stack with fixed spacers between blocks. No remembered state is held here:
 * what is shown, including the delete dialog, comes from parameters, and every tap is passed to a
 * caller lambda. Test tags are built from the caller's testTag prefix plus a fixed suffix, so UI
 * tests can find each element.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.actions.MonitoredItemActionButtonState
import app.actions.showAlertDialog
import app.monitoring.MonitoredItemLocalModel
import app.resources.getFormattedString
import app.resources.getPluralString
import app.resources.getString2
import com.att.mobilesecurity.R
import kotlin.math.min

/**
 * Shows a title, a message about the browser extension and a button that calls onLearnMoreClick.
 * The caller's modifier is not applied to the card, which gets its own horizontal padding. It is
 * instead the start of the modifier chain for the title, the message and the button, so whatever
 * the caller passes is repeated on all three.
 */
@Composable
fun MivaLorBrowserCard(
    modifier: Modifier = Modifier,
    testTag: String,
    onLearnMoreClick: () -> Unit
) {
    MivaLorBaseCard(
        modifier = Modifier.padding(horizontal = Dimens.Dp18)
    ) {
        Spacer(Modifier.height(Dimens.Dp24))
        Text(
            text = getString2(R.string.active_armor_your_computer),
            modifier = modifier
                .padding(start = Dimens.Dp23, end = Dimens.CardEndPadding)
                .testTag("${testTag}MivaLorBrowserTitle"),
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(Dimens.Dp24))
        Text(
            text = getString2(R.string.active_armor_browser_extension_msg),
            modifier = modifier
                .padding(horizontal = Dimens.Dp23)
                .testTag("${testTag}MivaLorBrowserMsg"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(Dimens.Dp24))
        // The button is aligned to the end of the card, uses the positive tone and is always
        // enabled, so callers cannot disable it.
        ToneButton(
            onClick = onLearnMoreClick,
            modifier = modifier
                .align(Alignment.End)
                .padding(start = Dimens.Dp16),
            enabled = true,
            tone = ButtonTone.POSITIVE
        ) {
            // The button label gets the same modifier and testTag prefix as the other elements.
            MivaLorButtonText(modifier, testTag)
        }
    }
}

/**
 * Chooses between two layouts by actionText. With the default empty value, only a full-width
 * button is shown, and it calls onAddNewAssetClick. Otherwise a tappable row shows actionText,
 * with an alert icon and a threat count that both depend on breachCount.
 */
@Composable
fun AssetSummaryCard(
    testTag: String,
    title: String,
    description: String,
    actionText: String = "",
    iconColor: Int,
    breachCount: Int = 0,
    onAssetClick: () -> Unit,
    onAddNewAssetClick: () -> Unit
) {
    MivaLorBaseCard(modifier = Modifier
        .fillMaxWidth()
        .padding(Dimens.Dp16)
    ) {
        Spacer(Modifier.height(Dimens.Dp24))
        Text(
            text = title,
            modifier = Modifier
                .padding(start = Dimens.Dp16, top = Dimens.Dp8, bottom = Dimens.TitleBottomPadding)
                .testTag("${testTag}TitleText"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(Dimens.Dp24))
        Text(
            text = description,
            modifier = Modifier
                .padding(start = Dimens.Dp16)
                .testTag("${testTag}DescriptionText"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(Dimens.Dp20))
        // Without an asset value only the "add new" button is offered
        if (actionText.isEmpty()) {
            StyledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.Dp16)
                    .testTag("${testTag}AddNewButton"),
                onClick = onAddNewAssetClick
            ) {
                // In this branch the button label is the card title, because actionText is empty
                // here.
                MivaLorButtonContent(title)
            }
        } else {
            // Both the whole row and the trailing arrow call onAssetClick, so a tap anywhere in
            // the row opens the asset.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAssetClick() }
                    .padding(start = Dimens.Dp16),
                horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is visible for any breachCount above zero, tinted with the caller's
                // iconColor.
                AlertIcon(
                    visible = breachCount > 0,
                    iconColor = iconColor,
                    modifier = Modifier.testTag("${testTag}Icon"),
                    drawable = R.drawable.active_armor_blue_circle_checkmark
                )
                // The icon has no weight, so the width left after it is split 7:1 between this
                // text column and the arrow.
                Column(modifier = Modifier.weight(0.7f)) {
                    Text(
                        text = actionText,
                        modifier = Modifier.testTag("${testTag}AssetValue"),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The count line starts at two. breachCount 1 shows the icon but no count
                    // text, and 0 shows neither. The count is passed twice: once to pick the
                    // plural form and once as the number in the text.
                    if (breachCount > 1) {
                        Text(
                            text = getPluralString(R.plurals.x_threats, breachCount, breachCount),
                            modifier = Modifier.testTag("${testTag}BreachesCount"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(0.1f)
                        .width(Dimens.Dp16)
                        .clickable { onAssetClick() }
                        .testTag("${testTag}MoreDetailIcon"),
                )
            }
        }
        Spacer(Modifier.height(Dimens.Dp20))
    }
}


/**
 * Shows one monitored item with an alert icon, a title, an optional second line and a trailing
 * action image. With alternateLabels true (the default), primaryLabel is the title and
 * secondaryLabel is the subtitle. False swaps them.
 */
@Composable
fun MonitoredItemRow(
    testTag: String,
    monitoredItem: MonitoredItemLocalModel,
    actionButtonState: MonitoredItemActionButtonState,
    showSubtitle: Boolean = false,
    alternateLabels: Boolean = true,
    onItemClick: (MonitoredItemLocalModel) -> Unit
) {
    val item = monitoredItem.item
    val itemLabel = if (alternateLabels) item.primaryLabel else item.secondaryLabel
    // A breach count above zero drives both the icon's visibility and whether a subtitle can
    // appear.
    val isBreached = monitoredItem.monitoredItem.breachCount > 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(monitoredItem) },
        horizontalArrangement = Arrangement.spacedBy(Dimens.Dp18, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AlertIcon(
            visible = isBreached,
            iconColor = monitoredItem.iconColor,
            modifier = Modifier.testTag("${testTag}Icon"),
            drawable = R.drawable.active_armor_blue_circle_checkmark
        )
        // The title is left out when the chosen label is empty. In that case the subtitle takes
        // the title's colour and labelLarge style, so it reads as the title.
        Column(modifier = Modifier.weight(0.7f)) {
            if (itemLabel.isNotEmpty()) {
                Text(
                    text = itemLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}TextTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            // The second line has three cases. A count above one shows the threat count. A count
            // of zero, with showSubtitle set, shows the other label. A count of exactly one shows
            // nothing under the title, even when showSubtitle is true.
            if (monitoredItem.monitoredItem.breachCount > 1) {
                Text(
                    text = getPluralString(
                        R.plurals.x_threats,
                        monitoredItem.monitoredItem.breachCount,
                        monitoredItem.monitoredItem.breachCount
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}BreachesCount"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else if (!isBreached && showSubtitle) {
                // The subtitle shows the label not used as title
                Text(
                    text = if (alternateLabels) item.secondaryLabel else item.primaryLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTag}SubTitle"),
                    color = if (itemLabel.isNotEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                    style = if (itemLabel.isNotEmpty()) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.labelLarge,
                )
            }
        }
        // RemoveItem shows the remove icon, and any other state shows the arrow. In both cases the
        // tap calls onItemClick with the same item, so the caller decides between removing and
        // opening from its own state.
        Image(
            painter = if (actionButtonState == MonitoredItemActionButtonState.RemoveItem) painterResource(id = R.drawable.ic_item_remove) else
                painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .weight(0.1f)
                .width(Dimens.Dp16)
                .clickable { onItemClick(monitoredItem) }
                .testTag("${testTag}Icon")
        )
    }
}

/**
 * Shows the title next to a max-entries caption, then the description, up to maxEntries asset rows
 * and an action button. A delete confirmation dialog is added after the card when showDeleteDialog
 * is true.
 */
@Composable
fun AssetListCard(
    testTag: String,
    title: String,
    description: String,
    maxEntries: Int,
    assetList: List<MonitoredItemLocalModel>,
    actionButtonText: String,
    actionButtonState: MonitoredItemActionButtonState,
    showDeleteDialog: Boolean,
    deleteAlertMessage: String,
    alternateLabels: Boolean = false,
    showSubtitle: Boolean = true,
    onDeletePositiveButtonClick: () -> Unit,
    onDeleteDialogDismissed: () -> Unit,
    onAssetItemClick: (MonitoredItemLocalModel) -> Unit,
    onActionButtonClick: () -> Unit
) {
    MivaLorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.Dp18)
    ) {
        // This inner padding sits inside the card, in addition to the card's own outer padding.
        Column(modifier = Modifier.padding(Dimens.Dp24)) {
            Spacer(Modifier.height(Dimens.Dp8))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("${testTag}TitleText"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                // The caption is a formatted string with maxEntries as its argument.
                Text(
                    text = getFormattedString(R.string.max_enrties, maxEntries),
                    modifier = Modifier
                        .padding(
                            start = Dimens.MaxEntriesHorizontalPadding,
                            top = Dimens.MaxEntriesTopPadding,
                            end = Dimens.MaxEntriesHorizontalPadding
                        )
                        .testTag("${testTag}MaxEntriesText"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(Modifier.height(Dimens.Dp24))
            Text(
                text = description,
                modifier = Modifier.testTag("${testTag}DescriptionText"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(Dimens.Dp16))
            Column {
                // Only the first maxEntries assets are listed
                for (asset in assetList.take(min(assetList.size, maxEntries))) {
                    // Every row gets the card's testTag prefix and the same actionButtonState. The
                    // lambda passes the tapped asset to onAssetItemClick.
                    MonitoredItemRow(
                        testTag,
                        asset,
                        actionButtonState,
                        alternateLabels,
                        showSubtitle,
                        { onAssetItemClick(it) }
                    )
                    // The spacer follows every row, the last one included, so it also separates
                    // the list from the button.
                    Spacer(Modifier.height(Dimens.Dp24))
                }
            }
            // The action button is shown whatever the list size, even when the list is empty or
            // full. It calls onActionButtonClick.
            StyledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AddNewButton"),
                onClick = onActionButtonClick
            ) {
                MivaLorButtonContent(actionButtonText)
            }
        }
    }
    // Whether the dialog shows depends only on showDeleteDialog, and nothing here clears that
    // flag. The dialog stays up until the caller passes false, usually from the onPositive or
    // onDismiss callback.
    if (showDeleteDialog) showAlertDialog(
        testTag = "${testTag}DeleteDialog",
        titleRes = R.string.delete,
        description = deleteAlertMessage,
        positiveRes = R.string.delete_alert_text,
        onPositive = onDeletePositiveButtonClick,
        negativeRes = R.string.cancel_alert_text,
        onDismiss = onDeleteDialogDismissed
    )
}
