/*
 * Renders a modal action sheet for one call log entry with two rows, delete log and block caller,
 * each wired to a callback the caller supplies. The caller owns the sheet state and the visibility
 * flag, and dismissal is reported back through showBottomSheet.
 */
package app.calllog4

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import app.ui2.MivaLorActionModalBottomSheet
import com.att.mobilesecurity.R

@Composable
fun showCallLogBottomSheet(sheetState: SheetState,
                           showBottomSheet: (Boolean) -> Unit,
                           deleteCallLogClick: () -> Unit,
                           blockCallerClick: () -> Unit) {

    MivaLorActionModalBottomSheet(
        sheetState = sheetState,
        testTag = "CallsLogBottomSheet",
        onDismissRequest = { showBottomSheet(false) },
        content = {
            with(this) {
                perform(
                    itemResId = R.string.calls_log_screen_delete_log_menu_item,
                    drawableId = R.drawable.ic_delete_with_border,
                    testTag = "DeleteCallLog",
                    onClick = deleteCallLogClick
                )

                perform(
                    itemResId = R.string.calls_log_screen_block_caller_menu_item,
                    drawableId = R.drawable.ic_blocked,
                    testTag = "BlockCaller",
                    onClick = blockCallerClick
                )
            }
        }
)
}
