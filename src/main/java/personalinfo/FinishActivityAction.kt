/*
 * A no-argument callback that finishes the held activity when invoked, usable as a click handler.
 */
package personalinfo

import androidx.activity.ComponentActivity

class FinishActivityAction(activity: ComponentActivity) : Function0<kotlin.Unit> {
    val activity: ComponentActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        this.activity.finish()
    }
}
