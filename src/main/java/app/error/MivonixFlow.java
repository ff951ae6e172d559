/*
 * Exposes one RxJava publish subject that emits outcomes carrying reputation request data.
 */
package app.error;

import app.permissions.Feature;

import app.result.Outcome;

import io.reactivex.rxjava3.subjects.PublishSubject;

public interface MivonixFlow extends Feature {
    PublishSubject<Outcome<ReputationRequestData>> getUpdates();
}
