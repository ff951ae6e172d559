/*
 * Declares an empty interface that has no methods at all.
 */
package vellalio;

public interface VellaLioMarker {
}
