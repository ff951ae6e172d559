/*
 * Turns list events into view and navigation calls: onScanResult opens the screen for the chosen
 * content, passing false, and onScanInfo maps the source to onStarted or onStopped before filling
 * the list.
 */
package app.telratec

import app.nonetwork.NoNetworkComponent
import app.nonetwork.ThreatScreen
import app.util.iter.ArrayUtils2
import threat.ui.TelraTecContent

class TelraTecPresenter(val view: ScanReportListener, val myDeviceNavigator: NoNetworkComponent) : ScanListener {
    override fun onScanResult(content: TelraTecContent) {
        myDeviceNavigator.navigate(ThreatScreen.TelraTecContentScreen(content), false)
    }

    override fun onScanCompleted() {}

    /**
     * Sources other than DEFAULT and DEVICE_SCAN_INFO change no view state but still reach the
     * list update below.
     */
    override fun onScanInfo(viewType: TelraTecSource) {
        when (viewType) {
            TelraTecSource.DEFAULT -> view.onStarted()
            TelraTecSource.DEVICE_SCAN_INFO -> view.onStopped()
            else -> Unit
        }
        // Every TelraTecContent value is shown in declaration order, whatever the source.
        view.showContent(ArrayUtils2.toList(TelraTecContent.values()))
    }
}
