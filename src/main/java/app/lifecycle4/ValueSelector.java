/*
 * Func1 that ignores its argument and returns the Activity of the lifecycle event it was built
 * with; every selector value gives the same result.
 */
package app.lifecycle4;

import lifecycle.ActivityLifecycleEvent;

public final class ValueSelector implements rx.functions.Func1 {
    public final int selector;
    public final ActivityLifecycleEvent source;

    public ValueSelector(ActivityLifecycleEvent source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.selector) {
            case 0:
                return this.source.getActivity();
            default:
                return this.source.getActivity();
        }
    }
}
