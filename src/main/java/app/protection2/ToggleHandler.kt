/*
 * Maps a Boolean to a service call: true calls service.dismiss and false calls service.start.
 * Nothing is returned.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel
import javax.inject.Inject

class ToggleHandler @Inject constructor(
	private val service: VaultViewModel
) : SafeExecutor<Boolean, Unit>() {
	override fun execute(params: Boolean) {
		if (params) {
			service.dismiss()
		} else {
			service.start()
		}
	}
	companion object {

	}
}
