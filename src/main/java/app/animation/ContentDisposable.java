/*
 * Cleans up a keyed entry when a disposable effect is disposed: dispose calls remove(key) on map
 * and on scope.e.
 */
package app.animation;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.compose.animation.g_2;

public final class ContentDisposable implements DisposableEffectResult {
    public final d1.l_2 map;
    public final Object key;
    public final g_2 scope;

    public ContentDisposable(d1.l_2 map, Object key, g_2 scope) {
        this.map = map;
        this.key = key;
        this.scope = scope;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // map is handled first, so an exception from that remove skips the removal from scope.e.
        this.map.remove(this.key);
        this.scope.e.remove(this.key);
    }
}
