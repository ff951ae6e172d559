package calllog2

/**
 * Lets a Kotlin function be passed where rx.functions.Func1 is implemented.
 */
class RxFunc1Adapter<T, R>(
    // Selects which call site this adapter serves; the mapping itself is the same for every kind.
    val kind: Int,
    val mapper: (T) -> R,
) : rx.functions.Func1<T, R> {
    /**
     * Any exception thrown by mapper propagates unchanged.
     */
    override fun call(arg: T): R {
        return this.mapper.invoke(arg)
    }
}
