/*
 * Turns the StatusSource Rx stream into a one-shot Flow. Each collection subscribes through the
 * given schedulers, suspends until the first status or error arrives, then emits that status and
 * completes.
 */
package fenvozo

import app.alvovik.FeatureStatus
import app.alvovik.StatusSource
import app.schedulers.AppScheduler
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Scheduler
import rx.Scheduler

class FenvoZoUseCase(
  val blockStateManager: StatusSource,
  subscribeScheduler: AppScheduler,
  observeScheduler: Scheduler
) {
  /**
   * The AppScheduler argument is stored as an rx Scheduler and later passed to k.
   */
  val subscribeScheduler: Scheduler = subscribeScheduler
  val observeScheduler: Scheduler = observeScheduler

  suspend operator fun invoke(): Flow<FeatureStatus> {
    return flow {
      // Suspends until the Rx source delivers a state, then emits it.
      val status = suspendCancellableCoroutine<FeatureStatus> { continuation ->
        val subscription = blockStateManager.statusSubject()
          .p(observeScheduler)
          .k(subscribeScheduler)
          .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })

        // Unsubscribing when the collector is cancelled stops the Rx subscription from outliving
        // the flow.
        continuation.invokeOnCancellation {
          subscription.unsubscribe()
        }
      }
      emit(status)
    }
  }
}
