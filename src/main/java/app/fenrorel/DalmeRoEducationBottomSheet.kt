/*
 * Renders one theft-card permission primer as a modal sheet from a TheftCardBottomSheetUIState: a
 * title, a description, two to four steps and one button, with every test tag built from
 * testTagBase. Both ways out set the view model's isPermissionDialogVisible flag to false before
 * the caller's callback runs, so the callback sees the dialog already hidden.
 */
package app.fenrorel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.StepsList
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.htmlStringResource

/**
 * One permission primer of the theft alert education screen: the card's title, description, steps
 * and button. Closing the sheet or tapping its button hides it (the view model's dialog state) and
 * then runs onClose or onClick.
 */
@Composable
fun DalmeRoEducationBottomSheet(
    testTagBase: String,
    cardUiState: TheftCardBottomSheetUIState,
    viewModel: DalmeRoViewModel,
    onClose: () -> Unit,
    onClick: () -> Unit,
) {
    // Dismissal clears the flag first and then calls onClose, so onClose runs whatever closed the
    // sheet.
    MivaLorModalBottomSheet(onDismissRequest = {
        viewModel.isPermissionDialogVisible.value = false
        onClose()
    }, testTag = testTagBase) {
        Spacer(Modifier.height(Dimens.titleTopSpacing))
        // Child tags append a suffix to the base: with base "sim", the title gets "sim_title" and
        // the description gets "sim_description".
        Text(
            text = stringResource(cardUiState.title),
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth().testTag(testTagBase + "_title"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(Dimens.titleSubtitleSpacing))
        Text(
            text = stringResource(cardUiState.description),
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth().testTag(testTagBase + "_description"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The first two steps are always shown. listOfNotNull drops a missing third or fourth
        // step, so a card with only fourthStepText set shows three steps: first, second and
        // fourth.
        val steps: List<AnnotatedString> = listOfNotNull(
            htmlStringResource(cardUiState.firstStepText),
            htmlStringResource(cardUiState.secondStepText),
            cardUiState.thirdStepText?.let { htmlStringResource(it) },
            cardUiState.fourthStepText?.let { htmlStringResource(it) },
        )
        StepsList(steps, testTagBase)
        Spacer(Modifier.height(Dimens.buttonTopSpacing))
        MivaLorButton(
            {
                // The same order as on dismiss: the flag is cleared, then onClick runs. A tap does
                // not also go through onClose.
                viewModel.isPermissionDialogVisible.value = false
                onClick()
            },
            Modifier.height(Dimens.buttonHeight).fillMaxWidth().bottomSheetHorizontalPadding()
                .testTag(testTagBase + "_button"),
        ) {
            Text(stringResource(cardUiState.buttonText))
        }
        Spacer(Modifier.height(Dimens.sheetBottomSpacing))
    }
}
