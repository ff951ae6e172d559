/*
 * Single-method contract for objects whose state is dropped by calling clear().
 */
package actions;

public interface Clearable {

    void clear();
}
