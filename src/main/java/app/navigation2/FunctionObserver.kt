/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash follow the wrapped function,
 * so two wrappers around the same function compare equal.
 */
package app.navigation2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val listener: (T) -> Unit) : Observer<T>, FunctionAdapter {
  override fun onChanged(obj: T) {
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
