package app.ui2

import androidx.compose.runtime.Composable

/**
 * Composable content that shows [content] inside [ThemedContent].
 */
class ContentLambda(private val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every call wraps the content in ThemedContent.
        ThemedContent(content)
    }
}
