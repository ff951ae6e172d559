/*
 * Shows a modal bottom sheet that asks the user to allow notifications. It has a title, an
 * HTML-formatted message, a centered icon and up to two optional action buttons. The caller passes
 * resource ids for all text and the icon, and the sheet state. An analytics callback fires once
 * when the sheet enters composition. Dismissing the sheet runs onDismiss(false) and then
 * onDismissRequest. Each button appears only when its label resource is given.
 */
package app.ui.notifications

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag

import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.MivaLorTextButton as ActiveArmorTextButton
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.htmlStringResource
import styles.headlineTextStyle

@OptIn(ExperimentalMaterial3Api::class)

@Composable
fun AllowNotificationsBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes iconDescriptionRes: Int,
    onDismiss: (Boolean) -> Unit = {},
    @StringRes positiveLabelRes: Int? = null,
    onPositiveClick: (() -> Unit)? = null,
    @StringRes negativeLabelRes: Int? = null,
    onNegativeClick: (() -> Unit)? = null,
    sendNotificationDrawerEvent: () -> Unit,
    // invoked after onDismiss(false) when the sheet is dismissed
    onDismissRequest: () -> Unit = {},
) {
    // The Unit key runs this once per entry into composition, so recompositions do not send
    // duplicate drawer events.
    LaunchedEffect(Unit) {
        sendNotificationDrawerEvent()
    }

    // Remembered on both callbacks so the same lambda is reused until a caller passes a new one,
    // and the two calls always run in this order.
    val onDismissAndHide = remember(onDismiss, onDismissRequest) {
        {
            onDismiss(false)
            onDismissRequest()
        }
    }

    // The string argument is passed to the sheet as its name, next to the caller's modifier and
    // sheet state.
    ActiveArmorModalBottomSheet(
        onDismissAndHide,
        "AllowNotificationsBottomSheet",
        modifier,
        sheetState,
    ) {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.headlineTextStyle,
            modifier = modifier
                .bottomSheetHorizontalPadding()
                .testTag("AllowNotificationsBottomSheetTitle"),
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(modifier = Modifier.height(Dimens.Dp24))

        Text(
            text = htmlStringResource(resourceId = messageRes),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = modifier
                .bottomSheetHorizontalPadding()
                .testTag("AllowNotificationsBottomSheetMessage"),

        )
        Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(iconDescriptionRes),

            tint = Color.Unspecified,
            modifier = Modifier
                .size(Dimens.Dp64)
                .align(Alignment.CenterHorizontally)
                .testTag("AllowNotificationsBottomSheetIcon"),
        )

        // With no positive label, both the button and its spacer are left out, so the icon ends
        // the content or is followed only by the negative button.
        if (positiveLabelRes != null) {
            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

            // If onPositiveClick is null the button still shows but does nothing when tapped, and
            // it does not dismiss the sheet by itself.
            ActiveArmorButton(
                onClick = {
                    onPositiveClick?.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AllowNotificationsBottomSheetPositiveButton")
            ) {
                Text(text = stringResource(positiveLabelRes))
            }

        }

        // The negative text button sits 12 dp below whatever comes before it, so it follows the
        // positive button when both are shown.
        if (negativeLabelRes != null) {
            Spacer(modifier = Modifier.height(Dimens.Dp12))

            ActiveArmorTextButton(
                onClick = {
                    onNegativeClick?.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AllowNotificationsBottomSheetNegativeButton")

            ) {
                Text(text = stringResource(negativeLabelRes))
            }
        }
    }
}
