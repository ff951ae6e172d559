package app.device;

/**
 * Interface for components whose state can be refreshed.
 *
 */
public interface Refreshable {

    /**
     * Has the same signature as MuteController.refresh, which does not extend this interface.
     */
    void refresh();
}
