/*
 * Shows a one-time showcase highlight of the identity card, fading in half a second after it
 * enters composition and fading out on tap. The composable passes the identity card bounds from
 * the given state to the showcase's draw block.
 */
package dashboard2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import components.ActiveArmorShowcase
import components.showcaseHighlight
import kotlinx.coroutines.delay

@Composable
fun CategoryDashboardMyIdentityShowcase(
    state: CategoryDashboardShowcaseState,
    modifier: Modifier = Modifier
) {
    // Starts hidden so the first frame shows nothing, and remember keeps the flag across
    // recompositions.
    var visible by remember {
        mutableStateOf(false)
    }

    // The Unit key runs this once each time the composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        delay(500) // show the showcase after a short delay
        visible = true // trigger animation
    }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ActiveArmorShowcase(
            onTap = {
                visible = false
            }
        ) {
            drawLine(state.myIdentityCardBounds, showcaseHighlight, 1f)
        }
    }
}
