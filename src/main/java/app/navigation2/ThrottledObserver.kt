/*
 * Observer that hands each change to a ThrottledEmitter, which passes a given value on at most
 * once in any 2000 ms window. Equality follows the wrapped emitter.
 */
package app.navigation2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ThrottledObserver(listener: ThrottledEmitter) : Observer<Any>, FunctionAdapter {
  val listener: (Any) -> Unit = listener

  override fun onChanged(obj: Any) {
    listener.invoke(obj)
  }

  override fun getFunctionDelegate(): Function<*> {
    return listener
  }

  override fun equals(other: Any?): Boolean {
    return other is Observer<*> && other is FunctionAdapter && listener == other.getFunctionDelegate()
  }

  override fun hashCode(): Int = listener.hashCode()
}
