/*
 * Draws a dashboard alert card from an AlertCardUiState. The card has a header row with the alert
 * count and a plural title, a content box with a title, an optional subtitle and a type icon, a
 * detection-time row, and two action buttons. AlertCardScreen stacks these pieces in a Box and
 * passes its callbacks down, so a tap reports through onAction first and then calls the matching
 * handler. No state is held here: the caller owns uiState and the visibility flags for the bottom
 * sheet and the no-network dialog, and must change them through the callbacks it supplies.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.alert4.AlertDismissConfirmationBottomSheet
import app.account.UiElementType
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.Dimens
import app.ui2.LocalExtendedColors
import app.ui2.Sentiment
import designsystem.shadow
import dialogs.ConfirmationDialog
import outlines.ThemeOutlines
import sizing.alertCardHeight

/**
 * Lays out the card and two overlays. The overlays are emitted after the Box, so hasAlerts does
 * not affect them; only isBottomSheetVisible and showNoNetworkDialog do. The defaulted callbacks
 * do nothing, so a caller that leaves them out gets a card that draws but ignores taps.
 * onOpenSettingsClicked and onShowNoNetworkDialogDismissed have no defaults and must always be
 * passed.
 */
@Composable
internal fun AlertCardScreen(
    uiState: AlertCardUiState,
    alertCount: Int,
    hasAlerts: Boolean,
    isBottomSheetVisible: Boolean,
    showNoNetworkDialog: Boolean,
    showBottomSheet: (Boolean) -> Unit,
    onPrimaryActionClick: () -> Unit = {},
    onMarkAsResolvedClick: () -> Unit = {},
    onDetailsClick: () -> Unit = {},
    onUiStateChanged: () -> Unit = {},
    onAction: (componentType: String, actionLabel: String, actionUrl: String?) -> Unit = { _, _, _ -> },
    onTrackEvent: (composeEventData: String) -> Unit = {},
    onComplete: (alertResolvedStatus: String) -> Unit = {},
    onDismiss: () -> Unit = {},
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
) {
    // Runs again whenever uiState changes
    LaunchedEffect(key1 = uiState) {
        // The effect also runs once on first composition. Keys are compared with equals, so a new
        // uiState equal to the previous one does not restart it.
        onUiStateChanged()
    }

    // Both cards have the same height and are aligned TopCenter, so they overlap. The front card's
    // bottom padding shrinks its drawn area, and the back card is narrowed by horizontal
    // CardInset. The result is a thin strip of the back card showing below the front one.
    Box(modifier = Modifier.fillMaxWidth()) {
        if (hasAlerts) {
            // Drawn first, so it sits behind the main card
            ActiveArmorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(alertCardHeight())
                    .padding(horizontal = Dimens.CardInset)
                    .align(Alignment.TopCenter),
                containerColor = MaterialTheme.colorScheme.background,
            ) {}
        }

        ActiveArmorBaseCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(alertCardHeight())
                .padding(bottom = Dimens.CardBottomPadding)
                .shadow(
                    Dimens.ShadowRadius,
                    Dimens.ButtonHorizontalPadding,
                    MaterialTheme.colorScheme.F(),
                    Dimens.CardInset,
                )
                .align(Alignment.TopCenter),
            containerColor = MaterialTheme.colorScheme.background,
        ) {
            Spacer(Modifier.height(Dimens.SectionSpacing))
            // The whole header row is clickable. A tap reports a button element with an empty
            // label and no URL, then opens details, in that order.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.HeaderHorizontalPadding)
                    .clickable {
                        onAction(UiElementType.BUTTON.type, "", null)
                        onDetailsClick()
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The numeric count appears only when hasAlerts is true. The plural title below
                // still uses alertCount to pick its form by the locale's plural rules, so with 0
                // alerts English shows the "other" form.
                if (hasAlerts) {
                    Text(
                        text = stringResource(R.string.count_format, alertCount),
                        modifier = Modifier.testTag("DashboardAlertCardCount"),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.width(Dimens.CountSpacing))
                }
                Text(
                    text = pluralStringResource(R.plurals.threats_found, alertCount),
                    modifier = Modifier.testTag("DashboardAlertCardTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The weighted spacer takes all leftover width, which pushes the arrow to the end
                // edge whatever length the title has.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_small),
                    contentDescription = "DashboardAlertCardDetailIcon",
                    modifier = Modifier.testTag("DashboardAlertCardDetailIcon"),
                )
            }
            Spacer(Modifier.height(Dimens.SectionSpacing))
            // The content and the actions share ItemSpacing horizontal padding, so their left and
            // right edges line up.
            AlertCardContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.ItemSpacing),
                uiState = uiState,
            )
            Spacer(Modifier.height(Dimens.DetectionTimeSpacing))
            AlertCardDetectionTime(uiState = uiState)
            Spacer(Modifier.height(Dimens.SectionSpacing))
            AlertCardActions(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.ItemSpacing),
                uiState = uiState,
                onPrimaryActionClick = onPrimaryActionClick,
                onMarkAsResolvedClick = onMarkAsResolvedClick,
                onAction = onAction,
            )
            Spacer(Modifier.height(Dimens.SectionSpacing))
        }
    }

    // Arguments are positional. onComplete and onTrackEvent are both (String) -> Unit, so swapping
    // their order would still compile but route events to the wrong handler. This composable never
    // calls showBottomSheet itself.
    if (isBottomSheetVisible) {
        AlertDismissConfirmationBottomSheet(
            "AlertCardBottomSheet",
            showBottomSheet,
            onComplete,
            onTrackEvent,
            onDismiss,
        )
    }

    // Confirm and dismiss only forward to the caller. The dialog stays on screen until the caller
    // sets showNoNetworkDialog to false. The title and button texts are passed as resource ids,
    // while the message is resolved to a string here.
    if (showNoNetworkDialog) {
        ConfirmationDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            confirmButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { onOpenSettingsClicked() },
            dismissButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { onShowNoNetworkDialogDismissed() },
        )
    }
}

