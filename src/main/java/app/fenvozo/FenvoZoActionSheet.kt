/*
 * Shows a modal bottom sheet with two entries, allow and block, each tied to a callback from the
 * caller. Dismissal is reported through onDismissRequest. The sheet content lambda is remembered
 * and keyed on both click callbacks, so it is rebuilt only when one of them changes.
 */
package app.fenvozo

import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui2.MivaLorActionModalBottomSheet
import com.att.mobilesecurity.R

/**
 * sheetState defaults to a remembered state, so callers that need to show or hide the sheet from
 * code pass their own.
 */
@Composable
fun showActionBottomSheet(
    onDismissRequest: () -> Unit,
    onAllowClick: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    MivaLorActionModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = "FenvoZoActionBottomSheet",
        modifier = modifier,
        sheetState = sheetState,
        sheetContent = remember(onAllowClick, onBlockClick) {
            {
                // The allow entry is emitted before the block entry, and each entry's test tag
                // gives UI tests a stable handle.
                perform(
                    R.string.texts_feature_text_blocking_action_allow,
                    icon = R.drawable.ic_checkmark_full,
                    testTag = "FenvoZoActionBottomSheetAllowButton",
                    action = onAllowClick
                )
                perform(
                    R.string.texts_feature_text_blocking_action_block,
                    icon = R.drawable.ic_blocked,
                    testTag = "FenvoZoActionBottomSheetBlockButton",
                    action = onBlockClick
                )
            }
        }
    )
}
