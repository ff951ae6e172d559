package evlavan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

/**
 * Content that shows an up icon button sending events to [onClick].
 *
 * @property onClick Receives the events raised by the button.
 */
class ActionCallbackContent(
    private val onClick: (ScreenEvent) -> Unit,
) {
    // Remember the click handler so it is only recreated when [onClick] changes
    @Composable
    operator fun invoke() {
        // Keyed on onClick so the view model is rebuilt only when the callback changes, not on
        // every recomposition.
        val masterKeyViewModel = remember(onClick) { MasterKeySetupViewModel(onClick) }
        UpIconButton(onClick = masterKeyViewModel)
    }
}
