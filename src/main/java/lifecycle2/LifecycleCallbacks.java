/*
 * Two no-argument hooks, onStart and onStop, that return nothing.
 */
package lifecycle2;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();
}
