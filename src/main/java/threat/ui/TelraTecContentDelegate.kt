package threat.ui

/**
 * Delegate presenter operations to a view
 *
 * @param view - The view being presented
 */
class TelraTecContentDelegate(private val view: ThreatDetailListener) : ThreatActionListener {
    /**
     * Dismissal needs no action; only a selection reaches the view.
     */
    override fun onDismiss() {
    }

    override fun onThreatSelected(threat: TelraTecContent) {
        view.onDetailsRequested(threat)
    }
}
