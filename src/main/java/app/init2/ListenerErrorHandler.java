/*
 * Error-mapping function that logs a listener failure through its ListenerManager and returns the
 * stream that logAndEmitError produces.
 */
package app.init2;

import rx.functions.Func1;

public final class ListenerErrorHandler implements Func1 {
    public final int kind;
    public final ListenerManager owner;

    public ListenerErrorHandler(ListenerManager listenerManager, int kind) {
        this.kind = kind;
        this.owner = listenerManager;
    }

    @Override // rx.functions.Func1
    public final Object call(Object error) {
        // Kind 0 labels the failure as one of the unordered listeners; any other kind labels it as
        // an ordered listener.
        switch (this.kind) {
            case 0:
                return this.owner.logAndEmitError("Error initializing unordered listeners", (Throwable) error);
            default:
                return this.owner.logAndEmitError("Error initializing ordered listener", (Throwable) error);
        }
    }
}
