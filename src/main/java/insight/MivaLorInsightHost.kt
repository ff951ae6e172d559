/*
 * A composable holder that passes its title, icon, button and price resources, cardId and unlock
 * callback, in that order, to breachAlertCard.
 */
package insight

import androidx.compose.runtime.Composable

class MivaLorInsightHost(
    val titleRes: Int,
    val iconRes: Int,
    val buttonRes: Int,
    val priceRes: Int,
    val cardId: String,
    val onUnlock: () -> Unit,
    // Compose change flags of the enclosing call
    val changedFlags: Int
) {
    @Composable
    fun Content() {
        breachAlertCard(
            titleRes,
            iconRes,
            buttonRes,
            priceRes,
            cardId,
            onUnlock
        )
    }
}
