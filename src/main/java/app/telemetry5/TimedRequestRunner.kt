package app.telemetry5

import app.result.ResourceState
import app.sync.model.Action
import app.sync.model.ErrorSource
import app.sync.model.FixedPolicy
import app.sync.model.WaitMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import socialmedia.monitoring.MonitoringAction
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.TimedValue
import kotlin.time.toDuration

/** Execute tasks and report performance of executed tasks */
class TimedRequestRunner(
  private val listeners: List<EventReporter>,
  dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
  private val scope = CoroutineScope(dispatcher)

  /** Notify listeners about input tasks */
  fun notifyListeners(action: Action) {
    // Duration is null because nothing has run yet.
    listeners.forEach { it.reportCall(action, null) }
  }

  /**
   * Run [block] for [request] and wait for its termination state.
   * Report request timings to listeners
   * @return the termination state returned by [block]
   */
  suspend fun execute(request: MonitoringAction, block: suspend () -> ResourceState<out Any?>): ResourceState<out Any?> {
    // Monotonic time keeps the measured duration unaffected by wall-clock changes.
    val mark = TimeSource.Monotonic.markNow()
    val result = block()
    val duration = mark.elapsedNow()

    // Other results are not reported, and errors only when they map to a completion result.
    if (result is ResourceState.SuccessState) {
      listeners.forEach { it.reportCall(request, duration) }

    } else if (result is ResourceState.ErrorState) {
      (result.error as? ErrorSource)?.toCompletionResult()?.let { reason ->
        listeners.forEach { it.reportCancellation(reason, request, duration) }
      }
    }

    return result
  }

  companion object {
    /** Reporter used by [log] */
    private val logger = AsyncEventReporter()

    /** Report a [message] with its [timeMillis] duration */
    fun log(timeMillis: Duration, message: String) {
      logger.reportCall(StringSource(message), timeMillis)
    }

    /** Await for first emission of [source]. If [timeMillis] time passed,
     * report operation expiration and keep waiting
     * @return the termination state and
     * duration passed since the start of the collection
     */
    private suspend fun awaitWithTimeout(
      timeMillis: Duration,
      client: TimedRequestRunner,
      action: Action,
      source: Flow<ResourceState<out Any?>>,
    ): TimedValue<ResourceState<out Any?>> {
      val start = TimeSource.Monotonic.markNow()
      val marks = ArrayList<TimeSource.Monotonic.ValueTimeMark>()
      marks.add(TimeSource.Monotonic.markNow())

      // On timeout the expiration is reported once, then waiting continues without a limit. With
      // the 2-minute timeout and an emission at 3 minutes, the cancellation carries about 2
      // minutes and the returned value about 3.
      val terminateFlow = withTimeoutOrNull(timeMillis) {
        source.first()
      } ?: run {
        marks.add(TimeSource.Monotonic.markNow())
        client.listeners.forEach { it.reportCancellation(FixedPolicy(WaitMode.TIMEOUT), action, marks[1] - marks[0]) }
        source.first()
      }

      return TimedValue(terminateFlow, start.elapsedNow())
    }

    /** Collect the flow from [flowFactory] while request is in loading state.
     * Wait for termination state emission or reporter timeout and
     * report operation performance to [client]
     * @return flow of states that ends with the first non-loading state
     */
    fun collectWithTimeout(
      client: TimedRequestRunner,
      action: Action,
      flowFactory: () -> Flow<ResourceState<out Any?>>,
    ): Flow<ResourceState<out Any?>> {
      // Every collection uses this fixed 2-minute limit.
      val timeout = 2.toDuration(DurationUnit.MINUTES)
      // A throwing factory becomes a single error emission, so callers always receive a flow.
      val stateFow: Flow<ResourceState<out Any?>> = try {
        flowFactory.invoke()
      } catch (e: Exception) {
        flow { emit(ResourceState.ErrorState(e)) }
      }
      // Eager sharing starts the upstream once in client.scope, shared by the caller and the
      // timing coroutine. Replay 1 lets the later subscriber see the latest state. The flow ends
      // after emitting the first non-loading state.
      val resource = stateFow
        .catch { emit(ResourceState.ErrorState(it)) }
        .shareIn(scope = client.scope, started = SharingStarted.Eagerly, replay = 1)
        .transformWhile { emit(it); it is ResourceState.LoadingState }

      // Only the first state received is checked; a loading state matches neither branch and
      // nothing is reported.
      client.scope.launch {
        val (terminationState, duration) = awaitWithTimeout(timeout, client, action, resource)

        if (terminationState is ResourceState.SuccessState) {
          client.listeners.forEach { it.reportCall(action, duration) }

        } else if (terminationState is ResourceState.ErrorState) {
          (terminationState.error as? ErrorSource)?.toCompletionResult()?.let { reason ->
            client.listeners.forEach { it.reportCancellation(reason, action, duration) }
          }
        }
      }

      return resource
    }

    class StringSource(val message: String) : Action {
      override fun label(): String {
        return message
      }
    }
  }
}
