/*
 * Empty tag interface; Timestamped extends it, so every Timestamped type is also a Marker.
 */
package app.calllog5;

public interface Marker {
}
