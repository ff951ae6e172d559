/*
 * Generic interface with no members; it declares only the type parameter R.
 */
package app.lazy;

public interface ValueProvider<R> {
}
