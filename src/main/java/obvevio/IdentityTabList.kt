/*
 * Delegates to the fragment's Indicator composable and passes the Material3 tab positions and the
 * selected index through unchanged.
 */
package obvevio

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

class IdentityTabList(
    private val fragment: ObveVioFragment,
    private val items: List<TabPosition>,
    private val selectedIndex: Int,
) {
    @Composable
    operator fun invoke() {
        fragment.Indicator(items, selectedIndex)
    }
}
