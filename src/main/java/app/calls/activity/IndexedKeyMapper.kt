/*
 * Adapts a per-item key function to a per-index one via items[index]. An out-of-range index throws
 * IndexOutOfBoundsException.
 */
package app.calls.activity

class IndexedKeyMapper(
    @JvmField val items: List<CallRecentActivityState.CallRecentActivityItem>,
    @JvmField val keyMapper: (CallRecentActivityState.CallRecentActivityItem) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return keyMapper.invoke(item)
    }
}
