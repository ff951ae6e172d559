/*
 * Shows a modal bottom sheet that asks the user to confirm turning off a contacts feature, with a
 * title, a description, a primary confirm button and a secondary cancel button stacked in a
 * centered column. The caller owns the sheet state and supplies both callbacks. Dismissing the
 * sheet and pressing cancel both call only closeBottomSheet, while the confirm button passes both
 * callbacks to DeactivateAndClose. Test tags on the sheet and on each child let UI tests find
 * them.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics

import com.att.mobilesecurity.R

import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.ui2.bottomSheetHorizontalPadding as defaultBottomSheetHorizontalPaddingModifiers
import app.animation.FormatHelpers

/**
 * sheetState is hoisted to the caller, so the caller decides when the sheet opens and closes, and
 * recomposition does not reset it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeactivateMyContactsSheet(
    sheetState: SheetState,
    deactivateMyContactsFeature: () -> Unit,
    closeBottomSheet: () -> Unit
) {
    // A swipe-down or scrim tap reaches onDismissRequest, which calls only closeBottomSheet, so
    // dismissing never invokes deactivateMyContactsFeature. mergeDescendants = false keeps each
    // child as its own semantics node for accessibility and tests.
    ModalBottomSheet(
        onDismissRequest = { closeBottomSheet.invoke() },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.z(),
        modifier = Modifier
            .semantics(mergeDescendants = false, properties = DeactivateMyContactsSemantics)
            .testTag("DeactivateMyContactsBottomSheet")
    ) {
        // Each child adds its own shared horizontal padding through the aliased extension, so the
        // column itself only adds vertical padding.
        Column(
            modifier = Modifier
                .r()
                .padding(vertical = Dimens.sheetVerticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.my_contacts_activate_dialog_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultBottomSheetHorizontalPaddingModifiers()
                    .testTag("DeactivateMyContactsTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                style = FormatHelpers.getHeadlineTextStyle(MaterialTheme)
            )
            Spacer(modifier = Modifier.height(Dimens.textSpacing))
            Text(
                text = stringResource(R.string.my_contacts_deactivate_bottom_sheet_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultBottomSheetHorizontalPaddingModifiers()
                    .testTag("DeactivateMyContactsDescription"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
            // The larger section spacing sets the buttons apart from the text above them, unlike
            // the smaller gap between the title and description.
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            StyledButton(
                text = deactivateButtonLambda,
                onClick = remember(deactivateMyContactsFeature, closeBottomSheet) {
                    // remember is keyed on both callbacks, so the click handler is rebuilt only
                    // when either one changes. Without the keys, a later recomposition with new
                    // callbacks would keep the old ones.
                    DeactivateAndClose(
                        deactivateMyContactsFeature = deactivateMyContactsFeature,
                        closeBottomSheet = closeBottomSheet
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .e(Dimens.buttonHeight)
                    .defaultBottomSheetHorizontalPaddingModifiers()
                    .testTag("TurnOffMyContactsButton"),
            )
            Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
            // Cancel behaves exactly like dismissing the sheet and leaves the feature untouched.
            ToneButton(
                text = cancelButtonLambda,
                onClick = { closeBottomSheet() },
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultBottomSheetHorizontalPaddingModifiers()
                    .testTag("CancelButton"),
            )
        }
    }
}
