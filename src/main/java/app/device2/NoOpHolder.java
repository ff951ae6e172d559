package app.device2;

/**
 * An empty holder with no state; NoOpHolderFactory creates a new one per call.
 */
public final class NoOpHolder {

    /**
     * Creates a new NoOpHolder.
     */
    public NoOpHolder() {
    }
}
