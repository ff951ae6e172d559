package calllog2

/**
 * Wraps any list, including an empty one, without inspecting it.
 */
object ListToSuccessObservable : (List<*>) -> rx.internal.util.m_2<List<*>> {
    override fun invoke(list: List<*>) = rx.internal.util.m_2(list)
}
