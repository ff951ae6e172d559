package app.init;

/**
 * Performs one-time initialization.
 */
public interface Initializer {
    /**
     * InitializerImpl makes repeated calls return without acting.
     */
    void initialize();
}
