/*
 * Casts each emitted value to a UI item list and shows it; any other value throws.
 */
package app.rx.dispatch

class ScanHistoryListConsumer(val presenter: ScanHistoryPresenter) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) = presenter.view.showItems(value as List<ScanHistoryUiItem>)
}
