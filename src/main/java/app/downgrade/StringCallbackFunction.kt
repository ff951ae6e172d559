package app.downgrade

/** Passes a string value on to [callback]. */
class StringCallbackFunction(private val callback: Function1<String, Unit>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // A null or non-String value fails the cast before the callback runs.
        callback.invoke(value as String)
        return Unit
    }
}
