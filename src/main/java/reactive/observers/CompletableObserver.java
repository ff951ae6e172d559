/*
 * The three callbacks a completable source signals: subscription, error and completion.
 */
package reactive.observers;

public interface CompletableObserver {

    void onSubscribe(Subscription subscription);

    void onError(Throwable throwable);

    void onCompleted();
}
