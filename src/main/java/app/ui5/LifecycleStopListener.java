/*
 * Lifecycle observer that marks the card host inactive. It does not check the event, so every
 * lifecycle change it receives, not only a stop, does this.
 */
package app.ui5;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStopListener
implements LifecycleEventObserver {
    public final CardItemClickHandler.Host host;

    public LifecycleStopListener(CardItemClickHandler.Host host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        this.host.setActive(false);
    }
}
