/*
 * An abstract observable base that requires subclasses to implement a Disposable-callback
 * subscribe method and a dispose method.
 */
package app.reactive;

import observables.BaseObservable;

import app.disposables.Disposable;

import functions.Callback;

public abstract class AbstractObservable<T> extends BaseObservable<T> {
  public abstract void subscribe(Callback<? super Disposable> callback);

  public abstract void dispose();
}
