package app.util;

/**
 * Exposes current availability and the connection state object.
 */
public interface ConnectivitySource {
    boolean isAvailable();

    rx.subjects.BehaviorSubject getConnectionState();
}
