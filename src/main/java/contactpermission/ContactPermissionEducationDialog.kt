/*
 * Shows the education content in a full-size modal bottom sheet for as long as a remembered flag
 * stays true. On entering composition it launches the presenter's
 * `showPrimerOnContactPermissionCoroutine` once. The sheet skips the partially expanded position,
 * uses zero window insets and hides its own drag handle, because the content draws one. An outside
 * dismiss request, the content's handle, and "Not now" all set the flag false, which removes the
 * sheet; nothing here sets it true again.
 */
package contactpermission

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.calls.dashboard.ElroRioDashboardPresenter
import app.ui2.MivaLorModalBottomSheet

@Composable
fun ContactPermissionEducationDialog(
    onYesEnableButtonClick: () -> Unit,
    elroRioViewModel: ElroRioDashboardPresenter,
) {
    val dialogState = remember { mutableStateOf(true) }

    // A key of `Unit` runs this effect only once per entry into composition, and it is cancelled
    // if the dialog leaves composition.
    LaunchedEffect(Unit) {
        elroRioViewModel.showPrimerOnContactPermissionCoroutine()
    }

    if (dialogState.value) {
        val bottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        MivaLorModalBottomSheet(
            onDismissRequest = {
                dialogState.value = false
            },
            modifier = Modifier.fillMaxSize(),
            sheetState = bottomSheetState,
            windowInsets = WindowInsets(0, 0, 0, 0),
            showDragHandle = false,
            testTag = "ContactPermissionEducationDialog",
            content = {
                ContactPermissionEducationContent(
                    elroRioViewModel, dialogState, onYesEnableButtonClick
                )
            }
        )
    }
}
