/*
 * Composable wrapper that renders a TabBox from the stored text, click handler and enabled flag.
 */
package app.calls.dashboard

import androidx.compose.runtime.Composable

internal class ComposeLambda(
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TabBox(text, onClick, enabled)
    }
}
