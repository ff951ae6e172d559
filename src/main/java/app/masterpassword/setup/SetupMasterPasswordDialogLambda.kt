/*
 * Wraps a visibility callback and a sheet state so a host can be passed around as an object.
 * Invoking it composes BottomSheetHost with both values.
 */
package app.masterpassword.setup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
class SetupMasterPasswordDialogLambda(
    private val showBottomSheet: (Boolean) -> Unit,
    private val sheetState: SheetState,
) {
    @Composable
    operator fun invoke() {
        BottomSheetHost(showBottomSheet, sheetState)
    }
}
