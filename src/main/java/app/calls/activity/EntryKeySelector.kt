/*
 * Returns an item's non-null key unchanged.
 */
package app.calls.activity

object EntryKeySelector : (CallRecentActivityState.CallRecentActivityItem) -> Any {
    override fun invoke(entry: CallRecentActivityState.CallRecentActivityItem): Any {
        return entry.key
    }
}
