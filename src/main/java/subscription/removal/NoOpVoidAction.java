/*
 * Shared stateless Action1 that casts its argument to Void and does nothing with it.
 */
package subscription.removal;

import rx.functions.Action1;

public final class NoOpVoidAction<T> implements Action1 {
    public static final NoOpVoidAction INSTANCE = new NoOpVoidAction<>();

    @Override // rx.functions.Action1
    public final void call(Object o) {
        Void v = (Void) o;
    }
}
