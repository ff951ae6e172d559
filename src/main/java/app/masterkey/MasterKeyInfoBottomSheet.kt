/*
 * A modal sheet with a centred title, a description below it and an optional full-width button.
 * The caller owns the SheetState and decides when the sheet is shown, while the sheet only reports
 * a close through onDismiss. Horizontal padding and fill width are the same for each child, so the
 * texts and the button line up.
 */
package app.masterkey

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.bottomSheetHorizontalPadding

/**
 * The master-key screens' explanation sheet: a title and a description, and a button under
 * [buttonRes] where one is given; the button and the sheet's dismissal both call [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasterKeyInfoBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    titleRes: Int,
    descriptionRes: Int,
    testTag: String,
    buttonRes: Int? = null,
) {
    // onDismiss goes straight through as the sheet's dismiss request; modifier and testTag apply
    // to the sheet itself, not to its texts.
    MivaLorModalBottomSheet(onDismissRequest = onDismiss, testTag = testTag, modifier = modifier, sheetState = sheetState) {
        // Only the title is centred; the description keeps the default start alignment.
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth(),
        )
        // The gap between title and description is a fixed design dimension, not derived from the
        // text sizes.
        Spacer(modifier = Modifier.height(Dimens.sheetTextSpacing))
        Text(
            text = stringResource(descriptionRes),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth(),
        )
        // With buttonRes null there is neither the button nor its spacer, so the sheet ends at the
        // description.
        if (buttonRes != null) {
            Spacer(modifier = Modifier.height(Dimens.sheetButtonSpacing))
            // Clicking the button calls the same onDismiss as closing the sheet, so the caller
            // handles both in one place.
            MivaLorButton(onClick = onDismiss, modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth()) {
                Text(text = stringResource(buttonRes))
            }
        }
    }
}
