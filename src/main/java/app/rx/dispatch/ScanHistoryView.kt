package app.rx.dispatch

/**
 * The scan history screen as its presenter sees it: the rows to show, newest scan first.
 */
interface ScanHistoryView {
    fun showItems(items: List<ScanHistoryUiItem>)
}
