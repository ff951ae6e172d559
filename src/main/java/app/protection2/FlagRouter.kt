/*
 * Maps a boolean onto the view: true calls reset, false calls load, with no other effect.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel

class FlagRouter(
    private val view: VaultViewModel
) : SafeExecutor<Boolean>() {

    override fun compute(input: Boolean) {
        if (input) {
            view.reset()
        } else {
            view.load()
        }
    }
}
