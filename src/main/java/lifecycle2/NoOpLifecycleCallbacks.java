/*
 * Implements both lifecycle hooks with empty bodies, so calling them has no effect.
 */
package lifecycle2;

public final class NoOpLifecycleCallbacks implements LifecycleCallbacks {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }
}
