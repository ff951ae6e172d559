/*
 * Passes an InfoType straight to the view model's updateScrollToSection, so section scrolling can
 * be handed out as a plain callback.
 */
package app.network.dashboard

import monitoreditem.InfoType
import app.safebrowsing.WifiSecurityViewModel

/** Method reference: WifiSecurityViewModel::updateScrollToSection */
class ScrollToSectionRef(
    private val viewModel: WifiSecurityViewModel
) : (InfoType) -> Unit {
    override fun invoke(pageType: InfoType) = viewModel.updateScrollToSection(pageType)
}
