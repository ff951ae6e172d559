/*
 * A composable holder whose Content renders only identityStats for the stored state.
 */
package insight

import androidx.compose.runtime.Composable

class TitleInvoker(
    val state: InsightUiState,
    val flags: Int
) {
    @Composable
    fun Content() {
        identityStats(state)
    }
}
