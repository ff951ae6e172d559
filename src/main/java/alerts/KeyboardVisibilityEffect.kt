/*
 * Acts as a DisposableEffect body: each call registers a fresh KeyboardVisibilityListener that
 * sets keyboardState to Opened or Closed on every global layout.
 */
package alerts

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class KeyboardVisibilityEffect(
    private val view: View,
    private val keyboardState: MutableState<DrawerState>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val listener = KeyboardVisibilityListener(view, keyboardState)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Receives the same view and listener instance registered above.
        return GlobalLayoutEffect(view, listener)
    }
}