/**
 * Both buttons have weight 1f, so they split the row width equally after the fixed ItemSpacing
 * gap. Mark-as-resolved calls its handler directly and sends no onAction report, unlike the
 * primary button.
 */
@Composable
internal fun AlertCardActions(
    modifier: Modifier,
    uiState: AlertCardUiState,
    onPrimaryActionClick: () -> Unit,
    onMarkAsResolvedClick: () -> Unit,
    onAction: (componentType: String, actionLabel: String, actionUrl: String?) -> Unit = { _, _, _ -> },
) {
    val tag = "DashboardAlertCard"
    // The label is resolved during composition because stringResource is composable and cannot be
    // called inside the onClick lambda. This lets the click report the localized text.
    val primaryActionLabel = stringResource(uiState.primaryActionLabel)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActiveArmorButton(
            onClick = onMarkAsResolvedClick,
            modifier = Modifier
                .height(Dimens.ActionButtonHeight)
                .weight(1f)
                .testTag("${tag}MarkAsResolveAction"),
            sentiment = Sentiment.NEUTRAL,
            contentPadding = PaddingValues(horizontal = Dimens.ButtonHorizontalPadding),
        ) {
            Text(text = stringResource(R.string.alert_card_mark_as_resolved))
        }

        Spacer(modifier = Modifier.width(Dimens.ItemSpacing))

        // The primary click first reports a button element with the resolved label and no URL,
        // then runs onPrimaryActionClick.
        ActiveArmorButton(
            onClick = {
                onAction(
                    UiElementType.BUTTON.type,
                    primaryActionLabel,
                    null
                )
                onPrimaryActionClick()
            },
            modifier = Modifier
                .height(Dimens.ActionButtonHeight)
                .weight(1f)
                .testTag("${tag}PrimaryAction"),
            contentPadding = PaddingValues(horizontal = Dimens.ButtonHorizontalPadding),
        ) {
            // This resolves the same resource as primaryActionLabel, so the shown text matches the
            // reported one.
            Text(
                text = stringResource(uiState.primaryActionLabel),
                style = ThemeOutlines.buttonLabelStyle(MaterialTheme, currentComposer),
            )
        }
    }
}

/**
 * Builds the inner card. The title comes from a string resource id, while the subtitle is already
 * a plain string in uiState.
 */
@Composable
internal fun AlertCardContent(modifier: Modifier = Modifier, uiState: AlertCardUiState) {
    val tag = "DashboardAlertCard"
    ActiveArmorBaseCard(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.C(),
    ) {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = Dimens.ContentMinHeight)
                .fillMaxWidth()
                .padding(horizontal = Dimens.ContentHorizontalPadding, vertical = Dimens.ContentVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted column takes all width the icon does not use, so a long title wraps
            // instead of pushing the icon off the row. The title's end padding keeps a gap before
            // the icon.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = stringResource(uiState.titleResId),
                    modifier = Modifier
                        .padding(end = Dimens.ButtonHorizontalPadding)
                        .testTag("${tag}ContentTitle"),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    style = MaterialTheme.typography.titleLarge.copy(lineHeight = Dimens.TitleLineHeight)
                )

                // An empty subtitle skips both the spacer and the text, so no blank gap is left
                // under the title.
                if (uiState.subTitle.isNotEmpty()) {
                    Spacer(Modifier.height(Dimens.ItemSpacing))
                    Text(
                        text = uiState.subTitle,
                        modifier = Modifier.testTag("${tag}ContentSubTitle"),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Modifier order matters here. size fixes the square, background fills that whole
            // square with a circle, and wrapContentSize then draws the painter at its own size,
            // centered inside the circle.
            Image(
                painterResource(uiState.iconResId),
                contentDescription = "${tag}TypeImage",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(Dimens.AlertTypeIconSize)
                    .background(LocalExtendedColors.current.alertIconBackground, CircleShape)
                    .wrapContentSize()
                    .testTag("${tag}TypeImage"),
            )
        }
    }
}

@Composable
fun AlertCardDetectionTime(uiState: AlertCardUiState) {
    // The icon's size reuses the ContentHorizontalPadding dimension.
    val iconSize = Dimens.ContentHorizontalPadding
    val tag = "DashboardAlertCardDetectionTime"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.CardInset, end = Dimens.ItemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_detection_time),
            contentDescription = "${tag}Icon",
            modifier = Modifier
                .size(iconSize)
                .testTag("${tag}Icon")
        )
        Spacer(Modifier.width(Dimens.CardBottomPadding))
        Text(
            text = stringResource(R.string.alert_card_detected_label),
            modifier = Modifier.testTag("${tag}Label"),
            color = androidx.browser.browseractions.a_2.d(MaterialTheme, currentComposer),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.width(Dimens.ItemSpacing))
        // The detection time gets the weighted leftover width after the icon and the label. It is
        // limited to one line with an ellipsis, so a long value is cut off rather than wrapping
        // and growing the card past its fixed height.
        Text(
            text = uiState.detectionTime,
            modifier = Modifier
                .weight(1f)
                .testTag("${tag}Label"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
