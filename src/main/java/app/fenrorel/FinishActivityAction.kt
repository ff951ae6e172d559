/*
 * Wraps an activity as a no-argument callback that finishes it when invoked.
 */
package app.fenrorel

import androidx.activity.ComponentActivity

import kotlin.Unit

internal class FinishActivityAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }

}
