/*
 * Renders the title of the Tab entry at tabIndex as active and resolves its string resource
 * through AppUtils. An index outside the Tab entries throws.
 */
package obvevio

import androidx.compose.runtime.Composable
import app.support.AppUtils

class IdentityTabTitle(
    private val fragment: ObveVioFragment,
    private val tabIndex: Int,
) {
    @Composable
    operator fun invoke() {
        fragment.TabTitle(
            title = AppUtils.getString(ObveVioFragment.Tab.entries[tabIndex].titleId),
            isActive = true
        )
    }
}
