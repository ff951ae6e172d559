/*
 * Disposal result whose dispose does nothing, for effects that need no cleanup.
 */
package lannotia;

import androidx.compose.runtime.DisposableEffectResult;

public final class EmptyDisposable implements DisposableEffectResult {
    public final void dispose() {
    }
}
