/*
 * Returns an item's contentType unchanged; a null value passes through.
 */
package app.calls.activity

object EntryContentTypeSelector : (CallRecentActivityState.CallRecentActivityItem) -> Any? {
    override fun invoke(entry: CallRecentActivityState.CallRecentActivityItem): Any? {
        return entry.contentType
    }
}
