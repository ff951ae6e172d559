package app.toggle;

import rx.p_2;

/**
 * A setting that can be switched on or off through one setter.
 */
public interface Toggle {

    /**
     * Set a new toggle state
     *
     * @param enabled new toggle state's bool
     */
    p_2<Boolean> setEnabled(boolean enabled);
}
