/*
 * Cancellable scan session contract: a mutable status flow, a failure observer of type l1_2, an
 * active check, a cancel, and a status request with a caller-chosen force flag that emits
 * subscription status resource states.
 */
package app.error;

import app.flags.Failure;

import app.flags.SubscriptionStatusData;

import app.result.ResourceState;

import app.task.Cancellable;

import kotlinx.coroutines.flow.Flow;

import vt0.l1_2;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface MivonixScanSession extends Cancellable {
    MutableStateFlow getStatusFlow();

    l1_2<Failure> observeFailure();

    void cancel();

    boolean isActive();

    Flow<ResourceState<String, SubscriptionStatusData>> requestStatus(boolean force);
}
