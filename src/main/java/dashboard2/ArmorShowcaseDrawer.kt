package dashboard2

import androidx.compose.runtime.State
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import app.ui2.Dimens
import app.ui2.TextDrawScope

/**
 * Draws the showcase highlights: the up button with its message, then the spam card.
 * Each part fades with its own alpha.
 *
 * @param state Current showcase state with bounds
 * @param upButtonAlpha Animation value controlling the up button highlight and message visibility
 * @param spamCardAlpha Animation value controlling the spam card highlight visibility
 */
class ArmorShowcaseDrawer(
    val state: CategoryDashboardShowcaseState,
    val textMeasurer: TextMeasurer,
    val message: String,
    val textStyle: TextStyle,
    val upButtonAlpha: State<Float>,
    val spamCardAlpha: State<Float>,
) : (TextDrawScope) -> Unit {
    /**
     * Both highlights are drawn on every pass. The part whose alpha is 0 is invisible.
     */
    override fun invoke(drawScope: TextDrawScope) {

        // Depict the up button tutorial overlay
        drawScope.drawBox(state.upButtonBounds, upButtonAlpha.value)
        // Draw the up button message
        drawScope.drawText(
            rect = state.upButtonBounds,
            textMeasurer = textMeasurer,
            textContent = message,
            textStyle = textStyle,
            width = Dimens.Dp13,
            height = Dimens.Dp13,
            alpha = upButtonAlpha.value
        )

        // Depict the spam card tutorial overlay
        drawScope.drawLine(state.myIdentityCardBounds, Dimens.Dp12Alt, spamCardAlpha.value)
    }
}
