/*
 * Declares an empty interface that adds no methods of its own.
 */
package data.category;

public interface Marker {
}
