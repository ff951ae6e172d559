/*
 * Disposable Compose effect that clears window flag 8192 on dispose; a null window makes dispose
 * do nothing.
 */
package alerts;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class SecureWindowEffect implements DisposableEffectResult {
    public final Window window;

    public SecureWindowEffect(Window window) {
        this.window = window;
    }

    @Override
    public final void dispose() {
        Window window = this.window;
        if (window != null) {
            window.clearFlags(8192);
        }
    }
}
