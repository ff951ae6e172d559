package app.device2;

/**
 * Provides a string value
 */
public interface ValueProvider {
    /**
     * The provided value
     */
    String getValue();
}
