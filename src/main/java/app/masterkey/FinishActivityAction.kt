/*
 * A no-argument callback that finishes the activity it was constructed with.
 */
package app.masterkey

import androidx.activity.ComponentActivity

class FinishActivityAction(
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
