/*
 * Supplies a CompositeKey; getKey is declared to throw IllegalStateException.
 */
package account2;

public interface KeyProvider {
     CompositeKey getKey() throws IllegalStateException;
}
