/*
 * Exposes two Rx observables, one emitting channel strings and one emitting EntitlementState
 * values.
 */
package app.account3;

import rx.Observable;

import entitlement2.EntitlementState;

public interface AccountObservables
{
    Observable<String> observeChannels();

    Observable<EntitlementState> observeEvents();
}
