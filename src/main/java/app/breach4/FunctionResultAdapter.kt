/*
 * Adapts a two-argument Kotlin function to Func2 and casts its result according to an integer
 * kind.
 */
package app.breach4

import app.rx.functions.Func2
import kotlin.jvm.functions.Function2
import org.apache.commons.lang3.tuple.Pair

internal class FunctionResultAdapter<T1, T2, R>(private val function: Function2<T1, T2, R>, private val kind: Int) : Func2<T1, T2, R> {
  override fun apply(t1: T1, t2: T2): R {
    // Kinds 0–4 check the result against List, Pair, Void or Boolean. A mismatch throws
    // ClassCastException, null passes, and other kinds skip the check.
    when (kind) {
      0 -> return function(t1, t2) as List<*>? as R
      1 -> return function(t1, t2) as Pair<*, *>? as R
      2 -> return function(t1, t2) as Void? as R
      3 -> return function(t1, t2) as Boolean? as R
      4 -> return function(t1, t2) as Boolean? as R
      else -> return function(t1, t2)
    }
  }
}
