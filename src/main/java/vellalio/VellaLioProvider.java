/*
 * Declares a source that returns the current VellaLioStatus.
 */
package vellalio;

public interface VellaLioProvider {
    VellaLioStatus getStatus();
}
