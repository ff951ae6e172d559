package lannotia;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.navigation.NavBackStackEntry;

public final class LifecycleObserverRemover implements DisposableEffectResult {

    public final NavBackStackEntry entry;
    public final LifecycleObserver observer;

    public LifecycleObserverRemover(NavBackStackEntry navBackStackEntry, LifecycleObserver lifecycleObserver) {
        this.entry = navBackStackEntry;
        this.observer = lifecycleObserver;
    }

    /**
     * On dispose, removes the stored observer from the entry's lifecycle; nothing else is released.
     */
    public final void dispose() {
        this.entry.getLifecycle().removeObserver(this.observer);
    }
}
