/*
 * Suspends until the blocking repository's caller-info stream, run on that repository's
 * schedulers, finishes as an awaitable; the value it produces is dropped.
 */
package app.calldetails

import coroutines.await
import reactive.toAwaitable

class ContactUpdatedObserver(
  private val viewModel: CallDetailsViewModel
) {

  suspend fun onContactUpdated() {
    val repository = viewModel.blockingRepository
    toAwaitable(
      repository.dataSource.observeCallerInfo()
        .subscribeOn(repository.subscribeScheduler)
        .observeOn(repository.observeScheduler)
    ).await()
  }

}
