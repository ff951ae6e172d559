package app.safebrowsing2

/**
 * Adapts a Kotlin function to an rx function. [index] only tells the call sites apart;
 * every one of them forwards the value to [function].
 */
class PredicateDispatcher<From, To>(
    private val index: Int,
    private val function: Function1<From, To>,
) : rx.functions.Func1<From, To> {

    /**
     * Forwards the value unchanged; index plays no part in the result.
     */
    override fun call(from: From): To = function(from)
}
