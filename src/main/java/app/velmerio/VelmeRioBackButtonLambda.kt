/*
 * Renders a test-tagged up button in the surface colour that, on click, runs the callback held in
 * the given State.
 */
package app.velmerio

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton

class VelmeRioBackButtonLambda(
    val backClickState: State<() -> Unit>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.testTag("VelmeRioBackButton")
        UpIconButton(
            _modifier = modifier,
            colorFilterParam = MaterialTheme.colorScheme.surface,
            onUpClick = remember(backClickState) {
                {
                    // The State is read only at click time, so a replaced callback is picked up;
                    // remember keyed on the State object keeps this lambda across recompositions.
                    backClickState.value()
                }
            },
        )
    }
}
