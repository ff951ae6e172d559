/*
 * Single-method contract for objects returned to a starting state by reset().
 */
package actions;

public interface Resettable {

    void reset();
}
