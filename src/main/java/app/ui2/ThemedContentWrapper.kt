/*
 * Makes a composable lambda that renders the given content inside ThemedContent whenever it is
 * invoked.
 */
package app.ui2

import androidx.compose.runtime.Composable

class ThemedContentWrapper(private val content: @Composable () -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ThemedContent(
            content = content,
        )
    }
}
