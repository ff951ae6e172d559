/*
 * Reports app foreground state as a current snapshot or as a stream, and is also a Callback.
 */
package app.lifecycle2;

import rx.Observable;

import app.init2.Callback;

public interface AppForegroundObserver extends Callback {
    AppForegroundState currentState();

    Observable<AppForegroundState> observeState();
}
