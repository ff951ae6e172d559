/*
 * Disposable Compose effect that removes a global-layout listener from the view's current tree
 * observer on dispose. The listener is a KeyboardVisibilityListener, stored through the
 * OnGlobalLayoutListener type.
 */
package alerts;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.DisposableEffectResult;

public final class GlobalLayoutEffect implements DisposableEffectResult {
    public final View view;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public GlobalLayoutEffect(View view, KeyboardVisibilityListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
