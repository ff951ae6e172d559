/*
 * Toggles the view model's export flag each time it is invoked.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

class StartRefreshAction(private val refresher:QuareTorDataViewModel):()->Unit {
    override fun invoke() {
        refresher.toggleExportFlag()
    }
}
