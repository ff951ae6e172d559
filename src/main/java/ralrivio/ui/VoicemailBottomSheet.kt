/*
 * Modal bottom sheet asking the user to send calls to voicemail, with a don't-show-again checkbox.
 * ShowVoicemailNeededSheet owns the checkbox state and hands it, with the three callbacks, to
 * VoicemailContent, which lays out a title, a description, the checkbox row and two buttons.
 * Ticking the box only changes local state; its value reaches dontShowDialogAgain only when the
 * main button is pressed, through SendToVoicemailAction. Cancel and dismissal call just
 * closeBottomSheet, so the checkbox choice is dropped on those paths.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.MivaLorTextButton
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding as sheetContentPadding

/**
 * The caller supplies the sheet state and decides what closing and sending actually do.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowVoicemailNeededSheet(
    sheetState: SheetState,
    dontShowDialogAgain: (Boolean) -> Unit,
    closeBottomSheet: () -> Unit,
    sendToVoiceMail: () -> Unit
) {
    // Starts unchecked and survives recomposition; it is reset only when this composable leaves
    // composition.
    val checkedState = remember { mutableStateOf(false) }

    // Dismissing the sheet routes to closeBottomSheet alone, so dontShowDialogAgain is not called
    // on that path.
    MivaLorModalBottomSheet(
        onDismissRequest = { closeBottomSheet() },
        testTag = "VoicemailNeededBottomSheet",
        modifier = Modifier.semantics(properties = HiddenTagSemantics),
        sheetState = sheetState
    ) {
        VoicemailContent(
            checkedState = checkedState,
            dontShowDialogAgain = dontShowDialogAgain,
            closeBottomSheet = closeBottomSheet,
            sendToVoiceMail = sendToVoiceMail
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.VoicemailContent(
    checkedState: MutableState<Boolean>,
    dontShowDialogAgain: (Boolean) -> Unit,
    closeBottomSheet: () -> Unit,
    sendToVoiceMail: () -> Unit
) {
    Text(
        text = stringResource(R.string.calls_routing_voicemail_title),
        modifier = Modifier.fillMaxWidth().testTag("VoicemailTitleBottomSheet"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.headlineSmall
    )

    Spacer(modifier = Modifier.height(Dimens.descriptionTopSpacing))

    Text(
        text = stringResource(R.string.calls_routing_voicemail_description),
        modifier = Modifier.fillMaxWidth().testTag("VoicemailDescriptionBottomSheet"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodyLarge
    )

    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

    // The checkbox row and both buttons add the shared sheet horizontal padding; the title and
    // description texts do not add it here.
    Row(
        modifier = Modifier.testTag("Don'tShowAgainVoicemailTag").sheetContentPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox sits right next to its label, without the minimum touch target padding
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            DontShowAgainCheckbox(checkedState)
        }

        Text(
            text = stringResource(R.string.calls_routing_dont_show_again),
            modifier = Modifier
                .padding(start = Dimens.checkboxLabelStartPadding, top = Dimens.checkboxLabelTopPadding)
                .testTag("VoicemailCheckboxLabelTag"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

    MivaLorButton(
        onClick = remember(dontShowDialogAgain, checkedState, sendToVoiceMail) {
            SendToVoicemailAction(checkedState, sendToVoiceMail, dontShowDialogAgain)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.buttonHeight)
            .sheetContentPadding()
            .testTag("SentVoicemailButton")
    ) {
        // Reuses the title string as the button label.
        Text(text = stringResource(R.string.calls_routing_voicemail_title))
    }

    Spacer(modifier = Modifier.height(Dimens.cancelButtonTopSpacing))

    // Cancel never calls dontShowDialogAgain, so ticking the box and then cancelling does not pass
    // the checkbox value on.
    MivaLorTextButton(
        onClick = {
            closeBottomSheet()
        },
        modifier = Modifier.fillMaxWidth().sheetContentPadding().testTag("CancelVoicemailButton")
    ) {
        Text(text = stringResource(R.string.calls_log_screen_delete_call_log_cancel))
    }
}

/**
 * Semantics block applied to the sheet's modifier; it forwards its receiver to f2.q_2.a and adds
 * nothing itself.
 */
object HiddenTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticProperty: SemanticsPropertyReceiver) {
        f2.q_2.a(semanticProperty)
    }
}
