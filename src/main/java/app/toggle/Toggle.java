package app.toggle;

import rx.Single;

/**
 * A setting that can be switched on or off through one setter.
 */
public interface Toggle {

    /**
     * Set a new toggle state
     *
     * @param enabled new toggle state's bool
     */
    Single<Boolean> setEnabled(boolean enabled);
}
