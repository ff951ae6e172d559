package feature.gate;

import rx.Single;

/**
 * A toggle with a synchronous read and a setter that returns a Single of Boolean.
 */
public interface ToggleGate {
    boolean isEnabled();

    Single<Boolean> setEnabled(boolean enabled);
}
