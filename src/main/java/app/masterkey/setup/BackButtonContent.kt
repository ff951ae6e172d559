/*
 * Renders the setup screen's up button as a composable class. Pressing the button finishes the
 * host activity. Each time the button is laid out, its coordinates are written into a shared state
 * holder that other code can read.
 */
package app.masterkey.setup

import androidx.activity.ComponentActivity
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton
import theme.primaryColor

internal class BackButtonContent(
    private val coordinatesState: MutableState<LayoutCoordinates?>,
    private val activity: ComponentActivity
) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            Modifier
                .testTag("MasterKeySetupScreenBackButton")
                .onGloballyPositioned(
                    remember(coordinatesState) { LayoutCoordinatesCapture(coordinatesState) }
                ),
            t4_2.primaryColor,
            FinishActivityAction(activity)
        )
    }
}
