package timing;

/**
 * Asks again for the pushed signing key details, while the snap token request waits for them.
 */
public interface Timer {
    void request();
}
