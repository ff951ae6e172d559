/*
 * Captures a sheet state and four callbacks, and when invoked from composition forwards them to
 * b_2.a, passing onAction last after the three option callbacks.
 */
package ralrivio.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.google.android.gms.iid.b_2

class ModalSheetComposable(
    private val sheetState: SheetState,
    private val onAction: (Boolean) -> Unit,
    private val onAllow: () -> Unit,
    private val onVoicemail: () -> Unit,
    private val onBlock: () -> Unit
) {
    @ExperimentalMaterial3Api
    @Composable
    operator fun invoke() {
        b_2.a(sheetState, onAllow, onVoicemail, onBlock, onAction)
    }
}
