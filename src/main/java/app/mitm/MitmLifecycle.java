/*
 * Two-call contract for starting and stopping a component.
 */
package app.mitm;

public interface MitmLifecycle {
    void start();

    void stop();
}
