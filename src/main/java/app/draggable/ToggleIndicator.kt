package app.draggable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui2.Dimens

/**
 * Toggle indicator composable that shows an outer circle (or a cutout shape) behind a bordered inner circle
 * and a circular progress indicator.
 * Setting `checked` to true mirrors the outer shape horizontally.
 * If `dimmed` is set to true, the indicator will be drawn at half-opacity _unless_ the indicator has been `disabled`.
 */
@Composable
fun ToggleIndicator(
    checked: Boolean? = false,
    cutout: Boolean? = true,
    disabled: Boolean? = false,
    dimmed: Boolean? = false,
) {
    val density = LocalDensity.current
    // Shapes work in pixels, so the cutout width is the same Dimens.Dp40Alt size as the box,
    // converted for the current density.
    val cutoutWidth = with(density) { Dimens.Dp40Alt.toPx() }
    // The arc cutout is used only when neither cutout nor disabled is true; a null flag counts as
    // not true.
    val outerCircleShape =
        if (cutout != true && disabled != true) ArcCutoutShape(cutoutWidth) else CircleShape

    // Dimming needs disabled to be exactly false, so a null disabled keeps full opacity even when
    // dimmed is true.
    Box(
        modifier =
            Modifier
                .size(Dimens.Dp40Alt)
                .alpha(alpha = if (dimmed == true && disabled == false) 0.5f else 1f),
        contentAlignment = Alignment.Center,
    ) {
        // Outer circle
        Canvas(
            modifier =
                Modifier
                    .size(Dimens.Dp40Alt)
                    .scale(
                        scaleX = if (checked == true) -1f else 1f,
                        scaleY = 1f,
                    )
                    .background(MaterialTheme.colorScheme.surface, outerCircleShape),
        ) {
            drawArc(
                color = MaterialTheme.colorScheme.surface,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = true,
            )
        }

        // Inner circle
        Canvas(
            modifier = Modifier.size(35.dp).border(
                width = 4.dp,
                color = MaterialTheme.colorScheme.primary,
                shape = CircleShape,
            ),
        ) {
            // The surface fill inside the 4-dp border leaves only the ring visible. The Box draws
            // its children in order, so the progress indicator sits on top.
            drawArc(
                color = MaterialTheme.colorScheme.surface,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = true,
            )
        }

        // Progress indicator
        CircularProgressIndicator(
            modifier = Modifier.size(35.dp),
            color = MaterialTheme.colorScheme.onSurface,
            strokeWidth = 4.dp,
        )
    }
}
