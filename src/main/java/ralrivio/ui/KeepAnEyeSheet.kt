/*
 * Shows a modal bottom sheet with a title, a description, a "don't show again" checkbox, a primary
 * block button and a cancel button. The checkbox value lives only in a local remembered state that
 * starts as false, and the caller hears of it only when the block button is pressed. At that point
 * ToggleAndCancelAction hands the value to dontShowDialogAgainChecked and then calls
 * blockCallsClicked. The cancel button and the sheet's first callback both call closeBottomSheet
 * without reporting the checkbox.
 */
package ralrivio.ui

import app.animation.sheetTitleStyle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.ui2.bottomSheetHorizontalPadding as sheetPadding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showKeepAnEyeSheet(
    sheetState: SheetState,
    dontShowDialogAgainChecked: (Boolean) -> Unit,
    closeBottomSheet: () -> Unit,
    blockCallsClicked: () -> Unit
) {
    // Remembered without keys, so the checkbox choice survives recomposition but starts again at
    // false each time this sheet enters composition.
    val dontShowDialogAgain = remember { mutableStateOf(false) }
    // The first argument is a new lambda on each recomposition that forwards to closeBottomSheet.
    MivaLorModalBottomSheet(
        { closeBottomSheet() },
        "KeepAnEyeOnNotificationBottomSheet",
        Modifier.semantics(mergeDescendants = false) { f2.q_2.a(this) },
        sheetState,
    ) {
        Text(
            stringResource(R.string.calls_routing_keep_eye_notification_title),
            modifier = Modifier
                .fillMaxWidth(1f)
                .sheetPadding()
                .testTag("BlockTitleBottomSheet"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.sheetTitleStyle()
        )
        Spacer(modifier = Modifier.height(Dimens.TEXT_SPACING))
        Text(
            stringResource(R.string.calls_routing_keep_eye_notification_description),
            modifier = Modifier
                .fillMaxWidth(1f)
                .sheetPadding()
                .testTag("BlockDescriptionBottomSheet"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(Dimens.L_12))
        // The row receives the local state directly, so ticking the box only changes that state
        // and calls none of the callbacks.
        BlockCheckboxLayout(
            Modifier
                .testTag("Don'tShowAgainTag")
                .fillMaxWidth(1f)
                .sheetPadding(),
            stringResource(R.string.calls_routing_dont_show_again),
            dontShowDialogAgain
        )

        Spacer(modifier = Modifier.height(Dimens.L_12))

        // Keyed on all three inputs, so a new action is built if the state or either callback
        // changes; otherwise a stale callback would keep being called.
        StyledButton(
            onClick = remember(dontShowDialogAgainChecked, dontShowDialogAgain, blockCallsClicked) {
                // The checkbox value is reported before blockCallsClicked runs, so the caller has
                // the preference before it handles the block action.
                ToggleAndCancelAction(dontShowDialogAgain, blockCallsClicked, dontShowDialogAgainChecked)
            },
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(Dimens.XL_40)
                .sheetPadding()
                .testTag("BlockButton")
        ) {
            Text(stringResource(R.string.calls_routing_block_calls))
        }
        Spacer(modifier = Modifier.height(Dimens.L))
        // Cancel is remembered per closeBottomSheet and does not read the checkbox, so a ticked
        // box is dropped when the user cancels.
        ToneButton(
            remember(closeBottomSheet) { CancelAction(closeBottomSheet) },
            Modifier
                .fillMaxWidth(1f)
                .sheetPadding()
                .testTag("KeepAnEyeOnCancelButton")
        ) {
            Text(stringResource(R.string.calls_n_texts_cancel_button))
        }
    }
}
