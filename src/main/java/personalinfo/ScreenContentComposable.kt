/*
 * Draws an up button whose click runs FinishActivityAction on the activity passed to the
 * constructor.
 */
package personalinfo

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

internal class ScreenContentComposable(private val activity: ComponentActivity) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            clickAction = FinishActivityAction(activity = activity)
        )
    }
}
