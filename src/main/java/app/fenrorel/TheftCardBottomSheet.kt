/*
 * Shows a modal bottom sheet whose title, description and button text come from the UI state. The
 * state's step texts are rendered inside it as a list of HTML-formatted strings. Close, visibility
 * and action callbacks are passed straight through to the sheet.
 */
package app.fenrorel

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.ui2.StepsList
import app.ui2.htmlStringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TheftCardBottomSheet(
    tag: String,
    uiState: TheftCardBottomSheetUIState,
    onCloseClick: () -> Unit,
    showBottomSheet: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    // With partial expansion skipped, the sheet has no half-open state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    MivaLorModalBottomSheet(
        tag = tag,
        modifier = Modifier,
        setShowBottomSheet = showBottomSheet,
        onCloseButtonClick = onCloseClick,
        sheetState = sheetState,
        onClick = onClick,
        titleResId = uiState.title,
        descriptionResId = uiState.description,
        actionButtonTextResId = uiState.buttonText
    ) {
        // Optional third and fourth steps are left out when absent
        val steps: List<AnnotatedString> = listOfNotNull(
            htmlStringResource(uiState.firstStepText),
            htmlStringResource(uiState.secondStepText),
            uiState.thirdStepText?.let { htmlStringResource(it) },
            uiState.fourthStepText?.let { htmlStringResource(it) },
        )

        // For example, with the third step null and the fourth set, three steps are shown: first,
        // second, fourth.
        StepsList(steps, tag)
    }
}
