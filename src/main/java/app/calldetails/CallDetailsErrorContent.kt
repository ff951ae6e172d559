package app.calldetails

import androidx.compose.runtime.Composer
import app.ui2.UpIconButton

/** Up button that runs [onRetry] when clicked. */
private class CallDetailsErrorContent(
    private val onRetry: () -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * The click goes straight to onRetry; nothing else is done here.
     */
    override fun invoke(composer: Composer, changed: Int) {
        UpIconButton(onClick = onRetry)
    }
}
