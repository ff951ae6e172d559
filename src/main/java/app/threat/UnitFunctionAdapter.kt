/*
 * Forwards each value unchanged to the wrapped function and returns Unit.
 */
package app.threat

class UnitFunctionAdapter<T>(private val function: Function1<T, Unit>) : Function1<T, Unit> {
    override fun invoke(value: T) {
        function.invoke(value)
    }
}
