/*
 * Emits each value and stops collecting right after the first one matching the predicate, which is
 * emitted too.
 */
package app.telemetry5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

internal fun <T> Flow<T>.filterFlow(predicate: (T) -> Boolean): Flow<T> = transformWhile {
  emit(it)
  !predicate(it)
}
