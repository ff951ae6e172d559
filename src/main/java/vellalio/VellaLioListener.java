/*
 * Declares a listener notified with a VellaLioStatus2 value.
 */
package vellalio;

public interface VellaLioListener {
    void onStatusChanged(VellaLioStatus2 status);
}
