/*
 * Marker interface with no methods for the findings a sink receives.
 */
package app.assets;

public interface Finding {
}
