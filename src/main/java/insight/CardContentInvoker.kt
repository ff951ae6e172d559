/*
 * A composable holder whose Content renders identityCard with the stored state and the unlock and
 * dismiss callbacks.
 */
package insight

import androidx.compose.runtime.Composable

class CardContentInvoker(
    val state: InsightUiState,
    val onUnlock: () -> Unit,
    val onDismiss: () -> Unit,
    val flags: Int
) {
    @Composable
    fun Content() {
        identityCard(state, onUnlock, onDismiss)
    }
}
