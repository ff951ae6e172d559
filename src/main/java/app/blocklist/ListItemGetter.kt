package app.blocklist

import kotlin.jvm.functions.Function1

// Reads the item at the index and reports no content type for it
internal class ListItemGetter<T>(val list: List<T>) : Function1<Int, T?> {
    override fun invoke(index: Int): T? {
        // Evaluated only for its bounds check: an out-of-range index throws before null is
        // returned.
        list[index]
        return null
    }
}
