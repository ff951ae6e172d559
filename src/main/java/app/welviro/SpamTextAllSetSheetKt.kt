/*
 * Shows AllSetSheetContent in a modal bottom sheet whose state is created and remembered here.
 * Callers control only dismissal, through onDismiss.
 */
package app.welviro

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.MivaLorModalBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllSetSheet(
    onDismiss: () -> Unit
) {
    MivaLorModalBottomSheet(
        onDismiss = onDismiss,
        testTag = "SpamTextAllSetSheetTag",
        modifier = Modifier,
        sheetState = rememberModalBottomSheetState()
    ) {
        AllSetSheetContent()
    }
}
