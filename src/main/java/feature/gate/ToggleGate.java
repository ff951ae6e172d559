package feature.gate;

import rx.p_2;

/**
 * A toggle with a synchronous read and a setter that returns a p_2 of Boolean.
 */
public interface ToggleGate {
    boolean isEnabled();

    p_2<Boolean> setEnabled(boolean enabled);
}
