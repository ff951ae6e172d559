package app.telemetry5

import app.sync.model.TimedValue
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The SDK's timing events: the event reporter emits the name and duration of each timed call here.
 */
internal object Services {
    val events = MutableSharedFlow<TimedValue>()
}
