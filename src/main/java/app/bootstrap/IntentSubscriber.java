/*
 * Serves as the start-up action of the Single built in IntentStreamSource.observeIntents(),
 * running once per subscription.
 */
package app.bootstrap;

import app.deeplinks.IntentSource;
import reactive.observers.ValueSubscriber;
import app.subscriptions.SubscriberCallback;

public final class IntentSubscriber implements rx.Single.h_2 {
  public final IntentStreamSource source;

  public IntentSubscriber(IntentStreamSource source) {
    this.source = source;
  }

  @Override
  public final void call(Object obj) {
    ValueSubscriber subscriber = (ValueSubscriber) obj;
    SubscriberCallback callback = new SubscriberCallback(subscriber, 1);
    IntentSource.SessionRequest request = IntentSource.sessionRequest(null);
    // Assigned before start() so the request already holds the subscriber's callback when it
    // begins. The request object is not kept after this method returns.
    request.callback = callback;
    request.start();
  }
}
