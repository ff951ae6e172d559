package app.device;

/**
 * Contract for components that can be cleared/reset.
 *
 */
public interface Clearable {

    /**
     * Returns nothing, so callers cannot tell whether anything was cleared.
     */
    void clear();
}
