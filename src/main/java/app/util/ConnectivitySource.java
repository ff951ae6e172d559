package app.util;

/**
 * Exposes current availability and the connection state object.
 */
public interface ConnectivitySource {
    boolean isAvailable();

    i11.a_2 getConnectionState();
}
