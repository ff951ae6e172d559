/*
 * Contract for exposing a stream of Intents as an RxJava Observable.
 */
package app.navigation3;

import android.content.Intent;

import rx.Observable;

public interface IntentStreamSource {
    Observable<Intent> observeIntents();
}
