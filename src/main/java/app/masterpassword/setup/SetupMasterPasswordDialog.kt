/*
 * Shows a modal bottom sheet asking the user to set up a master password first, with a title, a
 * description and one positive button. The caller controls visibility through showBottomSheet. A
 * dismiss request and a button tap both pass false to it. The button then also calls
 * onSetupNowClicked. onDismiss runs when the sheet enters the composition, not when it is
 * dismissed.
 */
package app.masterpassword.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.resources.getString
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton

import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupMasterPasswordDialog(
    showBottomSheet: (Boolean) -> Unit,
    onSetupNowClicked: () -> Unit,
    onDismiss: () -> Unit = NoOpCallback,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // Runs once when the dialog first enters the composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition does not repeat it; it runs again only if the dialog
        // leaves and re-enters the composition. With the default NoOpCallback it does nothing.
        onDismiss()
    }

    // A dismiss request becomes showBottomSheet(false). Remembering the handler keyed on
    // showBottomSheet keeps one instance across recompositions unless that callback changes.
    MivaLorModalBottomSheet(
        onDismissRequest = remember(showBottomSheet) { DismissSheetAction(showBottomSheet) },
        "SetupMasterKeyDialog",
        modifier = Modifier,
        sheetState = sheetState,
    ) {
        // Content spans the sheet width and is inset on both sides and at the bottom; the top has
        // no padding.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.Dp24, end = Dimens.Dp24, bottom = Dimens.Dp36),
            verticalArrangement = Arrangement.h,
            horizontalAlignment = Alignment.o,
        ) {
            Text(
                text = getString(R.string.setup_master_key_password_first),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .testTag("SetupMasterKeyDialogTitle"),
                style = MaterialTheme.typography.i(),
            )

            // The bottom padding separates the description from the button. The color override
            // uses onSurfaceVariant instead of the style's default text color.
            Text(
                text = getString(R.string.setup_master_key_password_first_description),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.Dp40Alt)
                        .testTag("SetupMasterKeyDialogDescription"),
                style =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
            )

            // DismissAndSetupAction tells the sheet to hide before onSetupNowClicked runs. Both
            // callbacks are remember keys, so changing either one builds a new handler.
            StyledButton(
                onClick =
                    remember(showBottomSheet, onSetupNowClicked) {
                        DismissAndSetupAction(
                            onDismiss = showBottomSheet,
                            onSetupNowClicked = onSetupNowClicked,
                        )
                    },
                modifier = Modifier.fillMaxWidth().testTag("SetupMasterKeyDialogDescription"),
                sentiment = Sentiment.POSITIVE,
                content = SetupButtonComposables.existingUserButtonContent,
            )
        }
    }
}
