/*
 * Declares an empty interface with no methods.
 */
package scanning.api;

public interface DetectionMarker {
}
