/*
 * Runs a callback on every ON_RESUME lifecycle event and ignores all other events.
 */
package app.safebrowsing;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class ResumeObserver implements LifecycleEventObserver {
    public final State onResume;

    public ResumeObserver(State state) {
        this.onResume = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The State is read at each event, so its current value is the one invoked; that value
        // must be a Function0, otherwise the cast throws a ClassCastException.
        switch (event) {
            case ON_RESUME:
                ((Function0) this.onResume.getValue()).invoke();
                break;
            default:
                break;
        }
    }
}
