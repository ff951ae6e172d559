/*
 * Composables that draw a slider's track and thumb. drawTrack strokes a full-width horizontal line
 * through the canvas center, ordered by layout direction, using the given brush when enabled and a
 * faded onSurface color when disabled. thumb builds a circular spacer sized from
 * ExposedDropdownSize constants, attaches an unbounded ripple tied to the interaction source,
 * fills it with the theme surface color and outlines it. A launched effect on the same source
 * keeps a list of the press and drag interactions still in progress.
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.k_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.LayoutDirection
import app.theme.getSurfaceColor

object SliderDefaults {


    /**
     * The canvas height and the stroke width both come from ExposedDropdownSize.MIN_HEIGHT, so a
     * line drawn through center.y fills the canvas vertically.
     */
    @Composable
    fun drawTrack(
        brush: Brush,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) { val height = ExposedDropdownSize.MIN_HEIGHT
        // Read here in composition because MaterialTheme cannot be read inside the Canvas draw
        // lambda; the 38% alpha color is used only on the disabled branch.
        val inactiveTrackColor = (MaterialTheme.colorScheme.onSurface).copy(alpha = 0.38f)
        val actualModifier = modifier.fillMaxWidth(1.0f).height(height)
        Canvas(modifier = actualModifier) {
            val isRtl = layoutDirection == LayoutDirection.Rtl
            val sliderLeft =
                Offset(0f, center.y)
            val sliderRight =
                Offset(size.width, center.y)
            // In right-to-left layouts start and end swap, so the line runs from the right edge to
            // the left; the endpoints are the same, only the direction changes.
            val sliderStart = if (isRtl) sliderRight else sliderLeft
            val sliderEnd = if (isRtl) sliderLeft else sliderRight
            // Converts the Dp height with the canvas density, so a height of 4.dp at density 2
            // would give an 8px stroke.
            val trackStrokeWidth = height.toPx()
            // When disabled, the brush argument is ignored and the flat faded color is drawn
            // instead.
            if (enabled) {
                drawLine(
                    brush,
                    sliderStart,
                    sliderEnd,
                    trackStrokeWidth,
                    cap = StrokeCap.b
                )
            } else {
                drawLine(
                    color = inactiveTrackColor,
                    start = sliderStart,
                    end = sliderEnd,
                    strokeWidth = trackStrokeWidth,
                    cap = StrokeCap.b
                )
            }}
    }


    /**
     * Draws the thumb as a circle; the same interactionSource is passed to k_2.a and to the ripple
     * indication, so the ripple follows the interactions that source emits.
     */
    @Composable
    fun thumb(
        interactionSource: MutableInteractionSource,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
    ) {
        // Tracks the press and drag interactions that are currently in progress.
        val interactions = remember { mutableStateListOf<Interaction>() }
        // Keyed on interactionSource, so collection restarts if a different source is passed in;
        // Release, Cancel and Stop events remove their matching Press or Start by reference,
        // leaving only the ongoing ones.
        LaunchedEffect(interactionSource) {
            // collect suspends for the lifetime of the effect, and interaction types not matched
            // by the when are ignored.
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    is DragInteraction.Start -> interactions.add(interaction)
                    is DragInteraction.Stop -> interactions.remove(interaction.start)
                    is DragInteraction.Cancel -> interactions.remove(interaction.start)
                }
            }
        }
        // Size is applied before the ripple, background and border, so all three fit the
        // thumb-sized box, and the border is painted over the circular fill.
        Spacer(
            k_2.a(
                interactionSource,
                modifier.size(ExposedDropdownSize.THUMB_SIZE).indication(
                    interactionSource = interactionSource,
                    indication = rememberRipple(bounded = false, radius = ExposedDropdownSize.RIPPLE_RADIUS)
                )
            ).background(MaterialTheme.getSurfaceColor(), CircleShape).border(
                width = ExposedDropdownSize.BORDER_WIDTH,
                color =  if (enabled) MaterialTheme.colorScheme.onSurface else
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                shape = CircleShape
            )
        )
    }


}
