/*
 * Wraps a Kotlin three-argument function so it can be passed where a TriFunction is expected.
 */
package app.warning

import app.rx.functions.TriFunction

internal class FunctionAdapter<T1, T2, T3, R>(
    private val function: Function3<T1, T2, T3, R>,
) : TriFunction<T1, T2, T3, R> {
    override fun apply(t1: T1, t2: T2, t3: T3): R = function(t1, t2, t3)
}
