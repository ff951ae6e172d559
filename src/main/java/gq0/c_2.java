/*
 * Abstract subject type that combines cp0.a_2 with the PushSubject callbacks.
 */
package gq0;

import reactive.PushSubject;

public abstract class c_2<T> extends cp0.a_2<T> implements PushSubject<T> {
}
