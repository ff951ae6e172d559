/*
 * Shows a modal bottom sheet asking whether to block a caller, with a title, a description and two
 * buttons. On entering composition it passes a fixed prompt name to onPrompt. Each button passes
 * its label and an event value to onReport and only then acts. The block button calls blockCall
 * and then closeBottomSheet, while the other button only closes the sheet.
 */
package app.obsanex

import androidx.activity.l_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.analytics.BlockCallEvents
import app.animation.StringHelpers
import app.animation.TypographyHelpers
import app.effects.coroutineEffectOnKey
import app.resources.getString2
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R
import spacing.Spacer

/**
 * onPrompt and onReport default to no-ops, so callers may leave them out.
 */
@Composable
fun BlockCallerBottomSheet(
    sheetState: SheetState,
    blockCall: () -> Unit,
    closeBottomSheet: () -> Unit,
    onPrompt: (String) -> Unit = { _ -> },
    onReport: (buttonName: String, eventName: String) -> Unit = { _, _ -> },
) {
    // The effect is keyed on Unit, a constant, so its key never changes between recompositions.
    coroutineEffectOnKey(Unit) { onPrompt("block caller after reporting prompt") }
    // Dismissal through onDismissRequest calls closeBottomSheet directly, so it sends no onReport
    // event.
    MivaLorModalBottomSheet(
        onDismissRequest = closeBottomSheet,
        tag = "BlockCallerBottomSheet",
        sheetState = sheetState,
    ) {
        Text(
            text = getString2(R.string.calls_reporting_block_call_title),
            modifier = l_2.d(Modifier, 1.0f, 0.0f, 3, "VoicemailTitleBottomSheet"),
            color = MaterialTheme.colorScheme.onBackground,
            style = TypographyHelpers.getHeadlineTextStyle(MaterialTheme)
        )
        Text(
            text = getString2(R.string.calls_reporting_block_call_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.Dp24)
                .bottomSheetHorizontalPadding()
                .testTag("VoicemailDescriptionBottomSheet"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        StringHelpers.drawPadded(Modifier, Dimens.SheetSpacing, 1618982084)
        // The order is report, block, close, so the event value is handed to onReport before
        // blockCall runs.
        StyledButton(
            onClick = {
                onReport(
                    "Block",
                    BlockCallEvents.CALLS_DETAILS_ATTEMPT_TO_BLOCK.value
                )
                blockCall()
                closeBottomSheet()
            },
            modifier = l_2.d(Modifier, 1.0f, 0.0f, 3, "SentVoicemailButton"),
            tone = BlockCallButtons.BlockCallButton,
        )
        Spacer(modifier = Modifier.height(Dimens.Dp10))
        // This button reports the "Don’t Block" label with its own event value and closes without
        // calling blockCall.
        ToneButton(
            onClick = {
                onReport(
                    "Don’t Block",
                    BlockCallEvents.CALLS_DETAILS_DONT_ATTEMPT_TO_BLOCK.value
                )
                closeBottomSheet()
            },
            modifier = l_2.d(Modifier, 1.0f, 0.0f, 3, "CancelVoicemailButton"),
            tone = BlockCallButtons.BlockCallCancelButton,
        )
    }
}
