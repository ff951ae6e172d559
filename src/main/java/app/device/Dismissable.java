package app.device;

/**
 * Contract for components that can be dismissed.
 *
 */
public interface Dismissable {

    /**
     * Takes no arguments and returns nothing, so implementations decide what dismissing means.
     */
    void dismiss();
}
