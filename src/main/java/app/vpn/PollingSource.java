/*
 * Marker subtype of ObservableSource that declares no members of its own.
 */
package app.vpn;

public interface PollingSource extends ObservableSource {
}
