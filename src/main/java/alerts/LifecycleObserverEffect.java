package alerts;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.ui.platform.r2_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.z_2;

public final class LifecycleObserverEffect implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final z_2 observer;

    public LifecycleObserverEffect(LifecycleOwner owner, r2_2 observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // Acts on the owner's current lifecycle with the same observer instance that was given to
        // the constructor.
        owner.getLifecycle().d(observer);
    }
}
