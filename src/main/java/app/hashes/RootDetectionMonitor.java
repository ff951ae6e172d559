package app.hashes;

/**
 * Starts and stops root detection.
 */
public interface RootDetectionMonitor {

    /**
     * Neither method returns a result, so callers cannot tell whether the start or stop took
     * effect.
     */
    public abstract void start();

    public abstract void stop();
}
