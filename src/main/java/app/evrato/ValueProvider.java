/*
 * Single-method contract that yields an untyped value on each get call.
 */
package app.evrato;

public interface ValueProvider {
	Object get();
}
