/*
 * Single-method contract for objects that begin work when start() is called.
 */
package actions;

public interface Startable {
    void start();
}
