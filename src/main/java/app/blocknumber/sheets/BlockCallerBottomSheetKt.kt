/*
 * Presents a titled action sheet offering three ways to pick a caller to block: from the call log,
 * from contacts, or by typing a number. The caller controls it through the SheetState it passes in
 * and by choosing whether to compose this function at all. Each item reports its choice and then
 * asks for the sheet to be dismissed.
 */
package app.blocknumber.sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.android.awaitFrame
import app.ui2.MivaLorActionModalBottomSheet
import com.att.mobilesecurity.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BlockCallerBottomSheet(
    sheetState: SheetState,
    onSelectFromCallLogClick: () -> Unit,
    onSelectFromContactsClick: () -> Unit,
    onBlockByNumberClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onShown: () -> Unit = {},
) {
    // Runs once when this sheet enters composition, then waits for the next frame before calling
    // onShown.
    LaunchedEffect(Unit) {
        awaitFrame()
        onShown()
    }

    MivaLorActionModalBottomSheet(
        modifier = modifier,
        testTag = "SelectBlockNumberBottomSheet",
        titleRes = R.string.calls_block_select_title,
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
    ) {
        // Each item's handler calls its choice callback before onDismissRequest, so the owner
        // learns which option was picked before being asked to close the sheet; the other two
        // items keep the same order.
        perform(R.string.calls_block_from_call_log_menu_item, R.drawable.active_armor_select_from_call_log, "SelectFromCallLogItem") {
            onSelectFromCallLogClick()
            onDismissRequest()
        }

        perform(R.string.calls_block_from_contacts_menu_item, R.drawable.active_armor_select_from_contacts, "SelectFromContactsItem") {
            onSelectFromContactsClick()
            onDismissRequest()
        }

        perform(R.string.calls_block_by_number_menu_item, R.drawable.active_armor_block_by_number, "BlockByNumberItem") {
            onBlockByNumberClick()
            onDismissRequest()
        }
    }
}
