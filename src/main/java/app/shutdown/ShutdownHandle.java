/*
 * Contract for something that reports whether it is active and can be shut down, with a listener
 * that receives a boolean result.
 */
package app.shutdown;

public interface ShutdownHandle {
    public boolean isActive();

    public void shutdown();

    public static interface Listener {
        public void onResult(boolean result);
    }
}
