/*
 * Wraps the disable-confirmation content in a modal bottom sheet. By default the sheet opens fully
 * expanded, because its default state sets skipPartiallyExpanded to true.
 */
package app.welviro

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.MivaLorModalBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisableSheet(
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismissRequest: () -> Unit,
    onDisableClick: () -> Unit,
    onKeepItEnableClick: () -> Unit
) {
    MivaLorModalBottomSheet(
        onDismiss = onDismissRequest,
        testTag = "SpamTextAlertDisableBottomSheet",
        modifier = modifier,
        sheetState = state,
    ) {
        // The disable action is wired to the content's neutral button and keep-enabled to its
        // positive button; swapping the two arguments would reverse what each button does.
        DisableSpamTextAlertsBottomSheet(
            onNeutralClick = onDisableClick,
            onPositiveClick = onKeepItEnableClick
        )
    }
}
