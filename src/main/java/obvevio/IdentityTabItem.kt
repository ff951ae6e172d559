/*
 * Wraps the fragment's TabTitle composable, so a title, an active flag and an enabled flag can be
 * rendered as one invokable object.
 */
package obvevio

import androidx.compose.runtime.Composable

class IdentityTabItem(
    private val fragment: ObveVioFragment,
    private val title: String,
    private val isActive: Boolean,
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        fragment.TabTitle(title, isActive, isEnabled)
    }
}
