/*
 * A payload-free trigger: emit() fires it and events() exposes the resulting stream of Unit
 * values.
 */
package app.action.signal;

import kotlin.Unit;

import rx.Observable;

public interface ActionSignal {

    Observable<Unit> events();

    void emit();
}
