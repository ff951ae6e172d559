/*
 * Ignores its Unit argument and tells the presenter's myDeviceNavigator to go to the
 * ManageDeviceAdminScreen instance, passing false.
 */
package app.threat

import app.nonetwork.ThreatScreen

class NavigateToMyDeviceAction(
    private val presenter: ThreatDetailsPresenterImpl
) : Function1<Unit, Unit> {

    override fun invoke(unit: Unit) {
        val myDeviceScreen = ThreatScreen.ManageDeviceAdminScreen.instance
        presenter.myDeviceNavigator.navigate(myDeviceScreen, false)
    }
}
