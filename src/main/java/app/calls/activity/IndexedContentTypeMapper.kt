/*
 * Adapts a per-item content-type function to a per-index one by looking up items[index]. An
 * out-of-range index throws IndexOutOfBoundsException.
 */
package app.calls.activity

class IndexedContentTypeMapper(
    @JvmField val items: List<CallRecentActivityState.CallRecentActivityItem>,
    @JvmField val contentTypeMapper: (CallRecentActivityState.CallRecentActivityItem) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentTypeMapper.invoke(item)
    }
}
