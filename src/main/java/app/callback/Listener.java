/*
 * Single callback, invoked when some piece of work has completed.
 */
package app.callback;

public interface Listener {
    void onComplete();
}
