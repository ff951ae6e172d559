/*
 * Turns one intent session request into an Observable. IntentSubscriber starts the request,
 * IntentSourceFunction runs as a side effect on the result, and IntentRouteFunction maps that
 * result before the Single is converted. A Single emits at most one value, so each subscription to
 * observeIntents() yields one intent or an error. Each new subscription starts a new request.
 */
package app.bootstrap;

import android.content.Intent;

import app.callbacks.IntentSourceFunction;
import app.deeplinks.IntentSource;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.navigation3.PreferencesHolder;
import app.navigation3.RouteResolver;

import com.peltara.shaded.slf4j.Logger;

import rx.Observable;

public final class IntentStreamSource implements app.navigation.IntentStreamSource {

  public static final Logger LOG = LoggerFactory.getLogger(IntentStreamSource.class.getName());

  public final RouteResolver routeResolver;
  public final IntentSource intentSource;
  public final PreferencesHolder preferencesHolder;

  public IntentStreamSource(RouteResolver routeResolver, IntentSource intentSource,
      PreferencesHolder preferencesHolder) {
    this.routeResolver = routeResolver;
    this.intentSource = intentSource;
    this.preferencesHolder = preferencesHolder;
  }

  @Override
  public final Observable<Intent> observeIntents() {
    IntentSubscriber subscriber = new IntentSubscriber(this);
    return (new rx.Single<>(subscriber)
        .doOnSuccess(new IntentSourceFunction(this, 1))
        .map(new IntentRouteFunction(this, 0))).toObservable();
  }

  public static final class IntentStreamException extends Exception {
    public IntentStreamException(String s) {
      super(s);
    }
  }
}
