/*
 * Holds shared action helpers: a no-op for all three action interfaces, and an adapter that runs
 * an Action0 where an Action1 is expected.
 */
package app.rx.functions;

public final class Actions {
    /**
     * Every call form ignores its arguments, so EMPTY serves as an empty callback of any arity.
     */
    public static final class NoOpFunctions<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Action0, Action1<T0>, Action2<T0, T1> {

        @Override
        public final void call() {
        }

        @Override
        public final void call(T0 t0) {
        }

        @Override
        public final void call2(T0 t0, T1 t1) {
        }
    }

    public static final class ActionAdapter<T> implements Action1<T> {
        public final Action0 action;

        public ActionAdapter(Action0 action) {
            this.action = action;
        }

        @Override
        public final void call(T t) {
            // The argument t is discarded.
            action.call();
        }
    }

    public static final NoOpFunctions EMPTY = new NoOpFunctions<>();
}
