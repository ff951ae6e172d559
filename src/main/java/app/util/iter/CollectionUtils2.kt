package app.util.iter

/**
 * List helpers.
 */
object CollectionUtils2 {
    /**
     * A new list holding the items of [first] followed by those of [second].
     */
    @JvmStatic
    fun <T> mergeLists(first: List<T>, second: List<T>): MutableList<T> =
        ArrayList<T>(first.size + second.size).apply {
            addAll(first)
            addAll(second)
        }
}
