package subscription.removal;

import app.rx.functions.b_2;

public final class NoOpVoidAction<T> implements b_2 {
    public static final NoOpVoidAction INSTANCE = new NoOpVoidAction<>();

    @Override // z01.b_2
    public final void call(Object o) {
        // Only null passes this cast; any other argument throws ClassCastException.
        Void v = (Void) o;
    }
}
