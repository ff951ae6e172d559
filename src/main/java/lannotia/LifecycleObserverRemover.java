package lannotia;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.z_2;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.d_2;

public final class LifecycleObserverRemover implements DisposableEffectResult {

    public final NavBackStackEntry entry;
    public final z_2 observer;

    public LifecycleObserverRemover(NavBackStackEntry navBackStackEntry, d_2 lifecycleObserver) {
        this.entry = navBackStackEntry;
        this.observer = lifecycleObserver;
    }

    /**
     * On dispose, passes the stored observer to the entry's i.d call; nothing else is released.
     */
    public final void dispose() {
        this.entry.i.d(this.observer);
    }
}
