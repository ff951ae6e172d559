package app.masterkey

import androidx.activity.ComponentActivity

private class FinishActivityAction(
    private val activity: ComponentActivity,
) : () -> Unit {
    /**
     * Finishes the whole activity, not just the current navigation destination.
     */
    override fun invoke() {
        activity.finish()
    }
}
