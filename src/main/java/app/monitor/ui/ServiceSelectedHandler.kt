/*
 * Forwards each toggled service item to the view model's toggleItem; MivaLorBaseCard passes it to
 * ServiceList as onToggle.
 */
package app.monitor.ui

import app.addservice.BreachNewsViewModel
import app.breach4.BreachPackageItem

class ServiceSelectedHandler(
    private val viewModel: BreachNewsViewModel
) : (BreachPackageItem) -> Unit {
    override fun invoke(item: BreachPackageItem) {
        viewModel.toggleItem(item)
    }
}
