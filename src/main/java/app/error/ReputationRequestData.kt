/*
 * Groups a URL, its safe-search flag and the observer that receives the request's Outcome.
 */
package app.error

import rx.observers.DisposableObserverBase
import app.parcel.ResponsePayload
import app.result.Outcome

data class ReputationRequestData(
    val url: String,
    val isSafeSearchRequest: Boolean,
    val resultObserver: DisposableObserverBase<Outcome<ResponsePayload>>,
)
