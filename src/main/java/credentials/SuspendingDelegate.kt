/*
 * Forwards each emitted value to delegate, cast to Initialized or as null when it is another type;
 * delegate must be assigned before the first emit.
 */
package credentials

import app.account4.StateProvider
import kotlinx.coroutines.flow.FlowCollector

internal class SuspendingDelegate<T> : FlowCollector<T> {
    lateinit var delegate: FlowCollector<StateProvider.InitializationState.Initialized?>
    override suspend fun emit(
        value: T,
    ) {
        return delegate.run {
                  emit(value as? StateProvider.InitializationState.Initialized)
              }
    }
}
