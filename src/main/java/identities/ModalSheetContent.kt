/*
 * Builds a composable lambda that shows AddServiceBottomSheet for the given view model, passing
 * UnitSupplier as a no-op for added services.
 */
package identities

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.addservice.AddServiceBottomSheet
import app.addservice.BreachNewsViewModel

fun ModalSheetContent(
    showSheet: MutableState<Boolean>,
    sheetState: SheetState,
    sheetData: BreachNewsViewModel
): @Composable () -> Unit = {
    AddServiceBottomSheet(
        showBottomSheet = remember(showSheet) {
            BooleanStateSetter2(showSheet)
        },
        sheetState = sheetState,
        viewModel = sheetData,
        onAddedNewService = UnitSupplier,
    )
}
