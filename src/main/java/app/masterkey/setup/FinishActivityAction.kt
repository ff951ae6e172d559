/*
 * Closes the given activity with finish; BackButtonContent uses it as the up button's click
 * action.
 */
package app.masterkey.setup

import androidx.activity.ComponentActivity

internal class FinishActivityAction(
    private val activity: ComponentActivity
) : Function0<Unit> {
    override operator fun invoke() {
        activity.finish()
    }
}
