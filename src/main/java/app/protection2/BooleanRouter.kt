/*
 * Maps a boolean onto the view: true calls retry, false calls refresh, and nothing else happens.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel

class BooleanRouter(
    private val view: VaultViewModel
) : SafeExecutor<Boolean>() {

    override fun compute(input: Boolean) {
        if (input) {
            view.retry()
        } else {
            view.refresh()
        }
    }
}
