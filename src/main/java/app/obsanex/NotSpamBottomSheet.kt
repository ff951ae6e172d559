/*
 * Shows a modal bottom sheet with an error title, a description and a full-width close button.
 * When it first enters composition it reports an error message through onErrorMessage. Dismissing
 * the sheet and pressing the button both end in closeBottomSheet.
 */
package app.obsanex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.getHeadlineTextStyle
import app.effects.coroutineEffectOnKey
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.MivaLorModalBottomSheet as ModalBottomSheet
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R

/**
 * Bottom sheet showing the oops title and description with a close button.
 *
 * @param sheetState the state of the modal bottom sheet.
 * @param closeBottomSheet lambda to be called to close the bottom sheet.
 * @param onErrorMessage called with an error message when the sheet enters the composition.
 */
@Composable
fun NotSpamBottomSheet(
    sheetState: SheetState,
    closeBottomSheet: () -> Unit,
    onErrorMessage: (String) -> Unit = {},
) {
    // Keyed on Unit, so the effect starts once when the sheet enters composition and
    // recompositions do not restart it.
    coroutineEffectOnKey(Unit) {
        onErrorMessage("error message")
    }
    // This tag names the whole sheet in UI tests, while the title, description and button each
    // carry their own tag.
    ModalBottomSheet(
        onDismissRequest = { closeBottomSheet() },
        tag = "OopsBottomSheet",
        sheetState = sheetState,
    ) {
        Text(
            text = AppUtils.getString(R.string.calls_reporting_oops_title),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .testTag(tag = "OopsTitleBottomSheet"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.getHeadlineTextStyle(),
        )

        // Sits below the title with a Dimens.Dp24 top gap, in the surface-variant colour so it
        // stands apart from the headline.
        Text(
            text = AppUtils.getString(R.string.calls_reporting_oops_description),
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .padding(top = Dimens.Dp24)
                .testTag(tag = "VoicemailDescriptionBottomSheet"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Adds Dimens.Dp24 of vertical space between the description and the close button.
        Spacer(
            Modifier
                .height(Dimens.Dp24),
        )
        // remember keyed on closeBottomSheet keeps one wrapper across recompositions and builds a
        // new one only when the callback changes, so the button gets a stable onClick.
        StyledButton(
            onClick = remember(closeBottomSheet) { CloseCallbackWrapper(closeBottomSheet) },
            modifier = Modifier
                .fillMaxWidth()
                .bottomSheetHorizontalPadding()
                .testTag(tag = "CloseBottomSheet"),
            buttonBody = NotSpamDialogButtons.NotSpamDialogCloseButton,
        )
    }
}
