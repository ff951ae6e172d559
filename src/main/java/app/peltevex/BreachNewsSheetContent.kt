/*
 * Shows up to two bottom sheets driven by flags the caller owns. The add-service sheet shows while
 * showBottomSheet is true, and the failed-to-save error sheet shows while showNoNetworkDialog is
 * true. The add-service sheet closes itself through BooleanStateSetter and raises the error flag
 * when a save fails, so both sheets can be visible at once. Callbacks are remembered per state
 * object so they are not rebuilt on each recomposition.
 */
package app.peltevex

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.addservice.AddServiceBottomSheet
import app.addservice.BreachNewsViewModel
import app.effects.coroutineEffectOnKey
import app.ui2.ErrorBottomSheet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

/**
 * Manages the bottom sheets attached to the Breach News screen.
 */
@Composable
fun BreachNewsSheetContent(
    showBottomSheet: MutableState<Boolean>,
    addServiceSheetState: SheetState,
    viewModel: BreachNewsViewModel,
    showNoNetworkDialog: MutableState<Boolean>,
    activity: BreachNewsCenterActivity,
    errorSheetState: SheetState,
) {
    if (showBottomSheet.value) {
        coroutineEffectOnKey(
            key = Unit,
            block = BreachNewsCoroutine(activity)
        )
        AddServiceBottomSheet(
            onDismissAddService = remember(showBottomSheet) { BooleanStateSetter(showBottomSheet) },
            addServicesheetState = addServiceSheetState,
            viewModel = viewModel,
            onServiceAdded = ServiceAddedCallback(activity),
            onFailedToSave = remember(showNoNetworkDialog) { SetStateTrueAction(showNoNetworkDialog) },
        )
    }

    if (showNoNetworkDialog.value) {
        ErrorBottomSheet(
            text = activity.errorMessage,
            title = R.string.error_bottomsheet_failed_to_save_title,
            description = R.string.error_bottomsheet_failed_to_save_des,
            sheetState = errorSheetState,
            onUpdate = remember(showNoNetworkDialog) { BooleanStateUpdater(showNoNetworkDialog) },
            onDismiss = remember(showNoNetworkDialog) { SetStateFalseAction(showNoNetworkDialog) }
        )
    }
}
