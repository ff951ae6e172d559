/*
 * Provides a composable canvas whose caller draws through a TintedDrawScope, which wraps the
 * canvas draw scope together with the theme's surface color. NoOpAction supplies the default click
 * handler.
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.di.components.applyAlpha

/**
 * Full-size canvas that first fills itself with the half-transparent surface color and then lets
 * [onDraw] draw on top. Taps invoke [onClick] without a visual indication.
 */
object DrawCanvas {
    @Composable
    fun drawCanvas(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = NoOpAction,
        onDraw: TextDrawScope.() -> Unit,
    ) {
        // Read during composition because the draw lambda runs outside composition and cannot
        // access MaterialTheme.
        val surfaceColor = MaterialTheme.colorScheme.surface
        val sizablePartialModifier =
            modifier.fillMaxSize()
                .applyAlpha(0.99f)
        // Remembered so the same interaction source survives recompositions instead of being
        // recreated each time.
        val interactionSource = remember { MutableInteractionSource() }
        Canvas(
            modifier =
                sizablePartialModifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
        ) {
            drawRect(surfaceColor.copy(alpha = 0.5f))
            onDraw(TintedDrawScope(this, surfaceColor))
        }
    }

    /**
     * A named object instead of a lambda literal, so the default is one stable instance.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
}
