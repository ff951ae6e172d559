package app.error;

import app.permissions.Feature;

import app.result.Outcome;

import rx.subjects.b_2;

public interface MivonixFlow extends Feature {
    /**
     * Each update is an Outcome that wraps ReputationRequestData.
     */
    b_2<Outcome<ReputationRequestData>> getUpdates();
}
