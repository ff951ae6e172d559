package app.monitor.ui

import androidx.compose.runtime.Composable

/**
 * Re-invokes [EmptyState] on recomposition
 *
 * @param changedFlags The changed flags for composable recomposition
 */
class ScreenPreviewRenderer(
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // Renders EmptyState with no arguments each time this is invoked.
        EmptyState()
    }
}
