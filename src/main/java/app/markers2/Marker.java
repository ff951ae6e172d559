/*
 * Interface with no members; it declares no methods and no type parameters.
 */
package app.markers2;

public interface Marker {
}
