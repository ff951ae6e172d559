/*
 * Empty interface declaring no methods, usable only as a type tag.
 */
package app.markers;

public interface Marker {
}
